/*
 * Carries one charging record as a flat data object: the device, gun and order it belongs to,
 * start and end state of charge, duration, energy and money totals, and the split of energy,
 * electricity fees and service fees over four time-of-use bands and over ten numbered intervals.
 * It also holds card, payment, stop-reason and version fields. Every member is a field with a
 * plain getter and setter, and nothing is computed, validated or cross-checked, so no code keeps
 * charge_money equal to the sum of the band fees. Money appears both as float and as BigDecimal.
 */
package com.zallavia.data.http.entity;

import java.math.BigDecimal;

public class HistoryDataVo {

    /**
     * This is the only public field, so other code can read and write device_id directly and
     * bypass getDevice_id and setDevice_id; logic added to those accessors would not see every
     * access.
     */
    public int device_id;
    /**
     * Stored exactly as given; its accessors keep the same spelling, so callers use getSerailnum
     * and setSerailnum.
     */
    private String serailnum;
    private int gun_no;
    private String status;
    /**
     * None of the String fields has an initializer, so each is null until its setter runs, and a
     * caller that displays them has to handle null.
     */
    private String orderNum;
    private String merchantName;
    private String groupName;
    private String deviceName;//桩标识
    private String entityCard;
    /**
     * afterBalance, like realMoney and discount below, is a BigDecimal with no initializer and
     * starts null, whereas the float and int fields start at 0.
     */
    private BigDecimal afterBalance;
    private String car_vin;
    /**
     * charge_time is a long with no unit given here; overplus_time below is given in seconds by
     * its comment.
     */
    private long charge_time;// 充电时长
    private float charge_energy;// 电量
    /**
     * b_charge_energy and a_charge_energy are set to 0 explicitly, which matches the float
     * default, so removing the initializer would not change their starting value.
     */
    private float b_charge_energy = 0;// 尖点币费用
    private float a_charge_energy = 0;// 尖点币返现
    /**
     * startSoc, soc and end_soc all start at 0, so a record that never received a start or end
     * value cannot be told apart from one that really reported 0.
     */
    private int startSoc = 0;
    private int soc;// 当前soc 默认0 数据库汽车厂家字段,实际soc
    private float charge_e;// 当前电量 a.停止时间点的电量
    private long overplus_time;// 剩余时间s
    private float charge_money;// 消费费用
    private int end_soc;//结束充电时的soc
    /**
     * charge_type, charge_mode, start_mode and charge_card_type are int codes listed in their
     * comments; the setters take any int, so an unlisted value such as 7 is stored unchanged.
     */
    private int charge_type; // 充电卡类型 1：余额卡 2：次卡 3：时间卡
    private int charge_mode; //充电方式 0：本地按时充 1：本地按度充 2：本地余额充 3：远程按时充 4：远程按功率充
    private int start_mode; // 充电开始模式 0按时充电 1按电量充电 2按金额充电 3自动充满 4余额充电
    private int charge_card_type; // 1:白卡充值金额或次数 3:白卡充电 5:白卡修改时间 6:白卡修改功率信息
    private String charge_card; // 充电卡卡号
    /**
     * realMoney and discount are BigDecimal, while charge_money and the fee fields are float, so
     * arithmetic that combines them needs an explicit conversion.
     */
    private BigDecimal realMoney;//实际到账金额
    private BigDecimal discount;
    private float b_balance;//充电时的卡的余额信息
    private float charge_v;//充电时的电压
    /**
     * chargingStopReason and charge_end_reason further down are two separate ints with no shared
     * setter; setting one leaves the other at its own value, 0 by default.
     */
    private int chargingStopReason;//充电停止原因
    /**
     * b_charge_time and a_charge_time are Strings, not numbers, so any time arithmetic needs the
     * caller to parse them first.
     */
    private String b_charge_time;//实时当前时间  前端计算
    private String a_charge_time;//实时当前时间  前端计算
    /**
     * serial_record and number_record are plain ints that start at 0 and are never incremented
     * here.
     */
    private int serial_record;//流水号 s
    private int number_record;//笔数 s

    /**
     * all_amount and service_amount have no initializer but, as floats, still start at 0; nothing
     * here derives all_amount from the band or interval fees.
     */
    private float all_amount;
    private float service_amount;

