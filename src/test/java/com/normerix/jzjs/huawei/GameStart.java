package com.normerix.jzjs.huawei;

import com.brarorio.channel.ShadowChannelManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the game under Robolectric, its host here: the manifest's Application, then jslr
 * created, started and resumed. Not a test: the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
	@Test
	public void start() {
		Robolectric.buildActivity(jslr.class).setup();
		ShadowLooper.idleMainLooper();
		System.out.println("game running; messages the game received: "
				+ ShadowChannelManager.receivedMessages());
	}
}
