/*
 * Lists stations under a two-tab drop-down filter, with pull-to-refresh and paging. A filter
 * change, search, refresh or retry follows one pattern: clear the no-more-data flag, reset the
 * presenter's page number, set any filter, then call findGroup. Load-more instead advances the
 * page before the query. The presenter fills mDataList through getDataList and calls back
 * finishRefresh, finishLoadMore and the status methods. A Boolean bus event opens the history
 * search screen, and the String that screen posts back arrives in onSearchBack as a new name
 * filter.
 */
package com.zallavia.pile.search.stationList;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.thread.EventThread;
import com.zallavia.data.auth.Auth;
import com.zallavia.data.entity.HistorySearch;
import com.zallavia.data.http.entity.Station;
import com.zallavia.data.http.secrectManage.GsonUtils;
import com.zallavia.data.utils.DialogUtils;
import com.zallavia.library.base.SimpleFragment;
import com.zallavia.library.base.StatusFragment;
import com.zallavia.library.widget.DropDownMenu;
import com.zallavia.pile.R;
import com.zallavia.pile.search.FilterAdapter;
import com.zallavia.pile.utils.Condition;
import com.zallavia.pile.utils.DaggerUtils;
import com.zallavia.pile.utils.PopupUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

import org.jsoup.helper.StringUtil;

public class StationListFragment extends StatusFragment<StationListPresenter> implements StationListContract.View, BaseQuickAdapter.OnItemClickListener {

    /**
     * These two are not bound by ButterKnife. init takes both from the inflated pop_filter view,
     * so they stay null until init runs.
     */
    public SmartRefreshLayout mRefreshLayout;
    public RecyclerView mRvStationList;

    private List<Station> mDataList = new ArrayList<>();
    private StationListAdapter mAdapter;

    @BindView(R.id.dd_filter)
    public DropDownMenu mDDFilter;

    /**
     * Holds the popup content views, one per header and in header order, which are handed to
     * DropDownMenu together with the headers.
     */
    private List<View> popList = new ArrayList<>();
    /**
     * Set from the first click in its popup, so it stays null until the user picks an option
     * there.
     */
    private FilterAdapter mTypeAdapter;
    private FilterAdapter mDistanceAdapter;

    @Override
    protected void initInject() {
        DaggerUtils.getFragmentComponent(this).inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_station_list;
    }

    @Override
    public void onStart() {
        super.onStart();
        RxBus.get().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        RxBus.get().unregister(this);
    }

    @Subscribe(thread = EventThread.MAIN_THREAD)
    public void onActionClick(Boolean onClick) {
        // Every Boolean on the bus arrives here, whatever its value. Only a visible fragment opens
        // the history screen, and a null from the router leaves the stack unchanged.
        if (isSupportVisible()) {
            SimpleFragment fragment = (SimpleFragment) ARouter.getInstance().build("/pile/toHistorySearch")
                    .withTransition(R.anim.window_right_in, R.anim.window_right_out)
                    .navigation();
            if (fragment != null) {
                start(fragment);
            }
        }
    }

    @Subscribe(thread = EventThread.MAIN_THREAD)
    public void onSearchBack(String key) {
        // Closes any open filter popup so the reloaded list can be seen.
        mDDFilter.closeMenu();
        // The name filter is set even for a blank key, which clears the search. A blank key is
        // not saved, but the page and no-more-data state are reset for every key.
        mPresenter.setName(key);
        mPresenter.resetPageNo();
        mRefreshLayout.setNoMoreData(false);
        if (!StringUtil.isBlank(key)) {
            HistorySearch historySearch = new HistorySearch();
            historySearch.setKey(key);
            historySearch.setState(true);
            historySearch.setCreateTime(new Date(System.currentTimeMillis()));
            historySearch.setUserNo(Auth.isLogin()? Auth.getUser().getLoginName() : "anonymity_develop");
            mPresenter.addHistorySearch(historySearch);
        }
        mPresenter.findGroup();
    }

