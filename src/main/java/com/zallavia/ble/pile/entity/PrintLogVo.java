package com.zallavia.ble.pile.entity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** One log line printed by the pile, stamped with the time it arrived. */
public class PrintLogVo {
    String time;
    String context;

    public PrintLogVo(String context) {
        this.time = new SimpleDateFormat("HH:mm:ss.SSS", Locale.getDefault()).format(new Date());
        this.context = context;
    }

    public String getTime() {
        return time;
    }

    public String getContext() {
        return context;
    }

    @Override
    public String toString() {
        return time + " " + context + "\n";
    }
}
