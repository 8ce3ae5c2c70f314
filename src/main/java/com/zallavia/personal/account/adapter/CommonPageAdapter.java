/*
 * Supplies the pager with the given fragments, where page i is list item i and the page count is
 * the list size.
 */
package com.zallavia.personal.account.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages a fixed list of fragments, in list order.
 */
public class CommonPageAdapter extends FragmentPagerAdapter {
    /**
     * The caller's list itself is kept, so its size at any moment is the page count.
     */
    private final List<Fragment> fragments;

    public CommonPageAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
