/*
 * The kh_ attributes are read once in the constructor into the fields below. The setters change
 * single fields and call setBgSelector. setBgSelector builds a state list from shapes made by
 * shape(), which reads the shared radius and stroke fields. Every shape is built fresh, so the
 * last values set are the ones drawn.
 */
package com.zallavia.ui.round;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.zallavia.library.R;

/**
 * Draws the background of a round view: a fill colour (another one while pressed), a stroke and
 * corner radii, all four corners alike or the bottom ones on their own. Every setter redraws the background.
 * A view given no kh_ colour, by its layout or a colour setter, keeps the background its layout gives.
 */
public class KHRoundViewDelegate {

    private final View view;
    private int backgroundColor;
    private int backgroundPressColor;
    private int cornerRadius;
    private int cornerRadius_BL;
    private int cornerRadius_BR;
    private int strokeWidth;
    private int strokeColor;
    private boolean styled;

    public KHRoundViewDelegate(View view, Context context, AttributeSet attrs) {
        this.view = view;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.KHRoundView);
        backgroundColor = ta.getColor(R.styleable.KHRoundView_kh_backgroundColor, 0);
        // Integer.MAX_VALUE marks that no pressed colour was given. setBgSelector checks for it
        // before adding the pressed state.
        backgroundPressColor = ta.getColor(R.styleable.KHRoundView_kh_backgroundPressColor, Integer.MAX_VALUE);
        cornerRadius = ta.getDimensionPixelSize(R.styleable.KHRoundView_kh_cornerRadius, 0);
        strokeWidth = ta.getDimensionPixelSize(R.styleable.KHRoundView_kh_strokeWidth, 0);
        strokeColor = ta.getColor(R.styleable.KHRoundView_kh_strokeColor, 0);
        // Only the three colour attributes count here. A radius or stroke width with no colour
        // leaves the view's background untouched.
        styled = ta.hasValue(R.styleable.KHRoundView_kh_backgroundColor)
                || ta.hasValue(R.styleable.KHRoundView_kh_backgroundPressColor)
                || ta.hasValue(R.styleable.KHRoundView_kh_strokeColor);
        ta.recycle();
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        styled = true;
        setBgSelector();
    }

    public void setBackgroundPressColor(int backgroundPressColor) {
        this.backgroundPressColor = backgroundPressColor;
        styled = true;
        setBgSelector();
    }

    /**
     * The bottom radii come only from these setters, never from attributes. They do not set
     * styled, so an unstyled view is not redrawn.
     */
    public void setCornerRadius_BL(int cornerRadius_BL) {
        this.cornerRadius_BL = cornerRadius_BL;
        setBgSelector();
    }

    public void setCornerRadius_BR(int cornerRadius_BR) {
        this.cornerRadius_BR = cornerRadius_BR;
        setBgSelector();
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        styled = true;
        setBgSelector();
    }

    private GradientDrawable shape(int color) {
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(color);
        // When either bottom radius is above zero, the top corners stay square and cornerRadius is
        // ignored. The array holds x and y pairs for the top-left, top-right, bottom-right and
        // bottom-left corners. For example, BR 8 and BL 0 round only the bottom-right corner.
        if (cornerRadius_BR > 0 || cornerRadius_BL > 0) {
            gd.setCornerRadii(new float[]{0, 0, 0, 0,
                    cornerRadius_BR, cornerRadius_BR, cornerRadius_BL, cornerRadius_BL});
        } else {
            gd.setCornerRadius(cornerRadius);
        }
        // A stroke width of 0 draws no border, whatever the stroke colour.
        gd.setStroke(strokeWidth, strokeColor);
        return gd;
    }

    /**
     * The pressed colour applies only once one is set.
     */
    public void setBgSelector() {
        if (!styled) {
            return;
        }
        StateListDrawable bg = new StateListDrawable();
        // A StateListDrawable uses the first state that matches. The pressed shape must go in
        // before the empty state set, which matches every state.
        if (backgroundPressColor != Integer.MAX_VALUE) {
            bg.addState(new int[]{android.R.attr.state_pressed}, shape(backgroundPressColor));
        }
        bg.addState(new int[]{}, shape(backgroundColor));
        // Replaces the view's whole background with the new state list.
        view.setBackground(bg);
    }
}
