/*
 * Shows a two-level expandable statistics list: BillHeader year rows (type 0) and Bill month rows
 * (type 1) share the item_bill_data layout. Tapping a year row calls the base adapter's expand or
 * collapse, which inserts or removes that header's month rows. Each row shows recharge and
 * consumption amounts with two decimals and charge power with three.
 */
package com.zallavia.personal.account.adapter;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zallavia.data.http.entity.Bill;
import com.zallavia.data.http.entity.BillHeader;
import com.zallavia.personal.R;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Description: 统计列表Adapter
 */

public class StatisticsListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * TYPE_LEVEL_1(年份)和TYPE_LEVEL_2(月份)为列表Item类型值
     */
    public static final int TYPE_LEVEL_1 = 0;
    public static final int TYPE_LEVEL_2 = 1;
    private DecimalFormat     numDF2     = new DecimalFormat("0.00"); // 金钱
    private DecimalFormat     numDF3     = new DecimalFormat("0.000"); // 电量
    private DecimalFormat     numDF4     = new DecimalFormat("0.0000");

    /**
     * 构造方法
     *
     * @param data 数据域
     */
    public StatisticsListAdapter(List<MultiItemEntity> data) {
        super(data);
        // Both types use one layout, so convert tells them apart only by what it writes: month
        // rows blank the year column.
        addItemType(TYPE_LEVEL_1, R.layout.item_bill_data);
        addItemType(TYPE_LEVEL_2, R.layout.item_bill_data);
    }


    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {

        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_1:
                // The cast holds only if every entity reporting TYPE_LEVEL_1 is a BillHeader.
                final BillHeader header = (BillHeader) item;
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, not bind time, because expanding or
                        // collapsing rows above shifts this row's index.
                        int pos = helper.getAdapterPosition();
                        // The expanded flag lives on the header entity, and the base adapter's
                        // expand and collapse update it.
                        if (header.isExpanded()) {
                            collapse(pos);
                        } else {
                            expand(pos);
                        }
                    }
                });

                helper.setText(R.id.tv_year, header.getYear());
                if (header.isExpanded()) {
                    // The label shows the action a tap will perform next.
                    helper.setText(R.id.tv_month, "收起");
                } else {
                    helper.setText(R.id.tv_month, "点击展开");
                }
                helper.setText(R.id.tv_recharge, numDF2.format(header.getRechargeMoney()));
                helper.setText(R.id.tv_consume, numDF2.format(header.getChargeMoney()));
                // Power uses three decimals, so 12.5 becomes "12.500".
                helper.setText(R.id.tv_charge_power, numDF3.format(header.getChargePower()));

                // Every column is set to black on each bind, and the month branch does the same,
                // so both row types look alike.
                helper.setTextColor(R.id.tv_year, ContextCompat.getColor(mContext, R.color.text_black));
                helper.setTextColor(R.id.tv_month, ContextCompat.getColor(mContext, R.color.text_black));
                helper.setTextColor(R.id.tv_recharge, ContextCompat.getColor(mContext, R.color.text_black));
                helper.setTextColor(R.id.tv_consume, ContextCompat.getColor(mContext, R.color.text_black));
                helper.setTextColor(R.id.tv_charge_power, ContextCompat.getColor(mContext, R.color.text_black));

                break;
            case TYPE_LEVEL_2:
                // The cast requires every TYPE_LEVEL_2 entity to be a Bill.
                Bill bill = (Bill) item;
                // Blanking the year makes month rows read as entries nested under their year
                // header, and it clears a year left in a recycled view.
                helper.setText(R.id.tv_year, "");
                helper.setText(R.id.tv_month, bill.getMonth());
                helper.setText(R.id.tv_recharge, numDF2.format(bill.getRechargeMoney()));
                helper.setText(R.id.tv_consume, numDF2.format(bill.getChargeMoney()));
                // Same formats as the header row, so the year totals and the month figures line up
                // by precision.
                helper.setText(R.id.tv_charge_power, numDF3.format(bill.getChargePower()));

                helper.setTextColor(R.id.tv_year, ContextCompat.getColor(mContext, R.color.text_black));
                helper.setTextColor(R.id.tv_month, ContextCompat.getColor(mContext, R.color.text_black));
                helper.setTextColor(R.id.tv_recharge, ContextCompat.getColor(mContext, R.color.text_black));
                helper.setTextColor(R.id.tv_consume, ContextCompat.getColor(mContext, R.color.text_black));
                helper.setTextColor(R.id.tv_charge_power, ContextCompat.getColor(mContext, R.color.text_black));
                break;
        }
    }
}
