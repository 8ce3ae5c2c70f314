/*
 * Pairs a String code with a NewVersion payload; here the code is text, not the int that Response
 * uses.
 */
package com.zallavia.data.http.entity;

import java.io.Serializable;

public class NewVersionData implements Serializable {

    private String code;
    private NewVersion data;

    public String getCode() {
        return code;
    }

    public NewVersion getData() {
        return data;
    }
}
