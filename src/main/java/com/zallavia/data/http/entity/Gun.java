/*
 * Describes one charging gun's state with an id, state of charge, remaining time, gun number,
 * serial number, status and hang-up flag, all set and read through plain accessors. It implements
 * Serializable, so a whole instance can be written out and read back with these fields.
 */
package com.zallavia.data.http.entity;

import java.io.Serializable;

public class Gun implements  Serializable{
    private String id;// feed.gun_v1,gun_v2,gun_v3,gun_v4,gun_c,gun_vc1, gun_vc2,gun_vc3,gun_vc4
    private int soc;//soc 1:gun_v soc:feed.gun_v, 2:gun_c soc:feed.gun_c
    /**
     * The explicit 0 matches the int default, so an unset gun reports no remaining time.
     */
    private int surplusTime = 0;
    /**
     * Kept as a String, so gun numbers 1 to 4 compare as text, not as ints.
     */
    private String gunNum; //飞腾透传反馈的枪口对应的充电桩枪号1: A枪 2: B枪 3: C枪  4: D枪
    private String serialnum;
    private String status;
    /**
     * Also a String, so check "0" or "1" with equals; it is null until set.
     */
    private String hangUp;//是否挂起 0：正常 1：挂起




    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getSoc() {
        return soc;
    }

    public void setSoc(int soc) {
        this.soc = soc;
    }

    public int getSurplusTime() {
        return surplusTime;
    }

    public void setSurplusTime(int surplusTime) {
        this.surplusTime = surplusTime;
    }

    public String getGunNum() {
        return gunNum;
    }

    public void setGunNum(String gunNum) {
        this.gunNum = gunNum;
    }

    public String getSerialnum() {
        return serialnum;
    }

    public void setSerialnum(String serialnum) {
        this.serialnum = serialnum;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getHangUp() {
        return hangUp;
    }

    public void setHangUp(String hangUp) {
        this.hangUp = hangUp;
    }
}
