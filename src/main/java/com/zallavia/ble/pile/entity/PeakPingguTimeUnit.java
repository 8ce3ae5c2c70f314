package com.zallavia.ble.pile.entity;

/** One period of a pile's price rule: its start time "HH:mm" and its tier flag (0 J, 1 F, 2 P, 3 G). */
public class PeakPingguTimeUnit {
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
