/*
 * Mutable record with an id, serial number, log type, text context and table header, built either
 * empty or from all five values.
 */
package com.zallavia.data.entity;

/**
 * A record exported from a pile, kept in table EXPORT_RECORDS_LOG.
 */
public class updateLog {

    /**
     * Boxed, so null can mean no id yet; logType is boxed too and may be null.
     */
    private Long id;
    private String serialNum;
    private Integer logType;
    private String context;
    /**
     * Spelled tableHdaer, and its accessors follow that spelling, so callers must use these exact
     * names.
     */
    private String tableHdaer;

    public updateLog() {
    }

    public updateLog(Long id, String serialNum, Integer logType, String context, String tableHdaer) {
        this.id = id;
        this.serialNum = serialNum;
        this.logType = logType;
        this.context = context;
        this.tableHdaer = tableHdaer;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSerialNum() {
        return serialNum;
    }

    public void setSerialNum(String serialNum) {
        this.serialNum = serialNum;
    }

    public Integer getLogType() {
        return logType;
    }

    public void setLogType(Integer logType) {
        this.logType = logType;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getTableHdaer() {
        return tableHdaer;
    }

    public void setTableHdaer(String tableHdaer) {
        this.tableHdaer = tableHdaer;
    }
}
