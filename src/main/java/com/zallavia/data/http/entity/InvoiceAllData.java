/*
 * Holds invoice totals as three BigDecimal amounts: the total that may be invoiced, the
 * charging-fee part and the service-fee part. Each starts at BigDecimal.ZERO, so an instance that
 * is never filled reads zero rather than null. The setters store whatever they get, null included,
 * and nothing checks that the two parts add up to the total.
 */
package com.zallavia.data.http.entity;

import java.math.BigDecimal;

/**
 * 发票信息
 */
public class InvoiceAllData {
    /**
     * 可开发票总金额
     */
    private BigDecimal totalMoney = BigDecimal.ZERO;

    /**
     * 充电费金额
     */
    private BigDecimal totalElecMoney = BigDecimal.ZERO;

    /**
     * 服务费金额
     */
    private BigDecimal totalServiceMoney = BigDecimal.ZERO;

    public BigDecimal getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(BigDecimal totalMoney) {
        this.totalMoney = totalMoney;
    }

    public BigDecimal getTotalElecMoney() {
        return totalElecMoney;
    }

    public void setTotalElecMoney(BigDecimal totalElecMoney) {
        this.totalElecMoney = totalElecMoney;
    }

    public BigDecimal getTotalServiceMoney() {
        return totalServiceMoney;
    }

    public void setTotalServiceMoney(BigDecimal totalServiceMoney) {
        this.totalServiceMoney = totalServiceMoney;
    }
}
