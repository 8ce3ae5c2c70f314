/*
 * Shows a dialog with a title, a message and one confirm button, sized to 85% of the screen width.
 * The part of the message from the marker "注意" to its end is shown in red. The confirm click is
 * passed to the caller's listener.
 */
package com.zallavia.personal.invoice.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.flyco.dialog.widget.base.BaseDialog;
import com.zallavia.personal.R;

/**
 * Title and message are kept as fields because the views only exist once onCreateView runs.
 */
public class ExplainDialog extends BaseDialog<ExplainDialog> {

    String title;
    String context;
    TextView tvTitle;
    TextView tvContext;
    Button btnConfirm;
    public interface ViewClickClickListener{
        void onViewClickListener(View view);
    }
    ViewClickClickListener mViewClick;
    /**
     * The content argument is stored in the field named context, which is a String and not an
     * Android Context.
     */
    public ExplainDialog(Context context, ViewClickClickListener viewClickListener,String title,String content) {
        super(context);
        this.mViewClick=viewClickListener;
        this.title=title;
        this.context=content;
    }

    @Override
    public View onCreateView() {
        // widthScale takes a fraction of the screen width, so 0.85f makes the dialog 85% as wide
        // as the screen.
        widthScale(0.85f);
        View inflate = View.inflate(mContext, R.layout.dialog_explain, null);
        tvTitle = inflate.findViewById(R.id.tv_title);
        tvContext = inflate.findViewById(R.id.tv_context);
        btnConfirm = inflate.findViewById(R.id.btnConfirm);

        // A null title falls back to a fixed default title rather than leaving the view empty.
        if (title!=null){
            tvTitle.setText(title);
        }else {
            tvTitle.setText("温馨提示");
        }

        if (context!=null){
            SpannableString spannableString = new SpannableString(context);
            // Everything from the first "注意" to the end of the message is red. For "abc注意xyz",
            // index is 3 and the span covers characters 3 to 8. With no marker, index is -1 and no
            // span is applied.
            int index = context.indexOf("注意");
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);
            if (index!=-1){
                spannableString.setSpan(foregroundColorSpan,index,context.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            tvContext.setText(spannableString);
        }else {
            tvContext.setText("");
        }



        // The click is only forwarded; this handler does not dismiss the dialog, so the listener
        // must do so if needed.
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewClick.onViewClickListener(v);
            }
        });

        return inflate;
    }

    @Override
    public void setUiBeforShow() {

    }
}
