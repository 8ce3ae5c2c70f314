/*
 * Read-only invoice settings: chargeRate and serviceRate as text, the same String form
 * InvoiceHistoryInfo uses, plus spbm1 and spbm2.
 */
package com.zallavia.data.http.entity;

import java.io.Serializable;

public class invoiceConfig implements Serializable {

    private String chargeRate;
    private String serviceRate;
    private String spbm1;
    private String spbm2;

    public String getChargeRate() {
        return chargeRate;
    }

    public String getServiceRate() {
        return serviceRate;
    }

    public String getSpbm1() {
        return spbm1;
    }

    public String getSpbm2() {
        return spbm2;
    }
}
