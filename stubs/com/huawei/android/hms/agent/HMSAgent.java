// Stand-in for HMS (Huawei Mobile Services): account sign-in, in-app payment and game services,
// which no registry here serves. It talks to no service: it keeps what it is given and answers
// from its own state. No account is signed in and nothing is paid until a run or a test calls
// Game.signIn or Pay.setPaid, calls of this stand-in's own.
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.game.handler.LoginHandler;
import com.huawei.android.hms.agent.game.handler.SaveInfoHandler;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.entity.game.GamePlayerInfo;
import com.huawei.hms.support.api.entity.game.GameUserData;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.pay.PayResultInfo;

public final class HMSAgent {
	private static final String TAG = "HMSAgent(stand-in)";
	public static final int RESULT_OK = 0;
	public static final int RESULT_FAILED = -1;

	public static Application application;
	public static Activity activity;
	public static int updateChecks;

	// Called once a process, when the app starts: the stand-in starts anew, with no account
	// signed in and nothing kept.
	public static void init(Application app) {
		application = app;
		activity = null;
		updateChecks = 0;
		Game.account = null;
		Game.lastLoginHandler = null;
		Game.playerInfo = null;
		Game.floatWindowShown = false;
		Pay.paid = false;
		Pay.lastRequest = null;
		Log.i(TAG, "init with application " + app);
	}

	public static void init(Activity act) {
		activity = act;
		Log.i(TAG, "init with activity " + act);
	}

	public static void connect(Activity act, ConnectHandler handler) {
		handler.onConnect(RESULT_OK);
	}

	public static void checkUpdate(Activity act) {
		updateChecks++;
		Log.i(TAG, "checkUpdate: no update found");
	}

	public static final class Game {
		private static GameUserData account;
		private static LoginHandler lastLoginHandler;
		public static GamePlayerInfo playerInfo;
		public static boolean floatWindowShown;

		// The stand-in's own: signs an account in, as a player would in HMS's sign-in screen.
		public static void signIn(String playerId, String displayName, int level) {
			account = new GameUserData(displayName, playerId, 1, level);
		}

		// The stand-in's own: reports an account change to the handler of the last login.
		public static void changeAccount() {
			if (lastLoginHandler != null) {
				lastLoginHandler.onChange();
			}
		}

		public static GameUserData signedInAccount() {
			return account;
		}

		public static void login(LoginHandler handler, int forceLogin) {
			lastLoginHandler = handler;
			if (account == null) {
				Log.i(TAG, "login: no account signed in");
				handler.onResult(RESULT_FAILED, null);
			} else {
				handler.onResult(RESULT_OK, account);
			}
		}

		public static void savePlayerInfo(GamePlayerInfo info, SaveInfoHandler handler) {
			playerInfo = info;
			handler.onResult(RESULT_OK);
		}

		public static void showFloatWindow(Activity act) {
			floatWindowShown = true;
		}

		public static void hideFloatWindow(Activity act) {
			floatWindowShown = false;
		}
	}

	public static final class Pay {
		private static boolean paid;
		public static PayReq lastRequest;

		// The stand-in's own, for a test alone: answers later requests as paid.
		public static void setPaid(boolean isPaid) {
			paid = isPaid;
		}

		public static void pay(PayReq request, PayHandler handler) {
			lastRequest = request;
			if (!paid) {
				Log.i(TAG, "pay: unpaid, request " + request.requestId);
				handler.onResult(RESULT_FAILED, null);
				return;
			}
			PayResultInfo result = new PayResultInfo();
			result.returnCode = RESULT_OK;
			result.requestId = request.requestId;
			result.amount = request.amount;
			handler.onResult(RESULT_OK, result);
		}
	}
}
