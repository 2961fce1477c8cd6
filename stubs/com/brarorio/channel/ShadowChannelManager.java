// Stand-in for the native side of ChannelManager, which lives in the game's native library: a
// Robolectric shadow, listed in robolectric.properties. It joins each begin...end into one
// message, "key=value, key=value" in the order they were added, logs it and keeps it as a
// message the game received.
package com.brarorio.channel;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(ChannelManager.class)
public class ShadowChannelManager {
	private static final List<String> received = new ArrayList<String>();
	private static StringBuilder message;

	// The messages received so far, oldest first; a run or a test may clear it.
	public static List<String> receivedMessages() {
		return received;
	}

	private static void add(String key, Object value) {
		message.append(message.length() == 0 ? "" : ", ").append(key).append('=').append(value);
	}

	@Implementation
	protected static void nativeMessageBegin() {
		message = new StringBuilder();
	}

	@Implementation
	protected static void nativeAddInt(String key, int value) {
		add(key, value);
	}

	@Implementation
	protected static void nativeAddString(String key, String value) {
		add(key, value);
	}

	@Implementation
	protected static void nativeAddFloat(String key, float value) {
		add(key, value);
	}

	@Implementation
	protected static void nativeAddBoolean(String key, boolean value) {
		add(key, value);
	}

	@Implementation
	protected static void nativeMessageEnd() {
		received.add(message.toString());
		Log.i("GameNative(stand-in)", "game receives: " + message);
		message = null;
	}
}
