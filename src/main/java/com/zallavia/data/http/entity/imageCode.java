/*
 * Read-only pair of an image string and the verifyKey that goes with it.
 */
package com.zallavia.data.http.entity;

import java.io.Serializable;

public class imageCode implements Serializable {

    private String img;
    private String verifyKey;

    public String getImg() {
        return img;
    }

    public String getVerifyKey() {
        return verifyKey;
    }
}
