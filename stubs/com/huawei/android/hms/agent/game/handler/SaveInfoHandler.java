// Stand-in for HMS (Huawei Mobile Services), which no registry here serves: see HMSAgent.
package com.huawei.android.hms.agent.game.handler;

public interface SaveInfoHandler {
	void onResult(int retCode);
}
