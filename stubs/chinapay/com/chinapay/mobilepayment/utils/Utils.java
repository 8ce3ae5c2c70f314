// Stand-in for the ChinaPay (UnionPay) mobile payment SDK (com.chinapay.mobilepayment), which no
// registry here serves. A payment service is not rebuilt: this stand-in answers unpaid.
// Where the app names its package and reads the result of the last payment screen.
package com.chinapay.mobilepayment.utils;

import com.chinapay.mobilepayment.global.ResultInfo;

public class Utils {
    private static String packageName;
    private static ResultInfo resultInfo;

    private Utils() {
    }

    public static void setPackageName(String name) {
        packageName = name;
    }

    public static ResultInfo getResultInfo() {
        return resultInfo;
    }

    public static void setResultInfo(ResultInfo info) {
        resultInfo = info;
    }
}
