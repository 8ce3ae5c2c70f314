/*
 * Holds the fields of a pile's login reply: serial number, gun count and gun status, device type,
 * software version, login flag and fail reason, plus rated voltage, current and power. Most
 * members are plain accessors. setDeviceType is the exception: it derives deviceTypeStr from the
 * numeric type, so both fields stay in step when the type is set through it. toString prints every
 * field in a fixed order for logging.
 */
package com.zallavia.pile.blespp.entity;

public class SecretKeyLoginVo  implements BleEntity{
    /**
     * failReason = 0	成功
     * failReason = 1	秘钥错误
     * failReason = 2	对时失败
     * failReason = 3	验证流水号不匹配
     */
    private int cmd=81;
    private String serialnum;//	设备序列号
    private int gunNum;//	枪头数量
    private int deviceType;//	桩体类型
    private String deviceTypeStr;//	桩体类型名称
    private int version;//	桩体软件版本号
    private int gunNo;//数据起始枪
    /**
     * Both gun status values are stored as raw ints; no unpacking of their sub-states happens in
     * this class.
     */
    private int gunStatusA;//	枪头A状态	0枪头连接状态（0-未连接  1-连接） 1枪头锁定状态（0-未锁定 1-锁定） 2枪头工作状态（0-空闲 1-工作）
    private int gunStatusB;//	枪头B状态	0枪头连接状态（0-未连接  1-连接） 1枪头锁定状态（0-未锁定 1-锁定） 2枪头工作状态（0-空闲 1-工作）
    /**
     * Stored independently of failReason; the setters do not check that a success flag comes with
     * reason 0.
     */
    private int flag;//	登录结果
    private int failReason;//	登录失败原因	0	成功   1	密钥错误   2	对时失败   3	验证流水号不匹配
    private float ratedVo;//额定电压
    private float rateCu;//额定电流
    private float ratePower;//额定功率

    /**
     * Strings are wrapped in single quotes, and a null deviceTypeStr or serialnum prints as null.
     */
    @Override
    public String toString() {
        return "SecretKeyLoginVo{" +
                "cmd=" + cmd +
                ", gunNum=" + gunNum +
                ", deviceType=" + deviceType +
                ", deviceTypeStr='" + deviceTypeStr + '\'' +
                ", serialnum='" + serialnum + '\'' +
                ", version=" + version +
                ", gunNo=" + gunNo +
                ", gunStatusA=" + gunStatusA +
                ", gunStatusB=" + gunStatusB +
                ", flag=" + flag +
                ", failReason=" + failReason +
                ", ratedVo=" + ratedVo +
                ", rateCu=" + rateCu +
                ", ratePower=" + ratePower +
                '}';
    }

    public String getSerialnum() {
        return serialnum;
    }
    public void setSerialnum(String serialnum) {
        this.serialnum = serialnum;
    }
    public int getGunNo() {
        return gunNo;
    }
    public void setGunNo(int gunNo) {
        this.gunNo = gunNo;
    }
    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getFailReason() {
        return failReason;
    }

    public void setFailReason(int failReason) {
        this.failReason = failReason;
    }

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public int getGunNum() {
        return gunNum;
    }

    public void setGunNum(int gunNum) {
        this.gunNum = gunNum;
    }

    public int getDeviceType() {
        return deviceType;
    }

    /**
     * Sets the display name before storing the code. For example, setDeviceType(3) yields
     * deviceTypeStr "双枪分体式充电机" and deviceType 3.
     */
    public void setDeviceType(int deviceType) {

        // Only codes 0 to 15 have names. Any other code, such as 16 or -1, matches no case and
        // leaves deviceTypeStr at whatever it held before, which is null on a fresh object.
        switch (deviceType){
            case 0:
                setDeviceTypeStr("落地式交流充电桩");
                break;
            case 1:
                setDeviceTypeStr("壁挂式交流充电桩");
                break;
            case 2:
                setDeviceTypeStr("单枪分体式充电机");
                break;
            case 3:
                setDeviceTypeStr("双枪分体式充电机");
                break;
            case 4:
                setDeviceTypeStr("单枪一体式充电机");
                break;
            case 5:
                setDeviceTypeStr("双枪一体式充电机");
                break;
            case 6:
                setDeviceTypeStr("四枪一体式充电机");
                break;
            case 7:
                setDeviceTypeStr("单枪箱式终端");
                break;
            case 8:
                setDeviceTypeStr("双枪箱式终端");
                break;
            case 9:
                setDeviceTypeStr("环境监控终端");
                break;
            case 10:
                setDeviceTypeStr("双枪一体式交流桩");
                break;
            case 11:
                setDeviceTypeStr("三相交流桩");
                break;
            case 12:
                setDeviceTypeStr("流水灯交流桩");
                break;
            case 13:
                setDeviceTypeStr("箱式系统");
                break;
            case 14:
                setDeviceTypeStr("直流壁挂式单枪充电机");
                break;
            case 15:
                setDeviceTypeStr("直流壁挂式双枪充电机");
                break;

        }
        // Assigned after the switch, so the code is stored even when no name matches.
        this.deviceType = deviceType;
    }

    public String getDeviceTypeStr() {
        return deviceTypeStr;
    }

    /**
     * Calling this after setDeviceType replaces the derived name, so the two fields can then
     * disagree; set the type last if the mapped name is wanted.
     */
    public void setDeviceTypeStr(String deviceTypeStr) {
        this.deviceTypeStr = deviceTypeStr;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getGunStatusA() {
        return gunStatusA;
    }

    public void setGunStatusA(int gunStatusA) {
        this.gunStatusA = gunStatusA;
    }

    public int getGunStatusB() {
        return gunStatusB;
    }

    public void setGunStatusB(int gunStatusB) {
        this.gunStatusB = gunStatusB;
    }

    public float getRatedVo() {
        return ratedVo;
    }

    public void setRatedVo(float ratedVo) {
        this.ratedVo = ratedVo;
    }

    public float getRateCu() {
        return rateCu;
    }

    public void setRateCu(float rateCu) {
        this.rateCu = rateCu;
    }

    public float getRatePower() {
        return ratePower;
    }

    public void setRatePower(float ratePower) {
        this.ratePower = ratePower;
    }
}
