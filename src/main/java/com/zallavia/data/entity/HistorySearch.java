/*
 * Mutable holder that can be built empty or from all five values: id, key, userNo, state and
 * createTime.
 */
package com.zallavia.data.entity;

import java.util.Date;

/**
 * A search key a user entered, kept in table HISTORY_SEARCH.
 */
public class HistorySearch {

    /**
     * Boxed, so null stands for no id yet.
     */
    private Long id;
    private String key;
    private String userNo;
    /**
     * A Boolean, so it can hold null as well as true and false; unboxing a null state into a
     * boolean throws NullPointerException.
     */
    private Boolean state;
    /**
     * setCreateTime stores the Date object it is given, not a copy, so later changes to that Date
     * show up here.
     */
    private Date createTime;

    public HistorySearch() {
    }

    public HistorySearch(Long id, String key, String userNo, Boolean state, Date createTime) {
        this.id = id;
        this.key = key;
        this.userNo = userNo;
        this.state = state;
        this.createTime = createTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public Boolean getState() {
        return state;
    }

    public void setState(Boolean state) {
        this.state = state;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
