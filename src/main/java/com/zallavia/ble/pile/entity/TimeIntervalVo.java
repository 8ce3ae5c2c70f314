package com.zallavia.ble.pile.entity;

/** A period of the terminal's time table: start time "HH:mm" and tier flag. */
public class TimeIntervalVo {
    String time;
    int flag;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
