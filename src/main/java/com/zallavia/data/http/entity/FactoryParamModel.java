/*
 * Carries four factory settings as plain ints: the BMS version, given as 2 or 3 in its comment,
 * and three 0/1 flags for the alarm sound, clearing charge records and logging out the current
 * Bluetooth number. No setter checks its range, so any int is stored, and an instance that is
 * never filled reads 0 for every field.
 */
package com.zallavia.data.http.entity;

public class FactoryParamModel {
    //bms版本2 or 3
    private int bmsVersion;
    //声音报警 0 or 1
    private int alarmVoice;
    //充电信息记录清除 0 or 1
    private int clearRecord;
    //注销当前蓝牙号 0 or 1
    private int logout;

    public int getBmsVersion() {
        return bmsVersion;
    }

    public void setBmsVersion(int bmsVersion) {
        this.bmsVersion = bmsVersion;
    }

    public int getAlarmVoice() {
        return alarmVoice;
    }

    public void setAlarmVoice(int alarmVoice) {
        this.alarmVoice = alarmVoice;
    }

    public int getClearRecord() {
        return clearRecord;
    }

    public void setClearRecord(int clearRecord) {
        this.clearRecord = clearRecord;
    }

    public int getLogout() {
        return logout;
    }

    public void setLogout(int logout) {
        this.logout = logout;
    }
}
