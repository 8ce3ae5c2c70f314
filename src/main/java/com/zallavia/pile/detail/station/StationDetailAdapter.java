/*
 * Renders each Device as a list row with a status icon, its name, a type badge and a description.
 * The badge colour depends on online state and device type. Below these sits a horizontal strip of
 * gun views built in code, one RelativeLayout per gun. Each holds a status image, a column of
 * status text (plus an SOC line in one case), and a gun tag drawn over the image. Two helpers turn
 * a count of seconds into zero-padded hours, minutes and seconds.
 */
package com.zallavia.pile.detail.station;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zallavia.data.http.entity.Device;
import com.zallavia.data.http.entity.Gun;
import com.zallavia.pile.R;
import com.zallavia.pile.utils.PileConstants;
import com.zallavia.ui.round.KHRoundTextView;
import com.zallavia.utils.tools.KHDisplayUtils;

import java.util.List;

public class StationDetailAdapter extends BaseQuickAdapter<Device, BaseViewHolder> {

    public StationDetailAdapter(List<Device> data) {
        super(R.layout.item_station_detail_device, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Device item) {
        // Only an online value of exactly 1 counts as online; any other value picks the used icon
        // here and the hint colour for the badge below.
        helper.setImageResource(R.id.iv_device_img, item.getOnline() == 1 ? R.drawable.icon_plie_on : R.drawable.icon_plie_used);
        helper.setText(R.id.tv_device_name, item.getName());
        helper.setText(R.id.tv_device_type_name, PileConstants.getDeviceTypeName(item.getDeviceType()) + "桩");
        ((KHRoundTextView) helper.getView(R.id.tv_device_type_name)).getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, (item.getOnline() == 1) ? PileConstants.isDc(item.getDeviceType()) ? R.color.colorPrimary : R.color.text_orange : R.color.hint_text_color));
        helper.setText(R.id.tv_device_des, item.getTypeName());

        LinearLayout gunListView = helper.getView(R.id.ll_gun_list);
        // Row views are reused by the RecyclerView, so the gun strip is emptied first; without
        // this the previously bound device's guns would stay and the new ones would be appended
        // after them.
        gunListView.removeAllViews();

        for (int i = 0; i < item.getGuns().size(); i++) {
            RelativeLayout gunListLayout = new RelativeLayout(mContext);
            Gun gun = item.getGuns().get(i);
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params2.gravity = Gravity.CENTER_VERTICAL;
            gunListLayout.setLayoutParams(params2);

            ImageView ivGunLogo = new ImageView(mContext);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            // The first gun sits flush left; each later one is indented by grid_10 to space the
            // guns apart.
            ivGunLogo.setPadding((i == 0 ? (int) 0 : (int) mContext.getResources()
                    .getDimension(R.dimen.grid_10)), 0, 0, 0);
            ivGunLogo.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ivGunLogo.setLayoutParams(layoutParams);
            // The id lets the status column below be placed RIGHT_OF this image; it only has to be
            // unique inside its own container, since each gun gets a new RelativeLayout.
            ivGunLogo.setId(R.id.iv_gun);
            gunListLayout.addView(ivGunLogo);

            LinearLayout layoutTop = new LinearLayout(mContext);
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            layoutParams2.addRule(RelativeLayout.RIGHT_OF, R.id.iv_gun);
            layoutTop.setLayoutParams(layoutParams2);
            layoutTop.setOrientation(LinearLayout.VERTICAL);
            layoutTop.setPadding((int) mContext.getResources()
                    .getDimension(R.dimen.grid_6), 0, 0, 0);
            LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);


