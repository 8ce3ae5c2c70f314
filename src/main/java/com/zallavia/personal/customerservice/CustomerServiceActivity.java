/*
 * Shows a list of customer service merchants and lets the user phone one. init rejects logged-out
 * users, then sets up the list and starts a refresh whose listener asks the presenter to load
 * merchants. The presenter answers through initCustomerServiceList, which falls back to two
 * built-in demo entries when nothing arrives, binds a new adapter and routes item taps to toCall.
 * toCall asks for confirmation in a dialog, then requests the phone-call permission, and dials
 * only if it is granted.
 */
package com.zallavia.personal.customerservice;

import android.Manifest;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zallavia.data.auth.Auth;
import com.zallavia.data.http.entity.Merchant;
import com.zallavia.data.route.RouterMgr;
import com.zallavia.library.base.StatusActivity;
import com.zallavia.library.widget.dialog.Builder;
import com.zallavia.library.widget.dialog.SimpleDialog;
import com.zallavia.personal.R;
import com.zallavia.personal.R2;
import com.zallavia.personal.di.DaggerUtils;
import com.zallavia.ui.round.KHRoundTextView;
import com.zallavia.utils.tools.KHDeviceUtils;
import com.zallavia.utils.tools.KHDisplayUtils;
import com.zallavia.utils.tools.KHToast;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class CustomerServiceActivity extends StatusActivity<CustomerServicePresenter> implements CustomerServiceContract.View {

    @BindView(R2.id.recyclerview)
    RecyclerView mRecyclerView;

    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;


    /**
     * Replaced by a new instance on every list load.
     */
    CustomerServiceAdapter mCustomerServiceAdapter;

    /**
     * Filled in by the injector when initInject runs.
     */
    @Inject
    RouterMgr mRouterMgr;

    /**
     * Created in init and used by the confirm action to request the phone-call permission.
     */
    private RxPermissions rxPermissions;

    @Override
    protected int getMainViewId() {
        return R.id.recyclerview;
    }

    @Override
    protected void initInject() {
        // Runs the component's injection, which sets mRouterMgr and the members declared in the
        // base activity.
        DaggerUtils.getActivityComponent(this).inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_service;
    }

    @OnClick(R2.id.btn_back)
    public void onBack() {
        finishEx();
    }

    @Override
    protected void init() {
        super.init();

        ARouter.getInstance().inject(this);
        rxPermissions = new RxPermissions(this);
        immersive = false;

        // finishEx does not return from init, so init returns here to skip the set-up below and the
        // auto-refresh for a logged-out user.
        if (!Auth.isLogin()) {
            KHToast.error(getString(R.string.unlogin));
            finishEx();
            return;
        }


        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setFocusable(true);

        // Each refresh reloads the whole list, passing an empty string as the argument.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.loadCustomerServiceList("");
            }
        });
        // Starts a refresh immediately, which fires the listener above and performs the first
        // load.
        mRefreshLayout.autoRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only clears the inherited flag; nothing is reloaded here.
        if (updateOnResume) {
            updateOnResume = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * The presenter calls this with the server list on success and with null on failure. Null or
     * empty input is replaced by two demo merchants, so the list is never empty after this point.
     */
    @Override
    public void initCustomerServiceList(List<Merchant> items) {

        // 无数据时显示默认客服信息
        if (items == null || items.size() == 0) {
            items = new ArrayList<>();
            Merchant merchant = new Merchant();
            merchant.setTenantName("演示客服中心");
            merchant.setAddress("演示城演示路1号");
            merchant.setTelphone("4000000000");
            items.add(0,merchant);
            Merchant merchant1 = new Merchant();
            merchant1.setTenantName("蓝牙家庭版运营商");
            merchant1.setAddress("演示城演示路1号");
            merchant1.setTelphone("4000000000");
            items.add(1,merchant1);
        }

        // Ends the refresh animation after a 500 ms delay.
        mRefreshLayout.finishRefresh(500);
        if (items == null) {
            items = new ArrayList<>();
        }
        mCustomerServiceAdapter = new CustomerServiceAdapter(items);
        mRecyclerView.setAdapter(mCustomerServiceAdapter);
        // An effectively final copy is needed because items may be reassigned above, and the click
        // listener captures the list.
        List<Merchant> finalItems = items;
        mCustomerServiceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the same list the adapter was built from.
                Merchant merchant = finalItems.get(position);
                if (merchant.getTelphone() == null || merchant.getTelphone().equals("")) {
                    showAlert(getString(R.string.dialog_title_warm_prompt), getString(R.string.tip_telphone_null));
                } else {
                    toCall(merchant.getTelphone());
                }

            }
        });
        // Marks that no further pages exist, since the whole list arrives in one call.
        mRefreshLayout.finishLoadMoreWithNoMoreData();
    }

    /**
     * A null or empty number shows a warning instead of the dialog. telPhone is captured by the
     * dialog callbacks below.
     */
    void toCall(String telPhone) {
        if (telPhone == null || telPhone.equals("")) {
            showAlert(getString(R.string.dialog_title_warm_prompt), getString(R.string.tip_telphone_null));
            return;
        }
        // The dialog body shows the service label and the number. The first action cancels and the
        // second confirms. The back key is disabled, so only these two actions close the dialog.
        new Builder(this, new Builder.TextContent() {
            @Override
            public void onTextContent(KHRoundTextView khRoundTextView) {
                khRoundTextView.setText(getString(R.string.customer_service) + ":" + telPhone);
            }
        }).addAction(new Builder.Action() {
            @Override
            public void setContent(TextView textView) {
                textView.setText(getString(R.string.cancle));
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                // getDimension returns pixels, which are converted to dp before being passed to
                // setTextSize.
                textView.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
            }

            @Override
            public void onClick(SimpleDialog simpleDialog) {
                simpleDialog.dismiss();
            }
        }).addAction(new Builder.Action() {
            @Override
            public void setContent(TextView textView) {
                textView.setText(getString(R.string.submit));
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                textView.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
            }

            @Override
            public void onClick(SimpleDialog simpleDialog) {
                // Dismisses the dialog first, then asks for CALL_PHONE. Dialing happens only if
                // the permission is granted; otherwise an error toast appears.
                simpleDialog.dismiss();
                // 申请拨打电话权限
                rxPermissions.request(Manifest.permission.CALL_PHONE).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            KHDeviceUtils.callPhone(CustomerServiceActivity.this, telPhone);
                        } else {
                            KHToast.error(getString(R.string.tip_call_nopermission));
                        }
                    }
                });
            }
        }).setTitle(getString(R.string.dialog_title_warm_prompt))
                .setEnableBackKey(false)
                .build().show();
    }

}
