// Stand-in for FlycoRoundView (com.flyco.roundview), which no registry here serves: draws a view's
// background as a rounded rectangle with a fill colour and a stroke. The layout can give the start
// values with the app's attributes rv_backgroundColor, rv_strokeColor, rv_strokeWidth, rv_cornerRadius
// and rv_isRadiusHalfHeight where the app declares them.
package com.flyco.roundview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

public class RoundViewDelegate {
    private final View view;
    private int backgroundColor = Color.TRANSPARENT;
    private int strokeColor = Color.TRANSPARENT;
    private int strokeWidth;
    private int cornerRadius;
    private boolean radiusHalfHeight;
    private boolean styled;

    public RoundViewDelegate(View view, Context context, AttributeSet attrs) {
        this.view = view;
        if (attrs != null) {
            backgroundColor = readColor(context, attrs, "rv_backgroundColor", backgroundColor);
            strokeColor = readColor(context, attrs, "rv_strokeColor", strokeColor);
            strokeWidth = readDimension(context, attrs, "rv_strokeWidth", strokeWidth);
            cornerRadius = readDimension(context, attrs, "rv_cornerRadius", cornerRadius);
            radiusHalfHeight = readBoolean(context, attrs, "rv_isRadiusHalfHeight", radiusHalfHeight);
        }
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        styled = true;
        setBgSelector();
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        styled = true;
        setBgSelector();
    }

    /** True when the layout gave any of the rv_ attributes. */
    public boolean isStyled() {
        return styled;
    }

    /** The view's height is known now: a half-height radius is drawn again. */
    public void onLayout() {
        if (radiusHalfHeight && styled) {
            setBgSelector();
        }
    }

    /** Sets the view's background from the current values. */
    public void setBgSelector() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(backgroundColor);
        drawable.setStroke(strokeWidth, strokeColor);
        int radius = radiusHalfHeight ? view.getHeight() / 2 : cornerRadius;
        drawable.setCornerRadius(radius);
        view.setBackground(drawable);
    }

    private TypedArray read(Context context, AttributeSet attrs, String name) {
        int id = context.getResources().getIdentifier(name, "attr", context.getPackageName());
        if (id == 0) return null;
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{id});
        if (!a.hasValue(0)) {
            a.recycle();
            return null;
        }
        styled = true;
        return a;
    }

    private int readColor(Context context, AttributeSet attrs, String name, int def) {
        TypedArray a = read(context, attrs, name);
        if (a == null) return def;
        try {
            return a.getColor(0, def);
        } finally {
            a.recycle();
        }
    }

    private int readDimension(Context context, AttributeSet attrs, String name, int def) {
        TypedArray a = read(context, attrs, name);
        if (a == null) return def;
        try {
            return a.getDimensionPixelSize(0, def);
        } finally {
            a.recycle();
        }
    }

    private boolean readBoolean(Context context, AttributeSet attrs, String name, boolean def) {
        TypedArray a = read(context, attrs, name);
        if (a == null) return def;
        try {
            return a.getBoolean(0, def);
        } finally {
            a.recycle();
        }
    }
}
