/*
 * Shows saved search keys as tags in a flow layout and lets the user pick one or clear them all.
 * The adapter wraps mDataList, which the presenter refills in place, so both sides share one list
 * object. Picking a tag posts its key on RxBus as a String, the event
 * StationListFragment.onSearchBack takes, and then pops this screen. A Boolean false on the bus
 * also pops it.
 */
package com.zallavia.pile.search.historySearch;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.thread.EventThread;
import com.zallavia.data.entity.HistorySearch;
import com.zallavia.library.base.MVPFragment;
import com.zallavia.pile.R;
import com.zallavia.pile.utils.DaggerUtils;
import com.zallavia.ui.round.KHRoundTextView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class HistorySearchFragment extends MVPFragment<HistorySearchPresenter> implements HistorySearchContract.View {

    @BindView(R.id.tag_history_search)
    public TagFlowLayout mTag;
    @BindView(R.id.layout_history_search)
    public LinearLayout mLayout;

    /**
     * Shared with the presenter through getDataList and cleared or refilled in place, never
     * replaced, because the adapter keeps this reference.
     */
    private List<HistorySearch> mDataList = new ArrayList<>();
    private TagAdapter<HistorySearch> mAdapter;

    @Override
    protected void initInject() {
        DaggerUtils.getFragmentComponent(this).inject(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so bus events reach this fragment only while
        // it is started.
        RxBus.get().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        RxBus.get().unregister(this);
    }

    /**
     * Every Boolean posted on the bus arrives here. False closes this screen and true is ignored.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD)
    public void onAction(Boolean visible) {
        if (!visible) {
            pop();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_history_search;
    }

    @Override
    protected void init() {
        super.init();
        // The adapter and tag listener are built once. Any later init call only reloads the data.
        if (mAdapter == null) {
            mAdapter = new TagAdapter<HistorySearch>(mDataList) {
                @Override
                public View getView(FlowLayout parent, int position, HistorySearch historySearch) {
                    KHRoundTextView view = (KHRoundTextView)LayoutInflater.from(mContext).inflate(R.layout.item_history_search, null, false);
                    view.setText(historySearch.getKey());
                    return view;
                }
            };
            mTag.setAdapter(mAdapter);
            mTag.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    RxBus.get().post(mDataList.get(position).getKey());
                    pop();
                    return false;
                }
            });
        }
        // Must come after the adapter exists, because the presenter notifies it through
        // getAdapter.
        mPresenter.findHistorySearch();
        // With no saved keys, the whole history section is hidden.
        if (mDataList == null || mDataList.size() == 0) {
            mLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
    }

    @Override
    public List<HistorySearch> getDataList() {
        return mDataList;
    }

    @Override
    public TagAdapter<HistorySearch> getAdapter() {
        return mAdapter;
    }

    @OnClick(R.id.tv_history_search_clear)
    public void onClear() {
        // Clears the shown tags first, then the stored records for the current user key.
        mDataList.clear();
        mAdapter.notifyDataChanged();
        mPresenter.deleteAllHistorySearch();
        if (mDataList == null || mDataList.size() == 0) {
            mLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return getFragmentAnimator();
    }

}
