/*
 * Feeds a RecyclerView with one header row for a station, followed by one row per device, and each
 * device row lists its guns as views built in code. Position 0 is always the header and position n
 * maps to mDeviceList entry n-1, so getItemCount is the list size plus one. The device list is
 * kept by reference, so whoever changes it must call a notify method, and the header station is
 * swapped through notifyDataHeaderChanged. Clicks reach the caller through two optional listeners
 * set after construction: one for the header's distance text and one for a device row's content
 * area.
 */
package com.zallavia.pile.station;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zallavia.data.config.Config;
import com.zallavia.data.http.entity.Device;
import com.zallavia.data.http.entity.Gun;
import com.zallavia.data.http.entity.Station;
import com.zallavia.library.common.APP;
import com.zallavia.library.configuration.GlideApp;
import com.zallavia.pile.R;
import com.zallavia.pile.utils.PileConstants;
import com.zallavia.ui.round.KHRoundTextView;
import com.zallavia.utils.tools.KHDisplayUtils;

import java.util.List;

/**
 * Description : 站点详情Adapter
 */
public class StationDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Station drawn in the header; it is read on every header bind, so it must be non-null before
     * position 0 is bound.
     */
    private Station mStation;
    /**
     * Devices for rows 1..n, stored as given; it must be non-null because getItemCount calls
     * size() on it.
     */
    private List<Device> mDeviceList;
    /**
     * Used during binding to create the gun views and to resolve colours and dimensions.
     */
    Context mContext;
    /**
     * Optional; while null, device rows get no click handler when bound.
     */
    private OnItemClickListener mOnItemClickListener;
    /**
     * Optional; while null, the header's distance text gets no click handler when bound.
     */
    private OnItemChildClickListener mOnItemChildClickListener;
    /**
     * View type of position 0 only.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_NORMAL = 1;

    /**
     * Looks up the header layout's views once per inflation so each bind can set them directly.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        ImageView mIvStationImg;
        TextView mTvStationName;
        TextView mTvStationDistance;
        TextView mTvStationAddress;
        TextView mTvStationQuick;
        TextView mTvStationSlow;
        TextView mTvStationDcFree;
        TextView mTvStationAcFree;
        TextView mTvChargePrice;
        TextView mTvPrakPrice;
        TextView mTvOpenTime;
        TextView mTvPrakInfo;

        HeaderViewHolder(View view) {
            super(view);
            mIvStationImg = view.findViewById(R.id.iv_station_img);
            mTvStationName = view.findViewById(R.id.tv_station_name);
            mTvStationDistance = view.findViewById(R.id.tv_station_distance);
            mTvStationAddress = view.findViewById(R.id.tv_station_address);
            mTvStationQuick = view.findViewById(R.id.tv_station_quick);
            mTvStationSlow = view.findViewById(R.id.tv_station_slow);
            mTvStationDcFree = view.findViewById(R.id.tv_station_dc_free);
            mTvStationAcFree = view.findViewById(R.id.tv_station_ac_free);
            mTvChargePrice = view.findViewById(R.id.tv_charge_price);
            mTvPrakPrice = view.findViewById(R.id.tv_praking_price);
            mTvOpenTime = view.findViewById(R.id.tv_open_time);
            mTvPrakInfo = view.findViewById(R.id.tv_praking_info);
        }
    }

    /**
     * Holds one device row; LayoutGunList is emptied and refilled on every bind, and LayoutContext
     * is the area that receives row clicks.
     */
    static class NormalViewHolder extends RecyclerView.ViewHolder {

        TextView tvDeviceName;
        TextView tvDeviceDes;
        KHRoundTextView tvDeviceTypeName;
        ImageView iconView;
        LinearLayout LayoutGunList;
        RelativeLayout LayoutContext;

        NormalViewHolder(View view) {
            super(view);

            tvDeviceName = view.findViewById(R.id.tv_device_name);
            tvDeviceDes = view.findViewById(R.id.tv_device_des);
            tvDeviceTypeName = view.findViewById(R.id.tv_device_type_name);
            iconView = view.findViewById(R.id.iv_device_img);
            LayoutGunList = view.findViewById(R.id.ll_gun_list);
            LayoutContext = view.findViewById(R.id.rl_content);
        }
    }

    /**
     * No copy is made of deviceList; later changes to the same list appear after a notify call.
     */
    public StationDetailAdapter(Context context, Station station, List<Device> deviceList) {
        this.mStation = station;
        this.mDeviceList = deviceList;
        this.mContext = context;
    }

    /**
     * Replaces the header station and redraws only position 0, leaving device rows as they are.
     */
    public void notifyDataHeaderChanged(Station station) {
        this.mStation = station;
        notifyItemChanged(0);
    }

    /**
     * The position passed is an index into the device list, already shifted past the header.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Fired from the header's distance text; the position passed is always 0.
     */
    public interface OnItemChildClickListener {
        void onItemChildClick(View view, int position);
    }

    /**
     * Only position 0 is the header; for example position 3 is a normal row that shows
     * mDeviceList.get(2).
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        } else {
            return TYPE_NORMAL;
        }
    }

    /**
     * attachToRoot is false because the RecyclerView attaches the returned view itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEADER) {
            View view = inflater.inflate(R.layout.item_station_detail_info,
                    parent, false);
            return new HeaderViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_station_detail_device,
                    parent, false);
            return new NormalViewHolder(view);
        }
    }

    /**
     * Branches on the holder's class. Blank header values fall back to a placeholder, and device
     * rows rebuild their gun views from scratch each time.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof HeaderViewHolder) {
            // The logo is requested only when a path exists; otherwise the image view keeps
            // whatever drawable it already had.
            if (null != mStation.getGroupLogoPath() && mStation.getGroupLogoPath().length() > 0) {
                // The path is relative, so it is prefixed with Config.FILE_SERVICE_HOST; the group
                // placeholder shows while the image loads.
                GlideApp.with(APP.getInstance()).load(Config.FILE_SERVICE_HOST + mStation.getGroupLogoPath()).placeholder(R.drawable.icon_map_group).into(((HeaderViewHolder) holder).mIvStationImg);
            }
            ((HeaderViewHolder) holder).mTvStationName.setText(mStation.getName());
            ((HeaderViewHolder) holder).mTvStationAddress.setText(mStation.getAddress());
            ((HeaderViewHolder) holder).mTvStationDistance.setText(PileConstants.getDistanceDes(mStation));
            ((HeaderViewHolder) holder).mTvStationQuick.setText(PileConstants.getQuickDes(mStation));
            ((HeaderViewHolder) holder).mTvStationSlow.setText(PileConstants.getSlowDes(mStation));
            ((HeaderViewHolder) holder).mTvStationDcFree.setText("直流枪 " + mStation.getFreeDc() + "/" + mStation.getDcGunNum());
            ((HeaderViewHolder) holder).mTvStationAcFree.setText("交流枪 " + mStation.getFreeAc() + "/" + mStation.getAcGunNum());

            // This field and the three after it show a fixed placeholder text when their value is
            // null or empty, so a rebound view never keeps old text.
            if (null != mStation.getGroupPrice() && !mStation.getGroupPrice().equals("")) {
                ((HeaderViewHolder) holder).mTvChargePrice.setText(mStation.getGroupPrice());
            } else {
                ((HeaderViewHolder) holder).mTvChargePrice.setText("暂无");
            }
            if (null != mStation.getParkingFees() && !mStation.getParkingFees().equals("")) {
                ((HeaderViewHolder) holder).mTvPrakPrice.setText(mStation.getParkingFees());
            } else {
                ((HeaderViewHolder) holder).mTvPrakPrice.setText("暂无");
            }
            if (null != mStation.getOpeningHours() && !mStation.getOpeningHours().equals("")) {
                ((HeaderViewHolder) holder).mTvOpenTime.setText(mStation.getOpeningHours());
            } else {
                ((HeaderViewHolder) holder).mTvOpenTime.setText("暂无");
            }
            if (null != mStation.getParkingInfo() && !mStation.getParkingInfo().equals("")) {
                ((HeaderViewHolder) holder).mTvPrakInfo.setText(mStation.getParkingInfo());
            } else {
                ((HeaderViewHolder) holder).mTvPrakInfo.setText("暂无");
            }
            // Attached only if a listener is already set at bind time; a listener set later takes
            // effect on the next bind of position 0.
            if (mOnItemChildClickListener != null) {
                (((HeaderViewHolder) holder).mTvStationDistance).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mOnItemChildClickListener.onItemChildClick(view, 0);
                    }
                });
            }
        } else if (holder instanceof NormalViewHolder) {
            // getItemViewType gives position 0 the header type, so a normal holder always arrives
            // here with a position of at least 1.
            if (position > 0) {
                // Shifts by one for the header: position 1 shows the first device.
                Device device = mDeviceList.get(position - 1);
                ((NormalViewHolder) holder).iconView.setImageResource(device.getOnline() == 1 ? R.drawable.icon_plie_on : R.drawable.icon_plie_used);
                ((NormalViewHolder) holder).tvDeviceName.setText(device.getName());
                ((NormalViewHolder) holder).tvDeviceTypeName.setText(PileConstants.getDeviceTypeName(device.getDeviceType()) + "桩");
                ((NormalViewHolder) holder).tvDeviceDes.setText(device.getTypeName());

                // Picks the badge colour: the hint colour when getOnline() is not 1, otherwise red
                // for types PileConstants.isDc accepts and orange for the rest.
                if (device.getOnline() != 1) {
                    ((NormalViewHolder) holder).tvDeviceTypeName.getDelegate()
                            .setBackgroundColor(mContext.getResources().getColor(R.color.hint_text_color));
                } else {
                    if (PileConstants.isDc(device.getDeviceType())) {
                        ((NormalViewHolder) holder).tvDeviceTypeName.getDelegate()
                                .setBackgroundColor(mContext.getResources().getColor(R.color.text_red));
                    } else {
                        ((NormalViewHolder) holder).tvDeviceTypeName.getDelegate()
                                .setBackgroundColor(mContext.getResources().getColor(R.color.text_orange));
                    }

                }
                //清空布局
                ((NormalViewHolder) holder).LayoutGunList.removeAllViews();
                ((NormalViewHolder) holder).LayoutContext.setOnClickListener(null);
                // Builds one RelativeLayout per gun, holding an icon, a text column to its right
                // and a white tag over the icon. The removeAllViews and null click listener above
                // are needed because holders are reused: without them, a previous device's guns
                // and handler would remain.
                for (int i = 0; i < device.getGuns().size(); i++) {

                    RelativeLayout relativeLayout = new RelativeLayout(mContext);
                    // Cast from the element type returned by getGuns(); each element must be a
                    // Gun.
                    final Gun gun = (Gun) device.getGuns().get(i);
                    // Each gun block wraps its content and is centred vertically in the horizontal
                    // gun list.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.gravity = Gravity.CENTER_VERTICAL;
                    relativeLayout.setLayoutParams(layoutParams);

                    //第一个枪图标不加左边距
                    ImageView imgGun = new ImageView(mContext);
                    // The icon is pinned to the block's left edge and centred vertically; the text
                    // column then positions itself against this icon's id.
                    RelativeLayout.LayoutParams relParamsGun = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    relParamsGun.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                    relParamsGun.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    // Only guns after the first get grid_10 of left padding, which spaces the
                    // blocks apart; the first gun (i == 0) gets 0.
                    imgGun.setPadding(i == 0 ? 0 : (int) mContext.getResources().getDimension(R.dimen.grid_10), 0, 0, 0);
                    imgGun.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    imgGun.setLayoutParams(relParamsGun);
                    // The text column's RIGHT_OF rule refers to this id; each gun has its own
                    // RelativeLayout, so the repeated id is resolved within one block.
                    imgGun.setId(R.id.iv_gun);

                    // 布局添加ImageView控件
                    relativeLayout.addView(imgGun);


                    // Vertical column that holds the status line and, in some cases, an SOC line,
                    // placed to the right of the icon, aligned to the top, with grid_6 of left
                    // padding.
                    LinearLayout ll = new LinearLayout(mContext);
                    RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layout.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                    layout.addRule(RelativeLayout.RIGHT_OF, R.id.iv_gun);
                    ll.setLayoutParams(layout);
                    ll.setOrientation(LinearLayout.VERTICAL);
                    ll.setPadding((int) mContext.getResources().getDimension(R.dimen.grid_6), 0, 0, 0);

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    TextView gunStatus = new TextView(mContext);
                    // getDimension returns pixels while setTextSize(float) takes sp, so the value
                    // goes through KHDisplayUtils.pxToSp first.
                    gunStatus.setTextSize(KHDisplayUtils.pxToSp((int) mContext.getResources().getDimension(R.dimen.grid_12)));

                    // Order of precedence: an offline device forces status code "5" for every gun;
                    // otherwise a gun whose hang-up value is "1" uses code "9"; otherwise the
                    // gun's own status is used. Colour, text and icon always come from the same
                    // code.
                    if (device.getOnline() != 1) {
                        gunStatus.setTextColor(mContext.getResources().getColor((PileConstants.getGunStatusColor("5"))));
                        gunStatus.setText(PileConstants.getGunStatusString("5"));
                        imgGun.setImageResource(PileConstants.getGunStatusDrawable("5"));
                    } else {
                        // equals is called on getHangUp(), so this value must be non-null for
                        // online devices.
                        if (gun.getHangUp().equals("1")) {
                            gunStatus.setTextColor(mContext.getResources().getColor((PileConstants.getGunStatusColor("9"))));
                            gunStatus.setText(PileConstants.getGunStatusString("9"));
                            imgGun.setImageResource(PileConstants.getGunStatusDrawable("9"));
                        } else {
                            gunStatus.setTextColor(mContext.getResources().getColor((PileConstants.getGunStatusColor(gun.getStatus()))));
                            gunStatus.setText(PileConstants.getGunStatusString(gun.getStatus()));
                            imgGun.setImageResource(PileConstants.getGunStatusDrawable(gun.getStatus()));
                        }
                    }
                    gunStatus.setLayoutParams(params);
                    ll.addView(gunStatus);
                    // An SOC line is added only when the device type is "1", the gun status is "2"
                    // and the device is online; for example, soc 80 shows "SOC:80%" in the status
                    // colour.
                    if (device.getDeviceType().equals("1")) {
                        if (gun.getStatus().equals("2") && device.getOnline() == 1) {
                            TextView gunSOCStatus = new TextView(mContext);
                            gunSOCStatus.setTextSize(KHDisplayUtils.pxToSp((int) mContext.getResources().getDimension(R.dimen.grid_12)));
                            gunSOCStatus.setTextColor(mContext.getResources().getColor((PileConstants.getGunStatusColor(gun.getStatus()))));
                            gunSOCStatus.setText("SOC:" + gun.getSoc() + "%");
                            // Reuses the status line's WRAP_CONTENT params, so both lines are
                            // sized the same way.
                            gunSOCStatus.setLayoutParams(params);
                            ll.addView(gunSOCStatus);
                        }

                    }
                    relativeLayout.addView(ll);

                    TextView textView = new TextView(mContext);
                    // White tag text at grid_8 size, converted to sp in the same way as the status
                    // text.
                    textView.setTextSize(KHDisplayUtils.pxToSp((int) mContext.getResources().getDimension(R.dimen.grid_8)));
                    textView.setTextColor(Color.WHITE);
                    // The label comes from PileConstants.getGunTag for this gun's number.
                    textView.setText(PileConstants.getGunTag(gun.getGunNum()));
                    RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    relParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                    relParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    // Left padding of grid_3 for the first gun and grid_13 for later ones moves
                    // the tag along with the icon, which is itself padded by grid_10 after the
                    // first gun; the bottom padding of grid_10 lifts the tag.
                    textView.setPadding(i == 0 ? (int) mContext.getResources().getDimension(R.dimen.grid_3) : (int) mContext.getResources().getDimension(R.dimen.grid_13), 0, 0, (int) mContext.getResources().getDimension(R.dimen.grid_10));
                    textView.setLayoutParams(relParams);
                    relativeLayout.addView(textView);

                    ((NormalViewHolder) holder).LayoutGunList.addView(relativeLayout);
                    // Because this sits inside the gun loop, a row becomes clickable only when its
                    // device has at least one gun, and each pass sets the same tag and listener
                    // again. The tag stores the device index (position - 1).
                    if (mOnItemClickListener != null) {
                        (((NormalViewHolder) holder).LayoutContext).setTag(R.id.position, position - 1);
                        (((NormalViewHolder) holder).LayoutContext).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Reads the index back from the view's tag, so the value reported
                                // is the one from this holder's latest bind.
                                mOnItemClickListener.onItemClick(view, (int) view.getTag(R.id.position));
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * One extra slot for the header; an empty device list still shows the header.
     */
    @Override
    public int getItemCount() {

        return mDeviceList.size() + 1;
    }

    /**
     * Used only at bind time, so rows already on screen pick up the listener when they are bound
     * again.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Like setOnItemClickListener, this takes effect the next time the header is bound.
     */
    public void setOnItemChildClickListener(OnItemChildClickListener onItemChildClickListener) {
        this.mOnItemChildClickListener = onItemChildClickListener;
    }
}
