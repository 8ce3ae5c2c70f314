/*
 * Supplies two fragment pages to a ViewPager: the detail page at index 0 and the statistics page
 * at index 1. Both are created once in the constructor and returned by getItem, and titles are
 * read from the app's string resources.
 */
package com.zallavia.personal.account.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zallavia.library.common.APP;
import com.zallavia.personal.R;
import com.zallavia.personal.account.view.fragment.PageDetailFragment;
import com.zallavia.personal.account.view.fragment.PageStatisticsFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 账单Adapter
 */

public class BillPageAdapter extends FragmentPagerAdapter {
    /**
     * Insertion order in the constructor fixes each page's index, which getPageTitle assumes.
     */
    private List<Fragment> fragments = new ArrayList<>();
    public BillPageAdapter(FragmentManager fm) {
        super(fm);
        fragments.add(new PageDetailFragment());
        fragments.add(new PageStatisticsFragment());
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Only position 0 gets the detail title; every other position gets the statistics title.
        return position == 0 ? APP.getInstance().getString(R.string.detail) :
                APP.getInstance().getString(R.string.statistics);
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the same pre-built instance each time; the position must be 0 or 1, or the list
        // lookup throws.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // Always 2, the number of fragments added in the constructor.
        return fragments.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object obj = super.instantiateItem(container, position);
        if (obj instanceof View) {
            View view = (View) obj;
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            view.setLayoutParams(layoutParams);
        }
        return obj;
    }
}
