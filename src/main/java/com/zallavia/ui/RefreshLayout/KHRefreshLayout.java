/*
 * Extends SmartRefreshLayout with only the two constructors, so layouts can use this class with
 * the parent's behaviour unchanged.
 */
package com.zallavia.ui.RefreshLayout;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * The app's pull-to-refresh layout: a SmartRefreshLayout.
 */
public class KHRefreshLayout extends SmartRefreshLayout {

    public KHRefreshLayout(Context context) {
        super(context);
    }

    public KHRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
