package com.zallavia.pile.blespp.util;

import android.util.Log;

import com.zallavia.data.config.Config;
import com.zallavia.data.entity.issueRule;
import com.zallavia.data.http.entity.HistoryDataVo;
import com.zallavia.data.utils.TimeUtils;
import com.zallavia.library.common.Constants;
import com.zallavia.pile.blespp.entity.AllBluetoothDataCode;
import com.zallavia.pile.blespp.entity.BluetoothDataCode;
import com.zallavia.pile.blespp.entity.BluetoothTerminalDataVo;
import com.zallavia.pile.blespp.entity.BtGunStatusCode;
import com.zallavia.pile.blespp.entity.BtRealDataVo;
import com.zallavia.pile.blespp.entity.BtTerminalDataVo;
import com.zallavia.pile.blespp.entity.ChargeRealDataVo;
import com.zallavia.pile.blespp.entity.SecretKeyLoginVo;
import com.zallavia.pile.blespp.entity.SetTerminalDataResult;
import com.zallavia.pile.blespp.entity.SetTerminalResultVo;
import com.zallavia.pile.blespp.entity.StartStopChargeResultVo;
import com.zallavia.pile.blespp.entity.TimeIntervalVo;
import com.zallavia.pile.blespp.entity.UpdateSecretKeyResult;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class AnalysisService {

    /**
     * Log tag for every message written here; sendUpdateData appends the chunk sub-identification
     * to it.
     */
    private static final String TAG = "Bluetoothle Analysis";

    /**
     * Body after the function byte is a 0x01 byte, then the file length and the block count
     * written with intToByteArray, then zero-filled blocks. The steps after the body are the same
     * in every builder in this class.
     */
    public byte[] sendConfirmUpdate(int fileLength,int fileBlockNum) {
        List<Byte> list=new ArrayList();
        setByteToList(new byte[]{'L','Y'},list);
        setByteToList(SerialPortUtil.byteToBytes((byte)0x0A),list);
        setByteToList(SerialPortUtil.byteToBytes((byte)0x01),list);
        setByteToList(SerialPortUtil.intToByteArray(fileLength),list);
        setByteToList(SerialPortUtil.intToByteArray(fileBlockNum),list);
        // Zero-filled blocks of 40, 2, 20 and 20 bytes follow; nothing in this method writes into
        // them.
        setByteToList(new byte[40],list);
        setByteToList(new byte[2],list);
        setByteToList(new byte[20],list);
        setByteToList(new byte[20],list);
        // The length is taken before insertion and adds 5 for the two length bytes, two CRC bytes
        // and the 0x69 end byte still to come, so it equals the size of the finished frame.
        // Inserting at index 2 and then 3 puts it after 'L','Y' and before the function byte,
        // which leaves the first body byte at index 5, where the receive methods start reading.
        // The cast to short keeps only 16 bits.
        byte bytes[] = SerialPortUtil.shortToBytes2((short)(list.size() + 5));
        list.add(2,bytes[0]);
        list.add(3,bytes[1]);
        // The CRC covers start marker, length, function byte and body. It must be computed after
        // the length is inserted, or the checksum would not cover the bytes actually sent.
        int crc16 = CRC16Table.calcCrc16(SerialPortUtil.listByteToByteArray(list));
        bytes = SerialPortUtil.shortToBytes2((short)crc16);
        setByteToList(bytes,list);
        list.add((byte)0x69);
        byte[] data = SerialPortUtil.listByteToByteArray(list);
        Log.i(TAG, "发送蓝牙开始升级报文：" + SerialPortUtil.bytesToHexStringEmpty(data));
        return data;
    }

    /**
     * Returns the unsigned status byte at index 5. A frame too short to hold that byte throws
     * inside the try, and 3 is returned in its place.
     */
    public int receiveConfirmUpdate(byte[] bytes) {
        int result=-1;
        try {
            result = bytes[5] & 0xff;
        }catch (Exception e){
            e.printStackTrace();
            result=3;
            Log.e(TAG, "解析设备终端上传蓝牙开始升级报文报错:" + e.getMessage());
        }
        return result;
    }

    /**
     * Reads two signed 16-bit values with bytesToShort2: the result code at indexes 5–6 and the
     * data sub-identification at 7–8, returned as {resultCode, subId}. Both slots are filled only
     * after both reads succeed, so a frame that is too short returns {0, 0} from the array's
     * default values and not the -1 locals.
     */
    public int[] receiveUpdateing(byte[]  bytes) {
        Log.i(TAG, "发送蓝牙升级中的报文：" + SerialPortUtil.bytesToHexStringEmpty(bytes));
        int[] result=new int[2];
        int resultCode=-1,dataSubIdentification=-1;
        try {
            byte[] result1 = new byte[2];
            System.arraycopy(bytes, 5, result1, 0, 2);
            resultCode= SerialPortUtil.bytesToShort2(result1);
            byte[] result2 = new byte[2];
            System.arraycopy(bytes, 7, result2, 0, 2);
            dataSubIdentification= SerialPortUtil.bytesToShort2(result2);
            result[0]=resultCode;
            result[1]=dataSubIdentification;
        }catch (Exception e){
            e.printStackTrace();
            Log.e(TAG, "解析设备终端上传蓝牙升级报文报错:" + e.getMessage());
        }
        return result;
    }

    /**
     * Only a status byte of exactly 1 at index 5 gives true. Any other value, or a frame too short
     * to read, leaves result other than 1 and gives false.
     */
    public boolean receiveUpdateFinish(byte[]  bytes) {
        int result=-1;
        try {
            result = bytes[5] & 0xff;
        }catch (Exception e){
            e.printStackTrace();
            Log.e(TAG, "解析设备终端上传蓝牙升级报文报错:" + e.getMessage());
        }
        if(result==1){
            return true;
        }else {
            return false;
        }
    }

    /**
     * The body is the function byte, the sub-identification as a 16-bit value and the file chunk
     * copied unchanged, so the chunk size sets the frame size, and the 16-bit length field limits
     * how big a chunk can be. The sub-identification is cast to short, so a value above 32767 is
     * sent as its low 16 bits.
     */
    public byte[] sendUpdateData(int dataSubIdentification,byte[] fileData){
        List<Byte> list=new ArrayList();
        setByteToList(new byte[]{'L','Y'},list);
        setByteToList(SerialPortUtil.byteToBytes((byte)0x8B),list);
        setByteToList(SerialPortUtil.shortToBytes2((short)dataSubIdentification),list);
        setByteToList(fileData,list);
        byte bytes[] = SerialPortUtil.shortToBytes2((short)(list.size() + 5));
        list.add(2,bytes[0]);
        list.add(3,bytes[1]);
        int crc16 = CRC16Table.calcCrc16(SerialPortUtil.listByteToByteArray(list));
        bytes = SerialPortUtil.shortToBytes2((short)crc16);
        setByteToList(bytes,list);
        list.add((byte)0x69);
        byte[] data = SerialPortUtil.listByteToByteArray(list);
        // The log tag is TAG followed by the sub-identification, e.g. "Bluetoothle Analysis7" for
        // chunk 7.
        Log.i(TAG + dataSubIdentification, "发送蓝牙升级中报文：" + SerialPortUtil.bytesToHexStringEmpty(data));
        return data;
    }

    /**
     * The flag argument becomes the function byte as given. The body is maintainKey followed by
     * factorycode, each passed to stringToAsciiOfLenth with a width of 8. Unlike most builders
     * here, the log line does not include the frame bytes.
     */
    public byte[] sendUpdateSecretKey(int flag,String pileNum,String factorycode,String maintainKey){
        List<Byte> list=new ArrayList();
        setByteToList(new byte[]{'L','Y'},list);
        setByteToList(SerialPortUtil.byteToBytes((byte)flag),list);// 功能类型
        setByteToList(AscStrUtil.stringToAsciiOfLenth(maintainKey,8),list);
        setByteToList(AscStrUtil.stringToAsciiOfLenth(factorycode,8),list);// 出厂密钥
        byte bytes[] = SerialPortUtil.shortToBytes2((short)(list.size() + 5));
        list.add(2,bytes[0]);
        list.add(3,bytes[1]);
        int crc16 = CRC16Table.calcCrc16(SerialPortUtil.listByteToByteArray(list));
        bytes = SerialPortUtil.shortToBytes2((short)crc16);
        setByteToList(bytes,list);
        list.add((byte)0x69);
        byte[] data = SerialPortUtil.listByteToByteArray(list);
        Log.i(TAG, "发送蓝牙修改密钥功能报文");
        return data;
    }

    /**
     * Copies the unsigned byte at index 5 into the result. On a short frame the exception is
     * logged and the object comes back with whatever default result UpdateSecretKeyResult holds.
     */
    public UpdateSecretKeyResult receiveUpdateSecretKey(byte[] bytes){
            UpdateSecretKeyResult updateSecretKeyResult=new UpdateSecretKeyResult();
            try {
                updateSecretKeyResult.setResult(bytes[5]&0xff);
            }catch (Exception e){
                e.printStackTrace();
                Log.e(TAG,"解析设备终端上传修改密钥信息报错:"+e.getMessage(),e);
            }
            return updateSecretKeyResult;
    }

    /**
     * The gun number is set to 0 whatever the frame contains; only the status byte at index 5 is
     * read from it.
     */
    public SetTerminalDataResult receiveTerminalData(byte[] bytes) {
        SetTerminalDataResult result = new SetTerminalDataResult();
        try {
            result.setGunNo(0);
            result.setResult(bytes[5] & 0xff);
        }catch (Exception e){
            e.printStackTrace();
            Log.e(TAG,"解析设置终端返回结果信息报错:"+e.getMessage(),e);
        }
        return result;
    }

    // 发送心跳功能报文确认报文
    public byte[] sendHeartBeatConfirm() {
        // The body is a 0x01 byte and the current time divided by Constants.MILLISECOND, truncated
        // to int and written with intToBytes2. sendSecretKeyLogin stamps its frame the same way.
        List<Byte> list = new ArrayList();
        setByteToList(new byte[]{'L', 'Y'}, list);// 起始符
        setByteToList(SerialPortUtil.byteToBytes((byte) 0x82), list);// 功能标识
        setByteToList(SerialPortUtil.byteToBytes((byte) 0x01), list);// 数据长度
        setByteToList(SerialPortUtil.intToBytes2((int) (new Date().getTime() / Constants.MILLISECOND)), list);// 时间戳
        byte bytes[] = SerialPortUtil.shortToBytes2((short) (list.size() + 5));
        list.add(2, bytes[0]);
        list.add(3, bytes[1]);
        int crc16 = CRC16Table.calcCrc16(SerialPortUtil.listByteToByteArray(list));
        bytes = SerialPortUtil.shortToBytes2((short) crc16);
        setByteToList(bytes, list);
        list.add((byte) 0x69);
        byte[] data = SerialPortUtil.listByteToByteArray(list);
        Log.i(TAG, "发送蓝牙心跳功能报文：" + SerialPortUtil.bytesToHexStringEmpty(data));
        return data;
    }
    // 发送升级确认报文
    public byte[] sendUpdateConfirm() {
        // Unlike sendConfirmUpdate, the file length and block count are fixed at 1024 and 300 and
        // no zero-filled blocks follow, so the caller cannot change them.
        List<Byte> list = new ArrayList();
        setByteToList(new byte[]{'L', 'Y'}, list);// 起始符
        setByteToList(SerialPortUtil.byteToBytes((byte) 0x8A), list);// 功能标识
        setByteToList(SerialPortUtil.byteToBytes((byte) 0),list);// 蓝牙升级
        setByteToList(SerialPortUtil.intToByteArray(1024), list);// 文件长度（内容长度）
        setByteToList(SerialPortUtil.intToByteArray(300), list);// 文件包裹数
        byte bytes[] = SerialPortUtil.shortToBytes2((short) (list.size() + 5));
        list.add(2, bytes[0]);
        list.add(3, bytes[1]);
        int crc16 = CRC16Table.calcCrc16(SerialPortUtil.listByteToByteArray(list));
        bytes = SerialPortUtil.shortToBytes2((short) crc16);
        setByteToList(bytes, list);
        list.add((byte) 0x69);
        byte[] data = SerialPortUtil.listByteToByteArray(list);
        Log.i(TAG, "发送蓝牙心跳功能报文：" + SerialPortUtil.bytesToHexStringEmpty(data));
        return data;
    }

    // 发送读取终端数据功能报文=====================================================================================
    public byte[] readTerminalData(int index, String value){
        // index is written as the function byte, and a 0 setting-flag byte follows it in both
        // branches. A non-blank value requests that one code; otherwise every BluetoothDataCode is
        // listed in enum order. The count is cast to one byte, so it is exact only while the enum
        // has at most 255 constants.
        List<Byte> list = new ArrayList();
        setByteToList(new byte[]{'L', 'Y'}, list);// 起始符
        setByteToList(SerialPortUtil.byteToBytes((byte) index), list);// 功能类型
        setByteToList(SerialPortUtil.byteToBytes((byte)0), list);// 设置标志
        if(StringUtils.isNotBlank(value)){// 只读取一个数据，传入的是数据代码
            setByteToList(SerialPortUtil.byteToBytes((byte) 1), list);// 数据总条数
            // The code string is packed by str2Bcd; replies are matched by turning unit flags back
            // into strings with bcd2Str.
            byte[] bytes3 = HexStrUtil.str2Bcd(value);
            for(int i=0;i<bytes3.length;i++){
                list.add(bytes3[i]);
            }
        }else {// 读取全部蓝牙协议规定的数据
            setByteToList(SerialPortUtil.byteToBytes((byte) BluetoothDataCode.values().length), list);// 数据总条数
            for(BluetoothDataCode dataCode:BluetoothDataCode.values()){
                byte[] bytes2 = HexStrUtil.str2Bcd(dataCode.getCode());
                for(int i=0;i<bytes2.length;i++){
                    list.add(bytes2[i]);
                }
            }
        }
        byte bytes[] = SerialPortUtil.shortToBytes2((short) (list.size() + 5));
        list.add(2, bytes[0]);
        list.add(3, bytes[1]);
        int crc16 = CRC16Table.calcCrc16(SerialPortUtil.listByteToByteArray(list));
        bytes = SerialPortUtil.shortToBytes2((short) crc16);
        setByteToList(bytes, list);
        list.add((byte) 0x69);
        byte[] data = SerialPortUtil.listByteToByteArray(list);
        Log.i(TAG, "发送蓝牙读取终端数据功能报文：" + SerialPortUtil.bytesToHexStringEmpty(data));
        return data;
    }

    /**
     * 设置充电桩数据
     * @param index 功能类型
     * @param setFalg 0表示批量设置，其他表示单个设置
     * @param dataCode 批量设置是数据代码用逗号隔开的字符串，单个设置是数据代码
     * @param value 批量设置是数据内容用逗号隔开的字符串，单个设置是数据内容
     * @return 报文
     */
    public byte[] setTerminalData(int index,int setFalg,String dataCode,String value) {
        // Both modes write index as the function byte followed by a 0 byte. Batch mode writes no
        // item count; codes and values are paired by position after both are split on commas, so
        // values needs at least as many entries as there are codes that read a value.
        List<Byte> list=new ArrayList();
        setByteToList(new byte[]{'L','Y'},list);// 起始符
        setByteToList(SerialPortUtil.byteToBytes((byte)index),list);// 功能类型
        setByteToList(SerialPortUtil.byteToBytes((byte)0),list);// 设置标志
        if(setFalg==0) {
            // A blank dataCode in batch mode adds no items, which leaves a frame of start marker,
            // length, function byte, flag byte, CRC and end byte.
            if(StringUtils.isNotBlank(dataCode)) {
                String[] codes = dataCode.split(",");
                String[] values = value.split(",");
                for(int i=0;i<codes.length;i++){
                    String code=codes[i];
                    byte[] bytes3 = HexStrUtil.str2Bcd(code);
                    setByteToList(bytes3, list);// 数据代码
                    AllBluetoothDataCode dataCode1 = AllBluetoothDataCode.getBluetoothData(code);// 根据code查询报文中定义的数据代码
                    // The length from the code definition picks the encoding, not the value: 1
                    // gives one byte, 7 gives the current time, and any other length gives ASCII
                    // of that width.
                    if (dataCode1.getLength() == 1) {// 为1的一律表示长度为1字节
                        // Byte.parseByte accepts only -128..127, so a one-byte value such as "200"
                        // throws NumberFormatException and no frame is built.
                        byte[] bytes2 = SerialPortUtil.byteToBytes(Byte.parseByte(values[i]));
                        setByteToList(bytes2, list);
                    } else if(dataCode1.getLength() == 7) {// 值长度为7字节的默认为时间格式
                        // The supplied value is not used for seven-byte codes; the frame carries
                        // the current time from TimeUtils.getTime(), packed by str2Bcd.
                        byte[] bytes2 = HexStrUtil.str2Bcd(TimeUtils.getTime());// 当前时间
                        setByteToList(bytes2, list);
                    }else {// 为Ascii字段
                        // & 0xff keeps only the low eight bits of the defined length, giving a
                        // width of 0..255.
                        byte[] bytes2= AscStrUtil.stringToAsciiOfLenth(values[i],dataCode1.getLength() & 0xff);
                        setByteToList(bytes2, list);//数据内容
                    }
                }
            }
        }else {//单个设置
            // After the packed code, only codes 2000, 2001, 3000, 3001 and 4000 add content; any
            // other code is sent with no content bytes.
            setByteToList(HexStrUtil.str2Bcd(dataCode), list);// 数据代码
            AllBluetoothDataCode dataCode2 = AllBluetoothDataCode.getBluetoothData(dataCode);// 根据code查询报文中定义的数据代码
            if("2000".equals(dataCode)){// 电价参数，放大10000倍写入
                // The value is split on ';' into groups and each group on ',' into prices, and
                // each price becomes one 16-bit field in order, so "1.2,0.8;0.5" writes three
                // fields.
                String[] values=value.split(";");
                for(int i=0;i<values.length;i++){
                    String[] values2=values[i].split(",");
                    for (int n = 0; n < values2.length; n++) {
                        // Each price is multiplied by 10000, rounded to two decimals and then cast
                        // to int, which truncates: 0.8 gives 8000, and 1.23456 gives 12345.6, cut
                        // to 12345. shortValue keeps the low 16 bits, so 4.5 (45000) is sent with
                        // the same two bytes as unsigned 45000.
                        Integer priceNumber = (int) new BigDecimal(10000).multiply(new BigDecimal(values2[n])).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                        byte[] sByte = SerialPortUtil.shortToBytes2(priceNumber.shortValue());
                        setByteToList(sByte, list);
                    }
                }
            }else if("2001".equals(dataCode)){
                // Exactly 24 slots of three bytes are written, 72 bytes in all, the size of the
                // slot table that receiveBluetoothTerminalData decodes. Entries beyond the 24th
                // are ignored.
                String[] values=value.split("&");// 区段的分割
                for (int i=0;i<24;i++) {
                    if(i<values.length) {// 有此数据
                        String[] values2 = values[i].split(",");
                        // Slots are split by '&' and fields by ','. Field 0 is the hour, field 1
                        // the minute, field 4 the flag. The hour and minute are joined as digits
                        // and sent as one byte each, hour first: "08","30" gives 0x08 0x1E.
                        String hhmm = "" + values2[0] + values2[1];
                        // Fields 2 and 3 of each slot are never read. Hour and minute go through
                        // Byte.parseByte, so they are sent as plain binary numbers, not packed
                        // with str2Bcd the way setRule packs its start times.
                        Byte flag = Byte.parseByte(values2[4]);
                        byte[] snByte = new byte[]{Byte.parseByte(values2[0]), Byte.parseByte(values2[1])};// 时间
                        byte[] fByte = SerialPortUtil.byteToBytes(flag);// 时段标志
                        setByteToList(snByte, list);
                        setByteToList(fByte, list);
                    }else {// 无此数据24个全赋值0，说明此时段为无效时段
                        // shortToBytes2(0) supplies two zero bytes for hour and minute, so every
                        // empty slot is still three bytes wide.
                        byte[] snByte = SerialPortUtil.shortToBytes2((short)0);// 时间
                        byte[] fByte = SerialPortUtil.byteToBytes((byte)0);// 时段标志
                        setByteToList(snByte, list);
                        setByteToList(fByte, list);
                    }
                }
            }else if("3000".equals(dataCode)){
                // 3000 and 4000 take an ASCII value at the width of their code definition; 3001
                // takes a decimal string parsed as a signed 16-bit number.
                byte[] sByte = AscStrUtil.stringToAsciiOfLenth(value,dataCode2.getLength() & 0xff);
                setByteToList(sByte, list);
            }else if("3001".equals(dataCode)){
                // Short.parseShort accepts -32768..32767; a larger number throws
                // NumberFormatException.
                byte[] sByte = SerialPortUtil.shortToBytes2(Short.parseShort(value));
                setByteToList(sByte, list);
            }else if("4000".equals(dataCode)){
                byte[] sByte = AscStrUtil.stringToAsciiOfLenth(value,dataCode2.getLength() & 0xff);
                setByteToList(sByte, list);
            }
        }
        byte bytes[] = SerialPortUtil.shortToBytes2((short) (list.size() + 5));
        list.add(2, bytes[0]);
        list.add(3, bytes[1]);
        int crc16 = CRC16Table.calcCrc16(SerialPortUtil.listByteToByteArray(list));
        bytes = SerialPortUtil.shortToBytes2((short) crc16);
        setByteToList(bytes, list);
        list.add((byte) 0x69);
        byte[] data = SerialPortUtil.listByteToByteArray(list);
        Log.i(TAG, "发送蓝牙读取终端数据功能报文：" + SerialPortUtil.bytesToHexStringEmpty(data));
        return data;
    }

    /**
     * 解析蓝牙返回的终端数据
     */
    public BluetoothTerminalDataVo receiveBluetoothTerminalData(byte[] bytes){
        // Byte 6 holds the number of data units, and the units start at byte 7;
        // ZallaviaUtil.getAllUnitBluetooth splits them into flag and content. Each flag is
        // converted by bcd2Str and compared, ignoring case, with every AllBluetoothDataCode. The
        // matching code's value names the BluetoothTerminalDataVo field to fill and its length
        // picks the decoding. Units whose flag matches no code are skipped, and byte 5 is not
        // read.
        BluetoothTerminalDataVo vo=new BluetoothTerminalDataVo();
        int dataSum = bytes[6] & 0xff;
        List<ZallaviaUnit> units = ZallaviaUtil.getAllUnitBluetooth(bytes, dataSum, 7);
        for (ZallaviaUnit unit : units) {
            String unitFlag = HexStrUtil.bcd2Str(unit.getUnitFlag());
            byte[] unitData = unit.getUnitContent();
            for (AllBluetoothDataCode code : AllBluetoothDataCode.values()) {
                if (!unitFlag.equalsIgnoreCase(code.getCode())) {
                    continue;
                }
                try {
                    // getDeclaredField throws NoSuchFieldException when the vo has no field of
                    // that name, and field.set throws when the decoded value does not fit the
                    // field type. The catch below logs either case and moves on, so one bad unit
                    // does not stop the others.
                    Field field = vo.getClass().getDeclaredField(code.getValue());
                    field.setAccessible(true);
                    if (code.getLength() == 1) {
                        field.set(vo, SerialPortUtil.byteToInt(unitData[0]));
                    }else if(code.getLength()==2) {// 值长度为2字节
                        // bytesToShort2 yields a signed value, so two-byte fields arrive as
                        // -32768..32767 before the int cast.
                        field.set(vo, (int)SerialPortUtil.bytesToShort2(unitData));
                    }else if(code.getLength()==7) {// 值长度为7字节
                        field.set(vo,HexStrUtil.bcd2Str(unitData));
                    }else if(code.getLength()==16){
                        byte[] dataByte4=new byte[2];
                        System.arraycopy(unitData, 0, dataByte4, 0, 2);
                        int data0=SerialPortUtil.bytesToShort2(dataByte4);
                        if(data0<0){
                            data0+=65536;
                        }
                        float f0 = dealFourDecimal(data0);
                        String nowData=f0+"=0,";
                        System.arraycopy(unitData, 2, dataByte4, 0, 2);
                        int data1=SerialPortUtil.bytesToShort2(dataByte4);
                        if(data1<0){
                            data1+=65536;
                        }
                        float f1 = dealFourDecimal(data1);
                        nowData+=f1+"=1,";
                        System.arraycopy(unitData, 4, dataByte4, 0, 2);
                        int data2=SerialPortUtil.bytesToShort2(dataByte4);
                        if(data2<0){
                            data2+=65536;
                        }
                        float f2 = dealFourDecimal(data2);
                        nowData+=f2+"=2,";
                        System.arraycopy(unitData, 6, dataByte4, 0, 2);
                        int data3=SerialPortUtil.bytesToShort2(dataByte4);
                        if(data3<0){
                            data3+=65536;
                        }
                        float f3 = dealFourDecimal(data3);
                        nowData+=f3+"=3";
                        System.arraycopy(unitData, 8, dataByte4, 0, 2);
                        int servicedata0=SerialPortUtil.bytesToShort2(dataByte4);
                        if(servicedata0<0){
                            servicedata0+=65536;
                        }
                        float fs0 = dealFourDecimal(servicedata0);
                        String serviceData=fs0+"=0,";
                        System.arraycopy(unitData, 10, dataByte4, 0, 2);
                        int servicedata1=SerialPortUtil.bytesToShort2(dataByte4);
                        if(servicedata1<0){
                            servicedata1+=65536;
                        }
                        float fs1 = dealFourDecimal(servicedata1);
                        serviceData+=fs1+"=1,";
                        System.arraycopy(unitData, 12, dataByte4, 0, 2);
                        int servicedata2=SerialPortUtil.bytesToShort2(dataByte4);
                        if(servicedata2<0){
                            servicedata2+=65536;
                        }
                        float fs2 = dealFourDecimal(servicedata2);
                        serviceData+=fs2+"=2,";
                        System.arraycopy(unitData, 14, dataByte4, 0, 2);
                        int servicedata3=SerialPortUtil.bytesToShort2(dataByte4);
                        if(servicedata3<0){
                            servicedata3+=65536;
                        }
                        float fs3 = dealFourDecimal(servicedata3);
                        serviceData+=fs3+"=3";
                        field.set(vo,nowData+"&"+serviceData);
                    }else if(code.getLength()==72){// 72个字节的数据为24个时段的数据，每个时段由三个字节组成
                        // Each of the 24 three-byte slots is hour, minute and flag, and hour and
                        // minute are padded to two digits. Slot 0 is always kept, but a later slot
                        // is kept only when its hour or minute is non-zero, so 00:00 slots after
                        // the first count as unused.
                        List<TimeIntervalVo> timeList = new ArrayList<>();
                        int n = 0;
                        for (int i = 0; i < 24; i++) {
                            int hh = SerialPortUtil.byteToInt(unitData[n]);// 解析时间
                            String hh2 = "" + hh;
                            if (hh < 10) {
                                hh2 = "0" + hh;
                            }
                            n += 1;
                            int mm = SerialPortUtil.byteToInt(unitData[n]);// 解析时间
                            String mm2 = "" + mm;
                            if (mm < 10) {
                                mm2 = "0" + mm;
                            }
                            n += 1;
                            // The flag is masked with 0xff, so it lands in 0..255.
                            int type = unitData[n] & 0xff;
                            n += 1;
                            if ( i > 0) {
                                if( hh > 0 || mm > 0){
                                    TimeIntervalVo timeIntervalVo=new TimeIntervalVo();
                                    timeIntervalVo.setTime(hh2+":"+mm2);
                                    timeIntervalVo.setFlag(type);
                                    timeList.add(timeIntervalVo);
                                }
                            }else {
                                TimeIntervalVo timeIntervalVo=new TimeIntervalVo();
                                timeIntervalVo.setTime(hh2+":"+mm2);
                                timeIntervalVo.setFlag(type);
                                timeList.add(timeIntervalVo);
                            }
                        }
                        // Neighbouring kept slots become "start,end,flag" strings, where end is
                        // the next slot's start and the flag belongs to the earlier slot; the last
                        // kept slot only serves as an end. Kept slots 00:00 flag 2, 08:00 flag 1
                        // and 22:00 flag 3 give ["00:00,08:00,2", "08:00,22:00,1"]. A table where
                        // only slot 0 is kept gives an empty list.
                        List<String> timeList2 = new ArrayList<>();
                        for (int j = 0; j < timeList.size(); j++) {
                            if(j != timeList.size() - 1){
                                String timePeriod = timeList.get(j).getTime();
                                timePeriod += "," + timeList.get(j + 1).getTime();
                                timePeriod += "," + timeList.get(j).getFlag();
                                timeList2.add(timePeriod);
                            }else {
                                break;
                            }
                        }
                        field.set(vo,timeList2);
                        Log.i(TAG, "解析蓝牙终端数据标示码:" + unitFlag + ",值为:" + timeList2);
                    }else{// 为Ascii字段
                        // String.trim strips leading and trailing characters up to U+0020, NUL
                        // included, so padding that decodes to NUL or space is removed.
                        String values= AscStrUtil.ascii2Str(unitData);// 数据内容
                        values=values.trim();
                        field.set(vo,values);
                        Log.i(TAG, "解析蓝牙终端数据标示码:" + unitFlag + ",值为:" + values);
                    }
                }catch (Exception e){
                    Log.e(TAG, "蓝牙终端数据解析失败");
                    e.printStackTrace();
                }
            }
        }
        return vo;
    }

    /**
     * 解析蓝牙返回的终端数据，结果以JSON返回
     */
    public JSONObject receiveBluetoothTerminalDataStr(byte[] bytes){
        // Decodes the same unit layout as receiveBluetoothTerminalData and also fills a local
        // BluetoothTerminalDataVo, which is not returned; the result is a JSONObject keyed by each
        // code's value name. The reflection lookup still runs first for every unit, so a code with
        // no matching vo field throws before jsonObject.put and is missing from the JSON too.
        BluetoothTerminalDataVo vo=new BluetoothTerminalDataVo();
        int dataSum = bytes[6] & 0xff;
        List<ZallaviaUnit> units = ZallaviaUtil.getAllUnitBluetooth(bytes, dataSum, 7);
        JSONObject jsonObject=new JSONObject();
        for (ZallaviaUnit unit : units) {
            String unitFlag = HexStrUtil.bcd2Str(unit.getUnitFlag());
            byte[] unitData = unit.getUnitContent();
            for (AllBluetoothDataCode code : AllBluetoothDataCode.values()) {
                if (!unitFlag.equalsIgnoreCase(code.getCode())) {
                    continue;
                }
                try {
                    Field field = vo.getClass().getDeclaredField(code.getValue());
                    field.setAccessible(true);
                    if (code.getLength() == 1) {
                        int datstr0 = SerialPortUtil.byteToInt(unitData[0]);
                        jsonObject.put(code.getValue(), datstr0);
                        field.set(vo, SerialPortUtil.byteToInt(unitData[0]));
                        Log.i(TAG, "解析蓝牙终端数据标示码:" + unitFlag + ",值为:" + unitData[0]);
                    }else if(code.getLength()==2) {// 值长度为2字节
                        // The signed short goes into the JSON as it is, so a raw 0xFFFF shows as
                        // -1.
                        short data2Len = SerialPortUtil.bytesToShort2(unitData);
                        jsonObject.put(code.getValue(), data2Len);
                        field.set(vo, (int)data2Len);
                        Log.i(TAG, "解析蓝牙终端数据标示码:" + unitFlag + ",值为:" + data2Len);
                    }else if(code.getLength()==7) {// 值长度为7字节
                        String time = HexStrUtil.bcd2Str(unitData);
                        jsonObject.put(code.getValue(), time);
                        field.set(vo,time);
                        Log.i(TAG, "解析蓝牙终端数据标示码:" + unitFlag + ",值为:" + time);
                    }else if(code.getLength()==16){
                        byte[] dataByte4=new byte[2];
                        System.arraycopy(unitData, 0, dataByte4, 0, 2);
                        int data0=SerialPortUtil.bytesToShort2(dataByte4);
                        if(data0<0){
                            data0+=65536;
                        }
                        float f0 = dealFourDecimal(data0);
                        String nowData=f0+"=0,";
                        System.arraycopy(unitData, 2, dataByte4, 0, 2);
                        int data1=SerialPortUtil.bytesToShort2(dataByte4);
                        if(data1<0){
                            data1+=65536;
                        }
                        float f1 = dealFourDecimal(data1);
                        nowData+=f1+"=1,";
                        System.arraycopy(unitData, 4, dataByte4, 0, 2);
                        int data2=SerialPortUtil.bytesToShort2(dataByte4);
                        if(data2<0){
                            data2+=65536;
                        }
                        float f2 = dealFourDecimal(data2);
                        nowData+=f2+"=2,";
                        System.arraycopy(unitData, 6, dataByte4, 0, 2);
                        int data3=SerialPortUtil.bytesToShort2(dataByte4);
                        if(data3<0){
                            data3+=65536;
                        }
                        float f3 = dealFourDecimal(data3);
                        nowData+=f3+"=3";
                        System.arraycopy(unitData, 8, dataByte4, 0, 2);
                        int servicedata0=SerialPortUtil.bytesToShort2(dataByte4);
                        if(servicedata0<0){
                            servicedata0+=65536;
                        }
                        float fs0 = dealFourDecimal(servicedata0);
                        String serviceData=fs0+"=0,";
                        System.arraycopy(unitData, 10, dataByte4, 0, 2);
                        int servicedata1=SerialPortUtil.bytesToShort2(dataByte4);
                        if(servicedata1<0){
                            servicedata1+=65536;
                        }
                        float fs1 = dealFourDecimal(servicedata1);
                        serviceData+=fs1+"=1,";
                        System.arraycopy(unitData, 12, dataByte4, 0, 2);
                        int servicedata2=SerialPortUtil.bytesToShort2(dataByte4);
                        if(servicedata2<0){
                            servicedata2+=65536;
                        }
                        float fs2 = dealFourDecimal(servicedata2);
                        serviceData+=fs2+"=2,";
                        System.arraycopy(unitData, 14, dataByte4, 0, 2);
                        int servicedata3=SerialPortUtil.bytesToShort2(dataByte4);
                        if(servicedata3<0){
                            servicedata3+=65536;
                        }
                        float fs3 = dealFourDecimal(servicedata3);
                        serviceData+=fs3+"=3";
                        jsonObject.put(code.getValue(),nowData+"&"+serviceData);
                        field.set(vo,nowData+"&"+serviceData);
                        Log.i(TAG, "解析蓝牙终端数据标示码:" + unitFlag + ",值为:"+nowData+"&"+serviceData);
                    }else if(code.getLength()==72){// 72个字节的数据为24个时段的数据，每个时段由三个字节组成
                        List<TimeIntervalVo> timeList = new ArrayList<>();
                        int n = 0;
                        for (int i = 0; i < 24; i++) {
                            int hh = SerialPortUtil.byteToInt(unitData[n]);// 解析时间
                            String hh2 = "" + hh;
                            if (hh >= 10) {
                            } else {
                                hh2 = "0" + hh;
                            }
                            n += 1;
                            int mm = SerialPortUtil.byteToInt(unitData[n]);// 解析时间
                            String mm2 = "" + mm;
                            if (mm >= 10) {
                            } else {
                                mm2 = "0" + mm;
                            }
                            n += 1;
                            int type = unitData[n] & 0xff;
                            n += 1;
                            if ( i > 0) {
                                if( hh > 0 || mm > 0){
                                    TimeIntervalVo timeIntervalVo=new TimeIntervalVo();
                                    timeIntervalVo.setTime(hh2 + ":" + mm2);
                                    timeIntervalVo.setFlag(type);
                                    timeList.add(timeIntervalVo);
                                }
                            }else {
                                TimeIntervalVo timeIntervalVo=new TimeIntervalVo();
                                timeIntervalVo.setTime(hh2 + ":" + mm2);
                                timeIntervalVo.setFlag(type);
                                timeList.add(timeIntervalVo);
                            }
                        }
                        List<String> timeList2 = new ArrayList<>();
                        for (int j = 0; j < timeList.size(); j++) {
                            if(j != timeList.size() - 1){
                                String timePeriod = timeList.get(j).getTime();
                                timePeriod += "," + timeList.get(j + 1).getTime();
                                timePeriod += "," + timeList.get(j).getFlag();
                                timeList2.add(timePeriod);
                            }else {
                                break;
                            }
                        }
                        // In this branch only the JSON gets the slot list; the vo field is not
                        // set.
                        jsonObject.put(code.getValue(),timeList2);
                        Log.i(TAG, "解析蓝牙终端数据标示码:" + unitFlag + ",值为:" + timeList2);
                    }else{// 为Ascii字段
                        String time = AscStrUtil.ascii2Str(unitData);// 数据内容
                        time = time.trim();
                        jsonObject.put(code.getValue(), time);
                        field.set(vo,time);
                        Log.i(TAG, "解析蓝牙终端数据标示码:" + unitFlag + ",值为:" + time);
                    }
                }catch (Exception e){
                    Log.e(TAG, "蓝牙终端数据解析失败");
                    e.printStackTrace();
                }
            }
        }
        return jsonObject;
    }
    // 发送密钥登入功能报文
    public byte[] sendSecretKeyLogin(String deviceSn) {
        // The body is Config.SECRET_KEY at width 8, the current time in the same units as the
        // heartbeat frame, and deviceSn at width 16. The log line prints only a fixed message, not
        // the frame bytes.
        List<Byte> list = new ArrayList();
        setByteToList(new byte[]{'L', 'Y'}, list);// 起始符
        setByteToList(SerialPortUtil.byteToBytes((byte) 0x01), list);// 功能类型
        setByteToList(AscStrUtil.stringToAsciiOfLenth(Config.SECRET_KEY,8), list);// 密钥
        setByteToList(SerialPortUtil.intToBytes2((int) (new Date().getTime() / Constants.MILLISECOND)), list);// 时间戳
        setByteToList(AscStrUtil.stringToAsciiOfLenth(deviceSn,16), list);// 终端编号
        byte bytes[] = SerialPortUtil.shortToBytes2((short) (list.size() + 5));
        list.add(2, bytes[0]);
        list.add(3, bytes[1]);
        int crc16 = CRC16Table.calcCrc16(SerialPortUtil.listByteToByteArray(list));
        bytes = SerialPortUtil.shortToBytes2((short) crc16);
        setByteToList(bytes, list);
        list.add((byte) 0x69);
        byte[] data = SerialPortUtil.listByteToByteArray(list);
        Log.i(TAG, "发送蓝牙充电密钥登录请求功能报文");
        return data;
    }

    // 接收密钥登入返回报文
    public SecretKeyLoginVo receiveLogin(byte[] bytes) {
        // The layout runs from index 5: gun number, device type, a 20-byte ASCII serial at 7–26,
        // version at 27, gun A and B status at 28–29, flag at 30, fail reason at 31, then rated
        // voltage, current and power as signed 16-bit values at 32, 34 and 36, each divided by 10.
        // A raw 2200 gives 220.0. A short frame leaves every field after the failing read at its
        // default.
        SecretKeyLoginVo vo=new SecretKeyLoginVo();
        try {
            vo.setGunNum((bytes[5]&0xff));
            vo.setDeviceType(bytes[6]&0xff);
            byte[] byteData1=new byte[20];
            System.arraycopy(bytes, 7, byteData1, 0, 20);
            vo.setSerialnum(SerialPortUtil.bytesToAscii(byteData1));
            vo.setVersion(bytes[27]&0xff);
            vo.setGunStatusA(bytes[28]&0xff);
            vo.setGunStatusB(bytes[29]&0xff);
            vo.setFlag(bytes[30]&0xff);
            vo.setFailReason(bytes[31]&0xff);
            // One two-byte buffer serves all three reads, because each arraycopy overwrites both
            // of its bytes.
            byte[] dataByte=new byte[2];
            System.arraycopy(bytes, 32, dataByte, 0, 2);
            vo.setRatedVo(dealOneDecimal(SerialPortUtil.bytesToShort2(dataByte)));
            System.arraycopy(bytes, 34, dataByte, 0, 2);
            vo.setRateCu(dealOneDecimal(SerialPortUtil.bytesToShort2(dataByte)));
            System.arraycopy(bytes, 36, dataByte, 0, 2);
            vo.setRatePower(dealOneDecimal(SerialPortUtil.bytesToShort2(dataByte)));
        }catch (Exception e){
            e.printStackTrace();
            Log.e(TAG,"解析设备终端上传密钥登录信息报错:"+e.getMessage(),e);
        }
        return vo;
    }

    //发送蓝牙读取终端数据 功能报文
    public byte[] readTerminalData(String value){
        // Unlike the (int, String) overload, this one fixes the function byte at 3, writes no
        // setting-flag byte, accepts several comma-separated codes, and lists BtDataCode instead
        // of BluetoothDataCode when value is blank. For "0006,0021" the count byte is 2, followed
        // by both codes packed by str2Bcd.
        List<Byte> list=new ArrayList();
        setByteToList(new byte[]{'L','Y'},list);	// 起始符
        setByteToList(SerialPortUtil.byteToBytes((byte)3),list);// 功能类型
        if(StringUtils.isNotBlank(value)){// 读取指定数据，传入的是逗号分隔的数据代码
            String[] values=value.split(",");
            setByteToList(SerialPortUtil.byteToBytes((byte) values.length), list);// 数据总条数
            for(String str:values){
                byte[] bytes3 = HexStrUtil.str2Bcd(str);
                for(int i=0;i<bytes3.length;i++){
                    list.add(bytes3[i]);
                }
            }
        }else {// 读取全部蓝牙协议规定的数据
            setByteToList(SerialPortUtil.byteToBytes((byte) BtDataCode.values().length), list);// 数据总条数
            for(BtDataCode dataCode:BtDataCode.values()){
                byte[] bytes2 = HexStrUtil.str2Bcd(dataCode.getCode());
                for(int i=0;i<bytes2.length;i++){
                    list.add(bytes2[i]);
                }
            }
        }
        byte[] bytes = SerialPortUtil.shortToBytes2((short) (list.size() + 5));
        list.add(2, bytes[0]);
        list.add(3, bytes[1]);
        int crc16 = CRC16Table.calcCrc16(SerialPortUtil.listByteToByteArray(list));
        bytes=SerialPortUtil.shortToBytes2((short) crc16);
        setByteToList(bytes,list);
        list.add((byte) 0x69);
        byte[] data=SerialPortUtil.listByteToByteArray(list);
        Log.i(TAG,"发送蓝牙读取终端数据功能报文："+SerialPortUtil.bytesToHexStringEmpty(data));
        return data;
    }

    /**
     * 解析蓝牙返回的终端数据
     */
    public BtTerminalDataVo receiveBtTerminalData(byte[] bytes){
        // The unit walk is the same as in receiveBluetoothTerminalData, but matched against
        // BtDataCode, and every value is stored as a String. The code length picks the decoding,
        // and unit flags 0006, 0021 and 000C get their own handling.
        BtTerminalDataVo vo=new BtTerminalDataVo();
        int dataSum = bytes[6] & 0xff;
        List<ZallaviaUnit> units = ZallaviaUtil.getAllUnitBluetooth(bytes, dataSum, 7);
        for (ZallaviaUnit unit : units) {
            String unitFlag = HexStrUtil.bcd2Str(unit.getUnitFlag());
            byte[] unitData = unit.getUnitContent();
            for (BtDataCode code : BtDataCode.values()) {
                if (!unitFlag.equalsIgnoreCase(code.getCode())) {
                    continue;
                }
                try {
                    Field field = vo.getClass().getDeclaredField(code.getValue());
                    field.setAccessible(true);
                    if (code.getLength() == 1) {
                        field.set(vo, SerialPortUtil.byteToInt(unitData[0])+"");
                    }else if(code.getLength()==2) {// 值长度为2字节
                        if("0006".equals(unitFlag)){// 无符号值
                            // 0006 is read as unsigned through convertTwoUnsignInt; other two-byte
                            // codes go through the signed short, so a raw 0xFFFF gives "-1".
                            field.set(vo, SerialPortUtil.convertTwoUnsignInt(unitData)+"");
                        }else {
                            short signValue = SerialPortUtil.bytesToShort2(unitData);
                            field.set(vo, (int)signValue+"");
                        }
                    }else if(code.getLength()==7) {// 值长度为7字节
                        // The seven bytes are turned into hex pairs and split on spaces, which
                        // relies on bytesToHexStringEmpty putting one space between bytes;
                        // bytesToHexTimeString then joins the pairs into a date-time string.
                        String str = SerialPortUtil.bytesToHexStringEmpty(unitData);
                        String[] strs = str.split(" ");
                        String time=bytesToHexTimeString(strs);
                        field.set(vo,time);
                    }else if(code.getLength()==4){
                        if("0021".equals(unitFlag)){
                            field.set(vo, SerialPortUtil.bytesToInt2(unitData)+"");
                        }else {
                            String vinStr = getFormatBy4Byte(unitData);
                            field.set(vo, vinStr);
                        }
                    }else if("000C".equals(unitFlag)){
                        String bmsStr = getFormatBy6Byte(unitData);//解析MAC
                        field.set(vo, bmsStr);
                    }else{// 为Ascii字段
                        String values= AscStrUtil.ascii2Str(unitData);// 数据内容
                        values=values.trim();
                        field.set(vo,values);
                    }
                }catch (Exception e){
                    // A failure logs the flag and raw bytes and carries on, so the vo can come
                    // back partly filled.
                    Log.e(TAG, "蓝牙终端数据解析失败"+" 标示码:" + unitFlag + ",值为:" + SerialPortUtil.bytesToHexStringEmpty(unitData));
                    e.printStackTrace();
                }

            }
        }
        return vo;
    }

    //发送配置蓝牙修改终端数据 功能报文
    public byte[] setTerminalData2(String terminalType,String value){
        // Writes function byte 4 and then, when terminalType is not blank, an item count followed,
        // for each item, by its packed code, a one-byte content length and the content. Codes and
        // values are paired by position after both are split on commas, so a value cannot itself
        // contain a comma. A blank terminalType writes neither the count nor any items.
        List<Byte> list=new ArrayList();
        setByteToList(new byte[]{'L','Y'},list);	// 起始符
        setByteToList(SerialPortUtil.byteToBytes((byte)4),list);// 功能类型
        if(StringUtils.isNotBlank(terminalType)) {
            String[] flags = terminalType.split(",");// 多个功能类型
            String[] values = value.split(",");
            setByteToList(SerialPortUtil.byteToBytes((byte) flags.length), list);// 数据总条数
            for (int i = 0; i < flags.length; i++) {
                byte[] bytes3 = HexStrUtil.str2Bcd(flags[i]);
                setByteToList(bytes3, list);// 数据代码
                BtDataCode dataCode = BtDataCode.getBluetoothData(flags[i]);// 根据flag查询报文中定义的数据代码
                if (dataCode.getLength() == 1) {// 为1的一律表示长度为1字节
                    // Each length byte is taken from the encoded content, not from the code
                    // definition, so it matches the number of bytes that follow it.
                    byte[] bytes2 = SerialPortUtil.byteToBytes(Byte.parseByte(values[i]));
                    setByteToList(SerialPortUtil.byteToBytes((byte) bytes2.length), list);// 数据长度
                    setByteToList(bytes2, list);//数据内容
                }else if(dataCode.getLength()==2){
                    if("0006".equals(flags[i])){// 无符号值
                        // 0006 is parsed as an int and written with unsignedShortToBytes. Other
                        // two-byte codes use Short.parseShort and accept only -32768..32767.
                        int value2=Integer.parseInt(values[i]);
                        byte[] bytes2 = SerialPortUtil.unsignedShortToBytes(value2);
                        setByteToList(SerialPortUtil.byteToBytes((byte) bytes2.length), list);// 数据长度
                        setByteToList(bytes2, list);//数据内容
                    }else {
                        byte[] bytes2 = SerialPortUtil.shortToBytes2(Short.parseShort(values[i]));
                        setByteToList(SerialPortUtil.byteToBytes((byte) bytes2.length), list);// 数据长度
                        setByteToList(bytes2, list);//数据内容
                    }
                }else if(dataCode.getLength()==4){
                    if("0021".equals(flags[i])){
                        byte[] bytes2 = SerialPortUtil.intToBytes2(Integer.parseInt(values[i]));
                        setByteToList(SerialPortUtil.byteToBytes((byte) bytes2.length), list);// 数据长度
                        setByteToList(bytes2, list);//数据内容
                    }else {
                        String[] vins = values[i].split("\\.");// 解析出来的数值
                        setByteToList(SerialPortUtil.byteToBytes((byte) vins.length), list);// 数据长度
                        for (int j = 0; j < vins.length; j++) {
                            byte[] bytes2 = SerialPortUtil.byteToBytes(Byte.valueOf((byte) Integer.parseInt(vins[j].trim())));
                            setByteToList(bytes2, list);
                        }
                    }
                }else if(dataCode.getLength()==6){
                    if("000C".equals(flags[i])){
                        // 000C values are split on ':' and each part goes through
                        // hexStringToBytes. The length byte counts parts, so it matches the bytes
                        // written only when each part converts to exactly one byte.
                        String[] bytes2 = values[i].split(":");// 解析出来的数值
                        setByteToList(SerialPortUtil.byteToBytes((byte) bytes2.length), list);// 数据长度
                        for (String str : bytes2) {
                            byte[] temp = SerialPortUtil.hexStringToBytes(str);
                            setByteToList(temp, list);
                        }
                    }else {
                        byte[] bytes2 = AscStrUtil.stringToAsciiOfLenth(values[i], dataCode.getLength() & 0xff);
                        setByteToList(SerialPortUtil.byteToBytes((byte) bytes2.length), list);// 数据长度
                        setByteToList(bytes2, list);//数据内容
                    }
                }else if(dataCode.getLength()==7){// 值长度为7字节的默认为时间格式
                    // The supplied value is not used here; seven-byte codes get the current time.
                    String Time=TimeUtils.getTime();
                    byte[] bytes2 = HexStrUtil.str2Bcd(Time);
                    setByteToList(SerialPortUtil.byteToBytes((byte) bytes2.length), list);// 数据长度
                    setByteToList(bytes2, list);//数据内容
                }else {// 为Ascii字段
                    byte[] bytes2 = AscStrUtil.stringToAsciiOfLenth(values[i], dataCode.getLength() & 0xff);
                    setByteToList(SerialPortUtil.byteToBytes((byte) bytes2.length), list);// 数据长度
                    setByteToList(bytes2, list);//数据内容
                }
            }
        }
        byte[] bytes = SerialPortUtil.shortToBytes2((short) (list.size() + 5));
        list.add(2, bytes[0]);
        list.add(3, bytes[1]);
        int crc16 = CRC16Table.calcCrc16(SerialPortUtil.listByteToByteArray(list));
        bytes=SerialPortUtil.shortToBytes2((short) crc16);
        setByteToList(bytes,list);
        list.add((byte) 0x69);
        byte[] data=SerialPortUtil.listByteToByteArray(list);
        Log.i(TAG,"发送蓝牙写入终端数据功能报文："+SerialPortUtil.bytesToHexStringEmpty(data));
        return data;
    }
    //充电桩上送蓝牙设置终端数据结果
    public List<SetTerminalResultVo> receiveSetTerminalDataResult (byte[] bytes){
        // Byte 5 gives the number of results, and each result is three bytes from index 6: a
        // two-byte code turned into a hex string, then a result byte, which the log treats as
        // failure when it is 0. With a count of 2 the records sit at 6–8 and 9–11. If the frame
        // holds fewer records than the count, the loop throws and the results parsed so far are
        // returned.
        List<SetTerminalResultVo> list=new ArrayList<>();
        try {
            int result =bytes[5]&0xff;
            int index=0;
            int i=6;
            while(index<result) {// 每条结果：数据标示2字节 + 结果1字节
                SetTerminalResultVo setTerminalResultVo = new SetTerminalResultVo();
                byte[] byte2 = new byte[2];
                System.arraycopy(bytes, i, byte2, 0, 2);
                String code2 = SerialPortUtil.bytesToHexString(byte2);
                i=i+2;
                byte seResult = bytes[i];
                index++;
                Log.i(TAG, "写入终端第"+index+"个数据标示:" + code2 + " ," + (seResult == 0 ? "失败" : "成功") + ">>>>>>>>>>>>>>>>>>>>>>>>>>>>");
                i=i+1;
                setTerminalResultVo.setUnitFlag(code2);
                setTerminalResultVo.setResult(seResult);
                BtDataCode dataCode = BtDataCode.getBluetoothData(code2);
                setTerminalResultVo.setAttrName(dataCode.getValue());
                setTerminalResultVo.setValueName(dataCode.getFullName());
                list.add(setTerminalResultVo);
            }
        }catch (Exception e){
            e.printStackTrace();
            Log.e(TAG,"解析设置终端返回结果信息报错:"+e.getMessage(),e);
        }
        return list;
    }

    //发送蓝牙查询二维码规则
    public byte[] sendQRCode() {
        // The body is just the function byte and a 1. With byteToBytes adding one byte each, the
        // list holds four bytes before the length is inserted, so the length field carries 9 and
        // the frame is nine bytes long.
        List<Byte> list = new ArrayList();
        setByteToList(new byte[]{'L', 'Y'}, list);// 起始符
        setByteToList(SerialPortUtil.byteToBytes((byte) 0x0D), list);// 功能类型
        setByteToList(SerialPortUtil.byteToBytes((byte) 1), list);// 数据包长度
        byte bytes[] = SerialPortUtil.shortToBytes2((short) (list.size() + 5));
        list.add(2, bytes[0]);
        list.add(3, bytes[1]);
        int crc16 = CRC16Table.calcCrc16(SerialPortUtil.listByteToByteArray(list));
        bytes = SerialPortUtil.shortToBytes2((short) crc16);
        setByteToList(bytes, list);
        list.add((byte) 0x69);
        byte[] data = SerialPortUtil.listByteToByteArray(list);
        Log.i(TAG, "APP发送蓝牙查询二维码规则报文：" + SerialPortUtil.bytesToHexStringEmpty(data));
        return data;
    }

    /*
    接收蓝牙查询二维码规则
     */
    public String receiveQRCode(byte[] bytes) {
        // The content is read only when the status byte at index 5 is 1: byte 6 gives the length,
        // and that many bytes from index 7 are decoded as ASCII. Any other status returns "",
        // which is also what a successful reply of length 0 returns.
        String result = "";
        int resultTag =bytes[5]&0xff;
        if(resultTag == 1){
            int length =bytes[6]&0xff;
            byte[] byteData1 = new byte[length];
            // There is no try here, so a frame holding fewer than length bytes after index 7
            // throws to the caller.
            System.arraycopy(bytes, 7, byteData1, 0, length);
            result = SerialPortUtil.bytesToAscii(byteData1);
            Log.i(TAG,"蓝牙查询二维码规则结果："+ (resultTag == 1 ?"成功":"失败") +",二维码内容:"+result);
        }

        return result;
    }

    //APP发送蓝牙设置二维码规则
    public byte[] setQRCode(String value){
        List<Byte> list=new ArrayList();
        setByteToList(new byte[]{'L','Y'},list);	// 起始符
        setByteToList(SerialPortUtil.byteToBytes((byte)0x0E),list);// 功能类型
        // The content length goes into a single byte before the content, so it can hold 0..255;
        // stringToAscii3 decides the bytes.
        byte[] vins = AscStrUtil.stringToAscii3(value);
        setByteToList(SerialPortUtil.byteToBytes((byte)vins.length),list); // 二维码长度
        setByteToList(vins,list);// 二维码内容
        byte[] bytes = SerialPortUtil.shortToBytes2((short) (list.size() + 5));
        list.add(2, bytes[0]);
        list.add(3, bytes[1]);
        int crc16 = CRC16Table.calcCrc16(SerialPortUtil.listByteToByteArray(list));
        bytes=SerialPortUtil.shortToBytes2((short) crc16);
        setByteToList(bytes,list);
        list.add((byte) 0x69);
        byte[] data=SerialPortUtil.listByteToByteArray(list);
        Log.i(TAG,"APP发送蓝牙设置二维码规则报文："+SerialPortUtil.bytesToHexStringEmpty(data));
        return data;
    }
    //接收蓝牙设置二维码规则的返回字段
    public int receiveQRCodeResult(byte[] bytes){
        // Returns the raw status byte at index 5; only the value 1 is logged.
        int tag =bytes[5]&0xff;
        if(tag == 1){
            Log.i(TAG,"蓝牙响应设置二维码规则结果："+ (tag == 1 ?"成功":"失败"));
        }
        return tag;
    }

    //发送蓝牙查询计费规则
    public byte[] sendQueryRule() {
        List<Byte> list = new ArrayList();
        setByteToList(new byte[]{'L', 'Y'}, list);// 起始符
        setByteToList(SerialPortUtil.byteToBytes((byte) 0x10), list);// 功能类型
        setByteToList(SerialPortUtil.byteToBytes((byte) 1), list);// 数据包长度
        byte bytes[] = SerialPortUtil.shortToBytes2((short) (list.size() + 5));
        list.add(2, bytes[0]);
        list.add(3, bytes[1]);
        int crc16 = CRC16Table.calcCrc16(SerialPortUtil.listByteToByteArray(list));
        bytes = SerialPortUtil.shortToBytes2((short) crc16);
        setByteToList(bytes, list);
        list.add((byte) 0x69);
        byte[] data = SerialPortUtil.listByteToByteArray(list);
        Log.i(TAG, "APP发送蓝牙查询计费规则报文：" + SerialPortUtil.bytesToHexStringEmpty(data));
        return data;
    }

    // 接收充电桩上送的蓝牙计费规则结果
    // 返回字段：计费版本号 10，时间段数量 1，时间段 3*N，
    // 尖峰平谷电价各 2，尖峰平谷服务费各 2
    public PeakPingguRuleVo receiveQueryRule(byte[] bytes){
        // The layout runs from index 5: a 10-byte ASCII rule version, a one-byte slot count at 15,
        // that many three-byte slots from 16 decoded by getAllUnit, then eight 16-bit prices each
        // divided by 10000. With 3 slots, the slots end at 24 and the prices take 25–40 in the
        // order of the setters below. index holds the read position, and each step adds the width
        // just read.
        Log.i(TAG,"充电桩上送蓝牙查询计费规则响应报文："+SerialPortUtil.bytesToHexStringEmpty(bytes));
        PeakPingguRuleVo peakPingguRuleVo = new PeakPingguRuleVo();
        try {
            int index = 5;
            byte[] byteData1 = new byte[10];
            System.arraycopy(bytes, index, byteData1, 0, 10);
            String version = SerialPortUtil.bytesToAscii(byteData1);// 计费规则版本号
            index = index + 10;
            int timeNum = bytes[index] & 0xff; // 时间段数量
            index=index+1;
            List<PeakPingguTimeUnit> times = getAllUnit(bytes, index, timeNum);
            index = index + timeNum * 3;
            byte[] byteData2 = new byte[2];
            System.arraycopy(bytes, index, byteData2, 0, 2);
            index=index+2;
            // convertTwoUnsignInt receives the two bytes in reverse buffer order. A raw 8500
            // becomes 0.85 after dealFourDecimal.
            int totalNumber2 = DataParseUtil.convertTwoUnsignInt(byteData2[1], byteData2[0]);
            float jPrice = dealFourDecimal(totalNumber2);
            byte[] byteData3 = new byte[2];
            System.arraycopy(bytes, index, byteData3, 0, 2);
            index=index+2;
            int totalNumber3= DataParseUtil.convertTwoUnsignInt(byteData3[1], byteData3[0]);
            float fPrice = dealFourDecimal(totalNumber3);
            byte[] byteData4 = new byte[2];
            System.arraycopy(bytes, index, byteData4, 0, 2);
            index=index+2;
            int totalNumber4= DataParseUtil.convertTwoUnsignInt(byteData4[1], byteData4[0]);
            float pPrice = dealFourDecimal(totalNumber4);
            byte[] byteData5 = new byte[2];
            System.arraycopy(bytes, index, byteData5, 0, 2);
            index=index+2;
            int totalNumber5= DataParseUtil.convertTwoUnsignInt(byteData5[1], byteData5[0]);
            float gPrice = dealFourDecimal(totalNumber5);
            byte[] byteData6 = new byte[2];
            System.arraycopy(bytes, index, byteData6, 0, 2);
            index=index+2;
            int totalNumber6= DataParseUtil.convertTwoUnsignInt(byteData6[1], byteData6[0]);
            float jServicePrice = dealFourDecimal(totalNumber6);
            byte[] byteData7 = new byte[2];
            System.arraycopy(bytes, index, byteData7, 0, 2);
            index=index+2;
            int totalNumber7= DataParseUtil.convertTwoUnsignInt(byteData7[1], byteData7[0]);
            float fServicePrice = dealFourDecimal(totalNumber7);
            byte[] byteData8 = new byte[2];
            System.arraycopy(bytes, index, byteData8, 0, 2);
            index=index+2;
            int totalNumber8= DataParseUtil.convertTwoUnsignInt(byteData8[1], byteData8[0]);
            float pServicePrice = dealFourDecimal(totalNumber8);
            byte[] byteData9 = new byte[2];
            System.arraycopy(bytes, index, byteData9, 0, 2);
            int totalNumber9= DataParseUtil.convertTwoUnsignInt(byteData9[1], byteData9[0]);
            float gServicePrice = dealFourDecimal(totalNumber9);
            peakPingguRuleVo.setRuleVersion(version);
            peakPingguRuleVo.setTimeNum(timeNum);
            peakPingguRuleVo.setTimeInterval(times);
            peakPingguRuleVo.setjPrice(jPrice);
            peakPingguRuleVo.setfPrice(fPrice);
            peakPingguRuleVo.setpPrice(pPrice);
            peakPingguRuleVo.setgPrice(gPrice);
            peakPingguRuleVo.setjServicePrice(jServicePrice);
            peakPingguRuleVo.setfServicePrice(fServicePrice);
            peakPingguRuleVo.setpServicePrice(pServicePrice);
            peakPingguRuleVo.setgServicePrice(gServicePrice);
        } catch (Exception e) {
            // A failure only prints the stack trace. All setters run after the last read, so a
            // failed parse returns a vo with nothing set.
            e.printStackTrace();
        }
        return peakPingguRuleVo;
    }

    // 设置计费规则功能报文
    public byte[] setRule(issueRule issueRule) {
        // The body is the function byte, a 10-byte ASCII version, the slot count, then per slot
        // two bytes of start time and a type byte, then four energy prices and four service prices
        // as 16-bit values. receiveQueryRule reads the same order back.
        List<Byte> list = new ArrayList();
        setByteToList(new byte[]{'L', 'Y'}, list);// 起始符
        setByteToList(SerialPortUtil.byteToBytes((byte) 0x11), list);// 功能类型
        setByteToList(AscStrUtil.stringToAsciiOfLenth(issueRule.getVersion(), 10), list);// 计费规则版本号
        String[] times = issueRule.getTimes();
        setByteToList(SerialPortUtil.byteToBytes((byte) times.length), list);// 时间段数量
        for (String time : times) {
            // An entry such as "08:30~12:00=2" yields the type from the part after '='. Only the
            // start time before '~' is sent: its hour and minute digits are joined ("0830") and
            // packed by str2Bcd, and the end time is dropped.
            String[] str1 = time.split("=");
            byte type = Byte.parseByte(str1[1]);
            String[] str2 = str1[0].split("~");
            String[] str3 = str2[0].split(":");
            byte[] temp = HexStrUtil.str2Bcd(str3[0]+str3[1]);// 开始时间
            setByteToList(temp, list);
            setByteToList(SerialPortUtil.byteToBytes(type), list);// 类型
        }
        // 电价放大10000倍
        BigDecimal bigDecimal = new BigDecimal(10000);
        // The scaling is the same as price code 2000 in setTerminalData: ×10000, rounding to two
        // decimals, int truncation and the low 16 bits, so 0.6543 becomes 6543.
        Integer sValue = (int) bigDecimal.multiply(new BigDecimal(issueRule.getJprice())).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        byte[] sByte = SerialPortUtil.shortToBytes2(sValue.shortValue());
        setByteToList(sByte, list);
        Integer fValue = (int) bigDecimal.multiply(new BigDecimal(issueRule.getFprice())).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        byte[] fByte = SerialPortUtil.shortToBytes2(fValue.shortValue());
        setByteToList(fByte, list);
        Integer pValue = (int) bigDecimal.multiply(new BigDecimal(issueRule.getPprice())).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        byte[] pByte = SerialPortUtil.shortToBytes2(pValue.shortValue());
        setByteToList(pByte, list);
        Integer gValue = (int) bigDecimal.multiply(new BigDecimal(issueRule.getGprice())).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        byte[] gByte = SerialPortUtil.shortToBytes2(gValue.shortValue());
        setByteToList(gByte, list);

        Integer serviceJValue = (int) bigDecimal.multiply(new BigDecimal(issueRule.getJservice())).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        byte[] serviceJByte = SerialPortUtil.shortToBytes2(serviceJValue.shortValue());
        setByteToList(serviceJByte, list);
        Integer serviceFValue = (int) bigDecimal.multiply(new BigDecimal(issueRule.getFservice())).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        byte[] serviceFByte = SerialPortUtil.shortToBytes2(serviceFValue.shortValue());
        setByteToList(serviceFByte, list);
        Integer servicePValue = (int) bigDecimal.multiply(new BigDecimal(issueRule.getPservice())).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        byte[] servicePByte = SerialPortUtil.shortToBytes2(servicePValue.shortValue());
        setByteToList(servicePByte, list);
        Integer serviceGValue = (int) bigDecimal.multiply(new BigDecimal(issueRule.getGservice())).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        byte[] serviceGByte = SerialPortUtil.shortToBytes2(serviceGValue.shortValue());
        setByteToList(serviceGByte, list);

        byte bytes[] = SerialPortUtil.shortToBytes2((short) (list.size() + 5));
        list.add(2, bytes[0]);
        list.add(3, bytes[1]);
        int crc16 = CRC16Table.calcCrc16(SerialPortUtil.listByteToByteArray(list));
        bytes = SerialPortUtil.shortToBytes2((short) crc16);
        setByteToList(bytes, list);
        list.add((byte) 0x69);
        byte[] data = SerialPortUtil.listByteToByteArray(list);
        Log.i(TAG, "APP发送蓝牙设置计费规则报文：" + SerialPortUtil.bytesToHexStringEmpty(data));
        return data;
    }

    // 充电桩上送蓝牙设置计费规则结果，返回设置结果和第16字节的错误码
    public int[] receivesetRuleResult(byte[] bytes){
            Log.i(TAG,"充电桩上送蓝牙设置计费规则响应报文："+SerialPortUtil.bytesToHexStringEmpty(bytes));
            // There is no try, so a frame shorter than 17 bytes throws
            // ArrayIndexOutOfBoundsException to the caller. The result is {status at 5, error code
            // at 16}, and 1 is logged as success.
            int tag =bytes[5]&0xff;
            int htm=bytes[16]&0xff;
            Log.i(TAG, "蓝牙响应设置计费规则结果：" + (tag == 1 ? "成功" : "失败 error:"+htm));
            return new int[]{tag,htm};
    }

    // 发送蓝牙启停充电请求功能报文
    public synchronized byte[] sendStartStopCharge(int serialNumber,String gunNo, String cardStr, String cardNo,String chargeType,String account,Integer score) {
        // The method is synchronized, so two threads sharing one instance build start/stop frames
        // one at a time. Body order: gun number, an 8-byte card string, a card number byte, a
        // 16-byte account, score, serial number, then a 16-bit amount. gunNo and cardNo must parse
        // within -128..127.
        List<Byte> list = new ArrayList();
        setByteToList(new byte[]{'L', 'Y'}, list);// 起始符
        setByteToList(SerialPortUtil.byteToBytes((byte) 0x07), list);// 功能类型
        setByteToList(SerialPortUtil.byteToBytes(Byte.parseByte(gunNo)), list);// 终端编号
        setByteToList(AscStrUtil.stringToAsciiOfLenth(cardStr, 8), list);// 卡逻辑ID
        setByteToList(SerialPortUtil.byteToBytes(Byte.parseByte(cardNo)), list);// 卡物理ID
        setByteToList(AscStrUtil.stringToAsciiOfLenth(account, 16), list);// 用户编号
        setByteToList(SerialPortUtil.intToBytes2(score==null?100000:score), list);// 分值，为空时默认100000
        setByteToList(SerialPortUtil.intToBytes2(serialNumber), list);// 交易流水号
        // chargeType needs at least 7 characters, followed by a decimal short. For a string whose
        // characters from the eighth onward read "120", 120 is sent; anything else throws and no
        // frame is built.
        String time = chargeType.substring(7);// 去掉前7个无关字符
        Short aShort = Short.valueOf(time);
        setByteToList(SerialPortUtil.shortToBytes2(aShort), list);// 充电时间/电量/金额
        byte bytes[] = SerialPortUtil.shortToBytes2((short) (list.size() + 5));
        list.add(2, bytes[0]);
        list.add(3, bytes[1]);
        int crc16 = CRC16Table.calcCrc16(SerialPortUtil.listByteToByteArray(list));
        bytes = SerialPortUtil.shortToBytes2((short) crc16);
        setByteToList(bytes, list);
        list.add((byte) 0x69);
        byte[] data = SerialPortUtil.listByteToByteArray(list);
        Log.i(TAG, "发送蓝牙启停充电请求功能报文：" + SerialPortUtil.bytesToHexStringEmpty(data));
        return data;
    }

    // 充电桩上传蓝牙启停充电结果
    public StartStopChargeResultVo receiveStartStopChargeResult(byte[] bytes){
        // Reads gun, type, result and failure reason from bytes 5–8 and a four-byte serial number
        // from 9–12, stored as a decimal string. Fields after the point where a short frame ends
        // keep their defaults.
        StartStopChargeResultVo vo=new StartStopChargeResultVo();
        try {
            vo.setGunNo(bytes[5]&0xff);
            vo.setType(bytes[6]&0xff);
            vo.setResult(bytes[7]&0xff);
            vo.setFailReason(bytes[8]&0xff);
            byte[] byteData1=new byte[4];
            System.arraycopy(bytes, 9, byteData1, 0, 4);
            vo.setSerialNumber(SerialPortUtil.bytesToInt2(byteData1)+"");
        }catch (Exception e){
            e.printStackTrace();
            Log.e(TAG,"解析设备终端上传启停充电结果报错:"+e.getMessage(),e);
        }
        return vo;
    }

    // 充电桩发送蓝牙上传充电实时数据-已上报参数
    public ChargeRealDataVo receiveChargeRealData(byte[] bytes){
        // Fixed positions run from 5 to 38: four-byte fields are read with bytesToInt2 and
        // two-byte fields with the signed bytesToShort2, each scaled as the line comments state.
        // Exceptions are only logged, so a truncated frame returns the fields read before the
        // failure.
        ChargeRealDataVo vo=new ChargeRealDataVo();
        try {
            vo.setGunNo(bytes[5]&0xff);
            byte[] byteData1=new byte[4];
            System.arraycopy(bytes, 6, byteData1, 0, 4);
            vo.setChargePower(dealTwoDecimal(SerialPortUtil.bytesToInt2(byteData1)));// 已充电量（0.01KWh）
            byte[] byteData2=new byte[4];
            System.arraycopy(bytes, 10, byteData2, 0, 4);
            vo.setChargeAmount(dealFourDecimal(SerialPortUtil.bytesToInt2(byteData2)));// 总费用（0.0001）
            byte[] byteData3=new byte[4];
            System.arraycopy(bytes, 14, byteData3, 0, 4);
            // The start time is a count of seconds. The cast to long comes before the
            // multiplication by Constants.MILLISECOND, so the product is computed in long
            // arithmetic.
            vo.setStartChargeTime(TimeUtils.getTime((long) SerialPortUtil.bytesToInt2(byteData3)*Constants.MILLISECOND,"yyyy-MM-dd HH:mm:ss"));// 开始充电时间戳单位秒
            byte[] byteData4=new byte[4];
            System.arraycopy(bytes, 18, byteData4, 0, 4);
            vo.setChargeTime(SerialPortUtil.bytesToInt2(byteData4));// 已充电时间（秒）
            byte[] byteData5=new byte[2];
            System.arraycopy(bytes, 22, byteData5, 0, 2);
            vo.setChargeVo(dealOneDecimal(SerialPortUtil.bytesToShort2(byteData5)));// 充电电压（0.1V）
            byte[] byteData6=new byte[2];
            System.arraycopy(bytes, 24, byteData6, 0, 2);
            vo.setChargeCu(dealTwoDecimal(SerialPortUtil.bytesToShort2(byteData6)));// 充电电流（0.01A）
            vo.setSoc(bytes[26]&0xff);// SOC %
            byte[] byteData7=new byte[2];
            System.arraycopy(bytes, 27, byteData7, 0, 2);
            vo.setBmsVo(dealOneDecimal(SerialPortUtil.bytesToShort2(byteData7)));// bms 需求电压（0.1V）
            byte[] byteData8=new byte[2];
            System.arraycopy(bytes, 29, byteData8, 0, 2);
            vo.setBmsCu(dealOneDecimal(SerialPortUtil.bytesToShort2(byteData8)));// bms 需求电流（0.1A）
            byte[] byteData9=new byte[4];
            System.arraycopy(bytes, 31, byteData9, 0, 4);
            vo.setSurplusTime(SerialPortUtil.bytesToInt2(byteData9));// 剩余充电时间（秒）
            byte[] byteData10=new byte[4];
            System.arraycopy(bytes, 35, byteData10, 0, 4);
            vo.setSerialNumber(SerialPortUtil.bytesToInt2(byteData10)+"");// 交易流水号
            // Frames of 51 bytes or more carry a 0.0001-scaled energy at 44–47, stored in
            // chargePowerh, so a raw 123456 gives 12.3456. Bytes 39–43 are not read.
            if(bytes.length>=51) {
                byte[] byteData11 = new byte[4];
                System.arraycopy(bytes, 44, byteData11, 0, 4);
                BigDecimal chargePowerh = BigDecimal.valueOf(dealFourDecimal(SerialPortUtil.bytesToInt2(byteData11)));
                vo.setChargePowerh(chargePowerh.setScale(4, BigDecimal.ROUND_HALF_UP).floatValue());// 已充电量（0.0001KWh）
            }
        }catch (Exception e){
            Log.e(TAG,"解析设备终端上传充电实时数据报错:"+e.getMessage(),e);
        }
        return vo;
    }

    // 发送蓝牙充电实时数据确认报文
    public byte[] sendChargeRealDataConfirm() {
        List<Byte> list = new ArrayList();
        setByteToList(new byte[]{'L', 'Y'}, list);// 起始符
        setByteToList(SerialPortUtil.byteToBytes((byte) 0x88), list);// 功能类型
        setByteToList(SerialPortUtil.byteToBytes((byte) 1), list);// 数据包长度(枪号1字节)
        // The gun number in this confirmation is fixed at 1.
        setByteToList(SerialPortUtil.byteToBytes((byte) 1), list);// 枪号
        byte bytes[] = SerialPortUtil.shortToBytes2((short) (list.size() + 5));
        list.add(2, bytes[0]);
        list.add(3, bytes[1]);
        int crc16 = CRC16Table.calcCrc16(SerialPortUtil.listByteToByteArray(list));
        bytes = SerialPortUtil.shortToBytes2((short) crc16);
        setByteToList(bytes, list);
        list.add((byte) 0x69);
        byte[] data = SerialPortUtil.listByteToByteArray(list);
        Log.i(TAG, "发送蓝牙充电实时数据请求功能报文：" + SerialPortUtil.bytesToHexStringEmpty(data));
        return data;
    }

    // 上传充电订单数据
    public HistoryDataVo receiveOrderData(byte[] bytes){
        // There is no try block, so a frame shorter than 205 bytes throws
        // ArrayIndexOutOfBoundsException to the caller instead of returning a partial record. The
        // fields run from index 5 to 204, and bytes 78–91 are not read.
        HistoryDataVo recordChargeDtlVo=new HistoryDataVo();
        recordChargeDtlVo.setCharge_type(bytes[5]&0xff);// 充电类型
        recordChargeDtlVo.setCharge_mode(bytes[6]&0xff);// 充电预约类型
        recordChargeDtlVo.setCharge_card_type(bytes[7]&0xff);// 充电卡类型
        byte[] byteData=new byte[20];
        System.arraycopy(bytes, 8, byteData, 0, 20);
        String using_card = SerialPortUtil.bytesToAscii(byteData);
        recordChargeDtlVo.setCharge_card(using_card);// 充电用户编码
        byte[] byteData2=new byte[17];
        System.arraycopy(bytes, 28, byteData2, 0, 17);
        String car_vin = SerialPortUtil.bytesToAscii(byteData2);
        recordChargeDtlVo.setCar_vin(car_vin);// 车辆vin
        byte[] byteData3=new byte[4];
        System.arraycopy(bytes, 45, byteData3, 0, 4);
        recordChargeDtlVo.setB_balance(dealTwoDecimal(SerialPortUtil.bytesToInt2(byteData3)));// 余额
        byte[] byteData4=new byte[2];
        System.arraycopy(bytes, 49, byteData4, 0, 2);
        recordChargeDtlVo.setCharge_v(dealOneDecimal(SerialPortUtil.bytesToShort2(byteData4)));// 充电电压（0.1V）
        byte[] byteData5=new byte[2];
        System.arraycopy(bytes, 51, byteData5, 0, 2);
        recordChargeDtlVo.setCharge_e(dealOneDecimal(SerialPortUtil.bytesToShort2(byteData5)));// 充电电流（0.1A）
        byte[] byteData6=new byte[4];
        System.arraycopy(bytes, 53, byteData6, 0, 4);
        recordChargeDtlVo.setCharge_time(SerialPortUtil.bytesToInt2(byteData6));// 已充电时间（秒）
        byte[] byteData7=new byte[4];
        System.arraycopy(bytes, 57, byteData7, 0, 4);
        recordChargeDtlVo.setCharge_money(dealFourDecimal(SerialPortUtil.bytesToInt2(byteData7)));// 已充金额（0.0001）
        byte[] byteData8=new byte[4];
        System.arraycopy(bytes, 61, byteData8, 0, 4);
        recordChargeDtlVo.setCharge_energy(dealFourDecimal(SerialPortUtil.bytesToInt2(byteData8)));// 已充电量（0.0001KWh）
        byte[] byteData9=new byte[4];
        System.arraycopy(bytes, 65, byteData9, 0, 4);
        recordChargeDtlVo.setB_charge_energy(dealFourDecimal(SerialPortUtil.bytesToInt2(byteData9)));// 电表读数（0.0001KWh）
        byte[] byteData10=new byte[4];
        System.arraycopy(bytes, 69, byteData10, 0, 4);
        recordChargeDtlVo.setA_charge_energy(dealFourDecimal(SerialPortUtil.bytesToInt2(byteData10)));// 电表读数（0.0001KWh）
        recordChargeDtlVo.setStartSoc(bytes[73]&0xff);// 开始充电SOC %
        recordChargeDtlVo.setSoc(bytes[74]&0xff);// 当前充电SOC
        recordChargeDtlVo.setV_pay(bytes[75]&0xff);// 消费类型
        recordChargeDtlVo.setChargingStopReason(bytes[76]&0xff);// 充电停止原因
        recordChargeDtlVo.setRepart((bytes[77]&0xff) +"");
        byte[] byteData11=new byte[7];
        System.arraycopy(bytes, 92, byteData11, 0, 7);
        // The 7-byte start time is decoded by bcd2Str and cut into the first two characters, the
        // next two and the rest. The pieces are joined again in the same order, so the stored
        // value is the whole decoded string; a string shorter than 4 characters throws
        // StringIndexOutOfBoundsException.
        String b_charge_time = HexStrUtil.bcd2Str(byteData11);
        String hour = b_charge_time.substring(0, 2);
        String min=b_charge_time.substring(2, 4);
        String sec=b_charge_time.substring(4, b_charge_time.length());
        recordChargeDtlVo.setB_charge_time(hour+min+sec);
        byte[] byteData12=new byte[7];
        System.arraycopy(bytes, 99, byteData12, 0, 7);
        String a_charge_time = HexStrUtil.bcd2Str(byteData12);
        String ahour = a_charge_time.substring(0, 2);
        String amin=a_charge_time.substring(2, 4);
        String asec=a_charge_time.substring(4, a_charge_time.length());
        recordChargeDtlVo.setA_charge_time(ahour+amin+asec);
        byte[] byteData13=new byte[2];
        System.arraycopy(bytes, 106, byteData13, 0, 2);
        recordChargeDtlVo.setD_max_vo(dealTwoDecimal(SerialPortUtil.bytesToShort2(byteData13)));// 最高充电电压（0.01V）
        byte[] byteData14=new byte[2];
        System.arraycopy(bytes, 108, byteData14, 0, 2);
        // The maximum temperature is stored as the raw signed 16-bit value, with no scaling.
        recordChargeDtlVo.setD_max_wd(SerialPortUtil.bytesToShort2(byteData14));// 最高温度
        byte[] byteData15=new byte[4];
        System.arraycopy(bytes, 110, byteData15, 0, 4);
        recordChargeDtlVo.setNumber_record(SerialPortUtil.bytesToInt2(byteData15));//充电总次数
        byte[] byteData16=new byte[4];
        System.arraycopy(bytes, 114, byteData16, 0, 4);
        recordChargeDtlVo.setSerial_record(SerialPortUtil.bytesToInt2(byteData16));//对应的充电次数的流水号
        byte[] byteData17=new byte[4];
        System.arraycopy(bytes, 118, byteData17, 0, 4);
        recordChargeDtlVo.setService_amount(dealFourDecimal(SerialPortUtil.bytesToInt2(byteData17)));//-服务费用
        byte[] byteData18=new byte[4];
        System.arraycopy(bytes, 122, byteData18, 0, 4);
        recordChargeDtlVo.setAll_amount(dealFourDecimal(SerialPortUtil.bytesToInt2(byteData18)));//-总费用
        byte[] byteData19=new byte[10];
        System.arraycopy(bytes, 126, byteData19, 0, 10);
        recordChargeDtlVo.setAmount_version(AscStrUtil.byteToString(byteData19));//-ascii的10
        byte[] byteData20=new byte[4];
        System.arraycopy(bytes, 136, byteData20, 0, 4);
        recordChargeDtlVo.setjTimePower(dealFourDecimal(SerialPortUtil.bytesToInt2(byteData20)));//- 尖时间段消耗电量
        byte[] byteData21=new byte[4];
        System.arraycopy(bytes, 140, byteData21, 0, 4);
        recordChargeDtlVo.setfTimePower(dealFourDecimal(SerialPortUtil.bytesToInt2(byteData21)));//- 峰时间段消耗电量
        byte[] byteData22=new byte[4];
        System.arraycopy(bytes, 144, byteData22, 0, 4);
        recordChargeDtlVo.setpTimePower(dealFourDecimal(SerialPortUtil.bytesToInt2(byteData22)));//- 平时间段消耗电量
        byte[] byteData23=new byte[4];
        System.arraycopy(bytes, 148, byteData23, 0, 4);
        recordChargeDtlVo.setgTimePower(dealFourDecimal(SerialPortUtil.bytesToInt2(byteData23)));//- 谷时间段消耗电量
        byte[] byteData24=new byte[4];
        System.arraycopy(bytes, 152, byteData24, 0, 4);
        recordChargeDtlVo.setjTimeElectricityfees(dealFourDecimal(SerialPortUtil.bytesToInt2(byteData24)));//- 尖时间段电费
        byte[] byteData25=new byte[4];
        System.arraycopy(bytes, 156, byteData25, 0, 4);
        recordChargeDtlVo.setfTimeElectricityfees(dealFourDecimal(SerialPortUtil.bytesToInt2(byteData25)));//- 峰时间段电费
        byte[] byteData26=new byte[4];
        System.arraycopy(bytes, 160, byteData26, 0, 4);
        recordChargeDtlVo.setpTimeElectricityfees(dealFourDecimal(SerialPortUtil.bytesToInt2(byteData26)));//- 平时间段电费
        byte[] byteData27=new byte[4];
        System.arraycopy(bytes, 164, byteData27, 0, 4);
        recordChargeDtlVo.setgTimeElectricityfees(dealFourDecimal(SerialPortUtil.bytesToInt2(byteData27)));//- 谷时间段电费
        byte[] byteData28=new byte[4];
        System.arraycopy(bytes, 168, byteData28, 0, 4);
        recordChargeDtlVo.setjTimeServicefees(dealFourDecimal(SerialPortUtil.bytesToInt2(byteData28)));//- 尖时间段服务费
        byte[] byteData29=new byte[4];
        System.arraycopy(bytes, 172, byteData29, 0, 4);
        recordChargeDtlVo.setfTimeServicefees(dealFourDecimal(SerialPortUtil.bytesToInt2(byteData29)));//- 峰时间段服务费
        byte[] byteData30=new byte[4];
        System.arraycopy(bytes, 176, byteData30, 0, 4);
        recordChargeDtlVo.setpTimeServicefees(dealFourDecimal(SerialPortUtil.bytesToInt2(byteData30)));//- 平时间段服务费
        byte[] byteData31=new byte[4];
        System.arraycopy(bytes, 180, byteData31, 0, 4);
        recordChargeDtlVo.setgTimeServicefees(dealFourDecimal(SerialPortUtil.bytesToInt2(byteData31)));//- 谷时间段服务费
        recordChargeDtlVo.setGun_no((bytes[184] & 0xff));
        byte[] byteData32=new byte[20];
        System.arraycopy(bytes, 185, byteData32, 0, 20);
        String serialnum=SerialPortUtil.bytesToAscii(byteData32);
        Log.i(TAG,"蓝牙协议设备串号:"+serialnum);
        recordChargeDtlVo.setSerailnum(serialnum);
        // This value overwrites the charge_energy set from bytes 61–64 above.
        if(bytes.length>210) {// 报文较长时带有0.0001精度的已充电量
            byte[] byteData33 = new byte[4];
            System.arraycopy(bytes, 205, byteData33, 0, 4);
            BigDecimal chargeEnergy = BigDecimal.valueOf(dealFourDecimal(SerialPortUtil.bytesToInt2(byteData33)));
            recordChargeDtlVo.setCharge_energy(chargeEnergy.setScale(4, BigDecimal.ROUND_HALF_UP).floatValue());// - 已充电量0.0001
        }
        return recordChargeDtlVo;
    }

    public byte[] sendOrderData(String serailnum,int allowOrder,int orderBoolean) {
        // The body is the function byte, a 1, the 20-byte serial, allowOrder as four bytes and
        // orderBoolean cast to a 16-bit value. Nothing is logged for this frame.
        List<Byte> list=new ArrayList();
        setByteToList(new byte[]{'L','Y'},list);	// 起始符
        setByteToList(SerialPortUtil.byteToBytes((byte)0x89),list);// 功能类型
        setByteToList(SerialPortUtil.byteToBytes((byte)1),list);// 数据包长度
        setByteToList(AscStrUtil.stringToAsciiOfLenth(serailnum,20),list);// 设备串号
        setByteToList(SerialPortUtil.intToBytes2(allowOrder),list);// 是否允许预约
        setByteToList(SerialPortUtil.shortToBytes2((short) orderBoolean),list);// 预约标志位
        byte bytes[] = SerialPortUtil.shortToBytes2((short) (list.size() + 5));
        list.add(2,bytes[0]);
        list.add(3,bytes[1]);
        int crc16 = CRC16Table.calcCrc16(SerialPortUtil.listByteToByteArray(list));
        bytes=SerialPortUtil.shortToBytes2((short) crc16);
        setByteToList(bytes,list);
        list.add((byte) 0x69);
        byte[] data=SerialPortUtil.listByteToByteArray(list);
        return data;
    }

    // 发送蓝牙数据导出开始功能报文
    public byte[] sendRecordExportStart(String gun) {
        // gun must parse as a byte. If it does not, the exception is printed and null is returned,
        // so callers need to check for null before sending.
        byte[] data = null;
        try {
            List<Byte> list = new ArrayList<>();
            setByteToList(new byte[]{'L', 'Y'}, list);// 起始符
            setByteToList(SerialPortUtil.byteToBytes((byte) 0x14), list);// 功能类型
            setByteToList(SerialPortUtil.byteToBytes(Byte.parseByte("1")), list);// 数据包长度
            setByteToList(SerialPortUtil.byteToBytes(Byte.parseByte(gun)), list);// 枪号
            byte bytes[] = SerialPortUtil.shortToBytes2((short) (list.size() + 5));
            list.add(2, bytes[0]);
            list.add(3, bytes[1]);
            int crc16 = CRC16Table.calcCrc16(SerialPortUtil.listByteToByteArray(list));
            bytes = SerialPortUtil.shortToBytes2((short) crc16);
            setByteToList(bytes, list);
            list.add((byte) 0x69);
            data = SerialPortUtil.listByteToByteArray(list);
            Log.i(TAG, "APP发送蓝牙开始记录导出报文：" + SerialPortUtil.bytesToHexStringEmpty(data));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    // 充电桩返回数据导出开始响应报文
    public int[] receiveRecordExportStart(byte[] bytes){
        // Here a status of 0 is logged as success, unlike the QR and rule replies, where 1 means
        // success. The error code is a signed 16-bit value at 6–7, and the result is {status,
        // error}.
        int tag =bytes[5]&0xff;// 返回结果
        byte[] byteData1 = new byte[2];
        System.arraycopy(bytes, 6, byteData1, 0, 2);
        short htm=SerialPortUtil.bytesToShort2(byteData1);// 错误代码
        Log.i(TAG, "蓝牙响应开始记录导出结果：" + (tag == 0 ? "成功" : "失败 error:"+htm));
        return new int[]{tag,htm};
    }
    // 充电桩上送蓝牙响应记录数据
    public int[] receiveRecordExportIng(byte[] bytes){
        // Returns {record number at 5–6, total record count at 7–8}, both signed 16-bit values. A
        // short frame leaves each unread slot at 0.
        int[] ints = new int[2];
        try {
            byte[] byteData1 = new byte[2];
            System.arraycopy(bytes, 5, byteData1, 0, 2);
            short recordNo=SerialPortUtil.bytesToShort2(byteData1);// 记录号NO.
            ints[0]=recordNo;
            byte[] byteData2 = new byte[2];
            System.arraycopy(bytes, 7, byteData2, 0, 2);
            short recordCount=SerialPortUtil.bytesToShort2(byteData2);// 充电记录总条数
            ints[1]=recordCount;
        }catch (Exception e){
            e.printStackTrace();
            Log.i(TAG, "解析接收蓝牙响应记录数据报错:" + e.getMessage(), e);
        }
        return ints;
    }

    // APP发送用户记录NO查询实时数据报文
    public byte[] sendRecordExportIng(int no) {
        List<Byte> list=new ArrayList();
        setByteToList(new byte[]{'L','Y'},list);	// 起始符
        setByteToList(SerialPortUtil.byteToBytes((byte)0x95),list);// 功能类型
        setByteToList(SerialPortUtil.byteToBytes((byte)1),list);// 数据包长度
        // The record number is cast to short, so only numbers up to 32767 are sent unchanged.
        setByteToList(SerialPortUtil.shortToBytes2((short)no),list);// 记录号
        byte bytes[] = SerialPortUtil.shortToBytes2((short) (list.size() + 5));
        list.add(2,bytes[0]);
        list.add(3,bytes[1]);
        int crc16 = CRC16Table.calcCrc16(SerialPortUtil.listByteToByteArray(list));
        bytes=SerialPortUtil.shortToBytes2((short) crc16);
        setByteToList(bytes,list);
        list.add((byte) 0x69);
        byte[] data=SerialPortUtil.listByteToByteArray(list);
        return data;
    }

    // 充电桩上送蓝牙记录数据导出结束响应报文
    public int[] receiveRecordExportEnd(byte[] bytes){
        // Only index 0 gets the status byte from index 5; index 1 stays 0.
        int[] ints = new int[2];
        int tag =bytes[5]&0xff;
        ints[0]=tag;
        return ints;
    }

    // 发送蓝牙数据导出结束功能报文
    public byte[] sendRecordExportEnd() {
        List<Byte> list=new ArrayList();
        setByteToList(new byte[]{'L','Y'},list);	// 起始符
        setByteToList(SerialPortUtil.byteToBytes((byte)0x96),list);// 功能类型
        setByteToList(SerialPortUtil.byteToBytes((byte)1),list);// 数据包长度
        byte bytes[] = SerialPortUtil.shortToBytes2((short) (list.size() + 5));
        list.add(2,bytes[0]);
        list.add(3,bytes[1]);
        int crc16 = CRC16Table.calcCrc16(SerialPortUtil.listByteToByteArray(list));
        bytes=SerialPortUtil.shortToBytes2((short) crc16);
        setByteToList(bytes,list);
        list.add((byte) 0x69);
        byte[] data=SerialPortUtil.listByteToByteArray(list);
        return data;
    }

    //充电桩主动上传抢状态 -专供枪线程用
    public BtRealDataVo receiveUploadGunData(byte[] bytes){
        // The unit walk matches against BtGunStatusCode. Only lengths 1, 2 and 4 are decoded, and
        // a matching code of any other length is skipped without a log line. The outer try also
        // catches a frame too short to hold byte 6.
        BtRealDataVo vo = new BtRealDataVo();
        try {
            int dataSum = bytes[6] & 0xff;
            List<ZallaviaUnit> units = ZallaviaUtil.getAllUnitBluetooth(bytes, dataSum, 7);
            for (ZallaviaUnit unit : units) {
                String unitFlag = HexStrUtil.bcd2Str(unit.getUnitFlag());
                byte[] unitData = unit.getUnitContent();
                for (BtGunStatusCode code : BtGunStatusCode.values()) {
                    if (!unitFlag.equalsIgnoreCase(code.getCode())) {
                        continue;
                    }
                    try {
                        Field field = vo.getClass().getDeclaredField(code.getValue());
                        field.setAccessible(true);
                        if (code.getLength() == 1) {// 值长度为1字节
                            field.set(vo, SerialPortUtil.byteToInt(unitData[0]));
                            Log.i(TAG, "解析蓝牙主动上传枪状态数据标示码:" + unitFlag + ",值为:" + unitData[0]);
                        }else if(code.getLength()==2){// 值长度为2字节
                            int data =SerialPortUtil.bytesToShort2(unitData);
                            field.set(vo, data);
                            Log.i(TAG, "解析蓝牙主动上传枪状态数据标示码:" + unitFlag + ",值为:" + data);
                        }else if(code.getLength()==4){// 值长度为4字节
                            int data =SerialPortUtil.bytesToInt2(unitData);
                            field.set(vo, data);
                            Log.i(TAG, "解析蓝牙主动上传枪状态数据标示码:" + unitFlag + ",值为:" + data);
                        }
                    }catch (Exception e){
                        Log.e(TAG, "蓝牙主动上传枪状态数据解析失败");
                        e.printStackTrace();
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            Log.e(TAG,"解析蓝牙主动上传枪状态数据报错:"+e.getMessage(),e);
        }
        return vo;
    }

    //响应充电桩主动上传枪状态 -专供枪线程用
    public byte[] sendUploadGunData(byte number){
        // The body is the function byte, the given gun number and a constant 1.
        List<Byte> list=new ArrayList();
        setByteToList(new byte[]{'L','Y'},list);	// 起始符
        setByteToList(SerialPortUtil.byteToBytes((byte)0x93),list);// 功能类型
        setByteToList(SerialPortUtil.byteToBytes(number),list);// 枪号
        setByteToList(SerialPortUtil.byteToBytes((byte)1),list);
        byte bytes[] = SerialPortUtil.shortToBytes2((short) (list.size() + 5));
        list.add(2,bytes[0]);
        list.add(3,bytes[1]);
        int crc16 = CRC16Table.calcCrc16(SerialPortUtil.listByteToByteArray(list));
        bytes=SerialPortUtil.shortToBytes2((short) crc16);
        setByteToList(bytes,list);
        list.add((byte) 0x69);
        byte[] data=SerialPortUtil.listByteToByteArray(list);
        return data;
    }

    // APP发送预约指令
    public byte[] sendOrder(String serailnum,String gunNo,String orderDate,String price, String fromOrderTime,String toOrderTime) {
        // Times are "HH:mm" strings split on ':', and each part is parsed as one byte, so "08:30"
        // sends 8 and then 30. After the times come serailnum at width 16, a fixed 100000 written
        // with intToBytes2 and a zero 16-bit reserved field. Any parse failure prints the stack
        // trace and returns null.
        byte[] data = null;
        try {
            List<Byte> list=new ArrayList();
            setByteToList(new byte[]{'L','Y'},list);	// 起始符
            setByteToList(SerialPortUtil.byteToBytes((byte)0x17),list);// 功能类型
            setByteToList(SerialPortUtil.byteToBytes(Byte.parseByte(gunNo)),list);// 枪号
            String[] fromStr=fromOrderTime.split(":");
            setByteToList(SerialPortUtil.byteToBytes(Byte.valueOf(fromStr[0])),list);// 预约开始小时
            setByteToList(SerialPortUtil.byteToBytes(Byte.valueOf(fromStr[1])),list);// 预约开始分钟
            String[] toStr=toOrderTime.split(":");
            setByteToList(SerialPortUtil.byteToBytes(Byte.valueOf(toStr[0])),list);// 预约结束小时
            setByteToList(SerialPortUtil.byteToBytes(Byte.valueOf(toStr[1])),list);// 预约结束分钟
            setByteToList(AscStrUtil.stringToAsciiOfLenth(serailnum,16),list);// 充电用户编号ASCII(16)
            setByteToList(SerialPortUtil.intToBytes2(100000),list);
            setByteToList(SerialPortUtil.shortToBytes2((short) 0),list);// 储备字段
            byte bytes[] = SerialPortUtil.shortToBytes2((short) (list.size() + 5));
            list.add(2,bytes[0]);
            list.add(3,bytes[1]);
            int crc16 = CRC16Table.calcCrc16(SerialPortUtil.listByteToByteArray(list));
            bytes=SerialPortUtil.shortToBytes2((short) crc16);
            setByteToList(bytes,list);
            list.add((byte) 0x69);
            data=SerialPortUtil.listByteToByteArray(list);
            Log.e(TAG,"APP发送预约指令报文："+SerialPortUtil.bytesToHexStringEmpty(data));
        }catch (Exception e){
            e.printStackTrace();
        }
        return data;
    }

    // 充电桩上送蓝牙预约指令结果
    public int[] receiveOrderCmdResult(byte[] bytes){
        // Returns {status at 5, code at 6}. If the frame is too short, each read that fails leaves
        // its slot at 0.
        int tag =0,htm = 0;
        try {
            tag =bytes[5]&0xff;
            htm =bytes[6]&0xff;
            Log.i(TAG,"接收蓝牙响应预约指令结果:" + (tag==1?"成功":"失败"));
        }catch (Exception e){
            e.printStackTrace();
            Log.e(TAG,"解析蓝牙响应预约指令结果报错:"+e.getMessage(),e);
        }
        return new int[]{tag,htm};
    }

    /**
     * 发送获取实时数据报文 0x12
     * @return 报文
     */
    public byte[] sendoBtainRealData() {
        List<Byte> list=new ArrayList();
        setByteToList(new byte[]{'L','Y'},list);	// 起始符
        setByteToList(SerialPortUtil.byteToBytes((byte)0x12),list);// 功能类型
        setByteToList(SerialPortUtil.byteToBytes((byte)1),list);// 数据包长度
        byte bytes[] = SerialPortUtil.shortToBytes2((short) (list.size() + 5));
        list.add(2,bytes[0]);
        list.add(3,bytes[1]);
        int crc16 = CRC16Table.calcCrc16(SerialPortUtil.listByteToByteArray(list));
        bytes=SerialPortUtil.shortToBytes2((short) crc16);
        setByteToList(bytes,list);
        list.add((byte) 0x69);
        byte[] data=SerialPortUtil.listByteToByteArray(list);
        return data;
    }

    /**
     * 发送重启报文 0x19
     * @param serailnum 设备串号
     * @return 报文
     */
    public byte[] sendRestart(String serailnum) {
        // The body is the function byte followed by the serial at width 20, with no count or flag
        // byte before it.
        List<Byte> list=new ArrayList();
        setByteToList(new byte[]{'L','Y'},list);	// 起始符
        setByteToList(SerialPortUtil.byteToBytes((byte)0x19),list);// 功能类型
        setByteToList(AscStrUtil.stringToAsciiOfLenth(serailnum,20),list);// 设备串号
        byte bytes[] = SerialPortUtil.shortToBytes2((short) (list.size() + 5));
        list.add(2,bytes[0]);
        list.add(3,bytes[1]);
        int crc16 = CRC16Table.calcCrc16(SerialPortUtil.listByteToByteArray(list));
        bytes=SerialPortUtil.shortToBytes2((short) crc16);
        setByteToList(bytes,list);
        list.add((byte) 0x69);
        byte[] data=SerialPortUtil.listByteToByteArray(list);
        return data;
    }

    /**
     * 接收重启结果
     * @param bytes 报文
     * @return 结果
     */
    public int receiveRestartResult(byte[] bytes){
        // Returns the status byte at index 5, or 0 when the frame is too short to hold it.
        int tag =0;
        try {
            tag =bytes[5]&0xff;
            Log.i(TAG,"接收蓝牙响应预约指令结果:" + (tag==1?"成功":"失败"));
        }catch (Exception e){
            e.printStackTrace();
            Log.e(TAG,"解析蓝牙响应预约指令结果报错:"+e.getMessage(),e);
        }
        return tag;
    }

    /**
     * 方法描述:数组加入List  setByteToList
     * @param bytes
     * @param toList
     */
    void setByteToList(byte[] bytes,List<Byte> toList){
        // Appends every byte, in order, to the end of toList; a null array throws
        // NullPointerException.
        for (int i = 0; i < bytes.length; i++) {
            toList.add(bytes[i]);
        }
    }

    /**
     * 把7个16进制字节字符串拼成 yyyy-MM-dd HH:mm:ss 形式的时间
     * @param strs
     * @return
     */
    public static String bytesToHexTimeString(String[] strs){
        // Needs at least seven strings. The first two are joined as the year, and each of the next
        // four is followed by its separator, so {a,b,c,d,e,f,g} becomes "ab-c-d e:f:g". Fewer than
        // seven throws ArrayIndexOutOfBoundsException.
        StringBuffer buffer=new StringBuffer();
        buffer.append(strs[0]).append(strs[1]).append("-");
        buffer.append(strs[2]).append("-");
        buffer.append(strs[3]).append(" ");
        buffer.append(strs[4]).append(":");
        buffer.append(strs[5]).append(":");
        buffer.append(strs[6]);
        return buffer.toString().trim();
    }

    private float dealTwoDecimal(int value){
        // Dividing by a power of ten always gives a finite decimal, so divide without a scale
        // cannot throw; 12345 gives 123.45.
        return new BigDecimal(value).divide(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    private float dealThreeDecimal(int value){
        return new BigDecimal(value).divide(new BigDecimal(1000)).setScale(3, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    private float dealFourDecimal(int value){
        // 12345 gives 1.2345. The result is a float, so values with more than about seven
        // significant digits lose precision; 123456789 comes out near 12345.679.
        return new BigDecimal(value).divide(new BigDecimal(10000)).setScale(4, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    private float dealOneDecimal(int value){
        // 2205 gives 220.5, and negative inputs stay negative.
        return new BigDecimal(value).divide(new BigDecimal(10)).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * 把4个字节的byte值转成带.的字符串
     * @param value4Ints
     * @return
     */
    public static String getFormatBy4Byte(byte[] value4Ints) {
        StringBuffer buffer=new StringBuffer();
        buffer.append(SerialPortUtil.byteToInt(value4Ints[0])).append(".");
        buffer.append(SerialPortUtil.byteToInt(value4Ints[1])).append(".");
        buffer.append(SerialPortUtil.byteToInt(value4Ints[2])).append(".");
        buffer.append(SerialPortUtil.byteToInt(value4Ints[3]));
        return buffer.toString().trim();
    }

    /**
     * 把6个字节的byte值转成带:的字符串
     * @param value6Ints
     * @return
     */
    public static String getFormatBy6Byte(byte[] value6Ints) {
        // Each byte becomes upper-case hex with no zero padding, so 0x0A, 0x1B, 0x00 starts
        // "A:1B:0". setTerminalData2 converts each ':' part back with hexStringToBytes.
        StringBuffer buffer=new StringBuffer();
        buffer.append(Integer.toHexString(SerialPortUtil.byteToInt(value6Ints[0])).toUpperCase()).append(":");
        buffer.append(Integer.toHexString(SerialPortUtil.byteToInt(value6Ints[1])).toUpperCase()).append(":");
        buffer.append(Integer.toHexString(SerialPortUtil.byteToInt(value6Ints[2])).toUpperCase()).append(":");
        buffer.append(Integer.toHexString(SerialPortUtil.byteToInt(value6Ints[3])).toUpperCase()).append(":");
        buffer.append(Integer.toHexString(SerialPortUtil.byteToInt(value6Ints[4])).toUpperCase()).append(":");
        buffer.append(Integer.toHexString(SerialPortUtil.byteToInt(value6Ints[5])).toUpperCase());
        return buffer.toString().trim();
    }

    public List<PeakPingguTimeUnit> getAllUnit(byte[] bytes,int index,int unitAllNum) {
        // Reads unitAllNum three-byte slots starting at index. Bytes 0 and 1 are hour and minute,
        // each decoded through bcd2Str and Integer.parseInt and padded to two digits, and byte 2
        // is the flag. The index advances only inside this method, so the caller must add
        // unitAllNum * 3 itself, as receiveQueryRule does.
        List<PeakPingguTimeUnit> list = new ArrayList<>();

        // 获得数据域
        for (int i = 0; i < unitAllNum; i++) {
            byte[] byteData = new byte[2];
            System.arraycopy(bytes, index, byteData, 0, 2);
            byte[] hour = new byte[1];
            hour[0] = byteData[0];
            byte[] min = new byte[1];
            min[0] = byteData[1];
            int hourS = Integer.parseInt(HexStrUtil.bcd2Str(hour));
            int minS = Integer.parseInt(HexStrUtil.bcd2Str(min));

            String minS2 = "" + minS;
            String hourS2 = "" + hourS;
            if (minS < 10) {
                minS2 = "0" + minS;
            }
            if (hourS < 10) {
                hourS2 = "0" + hourS;
            }
            String time = hourS2 + ":" + minS2;

            PeakPingguTimeUnit timeUnit = new PeakPingguTimeUnit();
            timeUnit.setTime(time);
            // The flag is passed as the raw signed byte, without the 0xff mask the other parsers
            // apply.
            timeUnit.setFlag(bytes[index + 2]);
            list.add(timeUnit);
            index = index + 3;
        }

        return list;
    }

}
