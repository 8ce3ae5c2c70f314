/*
 * Shows the signed-in user's charging orders as a paged, pull-to-refresh list split into four
 * status tabs, and sends a tapped order to its bill or to its charging screen. A tab click calls
 * selectStatus, which recolours the tabs, stores the tab index in the presenter's statusType and
 * asks ChargeRecordPresenter for page one. The presenter answers through showChargeRecord,
 * onRepair and toNextActivity. While the first tab is active, a countdown keeps re-querying the
 * list; it restarts after every result and on resume, and is cancelled on stop. An RxBus event
 * marks the list stale, so the next onResume clears it and returns to the first tab.
 */
package com.zallavia.charging.record.list;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.zallavia.charging.R;
import com.zallavia.charging.R2;
import com.zallavia.charging.di.utils.DaggerUtils;
import com.zallavia.data.constants.OrderConstants;
import com.zallavia.data.http.entity.Order;
import com.zallavia.data.route.RouterMgr;
import com.zallavia.library.base.StatusActivity;
import com.zallavia.library.common.Constants;
import com.zallavia.library.utils.CountDownTimerUtils;
import com.zallavia.library.widget.dialog.Builder;
import com.zallavia.library.widget.dialog.SimpleDialog;
import com.zallavia.ui.round.KHRoundTextView;
import com.zallavia.utils.tools.KHDisplayUtils;
import com.zallavia.utils.tools.KHToast;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import javax.inject.Inject;

/**
 * Serves as the presenter's view and as the listener for both whole-row clicks and child-view
 * clicks of its own adapter.
 */
public class ChargeRecordActivity extends StatusActivity<ChargeRecordPresenter> implements ChargeRecordContract.View, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {
    /**
     * Timer that reloads the first tab. Only one exists at a time because checkCountDown cancels
     * the old one before making another, and onStop drops it.
     */
    private CountDownTimerUtils CommunicationAnomalyCountDown;

    @BindView(R2.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R2.id.rv_records)
    RecyclerView mRecyclerView;

    @BindView(R2.id.tv_status_charging)
    TextView mTvStatusCharging;

    @BindView(R2.id.tv_status_finshed)
    TextView mTvStatusFinshed;

    @BindView(R2.id.tv_status_distribute)
    TextView mTvStatusDistribute;

    @BindView(R2.id.tv_status_upload)
    TextView mTvStatusUpload;

    @Inject
    RouterMgr mRouterMgr;

    /**
     * Tab index to open with (0 to 3, see selectStatus), filled from the launching Intent. A value
     * outside 0..3 highlights no tab but is still passed to the presenter as statusType.
     */
    public int orderStatus;

    /**
     * Created by the first non-empty, non-load-more result in showChargeRecord, so it stays null
     * until then.
     */
    ChargeRecordAdapter mChargeRecordAdapter;

    @Override
    protected int getLayoutId() {
        immersive = false;
        isLight = true;
        setStatusBarOfColor(getResources().getColor(R.color.common_bg_gray));
        return R.layout.activity_charge_record;
    }

    @Override
    protected void initInject() {
        // Fills mRouterMgr and the base class's injected members through the activity component.
        DaggerUtils.getActivityComponent(this).inject(this);
    }


    @Override
    public void showChargeRecord(List<Order> chargeRecords, boolean noMore, boolean isLoadMore) {

        // A null or empty page closes both loading indicators as unsuccessful and leaves the
        // adapter's rows untouched.
        if (chargeRecords != null && chargeRecords.size() > 0) {
            mRefreshLayout.finishLoadMore();
            mRefreshLayout.finishRefresh();

            // A load-more page is appended, which assumes an adapter already exists from an
            // earlier first page. A first page replaces the rows, and on first use it builds the
            // adapter and attaches it once with its two click listeners.
            if (isLoadMore) {
                mChargeRecordAdapter.addData(chargeRecords);
            } else {
                if (mChargeRecordAdapter == null) {
                    mChargeRecordAdapter = new ChargeRecordAdapter(chargeRecords);
                    mRecyclerView.setAdapter(mChargeRecordAdapter);
                    mChargeRecordAdapter.setOnItemChildClickListener(this);
                    mChargeRecordAdapter.setOnItemClickListener(this);
                } else {
                    mChargeRecordAdapter.setNewData(chargeRecords);
                }
            }

        } else {
            mRefreshLayout.finishLoadMore(false);
            mRefreshLayout.finishRefresh(false);
        }

        // Applied on every path, so an empty later page, which the presenter reports with noMore
        // true, stops further load-more.
        mRefreshLayout.setNoMoreData(noMore);

        // Restarts the timer after each result, so on the first tab the list reloads one period
        // after the last answer rather than on a fixed schedule.
        checkCountDown();//充电中的订单定时刷新

    }

