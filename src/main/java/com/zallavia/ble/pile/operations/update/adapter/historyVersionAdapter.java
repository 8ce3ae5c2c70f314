/*
 * Lists history pile versions in a RecyclerView. Each row shows its software version and registers
 * its issue button as a child click. BaseQuickAdapter passes that click, with the row position, to
 * the adapter's item-child click listener.
 */
package com.zallavia.ble.pile.operations.update.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zallavia.ble.pile.R;
import com.zallavia.data.http.entity.pileVersion;

import java.util.List;

public class historyVersionAdapter extends BaseQuickAdapter<pileVersion, BaseViewHolder> {
    public historyVersionAdapter(List<pileVersion> list) {
        super(R.layout.item_history_version, list);
    }

    protected void convert(BaseViewHolder baseViewHolder, pileVersion pileVersion) {
        baseViewHolder.setText(R.id.tv_version, pileVersion.getSoftwareVersion());
        baseViewHolder.addOnClickListener(R.id.btn_issue);
    }
}
