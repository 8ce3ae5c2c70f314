/*
 * Binds merchants to list rows, showing each merchant's name after a fixed label, followed by its
 * address.
 */
package com.zallavia.personal.customerservice;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zallavia.data.http.entity.Merchant;
import com.zallavia.personal.R;

import java.util.List;

public class CustomerServiceAdapter extends BaseQuickAdapter<Merchant, BaseViewHolder> {

    public CustomerServiceAdapter(List<Merchant> data) {
        super(R.layout.item_custimer_service,data);
        listData = data;
    }
    /**
     * Holds the list that was passed to the constructor.
     */
    List<Merchant> listData;

    /**
     * The tenant name gets the "商户名称：" prefix; the address is shown as it is.
     */
    @Override
    protected void convert(BaseViewHolder helper, Merchant item) {
        helper.setText(R.id.tv_merchantName,"商户名称："+item.getTenantName());
        helper.setText(R.id.tv_merchantAddress,item.getAddress());
    }
}
