package com.zallavia.personal.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.zallavia.personal.R;

/**
 * Asks for the login password before an account action; the confirm button hands the typed
 * password to the listener, which decides whether to dismiss.
 */
public class InputPwdDialog extends Dialog {
    private final ViewClickClickListener listener;

    public InputPwdDialog(Context context, ViewClickClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_input_pwd);
        final EditText etPwd = findViewById(R.id.et_pwd);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_confirm).setOnClickListener(v -> listener.onViewClickListener(v, etPwd.getText().toString()));
    }

    public interface ViewClickClickListener {
        void onViewClickListener(View view, String pwd);
    }
}
