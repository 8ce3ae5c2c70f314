/*
 * Shows a merchant's invoiceable orders in a paged list and lets the user pick single orders, all
 * loaded rows, or every order the server counts, then opens the invoice details screen with the
 * summed amounts. Startup loads operators, and the first becomes the default merchant. That
 * triggers a refresh whose presenter callbacks rebuild the adapter, fill the server totals and
 * append later pages. The flags hasChargeAmount and hasServiceAmount come from the chosen operator
 * and decide which amount each order adds to every sum. The two select-all boxes share one
 * listener and uncheck each other, so their handlers run nested and the order of their steps
 * matters.
 */
package com.zallavia.personal.invoice.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.roundview.RoundTextView;
import com.zallavia.data.auth.Auth;
import com.zallavia.data.http.entity.InvoiceAllData;
import com.zallavia.data.http.entity.InvoiceInfo;
import com.zallavia.data.http.entity.OperatorInfo;
import com.zallavia.data.route.RouterMgr;
import com.zallavia.library.base.StatusActivity;
import com.zallavia.library.common.Constants;
import com.zallavia.library.widget.SpinerPopMenuView.AbstractSpinerAdapter;
import com.zallavia.library.widget.SpinerPopMenuView.SpinerPopMenuView;
import com.zallavia.personal.R;
import com.zallavia.personal.R2;
import com.zallavia.personal.di.DaggerUtils;
import com.zallavia.personal.invoice.adapter.InvoiceAdapter;
import com.zallavia.personal.invoice.contract.InvoiceControlContract;
import com.zallavia.personal.invoice.dialog.ExplainDialog;
import com.zallavia.personal.invoice.present.InvoiceControlPresenter;
import com.zallavia.utils.tools.KHDataUtils;
import com.zallavia.utils.tools.KHToast;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Acts as the view in the invoice contract and as the single checked-change listener for both
 * select-all boxes.
 */
public class InvoiceControlActivity extends StatusActivity<InvoiceControlPresenter> implements InvoiceControlContract.View, CompoundButton.OnCheckedChangeListener {

    @BindView(R2.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R2.id.checkbox_allChoose)
    CheckBox mAllChoose;
    @BindView(R2.id.checkbox_allOrderChoose)
    CheckBox mAllOrderChoose;
    //显示共计多少，单笔订单的金额
    @BindView(R2.id.tv_order_sum)
    TextView mTvOrderSum;
    /**
     * Filled by the Dagger call in initInject and used to open the history and details screens.
     */
    @Inject
    RouterMgr mRouterMgr;
    @BindView(R2.id.btn_submit)
    RoundTextView mBtnSubmit;
    @BindView(R2.id.btn_operator)
    Button mBtnOperator;
    /**
     * A new adapter is built on each full list load, so it is null until the first load arrives;
     * the select-all handlers check for null and show a toast instead.
     */
    InvoiceAdapter mInvoiceAdapter;

