package com.normerix.jzjs.huawei;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// Registered by jslr for Intent.ACTION_CLOSE_SYSTEM_DIALOGS; a press of Home gives the reason
// "homekey".
public class HomeWatcherReceiver extends BroadcastReceiver {
	private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
	private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

	@Override
	public void onReceive(Context context, Intent intent) {
		if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY))) {
			jslr.setClickHomeState(1);
		}
	}
}
