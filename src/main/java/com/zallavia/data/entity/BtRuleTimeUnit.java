/*
 * Serializable period that holds a flag, a time string, a price and a service price.
 */
package com.zallavia.data.entity;

import java.io.Serializable;

public class BtRuleTimeUnit implements Serializable {

    /**
     * Boxed, so getFlag returns null until a flag is set, and unboxing that null into an int
     * throws.
     */
    private Integer flag;
    private float price;
    private float servicePrice;
    private String time;

    public Integer getFlag() {
        return flag;
    }

    /**
     * Takes a byte and widens it with its sign: (byte) 0xFF stores -1, not 255.
     */
    public void setFlag(byte flag) {
        this.flag = (int) flag;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public float getServicePrice() {
        return servicePrice;
    }

    public void setServicePrice(float servicePrice) {
        this.servicePrice = servicePrice;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /** JSON: BtRuleVo.toString writes each period as this JSON, which SPProvider.loadLastNewRule reads back with Gson. */
    @Override
    public String toString() {
        return new com.google.gson.Gson().toJson(this);
    }
}