    /**
     * Every field from here through tenPower is set to 0 explicitly, the same value the float
     * default would give.
     */
    private float real_service_amount = 0;//实际服务费用
    /**
     * The four time-of-use bands, marked j, f, p and g in the names and described in the comments,
     * each have four figures: energy, electricity fee, service fee and real service fee, sixteen
     * fields in all. For example, a record that only sets pTimePower to 12.5 reads 12.5 there and
     * 0 for jTimePower, fTimePower and gTimePower.
     */
    private float jTimePower = 0;//尖时时电量段
    private float fTimePower = 0;//峰时时电量段
    private float pTimePower = 0;//平时时电量段
    private float gTimePower = 0;//谷时时电量段
    private float jTimeElectricityfees = 0;//尖时电费
    private float fTimeElectricityfees = 0;//峰时电费
    private float pTimeElectricityfees = 0;//平时电费
    private float gTimeElectricityfees = 0;//谷时电费
    private float jTimeServicefees = 0;//尖时服务费
    /**
     * Each band's real service fee sits next to its service fee, and real_service_amount above
     * holds an overall figure; no code here keeps that total equal to the sum of the four bands.
     */
    private float jTimeRealServicefees = 0;//尖时实际服务费用 ;
    private float fTimeServicefees = 0;//峰时服务费
    private float fTimeRealServicefees = 0;//峰时时实际服务费用
    private float pTimeServicefees = 0;//平时服务费
    private float pTimeRealServicefees = 0;//平时服务费用
    private float gTimeServicefees = 0;//谷时服务费
    private float gTimeRealServicefees = 0;//谷时服务费用

    /**
     * Ten numbered intervals each have an electricity fee and an energy figure, twenty fields kept
     * apart from the four time-of-use bands; setting a band value changes no interval value, and
     * the reverse holds too.
     */
    private float oneElectricityfees = 0;//1区间电费
    private float twoElectricityfees = 0;//2区间电费
    private float threeElectricityfees = 0;//3区间电费
    private float fourElectricityfees = 0;//4区间电费
    private float fiveElectricityfees = 0;//5区间电费
    private float sixElectricityfees = 0;//6区间电费
    private float sevenElectricityfees = 0;//7区间电费
    private float eightElectricityfees = 0;//8区间电费
    private float nineElectricityfees = 0;//9区间电费
    private float tenElectricityfees = 0;//10区间电费
    private float onePower = 0;//1区间电量
    private float twoPower = 0;//2区间电量
    private float threePower = 0;//3区间电量
    private float fourPower = 0;//4区间电量
    private float fivePower = 0;//5区间电量
    private float sixPower = 0;//6区间电量
    private float sevenPower = 0;//7区间电量
    private float eightPower = 0;//8区间电量
    private float ninePower = 0;//9区间电量
    private float tenPower = 0;//10区间电量

    /**
     * cardType codes 0 through 5 are listed in its comment; charge_type above is a separate code
     * with its own meanings, so the two are not interchangeable.
     */
    private int cardType; //卡类型 0:白卡 1:系统卡 2:微信 3:支付宝 4:员工码 5:cvc
    private int v_main_group; //充电过程主组对应端口
    /**
     * 0 means charging is allowed and 1 means it is not, so an unset record reads as allowed to
     * charge.
     */
    private int v_pay; //是否能充电 0:js可以充电 1:js不可以充电
    private int charge_end_reason; // 充电结束原因
    /**
     * Starts null, so a null here cannot tell an online record from one whose offline marker was
     * never set.
     */
    private String offlineIncrementId;// 离线充电标识
    private int ruleType;// 充电账单离线

    /**
     * version, repart, amount_version and service_version are four separate version strings, the
     * last two declared lower down among the methods, and all of them start null.
     */
    private String version;  // 计费规则version
    private String repart;  // 服务费版本号

    /**
     * d_max_vo and d_max_wd are the only double fields; every other measurement here is a float or
     * an int.
     */
    private double d_max_vo; // 单体最大电压
    private double d_max_wd; // 单体最大温度
    private float dischargePower;//放电功率

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public BigDecimal getDiscount() {
        return discount;
    }

    public void setDiscount(BigDecimal discount) {
        this.discount = discount;
    }

    public BigDecimal getRealMoney() {
        return realMoney;
    }

    public void setRealMoney(BigDecimal realMoney) {
        this.realMoney = realMoney;
    }

