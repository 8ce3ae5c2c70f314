/*
 * Shows a pull-to-refresh, paged list of refund records that can be filtered by status. init
 * checks login, sets up the list and the refresh and load-more listeners, then calls
 * selectStatus(-1), which colours the filter tabs and asks the presenter to load that status. The
 * presenter answers through showRecords, loadMoreAble and the status callbacks, and showRecords
 * builds the adapter on first use. Tapping a record's status badge can open a dialog that cancels
 * that refund through the presenter.
 */
package com.zallavia.personal.refund.RefundRecord;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.roundview.RoundTextView;
import com.hwangjr.rxbus.RxBus;
import com.zallavia.data.auth.Auth;
import com.zallavia.data.http.entity.RefundRecord;
import com.zallavia.data.route.RouterMgr;
import com.zallavia.library.base.StatusActivity;
import com.zallavia.library.widget.dialog.Builder;
import com.zallavia.library.widget.dialog.SimpleDialog;
import com.zallavia.personal.R;
import com.zallavia.personal.R2;
import com.zallavia.personal.di.DaggerUtils;
import com.zallavia.ui.round.KHRoundTextView;
import com.zallavia.utils.tools.KHDisplayUtils;
import com.zallavia.utils.tools.KHToast;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import javax.inject.Inject;

public class RefundRecordActivity extends StatusActivity<RefundRecordPresenter> implements RefundRecordContract.View {

    @BindView(R2.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R2.id.rl_refund_list)
    RecyclerView mRecyclerView;
    /**
     * Stays null until the first showRecords call, which is why statusEmpty and statusError check
     * it before clearing rows.
     */
    RefundRecordAdapter mRefundRecordAdapter;

    @BindView(R2.id.tv_status_all)
    TextView mTvStatusAll;
    @BindView(R2.id.tv_status_refunding)
    TextView mTvStatusRefunding;
    @BindView(R2.id.tv_status_refunded)
    TextView mTvStatusRefunded;
    @BindView(R2.id.tv_status_rejected)
    TextView mTvStatusRejected;

    @BindView(R2.id.rtv_to_apply)
    RoundTextView mRtvToApply;

    @Inject
    RouterMgr mRouterMgr;

    /**
     * Holds the latest cancel-confirmation dialog; a new one is built on each qualifying badge
     * tap.
     */
    private SimpleDialog mApplyCancleDialog;

    @Override
    protected int getMainViewId() {
        return R.id.refresh_layout;
    }

    @Override
    protected void initInject() {
        DaggerUtils.getActivityComponent(this).inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_refund;
    }

