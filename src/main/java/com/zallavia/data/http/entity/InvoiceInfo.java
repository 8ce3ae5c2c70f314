/*
 * Holds one order as invoice material: order number, tenant and group, charge time, charged power,
 * creation time and three BigDecimal amounts, all read-only, plus a check flag that is the only
 * field with a setter.
 */
package com.zallavia.data.http.entity;

import java.io.Serializable;
import java.math.BigDecimal;

public class InvoiceInfo implements Serializable {

    private String orderNum;
    private String tenantName;
    private String groupId;
    private String groupName;
    private int chargeTime;
    private BigDecimal chargePower;
    private long createTime;
    private BigDecimal money;
    private BigDecimal chargeAmount;
    private BigDecimal serviceAmount;
    /**
     * A primitive boolean that starts false, so a list of these can be marked and unmarked in
     * place and the marks read back through getCheck.
     */
    private boolean check;

    public String getOrderNum() {
        return orderNum;
    }

    public String getTenantName() {
        return tenantName;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getChargeTime() {
        return chargeTime;
    }

    public BigDecimal getChargePower() {
        return chargePower;
    }

    public long getCreateTime() {
        return createTime;
    }

    public BigDecimal getMoney() {
        return money;
    }

    public BigDecimal getChargeAmount() {
        return chargeAmount;
    }

    public BigDecimal getServiceAmount() {
        return serviceAmount;
    }

    public boolean getCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