    /**
     * Accessors are not kept next to their partners: setCharge_mode comes after the status pair,
     * which has no effect on behavior.
     */
    public int getCharge_mode() {
        return charge_mode;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setCharge_mode(int charge_mode) {
        this.charge_mode = charge_mode;
    }

    public int getCharge_type() {
        return charge_type;
    }

    public void setCharge_type(int charge_type) {
        this.charge_type = charge_type;
    }

    public int getCharge_card_type() {
        return charge_card_type;
    }

    public void setCharge_card_type(int charge_card_type) {
        this.charge_card_type = charge_card_type;
    }

    public String getCharge_card() {
        return charge_card;
    }

    public void setCharge_card(String charge_card) {
        this.charge_card = charge_card;
    }

    public String getCar_vin() {
        return car_vin;
    }

    public void setCar_vin(String car_vin) {
        this.car_vin = car_vin;
    }

    public float getB_balance() {
        return b_balance;
    }

    public void setB_balance(float b_balance) {
        this.b_balance = b_balance;
    }

    public float getCharge_v() {
        return charge_v;
    }

    public void setCharge_v(float charge_v) {
        this.charge_v = charge_v;
    }

    public float getCharge_e() {
        return charge_e;
    }

    public void setCharge_e(float charge_e) {
        this.charge_e = charge_e;
    }

    public long getCharge_time() {
        return charge_time;
    }

    public void setCharge_time(long charge_time) {
        this.charge_time = charge_time;
    }

    public float getCharge_money() {
        return charge_money;
    }

    public void setCharge_money(float charge_money) {
        this.charge_money = charge_money;
    }

    public float getCharge_energy() {
        return charge_energy;
    }

    public void setCharge_energy(float charge_energy) {
        this.charge_energy = charge_energy;
    }

    public float getB_charge_energy() {
        return b_charge_energy;
    }

    public void setB_charge_energy(float b_charge_energy) {
        this.b_charge_energy = b_charge_energy;
    }

    public float getA_charge_energy() {
        return a_charge_energy;
    }

    public void setA_charge_energy(float a_charge_energy) {
        this.a_charge_energy = a_charge_energy;
    }

    public long getOverplus_time() {
        return overplus_time;
    }

    public void setOverplus_time(long overplus_time) {
        this.overplus_time = overplus_time;
    }

    public int getSoc() {
        return soc;
    }

    public void setSoc(int soc) {
        this.soc = soc;
    }

    public int getV_main_group() {
        return v_main_group;
    }

    public void setV_main_group(int v_main_group) {
        this.v_main_group = v_main_group;
    }

    public int getV_pay() {
        return v_pay;
    }

    public void setV_pay(int v_pay) {
        this.v_pay = v_pay;
    }

    public int getCharge_end_reason() {
        return charge_end_reason;
    }

    public void setCharge_end_reason(int charge_end_reason) {
        this.charge_end_reason = charge_end_reason;
    }

    public String getB_charge_time() {
        return b_charge_time;
    }

    public void setB_charge_time(String b_charge_time) {
        this.b_charge_time = b_charge_time;
    }

    public String getA_charge_time() {
        return a_charge_time;
    }

    public void setA_charge_time(String a_charge_time) {
        this.a_charge_time = a_charge_time;
    }

    public int getSerial_record() {
        return serial_record;
    }

    public void setSerial_record(int serial_record) {
        this.serial_record = serial_record;
    }

    public int getNumber_record() {
        return number_record;
    }

    public void setNumber_record(int number_record) {
        this.number_record = number_record;
    }

    public float getService_amount() {
        return service_amount;
    }

    public void setService_amount(float service_amount) {
        this.service_amount = service_amount;
    }

    public float getAll_amount() {
        return all_amount;
    }

    public void setAll_amount(float all_amount) {
        this.all_amount = all_amount;
    }

    /**
     * Returns amount_version, which is declared after this method; Java lets a method use a field
     * declared later in the class.
     */
    public String getAmount_version() {
        return amount_version;
    }

    public void setAmount_version(String amount_version) {
        this.amount_version = amount_version;
    }

    /**
     * It has no initializer, so its place among the methods does not affect when or how it gets a
     * value; it is null until setAmount_version runs.
     */
    private String amount_version;

    public int getDevice_id() {
        return device_id;
    }

    public void setDevice_id(int device_id) {
        this.device_id = device_id;
    }

    public int getGun_no() {
        return gun_no;
    }

    public void setGun_no(int gun_no) {
        this.gun_no = gun_no;
    }

    public int getEnd_soc() {
        return end_soc;
    }

    public void setEnd_soc(int end_soc) {
        this.end_soc = end_soc;
    }

    public double getD_max_vo() {
        return d_max_vo;
    }

    public void setD_max_vo(double d_max_vo) {
        this.d_max_vo = d_max_vo;
    }

    public double getD_max_wd() {
        return d_max_wd;
    }

    public void setD_max_wd(double d_max_wd) {
        this.d_max_wd = d_max_wd;
    }

    public int getStart_mode() {
        return start_mode;
    }

    public void setStart_mode(int start_mode) {
        this.start_mode = start_mode;
    }

    public String getService_version() {
        return service_version;
    }

    public void setService_version(String service_version) {
        this.service_version = service_version;
    }

    /**
     * Like amount_version, it is declared among the methods and stays null until
     * setService_version runs.
     */
    private String service_version;

    public int getChargingStopReason() {
        return chargingStopReason;
    }

    public void setChargingStopReason(int chargingStopReason) {
        this.chargingStopReason = chargingStopReason;
    }


    /**
     * The band accessors keep the lower-case band letter right after get or set, so callers use
     * getjTimePower, not getJTimePower.
     */
    public float getjTimePower() {
        return jTimePower;
    }

    public void setjTimePower(float jTimePower) {
        this.jTimePower = jTimePower;
    }

    public float getfTimePower() {
        return fTimePower;
    }

    public void setfTimePower(float fTimePower) {
        this.fTimePower = fTimePower;
    }

    public float getpTimePower() {
        return pTimePower;
    }

    public void setpTimePower(float pTimePower) {
        this.pTimePower = pTimePower;
    }

    public float getgTimePower() {
        return gTimePower;
    }

    public void setgTimePower(float gTimePower) {
        this.gTimePower = gTimePower;
    }

    public float getjTimeElectricityfees() {
        return jTimeElectricityfees;
    }

    public void setjTimeElectricityfees(float jTimeElectricityfees) {
        this.jTimeElectricityfees = jTimeElectricityfees;
    }

    public float getfTimeElectricityfees() {
        return fTimeElectricityfees;
    }

    public void setfTimeElectricityfees(float fTimeElectricityfees) {
        this.fTimeElectricityfees = fTimeElectricityfees;
    }

    public float getpTimeElectricityfees() {
        return pTimeElectricityfees;
    }

    public void setpTimeElectricityfees(float pTimeElectricityfees) {
        this.pTimeElectricityfees = pTimeElectricityfees;
    }

    public float getgTimeElectricityfees() {
        return gTimeElectricityfees;
    }

    public void setgTimeElectricityfees(float gTimeElectricityfees) {
        this.gTimeElectricityfees = gTimeElectricityfees;
    }

    public float getjTimeServicefees() {
        return jTimeServicefees;
    }

    public void setjTimeServicefees(float jTimeServicefees) {
        this.jTimeServicefees = jTimeServicefees;
    }

    public float getfTimeServicefees() {
        return fTimeServicefees;
    }

    public void setfTimeServicefees(float fTimeServicefees) {
        this.fTimeServicefees = fTimeServicefees;
    }

    public float getpTimeServicefees() {
        return pTimeServicefees;
    }

    public void setpTimeServicefees(float pTimeServicefees) {
        this.pTimeServicefees = pTimeServicefees;
    }

    public float getgTimeServicefees() {
        return gTimeServicefees;
    }

    public void setgTimeServicefees(float gTimeServicefees) {
        this.gTimeServicefees = gTimeServicefees;
    }

    public String getSerailnum() {
        return serailnum;
    }

    public void setSerailnum(String serailnum) {
        this.serailnum = serailnum;
    }

    public int getStartSoc() {
        return startSoc;
    }

    public void setStartSoc(int startSoc) {
        this.startSoc = startSoc;
    }

    public BigDecimal getAfterBalance() {
        return afterBalance;
    }

    public void setAfterBalance(BigDecimal afterBalance) {
        this.afterBalance = afterBalance;
    }

    public float getReal_service_amount() {
        return real_service_amount;
    }

    public void setReal_service_amount(float real_service_amount) {
        this.real_service_amount = real_service_amount;
    }

    /**
     * Real service fee accessors for the four bands; each reads or writes only its own field and
     * leaves real_service_amount unchanged.
     */
    public float getjTimeRealServicefees() {
        return jTimeRealServicefees;
    }

    public void setjTimeRealServicefees(float jTimeRealServicefees) {
        this.jTimeRealServicefees = jTimeRealServicefees;
    }

    public float getfTimeRealServicefees() {
        return fTimeRealServicefees;
    }

    public void setfTimeRealServicefees(float fTimeRealServicefees) {
        this.fTimeRealServicefees = fTimeRealServicefees;
    }

    public float getpTimeRealServicefees() {
        return pTimeRealServicefees;
    }

    public void setpTimeRealServicefees(float pTimeRealServicefees) {
        this.pTimeRealServicefees = pTimeRealServicefees;
    }

    public float getgTimeRealServicefees() {
        return gTimeRealServicefees;
    }

    public void setgTimeRealServicefees(float gTimeRealServicefees) {
        this.gTimeRealServicefees = gTimeRealServicefees;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getEntityCard() {
        return entityCard;
    }

    public void setEntityCard(String entityCard) {
        this.entityCard = entityCard;
    }

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    /**
     * The interval fee accessors run from one to ten, each tied to its own field; there is no
     * indexed access, so code that loops over intervals has to call each one by name.
     */
    public float getOneElectricityfees() {
        return oneElectricityfees;
    }

    public void setOneElectricityfees(float oneElectricityfees) {
        this.oneElectricityfees = oneElectricityfees;
    }

    public float getTwoElectricityfees() {
        return twoElectricityfees;
    }

    public void setTwoElectricityfees(float twoElectricityfees) {
        this.twoElectricityfees = twoElectricityfees;
    }

    public float getThreeElectricityfees() {
        return threeElectricityfees;
    }

    public void setThreeElectricityfees(float threeElectricityfees) {
        this.threeElectricityfees = threeElectricityfees;
    }

    public float getFourElectricityfees() {
        return fourElectricityfees;
    }

    public void setFourElectricityfees(float fourElectricityfees) {
        this.fourElectricityfees = fourElectricityfees;
    }

    public float getFiveElectricityfees() {
        return fiveElectricityfees;
    }

    public void setFiveElectricityfees(float fiveElectricityfees) {
        this.fiveElectricityfees = fiveElectricityfees;
    }

    public float getSixElectricityfees() {
        return sixElectricityfees;
    }

    public void setSixElectricityfees(float sixElectricityfees) {
        this.sixElectricityfees = sixElectricityfees;
    }

    public float getSevenElectricityfees() {
        return sevenElectricityfees;
    }

    public void setSevenElectricityfees(float sevenElectricityfees) {
        this.sevenElectricityfees = sevenElectricityfees;
    }

    public float getEightElectricityfees() {
        return eightElectricityfees;
    }

    public void setEightElectricityfees(float eightElectricityfees) {
        this.eightElectricityfees = eightElectricityfees;
    }

    public float getNineElectricityfees() {
        return nineElectricityfees;
    }

    public void setNineElectricityfees(float nineElectricityfees) {
        this.nineElectricityfees = nineElectricityfees;
    }

    public float getTenElectricityfees() {
        return tenElectricityfees;
    }

    public void setTenElectricityfees(float tenElectricityfees) {
        this.tenElectricityfees = tenElectricityfees;
    }

    /**
     * Interval energy accessors, one for each numbered interval, matching the fee accessors above.
     */
    public float getOnePower() {
        return onePower;
    }

    public void setOnePower(float onePower) {
        this.onePower = onePower;
    }

    public float getTwoPower() {
        return twoPower;
    }

    public void setTwoPower(float twoPower) {
        this.twoPower = twoPower;
    }

    public float getThreePower() {
        return threePower;
    }

    public void setThreePower(float threePower) {
        this.threePower = threePower;
    }

    public float getFourPower() {
        return fourPower;
    }

    public void setFourPower(float fourPower) {
        this.fourPower = fourPower;
    }

    public float getFivePower() {
        return fivePower;
    }

    public void setFivePower(float fivePower) {
        this.fivePower = fivePower;
    }

    public float getSixPower() {
        return sixPower;
    }

    public void setSixPower(float sixPower) {
        this.sixPower = sixPower;
    }

    public float getSevenPower() {
        return sevenPower;
    }

    public void setSevenPower(float sevenPower) {
        this.sevenPower = sevenPower;
    }

    public float getEightPower() {
        return eightPower;
    }

    public void setEightPower(float eightPower) {
        this.eightPower = eightPower;
    }

    public float getNinePower() {
        return ninePower;
    }

    public void setNinePower(float ninePower) {
        this.ninePower = ninePower;
    }

    public float getTenPower() {
        return tenPower;
    }

    public void setTenPower(float tenPower) {
        this.tenPower = tenPower;
    }

    public String getOfflineIncrementId() {
        return offlineIncrementId;
    }

    public void setOfflineIncrementId(String offlineIncrementId) {
        this.offlineIncrementId = offlineIncrementId;
    }

    public String getRepart() {
        return repart;
    }

    public void setRepart(String repart) {
        this.repart = repart;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * ruleType is an int code tied to offline charging bills by its field comment; like the other
     * codes it is stored without a check.
     */
    public int getRuleType() {
        return ruleType;
    }

    public void setRuleType(int ruleType) {
        this.ruleType = ruleType;
    }

    /**
     * Returns dischargePower as stored; a record that never set it reads 0 rather than null, since
     * it is a primitive float.
     */
    public float getDischargePower() {
        return dischargePower;
    }

    public void setDischargePower(float dischargePower) {
        this.dischargePower = dischargePower;
    }
}
