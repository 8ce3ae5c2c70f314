/*
 * Serializable holder of an id, two mobile numbers, a serial number and a status, where only the
 * two mobile fields have setters.
 */
package com.zallavia.data.entity;

import com.google.gson.Gson;
import java.io.Serializable;

public class BtFamilyUser implements Serializable {

    private String id;
    private String mobile;
    private String serialnum;
    private int status;
    private String pMobile;

    public String getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSerialnum() {
        return serialnum;
    }

    public int getStatus() {
        return status;
    }

    public String getpMobile() {
        return pMobile;
    }

    public void setpMobile(String pMobile) {
        this.pMobile = pMobile;
    }

    /**
     * The preferences keep lists of these as the JSON of toString.
     */
    @Override
    public String toString() {
        // Gson names the JSON keys after the fields, so renaming pMobile or any other field
        // changes the stored JSON, and older JSON no longer fills that field.
        return new Gson().toJson(this);
    }
}
