/*
 * Converts between Java strings, byte arrays and comma-separated lists of character codes by
 * casting each character, without using a charset. ascii2Str decodes a byte buffer by running
 * bytesToStrasc and then asciiToString. The trim calls along the way strip padding zeros and
 * spaces from both ends.
 */
package com.zallavia.ble.pile.utils;

public class AscStrUtil {

    // 字符串转ASCII码 固定长度
    public static byte[] stringToAsciiOfLenth(String value, int length) {
        char[] chars = value.toCharArray();
        byte[] ascii = new byte[length];
        for (int i = 0; i < chars.length; i++) {
            ascii[i] = (byte) chars[i];
        }
        return ascii;
    }

    /**
     * Performs the same round trip as ascii2Str, but inline: the bytes become a comma list, then
     * each token is cast back to a char and the result is trimmed.
     */
    public static String byteToString(byte[] bytes) {
        StringBuffer strValue = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            if (i != bytes.length - 1) {
                strValue.append(bytes[i]).append(",");
            } else {
                strValue.append(bytes[i]);
            }

        }
        StringBuffer strResult = new StringBuffer();
        String value[] = strValue.toString().trim().split(",");
        for (int i = 0; i < value.length; i++) {
            strResult.append((char) Integer.parseInt(value[i]));
        }
        return strResult.toString().trim();
    }

    // 字符串转ASCII码 固定长度20
    public static byte[] stringToAscii2(String value) {
        byte[] ascii = new byte[20];
        char[] chars = value.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            ascii[i] = (byte) chars[i];
        }
        return ascii;
    }

    // 字符串转ASCII码 没有固定长度
    public static byte[] stringToAscii3(String value) {
        char[] chars = value.toCharArray();
        byte[] ascii = new byte[chars.length];
        for (int i = 0; i < chars.length; i++) {
            ascii[i] = (byte) chars[i];
        }
        return ascii;
    }

    // 字符串转ASCII码
    public static String stringToAscii(String value) {
        StringBuffer sbu = new StringBuffer();
        char[] chars = value.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (i != chars.length - 1) {
                sbu.append((int) chars[i]).append(",");
            } else {
                sbu.append((int) chars[i]);
            }
        }
        return sbu.toString().trim();
    }

    // 数组到string
    public static String bytesToStrasc(byte[] bytes) {
        StringBuffer strValue = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            if (i != bytes.length - 1) {
                strValue.append(bytes[i]).append(",");
            } else {
                strValue.append(bytes[i]);
            }
        }
        return strValue.toString().trim();
    }

    // ASCII码转字符串
    public static String asciiToString(String value) {
        StringBuffer sbu = new StringBuffer();
        String[] chars = value.split(",");
        for (int i = 0; i < chars.length; i++) {
            sbu.append((char) Integer.parseInt(chars[i]));
        }
        return sbu.toString().trim();
    }

    // 数组到字符串
    public static String ascii2Str(byte[] data) {
        String value = bytesToStrasc(data);
        return asciiToString(value).trim();
    }

    /**
     * Prints the decoded result of a sample buffer that ends in a zero byte.
     */
    public static void main(String[] args) {
        byte[] value = {86, 51, 46, 49, 48, 65, 32, -48, -95, -80, -26, -79,
                -66, -70, -59, 58, 48, 48, 50, 0};
        System.out.println(AscStrUtil.ascii2Str(value));
    }
}
