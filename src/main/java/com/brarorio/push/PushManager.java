/*
 * Keeps the context passed to initPushManager in a static field.
 */
package com.brarorio.push;

import android.content.Context;

public class PushManager {
	private static Context context;

	public static void initPushManager(Context context) {
		PushManager.context = context;
	}
}
