// Stand-in for HMS (Huawei Mobile Services), which no registry here serves: see HMSAgent.
package com.huawei.android.hms.agent.game.handler;

public interface ICheckLoginSignHandler {
	void onCheckResult(String code, String resultDesc, boolean isCheckSuccess);
}
