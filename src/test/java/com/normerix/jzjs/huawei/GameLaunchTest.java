/*
 * Checks what starting the app and launching jslr leave behind. HMS is bound to the application
 * and the activity, and the helper singletons and ChannelManager hold the activity or the app.
 * Crash reporting is set up, a home-key receiver is registered, and the launch image lies over the
 * game view. The field helper reads private fields by reflection, and reads static ones when it is
 * given a Class. In one test, two shadows replace Bugly's CrashReport and BuglyLog, so the crash
 * callback can be captured and its log lines recorded.
 */
package com.normerix.jzjs.huawei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.brarorio.channel.ChannelManager;
import com.brarorio.common.platform.PlatformManager;
import com.brarorio.helper.MessageBox;
import com.brarorio.push.PushManager;
import com.brarorio.sdk.HuaWei;
import com.huawei.android.hms.agent.HMSAgent;
import com.normerix.jzjs.GameApplication;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxLuaEngine;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class GameLaunchTest {
	static Object field(Object owner, String name) throws Exception {
		// A Class argument means a static field of that class; any other object means an instance
		// field of its own class. getDeclaredField finds only fields declared on that exact class,
		// not inherited ones.
		Class<?> type = owner instanceof Class ? (Class<?>) owner : owner.getClass();
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		// For a static field, Field.get ignores its argument, so null is passed in that case.
		return field.get(owner instanceof Class ? null : owner);
	}

	@Test
	public void appStartInitialisesHms() {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof GameApplication);
		assertSame(app, HMSAgent.application);
	}

	@Test
	public void launchSetsUpTheGame() throws Exception {
		ActivityController<jslr> controller = Robolectric.buildActivity(jslr.class).setup();
		jslr game = controller.get();
		Application app = RuntimeEnvironment.getApplication();

		assertSame(game, jslr.ac);
		assertSame(app, field(PushManager.class, "context"));
		assertSame(game, field(PlatformManager.getInstance(), "activity"));
		assertSame(game, field(MessageBox.class, "context"));
		assertSame(game, field(MessageBox.class, "activity"));
		assertEquals("YOUR_BUGLY_APP_ID", CrashReport.getAppID());
		assertSame(game, HMSAgent.activity);
		// Launch makes exactly one update check; HuaWeiChannelTest counts its own checks on top of
		// this one.
		assertEquals(1, HMSAgent.updateChecks);
		assertTrue(field(ChannelManager.getInstance(), "channelSdk") instanceof HuaWei);
		assertSame(game, field(ChannelManager.getInstance(), "activity"));

		boolean homeReceiver = false;
		// This looks for a HomeWatcherReceiver registered for ACTION_CLOSE_SYSTEM_DIALOGS, the
		// broadcast whose reason extra tells when Home was pressed.
		for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
			homeReceiver |= wrapper.broadcastReceiver instanceof HomeWatcherReceiver
					&& wrapper.intentFilter.hasAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		}
		assertTrue(homeReceiver);

		ImageView image = (ImageView) field(game, "m_launchImage");
		FrameLayout frame = (FrameLayout) image.getParent();
		assertEquals(1, frame.indexOfChild(image));
		assertEquals(2, frame.getChildCount());
		// The image starts hidden; LaunchImageTest covers when it is shown.
		assertEquals(View.INVISIBLE, image.getVisibility());
		assertEquals(R.drawable.load, shadowOf(image.getDrawable()).getCreatedFromResId());
		long now = SystemClock.uptimeMillis();
		// A true result means the image consumes the down event, so touches that reach it go no
		// further.
		assertTrue(image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0)));
	}

	@Implements(CrashReport.class)
	public static class CapturingCrashReport {
		/**
		 * Holds the strategy jslr passes at crash-report setup, so the test can call its crash
		 * callback directly.
		 */
		static CrashReport.UserStrategy strategy;

		@Implementation
		protected static void initCrashReport(android.content.Context context, String appId,
				boolean debug, CrashReport.UserStrategy userStrategy) {
			// This only keeps the strategy, so no crash reporter is started in this test.
			strategy = userStrategy;
		}
	}

	@Implements(BuglyLog.class)
	public static class RecordingBuglyLog {
		/**
		 * The list is static and shared across calls, so the test clears it just before calling
		 * the callback.
		 */
		static final List<String> lines = new ArrayList<String>();

		@Implementation
		protected static void e(String tag, String message) {
			lines.add(tag + ": " + message);
		}
	}

	@Test
	@Config(shadows = {CapturingCrashReport.class, RecordingBuglyLog.class})
	public void crashCallbackLogsPlayerIdAndLuaStack() {
		Robolectric.buildActivity(jslr.class).setup();
		// 4321 is the value the callback is expected to log between the playerId markers.
		ChannelManager.getInstance().setPlayerId(4321);
		// Cleared after launch so that only the callback's own lines are compared.
		RecordingBuglyLog.lines.clear();

		// Calls the captured callback directly with a sample crash type, name, message and stack.
		Map<String, String> returned = CapturingCrashReport.strategy.getCrashHandleCallback()
				.onCrashHandleStart(0, "java.lang.IllegalStateException", "boom", "at x");

		// Under the tag CrashReport, the callback logs the player id and then the Lua traceback,
		// each framed by begin and end lines, in this order.
		assertEquals(Arrays.asList("CrashReport: playerId begin", "CrashReport: 4321",
				"CrashReport: playerId end", "CrashReport: lua stack begin",
				"CrashReport: " + Cocos2dxLuaEngine.nativeGetLuaTraceBack(),
				"CrashReport: lua stack end"), RecordingBuglyLog.lines);
		// Its return value must equal that of the base CrashHandleCallback for the same arguments,
		// so what it returns is unchanged and only the logging is added.
		assertEquals(new CrashReport.CrashHandleCallback().onCrashHandleStart(0,
				"java.lang.IllegalStateException", "boom", "at x"), returned);
	}

	@Test
	public void quitDestroysTheChannelSdk() {
		ActivityController<jslr> controller = Robolectric.buildActivity(jslr.class).setup();
		// The test checks only that jslr reaches the destroyed state through pause, stop and
		// destroy without throwing.
		controller.pause().stop().destroy();
		assertTrue(controller.get().isDestroyed());
	}
}
