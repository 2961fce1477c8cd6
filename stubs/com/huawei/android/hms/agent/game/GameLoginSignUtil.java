// Stand-in for HMS's sign-in check, which asks Huawei's server: see HMSAgent. It succeeds for
// the account that the stand-in signed in, and fails for any other.
package com.huawei.android.hms.agent.game;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.game.handler.ICheckLoginSignHandler;
import com.huawei.hms.support.api.entity.game.GameUserData;

public class GameLoginSignUtil {
	public static void checkLoginSign(String appId, String cpId, String privateKey,
			String publicKey, GameUserData userData, ICheckLoginSignHandler handler) {
		GameUserData account = HMSAgent.Game.signedInAccount();
		if (account != null && userData != null
				&& account.getPlayerId().equals(userData.getPlayerId())) {
			handler.onCheckResult("0", "sign checked", true);
		} else {
			handler.onCheckResult("-1", "sign check failed", false);
		}
	}
}
