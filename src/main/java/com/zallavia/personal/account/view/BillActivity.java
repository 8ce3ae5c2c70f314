/*
 * Screen that shows bill pages in a ViewPager linked to a TabLayout. getLayoutId supplies the
 * layout and applies status-bar settings, init attaches the page adapter and links the tabs, and
 * the back icon closes the screen through finishEx.
 */
package com.zallavia.personal.account.view;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.zallavia.library.base.SimpleActivity;
import com.zallavia.personal.R;
import com.zallavia.personal.R2;
import com.zallavia.personal.account.adapter.BillPageAdapter;

public class BillActivity extends SimpleActivity {

    @BindView(R2.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R2.id.viewPager)
    ViewPager mViewPager;

    private BillPageAdapter mPageAdapter;


    @Override
    protected int getLayoutId() {
        // Besides returning the layout, this sets the non-immersive and light status-bar flags and
        // a gray status-bar colour as a side effect.
        immersive = false;
        isLight = true;
        setStatusBarOfColor(getResources().getColor(R.color.common_bg_gray));
        return R.layout.activity_bill;
    }

    @Override
    protected void init() {
        immersive = false;
        mPageAdapter = new BillPageAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mPageAdapter);
        // The adapter must already be on the pager for the tabs to be built from its pages; the
        // true argument lets the tabs refresh when the adapter or its data changes.
        mTabLayout.setupWithViewPager(mViewPager, true);
    }

    @OnClick(R2.id.iv_back)
    public void onBack() {
        finishEx();
    }
}
