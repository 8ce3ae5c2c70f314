/*
 * Shows the orders inside one invoice application, read-only. The fields match InvoiceAdapter's,
 * but there is no checkbox and the amount line always shows both the electricity fee and the
 * service fee.
 */
package com.zallavia.personal.invoice.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zallavia.data.http.entity.InvoiceInfo;
import com.zallavia.data.utils.TimeUtils;
import com.zallavia.personal.R;

import java.text.DecimalFormat;
import java.util.List;

//发票申请历史-明细-adapter
public class InvoiceOrderAdapter extends BaseQuickAdapter<InvoiceInfo, BaseViewHolder> {
    List<InvoiceInfo> listData;
    DecimalFormat df2;
    DecimalFormat df3;
    public InvoiceOrderAdapter(List<InvoiceInfo> data) {
        super(R.layout.item_invoice_order, data);
        listData = data;
        // Two decimals for money and three for energy, the same precision InvoiceAdapter uses.
        df2 = new DecimalFormat("0.00");
        df3 = new DecimalFormat("0.000");
    }

    @Override
    protected void convert(BaseViewHolder helper, InvoiceInfo item) {
        helper.setText(R.id.tv_invoice_id, "订单号：" + item.getOrderNum());
        helper.setText(R.id.tv_merchantName, "商户名称：" + item.getTenantName());
        helper.setText(R.id.tv_groupName, "站点名称：" + item.getGroupName());
        // The charge time is turned into text and parsed as an int; text that is not an integer,
        // or is outside int range, throws NumberFormatException.
        helper.setText(R.id.tv_chargeTimeStr, TimeUtils.secToTime(Integer.parseInt(""+item.getChargeTime())));
        helper.setText(R.id.tv_chargePower , df3.format(item.getChargePower()));
        helper.setText(R.id.tv_money, df2.format(item.getMoney()));
        // The breakdown always lists both fees, whatever the amount shown in tv_money.
        helper.setText(R.id.tv_money_total, " 元 (电费 " + df2.format(item.getChargeAmount()) + " 元+服务费 " + df2.format(item.getServiceAmount()) + " 元)");
    }

}
