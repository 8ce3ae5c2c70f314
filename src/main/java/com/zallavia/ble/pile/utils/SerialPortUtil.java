package com.zallavia.ble.pile.utils;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Byte conversions for the pile's serial frames. Multi-byte numbers are big-endian (high byte
 * first), as the frame builders and parsers in AnalysisService expect.
 */
public class SerialPortUtil {

    public static byte[] byteToBytes(byte b) {
        return new byte[]{b};
    }

    public static byte[] byteToBytes(int b) {
        return new byte[]{(byte) b};
    }

    public static int byteToInt(byte b) {
        return b & 0xFF;
    }

    public static byte[] shortToBytes2(short s) {
        return new byte[]{(byte) (s >> 8), (byte) s};
    }

    public static short bytesToShort2(byte[] b) {
        return (short) (((b[0] & 0xFF) << 8) | (b[1] & 0xFF));
    }

    public static byte[] unsignedShortToBytes(int s) {
        return new byte[]{(byte) (s >> 8), (byte) s};
    }

    public static int convertTwoUnsignInt(byte[] b) {
        return ((b[0] & 0xFF) << 8) | (b[1] & 0xFF);
    }

    public static byte[] intToBytes2(int i) {
        return new byte[]{(byte) (i >> 24), (byte) (i >> 16), (byte) (i >> 8), (byte) i};
    }

    public static byte[] intToByteArray(int i) {
        return intToBytes2(i);
    }

    public static int bytesToInt2(byte[] b) {
        return ((b[0] & 0xFF) << 24) | ((b[1] & 0xFF) << 16) | ((b[2] & 0xFF) << 8) | (b[3] & 0xFF);
    }

    /** ASCII text of a fixed-length field; the zero padding is dropped. */
    public static String bytesToAscii(byte[] b) {
        int end = b.length;
        while (end > 0 && b[end - 1] == 0) {
            end--;
        }
        return new String(b, 0, end, StandardCharsets.ISO_8859_1);
    }

    public static byte[] listByteToByteArray(List<Byte> list) {
        byte[] bytes = new byte[list.size()];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = list.get(i);
        }
        return bytes;
    }

    /** Upper-case hex, no separators: {0x00,0x2B} gives "002B". */
    public static String bytesToHexString(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02X", x & 0xFF));
        }
        return sb.toString();
    }

    /** Upper-case hex with a space between bytes, as logged and uploaded. */
    public static String bytesToHexStringEmpty(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(String.format("%02X", x & 0xFF));
        }
        return sb.toString();
    }

    /** Hex digits to bytes; an odd count reads as if led by a 0 (the MAC parts "A" or "1A" of getFormatBy6Byte). */
    public static byte[] hexStringToBytes(String hex) {
        if (hex == null || hex.isEmpty()) {
            return null;
        }
        hex = hex.length() % 2 == 1 ? "0" + hex : hex;
        byte[] b = new byte[hex.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }
}
