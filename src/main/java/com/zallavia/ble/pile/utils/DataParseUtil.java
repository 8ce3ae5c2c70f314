package com.zallavia.ble.pile.utils;

/** Parses numbers out of pile frames. */
public class DataParseUtil {

    /** Unsigned 16-bit value of a big-endian pair passed low byte first: (b[1], b[0]). */
    public static int convertTwoUnsignInt(byte low, byte high) {
        return ((high & 0xFF) << 8) | (low & 0xFF);
    }
}
