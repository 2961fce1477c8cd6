package com.brarorio.sdk;

public class GlobalParam {
	// The channel's secrets: placeholders, as the account ids in HuaWei are.
	public static final String BUO_SECRET = "YOUR_BUO_SECRET";
	public static final String PAY_RSA_PRIVATE = "YOUR_PAY_RSA_PRIVATE";
}
