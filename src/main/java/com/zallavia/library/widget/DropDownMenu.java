/*
 * Turns a vertical LinearLayout into a filter bar with three parts stacked top to bottom: a row of
 * equal-width text tabs, a one-pixel divider, and a container. setDropDownMenu must be called
 * before the bar does anything, because it builds the tabs and fills the container with the
 * content, a mask and one hidden popup per tab. A tab tap goes to switchMenu, which shows that
 * tab's popup and the mask and records the tab in mCurrentTab. closeMenu, setTabText and
 * switchMenu all key off mCurrentTab, so it must stay -1 whenever the popup frame is hidden.
 */
package com.zallavia.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zallavia.library.R;

import java.util.List;

/**
 * A filter bar: one tab a header; tapping a tab opens its popup view over the content (tapping it
 * again, or the mask, closes it). setTabText names the open tab after a pick.
 */
public class DropDownMenu extends LinearLayout {

    /**
     * Holds only the tab TextViews, so a child's index is both its tab position and the index of
     * its popup in mPopupMenuViews.
     */
    private final LinearLayout mTabMenu;
    /**
     * Stacks the content, then the mask, then the popups; FrameLayout draws later children on top,
     * so an open popup covers the mask and the mask covers the content.
     */
    private final FrameLayout mContainer;
    /**
     * Null until setDropDownMenu runs; its children are the popup views in tab order.
     */
    private FrameLayout mPopupMenuViews;
    private View mMask;
    /** The tab whose popup is open, -1 for none. */
    private int mCurrentTab = -1;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTabMenu = new LinearLayout(context);
        mTabMenu.setOrientation(HORIZONTAL);
        addView(mTabMenu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        View line = new View(context);
        line.setBackgroundColor(ContextCompat.getColor(context, R.color.line));
        // The height 1 is in pixels, not dp, so the divider stays one pixel thick at every
        // density.
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        mContainer = new FrameLayout(context);
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        // Equal sizes keep the tab at index i paired with popup child i, which switchMenu relies
        // on.
        if (tabTexts.size() != popupViews.size()) {
            throw new IllegalArgumentException("params not match, tabTexts.size() should be equal popupViews.size()");
        }
        // Clearing both groups lets a second call replace the whole menu rather than append to it.
        mTabMenu.removeAllViews();
        mContainer.removeAllViews();
        // 12 dp in pixels, e.g. 24 px on a screen with density 2.0, used as top and bottom padding
        // of each tab.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        for (int i = 0; i < tabTexts.size(); i++) {
            final TextView tab = new TextView(getContext());
            tab.setText(tabTexts.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, pad, 0, pad);
            tab.setTextColor(ContextCompat.getColor(getContext(), R.color.main_text_color));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index is looked up at click time from the tab's position among
                    // mTabMenu's children rather than captured from the loop.
                    switchMenu(mTabMenu.indexOfChild(tab));
                }
            });
            // Width 0 with weight 1 splits the row evenly, so three tabs each get a third.
            mTabMenu.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        mContainer.addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mMask = new View(getContext());
        mMask.setBackgroundColor(0x88888888);
        mMask.setVisibility(GONE);
        mMask.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        mContainer.addView(mMask, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mPopupMenuViews = new FrameLayout(getContext());
        mPopupMenuViews.setVisibility(GONE);
        for (View popupView : popupViews) {
            popupView.setVisibility(GONE);
            mPopupMenuViews.addView(popupView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Wrap-content height lets the popup cover only the top of the content, leaving the mask
        // below it to catch taps that close the menu.
        mContainer.addView(mPopupMenuViews, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void switchMenu(int tab) {
        // A second tap on the open tab closes it, and picking another tab while one is open
        // switches directly, because the loop hides the old popup.
        if (tab == mCurrentTab) {
            closeMenu();
            return;
        }
        for (int i = 0; i < mPopupMenuViews.getChildCount(); i++) {
            mPopupMenuViews.getChildAt(i).setVisibility(i == tab ? VISIBLE : GONE);
        }
        mPopupMenuViews.setVisibility(VISIBLE);
        mMask.setVisibility(VISIBLE);
        mCurrentTab = tab;
    }

    /**
     * Names the tab whose popup is open.
     */
    public void setTabText(String text) {
        // With no open tab nothing is renamed; the cast holds because setDropDownMenu puts only
        // TextViews in mTabMenu.
        if (mCurrentTab != -1) {
            ((TextView) mTabMenu.getChildAt(mCurrentTab)).setText(text);
        }
    }

    public void closeMenu() {
        // Returning early also makes a call before setDropDownMenu harmless, since mMask and
        // mPopupMenuViews are still null at that point.
        if (mCurrentTab == -1) {
            return;
        }
        // Only the frame is hidden; the popup children keep their visibility until switchMenu sets
        // them again.
        mPopupMenuViews.setVisibility(GONE);
        mMask.setVisibility(GONE);
        mCurrentTab = -1;
    }
}
