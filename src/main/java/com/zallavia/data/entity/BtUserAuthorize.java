/*
 * Serializable authorization record with serial numbers, a start time and an end time each held
 * both as a long and as a string, a role code and an update time. toString writes it out as Gson
 * JSON.
 */
package com.zallavia.data.entity;

import com.google.gson.Gson;
import java.io.Serializable;

public class BtUserAuthorize implements Serializable {

    private String serialnums;
    /**
     * The long and string forms of each time are separate fields. Setting one does not update the
     * other, so callers keep them in step.
     */
    private long startTime;
    private long endTime;
    private String startTimeStr;
    private String endTimeStr;
    private String roleCode;
    /**
     * No setter: Java code leaves it at 0, and only reflective filling, as by Gson or
     * deserialization, sets it.
     */
    private long updateTime;

    public String getSerialnums() {
        return serialnums;
    }

    public void setSerialnums(String serialnums) {
        this.serialnums = serialnums;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getStartTimeStr() {
        return startTimeStr;
    }

    public void setStartTimeStr(String startTimeStr) {
        this.startTimeStr = startTimeStr;
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }

    public void setEndTimeStr(String endTimeStr) {
        this.endTimeStr = endTimeStr;
    }

    public String getRoleCode() {
        return roleCode;
    }

    public void setRoleCode(String roleCode) {
        this.roleCode = roleCode;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    /**
     * The preferences keep lists of these as the JSON of toString.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
