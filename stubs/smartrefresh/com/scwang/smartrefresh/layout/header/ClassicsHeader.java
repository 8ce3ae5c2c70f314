// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): the 1.x classic header is the served
// 2.x one (title, last update time, arrow and progress views and drawables), with the 1.x constructors.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;

public class ClassicsHeader extends com.scwang.smart.refresh.header.ClassicsHeader {

    public ClassicsHeader(Context context) {
        super(context);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClassicsHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
    }
}
