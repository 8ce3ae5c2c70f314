/*
 * Shows the invoice history split by a four-way radio filter, with pull-to-refresh and paged
 * load-more. The selected filter is kept in status as "1" to "4", and every load passes it to the
 * presenter. The presenter answers through initInvoiceList for the first page and addInvoiceList
 * for later pages, each echoing back the status it was asked for. Replies whose status no longer
 * matches the current filter are dropped, so a late reply for an earlier tab doesn't replace the
 * list shown. Tapping a row opens its detail screen through the router.
 */
package com.zallavia.personal.invoice.view;

import android.view.View;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hwangjr.rxbus.RxBus;
import com.zallavia.data.auth.Auth;
import com.zallavia.data.http.entity.InvoiceHistoryInfo;
import com.zallavia.data.route.RouterMgr;
import com.zallavia.library.base.StatusActivity;
import com.zallavia.personal.R;
import com.zallavia.personal.R2;
import com.zallavia.personal.di.DaggerUtils;
import com.zallavia.personal.invoice.adapter.InvoiceHistoryAdapter;
import com.zallavia.personal.invoice.contract.InvoiceHistoryContract;
import com.zallavia.personal.invoice.present.InvoiceHistoryPresenter;
import com.zallavia.utils.tools.KHToast;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import javax.inject.Inject;

/**
 * description：发票历史
 */
public class InvoiceHistoryActivity extends StatusActivity<InvoiceHistoryPresenter> implements InvoiceHistoryContract.View {

    InvoiceHistoryAdapter mInvoiceAdapter;

    @Inject
    RouterMgr mRouterMgr;

    @BindView(R2.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R2.id.mHeader)
    RadioGroup mHeader;

    /**
     * The current filter code, set only by the radio listener; it is null until the first check in
     * init fires that listener.
     */
    String status;

    @Override
    protected int getMainViewId() {
        return R.id.recyclerview;
    }

    @Override
    protected void initInject() {
        DaggerUtils.getActivityComponent(this).inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invoice_history;
    }

    @Override
    protected void init() {
        super.init();
        ARouter.getInstance().inject(this);
        RxBus.get().register(this);
        immersive = false;

        if (!Auth.isLogin()) {
            KHToast.error(getString(R.string.unlogin));
            finishEx();
            return;
        }
        // Any checked id other than the first three buttons maps to "4". Each change shows the
        // waiting indicator and reloads the first page for the new filter.
        mHeader.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){

            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.rb_header1) {
                    status = "1";
                } else if(i == R.id.rb_header2) {
                    status = "2";
                }else if(i == R.id.rb_header3) {
                    status = "3";
                }else {
                    status = "4";
                }
                startWaiting("数据获取中");
                mPresenter.loadInvoiceList(status);
            }
        });
        // When that button isn't already checked, checking it fires the listener above, which sets
        // status to "1" and starts the first load.
        mHeader.check(R.id.rb_header1);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setFocusable(true);

        // Refresh and load-more read status at the moment they fire, so they always follow the tab
        // currently selected.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.loadInvoiceList(status);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mPresenter.loadMoreInvoiceList(status);
            }
        });
    }

    @Override
    protected void reTry() {
        super.reTry();
        startWaiting("数据获取中");
        mPresenter.loadInvoiceList(status);
    }

    /**
     * Guarded so the unregister call is skipped when this instance isn't registered on the bus.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (RxBus.get().hasRegistered(this)) RxBus.get().unregister(this);
    }

    @OnClick(R2.id.base_back)
    public void onBack() {
        finishEx();
    }

    @Override
    public void initInvoiceList(String requestStatus, List<InvoiceHistoryInfo> data, boolean hasMore) {
        // The refresh and waiting indicators are cleared before the status check. For example, a
        // reply for "1" that arrives after the user switched to "2" only stops the indicators and
        // leaves the list alone.
        mRefreshLayout.finishRefresh(500);
        mRefreshLayout.setNoMoreData(hasMore);
        stopWaiting();
        if (!requestStatus.equals(status)) {
            return;
        }
        if (data == null) {
            statusError();
            return;
        }
        if (data.size() == 0) {
            statusEmpty();
            return;
        }
        statusSuccess();
        // A new adapter per first page means later pages from addInvoiceList append to the latest
        // list that loaded.
        mInvoiceAdapter = new InvoiceHistoryAdapter(data);
        mInvoiceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail screen for the tapped invoice.
                mRouterMgr.opentoInvoiceInfo((InvoiceHistoryInfo) adapter.getItem(position));
            }
        });
        mRecyclerView.setAdapter(mInvoiceAdapter);
    }

    /**
     * Appends a page to the current adapter; the load-more indicator is finished before empty pages
     * return.
     */
    @Override
    public void addInvoiceList(String requestStatus, List<InvoiceHistoryInfo> data, boolean hasMore) {
        mRefreshLayout.finishLoadMore();
        if (data == null || data.size() == 0) {
            return;
        }
        if (requestStatus != status) {
            return;
        }
        mRefreshLayout.setNoMoreData(hasMore);
        // A page that arrives before any first page has loaded finds no adapter and is discarded.
        if (mInvoiceAdapter != null) {
            mInvoiceAdapter.addData(data);
        }
    }
}
