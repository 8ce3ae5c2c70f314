/*
 * Converts text of hex digits into packed bytes holding two digits each, and back again, and
 * formats bytes as uppercase hex. main only prints a round trip of a sample and of a
 * yyyyMMddHHmmss timestamp.
 */
package com.zallavia.pile.blespp.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class HexStrUtil {
	/**
	 * 由字符串生成BCD数组
	 */
	public static byte[] str2Bcd(String str) {
		byte[] bcd = null;
		int len = str.length();
		// Odd-length input gets a leading zero so every byte holds two digits, e.g. "123" becomes
		// bytes 0x01 0x23.
		if (len % 2 != 0) {
			str = "0" + str;
			len = str.length();
		}

		bcd = new byte[len];
		byte[] bcdstr = new byte[(len >= 2 ? len / 2 : len)];
		bcd = str.getBytes();

		// The first character of each pair becomes the high nibble and the second the low nibble,
		// e.g. "19" gives 0x19.
		for (int p = 0; p < str.length() / 2; p++) {
			if ((bcd[2 * p] >= '0') && (bcd[2 * p] <= '9')) {
				bcdstr[p] = (byte) (bcd[2 * p] - '0');
			} else if ((bcd[2 * p] >= 'a') && (bcd[2 * p] <= 'z')) {
				bcdstr[p] = (byte) (bcd[2 * p] - 'a' + 10);
			} else {
				bcdstr[p] = (byte) (bcd[2 * p] - 'A' + 10);
			}
			bcdstr[p] = (byte) (bcdstr[p] << 4);

			if ((bcd[2 * p + 1] >= '0') && (bcd[2 * p + 1] <= '9')) {
				bcdstr[p] += (byte) (bcd[2 * p + 1] - '0');
			} else if ((bcd[2 * p + 1] >= 'a') && (bcd[2 * p + 1] <= 'z')) {
				bcdstr[p] += (byte) (bcd[2 * p + 1] - 'a' + 10);
			} else {
				bcdstr[p] += (byte) (bcd[2 * p + 1] - 'A' + 10);
			}
		}
		return bcdstr;
	}

	/**
	 * 由BCD数组生成字符串
	 */
	public static String bcd2Str(byte[] bin) {
		char[] ascii = new char[bin.length * 2];
		for (int i = 0; i < bin.length; i++) {
			// The mask drops the sign bits that the shift extends from a negative byte, e.g. 0x85
			// >> 4 is -8, which the mask turns into 8.
			int temp = (bin[i] >> 4) & 0x0F;

			// Nibbles 10 to 15 become 'A' to 'F' (0x41 is 'A') and the rest become '0' to '9', so
			// the output is uppercase.
			if (temp > 9) {
				temp += 0x41;
				temp -= 10;
			} else {
				temp += 0x30;
			}

			ascii[i * 2] = (char) temp;

			temp = bin[i] & 0x0F;

			if (temp > 9) {
				temp += 0x41;
				temp -= 10;
			} else {
				temp += 0x30;
			}
			ascii[i * 2 + 1] = (char) temp;
		}
		return new String(ascii);
	}

	public static String bytesToHexString(byte[] paramArrayOfByte) {
		// null yields an empty string instead of an exception. %02X keeps leading zeros, e.g. 0x05
		// prints as 05.
		if (paramArrayOfByte == null)
			return "";
		StringBuilder localStringBuilder = new StringBuilder();
		for (byte b : paramArrayOfByte) {
			localStringBuilder.append(String.format("%02X", b));
		}
		return localStringBuilder.toString();
	}

	public static void main(String[] args) {
		String a = "19";
		byte[] c = str2Bcd(a);
		System.out.println(bcd2Str(c));

		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");

		System.out.println(formatter.format(new Date()));

		byte[] b = str2Bcd(formatter.format(new Date()));
		System.out.println(HexStrUtil.bcd2Str(b));
		
		byte []temp={(byte) 0x85, 0x15, 0x5E, (byte) 0x9C};
		System.out.println(SerialPortUtil.bytesToInt2(temp));
	}
}
