/*
 * Declares a channel SDK's side: setup with an activity and context, user or guest login, logout,
 * payment and teardown.
 */
package com.brarorio.common;

import android.app.Activity;
import android.content.Context;

public interface IChannelSdk {
	void initSDK(Activity activity, Context context);

	void userLogin();

	void userLogout();

	void guestLogin();

	void pay(String uid, String playerId, String playerName, String serverId,
			String args);

	void destorySdk();
}
