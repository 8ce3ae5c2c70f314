/*
 * Binds the update fragment's fields and click handlers. The constructor finds each required view
 * in the source layout and stores it on the fragment. It also wires the issue and get-new buttons
 * to the fragment's toIssue and getNew methods. unbind clears every bound field and both
 * listeners, and may run only once. There is no one-argument constructor, so the caller passes the
 * root view to search.
 */
package com.zallavia.ble.pile.operations.update.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallavia.ble.pile.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PileUpdateFragment_ViewBinding implements Unbinder {
    private PileUpdateFragment target;

    /**
     * Held so that unbind can remove the toIssue listener through it.
     */
    private View view7f0b0068;

    /**
     * Held so that unbind can remove the getNew listener through it.
     */
    private View view7f0b005d;

    @UiThread
    public PileUpdateFragment_ViewBinding(final PileUpdateFragment target, View source) {
        this.target = target;

        View view;
        target.VersionName = Utils.findRequiredViewAsType(source, R.id.et_version_name, "field 'VersionName'", EditText.class);
        target.PileVersion = Utils.findRequiredViewAsType(source, R.id.tv_pile_version, "field 'PileVersion'", TextView.class);
        target.PileVersionNew = Utils.findRequiredViewAsType(source, R.id.tv_pile_version_new, "field 'PileVersionNew'", TextView.class);
        target.layout1 = Utils.findRequiredViewAsType(source, R.id.layout1, "field 'layout1'", LinearLayout.class);
        target.layout2 = Utils.findRequiredViewAsType(source, R.id.layout2, "field 'layout2'", RelativeLayout.class);
        // This view is both a field and a click target. It is found once, cast to Button for the
        // field, and reused for the listener.
        view = Utils.findRequiredView(source, R.id.btn_toIssue, "field 'toIssue' and method 'toIssue'");
        target.toIssue = Utils.castView(view, R.id.btn_toIssue, "field 'toIssue'", Button.class);
        view7f0b0068 = view;
        // Debounced, so taps that arrive before the previous tap has been handled are ignored.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toIssue();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_getNew, "field 'getNew' and method 'getNew'");
        target.getNew = Utils.castView(view, R.id.btn_getNew, "field 'getNew'", Button.class);
        view7f0b005d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getNew();
            }
        });
        // delAll is bound only as a field; no listener is attached to it here.
        target.delAll = Utils.findRequiredViewAsType(source, R.id.btn_dell_all, "field 'delAll'", Button.class);
        target.versionList = Utils.findRequiredViewAsType(source, R.id.rv_versionList, "field 'versionList'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PileUpdateFragment target = this.target;
        // Guards against a second unbind, which would otherwise call setOnClickListener on
        // listener fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.VersionName = null;
        target.PileVersion = null;
        target.PileVersionNew = null;
        target.layout1 = null;
        target.layout2 = null;
        target.toIssue = null;
        target.getNew = null;
        target.delAll = null;
        target.versionList = null;
        target.mRefreshLayout = null;

        // Removing the listeners stops the views from holding the fragment through the anonymous
        // listener classes.
        view7f0b0068.setOnClickListener(null);
        view7f0b0068 = null;
        view7f0b005d.setOnClickListener(null);
        view7f0b005d = null;
    }
}
