/*
 * Binds a list of ClientBulletin items to rows of item_clientbulletin, one row per item, showing
 * each bulletin's title and content in two text views.
 */
package com.zallavia.pile.findPile.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zallavia.data.http.entity.ClientBulletin;
import com.zallavia.pile.R;

import java.util.List;

public class ClientbulletinAdapter extends BaseQuickAdapter<ClientBulletin, BaseViewHolder> {



    public ClientbulletinAdapter(List<ClientBulletin> data){
        super(R.layout.item_clientbulletin,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClientBulletin item) {
        helper.setText(R.id.tv_filter_title, item.getTitle());
        helper.setText(R.id.tv_filter_context, item.getContent());

    }
}
