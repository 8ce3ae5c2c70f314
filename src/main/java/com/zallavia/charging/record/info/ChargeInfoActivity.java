/*
 * Shows the details of one charging order: date, station name, gun number, charging time, charging
 * power, amount and station logo. init first requires both routed ids. It then renders an Order
 * passed in through the route, or else asks the presenter to fetch one, which answers through
 * orderDetailLoading, orderDetail or orderDetailFail. The back arrow and the complete button both
 * close this page and open the main screen, and a failed fetch does the same after a delay.
 */
package com.zallavia.charging.record.info;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.hwangjr.rxbus.RxBus;
import com.zallavia.charging.R;
import com.zallavia.charging.di.utils.DaggerUtils;
import com.zallavia.charging.utils.TimeUtils;
import com.zallavia.data.config.Config;
import com.zallavia.data.http.entity.Device;
import com.zallavia.data.http.entity.Order;
import com.zallavia.data.route.RouterMgr;
import com.zallavia.library.base.MVPActivity;
import com.zallavia.library.common.APP;
import com.zallavia.library.common.Constants;
import com.zallavia.library.configuration.GlideApp;
import com.zallavia.library.utils.CountDownTimerUtils;
import com.zallavia.utils.tools.KHDataUtils;
import com.zallavia.utils.tools.KHToast;

import java.text.DecimalFormat;

import javax.inject.Inject;

public class ChargeInfoActivity extends MVPActivity<ChargeInfoPresenter> implements ChargeInfoContract.View {
    @BindView(R.id.tv_order_date)
    TextView mOrderDateTv;
    @BindView(R.id.tv_station_name)
    TextView mStationNameTv;
    @BindView(R.id.tv_station_adress)
    TextView mStationAddressTv;
    @BindView(R.id.tv_pile_name)
    TextView mPileNameTv;
    @BindView(R.id.tv_charge_time)
    TextView mChargeTimeTv;
    @BindView(R.id.tv_charge_battery)
    TextView mChargeBatteryTv;
    @BindView(R.id.tv_charge_money)
    TextView mChargeMoneyTv;
    @BindView(R.id.iv_img)
    ImageView mImg;
    @Autowired
    String orderNum;
    @Autowired
    String serialnum;
    @Autowired
    Order order;
    @Inject
    RouterMgr mRouter;

    /**
     * 桩充电功率
     */
    private DecimalFormat numDF3 = new DecimalFormat("0.000");
    /**
     * 充电金额
     */
    private DecimalFormat numDF2 = new DecimalFormat("0.00");
    private DecimalFormat numDF4 = new DecimalFormat("0.0000");

    /**
     * Sets the status-bar fields and colour for this page before handing back the layout to
     * inflate.
     */
    @Override
    protected int getLayoutId() {
        immersive = false;
        isLight = true;
        setStatusBarOfColor(getResources().getColor(R.color.common_bg_gray));
        return R.layout.activity_charge_info;
    }

    @Override
    protected void init() {
        // Missing ids toast, close the page and skip the steps below.
        if (KHDataUtils.isEmpty(serialnum) || KHDataUtils.isEmpty(orderNum)) {
            KHToast.error(getString(R.string.params_error));
            finishEx();
            return;
        }

        // An Order carried by the route skips the network request entirely; otherwise the detail
        // is requested by orderNum and serialnum.
        if (order != null) {
            orderDetail(order);
        } else {
            //获取订单详情
            if (hasNetWork || !KHDataUtils.isEmpty(orderNum)) {
                // The result arrives later through orderDetail or orderDetailFail, not as a return
                // value.
                mPresenter.findOrderDetail(orderNum + "", serialnum);
            }
        }
        //刷新充电记录列表
        RxBus.get().post("event_code_update_charge_record_list", "");
    }

    /**
     * Finishes this page and then opens the main screen through the router, the same two steps as
     * complete.
     */
    @OnClick(R.id.iv_back)
    public void onBack() {
        finishEx();
        mRouter.openMain();
    }

    @Override
    protected void initInject() {
        DaggerUtils.getActivityComponent(this).inject(this);
    }


    /**
     * Also called with a null view by the failure timer in orderDetailFail, so the view argument
     * cannot be relied on.
     */
    @Override
    @OnClick(R.id.rtv_complete)
    public void complete(android.view.View view) {
        finishEx();
        mRouter.openMain();
    }

    @Override
    public void orderDetailLoading(boolean show) {
        if (show) {
            startWaiting(getString(R.string.progress_content_get_order));
        } else {
            stopWaiting();
        }
    }

    /**
     * Serves both the routed Order and the presenter's result. numDF3 gives three decimals, so
     * 12.5 becomes "12.500", and numDF2 gives two, so 12.5 becomes "12.50".
     */
    @Override
    public void orderDetail(Order order) {
        mChargeBatteryTv.setText(numDF3.format(order.getChargePower()));
        mChargeMoneyTv.setText(numDF2.format(order.getOrderMoney()));
        mChargeTimeTv.setText(TimeUtils.secToTime(order.getChargeTime()));
        mOrderDateTv.setText(TimeUtils.getTime(order.getUpdateTime(), "yyyy-MM-dd HH:mm:ss"));
        mStationNameTv.setText(order.getGroupName());
        mPileNameTv.setText(getString(R.string.gun_no_with_colon) + order.getDeviceSerialnum());
        // The logo loads only for a non-null, non-empty path, which is appended to
        // Config.FILE_SERVICE_HOST. The request uses the application instance, not this activity,
        // and the image is centre-cropped and then cut to a circle.
        if (order.getLogoPath() != null && order.getLogoPath().length() > 0) {
            GlideApp.with(APP.getInstance())
                    .load(Config.FILE_SERVICE_HOST + order.getLogoPath())
                    .placeholder(R.drawable.icon_map_group)
                    .transforms(new CenterCrop(), new CircleCrop())
                    .into(mImg);
        }
    }

    /**
     * After an error toast, waits twice Constants.MILLISECOND and then calls complete(null), which
     * closes the page and opens the main screen.
     */
    @Override
    public void orderDetailFail() {
        KHToast.error(getString(R.string.order_timeout));
        int time = Constants.MILLISECOND * 2;
        CountDownTimerUtils.getCountDownTimer()
                .setMillisInFuture(time)
                .setFinishDelegate(new CountDownTimerUtils.FinishDelegate() {
                    @Override
                    public void onFinish() {
                        complete(null);
                    }
                }).start();
    }

    /**
     * Required by the view contract; this page does nothing with device details.
     */
    @Override
    public void deviceDetail(Device device) {
    }
}
