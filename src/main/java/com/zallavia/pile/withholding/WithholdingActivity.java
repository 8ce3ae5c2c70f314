/*
 * Screen for choosing between two refund-mode options, stored in refundMode.userRefundMode as 1
 * for the first radio button and 0 for the second. After super.init(), init fills the routed
 * fields through ARouter and picks the starting radio selection from the incoming RefundMode. It
 * then wires a check listener that keeps userRefundMode in step with the buttons, and a save
 * button that sends the value through the presenter. pageType 0 saves by serialNum and login name;
 * any other pageType saves by account.
 */
package com.zallavia.pile.withholding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.hwangjr.rxbus.RxBus;
import com.zallavia.data.DataManager;
import com.zallavia.data.auth.Auth;
import com.zallavia.data.http.entity.RefundMode;
import com.zallavia.data.route.RouterMgr;
import com.zallavia.library.base.MVPActivity;
import com.zallavia.pile.R;
import com.zallavia.pile.utils.DaggerUtils;
import com.zallavia.ui.round.KHRoundTextView;
import com.zallavia.utils.tools.KHToast;

import javax.inject.Inject;

public class WithholdingActivity extends MVPActivity<WithholdingPresenter> implements WithholdingContract.View {
    @Inject
    DataManager mDataManager;
    @Inject
    RouterMgr mRouter;
    @Autowired(name = "refundMode")
    public RefundMode refundMode;
    @Autowired(name = "serialNum")
    public String serialNum;
    @Autowired(name = "pageType")
    public int pageType = 0;
    @Autowired(name = "account")
    public String account;
    @BindView(R.id.rg_refundtype)
    RadioGroup refundtype;
    @BindView(R.id.rb_refundtype1)
    RadioButton refundtype1;
    @BindView(R.id.rb_refundtype2)
    RadioButton refundtype2;
    @BindView(R.id.rtv_save)
    KHRoundTextView SaveBtn;

    @Override
    protected void initInject() {
        DaggerUtils.getActivityComponent(this)
                .inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withholding;
    }

    @Override
    protected void init() {
        super.init();
        // Must run before the refundMode checks below, because they read the routed fields.
        ARouter.getInstance().inject(this);
        RxBus.get().register(this);
        immersive = false;
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishEx();
            }
        });
        // Types 8 and 9 fall back to a fresh mode with only the first option selectable
        if (refundMode == null || refundMode.getType() == 8 || refundMode.getType() == 9) {
            // userRefundMode is set to 1 so it matches the first button, which is checked next.
            refundMode = new RefundMode();
            refundMode.setUserRefundMode(1);
            refundtype.check(R.id.rb_refundtype1);
            refundtype2.setEnabled(false);
        } else {
            // A merchantRefundMode of 0 leaves both options open, and the stored user mode picks
            // the button: 0 selects the second, anything else the first. Any other merchant mode
            // disables the second button.
            if (refundMode.getMerchantRefundMode() == 0) {
                if (refundMode.getUserRefundMode() == 0) {
                    refundtype.check(R.id.rb_refundtype2);
                } else {
                    refundtype.check(R.id.rb_refundtype1);
                }
            } else {
                refundtype2.setEnabled(false);
                refundtype.check(R.id.rb_refundtype1);
            }
        }

        // The listener is attached after the initial check() calls, so those calls do not trigger
        // it.
        refundtype.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_refundtype1) {
                    refundMode.setUserRefundMode(1);
                } else if (checkedId == R.id.rb_refundtype2) {
                    refundMode.setUserRefundMode(0);
                }
            }
        });

        SaveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked on each tap, not when the screen opens.
                if (!Auth.isLogin()) {
                    KHToast.info("请先登录用户");
                    return;
                }
                // The waiting indicator is stopped by the presenter's callbacks, or directly below
                // when account is null.
                startWaiting("正在设置");
                if (pageType == 0) {
                    // The mode is sent as a string; for example, the first button sends "1".
                    mPresenter.setUserRefundMode(serialNum, Auth.getUser().getLoginName(), refundMode.getUserRefundMode() + "");
                } else {
                    // With no account extra, no request is made; the indicator stops and an alert
                    // is shown instead.
                    if (account == null) {
                        stopWaiting();
                        showAlert("设置失败", "您在该运营商户未有卡号，请在首次充值成功后再次尝试设置");

                    } else {
                        mPresenter.setAccountRefundMode(account, refundMode.getUserRefundMode() + "");
                    }
                }
            }
        });
    }

}
