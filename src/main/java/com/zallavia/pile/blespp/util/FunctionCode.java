/*
 * Holds the one-byte function codes of the app–pile message protocol, paired as request and
 * answer, and maps an app-sent request code to the code its answer carries. A code below 0x80
 * opens an exchange, and the same code with the 0x80 bit set answers it. The side that opens an
 * exchange differs from pair to pair, as the APP2PILE and PILE2APP suffixes show.
 */
package com.zallavia.pile.blespp.util;

public class FunctionCode {

    public final static int LOGIN_PILE2APP = 0x81;// 登录请求应答
    public final static int LOGIN_APP2PILE = 0x01;// 登录请求

    /**
     * Unlike login, the pile opens the heartbeat with 0x02 and the app answers with 0x82, so only
     * the suffix, not the value, tells the direction.
     */
    public final static int HEARTBEAT_PILE2APP = 0x02;// 心跳
    public final static int HEARTBEAT_APP2PILE = 0x82;// 心跳

    public final static int READPILEDATA_APP2PILE = 0x03;// 读取充电桩配置数据
    public final static int READPILEDATA_PILE2APP = 0x83;// 读取充电桩配置数据应答

    public final static int WRITEPILEDATA_APP2PILE = 0x04;// 更改桩配置数据
    public final static int WRITEPILEDATA_PILE2APP = 0x84;// 更改桩配置数据应答

    public final static int MODIFYKEY_APP2PILE = 0x05;// 修改密钥
    public final static int MODIFYKEY_PILE2APP = 0x85;// 修改密钥应答

    public final static int SNTP_APP2PILE = 0x06;// 校准NTP服务器时间
    public final static int SNTP_PILE2APP = 0x86;// 校准NTP服务器时间应答

    public final static int CHARGE_APP2PILE = 0x07;// 执行充电控制
    public final static int CHARGE_PILE2APP = 0x87;// 执行充电控制应答

    public final static int REALDATA_PILE2APP = 0x08;// 推送充电桩运行状态信息
    public final static int REALDATA_APP2PILE = 0x88;// 巡检应答

    public final static int ORDERDATA_PILE2APP = 0x09;// 充电时定时推送充电订单信息
    public final static int ORDERDATA_APP2PILE = 0x89;// 充电订单应答

    /**
     * An upgrade runs in three steps: the app starts it with 0x0A, then the pile sends 0x0B
     * progress frames and closes with 0x0C, and the app answers each of those in the 0x80 form.
     */
    public final static int UPDATE_START_APP2PILE = 0x0A;// 升级开始
    public final static int UPDATE_START_PILE2APP = 0x8A;// 升级开始应答

    public final static int UPDATE_ING_PILE2APP = 0x0B;// 升级过程
    public final static int UPDATE_ING_APP2PILE = 0x8B;// 升级过程应答

    public final static int UPDATE_END_PILE2APP = 0x0C;// 升级结束
    public final static int UPDATE_END_APP2PILE = 0x8C;// 升级结束应答

    public final static int GETQCODE_APP2PILE = 0x0D;// 获取二维码
    public final static int GETQCODE_PILE2APP = 0x8D;// 获取二维码应答

    public final static int SETQCODE_APP2PILE = 0x0E;// 设置二维码
    public final static int SETQCODE_PILE2APP = 0x8E;// 设置二维码应答

    public final static int LIMITPOWER_APP2PILE = 0x0F;// 限制功率
    public final static int LIMITPOWER_PILE2APP = 0x8F;// 限制功率应答

    public final static int GETBILLRULE_APP2PILE = 0x10;// 获取计费规则
    public final static int GETBILLRULE_PILE2APP = 0x90;// 获取计费规则应答

    public final static int SETBILLRULE_APP2PILE = 0x11;// 设置计费规则
    public final static int SETBILLRULE_PILE2APP = 0x91;// 设置计费规则应答

    public final static int GETREALDATA_APP2PILE = 0x12;// 获取充电桩当前或过去运行状态
    public final static int GETREALDATA_PILE2APP = 0x92;// 获取充电桩当前或过去运行状态应答

    public final static int GETALARMDATA_APP2PILE = 0x12; // 获取充电桩当前或过去运行告警记录
    public final static int GETALARMDATA_PILE2APP = 0x92; // 获取充电桩当前或过去运行告警记录应答
    
    public final static int UPLOADDATA_PILE2APP = 0x13;// 上传充电桩运行状态到app
    public final static int UPLOADDATA_APP2PILE = 0x93;// 回复上传充电桩运行状态应答

    /**
     * Export follows the same three-step pattern as the upgrade: the app asks with 0x14, the pile
     * streams 0x15 frames and ends with 0x16.
     */
    public final static int EXPORTDATA_STRAT_APP2PILE = 0x14;// 请求导出数据
    public final static int EXPORTDATA_STRAT_PILE2APP = 0x94;// 请求导出数据应答
    
    public final static int EXPORTDATA_ING_PILE2APP = 0x15;// 请求导出数据电文
    public final static int EXPORTDATA_ING_APP2PILE = 0x95;// 请求导出数据电文应答
    
    public final static int EXPORTDATA_END_PILE2APP = 0x16;// 请求导出数据结束
    public final static int EXPORTDATA_END_APP2PILE = 0x96;// 请求导出数据结束应答
    
    public final static int RESTART_APP2PILE = 0x19;// 重启
    public final static int RESTART_PILE2APP = 0x99;// 重启应答

    /**
     * Looks up the answer code for an app-sent request, e.g. 0x07 (charge control) gives 0x87.
     * Only the eleven listed requests are mapped. Any other input returns 0x00, which is not a
     * defined code. That includes pile-opened codes such as 0x02 and app requests such as 0x05,
     * 0x06, 0x0F or 0x12.
     */
    public static int getReplyFunctionCode(int replyCode) {
        switch (replyCode) {
            case LOGIN_APP2PILE:
                return LOGIN_PILE2APP;

            case READPILEDATA_APP2PILE:
                return READPILEDATA_PILE2APP;

            case WRITEPILEDATA_APP2PILE:
                return WRITEPILEDATA_PILE2APP;

            case CHARGE_APP2PILE:
                return CHARGE_PILE2APP;

            case UPDATE_START_APP2PILE:
                return UPDATE_START_PILE2APP;

            case GETQCODE_APP2PILE:
                return GETQCODE_PILE2APP;

            case SETQCODE_APP2PILE:
                return SETQCODE_PILE2APP;

            case GETBILLRULE_APP2PILE:
                return GETBILLRULE_PILE2APP;

            case SETBILLRULE_APP2PILE:
                return SETBILLRULE_PILE2APP;

            case EXPORTDATA_STRAT_APP2PILE:
                return EXPORTDATA_STRAT_PILE2APP;

            case RESTART_APP2PILE:
                return RESTART_PILE2APP;

            default:
                return 0x00;
        }
    }
}
