package com.zallavia.data.http.entity;

import java.io.Serializable;

public class Card implements Serializable {

    private String account;
    private String accountName;
    private String address;
    private int balance;
    private int status;
    private int type;
    private String tenantName;

    public String getAccount() {
        return account;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getAddress() {
        return address;
    }

    public int getBalance() {
        return balance;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public String getTenantName() {
        return tenantName;
    }
}
