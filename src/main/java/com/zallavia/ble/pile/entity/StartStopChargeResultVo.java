/*
 * Plain holder for the fields of a start or stop reply: gun number, request type, result, failure
 * reason and serial number. Each field is read and written through its own getter and setter with
 * no checks. All fields are package-private, so code in this package can also set them directly.
 */
package com.zallavia.ble.pile.entity;

/** The pile's answer (0x87) to a start or stop request. */
public class StartStopChargeResultVo {
    int gunNo;
    int type;
    int result;
    int failReason;
    String serialNumber;

    public int getGunNo() {
        return gunNo;
    }

    public void setGunNo(int gunNo) {
        this.gunNo = gunNo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getFailReason() {
        return failReason;
    }

    public void setFailReason(int failReason) {
        this.failReason = failReason;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }
}
