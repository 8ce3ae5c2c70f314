/*
 * Converts between text and packed bytes. str2Bcd packs each pair of digit or letter characters
 * into one byte, bcd2Str unpacks each byte back into two uppercase characters, and
 * bytesToHexString produces the same uppercase form through String.format. main round-trips "19"
 * and the current time written as yyyyMMddHHmmss.
 */
package com.zallavia.ble.pile.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class HexStrUtil {
    /**
     *  字符串转bcd
     * @param asc
     * @return
     */
    public static byte[] str2Bcd(String asc) {
        int len = asc.length();
        int mod = len % 2;

        // An odd count gets a leading '0' so that digits pair from the right: "123" becomes "0123"
        // and packs to {0x01, 0x23}.
        if (mod != 0) {
            asc = "0" + asc;
            len = asc.length();
        }

        byte[] abt = new byte[len];
        // After padding the length is even, so this halves it; an empty string leaves 0 and
        // returns an empty array.
        if (len >= 2) {
            len = len / 2;
        }

        byte[] bbt = new byte[len];
        abt = asc.getBytes();
        int j, k;


        for (int p = 0; p < asc.length() / 2; p++) {
            if ((abt[2 * p] >= '0') && (abt[2 * p] <= '9')) {
                j = abt[2 * p] - '0';
            } else if ((abt[2 * p] >= 'a') && (abt[2 * p] <= 'z')) {
                j = abt[2 * p] - 'a' + 0x0a;
            } else {
                j = abt[2 * p] - 'A' + 0x0a;
            }

            if ((abt[2 * p + 1] >= '0')
                    && (abt[2 * p + 1] <= '9')) {
                k = abt[2 * p + 1] - '0';
            } else if ((abt[2 * p + 1] >= 'a')
                    && (abt[2 * p + 1] <= 'z')) {
                k = abt[2 * p + 1] - 'a' + 0x0a;
            } else {
                k = abt[2 * p + 1] - 'A' + 0x0a;
            }
            // The first character becomes the upper nibble: "A5" gives (10 << 4) + 5 = 165, which
            // the cast stores as byte -91 (0xA5).
            int a = (j << 4) + k;
            byte b = (byte) a;
            bbt[p] = b;
        }
        return bbt;
    }


    /**
     * bcd转字符串
     * @param abt
     * @return
     */
    public static String bcd2Str(byte[] abt) {
        char[] abc = new char[abt.length * 2];
        String asc;
        int a = 0;

        for (int i = 0; i < abt.length; i++) {
            // Masking before the shift keeps a negative byte's sign bits out, so 0xA5 gives 10,
            // written as 0x41 + 0 = 'A'.
            a = (abt[i] & 0xf0) >> 4;
            a &= 0x0f;

            if (a > 9) {
                abc[2 * i] = (char) (0x41 + (a - 0x0a));
            } else {
                abc[2 * i] = (char) (0x30 + a);
            }

            a = abt[i] & 0x0f;
            if (a > 9) {
                abc[2 * i + 1] = (char) (0x41 + (a - 0x0a));
            } else {
                abc[2 * i + 1] = (char) (0x30 + a);
            }
        }

        asc = new String(abc);
        return asc;
    }

    /**
     * 字节数组转16进制
     * @param bytes　需要转换的byte数组
     * @return {String} 转换后的Hex String
     */
    public static String bytesToHexString(byte[] bytes){
        if (bytes == null) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (byte aByte: bytes) {
            // %02X prints a byte as two uppercase digits of its unsigned value, so -91 gives "A5"
            // and 5 gives "05".
            stringBuilder.append(String.format("%02X", aByte));
        }
        return stringBuilder.toString();
    }


    public static void main(String[] args) {

        byte [] re = str2Bcd("19");
        System.out.println(HexStrUtil.bcd2Str(re));

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        System.out.println(simpleDateFormat.format(new Date()));


        // The 14-digit time packs into 7 bytes and prints back unchanged.
        byte []bcdbyte = HexStrUtil.str2Bcd(simpleDateFormat.format(new Date()));
        System.out.println(HexStrUtil.bcd2Str(bcdbyte));

        byte[] byteArray = {(byte)0x85, 0x15, 0x5e, (byte)0x9c};//-123, 21, 94, -100
        System.out.println(SerialPortUtil.bytesToInt2(byteArray));
    }
}
