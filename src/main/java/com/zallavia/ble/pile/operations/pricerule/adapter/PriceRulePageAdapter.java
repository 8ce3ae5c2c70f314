/*
 * Supplies fragment pages and their titles to a ViewPager. The default constructor builds three
 * PriceRuleFragment pages whose "type" argument is "now", "edit" and "cloud", in that order.
 * getPageTitle maps positions 0 to 2 to string resources in the same order. The second constructor
 * uses a caller-supplied list instead, but titles still follow those fixed positions.
 */
package com.zallavia.ble.pile.operations.pricerule.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zallavia.ble.pile.R;
import com.zallavia.ble.pile.operations.pricerule.fragment.PriceRuleFragment;
import com.zallavia.library.common.APP;

import java.util.ArrayList;
import java.util.List;

public class PriceRulePageAdapter extends FragmentPagerAdapter {
    /**
     * The list order is the page order.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();
    public PriceRulePageAdapter(FragmentManager fm) {
        super(fm);
        fragments.add(getFragment("now"));
        fragments.add(getFragment("edit"));
        fragments.add(getFragment("cloud"));
    }
    public PriceRulePageAdapter(FragmentManager fm,List<Fragment> fragments) {
        super(fm);
        // The caller's list is assigned rather than copied, so later changes the caller makes to
        // it change the pages.
        this.fragments = fragments;
    }
    @Override
    public CharSequence getPageTitle(int position) {
        if(position == 0) {
            return APP.getInstance().getString(R.string.pile_now_rates);
        }else if(position == 1) {
            return APP.getInstance().getString(R.string.pile_edit_rates);
        }else if(position == 2) {
            return APP.getInstance().getString(R.string.pile_cloud_rates);
        }else {
            // Positions past 2, which a longer caller-supplied list can produce, get an empty
            // title.
            return "";
        }
    }
    @Override
    public Fragment getItem(int position) {
        // The position must be within 0 to size - 1, or List.get throws IndexOutOfBoundsException.
        return fragments.get(position);
    }
    @Override
    public int getCount() {
        return fragments.size();
    }
    /**
     * The type travels in the arguments Bundle, so the fragment can still read it after Android
     * recreates it.
     */
    private Fragment getFragment(String type) {
        PriceRuleFragment priceRuleFragment = new PriceRuleFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        priceRuleFragment.setArguments(bundle);
        return priceRuleFragment;
    }
}
