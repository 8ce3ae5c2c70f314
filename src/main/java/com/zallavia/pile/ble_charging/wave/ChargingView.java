/*
 * Charging screen view that draws in three layers: a screen-sized bottom bitmap, the inherited
 * wave on top of it, then a screen-sized top bitmap over both. Both images are decoded and
 * stretched once at construction, and the view's measured size comes from the stretched top image.
 */
package com.zallavia.pile.ble_charging.wave;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.zallavia.library.common.APP;
import com.zallavia.pile.R;
import com.zallavia.pile.utils.ScreenTools;
import com.zallavia.utils.tools.KHDisplayUtils;

public class ChargingView extends WaveView
{
    private Paint mPaint;
    private Bitmap mSrcBitmap;
    private Bitmap mDstBitmap;

    public ChargingView(Context context)
    {
        this(context, null);
    }

    public ChargingView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public ChargingView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        // mPaint must exist before init(), which configures it.
        super(context, attrs, defStyleAttr);

        mPaint = new Paint();
        init();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // 绘制背景
        canvas.drawBitmap(mDstBitmap, 0, 0, null);

        // 绘制波
        super.onDraw(canvas);

        // 绘制图片
        canvas.drawBitmap(mSrcBitmap, 0, 0, null);
    }

    private void init()
    {
        mPaint.setAntiAlias(true);

        // 上
        mSrcBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg_charge_top);
        mSrcBitmap = resizeBitmap(mSrcBitmap);

        // 下
        mDstBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg_charge_bottom);
        mDstBitmap = resizeBitmap(mDstBitmap);
    }

    /**
     * Measure specs are ignored, and the view always takes the scaled top bitmap's size, roughly
     * the full screen.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        setMeasuredDimension(mSrcBitmap.getWidth(), mSrcBitmap.getHeight());
    }

    /**
     * Scales the bitmap to screen width and real screen height, with separate x and y factors, so
     * the aspect ratio is not kept. For example, 720×1280 to 1080×2340 gives factors 1.5 and about
     * 1.83. A null input is returned as null.
     */
    private Bitmap resizeBitmap(Bitmap srcBitmap)
    {
        if (srcBitmap != null)
        {
            int srcWidth = srcBitmap.getWidth();
            int srcHeight = srcBitmap.getHeight();

            int dstWidth = KHDisplayUtils.getScreenWidth(getContext());
            int dstHeight = ScreenTools.getRealHight(APP.getInstance());

            float scaleWidth = dstWidth * 1f / srcWidth;
            float scaleHeight = dstHeight * 1f / srcHeight;

            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);
            srcBitmap = Bitmap.createBitmap(srcBitmap, 0, 0, srcWidth, srcHeight, matrix, true);
        }

        return srcBitmap;
    }
}
