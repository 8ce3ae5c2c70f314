/*
 * Binds only the drop-down filter for StationListFragment, because init looks up the list and the
 * refresh layout itself. A second unbind throws, since the target is nulled on the first call.
 */
package com.zallavia.pile.search.stationList;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallavia.library.widget.DropDownMenu;
import com.zallavia.pile.R;

public class StationListFragment_ViewBinding implements Unbinder {
    private StationListFragment target;

    public StationListFragment_ViewBinding(StationListFragment target, View source) {
        this.target = target;

        target.mDDFilter = Utils.findRequiredViewAsType(source, R.id.dd_filter, "field 'mDDFilter'", DropDownMenu.class);
    }

    @Override
    public void unbind() {
        StationListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDDFilter = null;
    }
}
