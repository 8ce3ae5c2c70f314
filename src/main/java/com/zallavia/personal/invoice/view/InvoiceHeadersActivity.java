/*
 * Lists the user's invoice headers and lets them pick one to return to the caller, or edit, delete
 * or toggle the default flag of a header. init checks the login and prepares the list, then calls
 * autoRefresh, whose refresh listener asks the presenter for the list. The presenter answers
 * through initInvoiceHeaderList, which builds a new adapter and wires the row and child-view
 * clicks. Edits go through the router to another screen, and a result carrying isEdit triggers a
 * reload. Replies to default-flag changes come back through updateInvoiceTitleStatus.
 */
package com.zallavia.personal.invoice.view;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hwangjr.rxbus.RxBus;
import com.zallavia.data.auth.Auth;
import com.zallavia.data.http.entity.InvoiceHeadersInfo;
import com.zallavia.data.route.RouterMgr;
import com.zallavia.library.base.StatusActivity;
import com.zallavia.library.widget.dialog.Builder;
import com.zallavia.library.widget.dialog.SimpleDialog;
import com.zallavia.personal.R;
import com.zallavia.personal.R2;
import com.zallavia.personal.di.DaggerUtils;
import com.zallavia.personal.invoice.adapter.InvoiceHeadersAdapter;
import com.zallavia.personal.invoice.contract.InvoiceHeadersContract;
import com.zallavia.personal.invoice.present.InvoiceHeadersPresenter;
import com.zallavia.ui.round.KHRoundTextView;
import com.zallavia.utils.tools.KHDisplayUtils;
import com.zallavia.utils.tools.KHToast;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * mPresenter, which every load and update below goes through, is the field StatusActivity holds
 * for the presenter type given here.
 */
public class InvoiceHeadersActivity extends StatusActivity<InvoiceHeadersPresenter> implements InvoiceHeadersContract.View {


    /**
     * Filled by initInject through the Dagger component; used to open the header edit screen for
     * both adding and editing.
     */
    @Inject
    RouterMgr mRouterMgr;

