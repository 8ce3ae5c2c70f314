/*
 * Serializable bill row for a recycler list. getItemType gives every Bill item type 1, and the
 * amounts are BigDecimal so sums of money keep exact decimals.
 */
package com.zallavia.data.http.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One month of a year's bill statistics: the second level of the statistics list.
 */
public class Bill implements Serializable, MultiItemEntity {

    private String year;
    private String month;
    private BigDecimal rechargeMoney;
    private BigDecimal chargeMoney;
    private BigDecimal chargePower;
    private BigDecimal extractMoney;
    private BigDecimal money;
    private String tenantName;
    private String type;
    private long updateTime;

    public Bill() {
    }

    /**
     * A month without any bill entry: its amounts are zero.
     */
    public Bill(String month) {
        this.month = month;
        // Only these four amounts start at zero, while year, money, tenantName and type stay null.
        // For example, new Bill(m) shows zeros for recharge, charge, power and extract, but
        // getMoney returns null. Sharing one BigDecimal.ZERO works because BigDecimal is
        // immutable.
        rechargeMoney = chargeMoney = chargePower = extractMoney = BigDecimal.ZERO;
    }

    @Override
    public int getItemType() {
        // Fixed at 1 for every Bill. The adapter maps this type to a layout, so other item kinds
        // in the same list need different numbers.
        return 1;
    }

    public String getYear() {
        return year;
    }

    public String getMonth() {
        return month;
    }

    public BigDecimal getRechargeMoney() {
        return rechargeMoney;
    }

    public void setRechargeMoney(BigDecimal rechargeMoney) {
        this.rechargeMoney = rechargeMoney;
    }

    public BigDecimal getChargeMoney() {
        return chargeMoney;
    }

    public void setChargeMoney(BigDecimal chargeMoney) {
        this.chargeMoney = chargeMoney;
    }

    public BigDecimal getChargePower() {
        return chargePower;
    }

    public BigDecimal getExtractMoney() {
        return extractMoney;
    }

    public BigDecimal getMoney() {
        return money;
    }

    public String getTenantName() {
        return tenantName;
    }

    public String getType() {
        return type;
    }

    public long getUpdateTime() {
        return updateTime;
    }
}
