/*
 * Binds the update activity's views and back-button click for ButterKnife. The constructors look
 * up the tab layout, view pager and back icon under a root view and store them on the activity,
 * and unbind reverses this. Binding must run after the activity's layout is set, because a
 * required lookup throws if an id is missing. unbind may run only once.
 */
package com.zallavia.ble.pile.operations.update;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.zallavia.ble.pile.R;

public class PileUpdateActivity_ViewBinding implements Unbinder {
    private PileUpdateActivity target;

    /**
     * Kept so that unbind can remove the click listener from the back icon.
     */
    private View view7f0b00e7;

    @UiThread
    public PileUpdateActivity_ViewBinding(PileUpdateActivity target) {
        // Uses the window's decor view as the search root, so the whole activity layout is
        // searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PileUpdateActivity_ViewBinding(final PileUpdateActivity target, View source) {
        this.target = target;

        View view;
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBack'");
        view7f0b00e7 = view;
        // DebouncingOnClickListener ignores clicks that arrive while an earlier one is still being
        // handled, so a quick double tap calls onBack once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBack();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PileUpdateActivity target = this.target;
        // A second unbind call throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLayout = null;
        target.mViewPager = null;

        view7f0b00e7.setOnClickListener(null);
        view7f0b00e7 = null;
    }
}
