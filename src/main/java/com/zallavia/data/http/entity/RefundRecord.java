/*
 * Describes one refund application: who filed it, which merchant it belongs to, the balance before
 * and after, the receiving accounts and its status code. Apart from getStatusText, each method
 * only reads or writes one field. The REFUND_STATUS_ constants name the status codes.
 * getStatusText turns the current code into a display label, and any code it does not list gets
 * the label the status comment gives -1.
 */
package com.zallavia.data.http.entity;

import java.math.BigDecimal;

public class RefundRecord {
    /**
     * These constants cover -1, 1, 2, 3, 4 and 6, the same codes getStatusText handles. Codes 0, 5
     * and 7, named in the status comment, have no constant here.
     */
    public static final int REFUND_STATUS_ALL = -1;
    public static final int REFUND_STATUS_CANCLED = 1;
    public static final int REFUND_STATUS_REFUNDING = 2;
    public static final int REFUND_STATUS_REFUNDED = 3;
    public static final int REFUND_STATUS_REJECTED = 4;
    public static final int REFUND_STATUS_SETTLEMENT = 6;

    /**
     * The amounts are BigDecimal and start null, so check for null before doing arithmetic or
     * comparisons.
     */
    private BigDecimal afterMoney;//后余额
    /**
     * Times and dates are kept as raw strings; nothing here parses them or checks their format.
     */
    private String applyTime;//申请时间
    private BigDecimal beforeMoney;//申请前余额
    private String endDate;//结束时间
    private String id;
    private String tenantId;//商户ID
    private String tenantName;//商户名称
    /**
     * There are three separate receiving accounts, and the class sets no rule on which of them is
     * filled.
     */
    private String receiveAccountAlipay;//接收账号 - 支付宝
    private String receiveAccountUnionpay;//接收账号 - 银联
    private String receiveAccountWechat;//接收账号 - 微信
    private String receivePerson;//接收人
    private String refundAccount;//退款账号
    /**
     * Any int is accepted; setRefundModel does not enforce the listed codes.
     */
    private int refundModel;//退款方式 :0-存储到虚拟余额;1-充值到实体卡里面;2-线下退款(线下退款之后,虚拟余额不会增加)
    private BigDecimal refundMoney;//退款金额
    private String refundPerson;//提交人
    private String refundSerial;//退款编号
    private String remark;//备注
    private String startDate;//开始时间
    private int status;//退款状态:-1-全部 0-申请 1-平台取消 2-申请退款 3-退款成功 4-平台驳回 5-商户取消 6-待结算 7-拒绝
    /**
     * These are boxed Long values, so they may be null, and unboxing a null into a long throws
     * NullPointerException.
     */
    private Long createTime;
    private Long updateTime;


    public BigDecimal getAfterMoney() {
        return afterMoney;
    }

    public void setAfterMoney(BigDecimal afterMoney) {
        this.afterMoney = afterMoney;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public BigDecimal getBeforeMoney() {
        return beforeMoney;
    }

    public void setBeforeMoney(BigDecimal beforeMoney) {
        this.beforeMoney = beforeMoney;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getTenantName() {
        return tenantName;
    }

    public void setTenantName(String tenantName) {
        this.tenantName = tenantName;
    }

    public String getReceiveAccountAlipay() {
        return receiveAccountAlipay;
    }

    public void setReceiveAccountAlipay(String receiveAccountAlipay) {
        this.receiveAccountAlipay = receiveAccountAlipay;
    }

    public String getReceiveAccountUnionpay() {
        return receiveAccountUnionpay;
    }

    public void setReceiveAccountUnionpay(String receiveAccountUnionpay) {
        this.receiveAccountUnionpay = receiveAccountUnionpay;
    }

    public String getReceiveAccountWechat() {
        return receiveAccountWechat;
    }

    public void setReceiveAccountWechat(String receiveAccountWechat) {
        this.receiveAccountWechat = receiveAccountWechat;
    }

    public String getReceivePerson() {
        return receivePerson;
    }

    public void setReceivePerson(String receivePerson) {
        this.receivePerson = receivePerson;
    }

    public String getRefundAccount() {
        return refundAccount;
    }

    public void setRefundAccount(String refundAccount) {
        this.refundAccount = refundAccount;
    }

    public int getRefundModel() {
        return refundModel;
    }

    public void setRefundModel(int refundModel) {
        this.refundModel = refundModel;
    }

    public BigDecimal getRefundMoney() {
        return refundMoney;
    }

    public void setRefundMoney(BigDecimal refundMoney) {
        this.refundMoney = refundMoney;
    }

    public String getRefundPerson() {
        return refundPerson;
    }

    public void setRefundPerson(String refundPerson) {
        this.refundPerson = refundPerson;
    }

    public String getRefundSerial() {
        return refundSerial;
    }

    public void setRefundSerial(String refundSerial) {
        this.refundSerial = refundSerial;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }
    /**
     * Starts from the label the status comment gives -1 and replaces it only for codes 1, 2, 3, 4
     * and 6. So status 5 returns that default label, while status 6 returns 待结算.
     */
    public String getStatusText(){
        // The local variable shadows the field, which is why the switch reads this.status.
        String status = "全部";
        switch (this.status) {
            case 1:
                status = "已取消";
                break;
            case 2:
                status = "取消退款";
                break;
            case 3:
                status = "退款成功";
                break;
            case 4:
                status = "已驳回";
                break;
            case 6:
                status = "待结算";
                break;
        }
        // Never returns null, because every path leaves one of the fixed labels in status.
        return status;
    }
}
