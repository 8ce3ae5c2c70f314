/*
 * Serializable holder whose getter returns its byte array itself, not a copy.
 */
package com.zallavia.data.entity;

import java.io.Serializable;

public class binData implements Serializable {

    private byte[] data;

    public byte[] getData() {
        return data;
    }
}
