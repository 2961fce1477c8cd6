/*
 * Singleton bridge between the game and a HuaWei SDK wrapper: calls from the game are forwarded to
 * the wrapper, and the wrapper reports results back to native code through the static native
 * methods. initChannelManager must run first, because it stores the activity and context and
 * creates the wrapper. login, logout, pay, updatePlayerInfo, updatePlayerWithJson and destorySDK
 * use channelSdk without a null check. Each result sent to native code is built as one message:
 * nativeMessageBegin, then any number of nativeAdd calls, then nativeMessageEnd.
 */
package com.brarorio.channel;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.normerix.jzjs.huawei.jslr;
import com.brarorio.common.IChannelManager;
import com.brarorio.sdk.HuaWei;

public class ChannelManager implements IChannelManager {
	private final String TAG = "ChannelManager";

	/**
	 * Created eagerly when the class loads, so getInstance always returns this same object.
	 */
	private static final ChannelManager instance = new ChannelManager();

	public static ChannelManager getInstance() {
		return instance;
	}

	private Context context;
	private Activity activity;
	private HuaWei channelSdk;
	/**
	 * Stays -1 until setPlayerId is called; only getPlayerId reads it.
	 */
	private int playerId = -1;
	public int channelId = 0;

	@Override
	public void initSDK() {
	}

	@Override
	public void initChannelManager(Activity activity, Context context) {
		this.activity = activity;
		this.context = context;
		// Each call builds a new wrapper and replaces any earlier one.
		channelSdk = new HuaWei();
		channelSdk.initSDK(activity, context);
	}

	// 游戏帐号登录.
	@Override
	public void login() {
		Log.e(TAG, "@@@ user login ");
		channelSdk.userLogin();
	}

	// 游戏帐号登出.
	@Override
	public void logout() {
		Log.e(TAG, "@@@ user logout ");
		channelSdk.userLogout();
	}

	// 是否显示浮标.
	@Override
	public void setFloatMenuVisible(boolean isVisible) {
		// The null check makes this a no-op when it is called before initChannelManager.
		if (channelSdk != null) {
			channelSdk.setFloatMenuVisible(isVisible);
		}
	}

	// 显示账户信息窗口.
	@Override
	public void showAccountCenter() {
		if (channelSdk != null) {
			channelSdk.showAccountCenter();
		}
	}

	@Override
	public void pay(String uid, String playerId, String playerName,
			String serverId, String args) {
		channelSdk.pay(uid, playerId, playerName,
				serverId, args);
	}

	@Override
	public void updatePlayerInfo(String uid, String playerId,
			String level, String nickName, String serverId) {
		Log.e(TAG, uid + " " + playerId + " " + level + " " + nickName
				+ " " + serverId);
		channelSdk.updatePlayerInfo(uid, playerId, level, nickName,
				serverId);
	}

	public void updatePlayerWithJson(String jsonStr) {
		Log.e(TAG, "update Player with Json" + jsonStr);
		channelSdk.updatePlayerWithJson(jsonStr);
	}

	@Override
	public void destorySDK() {
		channelSdk.destorySdk();
	}

	@Override
	public String getChannelId() {
		// Returns the fixed channel tag, not the public channelId field.
		return Constants.channel;
	}

	@Override
	public void setPlayerId(int id) {
		this.playerId = id;
	}

	public int getPlayerId() {
		return this.playerId;
	}

	public static void exitSdk() {
		// The activity comes from initChannelManager; if that never ran, exitSdk does nothing.
		final Activity act = getInstance().activity;
		if (act != null) {
			act.runOnUiThread(new Runnable() {
				public void run() {
					// The activity is finished first, and then the process ends, both on the UI
					// thread.
					act.finish();
					System.exit(0);
				}
			});
		}
	}

	/**
	 * These are implemented in native code, and a message is sent as begin, the add calls, then
	 * end.
	 */
	public static native void nativeMessageBegin();

	public static native void nativeAddInt(String key, int value);

	public static native void nativeAddString(String key, String value);

	public static native void nativeAddFloat(String key, float value);

	public static native void nativeAddBoolean(String key, boolean value);

	public static native void nativeMessageEnd();

	/**
	 * Passed straight to jslr.
	 */
	public static void setCanShowLaunchImage(boolean canShowLaunchImage){
		jslr.setCanShowLaunchImage(canShowLaunchImage);
	}

	public static void setLaunchImageVisible(boolean launchImageVisible){
		jslr.setLaunchImageVisible(launchImageVisible);
	}
}
