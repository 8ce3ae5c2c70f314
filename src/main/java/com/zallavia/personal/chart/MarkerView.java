/*
 * Draws an inflated layout as a chart marker at a highlighted point. The constructor and
 * refreshContent measure the view and lay it out at its content size, so getWidth and getHeight
 * are ready when the chart calls draw with a point. draw asks getOffsetForDrawingAtPoint for a
 * shift: it starts from getOffset, then pulls the box back inside the left and top edges, and
 * inside the right and bottom edges of the chart passed to setChartView.
 */
package com.zallavia.personal.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.lang.ref.WeakReference;

/**
 * Base of the chart markers: a view inflated from a layout and drawn at the highlighted point,
 * shifted by getOffset and kept inside the chart it is attached to.
 */
public class MarkerView extends RelativeLayout implements IMarker {
    /**
     * Stays (0, 0) in this class; a subclass that overrides getOffset supplies a different base
     * shift.
     */
    private final MPPointF mOffset = new MPPointF(0, 0);
    /**
     * Held weakly. While it is unset or cleared, only the left and top clamps apply.
     */
    private WeakReference<View> mChart;

    public MarkerView(Context context, int layoutResource) {
        super(context);
        View inflated = LayoutInflater.from(context).inflate(layoutResource, this);
        inflated.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Sizes the view at once, so a draw before any refreshContent still has a real width and
        // height.
        measureAndLayout();
    }

    public void setChartView(View chart) {
        mChart = new WeakReference<>(chart);
    }

    @Override
    public MPPointF getOffset() {
        return mOffset;
    }

    @Override
    public MPPointF getOffsetForDrawingAtPoint(float posX, float posY) {
        MPPointF offset = getOffset();
        float x = offset.x;
        float y = offset.y;
        View chart = mChart == null ? null : mChart.get();
        // The left check wins over the right one. With offset x -60 and posX 40, x becomes -40 and
        // the box starts at 0. With posX 300, width 120 and chart width 360, x becomes -60 and the
        // box ends at 360.
        if (posX + x < 0) {
            x = -posX;
        } else if (chart != null && posX + getWidth() + x > chart.getWidth()) {
            x = chart.getWidth() - posX - getWidth();
        }
        if (posY + y < 0) {
            y = -posY;
        } else if (chart != null && posY + getHeight() + y > chart.getHeight()) {
            y = chart.getHeight() - posY - getHeight();
        }
        return new MPPointF(x, y);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        measureAndLayout();
    }

    @Override
    public void draw(Canvas canvas, float posX, float posY) {
        MPPointF offset = getOffsetForDrawingAtPoint(posX, posY);
        // Saving and restoring to the same count keeps this translation out of the chart's later
        // drawing.
        int saveId = canvas.save();
        canvas.translate(posX + offset.x, posY + offset.y);
        draw(canvas);
        canvas.restoreToCount(saveId);
    }

    private void measureAndLayout() {
        // UNSPECIFIED lets the content pick its own size, which the clamps rely on.
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }
}
