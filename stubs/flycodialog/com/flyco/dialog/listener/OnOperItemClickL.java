// Stand-in for FlycoDialog (com.flyco.dialog), which no registry here serves: told which item of an
// ActionSheetDialog was picked.
package com.flyco.dialog.listener;

import android.view.View;
import android.widget.AdapterView;

public interface OnOperItemClickL {
    void onOperItemClick(AdapterView<?> parent, View view, int position, long id);
}
