// Stand-in for HMS (Huawei Mobile Services), which no registry here serves: see HMSAgent.
package com.huawei.android.hms.agent.common.handler;

public interface ConnectHandler {
	void onConnect(int rst);
}
