/*
 * Describes one device as read-only data: its identity (two serial numbers, name, type and group),
 * owning tenant and telephone, online state and version, electrical ratings, and nested Gun, Card
 * and BtFamilyUser lists plus one BtUserRegister and a rule map. Every field has a getter and none
 * has a setter. The getters return the stored lists and objects themselves, so a change made to a
 * returned list is seen by every other reader of the same Device.
 */
package com.zallavia.data.http.entity;

import com.google.gson.internal.LinkedTreeMap;
import com.zallavia.data.entity.BtFamilyUser;
import com.zallavia.data.entity.BtUserRegister;
import java.io.Serializable;
import java.util.List;

public class Device implements Serializable {

    private String serialnum;
    private String deviceSerialnum;
    private String name;
    private String typeId;
    private String typeName;
    private String deviceType;
    private String groupId;
    private String groupName;
    private String address;
    private String tenantId;
    private String tenantName;
    private String telphone;
    private String communicationVersion;
    /**
     * Primitive ints default to 0 when never set, so a 0 here cannot be told apart from a missing
     * value; gunNo below is boxed and stays null instead.
     */
    private int online;
    private int version;
    private Integer gunNo;
    private int sourceType;
    private int defaultSourceVo;
    /**
     * The ratings and power are boxed Float, so each may be null; reading one into a primitive
     * float without a null check throws.
     */
    private Float ratedVo;
    private Float ratedCu;
    private Float ratedPower;
    private Float power;
    private List<Gun> guns;
    private List<Card> accountList;
    private List<BtFamilyUser> btFamilyUserList;
    private BtUserRegister btUserRegister;
    /**
     * Gson's LinkedTreeMap keeps keys in insertion order; its values are plain Objects, so callers
     * must cast each one to the type they expect.
     */
    private LinkedTreeMap<String, Object> ruleMap;

    public String getSerialnum() {
        return serialnum;
    }

    public String getDeviceSerialnum() {
        return deviceSerialnum;
    }

    public String getName() {
        return name;
    }

    public String getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getAddress() {
        return address;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getTenantName() {
        return tenantName;
    }

    public String getTelphone() {
        return telphone;
    }

    public String getCommunicationVersion() {
        return communicationVersion;
    }

    public int getOnline() {
        return online;
    }

    public int getVersion() {
        return version;
    }

    public Integer getGunNo() {
        return gunNo;
    }

    public int getSourceType() {
        return sourceType;
    }

    public int getDefaultSourceVo() {
        return defaultSourceVo;
    }

    public Float getRatedVo() {
        return ratedVo;
    }

    public Float getRatedCu() {
        return ratedCu;
    }

    public Float getRatedPower() {
        return ratedPower;
    }

    public Float getPower() {
        return power;
    }

    public List<Gun> getGuns() {
        return guns;
    }

    public List<Card> getAccountList() {
        return accountList;
    }

    public List<BtFamilyUser> getBtFamilyUserList() {
        return btFamilyUserList;
    }

    public BtUserRegister getBtUserRegister() {
        return btUserRegister;
    }

    public LinkedTreeMap<String, Object> getRuleMap() {
        return ruleMap;
    }
}
