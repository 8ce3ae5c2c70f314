/*
 * An activity whose layout id is 0, so it supplies no layout resource.
 */
package com.zallavia.personal.agreement;

import com.zallavia.library.base.SimpleActivity;

public class agreementActivity extends SimpleActivity {
    @Override
    protected int getLayoutId() {
        return 0;
    }
}
