/*
 * Defines the numeric function codes that label each message type between the app and the pile,
 * with one constant per direction, and maps some app requests to the pile's reply code. In every
 * pair the two directions differ by exactly 128: the lower value is under 128 and the higher one
 * has bit 7 set. Which direction holds the lower value varies by message type.
 */
package com.zallavia.ble.pile.utils;

public class FunctionCode {
    public static final int LOGIN_APP2PILE = 1;
    public static final int LOGIN_PILE2APP = 129;
    /**
     * The direction is reversed from LOGIN here: the pile's code is the low value 2 and the app's
     * is 2 + 128. REALDATA, ORDERDATA, UPLOADDATA, UPDATE_ING/END, EXPORTDATA_ING/END,
     * NEW_ORDERDATA and NEW_EXPORTDATA_HEADER/ING/END follow the same pattern.
     */
    public static final int HEARTBEAT_APP2PILE = 130;
    public static final int HEARTBEAT_PILE2APP = 2;
    public static final int READPILEDATA_APP2PILE = 3;
    public static final int READPILEDATA_PILE2APP = 131;
    public static final int WRITEPILEDATA_APP2PILE = 4;
    public static final int WRITEPILEDATA_PILE2APP = 132;
    public static final int SNTP_APP2PILE = 6;
    public static final int SNTP_PILE2APP = 134;
    public static final int MODIFYKEY_APP2PILE = 5;
    public static final int MODIFYKEY_PILE2APP = 133;
    public static final int CHARGE_APP2PILE = 7;
    public static final int CHARGE_PILE2APP = 135;
    public static final int REALDATA_APP2PILE = 136;
    public static final int REALDATA_PILE2APP = 8;
    public static final int ORDERDATA_APP2PILE = 137;
    public static final int ORDERDATA_PILE2APP = 9;
    public static final int UPDATE_START_APP2PILE = 10;
    public static final int UPDATE_START_PILE2APP = 138;
    public static final int UPDATE_ING_APP2PILE = 139;
    public static final int UPDATE_ING_PILE2APP = 11;
    public static final int UPDATE_END_APP2PILE = 140;
    public static final int UPDATE_END_PILE2APP = 12;
    public static final int GETQCODE_APP2PILE = 13;
    public static final int GETQCODE_PILE2APP = 141;
    public static final int SETQCODE_APP2PILE = 14;
    public static final int SETQCODE_PILE2APP = 142;

    public static final int LIMITPOWER_APP2PILE = 15;
    public static final int LIMITPOWER_PILE2APP = 143;
    public static final int GETBILLRULE_APP2PILE = 16;
    public static final int GETBILLRULE_PILE2APP = 144;
    public static final int SETBILLRULE_APP2PILE = 17;
    public static final int SETBILLRULE_PILE2APP = 145;
    public static final int GETREALDATA_APP2PILE = 18;
    public static final int GETREALDATA_PILE2APP = 146;
    public static final int GETALARMDATA_APP2PILE = 18;
    public static final int GETALARMDATA_PILE2APP = 146;
    public static final int UPLOADDATA_APP2PILE = 147;
    public static final int UPLOADDATA_PILE2APP = 19;
    public static final int QUERY_RULE_APP2PILE = 27;
    public static final int QUERY_RULE_PILE2APP = 155;

    public static final int EXPORTDATA_STRAT_APP2PILE = 20;
    public static final int EXPORTDATA_STRAT_PILE2APP = 148;

    public static final int EXPORTDATA_ING_APP2PILE = 149;
    public static final int EXPORTDATA_ING_PILE2APP = 21;

    public static final int EXPORTDATA_END_APP2PILE = 150;
    public static final int EXPORTDATA_END_PILE2APP = 22;

    public static final int RESTART_APP2PILE = 25;
    public static final int RESTART_PILE2APP = 153;
    public static final int SET_RULE_APP2PILE = 26;
    public static final int SET_RULE_PILE2APP = 154;

    /**
     * This is the only code in the table with no counterpart for the other direction;
     * START_PRINTLOG below is a separate 29/157 pair.
     */
    public static final int PRINTLOG_PILE2APP = 30;
    public static final int START_PRINTLOG_APP2PILE = 29;
    public static final int START_PRINTLOG_PILE2APP = 157;

    public static final int NEW_ORDERDATA_APP2PILE = 156;
    public static final int NEW_ORDERDATA_PILE2APP = 28;

    public static final int NEW_EXPORTDATA_STRAT_APP2PILE = 32;
    public static final int NEW_EXPORTDATA_STRAT_PILE2APP = 160;

    public static final int NEW_EXPORTDATA_HEADER_APP2PILE = 161;
    public static final int NEW_EXPORTDATA_HEADER_PILE2APP = 33;

    public static final int NEW_EXPORTDATA_ING_APP2PILE = 162;
    public static final int NEW_EXPORTDATA_ING_PILE2APP = 34;

    public static final int NEW_EXPORTDATA_END_APP2PILE = 163;
    public static final int NEW_EXPORTDATA_END_PILE2APP = 35;


    /**
     * 不需要自处理的响应包直接返回响应功能码其他功能码直接返回0.
     */
    public static int getReplyFunctionCode(int funCode) {
        // Stays 0 for any code not tested below. That includes every PILE2APP code and requests
        // that do have a reply constant, such as MODIFYKEY (5, reply 133) or SNTP (6, reply 134).
        int replyFunCode = 0;
        // Each test writes the matching PILE2APP value as a literal equal to funCode + 128, so
        // LOGIN 1 gives 129 and CHARGE 7 gives 135. The tested codes are distinct, so at most one
        // test matches and the lack of else branches does not change the result.
        if (funCode == FunctionCode.LOGIN_APP2PILE) replyFunCode = 129;
        if (funCode == FunctionCode.READPILEDATA_APP2PILE) replyFunCode = 131;
        if (funCode == FunctionCode.WRITEPILEDATA_APP2PILE) replyFunCode = 132;
        if (funCode == FunctionCode.CHARGE_APP2PILE) replyFunCode = 135;
        if (funCode == FunctionCode.GETQCODE_APP2PILE) replyFunCode = 141;
        if (funCode == FunctionCode.SETQCODE_APP2PILE) replyFunCode = 142;
        if (funCode == FunctionCode.GETBILLRULE_APP2PILE) replyFunCode = 144;
        if (funCode == FunctionCode.SETBILLRULE_APP2PILE) replyFunCode = 145;
        if (funCode == FunctionCode.UPDATE_START_APP2PILE) replyFunCode = 138;
        if (funCode == FunctionCode.EXPORTDATA_STRAT_APP2PILE) replyFunCode = 148;
        if (funCode == FunctionCode.NEW_EXPORTDATA_STRAT_APP2PILE) replyFunCode = 160;

        // RESTART 25 maps to 153, the last of twelve handled requests.
        if (funCode == FunctionCode.RESTART_APP2PILE) replyFunCode = 153;

        return replyFunCode;
    }
}
