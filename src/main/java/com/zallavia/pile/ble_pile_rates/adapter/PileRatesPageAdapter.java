/*
 * Builds a tabbed pager from a caller-supplied fragment list, giving the first three pages fixed
 * string-resource titles.
 */
package com.zallavia.pile.ble_pile_rates.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zallavia.library.common.APP;
import com.zallavia.pile.R;

import java.util.ArrayList;
import java.util.List;

public class PileRatesPageAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Keeps the caller's list reference in place of the initial empty list, so getItem and
     * getCount read that list directly.
     */
    public PileRatesPageAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Only positions 0 to 2 have titles; any page beyond them gets an empty title.
        if(position==0){
            return APP.getInstance().getString(R.string.pile_now_rates);
        }else if(position==1){
            return APP.getInstance().getString(R.string.pile_edit_rates);
        }else if(position==2){
            return APP.getInstance().getString(R.string.pile_cloud_rates);
        }else
            return "";
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
