/*
 * Read-only set of ten strings for a recharge payment, from appId and mchId through sign and
 * timestamp, each exposed by a getter only.
 */
package com.zallavia.data.http.entity;

import java.io.Serializable;

public class RechargeOrder implements Serializable {

    private String appId;
    private String mchId;
    private String nonceStr;
    /**
     * outTradeNo and out_trade_no are separate fields with separate getters, so a value filled
     * into one is not seen through the other.
     */
    private String outTradeNo;
    private String out_trade_no;
    private String packAge;
    private String pre_pay_id;
    private String sdkParam;
    private String sign;
    private String timestamp;

    public String getAppId() {
        return appId;
    }

    public String getMchId() {
        return mchId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public String getPackAge() {
        return packAge;
    }

    public String getPre_pay_id() {
        return pre_pay_id;
    }

    public String getSdkParam() {
        return sdkParam;
    }

    public String getSign() {
        return sign;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
