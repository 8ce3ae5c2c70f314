/*
 * List adapter for filter conditions that shows each condition's name and highlights one selected
 * row. It gives that row the primary colour and the selected view state, and gives every other row
 * black text. The selected index starts at the first row and is changed through setSelectPosition.
 */
package com.zallavia.pile.search;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zallavia.pile.R;
import com.zallavia.pile.utils.Condition;

import java.util.List;

public class FilterAdapter extends BaseQuickAdapter<Condition, BaseViewHolder> {
    /**
     * Index of the highlighted row. It is compared with the holder's adapter position each time a
     * row is bound.
     */
    private int selectPosition = 0;
    public FilterAdapter(List<Condition> data) {
        super(R.layout.item_filter, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Condition item) {
        helper.setText(R.id.tv_filter_name, item.getConditionName());
        helper.setTextColor(R.id.tv_filter_name, ContextCompat.getColor(mContext, selectPosition == helper.getPosition() ?  R.color.colorPrimary : R.color.text_black));
        helper.getView(R.id.tv_filter_name).setSelected(selectPosition == helper.getPosition());
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    /**
     * Only stores the index. Rows change colour the next time they are bound, so the caller must
     * refresh the list for the new highlight to appear.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }
}
