/*
 * Shows bill statistics as a list. init asks the presenter for billStatistics, and each
 * pull-to-refresh or retry asks again. The presenter answers through billStatistics(List). The
 * first answer builds the adapter, adds a bill header and attaches it to the RecyclerView; later
 * answers only replace the adapter's data. The refresh spinner closes on a fixed delay rather than
 * when data arrives, and the load-more footer reports no more data. The totals callback
 * statisticsData does nothing in this list view.
 */
package com.zallavia.personal.account.view.fragment;

import android.view.LayoutInflater;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zallavia.data.di.component.DaggerAppComponent;
import com.zallavia.data.di.module.AppModule;
import com.zallavia.data.di.module.HttpModule;
import com.zallavia.library.base.StatusFragment;
import com.zallavia.library.common.APP;
import com.zallavia.personal.R;
import com.zallavia.personal.R2;
import com.zallavia.personal.account.adapter.StatisticsListAdapter;
import com.zallavia.personal.account.contract.StatisticsContract;
import com.zallavia.personal.account.present.StatisticsPresenter;
import com.zallavia.personal.di.component.DaggerFragmentComponent;
import com.zallavia.personal.di.module.FragmentModule;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class StatisticsListFragment extends StatusFragment<StatisticsPresenter>
    implements StatisticsContract.View {
    @BindView(R2.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R2.id.rv_statistics_list)
    RecyclerView mRecyclerView;

    private StatisticsListAdapter mAdapter;
    private boolean mIsRefreshing = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_statistics_list;
    }

    @Override
    protected void initInject() {
        // Builds a new app component, with its own AppModule and HttpModule, on every call. It
        // then injects this fragment through a fragment component, which supplies the presenter
        // used in init and reTry.
        DaggerFragmentComponent.builder()
            .appComponent(DaggerAppComponent.builder().appModule(new AppModule(APP.getInstance()))
                .httpModule(new HttpModule()).build())
            .fragmentModule(new FragmentModule(this))
            .build()
            .inject(this);
    }

    @Override
    protected int getMainViewId() {
        // The refresh layout is the view reported to the base fragment as the main content.
        return R.id.refresh_layout;
    }

    @Override
    protected void init() {
        super.init();
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The spinner is dismissed after 1000 ms whether or not the reload triggered on
                // the next line has finished.
                refreshLayout.finishRefresh(1000);
                reTry();
            }
        });
        // The list arrives in one piece, so paging is marked as exhausted from the start.
        mRefreshLayout.setNoMoreData(true);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Both the first load and every retry pass null as the request argument.
        mPresenter.billStatistics(null);
    }

    @Override
    protected void reTry() {
        mPresenter.billStatistics(null);
    }

    @Override
    public void billStatistics(List<MultiItemEntity> data) {
        // Creating the adapter only once keeps a single header. Later results swap the rows under
        // the existing adapter and header.
        if(mAdapter == null){
            mAdapter = new StatisticsListAdapter(data);
            mAdapter.removeAllHeaderView();
            // The header is inflated without a parent, so layout params declared on its root
            // element are not applied.
            mAdapter.addHeaderView(LayoutInflater.from(getContext()).inflate(R.layout.item_bill_header, null));
            mRecyclerView.setAdapter(mAdapter);
        }else {
            mAdapter.setNewData(data);
        }
    }

    @Override
    public void statisticsData(String awpn, String swpn, String chrg_tms, String tms) {
        // This view shows no totals, so the contract callback is left empty.
        ;
    }
}
