/*
 * Shows each pileVersion as a row with its software version text. It registers the row's issue
 * button as a child click, so the owner handles that button through the adapter's child-click
 * listener.
 */
package com.zallavia.pile.ble_pile_update.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zallavia.data.http.entity.pileVersion;
import com.zallavia.pile.R;

import java.util.List;

public class historyVersionAdapter extends BaseQuickAdapter<pileVersion, BaseViewHolder> {
    public historyVersionAdapter(List<pileVersion> data) {
        super(R.layout.item_history_version, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, pileVersion item) {
        holder.setText(R.id.tv_version, item.getSoftwareVersion());
        holder.addOnClickListener(R.id.btn_issue);
    }
}
