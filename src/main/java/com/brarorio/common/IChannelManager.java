/*
 * Declares what the game asks of a sales channel: setting up and tearing down its SDK, signing
 * players in and out, showing its account screens, taking payment and reporting player details.
 */
package com.brarorio.common;

import android.app.Activity;
import android.content.Context;

public interface IChannelManager {
	void initSDK();

	void initChannelManager(Activity activity, Context context);

	void login();

	void logout();

	void setFloatMenuVisible(boolean isVisible);

	void showAccountCenter();

	void pay(String uid, String playerId, String playerName, String serverId,
			String args);

	void updatePlayerInfo(String uid, String playerId, String level,
			String nickName, String serverId);

	void destorySDK();

	String getChannelId();

	void setPlayerId(int id);
}
