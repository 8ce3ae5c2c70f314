package com.zallavia.library.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zallavia.library.R;

/**
 * A row of dots for the pages of a pager (count from the ci_count attribute), the one at
 * setPosition in the select colour. With offset move on, the selected dot slides along with the
 * scroll offset; fadeOutAnim fades the row out as the offset grows.
 */
public class CircleIndicator extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mCount;
    private int mRadius = 10;
    /** The distance between dot centres, in radii. */
    private int mRadio = 3;
    private int mSelectColor = 0xFF000000;
    private int mUnSelectColor = 0xFFD3D3D3;
    private int mPosition;
    private float mOffset;
    private boolean mOffsetMove = true;

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CircleIndicator);
        mCount = ta.getInt(R.styleable.CircleIndicator_ci_count, 3);
        ta.recycle();
    }

    public void setOffsetMove(boolean offsetMove) {
        mOffsetMove = offsetMove;
    }

    public void setRadius(int radius) {
        mRadius = radius;
        requestLayout();
    }

    public void setRadio(int radio) {
        mRadio = radio;
        requestLayout();
    }

    public void setSelectColor(int color) {
        mSelectColor = color;
    }

    public void setUnSelectColor(int color) {
        mUnSelectColor = color;
    }

    public void setOffSet(float offset) {
        mOffset = offset;
        invalidate();
    }

    public void setPosition(int position) {
        mPosition = position;
        mOffset = 0;
        setAlpha(1f);
        invalidate();
    }

    /**
     * Fades the dots out by the scroll offset: gone at a full page.
     */
    public void fadeOutAnim() {
        setAlpha(1f - Math.max(0f, Math.min(1f, mOffset)));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = mCount <= 0 ? 0 : (mCount - 1) * mRadius * mRadio + 2 * mRadius;
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(2 * mRadius + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float step = mRadius * mRadio;
        float left = (getWidth() - ((mCount - 1) * step + 2 * mRadius)) / 2f + mRadius;
        float cy = getHeight() / 2f;
        mPaint.setColor(mUnSelectColor);
        for (int i = 0; i < mCount; i++) {
            canvas.drawCircle(left + i * step, cy, mRadius, mPaint);
        }
        float selected = mPosition + (mOffsetMove ? mOffset : 0);
        mPaint.setColor(mSelectColor);
        canvas.drawCircle(left + selected * step, cy, mRadius, mPaint);
    }
}
