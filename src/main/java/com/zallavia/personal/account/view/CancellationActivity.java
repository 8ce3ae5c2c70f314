/*
 * Account-cancellation screen. A confirmation checkbox enables or disables the cancel button and
 * switches its colour. Tapping the button opens a password dialog, and a non-empty password is
 * handed to the presenter's cancellationAccount. When the presenter calls destoryLogin, an alert
 * with one confirm action appears, and confirming it closes the screen. Fields are injected both
 * by ARouter in init and by the Dagger activity component in initInject.
 */
package com.zallavia.personal.account.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zallavia.data.route.RouterMgr;
import com.zallavia.library.base.MVPActivity;
import com.zallavia.library.widget.dialog.Builder;
import com.zallavia.library.widget.dialog.SimpleDialog;
import com.zallavia.personal.R;
import com.zallavia.personal.R2;
import com.zallavia.personal.account.contract.CancellationContract;
import com.zallavia.personal.account.present.CancellationPresenter;
import com.zallavia.personal.di.DaggerUtils;
import com.zallavia.personal.widget.InputPwdDialog;
import com.zallavia.ui.round.KHRoundTextView;
import com.zallavia.utils.tools.KHDisplayUtils;
import com.zallavia.utils.tools.KHToast;

import javax.inject.Inject;

public class CancellationActivity extends MVPActivity<CancellationPresenter> implements CancellationContract.View {

    @BindView(R2.id.cb_isCancellation)
    CheckBox isCancellation;
    @BindView(R2.id.rtv_cancellation)
    KHRoundTextView Cancellation;
    @Inject
    RouterMgr mRouterMgr;
    /**
     * Recreated on every tap of the cancel button; the dialog's callback reads this field to
     * dismiss the dialog it belongs to.
     */
    InputPwdDialog mInputPwdDialog;
    @Override
    protected int getLayoutId() {
        immersive = false;
        isLight = true;
        setStatusBarOfColor(getResources().getColor(R.color.common_bg_gray));
        return R.layout.activity_cancellation;
    }

    @Override
    protected void init() {
        super.init();
        ARouter.getInstance().inject(this);
        immersive = false;
        // Only this listener changes the button's enabled state, so until the checkbox is first
        // toggled the button keeps whatever state and colour the layout gives it.
        isCancellation.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The enabled state and the background colour are switched together, so the red
                // normal colour shows only when the button can actually be tapped.
                Cancellation.setEnabled(isChecked);
                if(isChecked){
                    Cancellation.getDelegate().setBackgroundColor(getResources().getColor(R.color.btn_color_red_normal));
                }else {
                    Cancellation.getDelegate().setBackgroundColor(getResources().getColor(R.color.btn_color_red_disabled));
                }
            }
        });
    }

    @OnClick(R2.id.iv_back)
    public void onBack() {
        finishEx();
    }
    @OnClick(R2.id.rtv_cancellation)
    public void cancellation(View view) {
        // Each tap builds a fresh dialog and overwrites the field before show() is called, so the
        // callback below dismisses the dialog that this tap created.
        mInputPwdDialog  = new InputPwdDialog(this, new InputPwdDialog.ViewClickClickListener() {
            @Override
            public void onViewClickListener(View view, String pwd) {
                // An empty password leaves the dialog open and only shows an info toast. For
                // example, confirming with nothing typed sends no request.
                if (pwd.length()>0){
                    // The dialog is closed before the presenter call, so the request runs with no
                    // dialog on screen.
                    mInputPwdDialog.dismiss();
                    mPresenter.cancellationAccount(pwd);
                }else {
                    KHToast.info("请输入密码");
                }
            }
        });
        mInputPwdDialog.show();
    }

    @Override
    protected void initInject() {
        // The Dagger activity component fills this activity's injectable fields, including
        // mRouterMgr and those of the MVPActivity base.
        DaggerUtils.getActivityComponent(this).inject(this);
    }
    @Override
    public void destoryLogin() {
            // Presenter callback for a finished cancellation: it shows an alert whose message and
            // confirm button are styled through the two callbacks below.
            showAlert("温馨提示",
                    new com.zallavia.library.widget.dialog.Builder.TextContent() {
                        @Override
                        public void onTextContent(KHRoundTextView textView) {
                            textView.setText("注销成功");
                            // getDimension returns pixels, so the value goes through pxToDp before
                            // it is used as a text size.
                            textView.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_subtitle)));
                        }
                    }, new Builder.Action() {
                        @Override
                        public void setContent(TextView textView) {
                            textView.setText("确定");
                            textView.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_subtitle)));
                            textView.setTextColor(ContextCompat.getColor(mContext, R.color.text_black));
                        }

                        @Override
                        public void onClick(SimpleDialog dialog) {
                            // Confirming the alert finishes the cancellation screen through the
                            // same finishEx path as the back icon.
                            finishEx();
                        }
                    });
    }
}
