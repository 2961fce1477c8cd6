/*
 * Holds, in static fields, the context and activity last passed to its setters; each stays null
 * until it is set.
 */
package com.brarorio.helper;

import android.app.Activity;
import android.content.Context;

public class MessageBox {
	private static Context context;
	private static Activity activity;

	public static void setContext(Context context) {
		MessageBox.context = context;
	}

	public static void setActivity(Activity activity) {
		MessageBox.activity = activity;
	}
}
