/*
 * Splits a byte buffer into consecutive flag-length-content units, reading recordcount of them
 * from startindex on, and returns them in order.
 */
package com.zallavia.pile.blespp.util;

import java.util.ArrayList;
import java.util.List;

public class ZallaviaUtil {
	// Each unit: 2-byte flag, 1-byte length, then content of that length
	public static List<ZallaviaUnit> getAllUnitBluetooth(byte[] temp,
			int recordcount, int startindex) {
		List<ZallaviaUnit> list = new ArrayList<ZallaviaUnit>();
		int curAvilableLen;
		for (int i = 0; i < recordcount; i++) {

			curAvilableLen = startindex;
			byte[] tempunitflags = new byte[2];
			System.arraycopy(temp, curAvilableLen, tempunitflags, 0, 2);
			curAvilableLen += 2;

			byte[] tempunitlen = new byte[1];
			System.arraycopy(temp, curAvilableLen, tempunitlen, 0, 1);
			// The mask reads the length as 0 to 255, so a byte of 0xC8 means 200, not -56.
			int recordLen = tempunitlen[0] & 0xff;

			curAvilableLen++;

			byte[] unitcontent = new byte[recordLen];
			System.arraycopy(temp, curAvilableLen, unitcontent, 0, recordLen);

			ZallaviaUnit unit = new ZallaviaUnit();
			unit.setUnitFlag(tempunitflags);
			unit.setUnitLen(recordLen);
			unit.setUnitContent(unitcontent);

			list.add(unit);
			curAvilableLen += recordLen;
			// Carrying the end offset into startindex makes the next unit begin right after this
			// one, e.g. a start of 0 and a length of 4 put the next flag at 7.
			startindex = curAvilableLen;
		}
		return list;

	}
}