    @BindView(R2.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Replaced by a new instance on each non-empty load and null until the first one, so
     * updateInvoiceTitleStatus relies on a successful load having happened.
     */
    InvoiceHeadersAdapter mHeadersAdapter;

    @Override
    protected int getMainViewId() {
        return R.id.recyclerview;
    }

    @Override
    protected void initInject() {
        DaggerUtils.getActivityComponent(this).inject(this);
    }

    /**
     * Besides returning the layout id, sets a non-immersive, light status bar with the white
     * background colour.
     */
    @Override
    protected int getLayoutId() {
        immersive = false;
        isLight = true;
        setStatusBarOfColor(getResources().getColor(R.color.common_bg_white));
        return R.layout.activity_invoice_headers;
    }

    /**
     * Shows the waiting indicator before reloading; initInvoiceHeaderList stops it whatever the
     * result.
     */
    @Override
    protected void reTry() {
        super.reTry();
        startWaiting("数据获取中");
        mPresenter.loadInvoiceHeaderList();
    }

    @OnClick(R2.id.base_back)
    public void onBack() {
        finishEx();
    }

    @Override
    protected void init() {
        super.init();
        ARouter.getInstance().inject(this);
        RxBus.get().register(this);
        immersive = false;

        // When not logged in the screen is finished before the setup and load below.
        if (!Auth.isLogin()) {
            KHToast.error(getString(R.string.unlogin));
            finishEx();
            return;
        }
        // Vertical list; a fixed size lets RecyclerView skip re-measuring itself when the adapter
        // contents change.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setFocusable(true);

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.loadInvoiceHeaderList();
            }
        });
        // Load-more does nothing because the whole list comes in one request, and
        // initInvoiceHeaderList always marks that no more data follows.
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }
        });
        // Fires the refresh listener set above, which starts the first load, so it must come after
        // that listener is attached.
        mRefreshLayout.autoRefresh();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 17: request code of the header edit screen
        if (requestCode == 17 &&
                resultCode == RESULT_OK && data.getBooleanExtra("isEdit", false) && mRefreshLayout != null && mPresenter != null) {
            // Reloads the whole list so the changed header shows up.
            mRefreshLayout.autoRefresh();
        }
    }


    @Override
    public void initInvoiceHeaderList(ArrayList<InvoiceHeadersInfo> data) {
        // The refresh animation ends after 500 ms and the waiting indicator is stopped before the
        // result is checked, so failed and empty loads clear them too.
        mRefreshLayout.finishRefresh(500);
        mRefreshLayout.setNoMoreData(true);
        stopWaiting();
        // Null marks a failed request and shows the error state, while an empty list shows the
        // empty state; in both cases the previous adapter stays attached.
        if (data == null) {
            statusError();
            return;
        }
        if (data.size() == 0) {
            statusEmpty();
            return;
        }
        statusSuccess();
        // A new adapter on every load replaces the old one, so the click listeners are registered
        // again each time.
        mHeadersAdapter = new InvoiceHeadersAdapter(data);
        mHeadersAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a row returns that header to the caller as the "header" extra with
                // RESULT_OK and closes the screen.
                Intent intent = new Intent();
                intent.putExtra("header", (InvoiceHeadersInfo) adapter.getItem(position));
                InvoiceHeadersActivity.this.setResult(RESULT_OK, intent);
                InvoiceHeadersActivity.this.finishEx();
            }
        });
        mHeadersAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The default checkbox carries its row's item as a tag under R.id.tr_invoice. Its
                // checked state after the click is sent as 1 or 0, and the presenter's reply
                // arrives in updateInvoiceTitleStatus.
                if (view.getId() == R.id.tv_default) {
                    mPresenter.updateInvoiceTitleStatus("" + ((InvoiceHeadersInfo) view.getTag(R.id.tr_invoice)).getId(), ((CheckBox) view).isChecked() ? 1 : 0);
                }
                if (view.getId() == R.id.toEdit) {
                    // Opens the edit screen for this row; a result with isEdit set leads to a
                    // reload in onActivityResult.
                    mRouterMgr.opentoHeaderEdit((InvoiceHeadersInfo) adapter.getItem(position));
                }
                if (view.getId() == R.id.toDel) {
                    // Deletion runs only from the dialog's confirm action, and the back key is
                    // disabled, so the dialog can't be dismissed that way.
                    new Builder(InvoiceHeadersActivity.this, new Builder.TextContent() {
                        @Override
                        public void onTextContent(KHRoundTextView tv_content) {
                            tv_content.setText("是否确认删除该抬头信息？");
                        }
                    }).addCancelBtn("取消")
                            .addAction(new Builder.Action() {
                                @Override
                                public void setContent(TextView tv) {
                                    tv.setText("确定");
                                    tv.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                                    // The dimension, which is in pixels, is converted to dp before
                                    // it is used as the text size.
                                    tv.setTextSize(KHDisplayUtils.pxToDp((int) InvoiceHeadersActivity.this.getResources().getDimension(R.dimen.text_size_normal)));
                                }

                                @Override
                                public void onClick(SimpleDialog dialog) {
                                    // position is the one captured when the delete icon was
                                    // clicked, so it indexes the adapter as it stood when the
                                    // dialog opened.
                                    mPresenter.delInvoiceTitleStatus("" + ((InvoiceHeadersInfo) adapter.getItem(position)).getId());
                                }
                            })
                            .setTitle("删除抬头")
                            .setEnableBackKey(false)
                            .build().show();
                }
            }
        });
        mRecyclerView.setAdapter(mHeadersAdapter);
    }

    /**
     * Passes the presenter's result for titleId to the adapter, which updates that row's checked
     * state.
     */
    @Override
    public void updateInvoiceTitleStatus(String titleId, boolean b) {
        mHeadersAdapter.updateCheck(titleId, b);
    }

    /**
     * Opens the same edit screen as editing a row, but with null in place of a header.
     */
    @OnClick(R2.id.addButton)
    public void onAddClick() {
        mRouterMgr.opentoHeaderEdit(null);
    }
}
