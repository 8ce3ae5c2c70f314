/*
 * Shows each PrintLogVo as a row of the item_print_log layout, with its time and its text. A null
 * time is shown as an empty string, while the text is passed through as is.
 */
package com.zallavia.ble.pile.operations.print;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zallavia.ble.pile.R;
import com.zallavia.ble.pile.entity.PrintLogVo;

import java.util.List;

public class PrintListAdapter extends BaseQuickAdapter<PrintLogVo, BaseViewHolder> {

    public PrintListAdapter(List<PrintLogVo> data) {
        super(R.layout.item_print_log, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PrintLogVo item) {
        helper.setText(R.id.tv_time, null == item.getTime() ? "" : item.getTime());
        helper.setText(R.id.tv_context, item.getContext());
    }
}
