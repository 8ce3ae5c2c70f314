/*
 * Carries a user registration record through plain getters and setters; toString prints only
 * serialnum, status and familyAccountNum.
 */
package com.zallavia.data.entity;

public class BtUserRegister {
    private String serialnum;
    private String uid;
    private String mobile;
    private String btDevice;
    /**
     * status is an Integer and stays null until set, while familyAccountNum is an int that
     * defaults to 0.
     */
    private Integer status;
    private int familyAccountNum;

    /**
     * Keys and values are joined with =, not a colon, e.g. {"serialnum"="A1", "status"=1,
     * "familyAccountNum"=2}. An unset status prints as null, and uid, mobile and btDevice are left
     * out.
     */
    @Override
    public String toString() {

        return  "{\"serialnum\"="+"\""+serialnum+"\""+
                ", \"status\"="+status+
                ", \"familyAccountNum\"="+familyAccountNum+"}";
    }

    public String getSerialnum() {
        return serialnum;
    }

    public void setSerialnum(String serialnum) {
        this.serialnum = serialnum;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getBtDevice() {
        return btDevice;
    }

    public void setBtDevice(String btDevice) {
        this.btDevice = btDevice;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public int getFamilyAccountNum() {
        return familyAccountNum;
    }

    public void setFamilyAccountNum(int familyAccountNum) {
        this.familyAccountNum = familyAccountNum;
    }
}
