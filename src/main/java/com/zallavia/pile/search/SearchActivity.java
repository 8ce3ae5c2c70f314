/*
 * Search screen that hosts the station-list fragment and switches its header between a title mode
 * and a search-field mode. The activity talks to the fragment only through RxBus posts. It sends
 * the query text as a String, and as a Boolean it sends whether search mode is being entered. It
 * receives String and Integer events back on the main thread, switching to list mode and filling
 * in the keyword when needed. It registers with the bus in onStart and unregisters in onStop, so
 * events are handled only while the screen is visible.
 */
package com.zallavia.pile.search;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.thread.EventThread;
import com.zallavia.library.base.MVPActivity;
import com.zallavia.library.base.SimpleFragment;
import com.zallavia.pile.R;
import com.zallavia.pile.R2;
import com.zallavia.pile.utils.DaggerUtils;

public class SearchActivity extends MVPActivity<SearchPresenter> implements SearchContract.View {

    @BindView(R2.id.et_search)
    public EditText mEtSearch;
    @BindView(R2.id.iv_clear)
    public ImageView mIvClear;
    @BindView(R2.id.tv_action)
    public TextView mTvAction;
    @BindView(R2.id.tv_title)
    public TextView mTvTitle;

    @Override
    protected int getLayoutId() {
        // This flag is set inside getLayoutId, which means it takes effect whenever the base
        // activity asks for the layout.
        immersive = false;
        return R.layout.activity_search;
    }

    @Override
    protected void onStart() {
        super.onStart();
        RxBus.get().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unregistering is checked first so that a stop without a matching registration does not
        // fail.
        if (RxBus.get().hasRegistered(this)) {
            RxBus.get().unregister(this);
        }
    }

    @Override
    protected void initInject() {
        DaggerUtils.getActivityComponent(this).inject(this);
    }

    @Override
    protected void init() {
        super.init();
        isLight = false;
        setStatusBarOfColor(getResources().getColor(R.color.White));
        // The list fragment is obtained through an ARouter path rather than a direct class
        // reference, and is cast to SimpleFragment so it can be placed in view_main.
        SimpleFragment stationSubscribeFragment = (SimpleFragment) ARouter.getInstance().build("/pile/toStationList").navigation();
        loadRootFragment(R.id.view_main, stationSubscribeFragment);
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search, send and previous keyboard actions all submit the query. The text is
                // posted first, then false to signal leaving search mode, and then the header
                // returns to title mode.
                if( actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_PREVIOUS ){
                    // This activity also subscribes to String events, so the posted text can come
                    // back to onSearchResult(String) below.
                    RxBus.get().post(mEtSearch.getText().toString());
                    RxBus.get().post(false);
                    onStationListMode();
                }
                // Returning false leaves the keyboard action unconsumed, so the default handling
                // also runs.
                return false;
            }
        });
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    mIvClear.setVisibility(View.GONE);
                } else {

                    // The clear icon appears only while the search field is shown. Text set while
                    // the field is hidden, such as a keyword arriving from the bus, does not
                    // reveal it.
                    if(mEtSearch.getVisibility()!=View.GONE){
                        mIvClear.setVisibility(View.VISIBLE);
                    }

                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * An Integer event from the bus only returns the header to title mode; its value is not used.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD)
    public void onSearchResult(Integer keyword) {
        onStationListMode();
    }


    /**
     * Sets the keyword after hiding the field, so the text watcher keeps the clear icon hidden.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD)
    public void onSearchResult(String keyword) {
        onStationListMode();
        mEtSearch.setText(keyword);
    }


    @OnClick(R2.id.view_back)
    public void onBack() {
        finishEx();
    }

    @OnClick(R2.id.iv_clear)
    public void onClear() {
        mEtSearch.setText("");
    }

    @OnClick(R2.id.tv_action)
    public void onAction() {
        // Posts true when the field is hidden, meaning search mode is being entered, and false
        // when it is visible. The mode is read before it is switched below.
        RxBus.get().post(mEtSearch.getVisibility() == View.GONE);
        if (mEtSearch.getVisibility() == View.GONE) {
            onSearchMode();
        } else {
            hideKeyBoard();
            onStationListMode();
            // Leaving search mode posts an empty query so subscribers can reset their search.
            RxBus.get().post("");
        }
    }


    /**
     * Shows the field with empty text, focuses it and opens the soft keyboard. The action button
     * becomes "cancel" and the title is hidden.
     */
    public void onSearchMode() {
        mTvAction.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
        mTvAction.setText(getResources().getString(R.string.cancel));
        mEtSearch.setText("");
        mEtSearch.setVisibility(View.VISIBLE);
        mEtSearch.setFocusable(true);
        mEtSearch.setFocusableInTouchMode(true);
        mEtSearch.requestFocus();
        InputMethodManager inputManager =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(mEtSearch, 0);
        if (mEtSearch.getText().toString().length() == 0) {
            mIvClear.setVisibility(View.GONE);
        } else {
            mIvClear.setVisibility(View.VISIBLE);
        }

        mTvTitle.setVisibility(View.GONE);
    }


    /**
     * Restores the title and the "search" action, and hides the keyboard, the search field and the
     * clear icon.
     */
    public void onStationListMode() {
        mTvAction.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
        mTvAction.setText(getResources().getString(R.string.search));
        hideKeyBoard();
        mTvTitle.setVisibility(View.VISIBLE);
        mEtSearch.setVisibility(View.GONE);
        mIvClear.setVisibility(View.GONE);
    }

}
