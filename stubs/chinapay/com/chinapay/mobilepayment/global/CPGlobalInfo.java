// Stand-in for the ChinaPay (UnionPay) mobile payment SDK (com.chinapay.mobilepayment), which no
// registry here serves. A payment service is not rebuilt: this stand-in answers unpaid.
// The SDK's state between payments; init() starts it afresh.
package com.chinapay.mobilepayment.global;

public class CPGlobalInfo {
    private CPGlobalInfo() {
    }

    public static void init() {
        ResultInfo.setOrderInfo(null);
    }
}
