/*
 * Shows one charging order's bill as a refreshable list: it checks the order number, asks the
 * presenter for the order detail, and renders the entries the presenter sends back through
 * showOrder. orderNum and groupName are public so the ARouter syringe can fill them from intent
 * extras, and both the first load and every pull-to-refresh send that same pair to the presenter.
 */
package com.zallavia.charging.record.detail;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.zallavia.charging.R;
import com.zallavia.charging.di.utils.DaggerUtils;
import com.zallavia.charging.entity.BillDetailMulEntity;
import com.zallavia.data.route.RouterMgr;
import com.zallavia.library.base.StatusActivity;
import com.zallavia.utils.tools.KHToast;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import javax.inject.Inject;

public class BillDetailActivity extends StatusActivity<BillDetailPresenter> implements BillDetailContract.View {

    @BindView(R.id.rv_container)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @Inject
    RouterMgr mRouterMgr;
    public String orderNum;
    public String groupName;

    private BillDetailAdapter billDetailAdapter;


    @Override
    protected int getLayoutId() {
        immersive = false;
        isLight = true;
        setStatusBarOfColor(getResources().getColor(R.color.common_bg_gray));
        return R.layout.activity_bill_detail;
    }

    @Override
    protected int getMainViewId() {
        return R.id.rv_container;
    }

    @Override
    protected void initInject() {
        DaggerUtils.getActivityComponent(this).inject(this);
    }

    @Override
    protected void init() {
        super.init();
        // An empty or null order number ends the screen with an error toast (text meaning "order
        // number missing") before any request is made, so the presenter is never called without
        // one.
        if (StringUtils.isEmpty(orderNum)) {
            KHToast.error("订单号缺失");
            finishEx();
            return;
        }
        immersive = false;
        initRefreshView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mPresenter.findOrderDetail(orderNum, groupName);
    }

    @OnClick(R.id.iv_back)
    public void onBack() {
        finishEx();
    }

    private void initRefreshView() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The refresh spinner is closed after a fixed 1000 ms delay, independent of when
                // the reload answers; load-more is disabled below, so only a pull-down starts a
                // request.
                refreshLayout.finishRefresh(1000);
                mPresenter.findOrderDetail(orderNum, groupName);
            }
        });
        mRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void showOrder(List<BillDetailMulEntity> list) {
        // The adapter is created and attached on the first result only; later results, such as
        // from a refresh, replace its data through setNewData.
        if (billDetailAdapter == null) {
            billDetailAdapter = new BillDetailAdapter(list);
            mRecyclerView.setAdapter(billDetailAdapter);
        } else {
            billDetailAdapter.setNewData(list);
        }
    }
}
