/*
 * Carries one charging station for lists and maps: identity, position, distance, gun and device
 * counts, price and parking text, image paths and a collect flag. Apart from getItemType, each
 * method only reads or writes one field, and no count or distance is derived from another. As a
 * MultiItemEntity it tells a multi-type list adapter which item layout to use. As Serializable it
 * can be passed whole wherever serialized objects are accepted.
 */
package com.zallavia.data.http.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * 站点列表数据包
 */
public class Station implements Serializable, MultiItemEntity {

    /**
     * Pinned, so the serialization identity stays the same when fields change instead of being
     * computed from the class shape.
     */
    private static final long serialVersionUID = 1L;
    private String id;
    private String name;
    private String address;
    /**
     * lgt and lat are stored as given; nothing here checks their range or uses them to compute
     * distance.
     */
    private double lgt;
    private double lat;
    private String telphone;//运营商商号
    /**
     * Distance is supplied from outside and kept as a float. This class neither computes it nor
     * states its unit.
     */
    private float distance;
    private int freeNums;//空闲枪数
    private int chargeNums;//在充枪数
    /**
     * The AC and DC counts are independent ints. Nothing keeps freeAc within acNum or freeDc
     * within dcNum, nothing makes sumNum equal any total of them, and unset counts read as 0.
     */
    private int acNum;
    private int dcNum;
    private int freeAc;
    private int freeDc;
    private int acGunNum;
    private int acOnlineNum;
    private int dcGunNum;
    private int dcOnlineNum;
    private int sumNum;
    /**
     * deviceSum is stored separately from the gun counts and is never derived from them.
     */
    private int deviceSum;
    /**
     * Starts false, so a station reads as not collected until setCollect(true) is called.
     */
    private boolean collect;


    /**
     * Price, parking and opening-hours values arrive as ready-made text, so this class does no
     * formatting or arithmetic on them.
     */
    private String groupPrice;//电费 + 服务费
    private String parkingInfo;//停车情报
    private String openingHours;//营业时间
    private String parkingFees;//停车收费
    /**
     * Image paths are plain strings and stay null when not provided.
     */
    private String logoPath;
    private String mapIconPath;//地图图标
    private String groupLogoPath;
    private String merchantName;//商户

    public int getFreeNums() {
        return freeNums;
    }

    public void setFreeNums(int freeNums) {
        this.freeNums = freeNums;
    }

    public int getChargeNums() {
        return chargeNums;
    }

    public void setChargeNums(int chargeNums) {
        this.chargeNums = chargeNums;
    }

    public String getTelphone() {
        return telphone;
    }

    /**
     * telphone is a free-form String, and no format is checked.
     */
    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public int getAcGunNum() {
        return acGunNum;
    }

    public void setAcGunNum(int acGunNum) {
        this.acGunNum = acGunNum;
    }

    public int getAcNum() {
        return acNum;
    }

    public void setAcNum(int acNum) {
        this.acNum = acNum;
    }

    public int getAcOnlineNum() {
        return acOnlineNum;
    }

    public void setAcOnlineNum(int acOnlineNum) {
        this.acOnlineNum = acOnlineNum;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean isCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public int getDcGunNum() {
        return dcGunNum;
    }

    public void setDcGunNum(int dcGunNum) {
        this.dcGunNum = dcGunNum;
    }

    public int getDcNum() {
        return dcNum;
    }

    public void setDcNum(int dcNum) {
        this.dcNum = dcNum;
    }

    public int getDcOnlineNum() {
        return dcOnlineNum;
    }

    public void setDcOnlineNum(int dcOnlineNum) {
        this.dcOnlineNum = dcOnlineNum;
    }

    public int getDeviceSum() {
        return deviceSum;
    }

    public void setDeviceSum(int deviceSum) {
        this.deviceSum = deviceSum;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public int getFreeAc() {
        return freeAc;
    }

    public void setFreeAc(int freeAc) {
        this.freeAc = freeAc;
    }

    public int getFreeDc() {
        return freeDc;
    }

    public void setFreeDc(int freeDc) {
        this.freeDc = freeDc;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLgt() {
        return lgt;
    }

    public void setLgt(double lgt) {
        this.lgt = lgt;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSumNum() {
        return sumNum;
    }

    public void setSumNum(int sumNum) {
        this.sumNum = sumNum;
    }

    public String getLogoPath() {
        return logoPath;
    }

    public void setLogoPath(String logoPath) {
        this.logoPath = logoPath;
    }

    public String getMapIconPath() {
        return mapIconPath;
    }

    public void setMapIconPath(String mapIconPath) {
        this.mapIconPath = mapIconPath;
    }

    public String getGroupLogoPath() {
        return groupLogoPath;
    }

    public void setGroupLogoPath(String groupLogoPath) {
        this.groupLogoPath = groupLogoPath;
    }

    public String getGroupPrice() {
        return groupPrice;
    }

    public void setGroupPrice(String groupPrice) {
        this.groupPrice = groupPrice;
    }

    public String getParkingFees() {
        return parkingFees;
    }

    public void setParkingFees(String parkingFees) {
        this.parkingFees = parkingFees;
    }

    public String getParkingInfo() {
        return parkingInfo;
    }

    public void setParkingInfo(String parkingInfo) {
        this.parkingInfo = parkingInfo;
    }

    public String getOpeningHours() {
        return openingHours;
    }

    public void setOpeningHours(String openingHours) {
        this.openingHours = openingHours;
    }

    /**
     * Always returns 1, so every Station maps to the same item type. Other item kinds in the same
     * list can be told apart only if they return a different value.
     */
    @Override
    public int getItemType() {
        return 1;
    }
}
