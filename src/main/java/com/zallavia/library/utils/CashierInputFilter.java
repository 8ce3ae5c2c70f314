/*
 * Android InputFilter for an amount field: digits and one decimal point, at most POINTER_LENGTH
 * digits after the point, and a value no larger than MAX_VALUE. filter returns "" to drop typed
 * text and null to accept it. Where it returns the slice of dest being replaced, a deletion or
 * replacement is undone.
 */
package com.zallavia.library.utils;

import android.text.InputFilter;
import android.text.Spanned;

import com.zallavia.utils.tools.KHDataUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Des:输入框等过滤器,使用正则表达式，限制小数点位数
 */
public class CashierInputFilter implements InputFilter {

    /**
     * Upper bound on the parsed amount: Integer.MAX_VALUE widened to float by default, changeable
     * through setMaxValue.
     */
    private float MAX_VALUE = Integer.MAX_VALUE;
    //小数点后的位数
    private int POINTER_LENGTH = 2;
    private final String POINTER = ".";
    private final String ZERO = "0";
    /**
     * Matches any run of digits and dots in any order; the single-point and decimal-count rules
     * are enforced separately in filter.
     */
    Pattern mPattern=Pattern.compile("([0-9]|\\.)*");

    public CashierInputFilter() {
    }

    public CashierInputFilter(int POINTER_LENGTH) {
        this.POINTER_LENGTH = POINTER_LENGTH;
        mPattern = Pattern.compile("([0-9]|\\.)*");
    }

    public float getMaxValue() {
        return MAX_VALUE;
    }

    public void setMaxValue(float MAX_VALUE) {
        this.MAX_VALUE = MAX_VALUE;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String sourceText = source.toString();
        String destText = dest.toString();
        //内容只有一个小数点时不接受输入
        if (destText.length() ==1&&destText.substring(0,1).equals(".")) {
            // For a deletion, returning "" still lets the point be removed.
            return "";
        }

        //验证删除等按键
        if (KHDataUtils.isEmpty(sourceText)) {
            // A deletion that would leave the decimal point first is undone by returning the
            // deleted text.
            if (dstart == 0 && destText.contains(".")&&destText.indexOf(".")==dend) {
                return dest.subSequence(dstart, dend);
            }
            // Returning "" for an empty source lets any other deletion proceed.
            return "";
        }
        Matcher matcher = mPattern.matcher(source);
        //已经存在小数点的情况下，只能输入数字
        if (destText.contains(".")) {
            if (!matcher.matches()) {
                return "";
            } else {
                if (POINTER.equals(source.toString())) {  //只能输入一个小数点
                    return "";
                }
                //小数点后最多POINTER_LENGTH位，如果不是，不能输入
                if (destText.length() > dend) {
                    if (dend > destText.indexOf(".") && (dend - destText.indexOf(".")) +( destText.length()-dend) > POINTER_LENGTH) {
                        return dest.subSequence(dstart, dend);
                    }
                }else {
                    if ((dend - destText.indexOf(".")) >POINTER_LENGTH) {
                        return dest.subSequence(dstart, dend);
                    }
                }
            }
        }else {
            if (!matcher.matches()) {
                return "";
            } else {
                if (POINTER.equals(sourceText) && KHDataUtils.isEmpty(destText)) {  //第一个字符为小数点
                    return "";
                }
                if (!POINTER.equals(sourceText) && ZERO.equals(destText)) {  //第一个字符为0，第二个字符只能为小数点
                    return "";
                }
            }
        }

        //验证输入金额的大小

        double sumText;
        try {
            // Parses the text the edit would produce. An edit that does not parse, or that exceeds
            // MAX_VALUE, is undone.
            sumText = Double.parseDouble(destText.substring(0, dstart) + sourceText + destText.substring(dend));
        } catch (NumberFormatException e) {
            return dest.subSequence(dstart, dend);
        }
        if (sumText > MAX_VALUE) {
            return dest.subSequence(dstart, dend);
        }
        // Accepts the source as is, so a selection being replaced is overwritten.
        return null;
    }
}
