/*
 * Lists the user's cards in a pull-to-refresh list, loaded page by page through the presenter,
 * which answers through showCards and loadMoreAble. Tapping a card's recharge button remembers
 * that card and asks the presenter for its merchant's pay modes. The answer arrives in
 * loadMerchantMode, which opens the recharge page for the remembered card. The refund button opens
 * the refund form for its card. When the screen is opened for a refund, a tap on a row also opens
 * the refund form and then closes this screen. The activity registers with RxBus in init and
 * unregisters in onDestroy, so an UPDATE_MYCARDS event reloads the list while the screen exists.
 */
package com.zallavia.personal.account.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zallavia.data.http.entity.Card;
import com.zallavia.data.http.entity.MerchantMode;
import com.zallavia.data.route.RouterMgr;
import com.zallavia.library.base.StatusActivity;
import com.zallavia.personal.R;
import com.zallavia.personal.account.adapter.MyAccountAdapter;
import com.zallavia.personal.account.contract.MyAccountContract;
import com.zallavia.personal.account.present.MyAccountPresenter;
import com.zallavia.personal.di.DaggerUtils;

import java.util.List;

import javax.inject.Inject;

/**
 * The wallet: the user's prepaid cards, each with recharge and refund buttons. Opened with
 * "forRefund" it asks for the card to refund from, and a tap on a card opens the refund form.
 */
public class MyAccountActivity extends StatusActivity<MyAccountPresenter> implements MyAccountContract.View {
    @Inject
    RouterMgr mRouterMgr;
    /**
     * Set from the route extra named forRefund and false when absent; it chooses the title and
     * whether rows respond to taps.
     */
    @Autowired(name = "forRefund")
    public boolean forRefund;

    /**
     * Both views are filled in by MyAccountActivity_ViewBinding; the refresh layout is also the
     * view named by getMainViewId.
     */
    SmartRefreshLayout mRefreshLayout;
    RecyclerView mRecyclerView;
    /**
     * Null until the first showCards, which creates it and attaches its listeners once.
     */
    MyAccountAdapter mAdapter;
    /** The card whose recharge button was tapped, until its merchant's pay modes arrive. */
    Card mRechargeCard;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_account;
    }

    @Override
    protected int getMainViewId() {
        return R.id.refresh_layout;
    }

    @Override
    protected void initInject() {
        DaggerUtils.getActivityComponent(this).inject(this);
    }

    @Override
    protected void init() {
        super.init();
        immersive = false;
        // Registration must be matched by the unregister in onDestroy, or the bus would keep
        // calling a destroyed activity.
        RxBus.get().register(this);
        findViewById(R.id.iv_back).setOnClickListener(v -> finishEx());
        ((TextView) findViewById(R.id.tv_title)).setText(forRefund ? "选择退款账户" : "我的钱包");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The spinner is closed after 1000 ms whatever the time the presenter takes to
                // answer.
                refreshLayout.finishRefresh(1000);
                mPresenter.refreshCards();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(1000);
                mPresenter.loadMoreCards();
            }
        });
        // Loads the first page as soon as the screen is set up.
        mPresenter.refreshCards();
    }

    @Override
    protected void reTry() {
        mPresenter.refreshCards();
    }

    @Override
    public void loadMoreAble(boolean isNext) {
        // When the presenter reports no next page, the footer switches to its no-more-data state
        // and stops asking for more.
        mRefreshLayout.setNoMoreData(!isNext);
    }

    @Override
    public void showCards(List<Card> cards) {
        // Later calls only replace the adapter's data, so the listeners stay attached and each
        // call shows exactly the list passed.
        if (mAdapter == null) {
            mAdapter = new MyAccountAdapter(cards);
            mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                Card card = mAdapter.getItem(position);
                if (view.getId() == R.id.rtv_recharge) {
                    // The card is stored first because loadMerchantMode receives only the mode and
                    // has to know which card to recharge.
                    mRechargeCard = card;
                    mPresenter.findRechargeayWay(card.getTenantId());
                } else if (view.getId() == R.id.rtv_refund) {
                    mRouterMgr.openRefundApply(card);
                }
            });
            if (forRefund) {
                // Only in refund mode does a row tap pick the card for a refund and close this
                // screen.
                mAdapter.setOnItemClickListener((adapter, view, position) -> {
                    mRouterMgr.openRefundApply(mAdapter.getItem(position));
                    finishEx();
                });
            }
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.setNewData(cards);
        }
    }

    @Override
    public void loadMerchantMode(MerchantMode mode) {
        Card card = mRechargeCard;
        // If no recharge button has been tapped yet, a mode that arrives is ignored.
        if (card != null) {
            mRouterMgr.openRechargeMoney(card.getAccount(), card.getTenantId(), card.getTenantName(), card.getAddress());
        }
    }

    /**
     * Runs on the main thread for each event posted with the UPDATE_MYCARDS tag, whatever the
     * event object is.
     */
    @Subscribe(tags = {@Tag("UPDATE_MYCARDS")}, thread = EventThread.MAIN_THREAD)
    public void onCardsChanged(Object event) {
        mPresenter.refreshCards();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering is skipped when registration never happened, for instance when the
        // activity is destroyed before init has run.
        if (RxBus.get().hasRegistered(this)) {
            RxBus.get().unregister(this);
        }
    }
}
