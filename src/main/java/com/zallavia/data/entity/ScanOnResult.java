/*
 * Holds a scan result string, a serial number and a boolean flag named isQR_CODE.
 */
package com.zallavia.data.entity;

public class ScanOnResult {
    boolean isQR_CODE;
    String result;
    String serialnum;

    /**
     * The flag's accessors are isQR_CODE() and setQR_CODE(boolean); the flag stays false until
     * set.
     */
    public boolean isQR_CODE() {
        return isQR_CODE;
    }

    public void setQR_CODE(boolean QR_CODE) {
        isQR_CODE = QR_CODE;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getSerialnum() {
        return serialnum;
    }

    public void setSerialnum(String serialnum) {
        this.serialnum = serialnum;
    }
}
