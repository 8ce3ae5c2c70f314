/*
 * Carries a terminal setting reply for display: the item name, the value text, a unit flag and a
 * numeric result code.
 */
package com.zallavia.pile.blespp.entity;

public class SetTerminalResultVo {
    String AttrName;//	string		设置结果	回复str显示配置项
    String valueName;//	string		设置结果	回复str显示配置值

    int result=0;//	设置结果	result false	uint8	1:成功  2:失败 3:异常 4:禁止编辑

    public String getUnitFlag() {
        return unitFlag;
    }

    public void setUnitFlag(String unitFlag) {
        this.unitFlag = unitFlag;
    }

    /**
     * Declared after its accessors, which Java allows because field order does not affect methods.
     */
    String unitFlag;
    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getAttrName() {
        return AttrName;
    }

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
