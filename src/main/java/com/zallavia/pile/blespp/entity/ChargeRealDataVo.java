/*
 * Serializable record of one gun's live charging readings, with floats for power, energy, voltage
 * and current and plain ints for gun number, time, SOC and remaining time. Fields are
 * package-private, so classes in the same package can write them directly as well as through the
 * setters.
 */
package com.zallavia.pile.blespp.entity;

import java.io.Serializable;

public class ChargeRealDataVo implements Serializable {

    int gunNo; // 1    0x0001 枪号
    /**
     * chargeAmount holds energy here, where BtRealDataVo holds money; floats carry only about
     * seven significant decimal digits, and no scaling is applied.
     */
    float chargePower; // 2 0.01 0x0003 充电功率
    float chargeAmount; // 2 0.01 0x0005 充电电量
    String startChargeTime; // 8 0x0007 充电开始时间
    int chargeTime; // 4 0x000F 充电时间
    float chargeVo; //2 0.01 0x0013 充电电压
    float chargeCu; //2 0.01 0x0015 充电电流
    int soc; //1 0x0017 SOC
    float bmsVo; //2 0.01 0x0018 BMS电压
    float bmsCu; //2 0.01 0x001A BMS电流
    int surplusTime; //剩余时间
    /**
     * serialNumber is a String here even though its note lists four bytes; no conversion is done.
     */
    String serialNumber; //4 0x001E 桩流水号
    /**
     * ChargePowerh has no note and a capitalised name; it has its own accessors but is left out of
     * toString.
     */
    float ChargePowerh;

    /**
     * Lists every field except ChargePowerh; startChargeTime and serialNumber are quoted and
     * numbers are not, and a null string prints as null.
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
                ", surplusTime=" + surplusTime +
                ", serialNumber='" + serialNumber + '\'' +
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
     * The parameter and the field differ only in case, so the bare assignment writes the field
     * without needing this.
     */
    public void setChargePowerh(float chargePowerh) {
        ChargePowerh = chargePowerh;
    }
}
