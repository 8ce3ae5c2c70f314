/*
 * Shows the about screen. init sets up the title bar with the about title and a back image whose
 * tap closes the screen through finishEx. It then fills the version line with the app's version
 * name. The two views are bound by AboutUsActivity_ViewBinding.
 */
package com.zallavia.personal.about;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.AppUtils;
import com.zallavia.library.base.SimpleActivity;
import com.zallavia.library.widget.TitleBar;
import com.zallavia.personal.R;
import com.zallavia.personal.R2;
import com.zallavia.personal.di.DaggerUtils;

/**
 * 关于我们 (/personal/toAboutUs, the drawer's about row): the app's name and its version.
 */
public class AboutUsActivity extends SimpleActivity {
    @BindView(R2.id.titleBar)
    public TitleBar mTitleBar;
    @BindView(R2.id.tv_version)
    TextView mTvVersion;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void init() {
        super.init();
        // The activity component injects this activity before the view setup that follows.
        DaggerUtils.getActivityComponent(this).inject(this);
        immersive = false;
        mTitleBar.setTitle(getString(R.string.about_us_title));
        mTitleBar.setLeftImageResource(R.drawable.icon_map_return);
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishEx();
            }
        });
        // The installed app's version name is put into the placeholder of the about_version format
        // string.
        mTvVersion.setText(getString(R.string.about_version, AppUtils.getAppVersionName()));
    }
}