    @Override
    protected void init() {
        super.init();
        RxBus.get().register(this);
        immersive = false;
        // Finishing does not stop this method, so it returns after the toast when the user is not
        // logged in.
        if (!Auth.isLogin()) {
            KHToast.error(getString(R.string.unlogin));
            finishEx();
            return;
        }
        mRtvToApply.setEnabled(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setFocusable(true);
        // A pull-down reloads through the presenter; finishRefresh(1000) closes the header after
        // 1000 ms whether or not the request has returned.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                RefundRecordPresenter mPresenter = (RefundRecordPresenter) RefundRecordActivity.this.mPresenter;
                mPresenter.refreshRefundRecord();
                refreshLayout.finishRefresh(1000);
            }
        });
        // A pull-up asks the presenter for the next page; as with refresh, the footer closes after
        // 1000 ms, not when data arrives.
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                ((RefundRecordPresenter) mPresenter).loadMoreRefundRecord();
                refreshLayout.finishLoadMore(1000);
            }
        });
        // Selects the all tab, which also starts the first load, so records appear without a
        // manual pull.
        selectStatus(-1);
    }

    @OnClick(R2.id.iv_back)
    public void onBack() {
        finishEx();
    }


    /**
     * On the first call the given list becomes the adapter's list and the badge click handler is
     * set up. Later, refresh true swaps in the new list; refresh false passes nothing to the
     * adapter and only redraws the rows it already holds.
     */
    @Override
    public void showRecords(List<RefundRecord> data, boolean refresh) {
        if (mRefundRecordAdapter == null) {
            mRefundRecordAdapter = new RefundRecordAdapter(data);
            mRefundRecordAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                    if (mRefundRecordAdapter.getItem(position).getStatus() == 2) {
                        // The dialog cannot be closed with the back key; it is left through its
                        // cancel button or the confirm action.
                        mApplyCancleDialog = new Builder(RefundRecordActivity.this, new Builder.TextContent() {
                            @Override
                            public void onTextContent(KHRoundTextView textView) {
                                textView.setText(getString(R.string.tip_make_sure_refund_cancle));
                                textView.setTextSize(KHDisplayUtils.pxToDp((int) (getResources().getDimension(R.dimen.text_size_normal))));
                            }
                        })
                                .addCancelBtn("取消")
                                .addAction(new Builder.Action() {
                                    @Override
                                    public void setContent(TextView actionTv) {
                                        actionTv.setText(getString(R.string.yes));
                                        actionTv.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                                        actionTv.setTextSize(KHDisplayUtils.pxToDp((int) (getResources().getDimension(R.dimen.text_size_normal))));
                                    }

                                    @Override
                                    public void onClick(SimpleDialog dialog) {
                                        // The row position was stored as the dialog tag at build
                                        // time, so the confirm action reads it back to find the
                                        // record to cancel.
                                        int pos = (int) dialog.getTag();
                                        dialog.dismiss();
                                        // The list may have changed while the dialog was open; if
                                        // no record is found at that position, an error toast is
                                        // shown instead of sending a cancel request.
                                        if (mRefundRecordAdapter.getItem(pos) != null) {
                                            ((RefundRecordPresenter) mPresenter).cancelRefundById(mRefundRecordAdapter.getItem(pos).getId());
                                        } else {
                                            KHToast.error("取消失败，请刷新列表后重试");
                                        }
                                    }
                                })
                                .setTitle(getString(R.string.tip))
                                .setTag(position)
                                .setEnableBackKey(false)
                                .build();
                        mApplyCancleDialog.show();
                    } else if (mRefundRecordAdapter.getItem(position).getStatus() == 6) {
                        KHToast.info(getString(R.string.tip_make_sure_refund_settlement));
                    }
                }
            });
            mRecyclerView.setAdapter(mRefundRecordAdapter);
        } else {
            if (refresh) {
                mRefundRecordAdapter.setNewData(data);
            } else {
                mRefundRecordAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Retrying only asks the presenter to refresh; the tab colours are left as they are.
     */
    @Override
    protected void reTry() {
        super.reTry();
        mPresenter.refreshRefundRecord();
    }

    /**
     * flag true means more pages can be loaded; it is inverted because the layout's setting marks
     * the end of the data.
     */
    @Override
    public void loadMoreAble(boolean flag) {
        mRefreshLayout.setNoMoreData(!flag);
    }


    /**
     * Resets all four tabs to gray, colours the one matching type red, then reloads with that
     * status. Types 2, 3 and 4 map to the refunding, refunded and rejected tabs; -1 or any other
     * value selects the all tab. For example, statusRefunded passes 3, so mTvStatusRefunded turns
     * red and refreshRefundRecordWithStatus(3) is called.
     */
    private void selectStatus(int type) {
        int selColor = ContextCompat.getColor(this, R.color.text_red);
        int normalColor = ContextCompat.getColor(this, R.color.text_gray);
        mTvStatusAll.setTextColor(normalColor);
        mTvStatusRefunding.setTextColor(normalColor);
        mTvStatusRefunded.setTextColor(normalColor);
        mTvStatusRejected.setTextColor(normalColor);
        switch (type) {
            case 2:
                mTvStatusRefunding.setTextColor(selColor);
                break;
            case 3:
                mTvStatusRefunded.setTextColor(selColor);
                break;
            case 4:
                mTvStatusRejected.setTextColor(selColor);
                break;
            default:
                mTvStatusAll.setTextColor(selColor);
                break;
        }
        mPresenter.refreshRefundRecordWithStatus(type);
    }


    @OnClick(R2.id.tv_status_all)
    public void statusAll() {
        selectStatus(-1);
    }

    @OnClick(R2.id.tv_status_refunding)
    public void statusRefunding() {
        selectStatus(2);
    }

    @OnClick(R2.id.tv_status_refunded)
    public void statusRefunded() {
        selectStatus(3);
    }

    @OnClick(R2.id.tv_status_rejected)
    public void statusCancled() {
        selectStatus(4);
    }

    /**
     * Clears the old rows as well, so an empty result after a filter change does not leave the
     * previous filter's records on screen.
     */
    @Override
    public void statusEmpty() {
        super.statusEmpty();
        if (mRefundRecordAdapter != null) {
            mRefundRecordAdapter.getData().clear();
            mRefundRecordAdapter.notifyDataSetChanged();
        }
    }

    /**
     * On error the rows are cleared the same way, so stale records are not shown beside the error
     * state.
     */
    @Override
    public void statusError() {
        super.statusError();
        if (mRefundRecordAdapter != null) {
            mRefundRecordAdapter.getData().clear();
            mRefundRecordAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void statusSuccess() {
        super.statusSuccess();
    }

    /**
     * Opens the account screen for refunds through the injected router, which relies on initInject
     * having set mRouterMgr.
     */
    @OnClick(R2.id.view_apply_refund)
    void applyRefund() {
        mRouterMgr.openMyAccountForRefund();
    }
}
