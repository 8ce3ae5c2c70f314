/*
 * Builds its background delegate from the layout's attributes and applies it once during
 * construction. getDelegate exposes the delegate so code can change colours and radii later, and
 * each of the delegate's setters redraws this layout's background.
 */
package com.zallavia.ui.round;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout with a round, coloured background drawn by its KHRoundViewDelegate.
 */
public class KHRoundRelativeLayout extends RelativeLayout {

    private final KHRoundViewDelegate delegate;

    public KHRoundRelativeLayout(Context context) {
        this(context, null);
    }

    public KHRoundRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        delegate = new KHRoundViewDelegate(this, context, attrs);
        // Whether anything is drawn here depends on the attributes the delegate read.
        delegate.setBgSelector();
    }

    public KHRoundViewDelegate getDelegate() {
        return delegate;
    }
}
