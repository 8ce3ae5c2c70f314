/*
 * Binds each pileVersion in the history list to a row showing its software version and a delete
 * button.
 */
package com.zallavia.pile.pile_update;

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
    protected void convert(BaseViewHolder helper, pileVersion item) {
        helper.setText(R.id.tv_version,item.getSoftwareVersion());
        helper.setText(R.id.btn_issue,"删除");
        // Registers the button for the adapter's child-click callback, so a screen can handle
        // delete taps apart from row taps.
        helper.addOnClickListener(R.id.btn_issue);
    }
}
