package com.zallavia.library.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.header.ClassicsHeader;

/**
 * A ClassicsHeader whose title, update time, arrow and progress colors are set for a light-on-dark
 * background.
 */
public class DetailHeader extends ClassicsHeader {

    public DetailHeader(Context context) {
        super(context);
        init();
    }

    public DetailHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DetailHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setTextColor(int color) {
        mTitleText.setTextColor(color);
    }

    public void setUpdateTextColor(int color) {
        mLastUpdateText.setTextColor(color);
    }

    /**
     * The drawables are set on the views again after recoloring so the image views pick up the new
     * color.
     */
    public void setContentColor(int color) {
        mProgressDrawable.setColor(color);
        mProgressView.setImageDrawable(mProgressDrawable);
        mArrowDrawable.setColor(color);
        mArrowView.setImageDrawable(mArrowDrawable);
    }
    /**
     * Called by every constructor after super, so the parent views and drawables already exist.
     * Colors are ARGB with partial alpha, so the text and icons let the background show through.
     */
    public void init() {
        int primaryColor = Color.parseColor("#ddffffff");
        int accentColor = Color.parseColor("#40ffffff");
        mTitleText.setTextColor(primaryColor);
        mLastUpdateText.setTextColor(accentColor);
        mProgressDrawable.setColor(accentColor);
        mProgressView.setImageDrawable(mProgressDrawable);
        mArrowDrawable.setColor(accentColor);
        mArrowView.setImageDrawable(mArrowDrawable);
    }
}
