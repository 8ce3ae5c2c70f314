package com.zallavia.data.http.entity;

import java.io.Serializable;

public class CodeFlag implements Serializable {

    private String codeContent;
    private int codeFlag;
    private String serialnum;

    public String getCodeContent() {
        return codeContent;
    }

    public int getCodeFlag() {
        return codeFlag;
    }

    public String getSerialnum() {
        return serialnum;
    }
}
