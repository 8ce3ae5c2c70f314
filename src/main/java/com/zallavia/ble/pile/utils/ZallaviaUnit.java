/*
 * Holds one unit split out by ZallaviaUtil.getAllUnitBluetooth: its two-byte flag, its length and
 * its content bytes. The setters store the given arrays as passed, and nothing here checks that
 * UnitLen matches UnitContent.length.
 */
package com.zallavia.ble.pile.utils;

public class ZallaviaUnit {
    byte [] unitFlag;
    int UnitLen;
    byte [] UnitContent;

    public byte[] getUnitFlag() {
        return unitFlag;
    }

    public void setUnitFlag(byte[] unitFlag) {
        this.unitFlag = unitFlag;
    }

    public int getUnitLen() {
        return UnitLen;
    }

    public void setUnitLen(int unitLen) {
        UnitLen = unitLen;
    }

    public byte[] getUnitContent() {
        return UnitContent;
    }

    public void setUnitContent(byte[] unitContent) {
        UnitContent = unitContent;
    }
}
