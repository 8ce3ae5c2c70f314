/*
 * Holds a merchant's id, tenant name, address and telephone; the id has a getter only, while the
 * other three also have setters, so they can be edited and the id is left unchanged by the public
 * methods.
 */
package com.zallavia.data.http.entity;

import java.io.Serializable;

public class Merchant implements Serializable {

    private String id;
    private String tenantName;
    private String address;
    private String telphone;

    public String getId() {
        return id;
    }

    public String getTenantName() {
        return tenantName;
    }

    public void setTenantName(String tenantName) {
        this.tenantName = tenantName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }
}
