// Stand-in for LineProView (com.liys.view), which no registry here serves: a horizontal progress
// bar with the percentage written beside the filled part, shown with a set number of decimals.
package com.liys.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class LineProView extends View {
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private double maxProgress = 100;
    private double progress;
    private int textDecimalNum;

    public LineProView(Context context) {
        this(context, null);
    }

    public LineProView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineProView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        backgroundPaint.setColor(Color.LTGRAY);
        progressPaint.setColor(Color.rgb(0x2e, 0x9a, 0xfe));
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setMaxProgress(double maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public void setProgress(double progress) {
        this.progress = Math.max(0, Math.min(progress, maxProgress));
        invalidate();
    }

    /** How many decimals the percentage is written with. */
    public void setTextDecimalNum(int textDecimalNum) {
        this.textDecimalNum = Math.max(0, textDecimalNum);
        invalidate();
    }

    /** The percentage as it is written, e.g. "42.5%" with one decimal. */
    private String getProgressText() {
        double percent = maxProgress <= 0 ? 0 : progress * 100 / maxProgress;
        return new BigDecimal(percent).setScale(textDecimalNum, RoundingMode.HALF_UP).toPlainString() + "%";
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String text = getProgressText();
        float textWidth = textPaint.measureText(text) + getHeight() / 2f;
        float barWidth = Math.max(0, getWidth() - textWidth);
        float top = getHeight() / 3f;
        float bottom = getHeight() * 2 / 3f;
        float filled = maxProgress <= 0 ? 0 : (float) (barWidth * progress / maxProgress);
        canvas.drawRect(0, top, barWidth, bottom, backgroundPaint);
        canvas.drawRect(0, top, filled, bottom, progressPaint);
        float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(text, barWidth + getHeight() / 4f, baseline, textPaint);
    }
}