            TextView gunStatusText = new TextView(mContext);
            // TextView.setTextSize takes scaled pixels, while getDimension returns pixels, so the
            // size is converted with pxToSp first.
            gunStatusText.setTextSize(KHDisplayUtils.pxToSp((int) mContext.getResources()
                    .getDimension(R.dimen.grid_12)));
            // An offline device overrides every gun with code "5". For an online device, a hang-up
            // value of "1" overrides with code "9". Otherwise the gun's own status picks the
            // colour, text and drawable.
            if (item.getOnline() != 1) {
                gunStatusText
                        .setTextColor(mContext.getResources().getColor(PileConstants.getGunStatusColor("5")));
                gunStatusText.setText(PileConstants.getGunStatusString("5"));
                ivGunLogo.setImageResource(PileConstants.getGunStatusDrawable("5"));
            }else {
                if (gun.getHangUp().equals("1")) {
                    gunStatusText
                            .setTextColor(mContext.getResources().getColor(PileConstants.getGunStatusColor("9")));
                    gunStatusText.setText(PileConstants.getGunStatusString("9"));
                    ivGunLogo.setImageResource(PileConstants.getGunStatusDrawable("9"));
                } else {
                    gunStatusText
                            .setTextColor(mContext.getResources().getColor(PileConstants.getGunStatusColor(gun.getStatus())));
                    gunStatusText.setText(PileConstants.getGunStatusString(gun.getStatus()));
                    ivGunLogo.setImageResource(PileConstants.getGunStatusDrawable(gun.getStatus()));
                }
            }
            gunStatusText.setLayoutParams(layoutParams3);
            layoutTop.addView(gunStatusText);
            // The SOC line is added only when device type is "1", gun status is "2" and the device
            // is online; a soc of 80 displays "SOC:80%".
            if (item.getDeviceType().equals("1")&&gun.getStatus().equals("2")) {
                if (item.getOnline() == 1) {
                    TextView gunSocText = new TextView(mContext);
                    gunSocText.setTextSize(KHDisplayUtils.pxToSp((int) mContext.getResources()
                            .getDimension(R.dimen.grid_12)));
                    gunSocText
                            .setTextColor(mContext.getResources().getColor(PileConstants.getGunStatusColor(gun.getStatus())));
                    gunSocText.setText("SOC:" + gun.getSoc() + "%");
                    gunSocText.setLayoutParams(layoutParams3);
                    layoutTop.addView(gunSocText);
                }
            }
            gunListLayout.addView(layoutTop);

            TextView tvGunName = new TextView(mContext);
            tvGunName.setTextSize(KHDisplayUtils.pxToSp((int) mContext.getResources()
                    .getDimension(R.dimen.grid_8)));
            tvGunName.setTextColor(Color.WHITE);
            tvGunName.setText(PileConstants.getGunTag(gun.getGunNum()));
            RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params3.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            params3.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            // The tag is laid over the logo at its left edge; later guns use grid_13 instead of
            // grid_3 because their logo is pushed right by grid_10, and the grid_10 bottom padding
            // lifts the text.
            tvGunName.setPadding(i == 0 ? (int) mContext.getResources().getDimension(R.dimen.grid_3) : (int) mContext.getResources().getDimension(
                    R.dimen.grid_13), 0, 0, (int) mContext.getResources().getDimension(
                    R.dimen.grid_10));
            tvGunName.setLayoutParams(params3);
            gunListLayout.addView(tvGunName);

            gunListView.addView(gunListLayout);

        }
    }

    /**
     * 秒数转化为时:分:秒
     */
    public String timeParse(int duration) {
        String time = "";
        // Three cases by size: under a minute, under an hour, and longer; 45 gives "00:00:45", and
        // 125 gives minute 2, second 5, so "00:02:05".
        if (duration < 60) {
            time = "00:00:" + unitFormat(duration);
            return time;
        } else {
            int minute = duration / 60;
            if (minute < 60) {
                int second = duration % 60;
                time = "00:" + unitFormat(minute) + ":" + unitFormat(second);
                return time;
            } else {
                // For 3725 seconds, minute is 62, hour 1, minute becomes 2 after the modulo, and
                // second is 3725 - 3600 - 120 = 5, giving "01:02:05"; 360000 seconds is 100 hours
                // and returns the cap "99:59:59".
                int hour = minute / 60;
                if (hour > 99)
                    return "99:59:59";
                minute = minute % 60;
                int second = duration - hour * 3600 - minute * 60;
                time = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
                return time;
            }
        }
    }


    public String unitFormat(int i) {
        String retStr = null;
        // Only 0 to 9 get one leading zero: 7 becomes "07", 42 stays "42", and values below 0 or
        // above 99 print as they are.
        if (i >= 0 && i < 10)
            retStr = "0" + Integer.toString(i);
        else
            retStr = "" + i;
        return retStr;
    }
}