    @Override
    protected void init() {
        super.init();
        // Header order fixes the tab index: 0 is type and 1 is distance. This matches the order
        // popList is filled and the headers.get calls below.
        List<String> headers = new ArrayList<>();
        headers.add("全部类型");
        headers.add("默认距离");
        popList.add(PopupUtils.createContentView(mContext, new Condition[]{
                new Condition("全部类型", "0"), new Condition("直流桩", "1"), new Condition("交流桩", "2")
        }, new PopupUtils.PopItemClickListener() {
            @Override
            public void onItemClick(FilterAdapter adapter, int pos, Condition condition) {
                if (mTypeAdapter == null) {
                    mTypeAdapter = adapter;
                }
                mRefreshLayout.setNoMoreData(false);
                // Position 0 puts back the header text instead of the option name. Any other pick
                // shows the chosen option on the tab.
                mDDFilter.setTabText(pos == 0 ? headers.get(0) : condition.getConditionName());
                mDDFilter.closeMenu();
                adapter.setSelectPosition(pos);
                adapter.notifyDataSetChanged();

                // The page is reset before the query, so the filtered query does not continue the
                // previous page count.
                mPresenter.resetPageNo();
                mPresenter.setType(condition.getValue());
                mPresenter.findGroup();
            }
        }));

        // The default distance option passes Integer.MAX_VALUE as a string, a value far above the
        // 3, 5 and 10 options.
        popList.add(PopupUtils.createContentView(mContext, new Condition[]{
                new Condition("默认距离", String.valueOf(Integer.MAX_VALUE)), new Condition("3km以内", "3"), new Condition("5km以内", "5"), new Condition("10km以内", "10")
        }, new PopupUtils.PopItemClickListener() {
            @Override
            public void onItemClick(FilterAdapter adapter, int pos, Condition condition) {
                if (mDistanceAdapter == null) {
                    mDistanceAdapter = adapter;
                }
                mRefreshLayout.setNoMoreData(false);
                mDDFilter.setTabText(pos == 0 ? headers.get(1) : condition.getConditionName());
                mDDFilter.closeMenu();
                adapter.setSelectPosition(pos);
                adapter.notifyDataSetChanged();

                mPresenter.resetPageNo();
                mPresenter.setDistance(condition.getValue());
                mPresenter.findGroup();
            }
        }));
        // The list and refresh layout live in pop_filter, which becomes the menu's content view.
        // They must be looked up before the listeners below are set.
        LinearLayout popView = (LinearLayout)LayoutInflater.from(mContext).inflate(R.layout.pop_filter, null);
        mRefreshLayout = popView.findViewById(R.id.layout_smartrefresh);
        mRvStationList = popView.findViewById(R.id.rv_station_list);
        mDDFilter.setDropDownMenu(headers, popList, popView);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh turns load-more back on and clears no-more-data, undoing
                // finishLoadMoreWithNoMoreData from an earlier load.
                mRefreshLayout.setNoMoreData(false);
                mRefreshLayout.setEnableLoadMore(true);
                mPresenter.resetPageNo();
                mPresenter.findGroup();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page number advances before the query, so findGroup asks for the next page.
                mPresenter.autoIncrementPageNo();
                mPresenter.findGroup();
            }
        });

        mRvStationList.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter wraps mDataList directly, so the presenter's changes made through
        // getDataList show after a notify.
        mAdapter = new StationListAdapter(mDataList);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Fires only for views registered as child clicks, here the distance text in
                // StationListAdapter. The dialog may be null, so it is checked before show.
                ActionSheetDialog dialog = DialogUtils.openNavigation(getActivity(), mDataList.get(position));
                if (dialog != null) {
                    dialog.show();
                }
            }
        });
        mRvStationList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initUI() {
        super.initUI();
        // The first load of the list happens once the UI is set up, after init has built the
        // adapter.
        mPresenter.findGroup();
    }

    @Override
    public void onLoadNull() {
        statusEmpty();
    }

    @Override
    public void finishLoadMoreWithNoMoreData() {
        // Ends the current load and marks that no pages remain. The layout then stops asking for
        // more until a refresh, retry, search or filter change clears the flag.
        mRefreshLayout.finishLoadMoreWithNoMoreData();
        mRefreshLayout.setNoMoreData(true);
    }

    @Override
    public void finishRefresh() {
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void finishLoadMore() {
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public List<Station> getDataList() {
        return mDataList;
    }

    @Override
    public StationListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    protected int getMainViewId() {
        return R.id.layout_smartrefresh;
    }

    @Override
    protected void reTry() {
        // A retry repeats the refresh steps: clear no-more-data, enable load-more, reset the page
        // and reload.
        super.reTry();
        mRefreshLayout.setNoMoreData(false);
        mRefreshLayout.setEnableLoadMore(true);
        mPresenter.resetPageNo();
        mPresenter.findGroup();
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return getFragmentAnimator();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The whole tapped station goes to the detail route as a JSON string under the key
        // station.
        ARouter.getInstance().build("/pile/toStationDetail")
                .withString("station", GsonUtils.toJson(mDataList.get(position)))
                .navigation();
    }
}
