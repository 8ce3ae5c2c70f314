/*
 * Holds one price-rule version: a name, a merchant id, two prices kept as strings, and a list of
 * rule entries whose element type T is chosen by the code that builds it.
 */
package com.zallavia.data.entity;

import java.util.ArrayList;

public class PriceRuleVersion<T> {
    String versionName;
    String merchantId;
    String pvElecPrice;

    /**
     * These accessors sit above the pvServicePrice field declaration; member order has no effect
     * in Java.
     */
    public String getPvServicePrice() {
        return pvServicePrice;
    }

    public void setPvServicePrice(String pvServicePrice) {
        this.pvServicePrice = pvServicePrice;
    }

    String pvServicePrice;
    /**
     * Has no initialiser, so getRuleDatas() returns null until setRuleDatas is called, and callers
     * must check before iterating.
     */
    ArrayList<T> ruleDatas;

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getPvElecPrice() {
        return pvElecPrice;
    }

    public void setPvElecPrice(String pvElecPrice) {
        this.pvElecPrice = pvElecPrice;
    }

    public ArrayList<T> getRuleDatas() {
        return ruleDatas;
    }

    public void setRuleDatas(ArrayList<T> ruleDatas) {
        this.ruleDatas = ruleDatas;
    }
}
