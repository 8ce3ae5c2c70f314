/*
 * Read-only record of an account: number, holder name, address, balance, status, type and owning
 * tenant. No setters exist, so code using this class through its getters can only read it.
 */
package com.zallavia.data.http.entity;

import java.io.Serializable;

public class Card implements Serializable {

    private String account;
    private String accountName;
    private String address;
    /**
     * A primitive double, so a missing balance reads as 0.0 rather than null.
     */
    private double balance;
    private String status;
    private String type;
    private String tenantName;
    private String tenantId;

    public String getAccount() {
        return account;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getAddress() {
        return address;
    }

    public double getBalance() {
        return balance;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public String getTenantName() {
        return tenantName;
    }

    public String getTenantId() {
        return tenantId;
    }
}
