/*
 * Read-only carrier of three strings, codeContent, codeFlag and serialnum, exposed only through
 * getters; each stays null unless something fills the private field.
 */
package com.zallavia.data.http.entity;

import java.io.Serializable;

public class CodeFlag implements Serializable {

    private String codeContent;
    private String codeFlag;
    private String serialnum;

    public String getCodeContent() {
        return codeContent;
    }

    public String getCodeFlag() {
        return codeFlag;
    }

    public String getSerialnum() {
        return serialnum;
    }
}
