/*
 * Builds its background delegate from the layout's attributes and applies it once during
 * construction. getDelegate lets code change colours or radii later, and the delegate redraws this
 * text view's background after each change.
 */
package com.zallavia.ui.round;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView with a round, coloured background drawn by its KHRoundViewDelegate.
 */
public class KHRoundTextView extends AppCompatTextView {

    private final KHRoundViewDelegate delegate;

    public KHRoundTextView(Context context) {
        this(context, null);
    }

    public KHRoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        delegate = new KHRoundViewDelegate(this, context, attrs);
        // This runs after the superclass constructor, so it replaces any background the layout
        // set, but only when the delegate counts as styled.
        delegate.setBgSelector();
    }

    public KHRoundViewDelegate getDelegate() {
        return delegate;
    }
}
