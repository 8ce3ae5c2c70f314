/*
 * Draws a battery level as a slanted bar. onDrawFill paints the animated charging fill, then
 * onDrawElectricity paints the current charge level over it in its own color, but only when that
 * level is above zero. Both shapes scale a 0..1 rate against the size fixed in onMeasure.
 * startAnimation drives setFillLevel with one repeating ValueAnimator running from the charge
 * level up to 1, and stopAnimation, onPause and onResume control that same animator.
 */
package com.zallavia.charging.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class BatteryAnimationView extends View {

    private Paint fillPaint;
    private float fillLevel = 0f;
    private float electricitylevel = 0f;
    private Path path;
    private ValueAnimator fillAnimator;
    /**
     * Set by onMeasure and read by both draw methods; they stay 0 until the first measure pass.
     */
    int width, height;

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
        fillPaint.setColor(Color.parseColor("#a3e9b5")); // 充电颜色
        fillPaint.setStyle(Paint.Style.FILL);
        path = new Path();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            width = 200;
        }

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            height = 100;
        }

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        onDrawFill(canvas);
        // The fill is drawn first so the charge level, drawn second, lies on top of it.
        if (electricitylevel > 0f)
            onDrawElectricity(canvas);


    }

    void onDrawFill(Canvas canvas) {
        int w = width;
        float rate = fillLevel;
        float h = height;

        path.reset();

        // 回字形的上边移动
        path.moveTo(20f, 0f);
        // The top edge starts at x=20 and spans (w-50)*rate, while the bottom edge spans w*rate
        // from x=0, which gives a slanted right side. With w=200 and rate 0.5 the top ends at 95
        // and the bottom at 100. At rate 0 the path collapses to a line and nothing visible is
        // drawn.
        path.lineTo((w - 50) * rate + 20f, 0);
        // 回字形的下边移动
        path.lineTo(w * rate + 0f, h);
        path.lineTo(0f, h);
        path.close();
        fillPaint.setColor(Color.parseColor("#a3e9b5")); // 充电颜色
        canvas.drawPath(path, fillPaint);
    }

    void onDrawElectricity(Canvas canvas) {
        int w = width;
        float rate = electricitylevel;
        float h = height;

        path.reset();

        // 回字形的上边移动
        path.moveTo(20f, 0f);
        path.lineTo((w - 50) * rate + 20f, 0);
        // 回字形的下边移动
        path.lineTo(w * rate + 0f, h);
        path.lineTo(0f, h);
        path.close();
        fillPaint.setColor(Color.parseColor("#56ad6d")); // 电量颜色
        canvas.drawPath(path, fillPaint);
    }

    public void setFillLevel(float level) {
        // Clamped to 0..1, so 1.3 becomes 1 and -0.2 becomes 0, then a redraw is requested.
        fillLevel = Math.max(0f, Math.min(1f, level));
        invalidate();
    }

    public void setElectricitylevel(float electricitylevel) {
        // Unlike setFillLevel, this neither clamps nor redraws; the value shows on the next draw
        // and becomes an animation start only when a new animator is built.
        this.electricitylevel = electricitylevel;
    }

    public void startAnimation() {
        // 创建从当前电量到 1 的动画
        if (fillAnimator == null) {
            // Built once and reused, so start and duration come from electricitylevel at creation.
            // For example, level 0.4 animates 0.4 to 1 over (1-0.4)*2000 = 1200 ms.
            fillAnimator = ValueAnimator.ofFloat(electricitylevel, 1f); // 从当前电量到 1f
            fillAnimator.setDuration((long) ((1f - electricitylevel) * 2000)); // 剩余比例乘以 2 秒
            fillAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    setFillLevel(value);
                }
            });
            // With infinite RESTART repeats, the fill jumps back to the start level after reaching
            // 1 and climbs again until stopped.
            fillAnimator.setRepeatCount(ValueAnimator.INFINITE); // 设置无限循环
            fillAnimator.setRepeatMode(ValueAnimator.RESTART); // 设置重复模式为重启
        }
        // Calling startAnimation again while the animator runs does nothing.
        if(!animationIsRunning()){
            fillAnimator.start(); // 开始动画
        }

    }
    public void stopAnimation() {
        if(fillAnimator!=null){
            // The animator is ended, its listener removed and the reference cleared, so the next
            // startAnimation builds a new one from the current charge level.
            fillAnimator.end();
            fillAnimator.removeAllUpdateListeners();
            fillAnimator = null;
        }
    }
    public boolean animationIsRunning() {
        return fillAnimator!=null && fillAnimator.isRunning();
    }

    public void onPause() {
        if(fillAnimator!=null){
            fillAnimator.pause();
        }
    }

    public void onResume() {
        if(fillAnimator!=null){
            fillAnimator.resume();
        }
    }
}
