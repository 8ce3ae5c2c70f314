/*
 * Records whether a merchant number has WeChat Pay and Alipay as two 0/1 ints; both fields are
 * package-private and start at 0, meaning none.
 */
package com.zallavia.data.http.entity;

public class MerchantMode {
    //商户号是否有微信支付功能  0:无  1:有
    int hasWxPay;
    //商户号是否有支付宝支付功能  0:无  1:有
    int hasZfbPay;

    public int getHasWxPay() {
        return hasWxPay;
    }

    public void setHasWxPay(int hasWxPay) {
        this.hasWxPay = hasWxPay;
    }

    public int getHasZfbPay() {
        return hasZfbPay;
    }

    public void setHasZfbPay(int hasZfbPay) {
        this.hasZfbPay = hasZfbPay;
    }
}
