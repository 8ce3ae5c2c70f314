/*
 * Carries a flat record of status values as plain fields, each exposed through a getter and setter
 * that store and return the value unchanged, plus a debug toString. No setter validates its input
 * or touches any other field. Until set, numbers read as 0 or 0.0, booleans as false and strings
 * as null. The exception is errorMsg, which starts as an empty string.
 */
package com.zallavia.data.entity;

public class RealData {
    /**
     * Every field from here through serialnum is private and reachable only through its accessors;
     * errorCode and errorMsg further down are package-private.
     */
    private String pileName;
    private String licensePlateNumber;
    /**
     * alarmCode, alarmStatus and the other int fields cannot hold null, so an unset value reads as
     * 0 and cannot be told apart from an explicit 0.
     */
    private int alarmCode;
    private String alarmInformation;
    private int alarmStatus;
    /**
     * bVoltage and cVoltage keep their lowercase first letter in the accessor names, getbVoltage
     * and getcVoltage, so callers must use that spelling, not getBVoltage.
     */
    private double bVoltage;
    private double beforeAmmeterReading;
    private double beforeChargeCardBalance;
    private double bmsCu;
    private double bmsVo;
    private double cVoltage;
    private int carConnectStatus;
    private String carNumber;
    private double chargeAmount;
    private double chargeCardBalance;
    private String chargeCardNumber;
    /**
     * chargeCardType, chargingMode, chargingType, chargingTypeParam, startChargingType,
     * serialNumber and storeNumber are doubles. A whole value such as 2 therefore comes back as
     * 2.0 and prints in toString as chargingType=2.0.
     */
    private double chargeCardType;
    private double chargeCurrent;
    private double chargeVoltage;
    private double chargingMode;
    private double chargingPower;
    /**
     * chargingStartTime and storeTime are kept as strings, with no parsing or format check in this
     * class.
     */
    private String chargingStartTime;
    private int chargingTime;
    private double chargingType;
    private double chargingTypeParam;
    private double currAmmeterReading;
    private double currentDemand;
    private int currentSoc;
    private int equipmentStatus;
    private String gunNo;
    /**
     * isCharging is a String, not a boolean. Its getter is getIsCharging, unlike online and stop,
     * whose boolean getters are isOnline and isStop.
     */
    private String isCharging;
    private boolean online;
    private String orderStatus;
    private double reservationAmount;
    /**
     * serialNum, serialNumber and serialnum (declared below) are three separate fields. serialNum
     * and serialnum differ only by case, and serialNumber is a double. Each has its own getter and
     * setter, so setting one leaves the others unchanged.
     */
    private String serialNum;
    private double serialNumber;
    private double serviceChargeAmount;
    private double startChargingType;
    private String stationName;
    private boolean stop;
    private double storeNumber;
    private String storeTime;
    private int surplusTime;
    private double totalAmount;
    private int uploadState;
    private double voltageRequirement;
    private String telphone;
    private int queuingStatus;
    private String communicationVersion;
    private String flag;
    /**
     * Distinct from serialNum above. toString prints both: serialNum in the middle of the output
     * and serialnum last.
     */
    private String serialnum;
    /**
     * errorCode starts at 0 and errorMsg starts as an empty string rather than null, so reads
     * before any set return those values. Neither field appears in toString.
     */
    int errorCode = 0;
    String errorMsg ="";

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public int getQueuingStatus() {
        return queuingStatus;
    }

