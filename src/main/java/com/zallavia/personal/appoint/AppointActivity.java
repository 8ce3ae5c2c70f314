/*
 * Shows the activity_appoint layout. init injects the activity, turns the immersive flag off, and
 * gives the title bar a back icon whose click calls finishEx.
 */
package com.zallavia.personal.appoint;

import android.view.View;

import butterknife.BindView;

import com.zallavia.library.base.SimpleActivity;
import com.zallavia.library.widget.TitleBar;
import com.zallavia.personal.R;
import com.zallavia.personal.R2;
import com.zallavia.personal.di.DaggerUtils;

public class AppointActivity extends SimpleActivity {
    @BindView(R2.id.titleBar)
    public TitleBar mTitleBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_appoint;
    }

    @Override
    protected void init() {
        super.init();
        // Injection and the title bar setup run after super.init, so the view fields bound by the
        // base class are in place before mTitleBar is used.
        DaggerUtils.getActivityComponent(this).inject(this);
        immersive = false;

        mTitleBar.setLeftImageResource(R.drawable.icon_map_return);
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishEx();
            }
        });

    }
}
