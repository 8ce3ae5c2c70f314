/*
 * Binds each Order to one item_charge_record row: station, pile and gun names, the joined address,
 * order number and time, charge duration, energy with three decimals, amount with two, a round
 * logo and a coloured status label. The status label is registered as a child click target, which
 * the activity's onItemChildClick uses for repair requests.
 */
package com.zallavia.charging.record.list;

import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zallavia.charging.R;
import com.zallavia.charging.utils.TimeUtils;
import com.zallavia.data.config.Config;
import com.zallavia.data.constants.OrderConstants;
import com.zallavia.data.http.entity.Order;
import com.zallavia.library.common.APP;
import com.zallavia.library.common.Constants;
import com.zallavia.library.configuration.GlideApp;

import java.text.DecimalFormat;
import java.util.List;

public class ChargeRecordAdapter extends BaseQuickAdapter<Order, BaseViewHolder> {
    private DecimalFormat df4 = new DecimalFormat("0.0000");
    private DecimalFormat df3 = new DecimalFormat("0.000");
    private DecimalFormat df2 = new DecimalFormat("0.00");

    public ChargeRecordAdapter(List data) {
        super(R.layout.item_charge_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Order item) {

        helper.setText(R.id.tv_station_name, item.getGroupName());
        helper.setText(R.id.tv_pile_name,  mContext.getString(R.string.pile_name) + item.getDeviceName());
        // gunNo is parsed as a 1-based index into Constants.GUN_NO, so gunNo "1" shows GUN_NO[0].
        helper.setText(R.id.tv_gun_name, mContext.getString(R.string.gun_name) + Constants.GUN_NO[Integer.valueOf(item.getGunNo()) - 1] + " 枪");
        // Province, city, district and address are joined with no separators.
        helper.setText(R.id.tv_station_adress, item.getProvince() + item.getCity() + item.getDistrict() + item.getAddress());

        helper.setText(R.id.tv_order_no,  mContext.getString(R.string.order_no_with_colon) + item.getOrderNum());
        helper.setText(R.id.tv_order_time, TimeUtils.getTime(item.getTime(), "yyyy-MM-dd HH:mm:ss"));
        helper.setText(R.id.tv_charge_time, TimeUtils.secToTime(item.getChargeTime()));
        // The 0.000 pattern shows 12.5 as 12.500; df2 below shows the same value as 12.50.
        helper.setText(R.id.tv_charge_battery, df3.format(item.getChargePower()));
        helper.setText(R.id.tv_charge_money, df2.format(item.getTotalAmount()));

        // Taps on the status label go to onItemChildClick, separately from whole-row clicks.
        helper.addOnClickListener(R.id.rtv_order_status);

        // The logo loads only for a non-empty path; otherwise any earlier load is cleared and the
        // default icon is shown.
        if (item.getLogoPath() != null && item.getLogoPath().length() > 0)
            GlideApp.with(APP.getInstance())
                    .load(Config.FILE_SERVICE_HOST + item.getLogoPath())
                    .placeholder(R.drawable.icon_map_group)
                    .transforms(new CenterCrop(), new CircleCrop())
                    .into((ImageView) helper.getView(R.id.iv_img));
        else {
            // Clearing cancels any load still pending for a reused view, so an older logo cannot
            // land on this row after the default icon is set.
            GlideApp.with(APP.getInstance()).clear((ImageView) helper.getView(R.id.iv_img));
            helper.setImageResource(R.id.iv_img, R.drawable.icon_map_group);
        }

        String orderStatus;
        // Status "3" takes its text from the data module's strings instead of the OrderConstants
        // label.
        if (item.getStatus().equals("3"))
            orderStatus = APP.getInstance().getString(com.zallavia.data.R.string.starting_and_repair);
        else
            orderStatus = OrderConstants.getOrderStatusString(item.getStatus());
        helper.setText(R.id.rtv_order_status, orderStatus);

        // Green for charging or ended successfully, red for abnormal or issuing, black for all
        // others. The settled/reported branch and the final else set the same colour.
        if (OrderConstants.isCharging(item.getStatus()) || OrderConstants.isEndSuccess(item.getStatus())) {
            helper.setTextColor(R.id.rtv_order_status, ContextCompat.getColor(mContext, R.color.text_green));
        } else if (OrderConstants.isAbnormal(item.getStatus()) || OrderConstants.isIssuing(item.getStatus())) {
            helper.setTextColor(R.id.rtv_order_status, ContextCompat.getColor(mContext, R.color.text_red));
        } else if (OrderConstants.isSettled(item.getStatus()) || OrderConstants.isReported(item.getStatus())) {
            helper.setTextColor(R.id.rtv_order_status, ContextCompat.getColor(mContext, R.color.text_black));
        } else {
            helper.setTextColor(R.id.rtv_order_status, ContextCompat.getColor(mContext, R.color.text_black));
        }
    }
}
