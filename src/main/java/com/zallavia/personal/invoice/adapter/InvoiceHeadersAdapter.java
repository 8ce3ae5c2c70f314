/*
 * Lists invoice headers with edit and delete buttons and a checkbox marking the default header,
 * where status 1 means default. When the checkbox changes, the adapter writes the item's status,
 * tags the view with the item, and reports it through the item-child-click listener. The caller is
 * then expected to call updateCheck so that only one header stays default, or the previous one is
 * restored.
 */
package com.zallavia.personal.invoice.adapter;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zallavia.data.http.entity.InvoiceHeadersInfo;
import com.zallavia.personal.R;

import java.util.List;

//开票-抬头-adapter
public class InvoiceHeadersAdapter extends BaseQuickAdapter<InvoiceHeadersInfo, BaseViewHolder> {
    List<InvoiceHeadersInfo> listData;
    /**
     * The last item bound with status 1; updateCheck uses it to restore the default.
     */
    InvoiceHeadersInfo checkItem;

    public InvoiceHeadersAdapter(List<InvoiceHeadersInfo> data) {
        super(R.layout.item_invoice_headers, data);
        listData = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, InvoiceHeadersInfo item) {
        // Edit and delete taps are reported through the item-child-click listener.
        helper.addOnClickListener(R.id.toEdit);
        helper.addOnClickListener(R.id.toDel);
        // An invoice title of "0" shows the enterprise label and anything else shows the personal
        // label; a null title would throw here.
        helper.setText(R.id.tv_invoice_title, "发票抬头：" + (item.getInvoiceTitle().equals("0") ? "企业" : "非企业/个人"));
        helper.setText(R.id.tv_taxNumbeer, "纳税人识别号：" + item.getNsrsbh());
        helper.setText(R.id.tv_invoice_company, "企业名称：" + item.getEnterprise());
        // Clearing the listener before setChecked stops the programmatic state change from
        // reaching the callback below.
        helper.setOnCheckedChangeListener(R.id.tv_default, null);
        if(item.getStatus()==1){
            ((CheckBox) helper.getView(R.id.tv_default)).setChecked(true);
            checkItem = item;
        }else {
            ((CheckBox) helper.getView(R.id.tv_default)).setChecked(false);
        }
        helper.setOnCheckedChangeListener(R.id.tv_default, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                item.setStatus(isChecked?1:0);
                // The item travels in the view's tag so the click handler can tell which header
                // changed; the position argument is always 0.
                buttonView.setTag(R.id.tr_invoice, item);
                getOnItemChildClickListener().onItemChildClick(InvoiceHeadersAdapter.this, buttonView, 0);
            }
        });

    }

    /**
     * Example: header a has status 1 and b has 0. Checking b sets b to 1 and calls
     * updateCheck("b", true), which sets a to 0. Unchecking a instead calls updateCheck("a",
     * false); a is still checkItem, so its status returns to 1.
     */
    public void updateCheck(String id, boolean isChecked){
        for(InvoiceHeadersInfo invoiceHeadersInfo: listData){
            if(isChecked){
                if(!invoiceHeadersInfo.getId().equals(id)){
                    invoiceHeadersInfo.setStatus(0);
                }
            }else {
                if(checkItem != null && invoiceHeadersInfo.getId().equals(checkItem.getId())){
                    invoiceHeadersInfo.setStatus(1);
                }else {
                    invoiceHeadersInfo.setStatus(0);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the item at that index from the shared list; an out-of-range index throws.
     */
    public InvoiceHeadersInfo getChooseItem(int i){
        return listData.get(i);
    }
}
