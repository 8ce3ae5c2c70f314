// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): the 1.x classic footer is the served
// 2.x one (title, arrow and progress views and drawables), with the 1.x constructors.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;

public class ClassicsFooter extends com.scwang.smart.refresh.footer.ClassicsFooter {

    public ClassicsFooter(Context context) {
        super(context);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClassicsFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
    }
}