    //充电中的订单定时刷新
    void checkCountDown() {

        // Any running timer is cancelled first, so repeated calls from showChargeRecord, onResume
        // and selectStatus never stack timers.
        if (null != CommunicationAnomalyCountDown) {
            CommunicationAnomalyCountDown.cancel();
            CommunicationAnomalyCountDown = null;
        }

        // Only the first tab (statusType 0) refreshes on its own; on other tabs the timer simply
        // stays cancelled.
        if (mPresenter.statusType == 0) {

            CommunicationAnomalyCountDown = CountDownTimerUtils.getCountDownTimer();

            // The period is 30 times Constants.MILLISECOND.
            int time = Constants.MILLISECOND * 30;
            CommunicationAnomalyCountDown
                    .setMillisInFuture(time)
                    .setFinishDelegate(new CountDownTimerUtils.FinishDelegate() {
                        @Override
                        public void onFinish() {
                            //充电中，需定时刷新充电详情，和充电中的发生的命令
                            if (!isDestroyed()) {//activity没有被销毁

                                // Reloads page one. Its result reaches showChargeRecord, which
                                // starts the next countdown, so the loop continues until the tab
                                // changes, the activity stops or it is destroyed.
                                mPresenter.findOrders(false);
                            }

                        }
                    })
                    .start();
        }
    }


    @Override
    public void onRepair(boolean relust) {
        // relust is the outcome of the presenter's applyRepair: true on a successful response,
        // false on any error.
        if (relust) {
            KHToast.success(getString(R.string.repairs_success));
        } else {
            KHToast.error(getString(R.string.repairs_failure));
        }
        // The list refreshes in both cases, so the order's new state is shown.
        mRefreshLayout.autoRefresh();
    }


    /*判断订单状态跳详情或充电页面*/
    @Override
    public void toNextActivity(Order order) {
        // Settled, issuing and successfully ended orders open the bill detail. Charging and
        // failed-ending orders open a charging screen only when the device is online. Any other
        // status does nothing.
        if (OrderConstants.isSettled(order.getStatus()) || OrderConstants.isIssuing(order.getStatus()) || OrderConstants.isEndSuccess(order.getStatus())) {
            mRouterMgr.openBillDetail(order.getOrderNum(), order.getGroupName());
        } else if (OrderConstants.isCharging(order.getStatus()) || OrderConstants.isEndFailed(order.getStatus())) {
            if (NetworkUtils.isConnected()) {
                // Charge type "8" is marked as Bluetooth and goes to the BLE charging screen that
                // RouterMgr opens (gun fixed to "1").
                if ("8".equals(order.getChargeType())) {//蓝牙链接
                    mRouterMgr.openBlePileCharging(order.getSerialnum(), order.getAccount(), order.getOrderId(), null);

                } else {
                    // Any other charge type opens the real-time charging screen, keyed by serial
                    // number, gun number and order number.
                    mRouterMgr.openRealCharging(order.getSerialnum(), order.getGunNo(), order.getOrderNum(), order.getAccount(), null, null);
                }
            } else {
                // Offline taps on charging or failed-ending orders only show an error toast.
                KHToast.error("无网络，请检查网络链接");
            }
        }
    }

    @Override
    protected int getMainViewId() {
        return R.id.refresh_layout;
    }

    @Override
    protected void init() {
        super.init();
        immersive = false;

        // The refresh listeners and the layout manager must be set up before selectStatus, which
        // starts the first request.
        initRefreshView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Registers for the event handled in updateOnResume; onDestroy unregisters.
        RxBus.get().register(this);

        selectStatus(orderStatus);
    }

    @Override
    protected void reTry() {
        // A retry from the base class reloads page one of the current tab.
        mPresenter.findOrders(false);
    }

