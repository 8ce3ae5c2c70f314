/*
 * Draws a horizontal fill made of up to two slanted shapes: a light green one sized by fillLevel
 * and, when electricitylevel is above zero, a darker one sized by electricitylevel painted on top
 * of it. Both shapes share one Path and one Paint. startAnimation builds a repeating animator
 * once, which sweeps fillLevel from electricitylevel up to 1 through setFillLevel. stopAnimation
 * ends that animator and discards it.
 */
package com.zallavia.data.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class BatteryAnimationView extends View {

    private Paint fillPaint; // 填充画笔
    private Path path;

    private float fillLevel = 0f; // 填充比例 (0.0 - 1.0)
    /**
     * Fraction for the darker shape. It is also the animator's start value and shortens the sweep,
     * but both are read only when startAnimation creates the animator.
     */
    private float electricitylevel = 0f;

    private ValueAnimator fillAnimator;

    float topPadding = 0f;
    float bottomPadding = 0f;
    float leftPadding = 20;  // 左边距
    /**
     * The top edge's far end scales from width minus this value, while the bottom edge scales from
     * the full width, so the right side slants.
     */
    float top_bottom_difference = 50;  // 上下宽度偏差

    /**
     * Defaults kept unless a measure spec is EXACTLY; a later non-exact pass reuses whatever the
     * last exact pass stored.
     */
    int width = 200;
    int height = 100;

    public BatteryAnimationView(Context context) {
        super(context);
        init();
    }

    public BatteryAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BatteryAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(Color.parseColor("#a3e9b5"));
        fillPaint.setStyle(Paint.Style.FILL);
        path = new Path();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        if (widthMode == MeasureSpec.EXACTLY) {
            // 精准模式
            width = widthSize;
        }

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (heightMode == MeasureSpec.EXACTLY) {
            // 精准模式
            height = heightSize;
        }


        // 设置 View 的宽高
        setMeasuredDimension(width, height);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        onDrawFill(canvas);
        if (electricitylevel > 0) {
            onDrawElectricity(canvas);
        }
    }

    /**
     * Traces (leftPadding, top) to (currRight * fillLevel + leftPadding, top) to (width *
     * fillLevel + bottomPadding, bottom) to (bottomPadding, bottom). With width 200, height 100,
     * paddings 20/0/0 and fillLevel 0.5 that gives 20,0 → 95,0 → 100,100 → 0,100. At 0 the points
     * collapse onto one line, so no area is filled.
     */
    void onDrawFill(Canvas canvas) {
        float left = leftPadding;
        float top = topPadding;
        int right = width;
        float currRight = width - top_bottom_difference;
        float currLeft = left;

        float bottom = height;

        float per = fillLevel;
        // Needed because the same Path also holds the darker shape; without a reset, old outlines
        // would be drawn again.
        path.reset();
        path.moveTo(currLeft, top);
        path.lineTo(currRight * per + left, top);
        float fillX = right * per + bottomPadding;
        float bottomLeft = bottomPadding;
        path.lineTo(fillX, bottom);
        path.lineTo(bottomLeft, bottom);
        path.close();

        // Set on every draw because onDrawElectricity leaves the shared paint darker; otherwise
        // the light fill would use the darker color from the next frame on.
        fillPaint.setColor(Color.parseColor("#a3e9b5"));
        canvas.drawPath(path, fillPaint);
    }

    void onDrawElectricity(Canvas canvas) {
        float left = leftPadding;
        float top = topPadding;
        int right = width;
        float currRight = width - top_bottom_difference;
        float currLeft = left;

        float bottom = height;

        float per = electricitylevel;
        path.reset();
        path.moveTo(currLeft, top);
        path.lineTo(currRight * per + left, top);
        float fillX = right * per + top;
        float bottomLeft = top;
        path.lineTo(fillX, bottom);
        path.lineTo(bottomLeft, bottom);
        path.close();

        fillPaint.setColor(Color.parseColor("#56ad6d"));
        canvas.drawPath(path, fillPaint);
    }

    // 设置填充比例
    public void setFillLevel(float level) {
        fillLevel = Math.max(0, Math.min(1, level)); // 限制 level 在 0 到 1 之间
        invalidate(); // 刷新视图
    }

    public void setElectricitylevel(float electricitylevel) {
        this.electricitylevel = electricitylevel;
    }

    // 开始填充动画
    public void startAnimation() {
        // Start value and duration are captured here only once, so a new electricitylevel takes
        // effect only after stopAnimation clears the field.
        if (fillAnimator == null) {
            // 初始化动画
            fillAnimator = ValueAnimator.ofFloat(electricitylevel, 1.0f);

            int maxDuration = 2000;
            // Scales the 2000 ms sweep by the part still to fill: level 0.25 gives 1500 ms, and
            // level 1 gives 0 ms.
            long duration = (long) (maxDuration * (1 - electricitylevel));
            fillAnimator.setDuration(duration);
            fillAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    setFillLevel(value); // 设置填充比例
                }
            });
            fillAnimator.setRepeatCount(ValueAnimator.INFINITE);
            fillAnimator.setRepeatMode(ValueAnimator.RESTART);
        }

        if (!animationIsRunning()) {
            fillAnimator.start(); // 启动动画
        }
    }

    // 停止填充动画
    public void stopAnimation() {
        if (fillAnimator != null) {
            // After ending the animator and dropping its listeners, the field is nulled so the
            // next startAnimation builds a fresh animator.
            fillAnimator.end(); // 结束动画
            fillAnimator.removeAllUpdateListeners();
            fillAnimator = null;
        }
    }

    public boolean animationIsRunning() {
        if (fillAnimator != null && fillAnimator.isRunning()) {
            return true;
        }
        return false;
    }

    public void onPause() {
        if (fillAnimator != null) {
            fillAnimator.pause();
        }
    }

    public void onResume() {
        if (fillAnimator != null) {
            fillAnimator.resume();
        }
    }

}
