/*
 * Holds one snapshot of real-time charging readings and gun status as a plain mutable bean. Every
 * field has a public getter and setter that store and return the value unchanged, with no
 * validation or conversion. Until set, int fields read 0, double fields 0.0 and String fields
 * null, so a reader cannot tell an unset numeric field from a reported zero.
 */
package com.zallavia.ble.pile.entity;

public class BtRealDataVo {

    private int gunNo;

    private double chargePower;

    private double chargeMoney;

    /**
     * The start time and remainingTime are kept as strings exactly as set; nothing here parses
     * them or relates them to the numeric chargeTime.
     */
    private String chargeStartTime;

    private int chargeTime;

    private double currentVo;

    private double currentCu;

    private String remainingTime;

    /**
     * Numeric counterpart of the serialnum string further down; the two are separate fields, and
     * no setter keeps them in step.
     */
    private int serialNumber;

    /**
     * gunStatus through faultDivide, together with serialNumber, share their names with the
     * BtGunStatusCode constants, but this bean stores them as plain ints and never consults that
     * enum.
     */
    private int gunStatus;

    private int carConnectionStatus;

    private int alarmCode;

    private int alarmStatus;

    private int faultDivide;
    //soc电量百分比
    private int soc;
    //bms电池电压
    private double bmsVo;
    //bms电池电流
    private double bmsCu;

    /**
     * pwm and leakageCu are ints while the other electrical readings are doubles, so a fractional
     * reading has to be converted to int before calling their setters.
     */
    private int pwm;

    private int leakageCu;

    //串号
    private String serialnum;

    /**
     * Free-form string field, stored as set; no other member of this class reads or derives it.
     */
    private String data;

    public String getSerialnum() {
        return serialnum;
    }

    public void setSerialnum(String serialnum) {
        this.serialnum = serialnum;
    }

    public int getGunNo() {
        return gunNo;
    }

    public void setGunNo(int gunNo) {
        this.gunNo = gunNo;
    }

    public double getChargePower() {
        return chargePower;
    }

    public void setChargePower(double chargePower) {
        this.chargePower = chargePower;
    }

    public double getChargeMoney() {
        return chargeMoney;
    }

    public void setChargeMoney(double chargeMoney) {
        this.chargeMoney = chargeMoney;
    }

    public String getChargeStartTime() {
        return chargeStartTime;
    }

    public void setChargeStartTime(String chargeStartTime) {
        this.chargeStartTime = chargeStartTime;
    }

    public int getChargeTime() {
        return chargeTime;
    }

    public void setChargeTime(int chargeTime) {
        this.chargeTime = chargeTime;
    }

    public double getCurrentVo() {
        return currentVo;
    }

    public void setCurrentVo(double currentVo) {
        this.currentVo = currentVo;
    }

    public double getCurrentCu() {
        return currentCu;
    }

    public void setCurrentCu(double currentCu) {
        this.currentCu = currentCu;
    }

    public int getSoc() {
        return soc;
    }

    public void setSoc(int soc) {
        this.soc = soc;
    }

    public double getBmsVo() {
        return bmsVo;
    }

    public void setBmsVo(double bmsVo) {
        this.bmsVo = bmsVo;
    }

    public double getBmsCu() {
        return bmsCu;
    }

    public void setBmsCu(double bmsCu) {
        this.bmsCu = bmsCu;
    }

    public String getRemainingTime() {
        return remainingTime;
    }

    public void setRemainingTime(String remainingTime) {
        this.remainingTime = remainingTime;
    }

    public int getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(int serialNumber) {
        this.serialNumber = serialNumber;
    }

    public int getPwm() {
        return pwm;
    }

    public void setPwm(int pwm) {
        this.pwm = pwm;
    }

    public int getLeakageCu() {
        return leakageCu;
    }

    public void setLeakageCu(int leakageCu) {
        this.leakageCu = leakageCu;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getGunStatus() {
        return gunStatus;
    }

    public void setGunStatus(int gunStatus) {
        this.gunStatus = gunStatus;
    }

    public int getCarConnectionStatus() {
        return carConnectionStatus;
    }

    public void setCarConnectionStatus(int carConnectionStatus) {
        this.carConnectionStatus = carConnectionStatus;
    }

    public int getAlarmCode() {
        return alarmCode;
    }

    public void setAlarmCode(int alarmCode) {
        this.alarmCode = alarmCode;
    }

    public int getAlarmStatus() {
        return alarmStatus;
    }

    public void setAlarmStatus(int alarmStatus) {
        this.alarmStatus = alarmStatus;
    }

    public int getFaultDivide() {
        return faultDivide;
    }

    public void setFaultDivide(int faultDivide) {
        this.faultDivide = faultDivide;
    }
}
