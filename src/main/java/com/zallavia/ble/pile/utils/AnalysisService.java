/*
 * Builds and parses the byte frames exchanged with a charging terminal over Bluetooth. Each
 * builder collects bytes in a List<Byte>: the fixed two-byte header, a one-byte command and that
 * command's payload. It then inserts a two-byte total length at index 2, computes
 * CRC16Table.calcCrc16 over everything so far, and appends the checksum and a fixed trailing byte.
 * Each parser reads a reply at fixed offsets, with the payload starting at offset 5 after the
 * header, length and command, and fills a value object, an int array, a string or a JSONObject.
 * Tagged-unit replies are split by ZallaviaUtil.getAllUnitBluetooth and mapped onto value-object
 * fields by reflection, using the field name, code and length held in the code enums. The only
 * field is a constant log tag, so one instance can build and parse frames in any order, and no
 * method here records which request a reply belongs to.
 */
package com.zallavia.ble.pile.utils;

import android.util.Log;

import com.zallavia.ble.pile.entity.AllBluetoothDataCode;
import com.zallavia.ble.pile.entity.BluetoothDataCode;
import com.zallavia.ble.pile.entity.BluetoothTerminalDataVo;
import com.zallavia.ble.pile.entity.BtGunStatusCode;
import com.zallavia.ble.pile.entity.BtRealDataVo;
import com.zallavia.ble.pile.entity.BtTerminalDataVo;
import com.zallavia.ble.pile.entity.ChargeRealDataVo;
import com.zallavia.ble.pile.entity.PeakPingguRuleVo;
import com.zallavia.ble.pile.entity.PeakPingguTimeUnit;
import com.zallavia.ble.pile.entity.SecretKeyLoginVo;
import com.zallavia.ble.pile.entity.SetTerminalDataResult;
import com.zallavia.ble.pile.entity.SetTerminalResultVo;
import com.zallavia.ble.pile.entity.StartStopChargeResultVo;
import com.zallavia.ble.pile.entity.TimeIntervalVo;
import com.zallavia.ble.pile.entity.UpdateSecretKeyResult;
import com.zallavia.data.config.Config;
import com.zallavia.data.entity.BtRuleTimeUnit;
import com.zallavia.data.entity.BtRuleVo;
import com.zallavia.data.entity.issueRule;
import com.zallavia.data.http.entity.HistoryDataVo;
import com.zallavia.data.utils.TimeUtils;
import com.zallavia.library.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class AnalysisService {

    private static final String LOG_TAG_ANALYSIS = "Bluetoothle Analysis";

    /**
     * Builds the frame that opens a package transfer. The caller's package length and package
     * count are written with SerialPortUtil.intToByteArray, and the rest of the payload is zero
     * filler, so the frame size does not depend on the two arguments. sendUpdateData builds the
     * data frames that carry the packages, using the same framing.
     */
    public byte[] sendConfirmUpdate(int updataPackageLen, int updataPackageCount) {
        List<Byte> list = new ArrayList<>();

        // Two fixed header bytes start every frame built here. Together with the two length bytes
        // inserted later and the command byte, they fill offsets 0 to 4, which is why the parsers
        // in this class read their first payload byte at offset 5.
        setByteToList(new byte[]{76, 89}, list);
        // The byte 10 lands at offset 4, the command position, and the byte 1 after it is the
        // first payload byte.
        setByteToList(SerialPortUtil.byteToBytes((byte) 10), list);
        setByteToList(SerialPortUtil.byteToBytes((byte) 1), list);
        // 升级包长度与个数
        setByteToList(SerialPortUtil.intToByteArray(updataPackageLen), list);
        setByteToList(SerialPortUtil.intToByteArray(updataPackageCount), list);
        // 40个空字节
        setByteToList(new byte[40], list);
        // The 40, 2, 20 and 20 zero bytes keep the payload at a constant size; changing any block
        // changes the length value written below and shifts everything after it.
        setByteToList(new byte[2], list);
        setByteToList(new byte[20], list);
        setByteToList(new byte[20], list);

        // 总长度插入到帧头之后
        byte[] totalLen = SerialPortUtil.shortToBytes2((short) (list.size() + 5));
        // The length is computed before it is inserted, so size() + 5 adds the two length bytes
        // themselves, the two CRC bytes and the trailer, and the value equals the finished frame
        // size. Inserting at index 2 and then at 3 keeps the two bytes in the order shortToBytes2
        // returned them, directly after the header.
        list.add(2, totalLen[0]);
        list.add(3, totalLen[1]);

        // CHECK
        byte[] length = SerialPortUtil.listByteToByteArray(list);
        // CRC
        byte[] crc = SerialPortUtil.shortToBytes2((short) CRC16Table.calcCrc16(length));
        // The CRC is computed only after the length is in place, so it covers header, length,
        // command and payload but not itself or the trailer. Appending the CRC before inserting
        // the length would give a checksum over different bytes.
        setByteToList(crc, list);
        // Fixed trailing byte that closes the frame; it follows the CRC and is not covered by it.
        list.add((byte) 105);

        byte[] bytes = SerialPortUtil.listByteToByteArray(list);
        Log.i(LOG_TAG_ANALYSIS, "发送蓝牙开始升级报文：" + SerialPortUtil.bytesToHexStringEmpty(bytes));
        return bytes;
    }


    /**
     * Returns the unsigned status byte at offset 5. If data is null or shorter than six bytes the
     * exception is caught and logged and the initial value 3 is returned, so a result of 3 can
     * come from either a real status or a failed read.
     */
    public int receiveConfirmUpdate(byte[] data) {
        int result = 3;
        try {
            // Masking with 0xFF turns the signed Java byte into 0 to 255; a raw byte of -1 gives
            // 255.
            result = data[5] & 0xFF;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(LOG_TAG_ANALYSIS, "解析设备终端上传蓝牙开始升级报文报错:" + e.getMessage());
        }
        return result;
    }

    /**
     * 接收蓝牙升级信息
     *
     * @param data
     */
    public int[] receiveUpdateing(byte[] data) {
        Log.i(LOG_TAG_ANALYSIS, "发送蓝牙升级中的报文：" + SerialPortUtil.bytesToHexStringEmpty(data));
        // result[0] is the package size from offsets 5 and 6 and result[1] the package index from
        // offsets 7 and 8. A frame shorter than nine bytes makes arraycopy throw, and the catch
        // leaves both entries at 0.
        int[] result = new int[2];
        try {
            byte[] bytesPackageSize = new byte[2];
            System.arraycopy(data, 5, bytesPackageSize, 0, 2);
            // bytesToShort2 returns a signed short, which is widened into the int array as it is,
            // so a two-byte value above 32767 appears as a negative number.
            short PackageSize = SerialPortUtil.bytesToShort2(bytesPackageSize);
            byte[] bytesPackageIndex = new byte[2];
            System.arraycopy(data, 7, bytesPackageIndex, 0, 2);
            short PackageIndex = SerialPortUtil.bytesToShort2(bytesPackageIndex);

            result[0] = PackageSize;
            result[1] = PackageIndex;

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(LOG_TAG_ANALYSIS, "解析设备终端上传蓝牙升级报文报错:" + e.getMessage());
        }
        return result;
    }

    /**
     * 接收蓝牙升级完成信息
     *
     * @param data
     */
    public boolean receiveUpdateFinish(byte[] data) {
        // True only when the unsigned byte at offset 5 equals 1. Any other value, and any read
        // that throws because the frame is null or too short, yields false.
        int result = 0;
        try {
            result = data[5] & 0xFF;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(LOG_TAG_ANALYSIS, "解析设备终端上传蓝牙升级报文报错:" + e.getMessage());
        }
        return result == 1;
    }

    /**
     * Builds one data frame of a package transfer: command byte, package index as two bytes, then
     * the caller's bytes copied unchanged. packageIndex is cast to short, so only its low 16 bits
     * are sent. The total length is also a short, so cent must keep the frame under 32768 bytes
     * for the length field to stay positive.
     */
    public byte[] sendUpdateData(int packageIndex, byte[] cent) {
        List<Byte> list = new ArrayList<>();

        setByteToList(new byte[]{76, 89}, list);
        // Command byte; the bit pattern of the negative literal is sent unchanged.
        setByteToList(SerialPortUtil.byteToBytes((byte) -117), list);
        // 包号
        setByteToList(SerialPortUtil.shortToBytes2((short) (packageIndex)), list);
        // 升级文件数据字节
        setByteToList(cent, list);

        byte[] totalLen = SerialPortUtil.shortToBytes2((short) (list.size() + 5));
        list.add(2, totalLen[0]);
        list.add(3, totalLen[1]);

        // CHECK
        byte[] length = SerialPortUtil.listByteToByteArray(list);
        // CRC
        byte[] crc = SerialPortUtil.shortToBytes2((short) CRC16Table.calcCrc16(length));
        setByteToList(crc, list);
        list.add((byte) 105);

        byte[] bytes = SerialPortUtil.listByteToByteArray(list);
        Log.i(LOG_TAG_ANALYSIS + packageIndex, "发送蓝牙升级中报文：" + SerialPortUtil.bytesToHexStringEmpty(bytes));
        return bytes;
    }

    /**
     * 发送蓝牙APP下发加密密钥消息
     */
    public byte[] sendUpdateSecretKey(int command, String oldCertificateCode, String newCertificateCode, String chargingNum) {
        // The command byte is the caller's int narrowed to a byte, so only its low eight bits are
        // sent. chargingNum and newCertificateCode are each converted by
        // AscStrUtil.stringToAsciiOfLenth with a width of 8, and these two fields are the whole
        // payload after the command.
        List<Byte> list = new ArrayList<>();

        setByteToList(new byte[]{76, 89}, list);
        setByteToList(SerialPortUtil.byteToBytes((byte) command), list);
        setByteToList(AscStrUtil.stringToAsciiOfLenth(chargingNum, 8), list);
        // 新密钥
        setByteToList(AscStrUtil.stringToAsciiOfLenth(newCertificateCode, 8), list);

        byte[] totalLen = SerialPortUtil.shortToBytes2((short) (list.size() + 5));
        list.add(2, totalLen[0]);
        list.add(3, totalLen[1]);

        // CHECK
        byte[] length = SerialPortUtil.listByteToByteArray(list);
        // CRC
        byte[] crc = SerialPortUtil.shortToBytes2((short) CRC16Table.calcCrc16(length));
        setByteToList(crc, list);
        list.add((byte) 105);

        byte[] bytes = SerialPortUtil.listByteToByteArray(list);
        Log.i(LOG_TAG_ANALYSIS, "发送蓝牙修改密钥功能报文：" + SerialPortUtil.bytesToHexStringEmpty(bytes));
        return bytes;
    }

    /**
     * 接收蓝牙APP下发修改信息
     *
     * @param data
     */
    public UpdateSecretKeyResult receiveUpdateSecretKey(byte[] data) {
        // Stores the unsigned byte at offset 5 as the result. A null or short frame is caught and
        // logged, and the object is returned with whatever default its result field has.
        UpdateSecretKeyResult result = new UpdateSecretKeyResult();
        try {
            // 密钥下发结果
            result.setResult(data[5] & 0xFF);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(LOG_TAG_ANALYSIS, "解析设备终端上传修改密钥信息报错:" + e.getMessage(), e);
        }
        return result;
    }

    /**
     * 接收蓝牙《结果消息》消息
     *
     * @param data
     */
    public SetTerminalDataResult receiveTerminalData(byte[] data) {
        // The gun number is set to 0 on every call before the result byte at offset 5 is read, so
        // even a frame too short for the result still comes back with gunNo 0.
        SetTerminalDataResult result = new SetTerminalDataResult();
        try {
            result.setGunNo(0);
            result.setResult(data[5] & 0xFF);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(LOG_TAG_ANALYSIS, "解析设置终端返回结果信息报错:" + e.getMessage(), e);
        }
        return result;
    }

    /**
     * Heartbeat reply frame: command byte, a status byte of 1 and the current time in seconds. The
     * clock is read on each call, so two frames built a second apart differ in the time bytes and
     * in the CRC.
     */
    public byte[] sendHeartBeatConfirm() {
        List<Byte> list = new ArrayList<>();
        setByteToList(new byte[]{76, 89}, list);
        setByteToList(SerialPortUtil.byteToBytes((byte) -126), list);//发送心跳指令
        //状态
        setByteToList(SerialPortUtil.byteToBytes((byte) 1), list);
        //时间
        byte[] timeByte = SerialPortUtil.intToBytes2((int) (new Date().getTime() / 1000));
        // Date.getTime() is milliseconds since the epoch; dividing by 1000 gives whole seconds,
        // and the int cast fits that value to intToBytes2.
        setByteToList(timeByte, list);
        //长度
        byte[] totalLenBytes = SerialPortUtil.shortToBytes2((short) (list.size() + 5));
        list.add(2, totalLenBytes[0]);
        list.add(3, totalLenBytes[1]);
        //CRC
        int crc16Int = CRC16Table.calcCrc16(SerialPortUtil.listByteToByteArray(list));
        byte[] crc16Byte = SerialPortUtil.shortToBytes2((short) crc16Int);
        setByteToList(crc16Byte, list);
        list.add((byte) 105);

        byte[] bytes = SerialPortUtil.listByteToByteArray(list);
        Log.i(LOG_TAG_ANALYSIS, "发送蓝牙心跳功能报文：" + SerialPortUtil.bytesToHexStringEmpty(bytes));
        return bytes;
    }

    /**
     * Unlike sendConfirmUpdate, the status byte is 0 and the package length 1024 and package count
     * 300 are fixed constants, not arguments, so every call returns the same bytes.
     */
    public byte[] sendUpdateConfirm() {
        List<Byte> list = new ArrayList<>();
        setByteToList(new byte[]{76, 89}, list);
        setByteToList(SerialPortUtil.byteToBytes((byte) -118), list);
        //状态
        setByteToList(SerialPortUtil.byteToBytes((byte) 0), list);
        //升级包长度
        byte[] timeByte = SerialPortUtil.intToByteArray(1024);
        setByteToList(timeByte, list);
        //升级包个数
        byte[] lengthByte = SerialPortUtil.intToByteArray(300);
        setByteToList(lengthByte, list);
        //长度
        byte[] totalLenBytes = SerialPortUtil.shortToBytes2((short) (list.size() + 5));
        list.add(2, totalLenBytes[0]);
        list.add(3, totalLenBytes[1]);
        //CRC
        int crc16Int = CRC16Table.calcCrc16(SerialPortUtil.listByteToByteArray(list));
        byte[] crc16Byte = SerialPortUtil.shortToBytes2((short) crc16Int);
        setByteToList(crc16Byte, list);
        list.add((byte) 105);

        byte[] bytes = SerialPortUtil.listByteToByteArray(list);
        Log.i(LOG_TAG_ANALYSIS, "发送蓝牙心跳功能报文：" + SerialPortUtil.bytesToHexStringEmpty(bytes));
        return bytes;
    }

    /**
     * 发送蓝牙APP下发读取终端消息
     */
    public byte[] readTerminalData(int command, String code) {
        // Read request whose command byte comes from the caller. After a validity byte of 0 it
        // writes an item count and the item codes, each converted by HexStrUtil.str2Bcd. The
        // overload that takes only a code uses command 3 and has no validity byte, so the two
        // build different layouts.
        List<Byte> list = new ArrayList<>();

        setByteToList(new byte[]{76, 89}, list);
        setByteToList(SerialPortUtil.byteToBytes((byte) command), list);
        // 有效性
        setByteToList(SerialPortUtil.byteToBytes((byte) 0x00), list);
        // With a code, the count is 1 and only that code follows. The whole string goes through
        // str2Bcd in one piece, so a comma-separated string is not split here as it is in the
        // other overload.
        if (StringUtils.isNotBlank(code)) {// 查询特定单项
            setByteToList(SerialPortUtil.byteToBytes((byte) 0x01), list);
            byte[] codebyte = HexStrUtil.str2Bcd(code);
            for (int k = 0; k < codebyte.length; k++) {
                list.add(codebyte[k]);
            }
        } else {// 默认查询所有
            // With a blank or null code, the count is the number of BluetoothDataCode constants
            // cast to a byte, followed by every constant's code in values() order, which is
            // declaration order.
            setByteToList(SerialPortUtil.byteToBytes((byte) BluetoothDataCode.values().length), list);
            for (BluetoothDataCode bluetoothDataCode : BluetoothDataCode.values()) {
                byte[] codebyte = HexStrUtil.str2Bcd(bluetoothDataCode.getCode());
                for (int k = 0; k < codebyte.length; k++) {
                    list.add(codebyte[k]);
                }
            }
        }
        byte[] totalLen = SerialPortUtil.shortToBytes2((short) (list.size() + 5));
        list.add(2, totalLen[0]);
        list.add(3, totalLen[1]);

        // CHECK
        byte[] length = SerialPortUtil.listByteToByteArray(list);
        // CRC
        byte[] crc = SerialPortUtil.shortToBytes2((short) CRC16Table.calcCrc16(length));
        setByteToList(crc, list);
        list.add((byte) 105);

        byte[] bytes = SerialPortUtil.listByteToByteArray(list);
        Log.i(LOG_TAG_ANALYSIS, "发送蓝牙读取终端数据功能报文：" + SerialPortUtil.bytesToHexStringEmpty(bytes));
        return bytes;
    }

    /**
     * 发送蓝牙APP下发设置终端消息
     */
    public byte[] setTerminalData(int command, int type, String code, String value) {
        // Write request with a caller-given command and a validity byte of 0. type 0 sends one or
        // more comma-separated code and value pairs whose widths come from AllBluetoothDataCode;
        // any other type sends a single code whose value format is picked by the code string
        // itself. No try block surrounds the parsing, so a malformed number or a missing value
        // throws to the caller.
        List<Byte> list = new ArrayList<>();

        setByteToList(new byte[]{76, 89}, list);
        setByteToList(SerialPortUtil.byteToBytes((byte) command), list);
        // 有效性
        setByteToList(SerialPortUtil.byteToBytes((byte) 0x00), list);
        // The type 0 layout has no item count and no per-value length byte, so each value's width
        // is fixed by its code. A blank code leaves the payload as just the validity byte.
        if (type == 0) {
            if (StringUtils.isNotBlank(code)) {// 设置多项，code和value以逗号分隔且一一对应
                String[] codes = code.split(",");
                // values are split on commas and indexed in step with codes, so each code needs a
                // value at the same position; fewer values than codes throws
                // ArrayIndexOutOfBoundsException. String.split drops trailing empty strings, so a
                // value string that ends in commas also yields fewer values.
                String[] values = value.split(",");
                for (int k = 0; k < codes.length; k++) {
                    byte[] codebyte = HexStrUtil.str2Bcd(codes[k]);
                    setByteToList(codebyte, list);
                    AllBluetoothDataCode codeVo = AllBluetoothDataCode.getBluetoothData(codes[k]);
                    // A one-byte item takes a decimal from -128 to 127; Byte.parseByte throws
                    // NumberFormatException outside that range.
                    if (codeVo.getLength() == 1) {
                        setByteToList(SerialPortUtil.byteToBytes(Byte.parseByte(values[k])), list);
                    } else if (codeVo.getLength() == 07) {
                        setByteToList(HexStrUtil.str2Bcd(TimeUtils.getTime()), list);
                    } else {
                        // Any other width sends the value as ASCII at the item's length; the &
                        // 0xFF mask keeps that width in 0 to 255.
                        setByteToList(AscStrUtil.stringToAsciiOfLenth(values[k], codeVo.getLength() & 0xFF), list);
                    }
                }
            }
        } else {
            byte[] codebyte = HexStrUtil.str2Bcd(code);
            setByteToList(codebyte, list);
            AllBluetoothDataCode codeVo = AllBluetoothDataCode.getBluetoothData(code);
            // Only the codes 2000, 2001, 3000, 3001 and 4000 get a value; for any other code the
            // frame carries just the code bytes after the validity byte. codeVo is looked up for
            // every code but read only by the 3000 and 4000 branches.
            if ("2000".equals(code)) {// 价格，组之间以;分隔，组内以,分隔
                BigDecimal bigDecimal = new BigDecimal(10000);
                String[] values = value.split(";");
                for (int k = 0; k < values.length; k++) {
                    String[] value0 = values[k].split(",");
                    for (int i = 0; i < value0.length; i++) {
                        // Each price is multiplied by 10000 and cast to short, so 1.2345 gives
                        // 12345. Digits past the fourth decimal are cut by the cast, so 1.23456
                        // also gives 12345. The cast keeps only 16 bits: 3.5 gives 35000, stored
                        // as -30536, whose two bytes equal unsigned 35000, and the 16-byte price
                        // decoder in this class masks with 0xFFFF when reading such values.
                        short newV = (short) (bigDecimal.multiply(new BigDecimal(value0[i])).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
                        setByteToList(SerialPortUtil.shortToBytes2(newV), list);
                    }

                }
            } else if ("2001".equals(code)) {// 时段数与时刻表，固定24段，不足补0
                // The 2001 value holds up to 24 entries separated by '&'. The loop always writes
                // 24 slots of three bytes, 72 bytes in all: a supplied entry sends hour, minute
                // and flag, and a missing one sends a two-byte zero and a zero byte. Entries past
                // the 24th are ignored.
                String[] values0 = value.split("&");

                for (int i = 0; i < 24; i++) {
                    if (i >= values0.length) {
                        // A padded slot is three zero bytes, the same size as a filled slot, so
                        // the table length does not depend on how many entries were given.
                        setByteToList(SerialPortUtil.shortToBytes2((short) 0), list);
                        setByteToList(SerialPortUtil.byteToBytes((byte) 0), list);
                    } else {
                        String[] value1 = values0[i].split(",");
                        // Each '&' entry needs at least 5 comma fields: fields 0 and 1 are the
                        // hour and minute, sent as one byte each, and field 4 is the flag. For
                        // example, "08","30" becomes 0x08 0x1E.
                        byte newVa = Byte.parseByte(value1[4]);// 时段标识
                        setByteToList(new byte[]{Byte.parseByte(value1[0]), Byte.parseByte(value1[1])}, list);// 时刻
                        setByteToList(SerialPortUtil.byteToBytes(newVa), list);
                    }
                }
            } else if ("3000".equals(code)) {
                // The value is sent as ASCII at the width recorded for code 3000; code 4000 below
                // is handled the same way.
                setByteToList(AscStrUtil.stringToAsciiOfLenth(value, codeVo.getLength() & 0xFF), list);
            } else if ("3001".equals(code)) {
                // Short.parseShort accepts -32768 to 32767; anything else throws
                // NumberFormatException to the caller.
                short newV = Short.parseShort(value);
                setByteToList(SerialPortUtil.shortToBytes2(newV), list);
            } else if ("4000".equals(code)) {
                setByteToList(AscStrUtil.stringToAsciiOfLenth(value, codeVo.getLength() & 0xFF), list);
            }
        }


        byte[] totalLen = SerialPortUtil.shortToBytes2((short) (list.size() + 5));
        list.add(2, totalLen[0]);
        list.add(3, totalLen[1]);

        // CHECK
        byte[] length = SerialPortUtil.listByteToByteArray(list);
        // CRC
        byte[] crc = SerialPortUtil.shortToBytes2((short) CRC16Table.calcCrc16(length));
        setByteToList(crc, list);
        list.add((byte) 105);

        byte[] bytes = SerialPortUtil.listByteToByteArray(list);
        Log.i(LOG_TAG_ANALYSIS, "发送蓝牙读取终端数据功能报文：" + SerialPortUtil.bytesToHexStringEmpty(bytes));
        return bytes;
    }

    /**
     * 接收终端上传数据消息
     *
     * @param data
     */
    public BluetoothTerminalDataVo receiveBluetoothTerminalData(byte[] data) {
        BluetoothTerminalDataVo bluetoothDataCodeResult = new BluetoothTerminalDataVo();
        // Decodes a reply of tagged units into a BluetoothTerminalDataVo by reflection. The
        // splitter gets the whole frame, the unsigned byte at offset 6 and start offset 7; it sits
        // outside any try block, so its exceptions reach the caller. A unit whose flag matches no
        // AllBluetoothDataCode constant is skipped without a log line, and a failure in one unit
        // is logged without stopping the others.
        List<ZallaviaUnit> zallaviaUnits = ZallaviaUtil.getAllUnitBluetooth(data, data[6] & 0xff, 7);
        for (ZallaviaUnit unit : zallaviaUnits) {
            // The flag bytes are turned into text by bcd2Str and compared ignoring case with each
            // code. The inner loop has no break, so every constant with an equal code is applied
            // to the same unit.
            String flag = HexStrUtil.bcd2Str(unit.getUnitFlag());
            byte[] content = unit.getUnitContent();
            for (AllBluetoothDataCode bluetoothDataCode : AllBluetoothDataCode.values()) {
                if (flag.equalsIgnoreCase(bluetoothDataCode.getCode())) {
                    try {
                        // The field is looked up by the constant's getValue() name; a missing
                        // field throws NoSuchFieldException and a value of the wrong type throws
                        // IllegalArgumentException, and both are caught below for this unit only.
                        // setAccessible lets private fields be written.
                        Field field = bluetoothDataCodeResult.getClass().getDeclaredField(bluetoothDataCode.getValue());
                        field.setAccessible(true);
                        if (bluetoothDataCode.getLength() == 1) {
                            // One-byte items are stored as an int from byteToInt, boxed to
                            // Integer, so the target field must accept an Integer.
                            field.set(bluetoothDataCodeResult, (int) SerialPortUtil.byteToInt(content[0]));
                        } else if (bluetoothDataCode.getLength() == 2) {
                            // Two-byte items are read as a signed short and widened, so raw values
                            // above 32767 are stored as negative numbers.
                            field.set(bluetoothDataCodeResult, (int) SerialPortUtil.bytesToShort2(content));
                        } else if (bluetoothDataCode.getLength() == 7) {
                            String str = HexStrUtil.bcd2Str(content);
                            field.set(bluetoothDataCodeResult, str);
                        } else if (bluetoothDataCode.getLength() == 16) {//电价
                            // 计费规则：尖、峰、平、谷电价 & 尖、峰、平、谷服务费，按无符号数解析
                            byte[] newcontent = new byte[2];
                            System.arraycopy(content, 0, newcontent, 0, 2);
                            // The 16-byte price block is eight two-byte values: four prices at
                            // content offsets 0, 2, 4 and 6 and four service fees at 8, 10, 12 and
                            // 14. Masking with 0xFFFF reads each as 0 to 65535 before
                            // dealFourDecimal divides by 10000, so a raw 12345 becomes 1.2345 and
                            // a raw 35000 becomes 3.5 rather than a negative price.
                            float jprice = dealFourDecimal(SerialPortUtil.bytesToShort2(newcontent) & 0xFFFF);
                            String dlbh = "" + jprice + "=0,";
                            newcontent = new byte[2];
                            System.arraycopy(content, 2, newcontent, 0, 2);
                            float fprice = dealFourDecimal(SerialPortUtil.bytesToShort2(newcontent) & 0xFFFF);
                            dlbh = dlbh + fprice + "=1,";
                            newcontent = new byte[2];
                            System.arraycopy(content, 4, newcontent, 0, 2);
                            float pprice = dealFourDecimal(SerialPortUtil.bytesToShort2(newcontent) & 0xFFFF);
                            dlbh += pprice + "=2,";
                            newcontent = new byte[2];
                            System.arraycopy(content, 6, newcontent, 0, 2);
                            float gprice = dealFourDecimal(SerialPortUtil.bytesToShort2(newcontent) & 0xFFFF);
                            dlbh += gprice + "=3";
                            float jserviceprice = 0f;
                            float fserviceprice = 0f;
                            float pserviceprice = 0f;
                            float gserviceprice = 0f;

                            newcontent = new byte[2];
                            System.arraycopy(content, 8, newcontent, 0, 2);
                            jserviceprice = dealFourDecimal(SerialPortUtil.bytesToShort2(newcontent) & 0xFFFF);
                            String fwf = jserviceprice + "=0,";
                            newcontent = new byte[2];
                            System.arraycopy(content, 10, newcontent, 0, 2);
                            fserviceprice = dealFourDecimal(SerialPortUtil.bytesToShort2(newcontent) & 0xFFFF);
                            fwf += fserviceprice + "=1,";
                            newcontent = new byte[2];
                            System.arraycopy(content, 12, newcontent, 0, 2);
                            pserviceprice = dealFourDecimal(SerialPortUtil.bytesToShort2(newcontent) & 0xFFFF);
                            fwf += pserviceprice + "=2,";
                            newcontent = new byte[2];
                            System.arraycopy(content, 14, newcontent, 0, 2);
                            gserviceprice = dealFourDecimal(SerialPortUtil.bytesToShort2(newcontent) & 0xFFFF);
                            fwf += gserviceprice + "=3";
                            // The stored string is the four prices, each followed by '=' and its
                            // index 0 to 3, joined by commas, then '&' and the four service fees
                            // in the same form. With prices 1.2, 1.0, 0.8, 0.5 and all fees 0.4 it
                            // reads 1.2=0,1.0=1,0.8=2,0.5=3&0.4=0,0.4=1,0.4=2,0.4=3.
                            field.set(bluetoothDataCodeResult, dlbh + "&" + fwf);
                        } else if (bluetoothDataCode.getLength() == 72) {// 时段及时刻数据
                            List<TimeIntervalVo> list = new ArrayList<>();
                            // startTime is a cursor into content that advances three bytes per
                            // slot, hour, minute and flag. 24 slots of 3 bytes make the 72-byte
                            // length that selects this branch; a shorter content array throws
                            // ArrayIndexOutOfBoundsException, which is caught below.
                            int startTime = 0;
                            for (int i = 0; i < 24; i++) {
                                int time = SerialPortUtil.byteToInt(content[startTime]);
                                String newTime = "";
                                // Hours and minutes under 10 get a leading zero, so 8 and 5 become
                                // 08:05.
                                if (time >= 10) {
                                    newTime = time + "";
                                } else {
                                    newTime = "0" + time;
                                }
                                startTime++;
                                String newTime1 = "";
                                int time1 = SerialPortUtil.byteToInt(content[startTime]);
                                if (time1 >= 10) {
                                    newTime1 = time1 + "";
                                } else {
                                    newTime1 = "0" + time1;
                                }
                                startTime++;
                                int flag2 = 0;
                                flag2 = content[startTime] & 0xFF;
                                startTime++;
                                // 第一段之后，时刻为00:00的段视为未使用
                                if (i > 0) {
                                    if (time > 0 || time1 > 0) {
                                        TimeIntervalVo vo = new TimeIntervalVo();
                                        vo.setTime(newTime + ":" + newTime1);
                                        vo.setFlag(flag2);
                                        list.add(vo);
                                    }
                                } else {
                                    // Slot 0 is kept even when it reads 00:00, so the table always
                                    // has a first boundary. A zero slot in the middle is dropped
                                    // while later non-zero slots are still added, so the kept
                                    // slots close up around the gap.
                                    TimeIntervalVo vo = new TimeIntervalVo();
                                    vo.setTime(newTime + ":" + newTime1);
                                    vo.setFlag(flag2);
                                    list.add(vo);
                                }
                            }
                            // Consecutive kept slots are paired into start,end,flag strings using
                            // the earlier slot's flag; the last kept slot only ends the previous
                            // pair. Kept slots 00:00 flag 2, 08:00 flag 1 and 22:00 flag 2 give
                            // 00:00,08:00,2 and 08:00,22:00,1, and a single kept slot gives an
                            // empty list.
                            List<String> strList = new ArrayList<>();
                            for (int k = 0; k < list.size(); k++) {
                                if (k == list.size() - 1) {
                                    break;
                                } else {
                                    strList.add(list.get(k).getTime() + "," + list.get(k + 1).getTime() + "," + list.get(k).getFlag());
                                }

                            }
                            // The field receives an ArrayList of strings, so the target field's
                            // type must accept that list.
                            field.set(bluetoothDataCodeResult, strList);
                            Log.i(LOG_TAG_ANALYSIS, "解析蓝牙终端数据标示码:" + flag + ",值为:" + strList);
                        } else {
                            // Every other length is read as ASCII and trimmed; trim() strips
                            // characters up to U+0020 at both ends, which includes NUL padding.
                            String newStr = AscStrUtil.ascii2Str(content).trim();
                            field.set(bluetoothDataCodeResult, newStr);
                            Log.i(LOG_TAG_ANALYSIS, "解析蓝牙终端数据标示码:" + flag + ",值为:" + newStr);
                        }
                    } catch (Exception e) {
                        Log.e(LOG_TAG_ANALYSIS, "蓝牙终端数据解析失败");
                        e.printStackTrace();
                    }
                }
            }

        }
        return bluetoothDataCodeResult;
    }


    /**
     * Decodes the same tagged units with the same rules as receiveBluetoothTerminalData, but
     * returns a JSONObject keyed by each field name. The value object is still filled and then
     * discarded when the method returns. The byte at offset 6 is kept as gunno only to pass it to
     * the splitter.
     */
    public JSONObject receiveBluetoothTerminalDataStr(byte[] data) {
        BluetoothTerminalDataVo bluetoothDataCodeResult = new BluetoothTerminalDataVo();
        int gunno = data[6] & 0xff;
        JSONObject jsonObject = new JSONObject();
        List<ZallaviaUnit> zallaviaUnits = ZallaviaUtil.getAllUnitBluetooth(data, gunno, 7);
        for (ZallaviaUnit unit : zallaviaUnits) {
            String flag = HexStrUtil.bcd2Str(unit.getUnitFlag());
            byte[] content = unit.getUnitContent();
            for (AllBluetoothDataCode bluetoothDataCode : AllBluetoothDataCode.values()) {
                if (flag.equalsIgnoreCase(bluetoothDataCode.getCode())) {
                    try {
                        // The field lookup comes before jsonObject.put, so a code with no matching
                        // field in BluetoothTerminalDataVo adds no JSON entry either; a type
                        // mismatch in field.set happens after the put, so that JSON entry stays.
                        Field field = bluetoothDataCodeResult.getClass().getDeclaredField(bluetoothDataCode.getValue());
                        field.setAccessible(true);
                        if (bluetoothDataCode.getLength() == 1) {
                            jsonObject.put(bluetoothDataCode.getValue(), (int) SerialPortUtil.byteToInt(content[0]));
                            field.set(bluetoothDataCodeResult, (int) SerialPortUtil.byteToInt(content[0]));
                            Log.i(LOG_TAG_ANALYSIS, "解析蓝牙终端数据标示码:" + flag + ",值为:" + "" + content[0]);
                        } else if (bluetoothDataCode.getLength() == 2) {
                            short valueS = SerialPortUtil.bytesToShort2(content);
                            jsonObject.put(bluetoothDataCode.getValue(), (int) valueS);
                            field.set(bluetoothDataCodeResult, (int) valueS);
                            Log.i(LOG_TAG_ANALYSIS, "解析蓝牙终端数据标示码:" + flag + ",值为:" + "" + valueS);
                        } else if (bluetoothDataCode.getLength() == 7) {
                            String str = HexStrUtil.bcd2Str(content);
                            jsonObject.put(bluetoothDataCode.getValue(), str);
                            field.set(bluetoothDataCodeResult, str);
                            Log.i(LOG_TAG_ANALYSIS, "解析蓝牙终端数据标示码:" + flag + ",值为:" + "" + str);
                        } else if (bluetoothDataCode.getLength() == 16) {//电价
                            // 计费规则：尖、峰、平、谷电价 & 尖、峰、平、谷服务费，按无符号数解析
                            byte[] newcontent = new byte[2];
                            System.arraycopy(content, 0, newcontent, 0, 2);
                            float jprice = dealFourDecimal(SerialPortUtil.bytesToShort2(newcontent) & 0xFFFF);
                            String dlbh = "" + jprice + "=0,";
                            newcontent = new byte[2];
                            System.arraycopy(content, 2, newcontent, 0, 2);
                            float fprice = dealFourDecimal(SerialPortUtil.bytesToShort2(newcontent) & 0xFFFF);
                            dlbh = dlbh + fprice + "=1,";
                            newcontent = new byte[2];
                            System.arraycopy(content, 4, newcontent, 0, 2);
                            float pprice = dealFourDecimal(SerialPortUtil.bytesToShort2(newcontent) & 0xFFFF);
                            dlbh += pprice + "=2,";
                            newcontent = new byte[2];
                            System.arraycopy(content, 6, newcontent, 0, 2);
                            float gprice = dealFourDecimal(SerialPortUtil.bytesToShort2(newcontent) & 0xFFFF);
                            dlbh += gprice + "=3";
                            float jserviceprice = 0f;
                            float fserviceprice = 0f;
                            float pserviceprice = 0f;
                            float gserviceprice = 0f;

                            newcontent = new byte[2];
                            System.arraycopy(content, 8, newcontent, 0, 2);
                            jserviceprice = dealFourDecimal(SerialPortUtil.bytesToShort2(newcontent) & 0xFFFF);
                            String fwf = jserviceprice + "=0,";
                            newcontent = new byte[2];
                            System.arraycopy(content, 10, newcontent, 0, 2);
                            fserviceprice = dealFourDecimal(SerialPortUtil.bytesToShort2(newcontent) & 0xFFFF);
                            fwf += fserviceprice + "=1,";
                            newcontent = new byte[2];
                            System.arraycopy(content, 12, newcontent, 0, 2);
                            pserviceprice = dealFourDecimal(SerialPortUtil.bytesToShort2(newcontent) & 0xFFFF);
                            fwf += pserviceprice + "=2,";
                            newcontent = new byte[2];
                            System.arraycopy(content, 14, newcontent, 0, 2);
                            gserviceprice = dealFourDecimal(SerialPortUtil.bytesToShort2(newcontent) & 0xFFFF);
                            fwf += gserviceprice + "=3";
                            jsonObject.put(bluetoothDataCode.getValue(), dlbh + "&" + fwf);
                            field.set(bluetoothDataCodeResult, dlbh + "&" + fwf);
                            Log.i(LOG_TAG_ANALYSIS, "解析蓝牙终端数据标示码:" + flag + ",值为:" + dlbh + "&" + fwf);
                        } else if (bluetoothDataCode.getLength() == 72) {// 时段及时刻数据
                            List<TimeIntervalVo> list = new ArrayList<>();
                            int startTime = 0;
                            for (int i = 0; i < 24; i++) {
                                int time = SerialPortUtil.byteToInt(content[startTime]);
                                String newTime = "";
                                if (time >= 10) {
                                    newTime = time + "";
                                } else {
                                    newTime = "0" + time;
                                }
                                startTime++;
                                String newTime1 = "";
                                int time1 = SerialPortUtil.byteToInt(content[startTime]);
                                if (time1 >= 10) {
                                    newTime1 = time1 + "";
                                } else {
                                    newTime1 = "0" + time1;
                                }
                                startTime++;
                                int flag2 = 0;
                                flag2 = content[startTime] & 0xFF;
                                startTime++;
                                // 第一段之后，时刻为00:00的段视为未使用
                                if (i > 0) {
                                    if (time > 0 || time1 > 0) {
                                        TimeIntervalVo vo = new TimeIntervalVo();
                                        vo.setTime(newTime + ":" + newTime1);
                                        vo.setFlag(flag2);
                                        list.add(vo);
                                    }
                                } else {
                                    TimeIntervalVo vo = new TimeIntervalVo();
                                    vo.setTime(newTime + ":" + newTime1);
                                    vo.setFlag(flag2);
                                    list.add(vo);
                                }
                            }
                            List<String> strList = new ArrayList<>();
                            for (int k = 0; k < list.size(); k++) {
                                if (k == list.size() - 1) {
                                    break;
                                } else {
                                    strList.add(list.get(k).getTime() + "," + list.get(k + 1).getTime() + "," + list.get(k).getFlag());
                                }

                            }
                            // For the 72-byte table only the JSON receives the pair list; this
                            // branch does not call field.set, unlike the other branches of this
                            // method.
                            jsonObject.put(bluetoothDataCode.getValue(), strList);
                            Log.i(LOG_TAG_ANALYSIS, "解析蓝牙终端数据标示码:" + flag + ",值为:" + strList);
                        } else {
                            String newStr = AscStrUtil.ascii2Str(content).trim();
                            jsonObject.put(bluetoothDataCode.getValue(), newStr);
                            field.set(bluetoothDataCodeResult, newStr);
                            Log.i(LOG_TAG_ANALYSIS, "解析蓝牙终端数据标示码:" + flag + ",值为:" + "" + newStr);
                        }
                    } catch (Exception e) {
                        Log.e(LOG_TAG_ANALYSIS, "蓝牙终端数据解析失败");
                        e.printStackTrace();
                    }
                }
            }

        }
        return jsonObject;
    }

    /**
     * APP发送蓝牙密钥请求消息
     *
     * @param mac
     * @return
     */
    public byte[] sendSecretKeyLogin(String mac) {
        // Builds the login request. After the command come Config.SECRET_KEY converted at width 8,
        // the current time in seconds as an int, and the mac string at width 16. The clock is read
        // on each call, so the frame and its CRC change from call to call.
        List<Byte> list = new ArrayList<>();
        setByteToList(new byte[]{76, 89}, list);
        // 01 蓝牙密钥登录请求
        setByteToList(SerialPortUtil.byteToBytes((byte) 0x01), list);
        // kiv
        String kiv = Config.SECRET_KEY;
        setByteToList(AscStrUtil.stringToAsciiOfLenth(kiv, 8), list);
        // 1970年起的时间戳， 单位为S
        setByteToList(SerialPortUtil.intToBytes2((int) (new Date().getTime() / 1000)), list);
        setByteToList(AscStrUtil.stringToAsciiOfLenth(mac, 16), list);

        byte[] length = SerialPortUtil.shortToBytes2((short) (list.size() + 5)); //2 + 2 + 1
        list.add(2, length[0]);
        list.add(3, length[1]);

        // 计算校验码
        byte[] cread = SerialPortUtil.listByteToByteArray(list);
        byte[] checkCode = SerialPortUtil.shortToBytes2((short) CRC16Table.calcCrc16(cread));
        setByteToList(checkCode, list);

        list.add((byte) 105);

        byte[] bytes = SerialPortUtil.listByteToByteArray(list);
        Log.i(LOG_TAG_ANALYSIS, "发送蓝牙充电密钥登录请求功能报文：" + SerialPortUtil.bytesToHexStringEmpty(bytes));
        return bytes;
    }

    /**
     * 接收蓝牙APP下发登录信息
     *
     * @param data
     */
    public SecretKeyLoginVo receiveLogin(byte[] data) {
        // Reads the login reply at fixed offsets: gun count 5, device type 6, serial number 7 to
        // 26 as ASCII, version 27, gun A status 28, gun B status 29, flag 30, failure reason 31,
        // then three signed shorts at 32, 34 and 36. A read past the end is caught and logged, so
        // fields after that point keep their defaults.
        SecretKeyLoginVo result = new SecretKeyLoginVo();
        try {
            // 枪个数
            result.setGunNum(data[5] & 0xFF);
            // 设备类型
            result.setDeviceType(data[6] & 0xFF);
            byte[] serialnumByte = new byte[20];
            System.arraycopy(data, 7, serialnumByte, 0, 20);
            // 蓝牙协议设备序列号 SN
            String serialnum = SerialPortUtil.bytesToAscii(serialnumByte);
            result.setSerialnum(serialnum);
            // 版本
            result.setVersion(data[27] & 0xFF);
            result.setGunStatusA(data[28] & 0xFF);
            result.setGunStatusB(data[29] & 0xFF);
            result.setFlag(data[30] & 0xFF);
            result.setFailReason(data[31] & 0xFF);
            byte[] ratedVo1 = new byte[2];
            System.arraycopy(data, 32, ratedVo1, 0, 2);
            // 额定电压
            float ratedVoD = dealOneDecimal(SerialPortUtil.bytesToShort2(ratedVo1));
            // dealOneDecimal divides by 10, so a raw 2200 becomes 220.0; the current and power
            // values below are scaled the same way.
            result.setRatedVo(ratedVoD);
            byte[] ratedA1 = new byte[2];
            System.arraycopy(data, 34, ratedA1, 0, 2);
            // 额定电流
            float ratedAD = dealOneDecimal(SerialPortUtil.bytesToShort2(ratedA1));
            result.setRateCu(ratedAD);
            byte[] ratedOutputPower = new byte[2];
            System.arraycopy(data, 36, ratedOutputPower, 0, 2);
            // 额定输出功率
            float ratedPower = dealOneDecimal(SerialPortUtil.bytesToShort2(ratedOutputPower));
            result.setRatePower(ratedPower);

            // The protocol version at offsets 38 and 39 is read only when the frame is longer than
            // 41 bytes; a shorter reply leaves protocolVersion at its default and skips this log
            // line.
            if (data.length > 41) {
                byte[] protocol_version = new byte[2];
                System.arraycopy(data, 38, protocol_version, 0, 2);
                // 协议版本
                short protocolVersion = SerialPortUtil.bytesToShort2(protocol_version);
                result.setProtocolVersion(protocolVersion);
                Log.e(LOG_TAG_ANALYSIS, "解析设备终端上传密钥登录信息:" + result.toString());
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(LOG_TAG_ANALYSIS, "解析设备终端上传密钥登录信息报错:" + e.getMessage(), e);
        }
        return result;
    }

    /**
     * 发送蓝牙APP下发读取终端消息
     */
    public byte[] readTerminalData(String code) {
        // Read request with command 3. Unlike the overload above there is no validity byte, and
        // code may hold several comma-separated codes, each converted by str2Bcd after a count of
        // the pieces.
        List<Byte> list = new ArrayList<>();

        setByteToList(new byte[]{76, 89}, list);
        setByteToList(SerialPortUtil.byteToBytes((byte) 3), list);
        if (StringUtils.isNotBlank(code)) {// 查询指定项，以逗号分隔
            String[] codes = code.split(",");
            // The count is the number of pieces from split(","), cast to a byte. Empty pieces
            // between commas are kept and counted, while trailing empty pieces are dropped by
            // String.split.
            setByteToList(SerialPortUtil.byteToBytes((byte) codes.length), list);
            for (String str : codes) {
                byte[] codebyte = HexStrUtil.str2Bcd(str);
                for (int k = 0; k < codebyte.length; k++) {
                    list.add(codebyte[k]);
                }
            }
        } else {// 默认查询所有
            // With no code, every BtDataCode constant is requested in values() order, after the
            // constant count cast to a byte.
            setByteToList(SerialPortUtil.byteToBytes((byte) BtDataCode.values().length), list);
            for (BtDataCode bluetoothDataCode : BtDataCode.values()) {
                byte[] codebyte = HexStrUtil.str2Bcd(bluetoothDataCode.getCode());
                for (int k = 0; k < codebyte.length; k++) {
                    list.add(codebyte[k]);
                }
            }
        }
        byte[] totalLen = SerialPortUtil.shortToBytes2((short) (list.size() + 5));
        list.add(2, totalLen[0]);
        list.add(3, totalLen[1]);

        // CHECK
        byte[] length = SerialPortUtil.listByteToByteArray(list);
        // CRC
        byte[] crc = SerialPortUtil.shortToBytes2((short) CRC16Table.calcCrc16(length));
        setByteToList(crc, list);
        list.add((byte) 105);

        byte[] bytes = SerialPortUtil.listByteToByteArray(list);
        Log.i(LOG_TAG_ANALYSIS, "发送蓝牙读取终端数据功能报文：" + SerialPortUtil.bytesToHexStringEmpty(bytes));
        return bytes;
    }


    /**
     * 接收终端上传数据消息
     *
     * @param data
     */
    public BtTerminalDataVo receiveBtTerminalData(byte[] data) {
        // Decodes tagged units into a BtTerminalDataVo, storing every value as a String; matching
        // and reflection work as in receiveBluetoothTerminalData but against BtDataCode. A
        // one-byte value is stored as its decimal text, so byte 5 becomes "5".
        BtTerminalDataVo btTerminalDataVo = new BtTerminalDataVo();
        List<ZallaviaUnit> zallaviaUnits = ZallaviaUtil.getAllUnitBluetooth(data, data[6] & 0xff, 7);
        for (ZallaviaUnit unit : zallaviaUnits) {
            String flag = HexStrUtil.bcd2Str(unit.getUnitFlag());
            byte[] content = unit.getUnitContent();
            for (BtDataCode bluetoothDataCode : BtDataCode.values()) {
                if (flag.equalsIgnoreCase(bluetoothDataCode.getCode())) {
                    try {
                        Field field = btTerminalDataVo.getClass().getDeclaredField(bluetoothDataCode.getValue());
                        field.setAccessible(true);
                        if (bluetoothDataCode.getLength() == 1) {
                            int newV = SerialPortUtil.byteToInt(unit.getUnitContent()[0]);
                            field.set(btTerminalDataVo, "" + newV);
                        } else if (bluetoothDataCode.getLength() == 2) {
                            // For these flags the two bytes go through convertTwoUnsignInt; other
                            // two-byte items are read as a signed short, so the same raw bytes can
                            // give different text depending on the flag.
                            if ("0006".equals(flag) || "002B".equals(flag) || "002E".equals(flag) || "002E".equals(flag)) {// 无符号数
                                int newV = SerialPortUtil.convertTwoUnsignInt(unit.getUnitContent());
                                field.set(btTerminalDataVo, "" + newV);
                            } else {
                                short newV = SerialPortUtil.bytesToShort2(unit.getUnitContent());
                                field.set(btTerminalDataVo, "" + (int) newV);
                            }

                        } else if (bluetoothDataCode.getLength() == 7) {
                            // The seven content bytes become space-separated hex text split into
                            // seven tokens; bytesToHexTimeString joins the first two tokens as the
                            // year, then month, day, hour, minute and second with - and :
                            // separators.
                            String s = SerialPortUtil.bytesToHexStringEmpty(unit.getUnitContent());
                            String[] dataStr = s.split(" ");
                            String newT = bytesToHexTimeString(dataStr);
                            field.set(btTerminalDataVo, newT);
                        } else if (bluetoothDataCode.getLength() == 4) {
                            // Four-byte items are a whole number for the four listed flags and,
                            // for any other four-byte flag, dotted text built by getFormatBy4Byte.
                            if ("0021".equals(flag)
                                    || "002C".equals(flag)
                                    || "002F".equals(flag)
                                    || "0034".equals(flag)
                            ) {// 整数值
                                int newV = SerialPortUtil.bytesToInt2(unit.getUnitContent());
                                field.set(btTerminalDataVo, "" + newV);
                            } else {// 点分格式
                                String wangguanMac = getFormatBy4Byte(unit.getUnitContent());
                                field.set(btTerminalDataVo, wangguanMac);
                            }
                        } else if ("000C".equals(flag)) {// MAC
                            String wangguanMac = getFormatBy6Byte(unit.getUnitContent());
                            field.set(btTerminalDataVo, wangguanMac);
                        } else {
                            String newStr = AscStrUtil.ascii2Str(unit.getUnitContent()).trim();
                            field.set(btTerminalDataVo, newStr);
                        }
                    } catch (Exception e) {
                        Log.e(LOG_TAG_ANALYSIS, "蓝牙终端数据解析失败" + "标示码:" + flag + ",值为:" + SerialPortUtil.bytesToHexStringEmpty(unit.getUnitContent()));
                        e.printStackTrace();
                    }
                }
            }
        }
        return btTerminalDataVo;
    }

    /**
     * 蓝牙APP下发设置终端消息
     */
    public byte[] setTerminalData2(String code, String value) {
        // Write request with command 4: an item count, then for each item its code, a one-byte
        // length and the value bytes. Codes and values are comma-separated and paired by position,
        // and parsing errors are not caught here.
        List<Byte> list = new ArrayList<>();

        setByteToList(new byte[]{76, 89}, list);
        setByteToList(SerialPortUtil.byteToBytes((byte) 4), list);
        // A blank code writes no count byte, so the frame is only header, length, command, CRC and
        // trailer.
        if (StringUtils.isNotBlank(code)) {// 设置多项，code和value以逗号分隔且一一对应
            String[] codes = code.split(",");
            String[] values = value.split(",");
            setByteToList(SerialPortUtil.byteToBytes((byte) codes.length), list);
            for (int k = 0; k < codes.length; k++) {
                byte[] codebyte = HexStrUtil.str2Bcd(codes[k]);
                setByteToList(codebyte, list);
                BtDataCode codeVo = BtDataCode.getBluetoothData(codes[k]);
                if (codeVo.getLength() == 1) {
                    // The length byte is the size of the array byteToBytes returns for the parsed
                    // value, and that same array follows; the value must be a decimal from -128 to
                    // 127.
                    setByteToList(SerialPortUtil.byteToBytes((byte) (SerialPortUtil.byteToBytes((byte) Byte.parseByte(values[k]))).length), list);
                    setByteToList(SerialPortUtil.byteToBytes(Byte.parseByte(values[k])), list);
                } else if (codeVo.getLength() == 2) {
                    // These flags are parsed with Integer.parseInt and encoded by
                    // unsignedShortToBytes, so a value such as 40000 is accepted; the other
                    // two-byte flags go through Short.parseShort, which throws for anything
                    // outside -32768 to 32767.
                    if ("0006".equals(codes[k]) || "002B".equals(codes[k]) || "002E".equals(codes[k]) || "002E".equals(codes[k])) {// 无符号数
                        int newValue = Integer.parseInt(values[k]);
                        setByteToList(SerialPortUtil.byteToBytes((byte) (SerialPortUtil.unsignedShortToBytes(newValue)).length), list);
                        setByteToList(SerialPortUtil.unsignedShortToBytes(newValue), list);
                    } else {
                        setByteToList(SerialPortUtil.byteToBytes((byte) (SerialPortUtil.shortToBytes2((short) Short.parseShort(values[k]))).length), list);
                        setByteToList(SerialPortUtil.shortToBytes2((short) Short.parseShort(values[k])), list);
                    }
                } else if (codeVo.getLength() == 4) {
                    if ("0021".equals(codes[k])
                            || "002C".equals(codes[k])
                            || "002F".equals(codes[k])
                            || "0034".equals(codes[k])
                    ) {// 整数值
                        // For these four flags the value is a decimal int, preceded by the size of
                        // the array intToBytes2 returns.
                        setByteToList(SerialPortUtil.byteToBytes((byte) (SerialPortUtil.intToBytes2((int) Integer.parseInt(values[k]))).length), list);
                        setByteToList(SerialPortUtil.intToBytes2((int) Integer.parseInt(values[k])), list);
                    } else {// 点分格式
                        // Other four-byte items are dotted text. split needs the escaped dot
                        // because it takes a regular expression, where a bare dot matches any
                        // character. The length byte is the number of parts, and each part is
                        // parsed as an int and narrowed to a byte, so 200 is sent as the bit
                        // pattern of -56.
                        String[] macs = values[k].split("\\.");
                        setByteToList(SerialPortUtil.byteToBytes((byte) macs.length), list);
                        for (int i = 0; i < macs.length; i++) {
                            byte newValue = (byte) Integer.parseInt(macs[i].trim());
                            setByteToList(SerialPortUtil.byteToBytes(newValue), list);
                        }
                    }


                } else if (codeVo.getLength() == 6) {
                    if ("000C".equals(codes[k])) {// MAC
                        // A MAC value is split on colons; the length byte is the number of pieces
                        // and each piece is converted by hexStringToBytes, so six pieces give a
                        // length byte of 6.
                        String[] macs = values[k].split(":");
                        setByteToList(SerialPortUtil.byteToBytes((byte) macs.length), list);
                        for (String mac : macs) {
                            byte[] macByte = SerialPortUtil.hexStringToBytes(mac);
                            setByteToList(macByte, list);
                        }
                    } else {
                        // Other six-byte items are ASCII at the code's width; the conversion runs
                        // twice, once for the length byte and once for the bytes themselves.
                        int length = AscStrUtil.stringToAsciiOfLenth(values[k], codeVo.getLength() & 0xFF).length;
                        setByteToList(SerialPortUtil.byteToBytes((byte) length), list);
                        setByteToList(AscStrUtil.stringToAsciiOfLenth(values[k], codeVo.getLength() & 0xFF), list);
                    }
                } else if (codeVo.getLength() == 07) {
                    // As in setTerminalData, a seven-byte item ignores the supplied value and
                    // sends the current time from TimeUtils.getTime(), with its str2Bcd byte count
                    // as the length.
                    String time = TimeUtils.getTime();
                    setByteToList(SerialPortUtil.byteToBytes((byte) HexStrUtil.str2Bcd(time).length), list);
                    setByteToList(HexStrUtil.str2Bcd(time), list);
                } else {
                    int length = AscStrUtil.stringToAsciiOfLenth(values[k], codeVo.getLength() & 0xFF).length;
                    setByteToList(SerialPortUtil.byteToBytes((byte) length), list);
                    setByteToList(AscStrUtil.stringToAsciiOfLenth(values[k], codeVo.getLength() & 0xFF), list);
                }
            }
        }

        byte[] totalLen = SerialPortUtil.shortToBytes2((short) (list.size() + 5));
        list.add(2, totalLen[0]);
        list.add(3, totalLen[1]);

        // CHECK
        byte[] length = SerialPortUtil.listByteToByteArray(list);
        // CRC
        byte[] crc = SerialPortUtil.shortToBytes2((short) CRC16Table.calcCrc16(length));
        setByteToList(crc, list);
        list.add((byte) 105);

        byte[] bytes = SerialPortUtil.listByteToByteArray(list);
        Log.i(LOG_TAG_ANALYSIS, "发送蓝牙写入终端数据功能报文：" + SerialPortUtil.bytesToHexStringEmpty(bytes));
        return bytes;
    }

    /**
     * 接收设置终端结果消息
     *
     * @param data
     */
    public List<SetTerminalResultVo> receiveSetTerminalDataResult(byte[] data) {
        // Parses the reply to a write: the unsigned count at offset 5, then one three-byte entry
        // per item from offset 6, two flag bytes read as hex text and one result byte. A count of
        // 2 reads entries at 6 to 8 and 9 to 11. Any exception ends the loop, and the entries
        // already added are returned.
        List<SetTerminalResultVo> list = new ArrayList<>();
        try {
            int length = data[5] & 0xFF;
            int n = 0;
            int k = 6;
            while (n < length) {
                SetTerminalResultVo setTerminalResultVo = new SetTerminalResultVo();
                byte[] valueUnitFlag = new byte[2];
                System.arraycopy(data, k, valueUnitFlag, 0, 2);
                String valueUnitFlagStr = SerialPortUtil.bytesToHexString(valueUnitFlag);
                k = k + 2;
                // The result byte is kept signed; the log treats 0 as failure and any other value
                // as success.
                byte result = data[k];
                n++;
                Log.i(LOG_TAG_ANALYSIS, "写入终端第" + n + "个数据标示:" + valueUnitFlagStr + " ," + (result == 0 ? "失败" : "成功") + ">>>>>>>>>>>>>>>>>>>>>>>>>>>>");
                k++;
                setTerminalResultVo.setUnitFlag(valueUnitFlagStr);
                setTerminalResultVo.setResult(result);
                // The flag text from bytesToHexString is looked up in BtDataCode to add the field
                // name and full name to the entry; an exception in this lookup also ends the loop.
                BtDataCode bluetoothDataCode = BtDataCode.getBluetoothData(valueUnitFlagStr);
                setTerminalResultVo.setAttrName(bluetoothDataCode.getValue());
                setTerminalResultVo.setValueName(bluetoothDataCode.getFullName());
                list.add(setTerminalResultVo);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(LOG_TAG_ANALYSIS, "解析设置终端返回结果信息报错:" + e.getMessage(), e);
        }
        return list;
    }

    /**
     * 蓝牙发送查询二维码规则
     */
    public byte[] sendQRCode() {
        // Query frame: command 13 and one payload byte of 1. Four bytes precede the length, so the
        // length value is 4 + 5 = 9, the size of the finished frame: header 2, length 2, command
        // 1, payload 1, CRC 2, trailer 1.
        List<Byte> list = new ArrayList<>();

        setByteToList(new byte[]{76, 89}, list);
        setByteToList(SerialPortUtil.byteToBytes((byte) 13), list);
        setByteToList(SerialPortUtil.byteToBytes((byte) 1), list);

        byte[] totalLen = SerialPortUtil.shortToBytes2((short) (list.size() + 5));
        list.add(2, totalLen[0]);
        list.add(3, totalLen[1]);

        // CHECK
        byte[] length = SerialPortUtil.listByteToByteArray(list);
        // CRC
        byte[] crc = SerialPortUtil.shortToBytes2((short) CRC16Table.calcCrc16(length));
        setByteToList(crc, list);
        list.add((byte) 105);

        byte[] bytes = SerialPortUtil.listByteToByteArray(list);
        Log.i(LOG_TAG_ANALYSIS, "APP发送蓝牙查询二维码规则报文：" + SerialPortUtil.bytesToHexStringEmpty(bytes));
        return bytes;
    }

    /**
     * Returns the QR text when the status at offset 5 is 1, and an empty string for any other
     * status and for a null frame or one shorter than seven bytes, so an empty result does not
     * tell which case occurred.
     */
    public String receiveQRCode(byte[] data) {
        String str = "";
        if (data == null || data.length < 7) {
            Log.e(LOG_TAG_ANALYSIS, "蓝牙查询二维码规则报文长度不足");
            return str;
        }
        int result = data[5] & 0xFF;
        if (result == 1) {
            // 二维码长度，不超过报文实际剩余长度
            int qrcodelength = Math.min(data[6] & 0xFF, data.length - 7);
            // The declared length at offset 6 is capped by the bytes left after offset 7, so
            // arraycopy cannot run past the end. A declared 30 in a 25-byte frame copies 18 bytes.
            byte[] qrcode = new byte[qrcodelength];// 二维码内容
            System.arraycopy(data, 7, qrcode, 0, qrcodelength);
            str = SerialPortUtil.bytesToAscii(qrcode);
            Log.i(LOG_TAG_ANALYSIS, "蓝牙查询二维码规则结果：" + (result == 1 ? "成功" : "失败") + ",二维码内容:" + str);
        }
        return str;
    }

    /**
     * 蓝牙设置二维码规则
     */
    public byte[] setQRCode(String str) {
        // Write frame: command 14, a one-byte length and the bytes from AscStrUtil.stringToAscii3.
        // A count above 255 wraps when narrowed to a byte, while all bytes are still appended.
        List<Byte> list = new ArrayList<>();

        setByteToList(new byte[]{76, 89}, list);
        setByteToList(SerialPortUtil.byteToBytes((byte) 14), list);
        // 二维码
        byte[] qrcode = AscStrUtil.stringToAscii3(str);
        setByteToList(SerialPortUtil.byteToBytes((byte) qrcode.length), list);
        setByteToList(qrcode, list);

        byte[] totalLen = SerialPortUtil.shortToBytes2((short) (list.size() + 5));
        list.add(2, totalLen[0]);
        list.add(3, totalLen[1]);

        // CHECK
        byte[] length = SerialPortUtil.listByteToByteArray(list);
        // CRC
        byte[] crc = SerialPortUtil.shortToBytes2((short) CRC16Table.calcCrc16(length));
        setByteToList(crc, list);
        list.add((byte) 105);

        byte[] bytes = SerialPortUtil.listByteToByteArray(list);
        Log.i(LOG_TAG_ANALYSIS, "APP发送蓝牙设置二维码规则报文：" + SerialPortUtil.bytesToHexStringEmpty(bytes));
        return bytes;
    }

    /**
     * 蓝牙设置二维码结果
     */
    public int receiveQRCodeResult(byte[] data) {
        // No try block, so a null or short frame throws to the caller. The status at offset 5 is
        // returned whatever its value; the log line is written only for 1.
        int result = data[5] & 0xFF;
        if (result == 1) {
            Log.i(LOG_TAG_ANALYSIS, "蓝牙响应设置二维码规则结果：" + (result == 1 ? "成功" : "失败"));
        }
        return result;
    }

    /**
     * 蓝牙发送查询计费规则
     */
    public byte[] sendQueryRule() {
        // Query frame: command 16 and the data flag 1. sendNewQueryRule uses the same layout with
        // command 27.
        List<Byte> list = new ArrayList<>();

        setByteToList(new byte[]{76, 89}, list);
        setByteToList(SerialPortUtil.byteToBytes((byte) 16), list);
        // 数据标识 默认为1
        setByteToList(SerialPortUtil.byteToBytes((byte) 1), list);

        byte[] totalLen = SerialPortUtil.shortToBytes2((short) (list.size() + 5));
        list.add(2, totalLen[0]);
        list.add(3, totalLen[1]);

        // CHECK
        byte[] length = SerialPortUtil.listByteToByteArray(list);
        // CRC
        byte[] crc = SerialPortUtil.shortToBytes2((short) CRC16Table.calcCrc16(length));
        setByteToList(crc, list);
        list.add((byte) 105);

        byte[] bytes = SerialPortUtil.listByteToByteArray(list);
        Log.i(LOG_TAG_ANALYSIS, "APP发送蓝牙查询计费规则报文：" + SerialPortUtil.bytesToHexStringEmpty(bytes));
        return bytes;
    }

    /**
     * Parses a rule reply: a 10-byte ASCII version at offsets 5 to 14, the slot count at 15, three
     * bytes per slot from 16, then eight two-byte values, four prices and four service fees, each
     * divided by 10000. The setters run only after every read succeeds, so any exception, such as
     * a short frame or a slot that does not parse, returns an object with no fields set.
     */
    public PeakPingguRuleVo receiveQueryRule(byte[] data) {
        PeakPingguRuleVo peakPingguRuleVo = new PeakPingguRuleVo();
        try {
            // 版本号
            byte[] versionb = new byte[10];
            System.arraycopy(data, 5, versionb, 0, 10);
            String version = SerialPortUtil.bytesToAscii(versionb);
            // 时段数量
            int timeLength = data[5 + 10] & 0xFF;
            // 时刻表
            List<PeakPingguTimeUnit> list = getAllUnit(data, 5 + 11, timeLength);
            // Prices start right after the slot table at 16 + 3 × count. With 4 slots they start
            // at 28 and the eight values fill 28 to 43.
            int startJprice = 16 + timeLength * 3;

            // Each two-byte value is passed to convertTwoUnsignInt with element 1 first and
            // element 0 second; all eight values below use the same argument order.
            byte[] jprice0 = new byte[2];
            System.arraycopy(data, startJprice, jprice0, 0, 2);
            // 尖电价
            float jprice = dealFourDecimal(DataParseUtil.convertTwoUnsignInt(jprice0[1], jprice0[0]));

            byte[] fprice0 = new byte[2];
            System.arraycopy(data, startJprice + 2, fprice0, 0, 2);
            // 峰电价
            float fprice = dealFourDecimal(DataParseUtil.convertTwoUnsignInt(fprice0[1], fprice0[0]));

            byte[] pprice0 = new byte[2];
            System.arraycopy(data, startJprice + 2 * 2, pprice0, 0, 2);
            // 平电价
            float pprice = dealFourDecimal(DataParseUtil.convertTwoUnsignInt(pprice0[1], pprice0[0]));

            byte[] gprice0 = new byte[2];
            System.arraycopy(data, startJprice + 2 * 3, gprice0, 0, 2);
            // 谷电价
            float gprice = dealFourDecimal(DataParseUtil.convertTwoUnsignInt(gprice0[1], gprice0[0]));

            byte[] jserviceprice0 = new byte[2];
            System.arraycopy(data, startJprice + 2 * 4, jserviceprice0, 0, 2);
            // 尖服务费
            float jserviceprice = dealFourDecimal(DataParseUtil.convertTwoUnsignInt(jserviceprice0[1], jserviceprice0[0]));

            byte[] fserviceprice0 = new byte[2];
            System.arraycopy(data, startJprice + 2 * 5, fserviceprice0, 0, 2);
            // 峰服务费
            float fserviceprice = dealFourDecimal(DataParseUtil.convertTwoUnsignInt(fserviceprice0[1], fserviceprice0[0]));

            byte[] pserviceprice0 = new byte[2];
            System.arraycopy(data, startJprice + 2 * 6, pserviceprice0, 0, 2);
            // 平服务费
            float pserviceprice = dealFourDecimal(DataParseUtil.convertTwoUnsignInt(pserviceprice0[1], pserviceprice0[0]));

            byte[] gserviceprice0 = new byte[2];
            System.arraycopy(data, startJprice + 2 * 7, gserviceprice0, 0, 2);
            // 谷服务费
            float gserviceprice = dealFourDecimal(DataParseUtil.convertTwoUnsignInt(gserviceprice0[1], gserviceprice0[0]));

            peakPingguRuleVo.setRuleVersion(version);
            peakPingguRuleVo.setTimeNum(timeLength);
            peakPingguRuleVo.setTimeInterval(list);

            peakPingguRuleVo.setjPrice(jprice);
            peakPingguRuleVo.setfPrice(fprice);
            peakPingguRuleVo.setpPrice(pprice);
            peakPingguRuleVo.setgPrice(gprice);
            peakPingguRuleVo.setjServicePrice(jserviceprice);
            peakPingguRuleVo.setfServicePrice(fserviceprice);
            peakPingguRuleVo.setpServicePrice(pserviceprice);
            peakPingguRuleVo.setgServicePrice(gserviceprice);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return peakPingguRuleVo;
    }

    /**
     * 蓝牙APP下发计费规则命令
     */
    public byte[] setRule(issueRule issueRule) {
        // Write frame: command 17, the version at width 10, the slot count narrowed to a byte,
        // three bytes per slot, then eight prices. Nothing is caught, so a malformed slot or price
        // throws to the caller.
        List<Byte> list = new ArrayList<>();

        setByteToList(new byte[]{76, 89}, list);
        setByteToList(SerialPortUtil.byteToBytes((byte) 17), list);

        // 版本号
        setByteToList(AscStrUtil.stringToAsciiOfLenth(issueRule.getVersion(), 10), list);
        String[] timeList = issueRule.getTimes();
        // 时段个数
        setByteToList(SerialPortUtil.byteToBytes((byte) timeList.length), list);
        for (String s : timeList) {
            // Each slot string has the form start~end=flag, for example 08:00~12:00=1. The flag
            // after '=' must fit a byte, and only the start time is sent; the part after '~' is
            // not used.
            String[] temp0 = s.split("=");
            byte newF = Byte.parseByte(temp0[1]);
            String[] temp = temp0[0].split("~");
            String newT1 = (temp[0].split(":")[0] + temp[0].split(":")[1]);
            // Hour and minute are joined without the colon, so 08:00 becomes 0800 before str2Bcd,
            // followed by the flag byte; this is the three-byte slot getAllUnit reads.
            setByteToList(HexStrUtil.str2Bcd(newT1), list);
            setByteToList(SerialPortUtil.byteToBytes(newF), list);
        }

        BigDecimal bigDecimal = new BigDecimal(10000);
        // Each price string is multiplied by 10000 and cast to short, so "0.8" becomes 8000. As in
        // setTerminalData, the cast drops digits past the fourth decimal and keeps only 16 bits.
        short jprice = (short) bigDecimal.multiply(new BigDecimal(issueRule.getJprice())).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        short fprice = (short) bigDecimal.multiply(new BigDecimal(issueRule.getFprice())).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        short pprice = (short) bigDecimal.multiply(new BigDecimal(issueRule.getPprice())).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        short gprice = (short) bigDecimal.multiply(new BigDecimal(issueRule.getGprice())).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        short jservice = (short) bigDecimal.multiply(new BigDecimal(issueRule.getJservice())).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        short fservice = (short) bigDecimal.multiply(new BigDecimal(issueRule.getFservice())).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        short pservice = (short) bigDecimal.multiply(new BigDecimal(issueRule.getPservice())).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        short gservice = (short) bigDecimal.multiply(new BigDecimal(issueRule.getGservice())).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

        // The order is the four prices, then the four service fees, the same order
        // receiveQueryRule reads them in.
        setByteToList(SerialPortUtil.shortToBytes2(jprice), list);
        setByteToList(SerialPortUtil.shortToBytes2(fprice), list);

        setByteToList(SerialPortUtil.shortToBytes2(pprice), list);
        setByteToList(SerialPortUtil.shortToBytes2(gprice), list);
        setByteToList(SerialPortUtil.shortToBytes2(jservice), list);
        setByteToList(SerialPortUtil.shortToBytes2(fservice), list);
        setByteToList(SerialPortUtil.shortToBytes2(pservice), list);
        setByteToList(SerialPortUtil.shortToBytes2(gservice), list);

        byte[] totalLen = SerialPortUtil.shortToBytes2((short) (list.size() + 5));
        list.add(2, totalLen[0]);
        list.add(3, totalLen[1]);

        // CHECK
        byte[] length = SerialPortUtil.listByteToByteArray(list);
        // CRC
        byte[] crc = SerialPortUtil.shortToBytes2((short) CRC16Table.calcCrc16(length));
        setByteToList(crc, list);
        list.add((byte) 105);

        byte[] bytes = SerialPortUtil.listByteToByteArray(list);
        Log.i(LOG_TAG_ANALYSIS, "APP发送蓝牙设置计费规则报文：" + SerialPortUtil.bytesToHexStringEmpty(bytes));
        return bytes;
    }

    /**
     * 蓝牙设置计费规则结果
     */
    public int[] receivesetRuleResult(byte[] data) {
        // No try block, so the frame needs at least 17 bytes. result[0] is the status at offset 5,
        // logged as success when 1, and result[1] the failure code at offset 16.
        int[] result = new int[2];
        int result1 = data[5] & 0xFF;
        // 失败原因
        int errorCode = data[16] & 0xFF;

        Log.i(LOG_TAG_ANALYSIS, "蓝牙响应设置计费规则结果：" + (result1 == 1 ? "成功" : "失败 error:" + errorCode));
        result[0] = result1;
        result[1] = errorCode;
        return result;
    }

    /**
     * 蓝牙APP下发启停充电命令
     */
    public synchronized byte[] sendStartStopCharge(int orderNo, String gunNo, String cardType, String cardNo, String tokenTag, String cardVerifyCode, Integer maxMoney) {
        // Builds a start or stop request. After the command it writes in order: gun number, card
        // type at width 8, cardNo as one byte, verification code at width 16, the money limit as
        // an int, orderNo as an int and the token as a short. Parsing errors are not caught. The
        // method is synchronized on this instance; its body touches only local variables and the
        // constant log tag.
        List<Byte> list = new ArrayList<>();

        setByteToList(new byte[]{76, 89}, list);
        // Command byte 7. gunNo and cardNo are parsed with Byte.parseByte, so each must be a
        // decimal from -128 to 127.
        setByteToList(SerialPortUtil.byteToBytes((byte) 7), list);
        // 枪号
        setByteToList(SerialPortUtil.byteToBytes(Byte.parseByte(gunNo)), list);
        // 卡类型作为ASCII码发送
        setByteToList(AscStrUtil.stringToAsciiOfLenth(cardType, 8), list);
        setByteToList(SerialPortUtil.byteToBytes(Byte.parseByte(cardNo)), list);
        setByteToList(AscStrUtil.stringToAsciiOfLenth(cardVerifyCode, 16), list);
        //  金额，未指定时默认100000
        int money = maxMoney == null ? 100000 : maxMoney;
        // A null maxMoney sends 100000. The token after orderNo is the part of tokenTag from index
        // 7 on, parsed as a short, so a ten-character tag ending in 123 sends 123. A tag shorter
        // than seven characters throws StringIndexOutOfBoundsException, and a tail that is empty
        // or not a number throws NumberFormatException.
        setByteToList(SerialPortUtil.intToBytes2(money), list);
        //  id
        setByteToList(SerialPortUtil.intToBytes2(orderNo), list);
        // token
        setByteToList(SerialPortUtil.shortToBytes2(Short.valueOf(tokenTag.substring(7))), list);

        byte[] totalLen = SerialPortUtil.shortToBytes2((short) (list.size() + 5));
        list.add(2, totalLen[0]);
        list.add(3, totalLen[1]);

        // CHECK
        byte[] length = SerialPortUtil.listByteToByteArray(list);
        // CRC
        byte[] crc = SerialPortUtil.shortToBytes2((short) CRC16Table.calcCrc16(length));
        setByteToList(crc, list);
        list.add((byte) 105);

        byte[] bytes = SerialPortUtil.listByteToByteArray(list);
        Log.i(LOG_TAG_ANALYSIS, "发送蓝牙启停充电请求功能报文：" + SerialPortUtil.bytesToHexStringEmpty(bytes));
        return bytes;
    }

    /**
     * 蓝牙设备终端上传启停充电响应
     */
    public StartStopChargeResultVo receiveStartStopChargeResult(byte[] data) {
        // Reads the reply at fixed offsets: gun 5, type 6, result 7, failure reason 8 and a
        // four-byte serial number at 9 to 12 stored as decimal text. A short frame is caught, so
        // fields past the failing read keep their defaults.
        StartStopChargeResultVo result = new StartStopChargeResultVo();
        try {
            // 枪号
            result.setGunNo(data[5] & 0xFF);
            // 指令类型
            result.setType(data[6] & 0xFF);
            result.setResult(data[7] & 0xFF);
            result.setFailReason(data[8] & 0xFF);

            byte[] serialNumberByte = new byte[4];
            System.arraycopy(data, 9, serialNumberByte, 0, 4);
            result.setSerialNumber(SerialPortUtil.bytesToInt2(serialNumberByte) + "");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(LOG_TAG_ANALYSIS, "解析设备终端上传启停充电结果报错:" + e.getMessage(), e);
        }
        return result;
    }

    /**
     * 蓝牙设备终端上传充电实时数据
     */
    public ChargeRealDataVo receiveChargeRealData(byte[] data) {
        // Reads live charging data at fixed offsets: gun 5, a value at 6 to 9 divided by 100,
        // amount at 10 to 13 divided by 10000, start time 14 to 17, duration 18 to 21, voltage 22
        // to 23 divided by 10, current 24 to 25 divided by 100, SOC 26, BMS voltage and current at
        // 27 and 29 divided by 10, remaining time 31 to 34 and serial number 35 to 38. The catch
        // does not rethrow, so on a short frame the fields set before the failing read are kept
        // and the rest stay at defaults.
        ChargeRealDataVo vo = new ChargeRealDataVo();
        try {
            // 枪号
            vo.setGunNo(data[5] & 0xFF);

            byte[] powerByte = new byte[4];
            System.arraycopy(data, 6, powerByte, 0, 4);
            // dealTwoDecimal divides by 100, so a raw 1234 becomes 12.34.
            float power = dealTwoDecimal(SerialPortUtil.bytesToInt2(powerByte));
            vo.setChargePower(power);

            byte[] chargePowerByte = new byte[4];
            System.arraycopy(data, 10, chargePowerByte, 0, 4);
            float chargePower = dealFourDecimal(SerialPortUtil.bytesToInt2(chargePowerByte));
            vo.setChargeAmount(chargePower);

            // The start time is in seconds; multiplying by the long literal 1000l makes the
            // product a long, so it cannot overflow int before TimeUtils.getTime formats it.
            byte[] startChargeTimeByte = new byte[4];
            System.arraycopy(data, 14, startChargeTimeByte, 0, 4);
            // 启动充电时间，秒级时间戳
            String time = TimeUtils.getTime(SerialPortUtil.bytesToInt2(startChargeTimeByte) * 1000l, "yyyy-MM-dd HH:mm:ss");
            vo.setStartChargeTime(time);

            byte[] chargeTimeByte = new byte[4];
            System.arraycopy(data, 18, chargeTimeByte, 0, 4);
            // 充电时间
            int chargeTime = SerialPortUtil.bytesToInt2(chargeTimeByte);
            vo.setChargeTime(chargeTime);

            byte[] chargeVoByte = new byte[2];
            System.arraycopy(data, 22, chargeVoByte, 0, 2);
            // 充电电压
            vo.setChargeVo(dealOneDecimal(SerialPortUtil.bytesToShort2(chargeVoByte)));

            byte[] chargeCuByte = new byte[2];
            System.arraycopy(data, 24, chargeCuByte, 0, 2);
            // 充电电流
            vo.setChargeCu(dealTwoDecimal(SerialPortUtil.bytesToShort2(chargeCuByte)));

            // 当前SOC
            vo.setSoc(data[26] & 0xFF);

            byte[] v1 = new byte[2];
            System.arraycopy(data, 27, v1, 0, 2);
            // BMS需求电压
            vo.setBmsVo(dealOneDecimal(SerialPortUtil.bytesToShort2(v1)));

            byte[] a1Byte = new byte[2];
            System.arraycopy(data, 29, a1Byte, 0, 2);
            // BMS需求电流
            vo.setBmsCu(dealOneDecimal(SerialPortUtil.bytesToShort2(a1Byte)));

            byte[] surplusTimeByte = new byte[4];
            System.arraycopy(data, 31, surplusTimeByte, 0, 4);
            // 充满剩余时间
            int surplusTime = SerialPortUtil.bytesToInt2(surplusTimeByte);
            vo.setSurplusTime(surplusTime);


            byte[] serialNumberByte = new byte[4];
            System.arraycopy(data, 35, serialNumberByte, 0, 4);
            vo.setSerialNumber(SerialPortUtil.bytesToInt2(serialNumberByte) + "");


            // 报文较长时以偏移44处的四位小数值覆盖ChargePower
            if (data.length > 51) {
                // Bytes 44 to 47, read only when the frame exceeds 51 bytes, are divided by 10000,
                // so a raw 123456 gives 12.3456.
                byte[] dischargePowerByte = new byte[4];
                System.arraycopy(data, 44, dischargePowerByte, 0, 4);
                float dischargePowerD = dealFourDecimal(SerialPortUtil.bytesToInt2(dischargePowerByte));
                // BigDecimal.valueOf goes through the float's widened double and its string form,
                // so setScale(4) rounds away the extra binary digits, turning 12.345600128173828
                // back into 12.3456 before floatValue.
                BigDecimal dischargePower = BigDecimal.valueOf(dischargePowerD).setScale(4, BigDecimal.ROUND_HALF_UP);
                vo.setChargePower(dischargePower.floatValue());
            }


        } catch (Exception e) {
            Log.e(LOG_TAG_ANALYSIS, "解析设备终端上传充电实时数据报错:" + e.getMessage(), e);
        }
        return vo;
    }

    /**
     * Confirmation frame: command byte followed by two payload bytes, both 1. It takes no input,
     * so every call returns the same bytes.
     */
    public byte[] sendChargeRealDataConfirm() {
        // 发送充电数据响应确认
        List<Byte> list = new ArrayList<>();

        setByteToList(new byte[]{76, 89}, list);
        setByteToList(SerialPortUtil.byteToBytes((byte) -120), list);
        setByteToList(SerialPortUtil.byteToBytes((byte) 1), list);
        setByteToList(SerialPortUtil.byteToBytes((byte) 1), list);

        byte[] totalLen = SerialPortUtil.shortToBytes2((short) (list.size() + 5));
        list.add(2, totalLen[0]);
        list.add(3, totalLen[1]);

        // CHECK
        byte[] length = SerialPortUtil.listByteToByteArray(list);
        // CRC
        byte[] crc = SerialPortUtil.shortToBytes2((short) CRC16Table.calcCrc16(length));
        setByteToList(crc, list);
        list.add((byte) 105);

        byte[] bytes = SerialPortUtil.listByteToByteArray(list);
        Log.i(LOG_TAG_ANALYSIS, "发送蓝牙充电实时数据请求功能报文：" + SerialPortUtil.bytesToHexStringEmpty(bytes));
        return bytes;
    }

    /**
     * 蓝牙设备终端上传订单数据
     */
    public HistoryDataVo receiveOrderData(byte[] data) {
        // Parses an order record at fixed offsets into a HistoryDataVo. A null frame or one under
        // 205 bytes returns an empty object at once. There is no try block; the length guard is
        // what keeps the fixed reads, which end at offset 204, inside the array.
        HistoryDataVo historyRecordVo = new HistoryDataVo();
        if (data == null || data.length < 205) {
            Log.e(LOG_TAG_ANALYSIS, "蓝牙设备终端上传订单数据报文长度不足");
            return historyRecordVo;
        }
        // 充电开始方式
        int command = data[5] & 0xFF;
        historyRecordVo.setCharge_type(command);

        int gunAddress = data[6] & 0xFF;
        historyRecordVo.setCharge_mode(gunAddress);

        // 卡类型
        int cardTpye = data[7] & 0xFF;
        historyRecordVo.setCharge_card_type(cardTpye);

        // 卡号
        byte[] card_no = new byte[20];
        // Card number at 8 to 27 and VIN at 28 to 44 are read as ASCII by bytesToAscii.
        System.arraycopy(data, 8, card_no, 0, 20);
        String newCardNo = SerialPortUtil.bytesToAscii(card_no);
        historyRecordVo.setCharge_card(newCardNo);

        // 车辆VIN
        byte[] carNu = new byte[17];
        System.arraycopy(data, 28, carNu, 0, 17);
        String carNo = SerialPortUtil.bytesToAscii(carNu);
        historyRecordVo.setCar_vin(carNo);

        // 用户卡余额
        byte[] balance0 = new byte[4];
        System.arraycopy(data, 45, balance0, 0, 4);
        // Balance at 45 to 48 is divided by 100, voltage and current at 49 and 51 are signed
        // shorts divided by 10, and the duration at 53 to 56 is a plain int.
        float balance = dealTwoDecimal(SerialPortUtil.bytesToInt2(balance0));
        historyRecordVo.setB_balance(balance);

        byte[] inV0 = new byte[2];
        System.arraycopy(data, 49, inV0, 0, 2);
        float inV = dealOneDecimal(SerialPortUtil.bytesToShort2(inV0));
        historyRecordVo.setCharge_v(inV);
        byte[] inE0 = new byte[2];
        System.arraycopy(data, 51, inE0, 0, 2);
        float inE = dealOneDecimal(SerialPortUtil.bytesToShort2(inE0));
        historyRecordVo.setCharge_e(inE);

        // 充电时长
        byte[] time0 = new byte[4];
        System.arraycopy(data, 53, time0, 0, 4);
        int time = SerialPortUtil.bytesToInt2(time0);
        historyRecordVo.setCharge_time(time);

        // 充电金额
        byte[] money0 = new byte[4];
        // Money and the three energy values at 57, 61, 65 and 69 are four-byte ints divided by
        // 10000, so a raw 250000 becomes 25.0.
        System.arraycopy(data, 57, money0, 0, 4);
        float money = dealFourDecimal(SerialPortUtil.bytesToInt2(money0));
        historyRecordVo.setCharge_money(money);

        // 充电电量
        byte[] energy0 = new byte[4];
        System.arraycopy(data, 61, energy0, 0, 4);
        float energy = dealFourDecimal(SerialPortUtil.bytesToInt2(energy0));
        historyRecordVo.setCharge_energy(energy);

        byte[] b_energy0 = new byte[4];
        System.arraycopy(data, 65, b_energy0, 0, 4);
        float b_energy = dealFourDecimal(SerialPortUtil.bytesToInt2(b_energy0));
        historyRecordVo.setB_charge_energy(b_energy);

        byte[] a_energy0 = new byte[4];
        System.arraycopy(data, 69, a_energy0, 0, 4);
        float a_energy = dealFourDecimal(SerialPortUtil.bytesToInt2(a_energy0));
        historyRecordVo.setA_charge_energy(a_energy);

        // 充电前soc
        historyRecordVo.setStartSoc(data[73] & 0xFF);
        // 当前的soc
        historyRecordVo.setSoc(data[74] & 0xFF);
        // 付款方式
        int pay_way = data[75] & 0xFF;
        historyRecordVo.setV_pay(pay_way);
        // 停止原因
        historyRecordVo.setChargingStopReason(data[76] & 0xFF);
        historyRecordVo.setRepart((data[77] & 0xFF) + "");

        byte[] ajk = new byte[7];
        // Two seven-byte time fields at 92 to 98 and 99 to 105 are decoded by bcd2Str; bytes 78 to
        // 91 are not read by this method.
        System.arraycopy(data, 92, ajk, 0, 7);
        String time1 = HexStrUtil.bcd2Str(ajk);
        // The three substrings rejoin into the full decoded string unchanged; the decoded text
        // must be at least four characters long or substring throws.
        String timeFormat = time1.substring(0, 2) + time1.substring(2, 4) + time1.substring(4);
        historyRecordVo.setB_charge_time(timeFormat);
        byte[] ajk1 = new byte[7];
        System.arraycopy(data, 99, ajk1, 0, 7);
        String time2 = HexStrUtil.bcd2Str(ajk1);
        timeFormat = time2.substring(0, 2) + time2.substring(2, 4) + time2.substring(4);
        historyRecordVo.setA_charge_time(timeFormat);

        byte[] maxv0 = new byte[2];
        System.arraycopy(data, 106, maxv0, 0, 2);
        // Offset 106 is a signed short divided by 100, and offset 108 a signed short kept as it
        // is.
        float maxv = dealTwoDecimal(SerialPortUtil.bytesToShort2(maxv0));
        historyRecordVo.setD_max_vo(maxv);

        byte[] max0 = new byte[2];
        System.arraycopy(data, 108, max0, 0, 2);
        short max = SerialPortUtil.bytesToShort2(max0);
        historyRecordVo.setD_max_wd(max);

        // 充电记录条数
        byte[] number_record0 = new byte[4];
        System.arraycopy(data, 110, number_record0, 0, 4);
        int number_record = SerialPortUtil.bytesToInt2(number_record0);
        // Record count at 110 to 113 and start serial at 114 to 117 are plain ints; service fee
        // and total at 118 and 122 are divided by 10000.
        historyRecordVo.setNumber_record(number_record);

        // 充电记录开始序号
        byte[] serial_record0 = new byte[4];
        System.arraycopy(data, 114, serial_record0, 0, 4);
        int serial_record = SerialPortUtil.bytesToInt2(serial_record0);
        historyRecordVo.setSerial_record(serial_record);

        // 服务费
        byte[] service_amount0 = new byte[4];
        System.arraycopy(data, 118, service_amount0, 0, 4);
        float service_amount = dealFourDecimal(SerialPortUtil.bytesToInt2(service_amount0));
        historyRecordVo.setService_amount(service_amount);

        // 总费用
        byte[] all_amount0 = new byte[4];
        System.arraycopy(data, 122, all_amount0, 0, 4);
        float all_amount = dealFourDecimal(SerialPortUtil.bytesToInt2(all_amount0));
        historyRecordVo.setAll_amount(all_amount);

        // 版本号
        byte[] amount_version1 = new byte[10];
        System.arraycopy(data, 126, amount_version1, 0, 10);
        // The ten version bytes at 126 to 135 go through AscStrUtil.byteToString rather than
        // bytesToAscii, which the other text fields use.
        historyRecordVo.setAmount_version(AscStrUtil.byteToString(amount_version1));
        // 尖、峰、平、谷电量
        byte[] jTimePower = new byte[4];
        System.arraycopy(data, 136, jTimePower, 0, 4);
        // Twelve four-byte values follow from 136 to 183 in steps of four: four energy values,
        // four electricity fees and four service fees, each group in j, f, p, g order and divided
        // by 10000.
        historyRecordVo.setjTimePower(dealFourDecimal(SerialPortUtil.bytesToInt2(jTimePower)));
        byte[] fTimePower = new byte[4];
        System.arraycopy(data, 140, fTimePower, 0, 4);
        historyRecordVo.setfTimePower(dealFourDecimal(SerialPortUtil.bytesToInt2(fTimePower)));
        byte[] pTimePower = new byte[4];
        System.arraycopy(data, 144, pTimePower, 0, 4);
        historyRecordVo.setpTimePower(dealFourDecimal(SerialPortUtil.bytesToInt2(pTimePower)));
        byte[] gTimePower = new byte[4];
        System.arraycopy(data, 148, gTimePower, 0, 4);
        historyRecordVo.setgTimePower(dealFourDecimal(SerialPortUtil.bytesToInt2(gTimePower)));
        byte[] jTimeElectricityfees0 = new byte[4];
        System.arraycopy(data, 152, jTimeElectricityfees0, 0, 4);
        historyRecordVo.setjTimeElectricityfees(dealFourDecimal(SerialPortUtil.bytesToInt2(jTimeElectricityfees0)));
        byte[] fTimeElectricityfees0 = new byte[4];
        System.arraycopy(data, 156, fTimeElectricityfees0, 0, 4);
        historyRecordVo.setfTimeElectricityfees(dealFourDecimal(SerialPortUtil.bytesToInt2(fTimeElectricityfees0)));
        byte[] pTimeElectricityfees0 = new byte[4];
        System.arraycopy(data, 160, pTimeElectricityfees0, 0, 4);
        historyRecordVo.setpTimeElectricityfees(dealFourDecimal(SerialPortUtil.bytesToInt2(pTimeElectricityfees0)));
        byte[] gTimeElectricityfees0 = new byte[4];
        System.arraycopy(data, 164, gTimeElectricityfees0, 0, 4);
        historyRecordVo.setgTimeElectricityfees(dealFourDecimal(SerialPortUtil.bytesToInt2(gTimeElectricityfees0)));
        byte[] jTimeServicefees0 = new byte[4];
        System.arraycopy(data, 168, jTimeServicefees0, 0, 4);
        historyRecordVo.setjTimeServicefees(dealFourDecimal(SerialPortUtil.bytesToInt2(jTimeServicefees0)));
        byte[] fTimeServicefees0 = new byte[4];
        System.arraycopy(data, 172, fTimeServicefees0, 0, 4);
        historyRecordVo.setfTimeServicefees(dealFourDecimal(SerialPortUtil.bytesToInt2(fTimeServicefees0)));
        byte[] pTimeServicefees0 = new byte[4];
        System.arraycopy(data, 176, pTimeServicefees0, 0, 4);
        historyRecordVo.setpTimeServicefees(dealFourDecimal(SerialPortUtil.bytesToInt2(pTimeServicefees0)));
        byte[] gTimeServicefees0 = new byte[4];
        System.arraycopy(data, 180, gTimeServicefees0, 0, 4);
        historyRecordVo.setgTimeServicefees(dealFourDecimal(SerialPortUtil.bytesToInt2(gTimeServicefees0)));

        // Gun number at 184, then a 20-byte serial number at 185 to 204, the last bytes the length
        // guard covers.
        int gun_no = data[184] & 0xFF;
        historyRecordVo.setGun_no(gun_no);

        // 蓝牙协议设备序列号
        byte[] serialnumByte = new byte[20];
        System.arraycopy(data, 185, serialnumByte, 0, 20);
        String serialnum = SerialPortUtil.bytesToAscii(serialnumByte);
        Log.i(LOG_TAG_ANALYSIS, "蓝牙协议设备序列号:" + serialnum);
        historyRecordVo.setSerailnum(serialnum);

        // 报文较长时以偏移205处的四位小数值覆盖充电电量
        if (data.length > 210) {
            // The value from 205 to 208 passes through BigDecimal.valueOf and setScale(4), which
            // removes float noise, and then replaces the energy value set from offset 61.
            byte[] dischargePowerByte = new byte[4];
            System.arraycopy(data, 205, dischargePowerByte, 0, 4);
            float dischargePowerD = dealFourDecimal(SerialPortUtil.bytesToInt2(dischargePowerByte));
            BigDecimal chargePower = BigDecimal.valueOf(dischargePowerD).setScale(4, BigDecimal.ROUND_HALF_UP);
            historyRecordVo.setCharge_energy(chargePower.floatValue());
        }
        return historyRecordVo;
    }

    /**
     * Request frame with command -119 and a 1 byte, then authToken at width 20, allRecordNum as an
     * int and dealRecordNum narrowed to a short, so only its low 16 bits are sent.
     * sendNewOrderData builds the same layout with command -100.
     */
    public byte[] sendOrderData(String authToken, int allRecordNum, int dealRecordNum) {
        List<Byte> list = new ArrayList<>();
        setByteToList(new byte[]{76, 89}, list);
        setByteToList(SerialPortUtil.byteToBytes((byte) -119), list);
        setByteToList(SerialPortUtil.byteToBytes((byte) 1), list);
        setByteToList(AscStrUtil.stringToAsciiOfLenth(authToken, 20), list);
        setByteToList(SerialPortUtil.intToBytes2(allRecordNum), list);
        setByteToList(SerialPortUtil.shortToBytes2((short) dealRecordNum), list);

        byte[] length = SerialPortUtil.shortToBytes2((short) (list.size() + 5)); //2 + 2 + 1
        list.add(2, length[0]);
        list.add(3, length[1]);

        // 计算校验码
        byte[] cread = SerialPortUtil.listByteToByteArray(list);
        byte[] checkCode = SerialPortUtil.shortToBytes2((short) CRC16Table.calcCrc16(cread));
        setByteToList(checkCode, list);

        list.add((byte) 105);

        return SerialPortUtil.listByteToByteArray(list);
    }

    /**
     * 蓝牙发送开始记录导出请求
     */
    public byte[] sendRecordExportStart(String gunNo1) {
        // bytes starts as null, and any exception inside, such as a gunNo1 that is not a decimal
        // byte, is caught, so callers get null instead of a frame and must check for it.
        byte[] bytes = null;
        try {
            List<Byte> list = new ArrayList<>();

            setByteToList(new byte[]{76, 89}, list);
            setByteToList(SerialPortUtil.byteToBytes((byte) 20), list);
            setByteToList(SerialPortUtil.byteToBytes((byte) Byte.parseByte("1")), list);
            // 枪号
            setByteToList(SerialPortUtil.byteToBytes((byte) Byte.parseByte(gunNo1)), list);

            byte[] totalLen = SerialPortUtil.shortToBytes2((short) (list.size() + 5));
            list.add(2, totalLen[0]);
            list.add(3, totalLen[1]);

            // CHECK
            byte[] length = SerialPortUtil.listByteToByteArray(list);
            // CRC
            byte[] crc = SerialPortUtil.shortToBytes2((short) CRC16Table.calcCrc16(length));
            setByteToList(crc, list);
            list.add((byte) 105);

            bytes = SerialPortUtil.listByteToByteArray(list);
            Log.i(LOG_TAG_ANALYSIS, "APP发送蓝牙开始记录导出报文：" + SerialPortUtil.bytesToHexStringEmpty(bytes));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * 蓝牙设备响应记录数据导出
     */
    public int[] receiveRecordExportStart(byte[] data) {
        // No try block, so the frame needs at least eight bytes. result[0] is the status at offset
        // 5, logged as success when 0, and result[1] a signed short error code from offsets 6 and
        // 7.
        int[] result = new int[2];
        // 结果，0为成功
        int result1 = data[5] & 0xFF;

        byte[] errorBytes = new byte[2];
        System.arraycopy(data, 6, errorBytes, 0, 2);
        // 错误码
        short errorCode = SerialPortUtil.bytesToShort2(errorBytes);
        Log.i(LOG_TAG_ANALYSIS, "蓝牙响应开始记录导出结果：" + (result1 == 0 ? "成功" : "失败 error:" + errorCode));
        result[0] = result1;
        result[1] = errorCode;
        return result;
    }

    /**
     * 蓝牙设备响应记录数据导出中
     */
    public int[] receiveRecordExportIng(byte[] data) {
        // Returns two signed shorts from offsets 5 to 6 and 7 to 8; on a short frame both stay 0
        // and the failure is logged at info level.
        int[] result = new int[2];
        try {
            byte[] errorBytes = new byte[2];
            System.arraycopy(data, 5, errorBytes, 0, 2);
            int numAll = SerialPortUtil.bytesToShort2(errorBytes);
            result[0] = numAll;

            byte[] errorBytes1 = new byte[2];
            System.arraycopy(data, 7, errorBytes1, 0, 2);
            int numSub = SerialPortUtil.bytesToShort2(errorBytes1);
            result[1] = numSub;
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(LOG_TAG_ANALYSIS, "解析接收蓝牙响应记录数据报错:" + e.getMessage(), e);
        }
        return result;
    }

    /**
     * Requests one record: command -107, a 1 byte and recordIndex narrowed to a short, so indexes
     * above 32767 wrap.
     */
    public byte[] sendRecordExportIng(int recordIndex) {

        List<Byte> list = new ArrayList<>();
        setByteToList(new byte[]{76, 89}, list);
        setByteToList(SerialPortUtil.byteToBytes((byte) -107), list);
        setByteToList(SerialPortUtil.byteToBytes((byte) 1), list);
        setByteToList(SerialPortUtil.shortToBytes2((short) recordIndex), list);

        byte[] length = SerialPortUtil.shortToBytes2((short) (list.size() + 5)); //2 + 2 + 1
        list.add(2, length[0]);
        list.add(3, length[1]);

        // 计算校验码
        byte[] cread = SerialPortUtil.listByteToByteArray(list);
        byte[] checkCode = SerialPortUtil.shortToBytes2((short) CRC16Table.calcCrc16(cread));
        setByteToList(checkCode, list);

        list.add((byte) 105);

        return SerialPortUtil.listByteToByteArray(list);
    }

    /**
     * 蓝牙设备响应记录数据导出结束
     */
    public int[] receiveRecordExportEnd(byte[] data) {
        // Only result[0] is filled, with the status at offset 5; result[1] is always 0. No try
        // block, so a short frame throws.
        int[] result = new int[2];
        int result1 = data[5] & 0xFF;
        result[0] = result1;
        return result;
    }

    /**
     * Closing frame with command -106 and a single 1 byte; it has no inputs, so every call returns
     * the same bytes.
     */
    public byte[] sendRecordExportEnd() {

        List<Byte> list = new ArrayList<>();
        setByteToList(new byte[]{76, 89}, list);
        setByteToList(SerialPortUtil.byteToBytes((byte) -106), list);
        setByteToList(SerialPortUtil.byteToBytes((byte) 1), list);

        byte[] length = SerialPortUtil.shortToBytes2((short) (list.size() + 5)); //2 + 2 + 1
        list.add(2, length[0]);
        list.add(3, length[1]);

        // 计算校验码
        byte[] cread = SerialPortUtil.listByteToByteArray(list);
        byte[] checkCode = SerialPortUtil.shortToBytes2((short) CRC16Table.calcCrc16(cread));
        setByteToList(checkCode, list);

        list.add((byte) 105);

        return SerialPortUtil.listByteToByteArray(list);

    }

    /**
     * 蓝牙设备上传枪状态信息
     */
    public BtRealDataVo receiveUploadGunData(byte[] data) {
        // Decodes tagged gun-status units into a BtRealDataVo by reflection, matched against
        // BtGunStatusCode. Lengths 1, 2 and 4 are stored as ints, length 2 via a signed short; a
        // matched code with any other length stores nothing. The outer try catches a failure while
        // splitting the frame, the inner one a failure in a single unit.
        BtRealDataVo btRealDataVo = new BtRealDataVo();
        try {
            List<ZallaviaUnit> zallaviaUnits = ZallaviaUtil.getAllUnitBluetooth(data, data[6] & 0xff, 7);
            for (ZallaviaUnit unit : zallaviaUnits) {
                String flag = HexStrUtil.bcd2Str(unit.getUnitFlag());
                byte[] content = unit.getUnitContent();
                for (BtGunStatusCode bluetoothDataCode : BtGunStatusCode.values()) {
                    if (flag.equalsIgnoreCase(bluetoothDataCode.getCode())) {
                        try {
                            Field field = btRealDataVo.getClass().getDeclaredField(bluetoothDataCode.getValue());
                            field.setAccessible(true);
                            if (bluetoothDataCode.getLength() == 1) {// 单字节
                                field.set(btRealDataVo, (int) SerialPortUtil.byteToInt(content[0]));
                                Log.i(LOG_TAG_ANALYSIS, "解析蓝牙主动上传枪状态数据标示码:" + flag + ",值为:" + "" + content[0]);
                            } else if (bluetoothDataCode.getLength() == 2) {// 双字节
                                short value = SerialPortUtil.bytesToShort2(content);
                                field.set(btRealDataVo, (int) value);
                                Log.i(LOG_TAG_ANALYSIS, "解析蓝牙主动上传枪状态数据标示码:" + flag + ",值为:" + "" + value);
                            } else if (bluetoothDataCode.getLength() == 4) {// 四字节
                                // Four-byte values come from bytesToInt2 as a plain int.
                                int value = SerialPortUtil.bytesToInt2(content);
                                field.set(btRealDataVo, value);
                                Log.i(LOG_TAG_ANALYSIS, "解析蓝牙主动上传枪状态数据标示码:" + flag + ",值为:" + "" + value);
                            }
                        } catch (Exception e) {
                            Log.e(LOG_TAG_ANALYSIS, "蓝牙主动上传枪状态数据解析失败");
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(LOG_TAG_ANALYSIS, "解析蓝牙主动上传枪状态数据报错:" + e.getMessage(), e);
        }
        return btRealDataVo;
    }

    /**
     * Acknowledgement with command -109, the caller's confirm byte and a fixed 1.
     */
    public byte[] sendUploadGunData(byte confirm) {

        List<Byte> list = new ArrayList<>();
        setByteToList(new byte[]{76, 89}, list);
        setByteToList(SerialPortUtil.byteToBytes((byte) -109), list);
        setByteToList(SerialPortUtil.byteToBytes(confirm), list);
        setByteToList(SerialPortUtil.byteToBytes((byte) 1), list);

        byte[] length = SerialPortUtil.shortToBytes2((short) (list.size() + 5)); //2 + 2 + 1
        list.add(2, length[0]);
        list.add(3, length[1]);

        // 计算校验码
        byte[] cread = SerialPortUtil.listByteToByteArray(list);
        byte[] checkCode = SerialPortUtil.shortToBytes2((short) CRC16Table.calcCrc16(cread));
        setByteToList(checkCode, list);

        list.add((byte) 105);

        return SerialPortUtil.listByteToByteArray(list);
    }

    /**
     * 蓝牙发送预约指令请求
     */
    public byte[] sendOrder(String chargingNum, String gunNo, String startDate, String endDate, String startTime, String endTime) {
        // Reservation request: gun number, start hour and minute, end hour and minute, chargingNum
        // at width 16, a fixed limit of 100000 as an int and a two-byte zero. Any parse failure is
        // caught and null is returned instead of a frame.
        byte[] bytes = null;
        try {
            List<Byte> list = new ArrayList<>();

            setByteToList(new byte[]{76, 89}, list);
            setByteToList(SerialPortUtil.byteToBytes((byte) 23), list);
            // 枪号
            setByteToList(SerialPortUtil.byteToBytes((byte) Byte.parseByte(gunNo)), list);
            // 预约充电开始时间
            setByteToList(SerialPortUtil.byteToBytes(Byte.valueOf(startTime.split(":")[0])), list);
            // Times are HH:mm and each part is parsed with Byte.valueOf as a decimal byte, so
            // 08:30 sends 8 and 30 as plain bytes, not in the str2Bcd form setRule uses for its
            // times.
            setByteToList(SerialPortUtil.byteToBytes(Byte.valueOf(startTime.split(":")[1])), list);
            // 预约充电结束时间
            setByteToList(SerialPortUtil.byteToBytes(Byte.valueOf(endTime.split(":")[0])), list);
            setByteToList(SerialPortUtil.byteToBytes(Byte.valueOf(endTime.split(":")[1])), list);
            // 充电卡号
            setByteToList(AscStrUtil.stringToAsciiOfLenth(chargingNum, 16), list);
            // 限额
            setByteToList(SerialPortUtil.intToBytes2(100000), list);
            setByteToList(SerialPortUtil.shortToBytes2((short) 0), list);

            byte[] totalLen = SerialPortUtil.shortToBytes2((short) (list.size() + 5));
            list.add(2, totalLen[0]);
            list.add(3, totalLen[1]);

            // CHECK
            byte[] length = SerialPortUtil.listByteToByteArray(list);
            // CRC
            byte[] crc = SerialPortUtil.shortToBytes2((short) CRC16Table.calcCrc16(length));
            setByteToList(crc, list);
            list.add((byte) 105);

            bytes = SerialPortUtil.listByteToByteArray(list);
            Log.e(LOG_TAG_ANALYSIS, "APP发送预约指令报文：" + SerialPortUtil.bytesToHexStringEmpty(bytes));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }


    /**
     * 蓝牙设置预约指令结果
     */
    public int[] receiveOrderCmdResult(byte[] data) {
        // Returns the status at offset 5 and the error byte at offset 6; both stay 0 if the frame
        // is null or shorter than seven bytes, because the read is caught.
        int result = 0;
        int error = 0;
        try {
            result = data[5] & 0xFF;
            error = data[6] & 0xFF;
            Log.i(LOG_TAG_ANALYSIS, "接收蓝牙响应预约指令结果:" + (result == 1 ? "成功" : "失败"));
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(LOG_TAG_ANALYSIS, "解析蓝牙响应预约指令结果报错:" + e.getMessage(), e);
        }
        return new int[]{result, error};
    }

    /**
     * 发送请求实时数据
     */
    public byte[] sendoBtainRealData() {

        // Request for live data: command 18 and a single 1 byte, so the output is constant.
        List<Byte> list = new ArrayList<>();
        setByteToList(new byte[]{76, 89}, list);
        setByteToList(SerialPortUtil.byteToBytes((byte) 18), list);
        setByteToList(SerialPortUtil.byteToBytes((byte) 1), list);

        byte[] length = SerialPortUtil.shortToBytes2((short) (list.size() + 5)); //2 + 2 + 1
        list.add(2, length[0]);
        list.add(3, length[1]);

        // 计算校验码
        byte[] cread = SerialPortUtil.listByteToByteArray(list);
        byte[] checkCode = SerialPortUtil.shortToBytes2((short) CRC16Table.calcCrc16(cread));
        setByteToList(checkCode, list);

        list.add((byte) 105);

        return SerialPortUtil.listByteToByteArray(list);

    }

    /**
     * 发送蓝牙重启SYSTEM
     */
    public byte[] sendRestart(String softVersion) {
        // Restart frame: command 25 and softVersion converted at width 20.
        List<Byte> list = new ArrayList<>();

        setByteToList(new byte[]{76, 89}, list);
        setByteToList(SerialPortUtil.byteToBytes((byte) 25), list);
        setByteToList(AscStrUtil.stringToAsciiOfLenth(softVersion, 20), list);

        byte[] totalLen = SerialPortUtil.shortToBytes2((short) (list.size() + 5));
        list.add(2, totalLen[0]);
        list.add(3, totalLen[1]);

        // CHECK
        byte[] length = SerialPortUtil.listByteToByteArray(list);
        // CRC
        byte[] crc = SerialPortUtil.shortToBytes2((short) CRC16Table.calcCrc16(length));
        setByteToList(crc, list);
        list.add((byte) 105);

        return SerialPortUtil.listByteToByteArray(list);
    }

    /**
     * 蓝牙重启结果
     */
    public int receiveRestartResult(byte[] data) {
        // Returns the unsigned status at offset 5, or 0 if the read fails; the log treats 1 as
        // success.
        int result = 0;
        try {
            result = data[5] & 0xFF;
            Log.i(LOG_TAG_ANALYSIS, "接收蓝牙响应预约指令结果:" + (result == 1 ? "成功" : "失败"));
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(LOG_TAG_ANALYSIS, "解析蓝牙响应预约指令结果报错:" + e.getMessage(), e);
        }
        return result;
    }

    /**
     * 蓝牙发送新开始记录导出请求
     */
    public byte[] sendNewRecordExportStart(String gunNo, int startSerialNum, int allRecordNum) {
        // Like sendRecordExportStart but with command 32 and two more ints, the start serial
        // number and the record count. A gunNo that is not a decimal byte makes the method return
        // null.
        byte[] bytes = null;
        try {
            List<Byte> list = new ArrayList<>();

            setByteToList(new byte[]{76, 89}, list);
            setByteToList(SerialPortUtil.byteToBytes((byte) 32), list);
            setByteToList(SerialPortUtil.byteToBytes((byte) Byte.parseByte("1")), list);
            // 枪号
            setByteToList(SerialPortUtil.byteToBytes((byte) Byte.parseByte(gunNo)), list);
            // 开始序列号
            setByteToList(SerialPortUtil.intToBytes2((int) startSerialNum), list);
            // 记录总数
            setByteToList(SerialPortUtil.intToBytes2((int) allRecordNum), list);

            byte[] totalLen = SerialPortUtil.shortToBytes2((short) (list.size() + 5));
            list.add(2, totalLen[0]);
            list.add(3, totalLen[1]);

            // CHECK
            byte[] length = SerialPortUtil.listByteToByteArray(list);
            // CRC
            byte[] crc = SerialPortUtil.shortToBytes2((short) CRC16Table.calcCrc16(length));
            setByteToList(crc, list);
            list.add((byte) 105);

            bytes = SerialPortUtil.listByteToByteArray(list);
            Log.i(LOG_TAG_ANALYSIS, "APP发送蓝牙新开始记录导出报文：" + SerialPortUtil.bytesToHexStringEmpty(bytes));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * 蓝牙设备响应记录数据导出
     */
    public int[] receiveNewRecordExportStart(byte[] data) {
        // Same layout as receiveRecordExportStart: status at offset 5, logged as success when 0,
        // and a signed short error code at 6 and 7, with no try block.
        int[] result = new int[2];
        // 结果，0为成功
        int result1 = data[5] & 0xFF;

        byte[] errorBytes = new byte[2];
        System.arraycopy(data, 6, errorBytes, 0, 2);
        // 错误码
        short errorCode = SerialPortUtil.bytesToShort2(errorBytes);
        Log.i(LOG_TAG_ANALYSIS, "蓝牙响应新开始记录导出结果：" + (result1 == 0 ? "成功" : "失败 error:" + errorCode));
        result[0] = result1;
        result[1] = errorCode;
        return result;
    }

    /**
     * 蓝牙设备响应记录数据导出中
     * 返回   当前序号与记录长度
     */
    public int[] receiveNewRecordExportIng(byte[] data) {
        // result[0] is the current number, a signed short from offsets 5 and 6, and result[1] the
        // record length, the unsigned byte at 7. Both stay 0 on a short frame.
        int[] result = new int[2];
        try {
            byte[] errorBytes = new byte[2];
            System.arraycopy(data, 5, errorBytes, 0, 2);
            int numSub = SerialPortUtil.bytesToShort2(errorBytes);
            result[0] = numSub;
            int recordLength = data[7] & 0xFF;
            result[1] = recordLength;
            Log.i(LOG_TAG_ANALYSIS, "蓝牙响应新开始记录导出中：第" + numSub);
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(LOG_TAG_ANALYSIS, "解析接收蓝牙响应记录数据报错:" + e.getMessage(), e);
        }
        return result;
    }

    /**
     * Requests one record in the newer export: command -94, a 1 byte and the index narrowed to a
     * short.
     */
    public byte[] sendNewRecordExportIng(int recordIndex) {

        List<Byte> list = new ArrayList<>();
        setByteToList(new byte[]{76, 89}, list);
        setByteToList(SerialPortUtil.byteToBytes((byte) -94), list);
        setByteToList(SerialPortUtil.byteToBytes((byte) 1), list);
        setByteToList(SerialPortUtil.shortToBytes2((short) recordIndex), list);

        byte[] length = SerialPortUtil.shortToBytes2((short) (list.size() + 5)); //2 + 2 + 1
        list.add(2, length[0]);
        list.add(3, length[1]);

        // 计算校验码
        byte[] cread = SerialPortUtil.listByteToByteArray(list);
        byte[] checkCode = SerialPortUtil.shortToBytes2((short) CRC16Table.calcCrc16(cread));
        setByteToList(checkCode, list);

        list.add((byte) 105);

        return SerialPortUtil.listByteToByteArray(list);
    }

    /**
     * 蓝牙设备响应记录数据导出结束
     */
    public int[] receiveNewRecordExportEnd(byte[] data) {
        // Only result[0] is set, from offset 5; result[1] stays 0, and a short frame throws.
        int[] result = new int[2];
        int result1 = data[5] & 0xFF;
        result[0] = result1;
        return result;
    }

    /**
     * Closing frame for the newer export: command -93 and a 1 byte, so the output is constant.
     */
    public byte[] sendNewRecordExportEnd() {

        List<Byte> list = new ArrayList<>();
        setByteToList(new byte[]{76, 89}, list);
        setByteToList(SerialPortUtil.byteToBytes((byte) -93), list);
        setByteToList(SerialPortUtil.byteToBytes((byte) 1), list);

        byte[] length = SerialPortUtil.shortToBytes2((short) (list.size() + 5)); //2 + 2 + 1
        list.add(2, length[0]);
        list.add(3, length[1]);

        // 计算校验码
        byte[] cread = SerialPortUtil.listByteToByteArray(list);
        byte[] checkCode = SerialPortUtil.shortToBytes2((short) CRC16Table.calcCrc16(cread));
        setByteToList(checkCode, list);

        list.add((byte) 105);

        return SerialPortUtil.listByteToByteArray(list);

    }

    /**
     * Frame with command -95 and a payload byte of 0; it takes no input, so the output is
     * constant.
     */
    public byte[] sendNewRecordExportHeader() {

        List<Byte> list = new ArrayList<>();
        setByteToList(new byte[]{76, 89}, list);
        setByteToList(SerialPortUtil.byteToBytes((byte) -95), list);
        setByteToList(SerialPortUtil.byteToBytes((byte) 0), list);

        byte[] length = SerialPortUtil.shortToBytes2((short) (list.size() + 5)); //2 + 2 + 1
        list.add(2, length[0]);
        list.add(3, length[1]);

        // 计算校验码
        byte[] cread = SerialPortUtil.listByteToByteArray(list);
        byte[] checkCode = SerialPortUtil.shortToBytes2((short) CRC16Table.calcCrc16(cread));
        setByteToList(checkCode, list);

        list.add((byte) 105);

        return SerialPortUtil.listByteToByteArray(list);

    }

    /**
     * 蓝牙发送查询分时段计费规则
     */
    public byte[] sendNewQueryRule() {

        // Query frame for the per-slot rule: command 27 and the data flag 1.
        List<Byte> list = new ArrayList<>();

        setByteToList(new byte[]{76, 89}, list);
        setByteToList(SerialPortUtil.byteToBytes((byte) 27), list);
        // 数据标识 默认为1
        setByteToList(SerialPortUtil.byteToBytes((byte) 1), list);

        byte[] totalLen = SerialPortUtil.shortToBytes2((short) (list.size() + 5));
        list.add(2, totalLen[0]);
        list.add(3, totalLen[1]);

        // CHECK
        byte[] length = SerialPortUtil.listByteToByteArray(list);
        // CRC
        byte[] crc = SerialPortUtil.shortToBytes2((short) CRC16Table.calcCrc16(length));
        setByteToList(crc, list);
        list.add((byte) 105);

        byte[] bytes = SerialPortUtil.listByteToByteArray(list);
        Log.i(LOG_TAG_ANALYSIS, "APP发送蓝牙查询 分时段 计费规则报文：" + SerialPortUtil.bytesToHexStringEmpty(bytes));
        return bytes;
    }

    public BtRuleVo receiveNewQueryRule(byte[] data) {
        // Parses the per-slot rule reply: the 10-byte version at 5 to 14, the slot count at 15,
        // then seven bytes per slot from 16 decoded by getRuleTimeUnit. As in receiveQueryRule the
        // setters run only after every read, so any exception returns an empty object.
        Log.i(LOG_TAG_ANALYSIS, "蓝牙回复查询 分时段 计费规则报文：" + SerialPortUtil.bytesToHexStringEmpty(data));

        BtRuleVo peakPingguRuleVo = new BtRuleVo();
        try {
            // 版本号
            byte[] versionb = new byte[10];
            System.arraycopy(data, 5, versionb, 0, 10);
            String version = SerialPortUtil.bytesToAscii(versionb);
            // 时段数量
            int timeLength = data[5 + 10] & 0xFF;
            // 时刻表
            List<BtRuleTimeUnit> list = getRuleTimeUnit(data, 5 + 11, timeLength);

            peakPingguRuleVo.setRuleVersion(version);
            peakPingguRuleVo.setTimeNum(timeLength);
            peakPingguRuleVo.setTimeInterval(list);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return peakPingguRuleVo;
    }

    /**
     * 蓝牙APP下发分时段计费规则命令
     */
    public byte[] setNewRule(BtRuleVo btRuleVo) {

        // Write frame for the per-slot rule: command 26, version at width 10, slot count narrowed
        // to a byte, then seven bytes per slot: start time, flag, price and service price. This is
        // the same seven-byte slot that getRuleTimeUnit decodes.
        List<Byte> list = new ArrayList<>();
        setByteToList(new byte[]{76, 89}, list);
        setByteToList(SerialPortUtil.byteToBytes((byte) 26), list);

        // 版本号
        setByteToList(AscStrUtil.stringToAsciiOfLenth(btRuleVo.getRuleVersion(), 10), list);
        // 时段个数
        List<BtRuleTimeUnit> timeIntervals = btRuleVo.getTimeInterval();
        setByteToList(SerialPortUtil.byteToBytes((byte) timeIntervals.size()), list);
        for (BtRuleTimeUnit timeUnit : timeIntervals) {
            // Each slot is built in its own list so it can be logged on its own before being
            // appended to the frame.
            List<Byte> list2 = new ArrayList<>();
            String start = timeUnit.getTime().split("~")[0];
            // Only the start time before '~' is sent, hour and minute joined without the colon, so
            // 08:00~12:00 sends 0800 through str2Bcd.
            setByteToList(HexStrUtil.str2Bcd(start.split(":")[0] + start.split(":")[1]), list2);
            setByteToList(SerialPortUtil.byteToBytes(timeUnit.getFlag()), list2);

            BigDecimal bigDecimal = new BigDecimal(10000);
            // Price and service price are doubles multiplied by 10000 through BigDecimal.valueOf
            // and cast to short, so 1.2 gives 12000; the cast keeps only the low 16 bits.
            short priceS = (short) bigDecimal.multiply(BigDecimal.valueOf(timeUnit.getPrice())).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            short priceServiceS = (short) bigDecimal.multiply(BigDecimal.valueOf(timeUnit.getServicePrice())).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            setByteToList(SerialPortUtil.shortToBytes2(priceS), list2);
            setByteToList(SerialPortUtil.shortToBytes2(priceServiceS), list2);

            byte[] itemBytes = SerialPortUtil.listByteToByteArray(list2);
            Log.i(LOG_TAG_ANALYSIS, "APP发送蓝牙设置 分时段 " + list2 + ":" + SerialPortUtil.bytesToHexStringEmpty(itemBytes));
            list.addAll(list2);
        }


        byte[] totalLen = SerialPortUtil.shortToBytes2((short) (list.size() + 5));
        list.add(2, totalLen[0]);
        list.add(3, totalLen[1]);

        // CHECK
        byte[] length = SerialPortUtil.listByteToByteArray(list);
        // CRC
        byte[] crc = SerialPortUtil.shortToBytes2((short) CRC16Table.calcCrc16(length));
        setByteToList(crc, list);
        list.add((byte) 105);

        byte[] bytes = SerialPortUtil.listByteToByteArray(list);
        Log.i(LOG_TAG_ANALYSIS, "APP发送蓝牙设置 分时段 计费规则报文：" + SerialPortUtil.bytesToHexStringEmpty(bytes));
        return bytes;
    }

    /**
     * 蓝牙设置分时段计费规则结果
     */
    public int[] receiveSetNewRuleResult(byte[] data) {
        // Reads the status at offset 5, logged as success when 0, and a 10-byte ASCII version at 6
        // to 15 that is only logged. Both array entries hold the status. No try block, so the
        // frame needs at least 16 bytes.
        int[] result = new int[2];
        // 设置结果
        int result1 = data[5] & 0xFF;
        // 软件版本
        byte[] softVersionByte = new byte[10];
        System.arraycopy(data, 6, softVersionByte, 0, 10);
        String softVersion = SerialPortUtil.bytesToAscii(softVersionByte);


        Log.i(LOG_TAG_ANALYSIS, "蓝牙响应设置 分时段 计费规则结果：softVersion:" + softVersion + (result1 == 0 ? " 成功" : " 失败 error:" + result1));
        result[0] = result1;
        result[1] = result1;
        return result;
    }

    /**
     * 蓝牙APP下发获取订单命令
     */
    public byte[] sendNewOrderData(String authToken, int allRecordNum, int dealRecordNum) {

        // Same layout as sendOrderData, with command -100.
        List<Byte> list = new ArrayList<>();
        setByteToList(new byte[]{76, 89}, list);
        setByteToList(SerialPortUtil.byteToBytes((byte) -100), list);
        setByteToList(SerialPortUtil.byteToBytes((byte) 1), list);
        setByteToList(AscStrUtil.stringToAsciiOfLenth(authToken, 20), list);
        setByteToList(SerialPortUtil.intToBytes2(allRecordNum), list);
        setByteToList(SerialPortUtil.shortToBytes2((short) dealRecordNum), list);

        byte[] length = SerialPortUtil.shortToBytes2((short) (list.size() + 5)); //2 + 2 + 1
        list.add(2, length[0]);
        list.add(3, length[1]);

        // 计算校验码
        byte[] cread = SerialPortUtil.listByteToByteArray(list);
        byte[] checkCode = SerialPortUtil.shortToBytes2((short) CRC16Table.calcCrc16(cread));
        setByteToList(checkCode, list);

        list.add((byte) 105);

        return SerialPortUtil.listByteToByteArray(list);
    }

    /**
     * 蓝牙设备上传订单数据
     */
    public HistoryDataVo receiveNewOrderData(byte[] data) {
        // Parses the newer order record. Offsets 5 to 135 are read as in receiveOrderData; after
        // the version come a discharge value at 136 to 139 divided by 100 and a 20-byte serial
        // number at 140 to 159. The 160-byte guard covers the last fixed read, and there is no try
        // block.
        HistoryDataVo historyRecordVo = new HistoryDataVo();
        if (data == null || data.length < 160) {
            Log.e(LOG_TAG_ANALYSIS, "蓝牙设备上传订单数据报文长度不足");
            return historyRecordVo;
        }
        // 充电开始方式
        int command = data[5] & 0xFF;
        historyRecordVo.setCharge_type(command);

        int gunAddress = data[6] & 0xFF;
        historyRecordVo.setCharge_mode(gunAddress);

        // 卡类型
        int cardTpye = data[7] & 0xFF;
        historyRecordVo.setCharge_card_type(cardTpye);

        // 卡号
        byte[] card_no = new byte[20];
        System.arraycopy(data, 8, card_no, 0, 20);
        String newCardNo = SerialPortUtil.bytesToAscii(card_no);
        historyRecordVo.setCharge_card(newCardNo);

        // 车辆VIN
        byte[] carNu = new byte[17];
        System.arraycopy(data, 28, carNu, 0, 17);
        String carNo = SerialPortUtil.bytesToAscii(carNu);
        historyRecordVo.setCar_vin(carNo);

        // 用户卡余额
        byte[] balance0 = new byte[4];
        System.arraycopy(data, 45, balance0, 0, 4);
        float balance = dealTwoDecimal(SerialPortUtil.bytesToInt2(balance0));
        historyRecordVo.setB_balance(balance);

        byte[] inV0 = new byte[2];
        System.arraycopy(data, 49, inV0, 0, 2);
        float inV = dealOneDecimal(SerialPortUtil.bytesToShort2(inV0));
        historyRecordVo.setCharge_v(inV);
        byte[] inE0 = new byte[2];
        System.arraycopy(data, 51, inE0, 0, 2);
        float inE = dealOneDecimal(SerialPortUtil.bytesToShort2(inE0));
        historyRecordVo.setCharge_e(inE);

        // 充电时长
        byte[] time0 = new byte[4];
        System.arraycopy(data, 53, time0, 0, 4);
        int time = SerialPortUtil.bytesToInt2(time0);
        historyRecordVo.setCharge_time(time);

        // 充电金额
        byte[] money0 = new byte[4];
        System.arraycopy(data, 57, money0, 0, 4);
        float money = dealFourDecimal(SerialPortUtil.bytesToInt2(money0));
        historyRecordVo.setCharge_money(money);

        // 充电电量
        byte[] energy0 = new byte[4];
        System.arraycopy(data, 61, energy0, 0, 4);
        float energy = dealFourDecimal(SerialPortUtil.bytesToInt2(energy0));
        historyRecordVo.setCharge_energy(energy);

        byte[] b_energy0 = new byte[4];
        System.arraycopy(data, 65, b_energy0, 0, 4);
        float b_energy = dealFourDecimal(SerialPortUtil.bytesToInt2(b_energy0));
        historyRecordVo.setB_charge_energy(b_energy);

        byte[] a_energy0 = new byte[4];
        System.arraycopy(data, 69, a_energy0, 0, 4);
        float a_energy = dealFourDecimal(SerialPortUtil.bytesToInt2(a_energy0));
        historyRecordVo.setA_charge_energy(a_energy);

        // 充电前soc
        historyRecordVo.setStartSoc(data[73] & 0xFF);
        // 当前的soc
        historyRecordVo.setSoc(data[74] & 0xFF);
        // 付款方式
        int pay_way = data[75] & 0xFF;
        historyRecordVo.setV_pay(pay_way);
        // 停止原因
        historyRecordVo.setChargingStopReason(data[76] & 0xFF);
        historyRecordVo.setRepart((data[77] & 0xFF) + "");

        byte[] ajk = new byte[7];
        System.arraycopy(data, 92, ajk, 0, 7);
        String time1 = HexStrUtil.bcd2Str(ajk);
        String timeFormat = time1.substring(0, 2) + time1.substring(2, 4) + time1.substring(4);
        historyRecordVo.setB_charge_time(timeFormat);
        byte[] ajk1 = new byte[7];
        System.arraycopy(data, 99, ajk1, 0, 7);
        String time2 = HexStrUtil.bcd2Str(ajk1);
        timeFormat = time2.substring(0, 2) + time2.substring(2, 4) + time2.substring(4);
        historyRecordVo.setA_charge_time(timeFormat);

        byte[] maxv0 = new byte[2];
        System.arraycopy(data, 106, maxv0, 0, 2);
        float maxv = dealTwoDecimal(SerialPortUtil.bytesToShort2(maxv0));
        historyRecordVo.setD_max_vo(maxv);

        byte[] max0 = new byte[2];
        System.arraycopy(data, 108, max0, 0, 2);
        short max = SerialPortUtil.bytesToShort2(max0);
        historyRecordVo.setD_max_wd(max);

        // 充电记录条数
        byte[] number_record0 = new byte[4];
        System.arraycopy(data, 110, number_record0, 0, 4);
        int number_record = SerialPortUtil.bytesToInt2(number_record0);
        historyRecordVo.setNumber_record(number_record);

        // 充电记录开始序号
        byte[] serial_record0 = new byte[4];
        System.arraycopy(data, 114, serial_record0, 0, 4);
        int serial_record = SerialPortUtil.bytesToInt2(serial_record0);
        historyRecordVo.setSerial_record(serial_record);

        // 服务费
        byte[] service_amount0 = new byte[4];
        System.arraycopy(data, 118, service_amount0, 0, 4);
        float service_amount = dealFourDecimal(SerialPortUtil.bytesToInt2(service_amount0));
        historyRecordVo.setService_amount(service_amount);

        // 总费用
        byte[] all_amount0 = new byte[4];
        System.arraycopy(data, 122, all_amount0, 0, 4);
        float all_amount = dealFourDecimal(SerialPortUtil.bytesToInt2(all_amount0));
        historyRecordVo.setAll_amount(all_amount);

        // 版本号
        byte[] amount_version1 = new byte[10];
        System.arraycopy(data, 126, amount_version1, 0, 10);
        historyRecordVo.setAmount_version(AscStrUtil.byteToString(amount_version1));
        byte[] jTimePower = new byte[4];
        System.arraycopy(data, 136, jTimePower, 0, 4);
        historyRecordVo.setDischargePower(dealTwoDecimal(SerialPortUtil.bytesToInt2(jTimePower)));

        // 蓝牙协议设备序列号
        byte[] serialnumByte = new byte[20];
        System.arraycopy(data, 140, serialnumByte, 0, 20);
        String serialnum = SerialPortUtil.bytesToAscii(serialnumByte);
        Log.i(LOG_TAG_ANALYSIS, "蓝牙协议设备序列号:" + serialnum);
        historyRecordVo.setSerailnum(serialnum);

        int gun_no = data[142] & 0xFF;
        historyRecordVo.setGun_no(gun_no);

        return historyRecordVo;
    }

    public byte[] sendStartPrintLog(boolean start, int gun, int type) {

        // Log control frame: command 29, then 1 to start or 2 to stop, the gun number and a type,
        // each narrowed to a byte.
        List<Byte> list = new ArrayList<>();

        setByteToList(new byte[]{76, 89}, list);
        setByteToList(SerialPortUtil.byteToBytes((byte) 29), list);
        setByteToList(SerialPortUtil.byteToBytes((byte) (start ? 1 : 2)), list);
        // 枪号
        setByteToList(SerialPortUtil.byteToBytes((byte) gun), list);
        // 类型
        setByteToList(SerialPortUtil.byteToBytes((byte) type), list);

        byte[] totalLen = SerialPortUtil.shortToBytes2((short) (list.size() + 5));
        list.add(2, totalLen[0]);
        list.add(3, totalLen[1]);

        // CHECK
        byte[] length = SerialPortUtil.listByteToByteArray(list);
        // CRC
        byte[] crc = SerialPortUtil.shortToBytes2((short) CRC16Table.calcCrc16(length));
        setByteToList(crc, list);
        list.add((byte) 105);

        byte[] bytes = SerialPortUtil.listByteToByteArray(list);
        Log.i(LOG_TAG_ANALYSIS, "APP发送蓝牙" + (start ? "开始" : "停止") + "打印日志报文：" + SerialPortUtil.bytesToHexStringEmpty(bytes));
        return bytes;
    }

    /**
     * 蓝牙设置开启或停止打印日志
     */
    public int[] receiveStartPrintLog(byte[] data) {
        // 设置结果
        int result = data[5] & 0xFF;
        // 失败原因
        int errorCode = data[6] & 0xFF;

        // No try block, so the frame needs at least seven bytes. Returns the status at offset 5
        // and the error code at offset 6; the log treats status 1 as success.
        Log.i(LOG_TAG_ANALYSIS, "蓝牙响应打印日志报文结果：" + (result == 1 ? "成功" : "失败 errCode:" + errorCode));
        return new int[]{result, errorCode};
    }

    /**
     * 接收日志内容
     */
    public String receivePrintLog(byte[] data) {
        // 去掉5字节帧头与3字节帧尾
        int length = data.length - 5 - 3;
        // The content is everything between the 5-byte head and the last 3 bytes, so a 20-byte
        // frame yields 12 bytes from offset 5. A frame of 8 bytes or fewer returns an empty
        // string, and a null frame throws when its length is read.
        if (length <= 0) {
            Log.e(LOG_TAG_ANALYSIS, "接收蓝牙日志报文长度不足");
            return "";
        }
        byte[] contentByte = new byte[length];
        System.arraycopy(data, 5, contentByte, 0, length);
        String result = "";
        try {
            // The bytes are decoded as GB2312; if that charset is not available the exception is
            // caught, and the empty string is logged and returned.
            result = new String(contentByte, "GB2312");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.i(LOG_TAG_ANALYSIS, "接收蓝牙日志结果内容:" + result);
        return result;
    }


    /**
     * Appends each byte of datas to list in order; every frame builder in this class assembles its
     * bytes through this package-private helper.
     */
    void setByteToList(byte[] datas, List<Byte> list) {
        for (byte data : datas) {
            list.add(data);
        }
    }

    /**
     * 将7个十六进制字节字符串拼成 yyyy-MM-dd HH:mm:ss 格式的时间
     */
    public static String bytesToHexTimeString(String[] bytes) {
        // Joins seven hex tokens as yyyy-MM-dd HH:mm:ss: tokens 0 and 1 form the year, then one
        // token each for month, day, hour, minute and second. Fewer than seven tokens throws
        // ArrayIndexOutOfBoundsException, and the tokens are used as given, without checking they
        // are digits.
        String format0 = bytes[0] + bytes[1] + "-" + bytes[2] + "-" + bytes[3] + " " + bytes[4] + ":" + bytes[5] + ":" + bytes[6];
        return format0.trim();
    }

    private float dealTwoDecimal(int valueI) {
        BigDecimal bigDecimal = new BigDecimal(valueI);
        // Dividing by a power of ten always gives a terminating decimal, so divide without a
        // MathContext cannot throw ArithmeticException; setScale then fixes two places, and
        // floatValue may add binary rounding.
        return bigDecimal.divide(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    private float dealThreeDecimal(int valueI) {
        BigDecimal bigDecimal = new BigDecimal(valueI);
        return bigDecimal.divide(new BigDecimal(1000)).setScale(3, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    private float dealFourDecimal(int valueI) {
        BigDecimal bigDecimal = new BigDecimal(valueI);
        // A raw 12345 becomes 1.2345. Negative inputs stay negative, which is why the unsigned
        // two-byte prices are masked with 0xFFFF before they reach this method.
        return bigDecimal.divide(new BigDecimal(10000)).setScale(4, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    private float dealOneDecimal(int valueI) {
        BigDecimal bigDecimal = new BigDecimal(valueI);
        // Divides by 10 to one place, so a raw 2200 becomes 220.0.
        return bigDecimal.divide(new BigDecimal(10)).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
    }


    public static String getFormatBy4Byte(byte[] arr) {
        // Joins the four bytes as decimal numbers from byteToInt, separated by dots; the array
        // must hold at least four bytes.
        return (SerialPortUtil.byteToInt(arr[0]) + "." + SerialPortUtil.byteToInt(arr[1]) + "." + (int) SerialPortUtil.byteToInt(arr[2]) + "." + SerialPortUtil.byteToInt(arr[3])).trim();
    }

    public static String getFormatBy6Byte(byte[] arr) {
        String format = "";
        int a0 = SerialPortUtil.byteToInt(arr[0]);
        int a1 = SerialPortUtil.byteToInt(arr[1]);
        int a2 = SerialPortUtil.byteToInt(arr[2]);
        int a3 = SerialPortUtil.byteToInt(arr[3]);
        int a4 = SerialPortUtil.byteToInt(arr[4]);
        int a5 = SerialPortUtil.byteToInt(arr[5]);
        // Each byte becomes upper-case hex without zero padding, so a byte value of 10 appears as
        // A rather than 0A; the array must hold at least six bytes.
        format = Integer.toHexString(a0).toUpperCase() + ":" + Integer.toHexString(a1).toUpperCase() +
                ":" + Integer.toHexString(a2).toUpperCase() + ":" + Integer.toHexString(a3).toUpperCase() +
                ":" + Integer.toHexString(a4).toUpperCase() + ":" + Integer.toHexString(a5).toUpperCase();
        return format.trim();
    }


    /**
     * Decodes a table of three-byte slots beginning at start: the first byte is the hour and the
     * second the minute, each run through bcd2Str and Integer.parseInt, and the third is the flag.
     * length is the slot count, not a byte count.
     */
    public List<PeakPingguTimeUnit> getAllUnit(byte[] data, int start, int length) {
        List<PeakPingguTimeUnit> list = new ArrayList<>();
        int startIndex = start;
        for (int n = 0; n < length; n++) {
            byte[] time = new byte[2];
            System.arraycopy(data, startIndex, time, 0, 2);
            byte[] h = new byte[1];
            h[0] = time[0];
            String stringH = HexStrUtil.bcd2Str(h);
            byte[] m = new byte[1];
            m[0] = time[1];
            String stringM = HexStrUtil.bcd2Str(m);

            // Integer.parseInt throws NumberFormatException if the decoded text is not a number;
            // receiveQueryRule catches it and returns an object with no fields set.
            int hour = Integer.parseInt(stringH);
            int minute = Integer.parseInt(stringM);
            String m1 = "" + minute;
            String h1 = "" + hour;
            if (minute < 10) {
                m1 = "0" + minute;
            }
            if (hour < 10) {
                h1 = "0" + hour;
            }
            String time0 = h1 + ":" + m1;
            PeakPingguTimeUnit timeUnit = new PeakPingguTimeUnit();
            timeUnit.setTime(time0);
            // The flag is passed as the raw signed byte, without & 0xFF, so values above 127
            // arrive negative.
            timeUnit.setFlag(data[startIndex + 2]);
            list.add(timeUnit);
            // Moving three bytes per slot matches the three bytes setRule writes for each slot.
            startIndex += 3;
        }
        return list;
    }


    /**
     * Works like getAllUnit, but each slot is seven bytes: hour, minute, flag, price at +3 and
     * service price at +5, both divided by 10000. A slot at offset 16 reads its price from 19 and
     * 20, and the next slot starts at 23.
     */
    public List<BtRuleTimeUnit> getRuleTimeUnit(byte[] data, int start, int length) {
        List<BtRuleTimeUnit> list = new ArrayList<>();
        int startIndex = start;
        for (int n = 0; n < length; n++) {

            byte[] time = new byte[2];
            System.arraycopy(data, startIndex, time, 0, 2);
            byte[] h = new byte[1];
            h[0] = time[0];
            String stringH = HexStrUtil.bcd2Str(h);
            byte[] m = new byte[1];
            m[0] = time[1];
            String stringM = HexStrUtil.bcd2Str(m);

            int hour = Integer.parseInt(stringH);
            int minute = Integer.parseInt(stringM);
            String m1 = "" + minute;
            String h1 = "" + hour;
            if (minute < 10) {
                m1 = "0" + minute;
            }
            if (hour < 10) {
                h1 = "0" + hour;
            }
            String time0 = h1 + ":" + m1;
            BtRuleTimeUnit timeUnit = new BtRuleTimeUnit();
            timeUnit.setTime(time0);
            timeUnit.setFlag(data[startIndex + 2]);

            byte[] price0 = new byte[2];
            System.arraycopy(data, startIndex + 3, price0, 0, 2);
            // As in receiveQueryRule, convertTwoUnsignInt gets element 1 before element 0.
            timeUnit.setPrice(dealFourDecimal(DataParseUtil.convertTwoUnsignInt(price0[1], price0[0])));
            byte[] priceServiceOffline0 = new byte[2];
            System.arraycopy(data, startIndex + 5, priceServiceOffline0, 0, 2);
            timeUnit.setServicePrice(dealFourDecimal(DataParseUtil.convertTwoUnsignInt(priceServiceOffline0[1], priceServiceOffline0[0])));

            Log.i(LOG_TAG_ANALYSIS, "计费规则：" + (n + 1) + ":" + timeUnit.toString());
            list.add(timeUnit);
            // The step of seven matches the slot size setNewRule writes.
            startIndex += 7;
        }
        return list;
    }
}
