// Stand-in for the ChinaPay (UnionPay) mobile payment SDK (com.chinapay.mobilepayment), which no
// registry here serves. A payment service is not rebuilt: this stand-in answers unpaid.
// The answer of a payment: its code ("0000" is paid) and text, and the order it was for.
package com.chinapay.mobilepayment.global;

public class ResultInfo {
    /** The code of a payment that was not made. */
    public static final String CODE_UNPAID = "9999";

    private static String orderInfo;

    private final String respCode;
    private final String respDesc;

    public ResultInfo(String respCode, String respDesc) {
        this.respCode = respCode;
        this.respDesc = respDesc;
    }

    /** The answer of this stand-in to every order. */
    public static ResultInfo unpaid() {
        return new ResultInfo(CODE_UNPAID, "未支付");
    }

    public String getRespCode() {
        return respCode;
    }

    public String getRespDesc() {
        return respDesc;
    }

    /** The order of the last payment screen, until CPGlobalInfo.init() clears it. */
    public static String getOrderInfo() {
        return orderInfo;
    }

    public static void setOrderInfo(String info) {
        orderInfo = info;
    }
}
