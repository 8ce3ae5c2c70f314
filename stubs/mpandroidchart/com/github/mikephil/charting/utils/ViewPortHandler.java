// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which no registry here serves.
// The area of a chart that its content is drawn in (handed to value formatters).
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {
    protected final RectF mContentRect = new RectF();

    public void setChartDimens(float width, float height) {
        mContentRect.set(0, 0, width, height);
    }

    public RectF getContentRect() {
        return mContentRect;
    }
}
