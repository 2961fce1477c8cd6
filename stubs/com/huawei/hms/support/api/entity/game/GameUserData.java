// Stand-in for HMS (Huawei Mobile Services), which no registry here serves: see HMSAgent.
package com.huawei.hms.support.api.entity.game;

public class GameUserData {
	private final String displayName;
	private final String playerId;
	private final Integer isAuth;
	private final Integer playerLevel;

	public GameUserData(String displayName, String playerId, Integer isAuth, Integer playerLevel) {
		this.displayName = displayName;
		this.playerId = playerId;
		this.isAuth = isAuth;
		this.playerLevel = playerLevel;
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getPlayerId() {
		return playerId;
	}

	public Integer getIsAuth() {
		return isAuth;
	}

	public Integer getPlayerLevel() {
		return playerLevel;
	}
}
