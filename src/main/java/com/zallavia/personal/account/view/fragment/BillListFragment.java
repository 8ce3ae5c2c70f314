/*
 * Shows one list of bill records for the type passed in its arguments, with pull-to-refresh and
 * load-more. Each fetch goes through the injected BillPresenter's billDetail with that type and a
 * flag that is true only for load-more. The presenter answers through showBillList, which fills or
 * refreshes the list and tells the refresh layout whether more can load. The type is read once, in
 * init, from the arguments Bundle, so setArguments must be called before the fragment starts.
 */
package com.zallavia.personal.account.view.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zallavia.data.di.component.DaggerAppComponent;
import com.zallavia.data.di.module.AppModule;
import com.zallavia.data.di.module.HttpModule;
import com.zallavia.data.http.entity.Bill;
import com.zallavia.library.base.StatusFragment;
import com.zallavia.library.common.APP;
import com.zallavia.personal.R;
import com.zallavia.personal.R2;
import com.zallavia.personal.account.adapter.BillListAdapter;
import com.zallavia.personal.account.contract.BillContract;
import com.zallavia.personal.account.present.BillPresenter;
import com.zallavia.personal.di.component.DaggerFragmentComponent;
import com.zallavia.personal.di.module.FragmentModule;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class BillListFragment extends StatusFragment<BillPresenter> implements BillContract.View {

    @BindView(R2.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R2.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    private BillListAdapter mAdapter;
    private Bundle arguments;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bill_list;
    }

    @Override
    protected int getMainViewId() {
        return R.id.refresh_layout;
    }

    @Override
    public void showBillList(List<Bill> list, boolean hasMore) {
        // Negated because the layout takes a no-more flag: hasMore false turns further load-more
        // off.
        mRefreshLayout.setNoMoreData(!hasMore);
        // The adapter is built on the first result and reused after that; each later call hands it
        // the full list to show, and nothing is appended here.
        if (mAdapter == null) {
            mAdapter = new BillListAdapter(list);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.setNewData(list);
        }
    }

    @Override
    protected void initInject() {
        // Builds a fresh app-level component with the application and HTTP modules, then the
        // fragment component around it, and injects this fragment.
        DaggerFragmentComponent.builder()
                .appComponent(DaggerAppComponent.builder()
                        .appModule(new AppModule(APP.getInstance()))
                        .httpModule(new HttpModule())
                        .build())
                .fragmentModule(new FragmentModule(this))
                .build().inject(this);
    }

    @Override
    protected void init() {
        arguments = getArguments();
        update();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //延迟1s关闭刷新
                refreshLayout.finishRefresh(1000);
                update();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                layout.finishLoadMore(1000);//延迟1s关闭加载
                // Load-more passes true with the same default as update, so a missing type key
                // falls back to "0".
                mPresenter.billDetail(arguments.getString("type", "0"), true);
            }
        });
    }

    @Override
    protected void reTry() {
        update();
    }

    /**
     * Shared by init, pull-to-refresh and reTry; false is the flag used for every fetch that is
     * not a load-more.
     */
    private void update() {
        mPresenter.billDetail(arguments.getString("type", "0"), false);
    }

}
