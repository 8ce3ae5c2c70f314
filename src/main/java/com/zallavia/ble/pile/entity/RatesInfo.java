/*
 * Holds one tariff segment for editing: a name, start and end time strings, a price and a service
 * fee as BigDecimal, a priceType, two String arrays and index. Plain accessors set and read each
 * value, and nothing checks that priceType, index and the arrays agree.
 */
package com.zallavia.ble.pile.entity;

import java.math.BigDecimal;

public class RatesInfo {
    String PriceNameStr; //尖峰平谷时段名称
    /**
     * BigDecimal keeps decimal amounts exact; both price and priceServers stay null until set.
     */
    BigDecimal price;
    BigDecimal priceServers;
    String StartTimeStr; //开始时段
    String EndTimeStr;  //结束时段
    Integer priceType;
    /**
     * Both arrays are stored and returned by reference, not copied.
     */
    String[] prices;
    String[] severs;
    /**
     * Boxed Integer defaulting to 0, so getIndex gives 0 rather than null before any set, while
     * priceType stays null until setPriceType.
     */
    Integer index=0; // 保存修改时，priceType 对应的 下标


    public String getPriceNameStr() {
        return PriceNameStr;
    }

    public void setPriceNameStr(String priceNameStr) {
        PriceNameStr = priceNameStr;
    }

    public String getStartTimeStr() {
        return StartTimeStr;
    }

    public void setStartTimeStr(String startTimeStr) {
        StartTimeStr = startTimeStr;
    }

    public String getEndTimeStr() {
        return EndTimeStr;
    }

    public void setEndTimeStr(String endTimeStr) {
        EndTimeStr = endTimeStr;
    }

    public Integer getPriceType() {
        return priceType;
    }

    public void setPriceType(Integer priceType) {
        this.priceType = priceType;
    }

    public String[] getPrices() {
        return prices;
    }

    public void setPrices(String[] prices) {
        this.prices = prices;
    }

    public String[] getSevers() {
        return severs;
    }

    public void setSevers(String[] severs) {
        this.severs = severs;
    }

    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public BigDecimal getPriceServers() {
        return priceServers;
    }

    public void setPriceServers(BigDecimal priceServers) {
        this.priceServers = priceServers;
    }
}
