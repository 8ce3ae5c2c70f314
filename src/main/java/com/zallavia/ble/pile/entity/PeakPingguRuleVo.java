/*
 * Describes a peak/valley billing rule as a mutable bean: a rule version, a segment count, a list
 * of PeakPingguTimeUnit entries, and a price plus a service fee for each of the j, f, p and g
 * tiers. timeNum and the list are set separately, and nothing here keeps timeNum equal to the
 * list's size. No amounts are computed; values only pass between setters and getters.
 */
package com.zallavia.ble.pile.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 峰谷平计费规则结构体
 */
public class PeakPingguRuleVo {
    private String serialnum;
    private String ruleVersion;//当前计费规则版本
    private int timeNum;//时间段数量
    /**
     * Starts as an empty ArrayList, so getTimeInterval returns a usable list until setTimeInterval
     * is given null. The getter returns this live list, so entries a caller adds change this rule
     * directly.
     */
    List<PeakPingguTimeUnit> timeInterval = new ArrayList<>();//时间段
    /**
     * Tier prices are floats, so a value such as 0.1 is held only approximately.
     */
    private float jPrice;//尖段电价
    private float fPrice;//峰段电价
    private float pPrice;//平段电价
    private float gPrice;//谷段电价
    private float jServicePrice;//尖段服务费
    private float fServicePrice;//峰段服务费
    private float pServicePrice;//平段服务费
    private float gServicePrice;//谷段服务费

    public String getSerialnum() {
        return serialnum;
    }

    public void setSerialnum(String serialnum) {
        this.serialnum = serialnum;
    }

    public String getRuleVersion() {
        return ruleVersion;
    }

    public void setRuleVersion(String ruleVersion) {
        this.ruleVersion = ruleVersion;
    }

    public int getTimeNum() {
        return timeNum;
    }

    public void setTimeNum(int timeNum) {
        this.timeNum = timeNum;
    }

    public List<PeakPingguTimeUnit> getTimeInterval() {
        return timeInterval;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later edits to that list show up
     * here.
     */
    public void setTimeInterval(List<PeakPingguTimeUnit> timeInterval) {
        this.timeInterval = timeInterval;
    }

    public float getjPrice() {
        return jPrice;
    }

    public void setjPrice(float jPrice) {
        this.jPrice = jPrice;
    }

    public float getfPrice() {
        return fPrice;
    }

    public void setfPrice(float fPrice) {
        this.fPrice = fPrice;
    }

    public float getpPrice() {
        return pPrice;
    }

    public void setpPrice(float pPrice) {
        this.pPrice = pPrice;
    }

    public float getgPrice() {
        return gPrice;
    }

    public void setgPrice(float gPrice) {
        this.gPrice = gPrice;
    }

    public float getjServicePrice() {
        return jServicePrice;
    }

    public void setjServicePrice(float jServicePrice) {
        this.jServicePrice = jServicePrice;
    }

    public float getfServicePrice() {
        return fServicePrice;
    }

    public void setfServicePrice(float fServicePrice) {
        this.fServicePrice = fServicePrice;
    }

    public float getpServicePrice() {
        return pServicePrice;
    }

    public void setpServicePrice(float pServicePrice) {
        this.pServicePrice = pServicePrice;
    }

    public float getgServicePrice() {
        return gServicePrice;
    }

    public void setgServicePrice(float gServicePrice) {
        this.gServicePrice = gServicePrice;
    }
}
