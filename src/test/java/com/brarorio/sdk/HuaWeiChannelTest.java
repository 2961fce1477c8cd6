package com.brarorio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brarorio.channel.ChannelManager;
import com.brarorio.channel.ShadowChannelManager;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.pay.PaySignUtil;
import com.huawei.hms.support.api.entity.game.GamePlayerInfo;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.normerix.jzjs.huawei.jslr;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class HuaWeiChannelTest {
	/**
	 * This is the start of the message for a successful login. The shadow joins the native
	 * key/value pairs in the order they were added, so the player id comes last and each test
	 * appends it.
	 */
	private static final String LOGIN = "state=1, channelFlag=and_huawei, action=login, playerId=";
	private static final String LOGOUT = "state=1, channelFlag=and_huawei, action=logout";

	private final ChannelManager channel = ChannelManager.getInstance();

	@Before
	public void launch() {
		// Launching jslr is what gives ChannelManager its activity and the HuaWei SDK, as
		// GameLaunchTest checks; the channel calls in these tests depend on it.
		Robolectric.buildActivity(jslr.class).setup();
		// The shadow's list is static and lives on from earlier launches, so it is emptied here.
		ShadowChannelManager.receivedMessages().clear();
	}

	@Test
	public void loginSendsThePlayerIdAndChecksForUpdates() {
		HMSAgent.Game.signIn("890086000102", "Player One", 7);
		// The launch has already made one update check, so the count is read before login and
		// exactly one more is expected.
		int updateChecks = HMSAgent.updateChecks;
		channel.login();
		assertEquals(Arrays.asList(LOGIN + "890086000102"), ShadowChannelManager.receivedMessages());
		assertEquals(updateChecks + 1, HMSAgent.updateChecks);
	}

	@Test
	public void loginWithNoAccountSendsNothing() {
		channel.login();
		assertTrue(ShadowChannelManager.receivedMessages().isEmpty());
		assertEquals("game login: onResult: retCode=" + HMSAgent.RESULT_FAILED,
				ShadowLog.getLogsForTag("and_huawei").get(0).msg);
	}

	@Test
	public void accountChangeAndLogoutReachTheGame() {
		HMSAgent.Game.signIn("890086000102", "Player One", 7);
		channel.login();
		HMSAgent.Game.changeAccount();
		channel.logout();
		assertEquals(Arrays.asList(LOGIN + "890086000102", LOGOUT, LOGOUT),
				ShadowChannelManager.receivedMessages());
	}

	@Test
	public void floatMenuShowsAndHidesTheFloatWindow() {
		channel.setFloatMenuVisible(false);
		assertFalse(HMSAgent.Game.floatWindowShown);
		channel.setFloatMenuVisible(true);
		assertTrue(HMSAgent.Game.floatWindowShown);
	}

	@Test
	public void payBuildsTheSignedRequest() {
		// Money counts hundredths, so 1234 becomes the amount "12.34". extReserved joins serverId,
		// playerId, uid, orderId and itemId with dashes: s3-p2-u1-o4-i5.
		channel.pay("u1", "p2", "Name", "s3",
				"{\"money\": 1234, \"orderId\": \"o4\", \"itemId\": \"i5\"}");
		PayReq request = HMSAgent.Pay.lastRequest;
		assertEquals("12.34", request.amount);
		assertEquals("o4", request.requestId);
		assertEquals("s3-p2-u1-o4-i5", request.extReserved);
		assertEquals("YOUR_APP_ID", request.applicationID);
		assertEquals("YOUR_MERCHANT_ID", request.merchantId);
		assertEquals("X6", request.serviceCatalog);
		assertEquals(3, request.sdkChannel);
		String sign = request.sign;
		request.sign = null;
		assertEquals(PaySignUtil.calculateSignString(request, GlobalParam.PAY_RSA_PRIVATE), sign);
		assertTrue(ShadowChannelManager.receivedMessages().isEmpty());
	}

	@Test
	public void payWithBadArgsReachesNoBilling() {
		channel.pay("u1", "p2", "Name", "s3", "not json");
		channel.pay("u1", "p2", "Name", "s3", "{\"money\": 1234, \"orderId\": \"o4\"}");
		assertNull(HMSAgent.Pay.lastRequest);
	}

	@Test
	public void playerInfoReachesHms() {
		channel.updatePlayerInfo("u1", "p2", "30", "Hero", "s3");
		GamePlayerInfo info = HMSAgent.Game.playerInfo;
		assertEquals(Arrays.asList("s3", "30", "Hero"), Arrays.asList(info.area, info.rank, info.role));

		// The JSON form gives level as the number 31, and it still arrives as the text "31".
		channel.updatePlayerWithJson("{\"uid\": \"u1\", \"playerId\": \"p2\", \"level\": 31,"
				+ " \"nickName\": \"Hero2\", \"serverId\": \"s4\"}");
		info = HMSAgent.Game.playerInfo;
		assertEquals(Arrays.asList("s4", "31", "Hero2"), Arrays.asList(info.area, info.rank, info.role));
	}

	@Test
	public void signDataSortsKeysAndLeavesOutSignAndNulls() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("b", "2");
		params.put("sign", "x");
		params.put("a", "1");
		params.put("c", null);
		// getSignData sorts the keys, drops the sign key and any null values, and joins key=value
		// pairs with &. So {b=2, sign=x, a=1, c=null} gives a=1&b=2, and an empty map gives no
		// text.
		assertEquals("a=1&b=2", new HuaWei().getSignData(params));
		assertEquals("", new HuaWei().getSignData(Collections.<String, String>emptyMap()));
	}
}
