/*
 * Turns raw quantities into a value rounded to one decimal plus a unit string, switching to the
 * larger unit once the value reaches 1 of it. addUnit then renders such a pair into a TextView
 * with the unit drawn smaller than the number.
 */
package com.zallavia.data.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class UnitUtils {

    public static void addUnit(TextView tv, ValueFormater formater){
        addUnit(tv, formater.num, formater.unit, 10);
    }

    public static void addUnit(TextView tv, double value, String unitStr, int spanSize){
        // The number is printed with Java's double formatting, so 1.5 with " kW" gives "1.5 kW"
        // (length 6). The span then covers the last 3 characters: the unit and its leading space.
        Spannable builder = new SpannableString(value + unitStr);//拼接文本
        int unitLength = unitStr.length();//单位长度
        int start = builder.length();//获取文本长度
        //创建尺寸大小的字体样式,true:大小以dp为单位,false:以px为单位
        AbsoluteSizeSpan absoluteSpan = new AbsoluteSizeSpan(spanSize,true);
        builder.setSpan(absoluteSpan,start-unitLength,start,Spanned.SPAN_INCLUSIVE_INCLUSIVE);//设置单位的字体样式
        tv.setText(builder);//赋值
    }

    public static ValueFormater get_W_unit(double power) {
        double mw = power/1000000;
        // Example: 1,500 W gives 0.0015 MW, which is below 1, then 1.5 kW. Negative values never
        // reach 1 after division, so they stay in W.
        if (mw>=1) {
            return new ValueFormater(mw, " MW");
        }
        double kw = power/1000;
        if (kw>=1)
            return new ValueFormater(kw, " kW");
        else
            return new ValueFormater(power, " W");
    }

    public static ValueFormater get_kWh_unit(double power) {
        double mw = power/1000;
        if (mw>=1) {
            return new ValueFormater(mw, " MWh");
        }
        else
            return new ValueFormater(power, " kWh");
    }

    public static ValueFormater get_m2_unit(double area) {
        double w10 = area/10000;
        if (w10>=1) {
            return new ValueFormater(w10, " 万m²");
        }else
            return new ValueFormater(area, " m²");
    }

    public static ValueFormater get_kg_unit(double weight) {
        double ton = weight/1000;
        if (ton>=1) {
            return new ValueFormater(ton, " t");
        }else
            return new ValueFormater(weight, " kg");
    }

    public static ValueFormater get_dollar_unit(double dollar) {
        return new ValueFormater(dollar, " 元");
    }

    public static class ValueFormater {
        public double num;
        public String unit;

        public ValueFormater(double num, String unit) {
            // Rounds half up to one decimal. BigDecimal.valueOf works on the double's decimal
            // string, so 0.25 becomes 0.3. NaN or infinite input throws NumberFormatException.
            this.num = BigDecimal.valueOf(num).setScale(1, RoundingMode.HALF_UP).doubleValue();
            this.unit = unit;
        }
    }
}
