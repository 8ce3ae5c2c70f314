/*
 * Hosts two bill lists in a ViewPager, both BillListFragment, one with type "0" and one with type
 * "2", and keeps them in step with a segmented radio group. Checking a button moves the pager, and
 * selecting a page checks the button at the same child index in the group, so the buttons must be
 * the group's children in page order.
 */
package com.zallavia.personal.account.view.fragment;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.zallavia.library.base.SimpleFragment;
import com.zallavia.personal.R;
import com.zallavia.personal.R2;
import com.zallavia.personal.account.adapter.CommonPageAdapter;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 账户明细
 */
public class PageDetailFragment extends SimpleFragment {

    @BindView(R2.id.segmentedGroup)
    SegmentedGroup mSegmentedGroup;
    @BindView(R2.id.rb_money_in)
    RadioButton rb_money_in;
    @BindView(R2.id.viewpager)
    ViewPager mViewPager;
    private CommonPageAdapter mAdapter;
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Puts the type in the arguments Bundle under the "type" key that BillListFragment reads in
     * its init.
     */
    private Fragment getFragment(String type) {
        BillListFragment fragment = new BillListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_page_detail;
    }

    @Override
    protected void init() {
        mSegmentedGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // rb_money_in maps to page 0 and rb_money_extract to page 1; any other checked id
                // leaves the pager where it is.
                if (group.getCheckedRadioButtonId() == R.id.rb_money_in) {
                    mViewPager.setCurrentItem(0, true);
                } else if (group.getCheckedRadioButtonId() == R.id.rb_money_extract) {
                    mViewPager.setCurrentItem(1, true);
                }
            }
        });
        fragments.add(getFragment("0"));
        fragments.add(getFragment("2"));
        mAdapter = new CommonPageAdapter(getChildFragmentManager(), fragments);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                ((RadioButton) mSegmentedGroup.getChildAt(position)).setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Comes after the listener and adapter are set so that, when this changes the checked
        // state, the listener can move the pager to page 0.
        rb_money_in.setChecked(true);
    }
}
