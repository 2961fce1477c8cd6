/*
 * Wraps the HMS agent library for game login, payment, the floating window and player-info saving,
 * and ChannelManager calls it. initSDK must run first, because every SDK call uses the stored
 * activity to post its work to the UI thread. A login passes through a chain of steps: the HMS
 * login, then a login-sign check for authenticated users, then loginSuccess, which sends the
 * player id to native code through ChannelManager's message calls. An account change and
 * userLogout both send a logout message the same way. pay builds a signed PayReq from JSON
 * arguments.
 */
package com.brarorio.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.game.GameLoginSignUtil;
import com.huawei.android.hms.agent.game.handler.ICheckLoginSignHandler;
import com.huawei.android.hms.agent.game.handler.LoginHandler;
import com.huawei.android.hms.agent.game.handler.SaveInfoHandler;
import com.huawei.android.hms.agent.pay.PaySignUtil;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.entity.game.GamePlayerInfo;
import com.huawei.hms.support.api.entity.game.GameUserData;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.pay.PayResultInfo;
import com.brarorio.channel.ChannelManager;
import com.brarorio.channel.Constants;
import com.brarorio.common.IChannelSdk;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HuaWei implements IChannelSdk {

	private Context context;
	private Activity activity;
	private String TAG = "jslrHuawei";

	@Override
	public void initSDK(Activity activity, Context context) {
		this.context = context;
		this.activity = activity;
	}

	private String createGameSign(String signData) {
		String sign = null;
		try {
			// Signs the UTF-8 bytes using SHA-256 with RSA and GlobalParam.BUO_SECRET; if encoding
			// or signing throws, it prints the stack trace and returns null.
			sign = RSAUtil.sha256WithRsa(signData.getBytes("UTF-8"),
					GlobalParam.BUO_SECRET);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sign;
	}

	// 校验签名
	private boolean checkSign(String signData, String sign) {
		// Returns false both when the signature fails to match and when verification throws,
		// because the exception is swallowed.
		boolean check = false;
		try {
			check = RSAUtil
					.verify(signData.getBytes("UTF-8"),
							"MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAmKLBMs2vXosqSR2rojMzioTRVt8oc1ox2uKjyZt6bHUK0u+OpantyFYwF3w1d0U3mCF6rGUnEADzXiX/2/RgLQDEXRD22er31ep3yevtL/r0qcO8GMDzy3RJexdLB6z20voNM551yhKhB18qyFesiPhcPKBQM5dnAOdZLSaLYHzQkQKANy9fYFJlLDo11I3AxefCBuoG+g7ilti5qgpbkm6rK2lLGWOeJMrF+Hu+cxd9H2y3cXWXxkwWM1OZZTgTq3Frlsv1fgkrByJotDpRe8SwkiVuRycR0AHsFfIsuZCFwZML16EGnHqm2jLJXMKIBgkZTzL8Z+201RmOheV4AQIDAQAB",
									sign);
		} catch (Exception e) {
		}

		return check;
	}

	@Override
	public void userLogin() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// sdkLogin posts its work with runOnUiThread again, and that call runs at once
				// when already on the UI thread, so the login request starts before checkUpdate.
				sdkLogin();
				sdkCheckUpdate();
			}

		});
	}

	public void sdkCheckUpdate() {
		HMSAgent.checkUpdate(activity);
	}

	public void sdkLogin() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				HMSAgent.Game.login(new LoginHandler() {
					@Override
					public void onResult(int retCode,
										 final GameUserData userData) {
						// A nonzero code or missing user data ends the flow with only a log, and
						// no message goes to native code.
						if (retCode != 0 || userData == null) {
							Log.e("and_huawei", "game login: onResult: retCode="
									+ retCode);
							return;
						}

						Log.e("and_huawei", "game login: onResult: retCode=" + retCode
								+ "  user="
								+ userData.getDisplayName()
								+ "|"
								+ userData.getPlayerId()
								+ "|"
								+ userData.getIsAuth()
								+ "|"
								+ userData.getPlayerLevel());

						// Only authenticated users (getIsAuth() == 1) have their sign checked;
						// other successful logins are logged and never reach loginSuccess.
						if (userData.getIsAuth() == 1) {
							// 游戏登录华为账号鉴权成功，游戏通过获取用户的基本信息，完成自己的账号体系
							GameLoginSignUtil.checkLoginSign(
									"YOUR_APP_ID",
									"YOUR_MERCHANT_ID",
									GlobalParam.BUO_SECRET,
									"MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAmKLBMs2vXosqSR2rojMzioTRVt8oc1ox2uKjyZt6bHUK0u+OpantyFYwF3w1d0U3mCF6rGUnEADzXiX/2/RgLQDEXRD22er31ep3yevtL/r0qcO8GMDzy3RJexdLB6z20voNM551yhKhB18qyFesiPhcPKBQM5dnAOdZLSaLYHzQkQKANy9fYFJlLDo11I3AxefCBuoG+g7ilti5qgpbkm6rK2lLGWOeJMrF+Hu+cxd9H2y3cXWXxkwWM1OZZTgTq3Frlsv1fgkrByJotDpRe8SwkiVuRycR0AHsFfIsuZCFwZML16EGnHqm2jLJXMKIBgkZTzL8Z+201RmOheV4AQIDAQAB",
									userData,
									new ICheckLoginSignHandler() {
										@Override
										public void onCheckResult(
												String code, String resultDesc,
												boolean isCheckSuccess) {
											// Only a verified login sign sends the player id to
											// native code.
											if (isCheckSuccess) {
												loginSuccess(userData
																.getPlayerId());
											} else {
												Log.e("and_huawei", "game login: check sign failed");
											}
										}
									});
						}
					}

					@Override
					public void onChange() {
						// An account change inside the HMS login flow is reported to native code
						// as a logout.
						logoutSuccess();
					}
				}, 1);
			}
		});
	}

	@Override
	public void userLogout() {
		logoutSuccess();
	}

	public void showAccountCenter() {
	}

	public void setFloatMenuVisible(boolean isVisible) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (isVisible) {
					HMSAgent.Game.showFloatWindow(activity);
				} else {
					HMSAgent.Game.hideFloatWindow(activity);
				}
			}
		});
	}

	@Override
	public void guestLogin() {
	}

	@Override
	public void pay(final String uid, final String playerId,
			final String playerName, final String serverId, final String args) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject jsonObject = new JSONObject(args);
					// money arrives in hundredths, for example 650 becomes 6.5 and is formatted as
					// "6.50".
					double money = jsonObject.getDouble("money");
					money /= 100;
					DecimalFormat df = new DecimalFormat("0.00");
					String moneyStr = df.format(money);
					String orderId = jsonObject.getString("orderId");
					String itemId = jsonObject.getString("itemId");
					// The fields are joined with hyphens in this order: server, player, uid,
					// order, item; for example "s1-p9-u3-o5-i2".
					String extReserved = serverId + "-" + playerId + "-"
							+ uid + "-" + orderId + "-" + itemId;

					PayReq payReq = new PayReq();
					payReq.productName = "钻石";
					payReq.productDesc = "可用于购买游戏内项目";
					payReq.applicationID = "YOUR_APP_ID";
					// The game's own order id serves as the payment request id.
					payReq.requestId = orderId;
					payReq.amount = moneyStr;
					payReq.merchantId = "YOUR_MERCHANT_ID";
					payReq.serviceCatalog = "X6";
					payReq.merchantName = "Example Co.";
					payReq.sdkChannel = 3;
					payReq.extReserved = extReserved;
					// The sign is computed last, from the request as filled in above and
					// GlobalParam.PAY_RSA_PRIVATE.
					payReq.sign = PaySignUtil.calculateSignString(payReq,
							GlobalParam.PAY_RSA_PRIVATE);
					HMSAgent.Pay.pay(payReq, new MyPayHandler());
				} catch (JSONException e) {
					e.printStackTrace();
					return;
				}
			}
		});
	}

	public void updatePlayerInfo(String uid, String playerId, final String level,
			final String nickName, final String serverId) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					GamePlayerInfo gpi = new GamePlayerInfo();
					// Only serverId, level and nickName are passed on, as area, rank and role.
					gpi.area = serverId;
					gpi.rank = level;
					gpi.role = nickName;
					HMSAgent.Game.savePlayerInfo(gpi, new SaveInfoHandler() {

						@Override
						public void onResult(int retcode) {
							// The save result code is only logged.
							Log.e("and_huawei", String.valueOf(retcode));
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

	}

	public void updatePlayerWithJson(String jsonStr) {
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			// All five keys are required; getString throws on a missing one, so nothing is saved.
			// Otherwise the values go through updatePlayerInfo, which posts the save to the UI
			// thread.
			updatePlayerInfo(jsonObject.getString("uid"),
					jsonObject.getString("playerId"),
					jsonObject.getString("level"),
					jsonObject.getString("nickName"),
					jsonObject.getString("serverId"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public Context getContext() {
		return context;
	}

	@Override
	public void destorySdk() {

	}

	public String getSignData(Map<String, String> params) {
		// Builds "key=value" pairs in sorted key order, skipping the sign key and null values,
		// with "&" only between pairs. For example {b:"2", a:"1", sign:"x", c:null} gives
		// "a=1&b=2", and an empty map gives "".
		StringBuffer content = new StringBuffer();

		// 按照key做排序
		List<String> keys = new ArrayList<String>(params.keySet());
		Collections.sort(keys);

		for (int i = 0; i < keys.size(); i++) {
			String key = keys.get(i);
			if ("sign".equals(key)) {
				continue;
			}
			String value = params.get(key);

			if (value != null) {
				content.append((content.length() == 0 ? "" : "&") + key + "=" + value);
			}
		}

		return content.toString();
	}

	public void loginSuccess(String playerId) {
		// The login message carries state 1, the channel tag, the action "login" and the HMS
		// player id.
		ChannelManager.nativeMessageBegin();
		ChannelManager.nativeAddInt("state", 1);
		ChannelManager.nativeAddString("channelFlag", Constants.channel);
		ChannelManager.nativeAddString("action", "login");
		ChannelManager.nativeAddString("playerId", playerId);
		ChannelManager.nativeMessageEnd();
	}

	public void logoutSuccess() {
		ChannelManager.nativeMessageBegin();
		ChannelManager.nativeAddInt("state", 1);
		// getChannelId returns the same Constants.channel that loginSuccess uses, so both messages
		// carry the same channelFlag.
		ChannelManager.nativeAddString("channelFlag", ChannelManager
				.getInstance().getChannelId());
		ChannelManager.nativeAddString("action", "logout");
		ChannelManager.nativeMessageEnd();
	}

	public void showText(String str) {
		Toast.makeText(activity, str, Toast.LENGTH_SHORT).show();
	}

	public class MyPayHandler implements PayHandler {

		@Override
		public void onResult(int retCode, PayResultInfo payInfo) {
			// Only a zero result code with non-null result info goes on to PaySignUtil.checkSign;
			// no message about the payment goes to native code from here.
			if (retCode == 0 && payInfo != null) {
				PaySignUtil.checkSign(payInfo,
						"MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAlEw0mOAr0R89UdvZCe3XylDFcRl0mwtlzglNbVviaMCzSikulr4uRJy5zTE1UkTNIpU4DY9JCzZYPCJxSeuustIUWQysVxUxO5CDRTKarp295fbfe9Y3CR2/xe0rswYUhoJnVLIqk3Jlw+Xwp1k66Hl0Al7wiylK6aMG4g4ExpO39GLcC2uYMypjzKAtmIBIvHXWKLhF7fLmHlpihu4Q4kOc3zbHrlLM+Hpzjmeh/duScZfgzfKcECeHaq//I74k1IrBAA6TWrtlFJKfaEIfK3a5KV0SUWCQaDMpK2psxVLefLovkSZ+gGYem+NxM4VjnZu34UUYH1m4xaHW6HeW/QIDAQAB");
			}
		}

	}

}
