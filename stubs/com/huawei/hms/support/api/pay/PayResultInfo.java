// Stand-in for HMS (Huawei Mobile Services), which no registry here serves: see HMSAgent.
package com.huawei.hms.support.api.pay;

public class PayResultInfo {
	public int returnCode;
	public String requestId;
	public String amount;
	public String sign;
}
