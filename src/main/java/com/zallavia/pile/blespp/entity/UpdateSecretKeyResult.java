package com.zallavia.pile.blespp.entity;

/**
 * Result of a secret key update. 0 means not yet set.
 */
public class UpdateSecretKeyResult {
int result=0;//	秘钥更新结果	result false	uint8	1:成功；2:失败

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
