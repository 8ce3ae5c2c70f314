/*
 * Feedback screen where the user writes up to 200 characters and a contact, picks a merchant from
 * a side drawer, and submits through the presenter. A pull-to-refresh list shows earlier feedback
 * with its replies. Init asks the presenter for the merchant list and the feedback list, and it
 * answers through initMerchantListData and initFeedbackListData. Submit is enabled only while both
 * the content and the chosen merchant name are non-empty, and this is checked again after every
 * text change and every merchant pick. The chosen merchant's id travels as the tag of the merchant
 * TextView.
 */
package com.zallavia.personal.feedback;

import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zallavia.data.http.entity.FeedBack;
import com.zallavia.data.http.entity.Merchant;
import com.zallavia.library.base.StatusActivity;
import com.zallavia.library.widget.XEditText;
import com.zallavia.personal.R;
import com.zallavia.personal.R2;
import com.zallavia.personal.di.DaggerUtils;
import com.zallavia.ui.round.KHRoundTextView;
import com.zallavia.utils.tools.KHDataUtils;
import com.zallavia.utils.tools.KHToast;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 意见反馈
 */
public class FeedBackActivity extends StatusActivity<FeedBackPresenter> implements FeedBackContract.View {
    /**
     * These views are assigned by FeedBackActivity_ViewBinding from the listed ids, and they are
     * set back to null when that binding is unbound.
     */
    @BindView(R2.id.xet_content)
    XEditText mXetContent;
    @BindView(R2.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R2.id.xet_connet_account)
    XEditText mXetConnetAccount;
    @BindView(R2.id.tv_merchant_choose)
    TextView mTvMerchantChoose;

    @BindView(R2.id.main_drawer)
    DrawerLayout mDrawerLayout;
    @BindView(R2.id.list_merchant)
    RecyclerView merchantList;
    @BindView(R2.id.list_feedback)
    RecyclerView feedbackList;
    @BindView(R2.id.rtv_submit)
    KHRoundTextView mRtvSubmit;
    @BindView(R2.id.tip1)
    TextView mTvTitle;
    /**
     * Created on the first feedback response and reused afterwards, so later refreshes only swap
     * the data and keep each row's expansion state.
     */
    FeedBackListAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected int getMainViewId() {
        // Marks the refresh layout as the main content view that StatusActivity manages; the
        // status views are placed beside it.
        return R.id.refresh_layout;
    }

