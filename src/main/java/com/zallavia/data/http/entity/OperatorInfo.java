/*
 * Read-only operator record: tenant id and name plus two strings, spbm1 and spbm2, the same pair
 * that invoiceConfig carries, all exposed only through getters.
 */
package com.zallavia.data.http.entity;

import java.io.Serializable;

public class OperatorInfo implements Serializable {

    private String tenantId;
    private String tenantName;
    private String spbm1;
    private String spbm2;

    public String getTenantId() {
        return tenantId;
    }

    public String getTenantName() {
        return tenantName;
    }

    public String getSpbm1() {
        return spbm1;
    }

    public String getSpbm2() {
        return spbm2;
    }
}
