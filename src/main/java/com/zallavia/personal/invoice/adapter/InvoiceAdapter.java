/*
 * Lists invoiceable charging orders with a checkbox each and limits selection to one group.
 * Checking an order stores its group in GroupId, and on rebind that disables the checkboxes of
 * orders in other groups. GroupId clears again once no order is checked. Check state lives on the
 * InvoiceInfo objects in the shared list, so getCheckItem, setAllChoose and selected all read and
 * write the same data. Two flags choose whether the amount shown is the total, the electricity fee
 * or the service fee.
 */
package com.zallavia.personal.invoice.adapter;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zallavia.data.http.entity.InvoiceInfo;
import com.zallavia.data.utils.TimeUtils;
import com.zallavia.personal.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

//开票-预览-adapter
public class InvoiceAdapter extends BaseQuickAdapter<InvoiceInfo, BaseViewHolder> {
    /**
     * Both default to true, so the one-argument constructor shows the total with its full
     * breakdown.
     */
    Boolean hasServiceAmount = true;        //是否包含服务费
    Boolean hasChargeAmount = true;         //是否包含电费
    /**
     * The same list reference passed to the base adapter, so toggles on these items show on the
     * next rebind.
     */
    List<InvoiceInfo> listData;
    /**
     * Two decimals for money and three for charged energy, for example 12.5 becomes "12.50" and
     * 3.2 becomes "3.200".
     */
    private DecimalFormat numDF2 = new DecimalFormat("0.00");
    private DecimalFormat numDF3 = new DecimalFormat("0.000");
    private DecimalFormat numDF4 = new DecimalFormat("0.0000");

    /**
     * Null means no group is locked in and every checkbox is enabled.
     */
    String GroupId = null;      //用来记录选择同一站点的订单

    public InvoiceAdapter(List<InvoiceInfo> data) {
        super(R.layout.item_invoice, data);
        listData = data;
    }
    //可指定是否包含电费和服务费
    public InvoiceAdapter(List<InvoiceInfo> data, Boolean hasChargeAmount, Boolean hasServiceAmount) {
        super(R.layout.item_invoice, data);
        this.hasChargeAmount = hasChargeAmount;
        this.hasServiceAmount = hasServiceAmount;
        listData = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, InvoiceInfo item) {
        //每当checkbox复用的时候，先移除setOnCheckedChangeListener，避免数据混乱
        helper.setOnCheckedChangeListener(R.id.tv_invoice_id, null);
        // Example: with GroupId "A", a row in group A stays enabled while a row in group B is
        // disabled. A row with a null group is also disabled, because equals returns false.
        if(GroupId == null){
            ((CheckBox) helper.getView(R.id.tv_invoice_id)).setEnabled(true);
        }else if(GroupId.equals(item.getGroupId())){
            ((CheckBox) helper.getView(R.id.tv_invoice_id)).setEnabled(true);
        }else{
            ((CheckBox) helper.getView(R.id.tv_invoice_id)).setEnabled(false);
        }
        ((CheckBox) helper.getView(R.id.tv_invoice_id)).setChecked(item.getCheck());
        // The listener is attached only after setChecked above, so the programmatic check does not
        // fire it. It calls the item-child-click listener, which must be set, passing 1 for
        // checked and 0 for unchecked as the position argument.
        helper.setOnCheckedChangeListener(R.id.tv_invoice_id, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The model is updated before getCheckItem runs, so the emptiness test sees this
                // change.
                item.setCheck(isChecked);
                if(isChecked){
                    // Unchecking an item clears GroupId only when no item stays checked, so all
                    // rows become enabled again.
                    GroupId = item.getGroupId();
                }else if(getCheckItem().isEmpty()){
                    GroupId = null;
                }
                //主要回调
                getOnItemChildClickListener().onItemChildClick(InvoiceAdapter.this, buttonView, isChecked ? 1 : 0);
                // A full rebind is needed because one toggle can change the enabled state of every
                // other row.
                notifyDataSetChanged();
            }
        });
        helper.setText(R.id.tv_invoice_id, "订单号：" + item.getOrderNum());
        helper.setText(R.id.tv_merchantName, "商户名称：" + item.getTenantName());
        helper.setText(R.id.tv_groupName, "站点名称：" + item.getGroupName());
        // The charge time is passed to TimeUtils.secToTime for display.
        helper.setText(R.id.tv_chargeTimeStr, TimeUtils.secToTime(item.getChargeTime()));
        helper.setText(R.id.tv_chargePower, numDF3.format(item.getChargePower()));
        helper.setText(R.id.tv_createTime, "订单时间：" + TimeUtils.getTime(item.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
        // Picks which amount fills tv_money: both flags give the total with both fees, only
        // electricity gives the charge amount, and only service gives the service amount. When
        // both flags are false neither text is set here.
        if(hasChargeAmount && hasServiceAmount){
            helper.setText(R.id.tv_money, numDF2.format(item.getMoney()));
            helper.setText(R.id.tv_money_total, " 元 (电费 " + numDF2.format(item.getChargeAmount()) + " 元 + 服务费 " + numDF2.format(item.getServiceAmount()) + " 元)");
        }else if(hasChargeAmount){
            helper.setText(R.id.tv_money, numDF2.format(item.getChargeAmount()));
            helper.setText(R.id.tv_money_total, " 元 (电费 " + numDF2.format(item.getChargeAmount()) + " 元)");
        }else if(hasServiceAmount){
            helper.setText(R.id.tv_money, numDF2.format(item.getServiceAmount()));
            helper.setText(R.id.tv_money_total, " 元 (服务费 " + numDF2.format(item.getServiceAmount()) + " 元)");
        }
    }

    /**
     * Sets the check flag on every item, rebinds and always returns true; GroupId is left as it
     * was.
     */
    public boolean setAllChoose(Boolean bl) {
        for (InvoiceInfo info : listData) {
            info.setCheck(bl);
        }
        notifyDataSetChanged();
        return true;
    }

    /**
     * Toggles one row with the same group rule as the checkbox. Checking row 2 of group "B" sets
     * GroupId to "B"; unchecking it clears GroupId only if no other row is checked.
     */
    public void selected(int position){
        listData.get(position).setCheck(!listData.get(position).getCheck());
        if(listData.get(position).getCheck()){
            GroupId = listData.get(position).getGroupId();
        }else if(getCheckItem().isEmpty()){
            GroupId = null;
        }
        notifyDataSetChanged();
    }

    /**
     * Builds a new list of checked items in adapter order, or an empty list when none are checked.
     */
    public List<InvoiceInfo> getCheckItem(){
        List<InvoiceInfo> list = new ArrayList<>();
        for(InvoiceInfo invoiceInfo: listData){
            if(invoiceInfo.getCheck()){
                list.add(invoiceInfo);
            }
        }
        return list;
    }
}
