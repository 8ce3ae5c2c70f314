/*
 * Butter Knife binding for the child fragment: the constructor looks up the swipe image view in
 * the inflated layout and stores it in the fragment's field, and unbind releases it.
 */
package com.zallavia.pile.findPile;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallavia.pile.R;

public class FindPileChildFragment_ViewBinding implements Unbinder {
    private FindPileChildFragment target;

    public FindPileChildFragment_ViewBinding(FindPileChildFragment target, View source) {
        this.target = target;

        // Fails with an exception if the layout has no view with this id or it is not an
        // ImageView.
        target.mIvSwipe = Utils.findRequiredViewAsType(source, R.id.iv_find_pile_swipe, "field 'mIvSwipe'", ImageView.class);
    }

    @Override
    public void unbind() {
        FindPileChildFragment target = this.target;
        // Unbind may run once: the target is nulled below, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvSwipe = null;
    }
}
