/*
 * Holds a pricing rule made of ten numbered time and price slots, plus the pvElecPrice and
 * pvServicePrice strings, three BigDecimal amounts, and record data such as id, status, version,
 * orderTime and person. Each method reads or writes one field. Nothing here parses the slot
 * strings, checks that they are in order or sums the amounts, so those jobs fall to whoever reads
 * the rule.
 */
package com.zallavia.data.http.entity;

import java.math.BigDecimal;

public class ruleVo {
    /**
     * The slots are named one through ten, and each pairs a Time string with a Price string. The
     * pairs are linked only by name, so setting oneTime never changes onePrice.
     */
    private String eightPrice;
    private String eightTime;
    private String fivePrice;
    private String fiveTime;
    private String fourPrice;
    private String fourTime;
    /**
     * id is stored as text and is null until it is set.
     */
    private String id;
    private String nineTime;
    private String ninePrice;
    private String onePrice;
    private String oneTime;
    /**
     * orderTime is raw text and is not parsed into a date here.
     */
    private String orderTime;
    private String person;
    /**
     * pvElecPrice and pvServicePrice are kept as strings, separate from the BigDecimal
     * serviceAmount, and no value is copied between them.
     */
    private String pvElecPrice;
    private String pvServicePrice;
    private String sevenPrice;
    private String sevenTime;
    private String sixPrice;
    private String sixTime;
    /**
     * status is a bare int code with no named values in this class, and it reads 0 when unset.
     */
    private int status;
    private String tenPrice;
    private String tenTime;
    private String threePrice;
    private String threeTime;
    private String twoPrice;
    private String twoTime;
    /**
     * The three amounts are BigDecimal and start null, so a rule with no amounts returns null from
     * these getters, not zero.
     */
    private BigDecimal serviceAmount;
    private BigDecimal parkAmount;
    private BigDecimal orderAmount;
    /**
     * version is an opaque string; nothing here compares or increments it.
     */
    private String version;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the stored reference as is, which may be null.
     */
    public BigDecimal getServiceAmount() {
        return serviceAmount;
    }

    public void setServiceAmount(BigDecimal serviceAmount) {
        this.serviceAmount = serviceAmount;
    }

    public BigDecimal getParkAmount() {
        return parkAmount;
    }

    public void setParkAmount(BigDecimal parkAmount) {
        this.parkAmount = parkAmount;
    }

    public BigDecimal getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(BigDecimal orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getPerson() {
        return person;
    }

    public void setPerson(String person) {
        this.person = person;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    /**
     * Returns 0 when status was never set, the same as an explicit 0.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getOneTime() {
        return oneTime;
    }

    /**
     * Accepts any string, including null or an empty one, without parsing it as a time.
     */
    public void setOneTime(String oneTime) {
        this.oneTime = oneTime;
    }

    public String getOnePrice() {
        return onePrice;
    }

    /**
     * Prices stay strings, so any numeric work needs parsing by the caller, and a non-numeric
     * value passes through here unchecked.
     */
    public void setOnePrice(String onePrice) {
        this.onePrice = onePrice;
    }

    public String getTwoTime() {
        return twoTime;
    }

    public void setTwoTime(String twoTime) {
        this.twoTime = twoTime;
    }

    public String getTwoPrice() {
        return twoPrice;
    }

    public void setTwoPrice(String twoPrice) {
        this.twoPrice = twoPrice;
    }

    public String getThreeTime() {
        return threeTime;
    }

    public void setThreeTime(String threeTime) {
        this.threeTime = threeTime;
    }

    public String getThreePrice() {
        return threePrice;
    }

    public void setThreePrice(String threePrice) {
        this.threePrice = threePrice;
    }

    public String getFourTime() {
        return fourTime;
    }

    public void setFourTime(String fourTime) {
        this.fourTime = fourTime;
    }

    public String getFourPrice() {
        return fourPrice;
    }

    public void setFourPrice(String fourPrice) {
        this.fourPrice = fourPrice;
    }

    public String getFiveTime() {
        return fiveTime;
    }

    public void setFiveTime(String fiveTime) {
        this.fiveTime = fiveTime;
    }

    public String getFivePrice() {
        return fivePrice;
    }

    public void setFivePrice(String fivePrice) {
        this.fivePrice = fivePrice;
    }

    public String getSixTime() {
        return sixTime;
    }

    public void setSixTime(String sixTime) {
        this.sixTime = sixTime;
    }

    public String getSixPrice() {
        return sixPrice;
    }

    public void setSixPrice(String sixPrice) {
        this.sixPrice = sixPrice;
    }

    public String getSevenTime() {
        return sevenTime;
    }

    public void setSevenTime(String sevenTime) {
        this.sevenTime = sevenTime;
    }

    public String getSevenPrice() {
        return sevenPrice;
    }

    public void setSevenPrice(String sevenPrice) {
        this.sevenPrice = sevenPrice;
    }

    public String getEightTime() {
        return eightTime;
    }

    public void setEightTime(String eightTime) {
        this.eightTime = eightTime;
    }

    public String getEightPrice() {
        return eightPrice;
    }

    public void setEightPrice(String eightPrice) {
        this.eightPrice = eightPrice;
    }

    public String getNineTime() {
        return nineTime;
    }

    public void setNineTime(String nineTime) {
        this.nineTime = nineTime;
    }

    public String getNinePrice() {
        return ninePrice;
    }

    public void setNinePrice(String ninePrice) {
        this.ninePrice = ninePrice;
    }

    public String getTenTime() {
        return tenTime;
    }

    public void setTenTime(String tenTime) {
        this.tenTime = tenTime;
    }

    public String getTenPrice() {
        return tenPrice;
    }

    public void setTenPrice(String tenPrice) {
        this.tenPrice = tenPrice;
    }

    public String getPvElecPrice() {
        return pvElecPrice;
    }

    public void setPvElecPrice(String pvElecPrice) {
        this.pvElecPrice = pvElecPrice;
    }

    public String getPvServicePrice() {
        return pvServicePrice;
    }

    /**
     * The class defines no equals, hashCode or toString, so two rules with identical fields are
     * still different objects to equals.
     */
    public void setPvServicePrice(String pvServicePrice) {
        this.pvServicePrice = pvServicePrice;
    }

}
