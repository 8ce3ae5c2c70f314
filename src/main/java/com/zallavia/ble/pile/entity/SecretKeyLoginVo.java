/*
 * Holds secret-key login data and implements BleEntity. setDeviceType is the only setter with
 * logic: it fills deviceTypeStr from a fixed table of codes 0 to 15 and then stores the code, so
 * the two stay in step when set that way. toString gives a one-line dump and getString a
 * multi-line summary of selected fields. cmd starts at 0x51 and protocolVersion at 0 on each new
 * instance.
 */
package com.zallavia.ble.pile.entity;

/**
 * 秘钥登录
 */
public class SecretKeyLoginVo implements BleEntity{
    /**
     * Every new instance starts with 0x51, and setCmd can overwrite it.
     */
    private int cmd = 0x51;//设备命令
    private int deviceType; //设备类型
    private String deviceTypeStr;
    private String serialnum; //序列号。
    private int gunNum; //充电枪数量
    private int version; //版本号
    private int gunNo;    //枪号
    private int gunStatusA; //状态  (枪箱枪状态分别对应A枪、B枪)
    private int gunStatusB;
    private int flag; //离网标志
    private int failReason; //错误原因
    private float ratedVo; //额定电压
    private float rateCu; //额定电流
    private float ratePower; //额定功率
    private int protocolVersion = 0;  //协议版本

    /**
     * Output starts with ", deviceType=" and ends with '}'; cmd and gunNum are left out.
     */
    @Override
    public String toString() {
        return ", deviceType=" + deviceType +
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
                ", protocolVersion=" + protocolVersion +
                '}';
    }

    /**
     * Builds a block headed "BlePile Info" with six fields, one per line, and no newline after the
     * last line. A null serialnum or deviceTypeStr appears as "null" because StringBuilder appends
     * that text for a null String.
     */
    public String getString(){

        StringBuilder sb = new StringBuilder();
        sb.append("\nBlePile Info\n");
        sb.append("serialnum          : ").append(this.serialnum).append("\n");
        sb.append("deviceType         : ").append(this.deviceType).append("\n");
        sb.append("deviceTypeStr      : ").append(this.deviceTypeStr).append("\n");
        sb.append("gunStatusA         : ").append(this.gunStatusA).append("\n");
        sb.append("gunStatusB         : ").append(this.gunStatusB).append("\n");
        sb.append("protocolVersion    : ").append(this.protocolVersion);

        return sb.toString();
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
     * Sets the label before the code. For example, setDeviceType(3) sets deviceTypeStr to the case
     * 3 label and deviceType to 3. A code outside 0..15, such as 16 or -1, falls to default and
     * leaves deviceTypeStr as it was, so a label from an earlier code can remain.
     */
    public void setDeviceType(int deviceType) {
        switch (deviceType){
            case 0:this.setDeviceTypeStr("落地式交流充电桩");
                break;
            case 1:this.setDeviceTypeStr("壁挂式交流充电桩");
                break;
            case 2:this.setDeviceTypeStr("单枪分体式充电机");
                break;
            case 3:this.setDeviceTypeStr("双枪分体式充电机");
                break;
            case 4:this.setDeviceTypeStr("单枪一体式充电机");
                break;
            case 5:this.setDeviceTypeStr("双枪一体式充电机");
                break;
            case 6:this.setDeviceTypeStr("四枪一体式充电机");
                break;
            case 7:this.setDeviceTypeStr("单枪箱式终端");
                break;
            case 8:this.setDeviceTypeStr("双枪箱式终端");
                break;
            case 9:this.setDeviceTypeStr("环境监控终端");
                break;
            case 10:this.setDeviceTypeStr("双枪一体式交流桩");
                break;
            case 11:this.setDeviceTypeStr("三相交流桩");
                break;
            case 12:this.setDeviceTypeStr("流水灯交流桩");
                break;
            case 13:this.setDeviceTypeStr("箱式系统");
                break;
            case 14:this.setDeviceTypeStr("直流壁挂式单枪充电机");
                break;
            case 15:this.setDeviceTypeStr("直流壁挂式双枪充电机");
                break;
            default:
                break;
        }
        // Runs after the switch for every input, so deviceType always takes the given value
        // whether or not a label matched.
        this.deviceType = deviceType;
    }

    public String getDeviceTypeStr() {
        return deviceTypeStr;
    }

    /**
     * Sets the label directly without touching deviceType, so calling it after setDeviceType
     * replaces the table's label.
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

    public int getProtocolVersion() {
        return protocolVersion;
    }

    public void setProtocolVersion(int protocolVersion) {
        this.protocolVersion = protocolVersion;
    }
}
