package com.zallavia.ble.pile.utils;

/**
 * Table-driven CRC-16 of the pile frames (reflected polynomial 0xA001, initial value 0xFFFF),
 * computed over the frame from the header up to the end of the body.
 */
public class CRC16Table {

    private static final int[] TABLE = new int[256];

    static {
        for (int i = 0; i < 256; i++) {
            int crc = i;
            for (int j = 0; j < 8; j++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xA001 : crc >>> 1;
            }
            TABLE[i] = crc;
        }
    }

    public static int calcCrc16(byte[] data) {
        int crc = 0xFFFF;
        for (byte b : data) {
            crc = (crc >>> 8) ^ TABLE[(crc ^ b) & 0xFF];
        }
        return crc & 0xFFFF;
    }
}
