/*
 * Binds BLETestActivity's view fields by looking each one up by id in a source view and casting it
 * to the field's type. The single-argument constructor uses the activity's window decor view as
 * that source. unbind() nulls every bound field and can run only once per binding.
 */
package com.zallavia.pile;

import android.view.View;
import android.widget.EditText;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import me.codeboy.android.aligntextview.AlignTextView;

public class BLETestActivity_ViewBinding implements Unbinder {
    private BLETestActivity target;

    /**
     * Searches the whole window hierarchy for the bound ids.
     */
    public BLETestActivity_ViewBinding(BLETestActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BLETestActivity_ViewBinding(BLETestActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is absent or the view has another type; the
        // quoted field name is used only in that error message.
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
        target.etBleName = Utils.findRequiredViewAsType(source, R.id.et_bleName, "field 'etBleName'", EditText.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", AlignTextView.class);
        target.tvReceived = Utils.findRequiredViewAsType(source, R.id.tv_received, "field 'tvReceived'", AlignTextView.class);
        target.scrollView1 = Utils.findRequiredViewAsType(source, R.id.scrollView1, "field 'scrollView1'", NestedScrollView.class);
        target.scrollView2 = Utils.findRequiredViewAsType(source, R.id.scrollView2, "field 'scrollView2'", NestedScrollView.class);
    }

    @Override
    public void unbind() {
        BLETestActivity target = this.target;
        // A second unbind call is rejected rather than ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding drops its activity reference before clearing fields, so later calls hit the
        // check above.
        this.target = null;

        target.mRefresh = null;
        target.etBleName = null;
        target.recyclerview = null;
        target.tvSend = null;
        target.tvReceived = null;
        target.scrollView1 = null;
        target.scrollView2 = null;
    }
}
