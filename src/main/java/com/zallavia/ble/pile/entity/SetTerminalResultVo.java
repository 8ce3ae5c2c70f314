/*
 * Holds valueName, AttrName and unitFlag strings plus an int result. The strings start as null and
 * result as 0.
 */
package com.zallavia.ble.pile.entity;

/**
 * 基本参数设置返回帧
 */
public class SetTerminalResultVo {
    String valueName;
    String AttrName;
    int result;
    String unitFlag;

    public String getUnitFlag() {
        return unitFlag;
    }

    public void setUnitFlag(String unitFlag) {
        this.unitFlag = unitFlag;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getAttrName() {
        return AttrName;
    }

    /**
     * The parameter differs from AttrName only in case, so this assignment reaches the field
     * without this.
     */
    public void setAttrName(String attrName) {
        AttrName = attrName;
    }

    public String getValueName() {
        return valueName;
    }

    public void setValueName(String valueName) {
        this.valueName = valueName;
    }
}
