/*
 * Splits a byte array into consecutive units, each made of two flag bytes, one unsigned length
 * byte and that many content bytes, and returns them in order as ZallaviaUnit objects.
 */
package com.zallavia.ble.pile.utils;

import java.util.ArrayList;
import java.util.List;

public class ZallaviaUtil {

    public static List<ZallaviaUnit> getAllUnitBluetooth(byte [] content, int endindex, int startindex){
        List<ZallaviaUnit> tLength= new ArrayList<>();

        // endindex is the number of units to read, not an end position; running past the array
        // throws ArrayIndexOutOfBoundsException.
        for (int i=0;i<endindex;i++){
            byte [] tFlag = new byte[2];
            System.arraycopy(content, startindex, tFlag, 0, 2);
            startindex += 2;
            byte ttLen = content[startindex];

            startindex += 1;
            byte [] ttByte = new byte[ttLen & 0xff];
            System.arraycopy(content, startindex, ttByte, 0, ttLen&0xff);


            ZallaviaUnit zallaviaUnit = new ZallaviaUnit();
            zallaviaUnit.setUnitFlag(tFlag);
            // Stored unsigned, so a length from 128 to 255 stays positive here. The
            // copy lengths use & 0xff.
            zallaviaUnit.setUnitLen(ttLen & 0xff);
            zallaviaUnit.setUnitContent(ttByte);
            tLength.add(zallaviaUnit);

            // Each unit moves startindex by 3 + length: bytes 01 02 03 AA BB CC give flag {01,
            // 02}, length 3, and the next unit at +6.
            startindex += ttLen&0xff;
        }

        return tLength;
    }
}
