/*
 * Serves a fixed list of fragments to a ViewPager by position. getItem and getCount read the list
 * that was handed in, and getPageTitle takes each tab's text from its fragment's arguments.
 */
package com.zallavia.ble.pile.operations.update.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager of the firmware pages; each page is titled by its fragment's "type" argument
 * ("最新版", "跨版本").
 */
public class PileUpdatePageAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public PileUpdatePageAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        Fragment fragment = fragments.get(position);
        // A fragment with no arguments, or with no "type" string, gets an empty title rather than
        // null.
        return fragment.getArguments() == null ? "" : fragment.getArguments().getString("type", "");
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
