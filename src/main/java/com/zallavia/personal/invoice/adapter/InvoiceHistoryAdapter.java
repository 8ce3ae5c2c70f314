/*
 * Shows past invoice applications with their time, company and amounts. convert formats the
 * application time from getCreateTime with one shared date format and shows the money breakdown
 * with two decimals.
 */
package com.zallavia.personal.invoice.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zallavia.data.http.entity.InvoiceHistoryInfo;
import com.zallavia.personal.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

//发票申请历史-adapter
public class InvoiceHistoryAdapter extends BaseQuickAdapter<InvoiceHistoryInfo, BaseViewHolder> {
    List<InvoiceHistoryInfo> listData;
    private DecimalFormat numDF2 = new DecimalFormat("0.00");
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public InvoiceHistoryAdapter(List<InvoiceHistoryInfo> data) {
        super(R.layout.item_invoice_history, data);
        listData = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, InvoiceHistoryInfo item) {
        // The create time is treated as epoch milliseconds when building the Date.
        helper.setText(R.id.tv_createTime, "申请时间：" + dateFormat.format(new Date(item.getCreateTime())));
        helper.setText(R.id.tv_invoice_company, item.getEnterprise());
        // The total money is printed as returned, while the two fees are converted to float and
        // shown with two decimals, for example 3.456 becomes "3.46".
        helper.setText(R.id.tv_money_total, "共 " +  item.getMoney() + " 元（电费 " + numDF2.format(item.getChargeAmount().floatValue()) + " 元+服务费 " + numDF2.format(item.getServiceAmount().floatValue()) + " 元）");
    }
}
