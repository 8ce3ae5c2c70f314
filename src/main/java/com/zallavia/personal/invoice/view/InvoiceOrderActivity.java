/*
 * Lists the order entries of one invoice. init() injects invoiceId, turns away logged-out users,
 * sets up the RecyclerView and asks the presenter for the list, and pull-to-refresh repeats that
 * same load. The presenter answers through initInvoiceOrderList, which replaces the adapter, or
 * addInvoiceOrderList, which appends to the current one.
 */
package com.zallavia.personal.invoice.view;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hwangjr.rxbus.RxBus;
import com.zallavia.data.auth.Auth;
import com.zallavia.data.http.entity.InvoiceInfo;
import com.zallavia.data.route.RouterMgr;
import com.zallavia.library.base.StatusActivity;
import com.zallavia.personal.R;
import com.zallavia.personal.di.DaggerUtils;
import com.zallavia.personal.invoice.adapter.InvoiceOrderAdapter;
import com.zallavia.personal.invoice.contract.InvoiceOrderContract;
import com.zallavia.personal.invoice.present.InvoiceOrderPresenter;
import com.zallavia.utils.tools.KHToast;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class InvoiceOrderActivity extends StatusActivity<InvoiceOrderPresenter> implements InvoiceOrderContract.View{

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    InvoiceOrderAdapter mInvoiceAdapter;

    /**
     * Set by the router injector from the 'invoiceId' extra, which InvoiceInfoActivity fills with
     * the invoice's id; each load passes it on unchanged.
     */
    String invoiceId;

    @Inject
    RouterMgr mRouterMgr;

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
        return R.layout.activity_invoice_order;
    }

    @Override
    protected void init() {
        super.init();
        // Must come before the load at the end of init(), which passes invoiceId.
        ARouter.getInstance().inject(this);
        RxBus.get().register(this);
        immersive = false;
        // When the user is logged out, the screen finishes before the load below runs.
        if (!Auth.isLogin()){
            KHToast.error(getString(R.string.unlogin));
            finishEx();
            return;
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setFocusable(true);

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh reloads the whole list, and the reply arrives through
                // initInvoiceOrderList, which ends the refresh animation.
                mPresenter.loadInvoiceOrderList(invoiceId);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // 列表一次加载完成，加载更多不做处理
            }
        });
        mPresenter.loadInvoiceOrderList(invoiceId);
    }

    @OnClick(R.id.iv_back)
    public void onBack(){
        finishEx();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared without a reload, so coming back to this screen does not refresh the
        // list.
        if (updateOnResume) {
            updateOnResume = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (RxBus.get().hasRegistered(this)) {
            RxBus.get().unregister(this);
        }
    }

    @Override
    public void initInvoiceOrderList(List<InvoiceInfo> list, boolean isLastPage) {
        // The refresh indicator closes after a 500 ms delay.
        mRefreshLayout.finishRefresh(500);
        mRefreshLayout.setNoMoreData(isLastPage);
        if(list == null) list = new ArrayList();
        // A null list was swapped for an empty one just above, and each call builds a new adapter
        // instead of updating the old one.
        mInvoiceAdapter = new InvoiceOrderAdapter(list);
        mRecyclerView.setAdapter(mInvoiceAdapter);
    }

    @Override
    public void addInvoiceOrderList(List<InvoiceInfo> list, boolean isLastPage) {
        // The load-more indicator is finished for an empty or null page too.
        mRefreshLayout.finishLoadMore();
        if(list != null && list.size() != 0) {
            // The no-more-data state changes only when the page has rows, and appending needs an
            // adapter that initInvoiceOrderList has already built.
            mRefreshLayout.setNoMoreData(isLastPage);
            if(mInvoiceAdapter != null) mInvoiceAdapter.addData(list);
        }
    }
}
