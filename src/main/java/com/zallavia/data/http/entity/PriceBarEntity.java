/*
 * Holds one priced time span of a day and works out that span's share of the whole day from
 * "start~end" text. setTimeQuantum fills timeLast, timeNext and percent from that text. A later
 * call to setTimeLast, setTimeNext or setPercent overrides the value it derived.
 */
package com.zallavia.data.http.entity;

import com.zallavia.utils.logger.KHLogger;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.jsoup.helper.StringUtil;

public class PriceBarEntity {
    private float price;
    private String timeQuantum;
    private String timeLast;
    private String timeNext;
    private float percent;
    /**
     * Parses hours and minutes only, so both ends fall on the same base day and their difference
     * is a duration inside that day.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
    private double serviceAmount;

    public double getServiceAmount() {
        return serviceAmount;
    }

    public void setServiceAmount(double serviceAmount) {
        this.serviceAmount = serviceAmount;
    }

    public String getTimeLast() {
        return timeLast;
    }

    public void setTimeLast(String timeLast) {
        this.timeLast = timeLast;
    }

    public String getTimeNext() {
        return timeNext;
    }

    public void setTimeNext(String timeNext) {
        this.timeNext = timeNext;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public String getTimeQuantum() {
        return timeQuantum;
    }

    public void setTimeQuantum(String timeQuantum) {
        try {
            if (!StringUtil.isBlank(timeQuantum) && timeQuantum.contains("~")) {
                String[] time = timeQuantum.split("~");
                Date start = sdf.parse(timeLast = time[0]);
                Date end = sdf.parse(timeNext = time[1]);
                // a range crossing midnight is cut off at the end of the day
                if (end.getTime() < start.getTime()) {
                    end = sdf.parse("24:00");
                }
                // Example: "08:00~14:00" gives 6 h / 24 h = 0.25. For "22:00~06:00" the end is
                // reset to 24:00, which gives 2 h / 24 h ≈ 0.083.
                percent = (end.getTime() - start.getTime()) * 1.0f / (24 * 3600 * 1000);
            } else
                KHLogger.e("时间段解析错误");
        } catch (Exception e) {
            KHLogger.e("时间段解析错误");
        }
        // Stored even when parsing fails. In that case percent keeps its earlier value, though
        // timeLast may already hold the new start.
        this.timeQuantum = timeQuantum;
    }

    public float getPercent() {
        return percent;
    }

    public void setPercent(float percent) {
        this.percent = percent;
    }
}
