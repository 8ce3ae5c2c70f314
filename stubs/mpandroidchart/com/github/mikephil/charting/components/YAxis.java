// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which no registry here serves.
// A y axis, with the room left above the highest value (percent of the range).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    private float mSpacePercentTop = 10f;

    public void setSpaceTop(float percent) {
        mSpacePercentTop = percent;
    }
}
