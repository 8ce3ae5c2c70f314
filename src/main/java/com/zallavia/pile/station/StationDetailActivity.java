/*
 * Shows one station's header and its pages of devices. init parses the "station" JSON extra; if
 * there is no station, it shows an error toast and closes the screen. Otherwise it gives the
 * station to the presenter and asks it to load devices. Pull-to-refresh resets the page number and
 * load-more advances it before each findDevice. The presenter reports back through the View
 * methods here: it fills the list returned by getDataList, reaches the adapter, ends the refresh
 * or load-more indicator, turns load-more on or off, and replaces the station.
 */
package com.zallavia.pile.station;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.zallavia.data.http.entity.Device;
import com.zallavia.data.http.entity.Station;
import com.zallavia.data.http.secrectManage.GsonUtils;
import com.zallavia.data.route.RouterMgr;
import com.zallavia.data.utils.DialogUtils;
import com.zallavia.library.base.StatusActivity;
import com.zallavia.pile.R;
import com.zallavia.pile.utils.DaggerUtils;
import com.zallavia.utils.tools.KHDeviceUtils;
import com.zallavia.utils.tools.KHToast;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * A station's detail at /pile/toStationDetail: the station header and its devices, page by page.
 * A device row opens the device detail; the distance opens navigation.
 */
public class StationDetailActivity extends StatusActivity<StationDetailPresenter> implements StationDetailContract.View {

    @BindView(R.id.refresh)
    public SmartRefreshLayout mRefresh;
    @BindView(R.id.rv_container)
    public RecyclerView mRvContainer;

    @Inject
    RouterMgr mRouter;

    /**
     * The station as JSON, from the route's "station" extra.
     */
    public String station;

    private Station mStation;
    /**
     * The same list goes to the adapter and out through getDataList. The row click handler indexes
     * it by adapter position, so it must stay in step with the rows shown.
     */
    private final List<Device> mDataList = new ArrayList<>();
    private StationDetailAdapter mAdapter;

    @Override
    protected void initInject() {
        DaggerUtils.getActivityComponent(this).inject(this);
    }

    @Override
    protected int getLayoutId() {
        immersive = false;
        return R.layout.activity_station_detail;
    }

    @Override
    protected int getMainViewId() {
        return R.id.refresh;
    }

    @Override
    protected void init() {
        super.init();
        // A missing extra skips parsing. A null parse result takes the same exit as a missing one.
        mStation = station == null ? null : GsonUtils.fromJson(station, Station.class);
        if (mStation == null) {
            KHToast.error(getString(R.string.params_error));
            finishEx();
            // Returning here leaves the adapter, the listeners and the first load unset.
            return;
        }
        mPresenter.setStation(mStation);
        mAdapter = new StationDetailAdapter(this, mStation, mDataList);
        mAdapter.setOnItemClickListener(new StationDetailAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only the row's serial number goes to the presenter, not the Device. The detail
                // screen is opened later through toDeviceDetail.
                mPresenter.toDeviceDetail(mDataList.get(position).getSerialnum());
            }
        });
        mAdapter.setOnItemChildClickListener(new StationDetailAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                // A click on any child view of any row opens navigation for this screen's station,
                // whatever the position.
                onNavigation();
            }
        });
        mRvContainer.setLayoutManager(new LinearLayoutManager(this));
        mRvContainer.setAdapter(mAdapter);
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh goes back to the first page before fetching. Load-more below advances
                // the page instead.
                mPresenter.resetPageNo();
                mPresenter.findDevice();
            }
        });
        mRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mPresenter.autoIncrementPageNo();
                mPresenter.findDevice();
            }
        });
        // Loads the first page once the list and listeners are ready.
        mPresenter.findDevice();
    }

    public void onNavigation() {
        ActionSheetDialog dialog = DialogUtils.openNavigation(this, mStation);
        // openNavigation can return null, and then nothing is shown.
        if (dialog != null) {
            dialog.show();
        }
    }

    @OnClick(R.id.iv_back)
    public void onBack() {
        finishEx();
    }

    @OnClick(R.id.iv_call)
    public void onCall() {
        String telPhone = mStation == null ? null : mStation.getTelphone();
        // Only null and the exact empty string count as missing and bring up the alert. Any other
        // value goes to the dialer.
        if (telPhone == null || telPhone.equals("")) {
            showAlert(getString(R.string.dialog_title_warm_prompt), getString(R.string.tip_telphone_null));
            return;
        }
        KHDeviceUtils.callPhone(this, telPhone);
    }

    @Override
    public void setStation(Station station) {
        // Replaces the station that onCall and onNavigation read, and redraws the adapter's header
        // with it.
        mStation = station;
        mAdapter.notifyDataHeaderChanged(station);
    }

    @Override
    public List<Device> getDataList() {
        return mDataList;
    }

    @Override
    public StationDetailAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void finishRefreshOrLoadMore(boolean isRefresh) {
        // The flag picks which indicator to stop. Stopping the other one would leave the running
        // indicator spinning.
        if (isRefresh) {
            mRefresh.finishRefresh();
        } else {
            mRefresh.finishLoadMore();
        }
    }

    @Override
    public void enableLoadMore(boolean enable) {
        mRefresh.setEnableLoadMore(enable);
    }

    @Override
    public void toDeviceDetail(Device device) {
        // The device goes along as JSON together with its serial number as a separate extra.
        ARouter.getInstance().build("/pile/toDeviceDetail")
                .withString("device", GsonUtils.toJson(device))
                .withString("serialNum", device.getSerialnum())
                .navigation();
    }

    @Override
    public void deviceDisabled(String deviceId, String defaultMsg) {
        showAlert(getString(R.string.dialog_title_warm_prompt), defaultMsg);
    }
}
