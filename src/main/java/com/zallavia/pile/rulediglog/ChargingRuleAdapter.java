/*
 * Shows the periods of a charging price table as rows, each with its time range, the energy price,
 * the service fee and their sum. The constructor marks the highest and lowest summed rates once.
 * convert then draws each row, highlighting the period that holds the current time and flagging
 * the top or bottom rate.
 */
package com.zallavia.pile.rulediglog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zallavia.data.http.entity.PriceEntity;
import com.zallavia.library.common.Constants;
import com.zallavia.pile.R;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ChargingRuleAdapter extends BaseQuickAdapter<PriceEntity, BaseViewHolder> {
    /**
     * Four fixed decimals, so 1.2 is shown as "1.2000".
     */
    private DecimalFormat df = new DecimalFormat("0.0000");

    public ChargingRuleAdapter(List data) {
        super(R.layout.item_price_rule, data);

        // Each entry is compared with every entry, itself included. Flags are only cleared, so an
        // entry keeps its max flag when no total is higher and its min flag when none is lower.
        // With totals 1.2, 0.8 and 1.2, both 1.2 entries keep max and only 0.8 keeps min.
        for (PriceEntity i : getData()) {
            float first = i.getPrice() == null ? 0.0f : i.getPrice().floatValue();
            first += i.getServiceAmount() == null ? 0.0f : i.getServiceAmount().floatValue();
            for (PriceEntity j : getData()) {
                float sec = j.getPrice() == null ? 0.0f : j.getPrice().floatValue();
                sec += j.getServiceAmount() == null ? 0.0f : j.getServiceAmount().floatValue();
                if (sec > first) {
                    i.setMaxValue(false);
                }
                if (sec < first) {
                    i.setMinValue(false);
                }
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, PriceEntity item) {

        // The rewrite is stored on the entity, so "22:00~23:59" becomes "22:00~00:00" for later
        // binds, and isNowTime sees the midnight form.
        if (item.getTime().contains("23:59")) {
            item.setTime(item.getTime().replace("23:59", "00:00"));
        }
        helper.setText(R.id.tv_price_item_time, item.getTime());
        // Like the sum below, this line shows a null price or fee as zero.
        helper.setText(R.id.tv_price_item_value_title,
                "电费：" + df.format(item.getPrice() == null ? 0 : item.getPrice()) + "元/度" + " 服务费：" + df.format(item.getServiceAmount() == null ? 0 : item.getServiceAmount()) + "元/度");
        float value = item.getPrice() == null ? 0.0f : item.getPrice().floatValue();
        value += item.getServiceAmount() == null ? 0.0f : item.getServiceAmount().floatValue();
        helper.setText(R.id.tv_price_item_value, df.format(value) + "元/度");

        if (isNowTime(item.getTime())) {
            helper.setBackgroundRes(R.id.layout_nowTime, R.drawable.shape_red_round_view);
            helper.setVisible(R.id.tv_nowTime, true);
        } else {
            helper.setVisible(R.id.tv_nowTime, false);
            helper.setBackgroundRes(R.id.layout_nowTime, 0);
        }

        // Max is checked first, so it wins when an entry still holds both flags.
        if (item.isMaxValue()) {
            helper.setVisible(R.id.tv_price_MaxMin, true);
            helper.setText(R.id.tv_price_MaxMin, "最高");
            helper.setBackgroundRes(R.id.tv_price_MaxMin, R.drawable.ic_flag_highest);
        } else if (item.isMinValue()) {
            helper.setVisible(R.id.tv_price_MaxMin, true);
            helper.setText(R.id.tv_price_MaxMin, "最低");
            helper.setBackgroundRes(R.id.tv_price_MaxMin, R.drawable.ic_flag_low);
        } else {
            helper.setVisible(R.id.tv_price_MaxMin, false);
        }

    }

    /**
     * Tells whether the current clock time, cut to minutes, falls in an "HH:mm~HH:mm" range. The
     * text must contain "~", and a bound that fails to parse gives false.
     */
    boolean isNowTime(String s) {
        try {
            SimpleDateFormat df = new SimpleDateFormat("HH:mm");
            String[] times = s.split("~");
            Date Beginning_time = df.parse(times[0]);//开始时间
            Date end_time = df.parse(times[1]);//结束时间
            end_time.setTime(end_time.getTime() + Constants.MILLISECOND);
            // Formatting and reparsing drops the date and seconds, so the current time lands on
            // the same base day as the parsed bounds.
            Date nowTime = df.parse(df.format(new Date(System.currentTimeMillis())));
            // For "08:00~12:00" at 11:59:30, now becomes 11:59, which is not before 08:00 and is
            // before the end, so the result is true.
            if (!nowTime.before(Beginning_time) && nowTime.before(end_time)) {
                //两个时间段中间
                return true;
            }
            // A slot ending at "00:00" runs to midnight, so any time from its start on counts as
            // current.
            if (!nowTime.before(Beginning_time)) {
                //大于开始时间并且是最后一个时间段
                return times[1].equals("00:00");
            }
            return false;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }
}
