/*
 * Holds one order record: orderNum and an int orderId, status and charge type as text, the
 * account, device and gun details, group and tenant, a logo path, location from province down to
 * address, three long timestamps, and numbers for charge time, power, money, total and the vo, cu
 * and power values. Only orderNum, serialnum, deviceSerialnum, groupName, updateTime, chargeTime,
 * chargePower and orderMoney have setters, so these parts can be changed in place; the rest are
 * read-only.
 */
package com.zallavia.data.http.entity;

import java.io.Serializable;

public class Order implements Serializable {

    private String orderNum;
    private int orderId;
    private String status;
    private String chargeType;
    private String account;
    private String serialnum;
    private String deviceSerialnum;
    private String deviceName;
    private String deviceType;
    private String deviceTypeName;
    private String deviceGun;
    /**
     * gunNo is a String here, while Device keeps gunNo as an Integer, so comparing the two needs a
     * conversion such as String.valueOf.
     */
    private String gunNo;
    private String groupName;
    private String tenantName;
    private String logoPath;
    private String province;
    private String city;
    private String district;
    private String address;
    /**
     * time, createTime and updateTime are primitive longs that are 0 when never set; only
     * updateTime has a setter.
     */
    private long time;
    private long createTime;
    private long updateTime;
    private int chargeTime;
    /**
     * Money and power are primitive floats, unlike the BigDecimal amounts in InvoiceInfo, so they
     * keep only about seven significant digits and read as 0.0 when never set.
     */
    private float chargePower;
    private float orderMoney;
    private float totalAmount;
    private float vo;
    private float cu;
    private float power;

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public int getOrderId() {
        return orderId;
    }

    public String getStatus() {
        return status;
    }

    public String getChargeType() {
        return chargeType;
    }

    public String getAccount() {
        return account;
    }

    public String getSerialnum() {
        return serialnum;
    }

    public void setSerialnum(String serialnum) {
        this.serialnum = serialnum;
    }

    public String getDeviceSerialnum() {
        return deviceSerialnum;
    }

    public void setDeviceSerialnum(String deviceSerialnum) {
        this.deviceSerialnum = deviceSerialnum;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getDeviceTypeName() {
        return deviceTypeName;
    }

    public String getDeviceGun() {
        return deviceGun;
    }

    public String getGunNo() {
        return gunNo;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getTenantName() {
        return tenantName;
    }

    public String getLogoPath() {
        return logoPath;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }

    public long getTime() {
        return time;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getChargeTime() {
        return chargeTime;
    }

    public void setChargeTime(int chargeTime) {
        this.chargeTime = chargeTime;
    }

    public float getChargePower() {
        return chargePower;
    }

    public void setChargePower(float chargePower) {
        this.chargePower = chargePower;
    }

    public float getOrderMoney() {
        return orderMoney;
    }

    public void setOrderMoney(float orderMoney) {
        this.orderMoney = orderMoney;
    }

    public float getTotalAmount() {
        return totalAmount;
    }

    public float getVo() {
        return vo;
    }

    public float getCu() {
        return cu;
    }

    public float getPower() {
        return power;
    }
}
