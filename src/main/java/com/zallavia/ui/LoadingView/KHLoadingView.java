/*
 * Draws a 270-degree arc and turns it by redrawing. While running, each onDraw moves the start
 * angle 10 degrees and asks for another frame. stop only clears the flag, so the next draw asks
 * for no further frame and the arc stays where it is.
 */
package com.zallavia.ui.LoadingView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A spinning arc shown while a page loads: start() sets it turning, stop() halts it.
 */
public class KHLoadingView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float angle;
    private boolean running;

    public KHLoadingView(Context context) {
        this(context, null);
    }

    public KHLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6);
        paint.setColor(0xFF2DB36B);
    }

    public void start() {
        running = true;
        invalidate();
    }

    public void stop() {
        running = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The oval is inset by the stroke width, so the stroke, which is centred on the oval's
        // edge, stays inside the view.
        float inset = paint.getStrokeWidth();
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(oval, angle, 270, false, paint);
        if (running) {
            // The angle wraps past a full turn: 350 plus 10 gives 0.
            angle = (angle + 10) % 360;
            postInvalidateOnAnimation();
        }
    }
}