    public void setQueuingStatus(int queuingStatus) {
        this.queuingStatus = queuingStatus;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public int getAlarmCode() {
        return alarmCode;
    }

    public void setAlarmCode(int alarmCode) {
        this.alarmCode = alarmCode;
    }

    public String getAlarmInformation() {
        return alarmInformation;
    }

    public void setAlarmInformation(String alarmInformation) {
        this.alarmInformation = alarmInformation;
    }

    public int getAlarmStatus() {
        return alarmStatus;
    }

    public void setAlarmStatus(int alarmStatus) {
        this.alarmStatus = alarmStatus;
    }

    /**
     * The accessor name keeps the field's lowercase b after get.
     */
    public double getbVoltage() {
        return bVoltage;
    }

    public void setbVoltage(double bVoltage) {
        this.bVoltage = bVoltage;
    }

    public double getBeforeAmmeterReading() {
        return beforeAmmeterReading;
    }

    public void setBeforeAmmeterReading(double beforeAmmeterReading) {
        this.beforeAmmeterReading = beforeAmmeterReading;
    }

    public double getBeforeChargeCardBalance() {
        return beforeChargeCardBalance;
    }

    public void setBeforeChargeCardBalance(double beforeChargeCardBalance) {
        this.beforeChargeCardBalance = beforeChargeCardBalance;
    }

    public double getBmsCu() {
        return bmsCu;
    }

    public void setBmsCu(double bmsCu) {
        this.bmsCu = bmsCu;
    }

    public double getBmsVo() {
        return bmsVo;
    }

    public void setBmsVo(double bmsVo) {
        this.bmsVo = bmsVo;
    }

    /**
     * The accessor name keeps the field's lowercase c after get.
     */
    public double getcVoltage() {
        return cVoltage;
    }

    public void setcVoltage(double cVoltage) {
        this.cVoltage = cVoltage;
    }

    public int getCarConnectStatus() {
        return carConnectStatus;
    }

    public void setCarConnectStatus(int carConnectStatus) {
        this.carConnectStatus = carConnectStatus;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public double getChargeAmount() {
        return chargeAmount;
    }

    public void setChargeAmount(double chargeAmount) {
        this.chargeAmount = chargeAmount;
    }

    public double getChargeCardBalance() {
        return chargeCardBalance;
    }

    public void setChargeCardBalance(double chargeCardBalance) {
        this.chargeCardBalance = chargeCardBalance;
    }

    public String getChargeCardNumber() {
        return chargeCardNumber;
    }

    public void setChargeCardNumber(String chargeCardNumber) {
        this.chargeCardNumber = chargeCardNumber;
    }

    public double getChargeCardType() {
        return chargeCardType;
    }

    public void setChargeCardType(double chargeCardType) {
        this.chargeCardType = chargeCardType;
    }

    public double getChargeCurrent() {
        return chargeCurrent;
    }

    public void setChargeCurrent(double chargeCurrent) {
        this.chargeCurrent = chargeCurrent;
    }

    public double getChargeVoltage() {
        return chargeVoltage;
    }

    public void setChargeVoltage(double chargeVoltage) {
        this.chargeVoltage = chargeVoltage;
    }

    public double getChargingMode() {
        return chargingMode;
    }

    public void setChargingMode(double chargingMode) {
        this.chargingMode = chargingMode;
    }

    public double getChargingPower() {
        return chargingPower;
    }

    public void setChargingPower(double chargingPower) {
        this.chargingPower = chargingPower;
    }

    public String getChargingStartTime() {
        return chargingStartTime;
    }

    public void setChargingStartTime(String chargingStartTime) {
        this.chargingStartTime = chargingStartTime;
    }

    public int getChargingTime() {
        return chargingTime;
    }

    public void setChargingTime(int chargingTime) {
        this.chargingTime = chargingTime;
    }

    public double getChargingType() {
        return chargingType;
    }

    public void setChargingType(double chargingType) {
        this.chargingType = chargingType;
    }

    public double getChargingTypeParam() {
        return chargingTypeParam;
    }

    public void setChargingTypeParam(double chargingTypeParam) {
        this.chargingTypeParam = chargingTypeParam;
    }

    public double getCurrAmmeterReading() {
        return currAmmeterReading;
    }

    public void setCurrAmmeterReading(double currAmmeterReading) {
        this.currAmmeterReading = currAmmeterReading;
    }

    public double getCurrentDemand() {
        return currentDemand;
    }

    public void setCurrentDemand(double currentDemand) {
        this.currentDemand = currentDemand;
    }

    public int getCurrentSoc() {
        return currentSoc;
    }

    public void setCurrentSoc(int currentSoc) {
        this.currentSoc = currentSoc;
    }

    public int getEquipmentStatus() {
        return equipmentStatus;
    }

    public void setEquipmentStatus(int equipmentStatus) {
        this.equipmentStatus = equipmentStatus;
    }

    public String getGunNo() {
        return gunNo;
    }

    public void setGunNo(String gunNo) {
        this.gunNo = gunNo;
    }

    /**
     * Returns the raw String. Code that needs a boolean must interpret it itself.
     */
    public String getIsCharging() {
        return isCharging;
    }

    public void setIsCharging(String isCharging) {
        this.isCharging = isCharging;
    }

    public String getLicensePlateNumber() {
        return licensePlateNumber;
    }

    public void setLicensePlateNumber(String licensePlateNumber) {
        this.licensePlateNumber = licensePlateNumber;
    }

    /**
     * Boolean getter with the is prefix; false until setOnline(true) is called.
     */
    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getPileName() {
        return pileName;
    }

    public void setPileName(String pileName) {
        this.pileName = pileName;
    }

    public double getReservationAmount() {
        return reservationAmount;
    }

    public void setReservationAmount(double reservationAmount) {
        this.reservationAmount = reservationAmount;
    }

    /**
     * Reads serialNum (capital N), not serialnum or serialNumber.
     */
    public String getSerialNum() {
        return serialNum;
    }

    public void setSerialNum(String serialNum) {
        this.serialNum = serialNum;
    }

    /**
     * Reads the double field serialNumber, which is separate from both string serial fields.
     */
    public double getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(double serialNumber) {
        this.serialNumber = serialNumber;
    }

    public double getServiceChargeAmount() {
        return serviceChargeAmount;
    }

    public void setServiceChargeAmount(double serviceChargeAmount) {
        this.serviceChargeAmount = serviceChargeAmount;
    }

    public double getStartChargingType() {
        return startChargingType;
    }

    public void setStartChargingType(double startChargingType) {
        this.startChargingType = startChargingType;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    /**
     * Boolean getter with the is prefix; false until set.
     */
    public boolean isStop() {
        return stop;
    }

    public void setStop(boolean stop) {
        this.stop = stop;
    }

    public double getStoreNumber() {
        return storeNumber;
    }

    public void setStoreNumber(double storeNumber) {
        this.storeNumber = storeNumber;
    }

    public String getStoreTime() {
        return storeTime;
    }

    public void setStoreTime(String storeTime) {
        this.storeTime = storeTime;
    }

    public int getSurplusTime() {
        return surplusTime;
    }

    public void setSurplusTime(int surplusTime) {
        this.surplusTime = surplusTime;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public int getUploadState() {
        return uploadState;
    }

    public void setUploadState(int uploadState) {
        this.uploadState = uploadState;
    }

    public double getVoltageRequirement() {
        return voltageRequirement;
    }

    public void setVoltageRequirement(double voltageRequirement) {
        this.voltageRequirement = voltageRequirement;
    }

    public String getCommunicationVersion() {
        return communicationVersion;
    }

    public void setCommunicationVersion(String communicationVersion) {
        this.communicationVersion = communicationVersion;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    /**
     * Reads serialnum (lowercase n), which is separate from serialNum.
     */
    public String getSerialnum() {
        return serialnum;
    }

    public void setSerialnum(String serialnum) {
        this.serialnum = serialnum;
    }

    /**
     * Builds a debug string, not JSON. Numbers and booleans print bare, string fields are wrapped
     * in single quotes, and a null string prints as 'null'. The first block of fields is in
     * roughly alphabetical order. telphone, queuingStatus, communicationVersion, flag and
     * serialnum follow at the end.
     */
    @Override
    public String toString() {
        // Example: on an object where only alarmCode is set to 3, the output begins
        // RealData{alarmCode=3, alarmInformation='null', alarmStatus=0, bVoltage=0.0, and
        // continues the same way.
        return "RealData{" +
                "alarmCode=" + alarmCode +
                ", alarmInformation='" + alarmInformation + '\'' +
                ", alarmStatus=" + alarmStatus +
                ", bVoltage=" + bVoltage +
                ", beforeAmmeterReading=" + beforeAmmeterReading +
                ", beforeChargeCardBalance=" + beforeChargeCardBalance +
                ", bmsCu=" + bmsCu +
                ", bmsVo=" + bmsVo +
                ", cVoltage=" + cVoltage +
                ", carConnectStatus=" + carConnectStatus +
                ", carNumber='" + carNumber + '\'' +
                ", chargeAmount=" + chargeAmount +
                ", chargeCardBalance=" + chargeCardBalance +
                ", chargeCardNumber='" + chargeCardNumber + '\'' +
                ", chargeCardType=" + chargeCardType +
                ", chargeCurrent=" + chargeCurrent +
                ", chargeVoltage=" + chargeVoltage +
                ", chargingMode=" + chargingMode +
                ", chargingPower=" + chargingPower +
                ", chargingStartTime='" + chargingStartTime + '\'' +
                ", chargingTime=" + chargingTime +
                ", chargingType=" + chargingType +
                ", chargingTypeParam=" + chargingTypeParam +
                ", currAmmeterReading=" + currAmmeterReading +
                ", currentDemand=" + currentDemand +
                ", currentSoc=" + currentSoc +
                ", equipmentStatus=" + equipmentStatus +
                ", gunNo='" + gunNo + '\'' +
                ", isCharging='" + isCharging + '\'' +
                ", licensePlateNumber='" + licensePlateNumber + '\'' +
                ", online=" + online +
                ", orderStatus='" + orderStatus + '\'' +
                ", pileName='" + pileName + '\'' +
                ", reservationAmount=" + reservationAmount +
                ", serialNum='" + serialNum + '\'' +
                ", serialNumber=" + serialNumber +
                ", serviceChargeAmount=" + serviceChargeAmount +
                ", startChargingType=" + startChargingType +
                ", stationName='" + stationName + '\'' +
                ", stop=" + stop +
                ", storeNumber=" + storeNumber +
                ", storeTime='" + storeTime + '\'' +
                ", surplusTime=" + surplusTime +
                ", totalAmount=" + totalAmount +
                ", uploadState=" + uploadState +
                ", voltageRequirement=" + voltageRequirement +
                ", telphone='" + telphone + '\'' +
                ", queuingStatus=" + queuingStatus +
                ", communicationVersion='" + communicationVersion + '\'' +
                ", flag='" + flag+  '\'' +
                ", serialnum='" + serialnum+ '\'' +
                '}';
    }

}
