/*
 * Read-only pair of an order number and a data string, each exposed by a getter.
 */
package com.zallavia.data.http.entity;

import java.io.Serializable;

public class sendStartChargeCmdVo implements Serializable {

    private String orderNum;
    private String data;

    public String getOrderNum() {
        return orderNum;
    }

    public String getData() {
        return data;
    }
}