    /**
     * True while the every-order box is checked; submit then uses the server totals and sends
     * "all" in place of order numbers.
     */
    Boolean allchoose = false;
    /**
     * Both flags start true and are replaced from the chosen operator: charge when getSpbm1 is
     * non-empty, service when getSpbm2 is non-empty. Both true sums getMoney, one true sums only
     * that amount, and neither adds nothing although orders are still counted.
     */
    Boolean hasChargeAmount = true;
    Boolean hasServiceAmount = true;
    /**
     * Always prints two decimals, so 12.5 becomes "12.50".
     */
    DecimalFormat df2 = new DecimalFormat("0.00");
    String merchantId;
    String merchantName;
    ExplainDialog explainDialog;
    /**
     * Time of the last accepted submit tap, used to ignore quick repeats.
     */
    long touchTime = 0;
    /**
     * Index of the chosen operator, passed to the spinner so it marks the current entry.
     */
    int OperatorSelIndex = 0;
    SpinerPopMenuView Operatorspiner;
    List<String> OperatorList;
    /**
     * Order count reported by the server with each full load; it can exceed the rows loaded so
     * far.
     */
    int totalCounts;
    /**
     * Server totals set in initInvoiceAllData; they are used only in every-order mode.
     */
    BigDecimal totalElecMoney = BigDecimal.ZERO;
    BigDecimal totalMoney = BigDecimal.ZERO;
    BigDecimal totalServiceMoney = BigDecimal.ZERO;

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
        // The base-class status bar flags and color are set here, before the layout id is
        // returned.
        immersive = false;
        isLight = true;
        setStatusBarOfColor(getResources().getColor(R.color.common_bg_white));
        return R.layout.activity_invoice;
    }

    @Override
    protected void reTry() {
        super.reTry();
        // Unchecking the boxes runs onCheckedChanged, which clears the adapter selection when a
        // list exists; the reload then matches refresh but shows a waiting indicator.
        mAllChoose.setChecked(false);
        mAllOrderChoose.setChecked(false);
        if (Auth.isLogin()
                && Auth.getUser() != null
                && Auth.getUser().getId() != null) {
            startWaiting("刷新中");
            mPresenter.loadInvoiceOrderList(Auth.getUser().getId() + "", merchantId, "0");
        }
    }

    @Override
    protected void init() {
        super.init();
        ARouter.getInstance().inject(this);
        immersive = false;
        // Without a login the screen shows an error and closes, returning before any listener or
        // load is set up.
        if (Auth.isLogin()) {

        } else {
            KHToast.error(getString(R.string.unlogin));
            finishEx();
            return;
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setFocusable(true);
        // Both a pull and autoRefresh go through this listener into refresh.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refresh();
            }
        });


        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                if (Auth.isLogin()
                        && Auth.getUser() != null
                        && Auth.getUser().getId() != null) {
                    // Pages from this call come back through addInvoiceOrderList rather than
                    // initInvoiceOrderList.
                    mPresenter.loadMoreInvoiceOrderList(Auth.getUser().getId() + "", merchantId, "0");
                }
            }
        });

        initExplainDialog();

        // Starts the load chain: initOperatorSpiner sets merchantId and calls autoRefresh, so no
        // order list is requested before a merchant exists.
        mPresenter.loadOperators();

        mAllChoose.setOnCheckedChangeListener(this);
        mAllOrderChoose.setOnCheckedChangeListener(this);

        //默认未选择订单的时候不允许提交
        setCommitBtnEnable(false);
    }

    /**
     * Disables submit, unchecks both boxes and reloads the first list for the current merchantId.
     */
    private void refresh(){
        setCommitBtnEnable(false);
        mAllChoose.setChecked(false);
        mAllOrderChoose.setChecked(false);
        if (Auth.isLogin()
                && Auth.getUser() != null
                && Auth.getUser().getId() != null) {
            mPresenter.loadInvoiceOrderList(Auth.getUser().getId() + "", merchantId, "0");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == 17) {
            // Reloads only when the result is OK and the returned intent carries isEdit true;
            // autoRefresh reaches refresh through the refresh listener.
            if (resultCode == Activity.RESULT_OK) {
                if (intent.getBooleanExtra("isEdit", false)) {
                    if (mRefreshLayout != null && mPresenter != null) {
                        mRefreshLayout.autoRefresh();
                    }
                }
            }
        }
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

    //开票说明
    @OnClick(R2.id.tv_invoice_explain)
    public void explainDialog(View view) {
        explainDialog.show();
    }

    //开票历史
    @OnClick(R2.id.tv_history)
    public void toInvoiceHistory(View view) {
        mRouterMgr.opentoInvoiceHistory();
    }

    @OnClick(R2.id.tv_go_back)
    public void onBack() {
        finishEx();
    }

    //提交
    @OnClick(R2.id.btn_submit)
    public void toSubmit(View view) {
        // Taps closer together than Constants.MIN_CLICK_INTERVAL milliseconds to the last accepted
        // tap are ignored.
        if (System.currentTimeMillis() - touchTime < Constants.MIN_CLICK_INTERVAL)
            return;
        touchTime = System.currentTimeMillis();
        // With no checked rows an error toast is shown and nothing is opened.
        if (mInvoiceAdapter.getCheckItem().size() > 0) {
            BigDecimal money = BigDecimal.ZERO;
            BigDecimal elecMoney = BigDecimal.ZERO;
            BigDecimal serviceMoney = BigDecimal.ZERO;
            String groupId = "";
            String groupName = "";
            StringBuffer stringBuffer = new StringBuffer();
            for (InvoiceInfo info : mInvoiceAdapter.getCheckItem()) {
                // In service-only mode serviceMoney tracks the running total and elecMoney stays
                // zero; charge-only mode is the reverse.
                if (hasServiceAmount && hasChargeAmount) {
                    money = money.add(info.getMoney());
                    serviceMoney = serviceMoney.add(info.getServiceAmount());
                    elecMoney = elecMoney.add(info.getChargeAmount());
                } else if (hasServiceAmount) {
                    money = money.add(info.getServiceAmount());
                    serviceMoney = money;
                } else if (hasChargeAmount) {
                    money = money.add(info.getChargeAmount());
                    elecMoney = money;
                }
                // The group id and name sent on are those of the last checked row.
                groupId = info.getGroupId();
                groupName = info.getGroupName();
                stringBuffer.append(info.getOrderNum())
                        .append(",");
            }
            // Drops the trailing comma, so orders A and B give "A,B," and then "A,B".
            if (stringBuffer.length() > 0) {
                stringBuffer.deleteCharAt(stringBuffer.length() - 1);
            }
            // Every-order mode replaces the sums with the server totals and the order list with
            // "all", since most orders may not be loaded.
            if (allchoose) {
                if (hasServiceAmount && hasChargeAmount) {
                    money = totalMoney;
                    serviceMoney = totalServiceMoney;
                    elecMoney = totalElecMoney;
                } else if (hasServiceAmount) {
                    money = totalServiceMoney;
                    serviceMoney = money;
                } else if (hasChargeAmount) {
                    money = totalElecMoney;
                    elecMoney = money;
                }
                stringBuffer = new StringBuffer("all");
            }
            mRouterMgr.opentoInvoiceDetails(df2.format(money) + "", df2.format(elecMoney) + "",
                    df2.format(serviceMoney) + "", merchantName, merchantId,
                    groupId, groupName, stringBuffer.toString());

        } else {
            KHToast.error("至少选择一个订单");
        }

    }

    /**
     * Same steps as the mAllChoose branch of onCheckedChanged. If setAllChoose returns false, only
     * the tip is shown and the summary and button stay unchanged.
     */
    public void onAllChooseSelected(CompoundButton compoundButton, boolean isAllChooseSelected) {
        if (isAllChooseSelected)
            mAllOrderChoose.setChecked(false);
        if (mInvoiceAdapter != null) {
            if (!mInvoiceAdapter.setAllChoose(isAllChooseSelected)) {
                showTipDialog(3, "全选失败，列表中包含不同站点的订单");
            } else {
                BigDecimal money = BigDecimal.ZERO;
                int orderSum = 0;
                for (InvoiceInfo info : mInvoiceAdapter.getCheckItem()) {
                    if (hasServiceAmount && hasChargeAmount) {
                        money = money.add(info.getMoney());
                    } else if (hasServiceAmount) {
                        money = money.add(info.getServiceAmount());
                    } else if (hasChargeAmount) {
                        money = money.add(info.getChargeAmount());
                    }
                    orderSum++;
                }

                if (isAllChooseSelected) {
                    mTvOrderSum.setText(orderSum + " 笔订单，共 " + df2.format(money) + " 元");
                } else {
                    mTvOrderSum.setText("0 笔订单，共 0.00 元");
                }
                setCommitBtnEnable(isAllChooseSelected);
            }
        } else {
            KHToast.info("列表为空");
        }
    }

    /**
     * Sets the enabled state and switches the rounded background between the normal and disabled
     * red through the view's delegate.
     */
    private void setCommitBtnEnable(boolean isEnable) {
        mBtnSubmit.setEnabled(isEnable);
        mBtnSubmit.getDelegate().setBackgroundColor(
                mContext.getResources().getColor(isEnable ?
                        R.color.btn_color_red_normal : R.color.btn_color_red_disabled));
    }

    /**
     * Same steps as the mAllOrderChoose branch of onCheckedChanged; the summary is written before
     * setAllChoose, so it already shows the new totals even if that call fails.
     */
    public void onAllOrderChooseSelected(CompoundButton compoundButton, boolean ischecked) {
        allchoose = ischecked;
        if (ischecked) {
            mAllChoose.setChecked(false);
        }
        if (mInvoiceAdapter != null) {
            if (ischecked) {
                if (mInvoiceAdapter.getItemCount() > 0)
                    mTvOrderSum.setText(totalCounts + " 笔订单，共 " + df2.format(totalMoney) + " 元");
                else {
                    mTvOrderSum.setText("0 笔订单，共 0.00 元");
                }
            } else {
                mTvOrderSum.setText("0 笔订单，共 0.00 元");
            }
            if (!mInvoiceAdapter.setAllChoose(ischecked)) {
                showTipDialog(3, "全选失败，列表中包含不同站点的订单");
            } else {
                setCommitBtnEnable(ischecked);
            }
        } else {
            KHToast.warning("列表为空");
        }
    }

    @OnClick(R2.id.btn_operator)
    public void showOperator(View v) {
        // The spinner exists only after initOperatorSpiner received at least one operator, so
        // earlier taps do nothing. The arrow turns up here and back down in the dismiss listener.
        if (Operatorspiner != null) {
            mBtnOperator.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(R.drawable.ic_arrow_up), null, null, null);
            Operatorspiner.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            Operatorspiner.refreshData(OperatorList, null, OperatorSelIndex, 0);
            Operatorspiner.showAsDropDown(v);
        }
    }

    void initExplainDialog() {
        // Built once in init; its button cancels it, and touches outside do not.
        explainDialog = new ExplainDialog(this, new ExplainDialog.ViewClickClickListener() {
            @Override
            public void onViewClickListener(View view) {
                explainDialog.cancel();
            }
        }, "开票说明", getResources().getString(R.string.invoice_explain_context));
        explainDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void initOperatorSpiner(List<OperatorInfo> Operators) {
        // An empty or null operator list closes the screen.
        if (Operators == null || Operators.size() == 0) {
            finishEx();
            return;
        }
        OperatorList = new ArrayList<>();
        for (OperatorInfo info : Operators) {
            // While the button text is blank, this operator becomes the default merchant and
            // autoRefresh loads its orders; once the name is set, later operators only go into the
            // list.
            if (mBtnOperator.getText().toString().equals("")) {
                merchantId = info.getTenantId();
                merchantName = info.getTenantName();
                hasChargeAmount = !KHDataUtils.isEmpty(info.getSpbm1());
                hasServiceAmount = !KHDataUtils.isEmpty(info.getSpbm2());
                mBtnOperator.setText(info.getTenantName());
                mRefreshLayout.autoRefresh();
            }
            OperatorList.add(info.getTenantName());
        }
        // Names are added in the order of Operators, so the spinner's pos indexes Operators
        // directly.
        Operatorspiner = new SpinerPopMenuView(this, OperatorList, null);
        Operatorspiner.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mBtnOperator.setCompoundDrawablesWithIntrinsicBounds(
                        getResources().getDrawable(R.drawable.ic_arrow_down), null, null, null);
            }
        });

        Operatorspiner.setItemListener(new AbstractSpinerAdapter.IOnItem2SelectListener() {
            @Override
            public void onItemClick(int pos, int subPos) {
                // Switches merchant and amount flags, warns when service amounts are off, unchecks
                // both boxes and reloads the list for the new merchant.
                OperatorSelIndex = pos;
                merchantId = Operators.get(pos).getTenantId();
                merchantName = Operators.get(pos).getTenantName();
                hasChargeAmount = !KHDataUtils.isEmpty(Operators.get(pos).getSpbm1());
                hasServiceAmount = !KHDataUtils.isEmpty(Operators.get(pos).getSpbm2());
                if (!hasServiceAmount) {
                    showTipDialog("当前商户仅电费支持开发票");
                }
                mAllChoose.setChecked(false);
                mAllOrderChoose.setChecked(false);
                mBtnOperator.setText(merchantName);
                refresh();
            }
        });
    }


    @Override
    public void initInvoiceAllData(InvoiceAllData allData) {
        // Totals reset to zero first, so null data leaves them at zero. totalMoney follows the
        // current mode and stays zero when neither flag is set.
        totalElecMoney = BigDecimal.ZERO;
        totalMoney = BigDecimal.ZERO;
        totalServiceMoney = BigDecimal.ZERO;
        if (allData != null) {
            totalElecMoney = allData.getTotalElecMoney();
            totalServiceMoney = allData.getTotalServiceMoney();
            if (hasChargeAmount && hasServiceAmount) {
                totalMoney = allData.getTotalMoney();
            } else if (hasChargeAmount) {
                totalMoney = allData.getTotalElecMoney();
            } else if (hasServiceAmount) {
                totalMoney = allData.getTotalServiceMoney();
            }
        }

    }

    @Override
    public void initInvoiceOrderList(List<InvoiceInfo> infoList, boolean isNoMoreData, int totalSize) {
        // Each full load records the server count, resets the summary and replaces the adapter, so
        // any earlier selection is discarded.
        totalCounts = totalSize;
        mRefreshLayout.finishRefresh();
        mRefreshLayout.setNoMoreData(isNoMoreData);
        if (infoList == null)
            infoList = new ArrayList<>();

        mTvOrderSum.setText("0 笔订单，共 0.00 元");
        // The adapter gets the current flags.
        mInvoiceAdapter = new InvoiceAdapter(infoList, hasChargeAmount, hasServiceAmount);
        // A row tap goes through selected; a child click is handled only for the tv_invoice_id
        // view.
        mInvoiceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                clickAdapter(adapter, view, position, true);
            }
        });
        mInvoiceAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_invoice_id) {
                    clickAdapter(adapter, view, position, false);
                }
            }
        });
        mRecyclerView.setAdapter(mInvoiceAdapter);
    }

    /**
     * Recomputes the submit button, both select-all boxes and the summary after one row changes.
     */
    private void clickAdapter(BaseQuickAdapter adapter, View view, int position, boolean isFullView) {
        if (isFullView)
            mInvoiceAdapter.selected(position);
        // The checkbox callback passes its new state (1/0) as position; a row tap passes the row.
        boolean unchecked = isFullView ? !mInvoiceAdapter.getItem(position).getCheck() : position == 0;
        // Submit is enabled whenever at least one row is checked.
        setCommitBtnEnable(mInvoiceAdapter.getCheckItem().size() > 0);
        // The listener is detached so this uncheck does not run onCheckedChanged, whose
        // setAllChoose(false) would wipe the selection just made. A manual change also leaves
        // every-order mode.
        mAllOrderChoose.setOnCheckedChangeListener(null);
        mAllOrderChoose.setChecked(false);
        allchoose = false;
        // Unchecks select-all without its listener when a row was deselected, so the other checked
        // rows keep their state.
        if (unchecked && mAllChoose.isChecked()) {
            mAllChoose.setOnCheckedChangeListener(null);
            mAllChoose.setChecked(false);
            mAllChoose.setOnCheckedChangeListener(this);
        }
        if (unchecked && mAllOrderChoose.isChecked()) {
            mAllOrderChoose.setOnCheckedChangeListener(null);
            mAllOrderChoose.setChecked(false);
            mAllOrderChoose.setOnCheckedChangeListener(this);
        }
        if (!mAllOrderChoose.isChecked()) {
            // Sums the checked rows by the same mode rules used elsewhere.
            BigDecimal money = BigDecimal.ZERO;
            int orderSum = 0;
            for (InvoiceInfo info : mInvoiceAdapter.getCheckItem()) {
                if (hasServiceAmount && hasChargeAmount) {
                    money = money.add(info.getMoney());
                } else if (hasServiceAmount) {
                    money = money.add(info.getServiceAmount());
                } else if (hasChargeAmount) {
                    money = money.add(info.getChargeAmount());
                }
                orderSum++;
            }

            // Walks the rows in order and stops at the first unchecked one; with 3 rows all
            // checked the counter reaches 3 and the flag turns true, and an empty list leaves it
            // false.
            boolean isAllChecked = false;
            int errTime = 0;
            for (InvoiceInfo info : mInvoiceAdapter.getData()) {
                errTime++;
                if (info.getCheck()) {
                    if (errTime == mInvoiceAdapter.getData().size())
                        isAllChecked = true;
                } else {
                    break;
                }
            }
            // The listener is attached here, so a change from false to true runs onCheckedChanged,
            // which selects every row through setAllChoose(true); the next line then writes the
            // summary.
            mAllChoose.setChecked(isAllChecked);
            mTvOrderSum.setText(orderSum + " 笔订单，共 " + df2.format(money) + " 元");
        } else {
            BigDecimal money = BigDecimal.ZERO;
            int orderSum = 0;
            for (InvoiceInfo info : mInvoiceAdapter.getData()) {
                if (!info.getCheck()) {
                    if (hasServiceAmount && hasChargeAmount) {
                        money = money.add(info.getMoney());
                    } else if (hasServiceAmount) {
                        money = money.add(info.getServiceAmount());
                    } else if (hasChargeAmount) {
                        money = money.add(info.getChargeAmount());
                    }
                    orderSum++;
                }
            }
            mTvOrderSum.setText((totalCounts - orderSum) + " 笔订单，共 " + df2.format(totalMoney.subtract(money)) + " 元");
        }
        // Reattaches the listener detached at the start.
        mAllOrderChoose.setOnCheckedChangeListener(this);
    }

    @Override
    public void addInvoiceOrderList(List<InvoiceInfo> orderList, boolean isNoMoreData) {
        // The load-more indicator always stops, even for an empty page; the no-more-data state is
        // updated only when rows arrive.
        mRefreshLayout.finishLoadMore();
        if (orderList != null && orderList.size() != 0) {
            mRefreshLayout.setNoMoreData(isNoMoreData);
            if (mInvoiceAdapter != null)
                mInvoiceAdapter.addData(orderList);
            // In every-order mode the selection is applied again so the appended rows are checked
            // too.
            if (allchoose)
                mInvoiceAdapter.setAllChoose(allchoose);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChooseSelected) {
        if (compoundButton == mAllChoose) {
            // Checking this box unchecks the other one first. If that box was checked, its nested
            // run clears the selection and zeroes the summary, and then setAllChoose here selects
            // all rows again.
            if (isChooseSelected)
                mAllOrderChoose.setChecked(false);
            if (mInvoiceAdapter != null) {
                if (!mInvoiceAdapter.setAllChoose(isChooseSelected)) {
                    showTipDialog(3, "全选失败，列表中包含不同站点的订单");
                } else {
                    BigDecimal money = BigDecimal.ZERO;
                    int orderSum = 0;
                    // Counts and sums the rows the adapter reports as checked after select-all.
                    for (InvoiceInfo info : mInvoiceAdapter.getCheckItem()) {
                        if (hasServiceAmount && hasChargeAmount) {
                            money = money.add(info.getMoney());
                        } else if (hasServiceAmount) {
                            money = money.add(info.getServiceAmount());
                        } else if (hasChargeAmount) {
                            money = money.add(info.getChargeAmount());
                        }
                        orderSum++;
                    }
                    if (isChooseSelected) {
                        mTvOrderSum.setText(orderSum + " 笔订单，共 " + df2.format(money) + " 元");
                    } else {
                        mTvOrderSum.setText("0 笔订单，共 0.00 元");
                    }
                    setCommitBtnEnable(isChooseSelected);
                }
            } else {
                KHToast.info("列表为空");
            }
        } else if (compoundButton == mAllOrderChoose) {
            // The flag is set before mAllChoose is unchecked. The nested run for mAllChoose clears
            // the rows, zeroes the summary and disables submit, and then this branch writes the
            // totals and selects all rows.
            allchoose = isChooseSelected;
            if (isChooseSelected)
                mAllChoose.setChecked(false);
            if (mInvoiceAdapter != null) {
                if (isChooseSelected) {
                    // Shows the server figures, not the loaded rows: 20 loaded of 55 orders with
                    // totalMoney 300 shows 55 orders and 300.00.
                    if (mInvoiceAdapter.getItemCount() > 0)
                        mTvOrderSum.setText(totalCounts + " 笔订单，共 " + df2.format(totalMoney) + " 元");
                    else {
                        mTvOrderSum.setText("0 笔订单，共 0.00 元");
                    }
                } else {
                    mTvOrderSum.setText("0 笔订单，共 0.00 元");
                }
                // A false result only shows the tip, and the submit button keeps its prior state.
                if (!mInvoiceAdapter.setAllChoose(isChooseSelected)) {
                    showTipDialog(3, "全选失败，列表中包含不同站点的订单");
                } else {
                    setCommitBtnEnable(isChooseSelected);
                }
            } else {
                KHToast.warning("列表为空");
            }
        }
    }
}
