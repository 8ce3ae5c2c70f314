/*
 * InputFilter that checks the whole text an edit would produce against a pattern of digits with at
 * most POINTER_LENGTH decimals, and against MAX_VALUE. An accepted edit returns the source range
 * unchanged. A rejected edit returns delText, which is empty for typing and holds the removed text
 * for a deletion, so a rejected deletion is undone.
 */
package com.zallavia.library.utils;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Des:输入框等过滤器,使用正则表达式，限制小数点位数
 */
public class NumberInputFilter implements InputFilter {

    private double MAX_VALUE = Double.MAX_VALUE;
    //小数点后的位数
    private int POINTER_LENGTH = 2;
    /**
     * Built from POINTER_LENGTH in each constructor, so it follows the value passed in.
     */
    private Pattern mPattern; //只能输入数字,且小数点后最多POINTER_LENGTH位

    public NumberInputFilter() {
        //输入TVL的规则
        mPattern = Pattern.compile("^\\d*(\\.\\d{0," + POINTER_LENGTH + "})?$");
    }

    public NumberInputFilter(double max_value, int POINTER_LENGTH) {
        this.MAX_VALUE = max_value;
        this.POINTER_LENGTH = POINTER_LENGTH;
        //输入TVL的规则
        mPattern = Pattern.compile("^\\d*(\\.\\d{0," + POINTER_LENGTH + "})?$");
    }


    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        //新的字符串，删除的情况下，可能需要验证
        String newText = dest.toString().substring(0, dstart) + source.toString() + dest.toString().substring(dend, dest.toString().length());  //截取光标后复制后的字符串
        //删除的情况下，需要把删除的字符给验证
        String delText = "";  //被删除的字符串

        //新的字符串，删除的情况下，可能需要验证
        if (source.equals("") && !(dest.toString().substring(0, dstart) + dest.toString().substring(dend, dest.toString().length())).equals("")) {
            newText = dest.toString().substring(0, dstart) + dest.toString().substring(dend, dest.toString().length());  //删除后的字符串
            delText = dest.toString().substring(dstart, dend);
        }
        Matcher matcher = mPattern.matcher(newText);

        if (!matcher.matches()) {
            //文本不满足要求，删除刚输入的字
            return delText;
        }

        //验证输入金额的大小
        double sumText;
        try {
            sumText = Double.parseDouble(newText);
        } catch (NumberFormatException e) {
            return delText;
        }

        if (sumText > MAX_VALUE) {
            return delText;
        }
        return source.subSequence(start, end);
    }

}
