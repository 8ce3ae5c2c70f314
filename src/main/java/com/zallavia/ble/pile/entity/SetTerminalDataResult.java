/*
 * Pairs a gunNo with a result code; both are plain ints with no checks.
 */
package com.zallavia.ble.pile.entity;

/**
 * 基本参数设置返回帧
 */
public class SetTerminalDataResult {
    int gunNo;
    int result;

    public int getGunNo() {
        return gunNo;
    }

    public void setGunNo(int gunNo) {
        this.gunNo = gunNo;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
