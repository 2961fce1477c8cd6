/*
 * Holds the channel tag that getChannelId returns and that native messages carry.
 */
package com.brarorio.channel;

public class Constants {
	public static final String channel = "and_huawei";
}
