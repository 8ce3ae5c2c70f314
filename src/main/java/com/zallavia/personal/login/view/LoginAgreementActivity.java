/*
 * Shows one agreement text under a title taken from the route extra. init() injects the router,
 * wires the back arrow and picks a string resource by comparing the title with four fixed values.
 * Any other value, including null, shows the user-privacy text.
 */
package com.zallavia.personal.login.view;

import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.zallavia.data.route.RouterMgr;
import com.zallavia.library.base.SimpleActivity;
import com.zallavia.personal.R;
import com.zallavia.personal.di.DaggerUtils;

import javax.inject.Inject;

/**
 * Shows the agreement text named by the route extra "AgreementType"; the type is also the title.
 */
public class LoginAgreementActivity extends SimpleActivity {
    @Inject
    RouterMgr mRouterMgr;
    /**
     * Filled by the router's extra injection. The text shown depends on its exact value.
     */
    @Autowired(name = "AgreementType")
    public String agreementType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_agreement;
    }

    @Override
    protected void init() {
        immersive = false;
        DaggerUtils.getActivityComponent(this).inject(this);
        findViewById(R.id.iv_back).setOnClickListener(v -> finishEx());
        ((TextView) findViewById(R.id.tv_title)).setText(agreementType);
        ((TextView) findViewById(R.id.tv_context)).setText(agreementText(agreementType));
    }

    /**
     * Uses equals on the constant, so a null type safely falls through to the default.
     */
    private int agreementText(String type) {
        if ("个人信息收集清单".equals(type)) return R.string.agreement_gathering;
        if ("第三方信息共享清单".equals(type)) return R.string.agreement_third_party;
        if ("个人信息与权限".equals(type)) return R.string.agreement_permission;
        if ("免责声明".equals(type)) return R.string.agreement_disclaimer;
        // Default when no title matches, for example a missing extra.
        return R.string.agreement_user_privacy;
    }
}
