/*
 * Serializable rule with a version, a times array and eight string amounts from jprice to
 * gservice; every field has a getter and a setter.
 */
package com.zallavia.data.entity;

import java.io.Serializable;

public class issueRule implements Serializable {

    private String version;
    /**
     * getTimes and setTimes pass the array itself, so changing its elements after either call
     * changes this rule.
     */
    private String[] times;
    /**
     * Amounts are kept as strings, so callers parse them; nothing here checks that they are
     * present or numeric.
     */
    private String jprice;
    private String fprice;
    private String pprice;
    private String gprice;
    private String jservice;
    private String fservice;
    private String pservice;
    private String gservice;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String[] getTimes() {
        return times;
    }

    public void setTimes(String[] times) {
        this.times = times;
    }

    public String getJprice() {
        return jprice;
    }

    public void setJprice(String jprice) {
        this.jprice = jprice;
    }

    public String getFprice() {
        return fprice;
    }

    public void setFprice(String fprice) {
        this.fprice = fprice;
    }

    public String getPprice() {
        return pprice;
    }

    public void setPprice(String pprice) {
        this.pprice = pprice;
    }

    public String getGprice() {
        return gprice;
    }

    public void setGprice(String gprice) {
        this.gprice = gprice;
    }

    public String getJservice() {
        return jservice;
    }

    public void setJservice(String jservice) {
        this.jservice = jservice;
    }

    public String getFservice() {
        return fservice;
    }

    public void setFservice(String fservice) {
        this.fservice = fservice;
    }

    public String getPservice() {
        return pservice;
    }

    public void setPservice(String pservice) {
        this.pservice = pservice;
    }

    public String getGservice() {
        return gservice;
    }

    public void setGservice(String gservice) {
        this.gservice = gservice;
    }

    /** JSON: the last issued rule is kept as this JSON (SPProvider.saveLastRule) and read back with Gson. */
    @Override
    public String toString() {
        // Gson takes the JSON keys from the field names, so renaming a field leaves a stored
        // rule's value for it unread. Fields left null are left out of the JSON.
        return new com.google.gson.Gson().toJson(this);
    }
}
