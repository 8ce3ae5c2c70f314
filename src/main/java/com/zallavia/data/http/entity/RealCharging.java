/*
 * Carries one snapshot of a live charging session: link and stop flags, gun and card identity,
 * electrical readings and money totals. Each member is a plain field with a getter and setter.
 * None of them computes, checks or links another, so whoever fills an instance decides whether its
 * values agree.
 */
package com.zallavia.data.http.entity;

/**
 * 实时充电数据
 */
public class RealCharging {
    /**
     * Both flags start false, so a new instance reads as offline and not stopped until they are
     * set.
     */
    private boolean online;//连接状态
    private boolean stop;//全状态不执行

    /**
     * The status is a raw int code with no named values in this class, and any number is accepted.
     */
    private int equipmentStatus;

    /**
     * An int rather than a boolean, so any code value can be stored, not just true or false.
     */
    private int isCharging;
    private int surplusTime;
    /**
     * Power is stored as given and is never derived here from chargeVoltage and chargeCurrent.
     */
    private double chargingPower;
    private double chargeAmount;
    /**
     * Unset int and double fields read as 0, so a zero SOC or amount cannot be told apart from a
     * missing value.
     */
    private int currentSoc;
    private int chargingTime;
    private float chargeCurrent;
    private float chargeVoltage;
    private double serviceChargeAmount;//服务费金额
    private String licensePlateNumber;
    private String chargeCardNumber;
    /**
     * gunNumber and gunNo are separate fields, and setting one leaves the other unchanged.
     */
    private String gunNumber; //枪号
    private String gunNo;//枪编号

    /**
     * Card type is a bare int code with no values defined in this class.
     */
    private int chargeCardType;
    private double chargeCardBalance;
    /**
     * Any int is accepted; the listed codes are not enforced.
     */
    private int chargingMode;//充电模式 (0，负载模式，1.电量模式；2.电费模式；3，SOC模式；4.充满即停 )
    private int chargingType;//充电介质类型 (1.直流充电枪，2.交流充电枪)
    private double reservationAmount;//预约金费用，浮点型，小数点后保留两位
    /**
     * Not recomputed when chargeAmount or serviceChargeAmount change. It holds only what
     * setTotalAmount was last given.
     */
    private double totalAmount;//累计充电金额       充电金额+服务费

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public boolean isStop() {
        return stop;
    }

    public void setStop(boolean stop) {
        this.stop = stop;
    }

    public String getGunNumber() {
        return gunNumber;
    }

    public void setGunNumber(String gunNumber) {
        this.gunNumber = gunNumber;
    }

    public String getGunNo() {
        return gunNo;
    }

    public void setGunNo(String gunNo) {
        this.gunNo = gunNo;
    }

    public int getIsCharging() {
        return isCharging;
    }

    public void setIsCharging(int isCharging) {
        this.isCharging = isCharging;
    }

    public int getEquipmentStatus() {
        return equipmentStatus;
    }

    public void setEquipmentStatus(int equipmentStatus) {
        this.equipmentStatus = equipmentStatus;
    }

    public String getChargeCardNumber() {
        return chargeCardNumber;
    }

    public void setChargeCardNumber(String chargeCardNumber) {
        this.chargeCardNumber = chargeCardNumber;
    }

    public String getLicensePlateNumber() {
        return licensePlateNumber;
    }

    public void setLicensePlateNumber(String licensePlateNumber) {
        this.licensePlateNumber = licensePlateNumber;
    }

    /**
     * Voltage and current are floats while power and the amounts are doubles, so arithmetic that
     * mixes them widens to double.
     */
    public float getChargeVoltage() {
        return chargeVoltage;
    }

    public void setChargeVoltage(float chargeVoltage) {
        this.chargeVoltage = chargeVoltage;
    }

    public float getChargeCurrent() {
        return chargeCurrent;
    }

    public void setChargeCurrent(float chargeCurrent) {
        this.chargeCurrent = chargeCurrent;
    }

    public int getChargingTime() {
        return chargingTime;
    }

    public void setChargingTime(int chargingTime) {
        this.chargingTime = chargingTime;
    }

    public int getCurrentSoc() {
        return currentSoc;
    }

    public void setCurrentSoc(int currentSoc) {
        this.currentSoc = currentSoc;
    }

    public double getChargeAmount() {
        return chargeAmount;
    }

    public void setChargeAmount(double chargeAmount) {
        this.chargeAmount = chargeAmount;
    }

    public double getChargingPower() {
        return chargingPower;
    }

    public void setChargingPower(double chargingPower) {
        this.chargingPower = chargingPower;
    }

    public int getSurplusTime() {
        return surplusTime;
    }

    public void setSurplusTime(int surplusTime) {
        this.surplusTime = surplusTime;
    }

    public double getChargeCardBalance() {
        return chargeCardBalance;
    }

    public void setChargeCardBalance(double chargeCardBalance) {
        this.chargeCardBalance = chargeCardBalance;
    }

    public int getChargeCardType() {
        return chargeCardType;
    }

    public void setChargeCardType(int chargeCardType) {
        this.chargeCardType = chargeCardType;
    }

    public int getChargingMode() {
        return chargingMode;
    }

    public void setChargingMode(int chargingMode) {
        this.chargingMode = chargingMode;
    }

    public int getChargingType() {
        return chargingType;
    }

    public void setChargingType(int chargingType) {
        this.chargingType = chargingType;
    }

    public double getReservationAmount() {
        return reservationAmount;
    }

    public void setReservationAmount(double reservationAmount) {
        this.reservationAmount = reservationAmount;
    }

    public double getServiceChargeAmount() {
        return serviceChargeAmount;
    }

    public void setServiceChargeAmount(double serviceChargeAmount) {
        this.serviceChargeAmount = serviceChargeAmount;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }
}
