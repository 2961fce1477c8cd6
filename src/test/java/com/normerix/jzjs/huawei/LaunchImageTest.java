/*
 * Checks when jslr shows and hides its launch image. If ChannelManager allows it, a home-key press
 * followed by a pause shows the image one second later. Resume clears the home state and arms a
 * single 12-second timer that hides the image, and the game can also show or hide it directly.
 * Each step idles Robolectric's main looper to deliver broadcasts and to move time forward.
 */
package com.normerix.jzjs.huawei;

import static com.normerix.jzjs.huawei.GameLaunchTest.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.brarorio.channel.ChannelManager;
import com.huawei.android.hms.agent.HMSAgent;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LaunchImageTest {
	private ActivityController<jslr> controller;
	private View image;

	@Before
	public void launch() throws Exception {
		controller = Robolectric.buildActivity(jslr.class).setup();
		image = (View) field(controller.get(), "m_launchImage");
	}

	private void closeSystemDialogs(String reason) {
		RuntimeEnvironment.getApplication().sendBroadcast(
				new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", reason));
		// sendBroadcast only queues the delivery; idling the main looper runs HomeWatcherReceiver
		// before the next step.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void homeThenPauseShowsTheImageASecondLater() {
		// When showing is allowed, a home press and then a pause must show the image after exactly
		// 1000 ms: it is still hidden at 999 and visible at 1000.
		ChannelManager.setCanShowLaunchImage(true);
		closeSystemDialogs("homekey");
		controller.pause();
		// Pausing hides the HMS float window, and resuming shows it again.
		assertFalse(HMSAgent.Game.floatWindowShown);
		idleFor(999);
		assertEquals(View.INVISIBLE, image.getVisibility());
		idleFor(1);
		assertEquals(View.VISIBLE, image.getVisibility());
		controller.resume();
		assertTrue(HMSAgent.Game.floatWindowShown);
	}

	@Test
	public void imageStaysHiddenWithoutHomeOrWhenNotAllowed() {
		ChannelManager.setCanShowLaunchImage(true);
		// A reason other than homekey is not treated as Home, so the pause shows nothing.
		closeSystemDialogs("recentapps");
		controller.pause();
		idleFor(1000);
		assertEquals(View.INVISIBLE, image.getVisibility());

		controller.resume();
		// With showing disallowed, even homekey followed by a pause leaves the image hidden after
		// 1000 ms.
		ChannelManager.setCanShowLaunchImage(false);
		closeSystemDialogs("homekey");
		controller.pause();
		idleFor(1000);
		assertEquals(View.INVISIBLE, image.getVisibility());
	}

	@Test
	public void resumeResetsHomeAndAutoHidesWithOneTimer() throws Exception {
		ChannelManager.setCanShowLaunchImage(true);
		closeSystemDialogs("homekey");
		controller.pause();
		idleFor(1000);
		controller.resume();
		// Resume sets the home state back to 0, so a later pause without a new Home press shows
		// nothing.
		assertEquals(0, jslr.s_clickHome);
		Handler handler = (Handler) field(controller.get(), "m_handler");
		Runnable firstTimer = (Runnable) field(controller.get(), "m_runnable");
		// A second pause and resume must replace the timer: the first is removed from the handler
		// and only the new one stays posted.
		controller.pause().resume();
		Runnable secondTimer = (Runnable) field(controller.get(), "m_runnable");
		assertFalse(handler.hasCallbacks(firstTimer));
		assertTrue(handler.hasCallbacks(secondTimer));

		// The hide timer fires 12000 ms after the last resume. The image is visible at 11999 and
		// hidden at 12000, and m_runnable is cleared once the timer has run.
		idleFor(11999);
		assertEquals(View.VISIBLE, image.getVisibility());
		idleFor(1);
		assertEquals(View.INVISIBLE, image.getVisibility());
		assertNull(field(controller.get(), "m_runnable"));
	}

	@Test
	public void gameShowsAndHidesTheImage() throws Exception {
		ChannelManager.setCanShowLaunchImage(true);
		controller.pause().resume();
		// The game can show the image directly, and doing so also arms the hide timer.
		ChannelManager.setLaunchImageVisible(true);
		assertEquals(View.VISIBLE, image.getVisibility());
		Runnable timer = (Runnable) field(controller.get(), "m_runnable");
		assertNotNull(timer);

		// Hiding the image also removes the pending timer from the handler.
		ChannelManager.setLaunchImageVisible(false);
		assertEquals(View.INVISIBLE, image.getVisibility());
		assertFalse(((Handler) field(controller.get(), "m_handler")).hasCallbacks(timer));

		// With jslr.ac cleared, neither of the next two calls may make the image visible.
		jslr.ac = null;
		ChannelManager.setLaunchImageVisible(true);
		ChannelManager.setCanShowLaunchImage(false);
		assertEquals(View.INVISIBLE, image.getVisibility());
	}
}
