package com.zallavia.personal.chart;

import android.content.Context;

/**
 * The chart marker that this package's markers extend (BarMarkerView names it without an import):
 * MPAndroidChart's layout-based marker.
 */
public class MarkerView extends com.github.mikephil.charting.components.MarkerView {

    public MarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
    }
}
