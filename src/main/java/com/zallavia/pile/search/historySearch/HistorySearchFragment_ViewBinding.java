/*
 * Wires the fragment's views and clear button from a layout, and undoes that wiring. The
 * constructor assigns the tag layout and the history section and hooks the clear view to onClear.
 * unbind nulls them again and throws if called a second time, since the target is nulled on the
 * first call.
 */
package com.zallavia.pile.search.historySearch;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallavia.pile.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class HistorySearchFragment_ViewBinding implements Unbinder {
    private HistorySearchFragment target;

    private View clearView;

    public HistorySearchFragment_ViewBinding(final HistorySearchFragment target, View source) {
        this.target = target;

        View view;
        // A required lookup throws when the id is absent or has another type, and the message
        // names the field.
        target.mTag = Utils.findRequiredViewAsType(source, R.id.tag_history_search, "field 'mTag'", TagFlowLayout.class);
        target.mLayout = Utils.findRequiredViewAsType(source, R.id.layout_history_search, "field 'mLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_history_search_clear, "method 'onClear'");
        clearView = view;
        // The debouncing listener drops clicks that follow too closely on one another, so a quick
        // double tap calls onClear once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClear();
            }
        });
    }

    @Override
    public void unbind() {
        HistorySearchFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTag = null;
        target.mLayout = null;
        clearView.setOnClickListener(null);
        clearView = null;
    }
}
