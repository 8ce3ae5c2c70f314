/*
 * Holds a rule record made of a serial number, a list of BtRuleTimeUnit entries, a version and a
 * count. toString renders it as a JSON-style string built by hand.
 */
package com.zallavia.data.entity;

import java.util.ArrayList;
import java.util.List;

public class BtRuleVo {
    private String serialnum;
    /**
     * Package-private and starts as an empty list, so toString works on a freshly built object.
     * After setTimeInterval(null), the toString loop throws a NullPointerException.
     */
    List<BtRuleTimeUnit> timeInterval = new ArrayList<>();
    private String ruleVersion;
    private int timeNum;

    public String getSerialnum() {
        return serialnum;
    }

    public void setSerialnum(String serialnum) {
        this.serialnum = serialnum;
    }

    public String getRuleVersion() {
        return ruleVersion;
    }

    public void setRuleVersion(String ruleVersion) {
        this.ruleVersion = ruleVersion;
    }

    public int getTimeNum() {
        return timeNum;
    }

    public void setTimeNum(int timeNum) {
        this.timeNum = timeNum;
    }

    public List<BtRuleTimeUnit> getTimeInterval() {
        return timeInterval;
    }

    public void setTimeInterval(List<BtRuleTimeUnit> timeInterval) {
        this.timeInterval = timeInterval;
    }

    @Override
    public String toString() {


        // Example: two units A and B give [A,B]. The loop adds a comma after every item and the
        // check below removes only the last one. An empty list yields [], because the last
        // character is then '[' and nothing is removed.
        StringBuffer timeIntervalStr = new StringBuffer();
        timeIntervalStr.append("[");

        for(BtRuleTimeUnit timeUnit:timeInterval){
            timeIntervalStr.append(timeUnit.toString());
            timeIntervalStr.append(",");
        }
        //去掉最后一个,
        if (timeIntervalStr.charAt(timeIntervalStr.length()-1) == ',') {
            timeIntervalStr.deleteCharAt(timeIntervalStr.length()-1);
        }
        timeIntervalStr.append("]");

        // timeNum is written inside quotes, so 3 becomes "timeNum":"3". A null serialnum or
        // ruleVersion is written as the text null between quotes.
        return "{\"serialnum\":\""+serialnum+
                "\", \"timeInterval\":"+timeIntervalStr.toString()+
                ", \"ruleVersion\":\""+ruleVersion+
                "\", \"timeNum\":\""+timeNum+"\"}";
    }
}
