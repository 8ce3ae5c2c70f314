package com.zallavia.pile.blespp.entity;

/**
 * Per-gun result of a terminal setting write.
 */
public class SetTerminalDataResult {
    int gunNo=0;//	枪号	gunNo false	uint8	枪头1 or 枪头2
    /**
     * 0 is the default before a reply is parsed and is not one of the listed codes.
     */
    int result=0;//	设置结果	result false	uint8	1:成功  2:失败 3:异常 4:禁止编辑

    public int getGunNo() {
        return gunNo;
    }

    public void setGunNo(int gunNo) {
        this.gunNo = gunNo;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
