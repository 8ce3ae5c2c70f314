/*
 * Serializable order record with account, charge state, gun number, order number and serial
 * number. It has no setters and no constructor that takes values, so its fields are set only
 * reflectively, as when it is deserialized.
 */
package com.zallavia.data.entity;

import java.io.Serializable;

public class ChargingOrder implements Serializable {

    private String account;
    private int chargeDischargeState;
    private String gunNo;
    private String orderNum;
    private String serialnum;

    public String getAccount() {
        return account;
    }

    public int getChargeDischargeState() {
        return chargeDischargeState;
    }

    public String getGunNo() {
        return gunNo;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getSerialnum() {
        return serialnum;
    }
}
