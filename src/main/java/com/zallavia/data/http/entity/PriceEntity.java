/*
 * Holds one price row: a time text, a BigDecimal price and service amount, an int flag, and two
 * booleans, maxValue and minValue. Every field has a getter and a setter, so rows can be built and
 * marked in place.
 */
package com.zallavia.data.http.entity;

import java.io.Serializable;
import java.math.BigDecimal;

public class PriceEntity implements Serializable {

    private String time;
    private BigDecimal price;
    private BigDecimal serviceAmount;
    private int flag;
    /**
     * Both booleans start false, and nothing here stops both from being true at once.
     */
    private boolean maxValue;
    private boolean minValue;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public BigDecimal getServiceAmount() {
        return serviceAmount;
    }

    public void setServiceAmount(BigDecimal serviceAmount) {
        this.serviceAmount = serviceAmount;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public boolean isMaxValue() {
        return maxValue;
    }

    public void setMaxValue(boolean maxValue) {
        this.maxValue = maxValue;
    }

    public boolean isMinValue() {
        return minValue;
    }

    public void setMinValue(boolean minValue) {
        this.minValue = minValue;
    }
}