    @Override
    protected void init() {
        super.init();
        // This is assigned after super.init(), so anything the base init reads from immersive
        // still sees the earlier value.
        this.immersive = false;
        SpannableString spannableString = new SpannableString("运营商*：");
        // The span [3,4) covers only the asterisk, because indexes 0 to 2 are the three label
        // characters, so only the asterisk is drawn red. EXCLUSIVE_EXCLUSIVE keeps text inserted
        // at either edge uncolored.
        spannableString.setSpan(new ForegroundColorSpan(Color.RED), 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvTitle.setText(spannableString);
        //限制反馈内容长度，并刷新提交按钮状态
        mXetContent.addTextChangedListener(new TextWatcher() {
            // These record where the last edit inserted text and how many characters it inserted.
            // onTextChanged writes them and afterTextChanged reads them to decide what to cut.
            private int mInsertStart;
            private int mInsertCount;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mInsertStart = start;
                mInsertCount = count;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Past 200 characters the excess is removed from the end of the inserted text and a
                // toast is shown. The delete edits the Editable, which re-enters this watcher, so the
                // check runs again. For example, typing a 201st character leaves 200.
                String editStr = mXetContent.getText().toString();
                if (editStr.length() > 200) {
                    int end = Math.min(mInsertStart + mInsertCount, editStr.length());
                    // Worked case: pasting 10 characters at index 195 into 198 gives 208. Then end
                    // = min(205, 208) = 205, the excess is 8, and from = 197. Deleting [197, 205)
                    // keeps 200 characters and the first two pasted ones. The min and max calls
                    // keep both bounds inside the text.
                    int from = Math.max(0, end - (editStr.length() - 200));
                    mXetContent.getEditableText().delete(from, end);
                    KHToast.info(getString(R.string.feedBack_error));
                }
                // The text is read again after any cut, so the button state matches the final
                // content.
                if (KHDataUtils.isEmpty(mXetContent.getText().toString())
                        || KHDataUtils.isEmpty(mTvMerchantChoose.getText().toString())) {
                    // The background color and the enabled flag always change together. The
                    // merchant click handler repeats this block, so both copies must stay in step.
                    mRtvSubmit.getDelegate().setBackgroundColor(getResources().getColor(R.color.btn_color_red_disabled));
                    mRtvSubmit.setEnabled(false);
                } else {
                    mRtvSubmit.getDelegate().setBackgroundColor(getResources().getColor(R.color.btn_color_red_normal));
                    mRtvSubmit.setEnabled(true);
                }
            }
        });
        mDrawerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click that reaches the DrawerLayout itself closes every open drawer, including
                // the merchant drawer.
                mDrawerLayout.closeDrawers();
            }
        });

        // Both requests start as soon as the screen is set up. The merchant response sets the
        // default choice and the feedback response fills the list.
        mPresenter.findMerchantListData();
        mPresenter.findFeedbackListData();
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPresenter.findFeedbackListData();
                // finishRefresh(1000) ends the pull animation after a fixed one-second delay,
                // whenever the reload actually returns.
                refreshlayout.finishRefresh(1000);
            }
        });


        // Flags the footer as having no more data, so only pull-to-refresh reloads the list.
        mRefreshLayout.setNoMoreData(true);
    }

    @OnClick(R2.id.iv_back)
    public void onBack() {
        finishEx();
    }

    @Override
    protected void initInject() {
        // This builds a new ActivityComponent and goes through its FeedBackActivity inject
        // overload.
        DaggerUtils.getActivityComponent(this).inject(this);
    }

    @OnClick(R2.id.rl_merchant_choose)
    void merchantChoose() {
        // DrawerLayout throws if no child drawer has left gravity, so the layout's merchant drawer
        // must be anchored to that edge.
        mDrawerLayout.openDrawer(Gravity.LEFT);
    }

    //提交反馈
    @OnClick(R2.id.rtv_submit)
    void feekBackSubmit() {
        // The content is sent untrimmed and the contact is trimmed by XEditText. The name and id
        // are whatever the last merchant choice stored in the TextView's text and tag, in the
        // order the presenter's feekBack expects.
        mPresenter.feekBack(mXetContent.getEditableText().toString(), mXetConnetAccount.getTrimmedString()
                , mTvMerchantChoose.getText().toString(), (String) mTvMerchantChoose.getTag());
    }

    @Override
    public void statusEmpty() {
        // The empty state reuses the error view, which StatusActivity has already added beside the
        // refresh layout (adding it to a second parent would throw).
        super.statusEmpty();
    }

    @Override
    protected void reTry() {
        // A retry from the status view reloads only the feedback list, not the merchants.
        mPresenter.findFeedbackListData();
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Because drawers close on stop, returning to this screen always shows the merchant drawer
        // shut.
        mDrawerLayout.closeDrawers();
    }

    /**
     * The empty body means in-layout loading requests cause no visible change on this screen.
     */
    @Override
    public void statusLoadingInLayout(String text) {

    }

    @Override
    public void initMerchantListData(List<Merchant> list) {
        // With a non-empty list, the first merchant becomes the default choice. With a null or
        // empty list, the choice text and tag keep their earlier values.
        if (list != null && list.size() > 0) {
            Merchant merchant = list.get(0);
            mTvMerchantChoose.setTag(merchant.getId());
            mTvMerchantChoose.setText(merchant.getTenantName());
        }
        // Every call installs a new layout manager and adapter, while the feedback list reuses its
        // adapter.
        merchantList.setLayoutManager(new LinearLayoutManager(this));
        MerchantListAdapter mMerchantListAdapter = new MerchantListAdapter(this, list);
        merchantList.setAdapter(mMerchantListAdapter);
        mMerchantListAdapter.setOnItemClick(new MerchantListAdapter.ItemClick() {
            @Override
            public void OnItemClick(Merchant merchant) {
                mTvMerchantChoose.setTag(merchant.getId());
                mTvMerchantChoose.setText(merchant.getTenantName());
                mDrawerLayout.closeDrawers();
                // The same enablement rule as the text watcher applies here, so picking a merchant
                // enables submit when content is already present.
                if (KHDataUtils.isEmpty(mXetContent.getText().toString())
                        || KHDataUtils.isEmpty(mTvMerchantChoose.getText().toString())) {
                    mRtvSubmit.getDelegate().setBackgroundColor(getResources().getColor(R.color.btn_color_red_disabled));
                    mRtvSubmit.setEnabled(false);
                } else {
                    mRtvSubmit.getDelegate().setBackgroundColor(getResources().getColor(R.color.btn_color_red_normal));
                    mRtvSubmit.setEnabled(true);
                }
            }
        });
    }

    @Override
    public void initFeedbackListData(List<FeedBack> list) {
        // The first call builds the adapter and its click hook. Later calls, such as after
        // pull-to-refresh, hand the list to setData so expanded rows stay expanded.
        if (mAdapter == null) {
            feedbackList.setLayoutManager(new LinearLayoutManager(this));
            mAdapter = new FeedBackListAdapter(this, list);
            feedbackList.setAdapter(mAdapter);
            mAdapter.setOnItemClick(new FeedBackListAdapter.ItemClick() {
                @Override
                public void OnItemClick(FeedBack mFeedBack) {
                    // The adapter calls this only after toggling a row that has a reply, so only
                    // replied entries are reported to the presenter.
                    mPresenter.readFeekBack(mFeedBack.getId());
                }
            });
        } else {
            mAdapter.setData(list);
        }
    }

    @Override
    public void SubmitSuccess() {
        // A successful submit closes the screen through finishEx.
        finishEx();
    }
}
