/*
 * Carries a single request-parameter string as a request body; it is null until set.
 */
package com.zallavia.data.http.entity;

public class Body {
    private String reqParameter;

    public String getReqParameter() {
        return reqParameter;
    }

    public void setReqParameter(String reqParameter) {
        this.reqParameter = reqParameter;
    }
}
