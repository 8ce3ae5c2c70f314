/*
 * Lets the user choose between a default key and a custom eight-character key, stores the choice
 * in the "defaultPwd" SharedPreferences file under the key of the same name, and updates
 * Config.SECRET_KEY on confirm. An empty stored value means the default option; any other value is
 * shown masked in the field. The mask "****" works as a marker: focusing the field clears it, and
 * confirming with the mask still in place reuses the stored value. Dismissing also unregisters the
 * Bugly Beta download listener.
 */
package com.zallavia.WiseCharge.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zallavia.WiseCharge.R;
import com.zallavia.data.config.Config;
import com.zallavia.utils.tools.KHToast;
import com.tencent.bugly.beta.Beta;

public class SetPwdDialog extends Dialog {
    private Activity activity;

    public SetPwdDialog(Activity context) {
        super(context);
        activity = context;
    }

    public SetPwdDialog(Activity context, int theme) {
        super(context, theme);
        activity = context;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        this.getWindow().setWindowAnimations(R.style.AnimationZoom);     //设置窗口弹出动画
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_set_pwd);
        RadioGroup rgPwd = findViewById(R.id.rg_pwd);
        // Registered before the initial check below, so that check fires it: the first option
        // hides the field, and the other option shows the field and empties it.
        rgPwd.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                SharedPreferences preferences = activity.getSharedPreferences
                        ("defaultPwd", 0);
                if (checkedId == R.id.rb_pwd1) {
                    findViewById(R.id.cil_pwd).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.cil_pwd).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.cil_pwd)).setText("");
                }
            }
        });
        SharedPreferences sharedPreferences = activity.getSharedPreferences("defaultPwd", 0);
        // An empty stored key selects the default option; anything else selects the custom option
        // and shows a masked copy.
        if (sharedPreferences.getString("defaultPwd", "").length() == 0) {
            rgPwd.check(R.id.rb_pwd1);
            ((EditText) findViewById(R.id.cil_pwd)).setText("");
        } else {
            // This check clears the field through the listener, so the masked text must be written
            // after it or it would be wiped.
            rgPwd.check(R.id.rb_pwd2);
            String pwd = sharedPreferences.getString("defaultPwd", "");
            // Keeps the first and last two characters, so "Ab12Cd34" is shown as "Ab****34"; a
            // stored key shorter than two characters makes substring throw.
            String s = pwd.substring(0, 2) + "****" + pwd.substring(pwd.length() - 2, pwd.length());
            ((EditText) findViewById(R.id.cil_pwd)).setText(s);
        }
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ((EditText) findViewById(R.id.cil_pwd)).setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Clearing the mask on focus means edited text never contains "****", so the
                // confirm handler can tell "unchanged" from "new input".
                if (hasFocus && ((EditText) findViewById(R.id.cil_pwd)).getText().toString().contains("****")) {
                    ((EditText) findViewById(R.id.cil_pwd)).setText("");
                }
            }
        });
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((RadioButton) findViewById(R.id.rb_pwd1)).isChecked()) {
                    // commit writes synchronously before the dialog closes; storing an empty
                    // string keeps the default option selected next time.
                    SharedPreferences.Editor editor = activity.getSharedPreferences("defaultPwd", 0).edit();
                    editor.putString("defaultPwd", "");
                    editor.commit();
                    dismiss();
                    // The default option sets the key to a fixed literal instead of reading it
                    // from preferences.
                    Config.SECRET_KEY = "ZALLAVIA123";
                    KHToast.success("设置成功");
                } else {
                    String pwd = ((EditText) findViewById(R.id.cil_pwd)).getText().toString();
                    // Still masked means the user did not edit, so the stored key from onCreate's
                    // preferences is confirmed again.
                    if (pwd.contains("****")) {
                        pwd = sharedPreferences.getString("defaultPwd", "");
                    }
                    if (pwd.length() == 0) {
                        KHToast.info("自定义密钥不能为空");
                    } else if (pwd.length() == 8) {
                        SharedPreferences preferences = activity.getSharedPreferences
                                ("defaultPwd", 0);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("defaultPwd", pwd);
                        editor.commit();
                        dismiss();
                        Config.SECRET_KEY = preferences.getString("defaultPwd", "");
                        KHToast.success("设置成功");
                    } else {
                        KHToast.info("请输入8位数字或大小写字母");
                    }

                }
            }
        });

    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        // Every close path, including cancel and both successful confirms, unregisters the Bugly
        // Beta download listener before the dialog is dismissed.
        Beta.unregisterDownloadListener();
        super.dismiss();

    }

}
