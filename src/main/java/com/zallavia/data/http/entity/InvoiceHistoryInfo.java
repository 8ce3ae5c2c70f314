/*
 * Holds one invoice request record: its id and reqNo, merchant and group, three amounts and two
 * rates, invoice and bill types, a status, the buyer's name, enterprise, nsrsbh, contact and bank
 * details, the covered orderNums, the resulting invoiceUrl, a remark and a creation time. Most
 * fields have a getter and a setter; id, reqNo, status, invoiceUrl, remark and createTime have
 * getters only, so the public methods can read but never change them.
 */
package com.zallavia.data.http.entity;

import java.io.Serializable;
import java.math.BigDecimal;

public class InvoiceHistoryInfo implements Serializable {

    private String id;
    private String reqNo;
    private String merchantId;
    private String merchantName;
    private String groupId;
    private String groupName;
    /**
     * money, chargeAmount and serviceAmount are BigDecimal, so a value such as 12.30 keeps its
     * exact digits and scale; each is null if never set, and calling add on a null one throws a
     * NullPointerException.
     */
    private BigDecimal money;
    private BigDecimal chargeAmount;
    private BigDecimal serviceAmount;
    /**
     * Rates are kept as text, so any arithmetic with them first needs a parse, for example new
     * BigDecimal(chargeRate).
     */
    private String chargeRate;
    private String serviceRate;
    /**
     * invoiceType, billType and status are primitive ints that read as 0 when never set; only
     * invoiceType and billType can be changed through setters.
     */
    private int invoiceType;
    private int billType;
    private int status;
    /**
     * Every field from userName through account has a setter, so a record can be filled one field
     * at a time through the public methods.
     */
    private String userName;
    private String enterprise;
    private String nsrsbh;
    private String mobile;
    private String mailbox;
    private String address;
    private String telephone;
    private String bank;
    private String account;
    /**
     * orderNums is one String, not a list, so all the orders it covers are held as a single text
     * value.
     */
    private String orderNums;
    private String invoiceUrl;
    private String remark;
    /**
     * A primitive long that reads as 0 when never set; unlike the string times in FeedBack, it is
     * a number.
     */
    private long createTime;

    public String getId() {
        return id;
    }

    public String getReqNo() {
        return reqNo;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public BigDecimal getMoney() {
        return money;
    }

    public void setMoney(BigDecimal money) {
        this.money = money;
    }

    public BigDecimal getChargeAmount() {
        return chargeAmount;
    }

    public void setChargeAmount(BigDecimal chargeAmount) {
        this.chargeAmount = chargeAmount;
    }

    public BigDecimal getServiceAmount() {
        return serviceAmount;
    }

    public void setServiceAmount(BigDecimal serviceAmount) {
        this.serviceAmount = serviceAmount;
    }

    public String getChargeRate() {
        return chargeRate;
    }

    public void setChargeRate(String chargeRate) {
        this.chargeRate = chargeRate;
    }

    public String getServiceRate() {
        return serviceRate;
    }

    public void setServiceRate(String serviceRate) {
        this.serviceRate = serviceRate;
    }

    public int getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(int invoiceType) {
        this.invoiceType = invoiceType;
    }

    public int getBillType() {
        return billType;
    }

    public void setBillType(int billType) {
        this.billType = billType;
    }

    public int getStatus() {
        return status;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getEnterprise() {
        return enterprise;
    }

    public void setEnterprise(String enterprise) {
        this.enterprise = enterprise;
    }

    public String getNsrsbh() {
        return nsrsbh;
    }

    public void setNsrsbh(String nsrsbh) {
        this.nsrsbh = nsrsbh;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMailbox() {
        return mailbox;
    }

    public void setMailbox(String mailbox) {
        this.mailbox = mailbox;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getOrderNums() {
        return orderNums;
    }

    public void setOrderNums(String orderNums) {
        this.orderNums = orderNums;
    }

    public String getInvoiceUrl() {
        return invoiceUrl;
    }

    public String getRemark() {
        return remark;
    }

    public long getCreateTime() {
        return createTime;
    }
}
