/*
 * Holds three int codes for refund handling: a merchant mode, a user mode and a type. It is
 * Serializable, so an instance can be written and read back as a whole. Unset codes read as 0.
 */
package com.zallavia.data.http.entity;

import java.io.Serializable;

public class RefundMode implements Serializable {

    private int merchantRefundMode;
    private int userRefundMode;
    private int type;

    public int getMerchantRefundMode() {
        return merchantRefundMode;
    }

    public void setMerchantRefundMode(int merchantRefundMode) {
        this.merchantRefundMode = merchantRefundMode;
    }

    public int getUserRefundMode() {
        return userRefundMode;
    }

    public void setUserRefundMode(int userRefundMode) {
        this.userRefundMode = userRefundMode;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
