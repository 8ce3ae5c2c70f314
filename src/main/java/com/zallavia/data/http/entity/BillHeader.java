/*
 * Holds one header row of a billing list: year and month strings plus four BigDecimal totals for
 * recharge, consumption, withdrawal and charged energy, so amounts keep exact decimal values. As
 * an expandable item it can carry child Bill entries that open under it, and as a multi-type item
 * it reports a view type and a nesting level to the list adapter. No field has an initializer, so
 * every total is null until its setter runs, and nothing here sums the children into the totals.
 */
package com.zallavia.data.http.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.math.BigDecimal;

/**
 * 充电消费
 */
public class BillHeader extends AbstractExpandableItem<Bill> implements MultiItemEntity {


    /**
     * 查询年度
     */
    private String year;

    /**
     * 查询月份
     */
    private String month;

    /**
     * 充值金额
     */
    private BigDecimal rechargeMoney;
    /**
     * 消费总价
     */
    private BigDecimal chargeMoney;
    /**
     * 提现总金额
     */
    private BigDecimal extractMoney;
    /**
     * 充电电量
     */
    private BigDecimal chargePower;


    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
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

    public BigDecimal getExtractMoney() {
        return extractMoney;
    }

    public void setExtractMoney(BigDecimal extractMoney) {
        this.extractMoney = extractMoney;
    }

    public BigDecimal getChargePower() {
        return chargePower;
    }

    public void setChargePower(BigDecimal chargePower) {
        this.chargePower = chargePower;
    }

    @Override
    public int getItemType() {
        // Fixed at 0 for every instance, so all headers share a single view type in a multi-type
        // adapter.
        return 0;
    }

    @Override
    public int getLevel() {
        // Level 0 places every header at the top of the expandable hierarchy.
        return 0;
    }
}
