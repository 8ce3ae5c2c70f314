/*
 * Binds bill-detail entries to three row layouts chosen by item type: 0 a title row, 1 a title
 * plus content row, and 2 a six-cell data row.
 */
package com.zallavia.charging.record.detail;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zallavia.charging.R;
import com.zallavia.charging.entity.BillDetailMulEntity;

import java.util.List;

public class BillDetailAdapter extends BaseMultiItemQuickAdapter<BillDetailMulEntity, BaseViewHolder> {
    /**
     * Indexes into a data row's list: even slots hold a value and the next odd slot its label, for
     * the time, battery and money views in that order.
     */
    int i_charge_time = 0;
    int i_charge_time_des = 1;
    int i_charge_battery = 2;
    int i_charge_battery_des = 3;
    int i_charge_money = 4;
    int i_charge_money_des = 5;

    public BillDetailAdapter(List<BillDetailMulEntity> data) {
        super(data);
        // These type numbers must match the item type each entity reports and the cases handled in
        // convert.
        addItemType(0, R.layout.item_bill_detail_title);
        addItemType(1, R.layout.item_bill_detail_content);
        addItemType(2, R.layout.item_bill_detail_data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BillDetailMulEntity item) {
        switch (helper.getItemViewType()) {
            case 0:
                helper.setText(R.id.tv_item_title, item.getItemTitle());
                break;
            case 1:
                helper.setText(R.id.tv_item_title, item.getItemTitle());
                helper.setText(R.id.tv_item_content, item.getItemContent());
                break;
            case 2:
                List<String> dataList = item.getDataList();
                // A data row needs all six strings, indices 0 to 5; a null list or one with five
                // or fewer entries returns early and leaves the row's views unchanged.
                if (dataList == null || dataList.size() <= 5) {
                    return;
                }
                helper.setText(R.id.tv_charge_time, dataList.get(i_charge_time));
                helper.setText(R.id.tv_charge_time_des, dataList.get(i_charge_time_des));
                helper.setText(R.id.tv_charge_battery, dataList.get(i_charge_battery));
                helper.setText(R.id.tv_charge_battery_des, dataList.get(i_charge_battery_des));
                helper.setText(R.id.tv_charge_money, dataList.get(i_charge_money));
                helper.setText(R.id.tv_charge_money_des, dataList.get(i_charge_money_des));
                break;
        }
    }
}
