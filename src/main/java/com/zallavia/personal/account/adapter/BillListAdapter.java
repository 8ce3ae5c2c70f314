/*
 * Renders each Bill as one row of the item_bill layout. It shows the tenant name, the update time
 * as a date-time string and the amount with two decimals. The type code picks the amount's sign,
 * its two labels and its colour.
 */
package com.zallavia.personal.account.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zallavia.data.http.entity.Bill;
import com.zallavia.personal.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Description: 账单消费、充值、退款 列表
 */

public class BillListAdapter extends BaseQuickAdapter<Bill, BaseViewHolder> {
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Always prints two decimals, so 5 shows as "5.00" and 3.456 as "3.46".
     */
    private DecimalFormat     df         = new DecimalFormat("0.00");
    public BillListAdapter(List<Bill> list) {
        super(R.layout.item_bill, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, Bill item) {
        helper.setText(R.id.tv_card, item.getTenantName());
        // The Date constructor reads getUpdateTime as epoch milliseconds.
        helper.setText(R.id.tv_ops_date, dateFormat.format(new Date(item.getUpdateTime())));
        // Calling equals on the constant means a null type does not throw here; a null type falls
        // through to the refund branch.
        if ("0".equals(item.getType())) { //充值
            helper.setText(R.id.tv_money, "+" + df.format(item.getMoney()));
            helper.setText(R.id.tv_ops_des_unit, "充值(元)");
            helper.setText(R.id.tv_ops_des, "充值");
            helper.setTextColor(R.id.tv_money, ContextCompat.getColor(mContext, R.color.text_green));
        } else if ("1".equals(item.getType())) { //消费
            helper.setText(R.id.tv_money, "-" + df.format(item.getMoney()));
            helper.setText(R.id.tv_ops_des_unit, "消费(元)");
            helper.setText(R.id.tv_ops_des, "消费");
            helper.setTextColor(R.id.tv_money, ContextCompat.getColor(mContext, R.color.text_red));

        } else { //退款
            // Any type other than "0" or "1", including null or an unknown code, is shown as a
            // refund with a minus sign in red.
            helper.setText(R.id.tv_money, "-" + df.format(item.getMoney()));
            helper.setText(R.id.tv_ops_des_unit, "退款(元)");
            helper.setText(R.id.tv_ops_des, "退款");
            helper.setTextColor(R.id.tv_money, ContextCompat.getColor(mContext, R.color.text_red));
        }

    }

}
