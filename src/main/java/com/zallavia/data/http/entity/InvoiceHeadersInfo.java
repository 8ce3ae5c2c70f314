/*
 * Holds one invoice header: id, invoice title, enterprise, nsrsbh and an int status. The id can
 * only be read, while title, enterprise, nsrsbh and status also have setters, so a header can be
 * edited in place and keep its id.
 */
package com.zallavia.data.http.entity;

import java.io.Serializable;

public class InvoiceHeadersInfo implements Serializable {

    private String id;
    private String invoiceTitle;
    private String enterprise;
    private String nsrsbh;
    private int status;

    public String getId() {
        return id;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public String getEnterprise() {
        return enterprise;
    }

    public String getNsrsbh() {
        return nsrsbh;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }

    public void setEnterprise(String enterprise) {
        this.enterprise = enterprise;
    }

    public void setNsrsbh(String nsrsbh) {
        this.nsrsbh = nsrsbh;
    }
}
