/*
 * Carries one record of charging figures as a mutable Serializable bean whose values go in through
 * setters and come back out through getters. There is no validation, conversion or derived value.
 * Fields are package-private, so code in the same package can also read or write them directly
 * without the accessors. toString gives a one-line dump for logging.
 */
package com.zallavia.ble.pile.entity;

import java.io.Serializable;

public class ChargeRealDataVo implements Serializable {
    /**
     * Stored as given with no range check, so 0 or a negative number is kept unchanged.
     */
    int gunNo;

    float chargePower;
    float chargeAmount;
    /**
     * Kept as text and never parsed, so its format is whatever the caller supplied; null prints as
     * "null" in toString.
     */
    String startChargeTime;
    int chargeTime;
    float chargeVo;
    float chargeCu;
    int soc;
    float bmsVo;
    float bmsCu;

    int  surplusTime;

    String serialNumber;

    /**
     * Unlike the other fields this one starts with a capital letter, and its accessors are
     * getChargePowerh and setChargePowerh.
     */
    float ChargePowerh;
    /**
     * Covers every field except ChargePowerh, so that value never shows in this output; floats
     * print in Java's default form, e.g. 7 appears as 7.0.
     */
    @Override
    public String toString() {
        return "ChargeRealDataVo{" +
                "gunNo=" + gunNo +
                ", chargePower=" + chargePower +
                ", chargeAmount=" + chargeAmount +
                ", startChargeTime='" + startChargeTime + '\'' +
                ", chargeTime=" + chargeTime +
                ", chargeVo=" + chargeVo +
                ", chargeCu=" + chargeCu +
                ", soc=" + soc +
                ", bmsVo=" + bmsVo +
                ", bmsCu=" + bmsCu +
                ", surplusTime=" + surplusTime+
                ", serialNumber='"  + serialNumber + '\'' +
                '}';
    }

    public int getGunNo() {
        return gunNo;
    }

    public void setGunNo(int gunNo) {
        this.gunNo = gunNo;
    }

    public float getChargePower() {
        return chargePower;
    }

    public void setChargePower(float chargePower) {
        this.chargePower = chargePower;
    }

    public float getChargeAmount() {
        return chargeAmount;
    }

    public void setChargeAmount(float chargeAmount) {
        this.chargeAmount = chargeAmount;
    }

    public String getStartChargeTime() {
        return startChargeTime;
    }

    public void setStartChargeTime(String startChargeTime) {
        this.startChargeTime = startChargeTime;
    }

    public int getChargeTime() {
        return chargeTime;
    }

    public void setChargeTime(int chargeTime) {
        this.chargeTime = chargeTime;
    }

    public float getChargeVo() {
        return chargeVo;
    }

    public void setChargeVo(float chargeVo) {
        this.chargeVo = chargeVo;
    }

    public float getChargeCu() {
        return chargeCu;
    }

    public void setChargeCu(float chargeCu) {
        this.chargeCu = chargeCu;
    }

    public int getSoc() {
        return soc;
    }

    public void setSoc(int soc) {
        this.soc = soc;
    }

    public float getBmsVo() {
        return bmsVo;
    }

    public void setBmsVo(float bmsVo) {
        this.bmsVo = bmsVo;
    }

    public float getBmsCu() {
        return bmsCu;
    }

    public void setBmsCu(float bmsCu) {
        this.bmsCu = bmsCu;
    }

    public int getSurplusTime() {
        return surplusTime;
    }

    public void setSurplusTime(int surplusTime) {
        this.surplusTime = surplusTime;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public float getChargePowerh() {
        return ChargePowerh;
    }

    /**
     * The parameter differs from the field only in case, so this bare assignment writes the field
     * without needing this.
     */
    public void setChargePowerh(float chargePowerh) {
        ChargePowerh = chargePowerh;
    }
}
