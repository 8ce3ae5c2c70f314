/*
 * Mutable holder for one gun's live charging values plus its status and alarm registers, filled
 * through setters and read through getters with no checks or conversion. Readings such as power,
 * money, voltage and current are doubles, while status, alarm and count values stay raw ints whose
 * meanings are listed beside the fields.
 */
package com.zallavia.pile.blespp.entity;

public class BtRealDataVo {

    private int gunNo; // 1    0x0001 枪号
    /**
     * The setter stores whatever double it is given; no scaling or rounding happens anywhere in
     * this class.
     */
    private double chargePower; // 2 0.01 0x0003 充电功率
    private double chargeMoney; // 2 0.01 0x0005 充电金额
    private String chargeStartTime; // 8 0x0007 充电开始时间
    private int chargeTime; // 4 0x000F 充电时间
    private double currentVo; //2 0.01 0x0013 充电电压
    private double currentCu; //2 0.01 0x0015 充电电流
    private int soc; //1 0x0017 SOC
    private double bmsVo; //2 0.01 0x0018 BMS电压
    private double bmsCu; //2 0.01 0x001A BMS电流
    /**
     * remainingTime is kept as a String while chargeTime is an int, so the two cannot be compared
     * or summed without parsing.
     */
    private String remainingTime; //剩余时间
    /**
     * Two device-number fields coexist, serialNumber as an int and serialnum as a String; they are
     * set independently and nothing keeps them in step.
     */
    private int serialNumber;        //设备编号
    private String serialnum; //设备编号
    private int pwm;                 //PWM
    private int leakageCu;           //漏电电流
    private String data;

    //1000 桩枪状态 1字节（0x01） 0: 空闲；1: 充电故障；2: 充电完成；3: 充电中；4: 计费停止；5: 结算中
    private int gunStatus;
    //1001 是否连车 1字节（0x01） 0: 未连车；1: 连车中；2: 充电中：
    private int carConnectionStatus;
    //    1002 故障类型 1字节（0x01） 0: 当前无告警；1: 1 级告警；2: 2 级告警；3: 3 级告警
    private int alarmCode;
    //1003 故障详情 1字节（0x01） 0: 无告警；1:直流过压；2：直流欠压；3：直流母线过流；4:急停；5：过温；6：绝缘检测故障；7：窗口限流；8：交流过压；9：交流欠压；10：输出接触器故障；11：预充故障；12：缺相；13：输出反接；14：泄放故障；15：交流防雷；16：门禁故；17：内部设备断线；18：模块数量不足；19：模块故；20：模块过温；21：模块风道故障；22：环境过温；23：环境欠温；24：急停故障；25：电度表无法连接；26：高温降容；27：充电接口过温；28：充电器关机；29：充电器重启；30：防雷故障情形；31：参数不一致；32：直流故障；33：直流断路；34：继电器粘连；35：充电
    private int alarmStatus;
    //    1005 故障划分 2字节（0x02）
    private int faultDivide;


    /**
     * getSerialnum and setSerialnum touch only the String device number, never the int
     * serialNumber.
     */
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

    public double getChargePower() {
        return chargePower;
    }

    public void setChargePower(double chargePower) {
        this.chargePower = chargePower;
    }

    public double getChargeMoney() {
        return chargeMoney;
    }

    public void setChargeMoney(double chargeMoney) {
        this.chargeMoney = chargeMoney;
    }

    public String getChargeStartTime() {
        return chargeStartTime;
    }

    public void setChargeStartTime(String chargeStartTime) {
        this.chargeStartTime = chargeStartTime;
    }

    public int getChargeTime() {
        return chargeTime;
    }

    public void setChargeTime(int chargeTime) {
        this.chargeTime = chargeTime;
    }

    public double getCurrentVo() {
        return currentVo;
    }

    public void setCurrentVo(double currentVo) {
        this.currentVo = currentVo;
    }

    public double getCurrentCu() {
        return currentCu;
    }

    public void setCurrentCu(double currentCu) {
        this.currentCu = currentCu;
    }

    public int getSoc() {
        return soc;
    }

    /**
     * Any int is accepted as SOC; no range bound is enforced here.
     */
    public void setSoc(int soc) {
        this.soc = soc;
    }

    public double getBmsVo() {
        return bmsVo;
    }

    public void setBmsVo(double bmsVo) {
        this.bmsVo = bmsVo;
    }

    public double getBmsCu() {
        return bmsCu;
    }

    public void setBmsCu(double bmsCu) {
        this.bmsCu = bmsCu;
    }

    public String getRemainingTime() {
        return remainingTime;
    }

    public void setRemainingTime(String remainingTime) {
        this.remainingTime = remainingTime;
    }

    /**
     * Reads the int device number, which setSerialnum leaves unchanged.
     */
    public int getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(int serialNumber) {
        this.serialNumber = serialNumber;
    }

    public int getPwm() {
        return pwm;
    }

    /**
     * pwm and leakageCu carry no register notes and are plain ints stored as given.
     */
    public void setPwm(int pwm) {
        this.pwm = pwm;
    }

    public int getLeakageCu() {
        return leakageCu;
    }

    public void setLeakageCu(int leakageCu) {
        this.leakageCu = leakageCu;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * Returns the raw gun status code; the value is not checked against the 0 to 5 range listed
     * for it.
     */
    public int getGunStatus() {
        return gunStatus;
    }

    public void setGunStatus(int gunStatus) {
        this.gunStatus = gunStatus;
    }

    /**
     * Connection state is stored unchecked, even though its note lists only 0 to 2.
     */
    public int getCarConnectionStatus() {
        return carConnectionStatus;
    }

    public void setCarConnectionStatus(int carConnectionStatus) {
        this.carConnectionStatus = carConnectionStatus;
    }

    public int getAlarmCode() {
        return alarmCode;
    }

    public void setAlarmCode(int alarmCode) {
        this.alarmCode = alarmCode;
    }

    /**
     * alarmStatus holds the detail code and alarmCode holds the level; the two are separate ints,
     * and setting one does not touch the other.
     */
    public int getAlarmStatus() {
        return alarmStatus;
    }

    public void setAlarmStatus(int alarmStatus) {
        this.alarmStatus = alarmStatus;
    }

    public int getFaultDivide() {
        return faultDivide;
    }

    /**
     * faultDivide is an int even though its register is two bytes wide; no packing or masking is
     * applied.
     */
    public void setFaultDivide(int faultDivide) {
        this.faultDivide = faultDivide;
    }
}
