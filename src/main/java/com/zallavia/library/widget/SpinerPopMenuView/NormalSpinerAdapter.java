package com.zallavia.library.widget.SpinerPopMenuView;

import android.content.Context;

/**
 * 普通的Adapter
 */

public class NormalSpinerAdapter extends AbstractSpinerAdapter<String> {
    public NormalSpinerAdapter(Context context) {
        super(context);
    }
}
