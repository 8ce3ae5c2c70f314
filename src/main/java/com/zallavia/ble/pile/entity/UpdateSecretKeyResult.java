/*
 * Wraps a single int result, 0 until setResult is called.
 */
package com.zallavia.ble.pile.entity;

public class UpdateSecretKeyResult {
    int result;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
