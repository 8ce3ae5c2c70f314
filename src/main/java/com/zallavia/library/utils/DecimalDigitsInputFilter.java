/*
 * InputFilter that accepts an edit only when the whole resulting text is digits, optionally
 * followed by a point and at most four decimals. Otherwise it returns "" so the new characters are
 * dropped.
 */
package com.zallavia.library.utils;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Des:输入框等过滤器,使用正则表达式，限制小数点位数
 */
public class DecimalDigitsInputFilter implements InputFilter {
        private final Pattern mPattern;
    public DecimalDigitsInputFilter() {
        mPattern = Pattern.compile("^\\d*(\\.\\d{0,4})?$");  //只能输入数字,且小数点后最多四位
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend){

        //新的字符串，删除的情况下，可能需要验证

        String operatorText = dest.subSequence(0, dstart) + source.toString()+ dest.subSequence(dend, dest.length()) ;  //复制操作


        Matcher matcher = mPattern.matcher(operatorText);

        // An empty result matches, so clearing the field is allowed.
        if (!matcher.matches()) {
            return "";
        } else {
           return null;

        }
    }
}
