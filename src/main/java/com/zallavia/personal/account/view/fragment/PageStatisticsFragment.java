/*
 * Pairs a statistics list page and a statistics chart page in a ViewPager with a segmented radio
 * group that mirrors the current page. Checking rb_list or rb_chart moves the pager to page 0 or
 * 1, and selecting a page checks the radio button at the same child index, so button order must
 * match page order.
 */
package com.zallavia.personal.account.view.fragment;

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

public class PageStatisticsFragment extends SimpleFragment {
    private CommonPageAdapter mAdapter;
    private List<Fragment> fragments = new ArrayList<>();
    @BindView(R2.id.segmentedGroup)
    SegmentedGroup mSegmentedGroup;
    @BindView(R2.id.viewpager)
    ViewPager mViewPager;
    @BindView(R2.id.rb_list)
    RadioButton mListRb;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_page_statistics;
    }

    @Override
    protected void init() {
        mSegmentedGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (group.getCheckedRadioButtonId() == R.id.rb_list) {
                    mViewPager.setCurrentItem(0, true);
                } else if (group.getCheckedRadioButtonId() == R.id.rb_chart) {
                    mViewPager.setCurrentItem(1, true);
                    // Called by hand each time the chart tab is checked, which on
                    // StatisticsChartFragment resets the bar chart's zoom once it has data; it
                    // relies on the chart page being index 1 as added below.
                    fragments.get(1).onResume();
                }
            }
        });
        fragments.add(new StatisticsListFragment());
        fragments.add(new StatisticsChartFragment());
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
        // Placed after the adapter and listener are set so that, when it changes the checked
        // state, the pager is moved to the list page.
        mListRb.setChecked(true);
    }
}
