/*
 * Holds one parsed unit of a message: its two-byte flag, its length and its content bytes.
 * ZallaviaUtil fills all three and sets UnitLen to the content length.
 */
package com.zallavia.pile.blespp.util;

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