    private void initRefreshView() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-down reloads page one; pull-up asks the presenter for the next page.
                mPresenter.findOrders(false);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mPresenter.findOrders(true);
            }
        });

    }

    @OnClick(R2.id.tb_back)
    public void onBack() {
        finishEx();
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the status label is a child click target (see the adapter). Only orders in the
        // issuing state react, with a dialog asking to confirm a repair request.
        Order item = (Order) adapter.getItem(position);
        if (OrderConstants.isIssuing(item.getStatus())) {
            // The dialog offers Cancel and Submit and ignores the back key.
            new Builder(this,
                    new Builder.TextContent() {
                        @Override
                        public void onTextContent(KHRoundTextView roundTextView) {
                            roundTextView.setText(getString(R.string.dialog_content_repairs));
                        }
                    }
            ).addAction(
                    new Builder.Action() {
                        @Override
                        public void setContent(TextView textView) {
                            textView.setText(getString(R.string.cancle));
                            textView.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                            // The dimension is read in pixels and converted to dp before it is
                            // applied as the text size.
                            textView.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                        }

                        @Override
                        public void onClick(SimpleDialog dialog) {
                            dialog.dismiss();
                        }
                    }

            ).addAction(
                    new Builder.Action() {
                        @Override
                        public void setContent(TextView textView) {
                            textView.setText(getString(R.string.submit));
                            textView.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                            textView.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                        }

                        @Override
                        public void onClick(SimpleDialog dialog) {
                            dialog.dismiss();
                            // The dialog closes before the request; the result comes back in
                            // onRepair.
                            mPresenter.applyRepair(item.getOrderNum());
                        }
                    }
            ).setTitle(getString(R.string.dialog_title_warm_prompt))
                    .setEnableBackKey(false)
                    .build()
                    .show();


        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Order item = (Order) adapter.getItem(position);
        // The order is checked again against the server before navigating; the presenter calls
        // toNextActivity only if its status is unchanged.
        mPresenter.checkOrderStatus(item);
    }


    @Override
    protected void onResume() {
        super.onResume();

        // The flag is set by updateOnResume. The list is emptied and the first tab reloaded once,
        // then the flag is cleared.
        if (updateOnResume) {

            if (mChargeRecordAdapter != null){
                mChargeRecordAdapter.setNewData(null);
            }
            selectStatus(0);
            updateOnResume = false;
        }

        // Restarts the timer that onStop cancelled, if the first tab is active.
        checkCountDown();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the timer so no reload runs while the activity is not visible.
        if (null != CommunicationAnomalyCountDown) {
            CommunicationAnomalyCountDown.cancel();
            CommunicationAnomalyCountDown = null;
        }
    }

    @Subscribe(
            tags = {
                    @Tag("event_code_update_charge_record_list")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void updateOnResume(Object obj) {
        // Only sets a flag on the main thread; the reload waits for the next onResume.
        updateOnResume = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Registration is checked first, so unregister runs only for a registered instance.
        if (RxBus.get().hasRegistered(this)) {
            RxBus.get().unregister(this);
        }
    }

    /**
     * Shows the waiting indicator, turns all four tabs gray and the chosen one red. Indexes 0 to 3
     * map to the charging, finished, distribute and upload tab views.
     */
    private void selectStatus(int type) {
        startWaiting("加载中");

        int gray_color = ContextCompat.getColor(this, R.color.text_gray);
        int red_color = ContextCompat.getColor(this, R.color.text_red);
        mTvStatusCharging.setTextColor(gray_color);
        mTvStatusFinshed.setTextColor(gray_color);
        mTvStatusDistribute.setTextColor(gray_color);
        mTvStatusUpload.setTextColor(gray_color);
        switch (type) {
            case 0:
                mTvStatusCharging.setTextColor(red_color);
                // checkCountDown reads mPresenter.statusType, which is updated only below, so here
                // it tests the previously selected tab. showChargeRecord checks again with the new
                // one.
                checkCountDown();
                break;
            case 1:
                mTvStatusFinshed.setTextColor(red_color);
                break;
            case 2:
                mTvStatusDistribute.setTextColor(red_color);
                break;
            case 3:
                mTvStatusUpload.setTextColor(red_color);
                break;
        }
        // statusType must be set before findOrders, which sends it as the query type.
        mPresenter.statusType = type;
        mPresenter.findOrders(false);
    }

    @OnClick(R2.id.tv_status_charging)
    public void statusCharging() {

        // A tab click always reselects its index and reloads page one, even when that tab is
        // already active.
        selectStatus(0);
    }
    @OnClick(R2.id.tv_status_finshed)
    public void statusFinshed() {

        selectStatus(1);
    }

    @OnClick(R2.id.tv_status_distribute)
    public void statusDistribute() {

        selectStatus(2);
    }

    @OnClick(R2.id.tv_status_upload)
    public void statusUpload() {

        selectStatus(3);
    }
    
}
