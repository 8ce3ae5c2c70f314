/*
 * Shows a centred dialog assembled from a Builder: onCreate reads the builder's title, close icon
 * flag, content kind and action list, and builds matching views inside the dialog_more_action
 * layout. Content is either a text view or an EditText, each handed to a builder callback to fill
 * in; the EditText is kept for getEt. Each action becomes an equal-width button in a bottom row,
 * separated by thin dividers, whose click runs the action and may then dismiss. show() plays a
 * zoom-in animation on the window content, and the back key closes the dialog only when the
 * builder allows it.
 */
package com.zallavia.library.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.zallavia.library.R;
import com.zallavia.ui.round.KHRoundTextView;
import com.zallavia.ui.round.KHRoundViewDelegate;
import com.zallavia.utils.tools.KHDisplayUtils;

public class SimpleDialog extends Dialog {

    /**
     * Must be assigned before the dialog is first shown, since onCreate, show and onKeyDown read
     * it without a null check.
     */
    public Builder builder;

    /**
     * Set only when the builder's content is an EditContent; otherwise it stays null and getEt
     * returns null.
     */
    private EditText et;
    public ImageView ivClose;

    public Object tag;

    private Activity activity;

    public EditText getEt() {
        return et;
    }

    public SimpleDialog(Activity baseActivity) {
        super(baseActivity);
        this.activity = baseActivity;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //透明
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setWindowAnimations(R.style.AnimationZoom);
        setContentView(R.layout.dialog_more_action);
        // The field keeps the window's content frame for the zoom animation in show(); the local
        // of the same name below is the layout's own R.id.content container that receives the text
        // or edit view.
        content = findViewById(android.R.id.content);
        RelativeLayout content = findViewById(R.id.content);
        KHRoundTextView tvDialogTitle = (KHRoundTextView) findViewById(R.id.tv_dialog_title);
        // Only a non-null builder tag is copied, so a value set earlier through setTag survives
        // when the builder has none.
        if (builder.tag != null) {
            this.tag = builder.tag;
        }
        // A title callback wins over the plain title string; with neither, the title view is
        // hidden.
        if (builder.title == null && builder.titleStr == null) {
            tvDialogTitle.setVisibility(View.GONE);
        } else {
            if (builder.title != null)
                builder.title.onTitile(tvDialogTitle);
            else tvDialogTitle.setText(builder.titleStr);
        }
        ivClose = findViewById(R.id.iv_close);
        if(builder.isEnableRightBack){
            ivClose.setVisibility(View.VISIBLE);
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }else{
            ivClose.setVisibility(View.GONE);
        }

        if (builder.content != null) {
            if (builder.content instanceof Builder.TextContent) {
                KHRoundTextView tv = new KHRoundTextView(activity);
                RelativeLayout.LayoutParams tvParam = getLayoutParams();
                tv.setGravity(Gravity.CENTER);
                tv.setPadding(20, 0, 20, 0);
                tv.setLayoutParams(tvParam);
                tv.setTextColor(ContextCompat.getColor(activity, R.color.main_text_color));
                tv.setTextSize(KHDisplayUtils.pxToDp((int) activity.getResources().getDimension(R.dimen.grid_15)));
                ((Builder.TextContent) builder.content).onTextContent(tv);
                content.addView(tv);
            } else if (builder.content instanceof Builder.EditContent) {
                et = new EditText(activity);
                RelativeLayout.LayoutParams etParam = getLayoutParams();
                // Unlike the text content, the EditText is inset by grid_25 on both sides.
                etParam.setMargins((int) activity.getResources().getDimension(R.dimen.grid_25),
                        0, (int) activity.getResources().getDimension(R.dimen.grid_25), 0);
                et.setGravity(Gravity.CENTER);
                et.setLayoutParams(etParam);
                ((Builder.EditContent) builder.content).onEditContent(et);
                content.addView(et);
            }
        }

        // With no actions, touching outside closes the dialog; once any action exists, outside
        // touches are ignored here, though show() sets this flag again afterwards.
        if (builder.actionList.isEmpty()) setCanceledOnTouchOutside(true);
        else {
            setCanceledOnTouchOutside(false);
            LinearLayout llActions = findViewById(R.id.ll_dialog_actions);
            // i is the 1-based position of the current action and decides corners and dividers:
            // for three actions, action 1 gets the bottom-left corner, action 3 the bottom-right,
            // and dividers follow actions 1 and 2; a single action gets both corners and no
            // divider.
            int i = 0;
            for (final Builder.Action action : builder.actionList) {
                KHRoundTextView khRoundTextView = new KHRoundTextView(activity);
                ++i;
                // Width 0 with weight 1 splits the row equally among all actions.
                LinearLayout.LayoutParams tvLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                tvLayoutParams.gravity = Gravity.CENTER;
                khRoundTextView.setGravity(Gravity.CENTER);
                khRoundTextView.setLayoutParams(tvLayoutParams);
                khRoundTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        action.onClick(SimpleDialog.this);
                        // The action runs first; the dialog closes afterwards only if
                        // defaultDismiss returns true.
                        if (action.defaultDismiss())
                            dismiss();
                    }
                });

                KHRoundViewDelegate delegate = khRoundTextView.getDelegate();
                khRoundTextView.setTextColor(ContextCompat.getColor(activity, R.color.main_text_color));
                khRoundTextView.setTextSize(KHDisplayUtils.pxToDp((int) activity.getResources().getDimension(R.dimen.grid_15)));
                delegate.setBackgroundColor(Color.WHITE);
                delegate.setBackgroundPressColor(Color.parseColor("#dddddd"));
                // setContent runs after the default colour, size and background are applied, so an
                // action can override any of them.
                action.setContent(khRoundTextView);
                if(1 == i)
                    delegate.setCornerRadius_BL((int) activity.getResources().getDimension(R.dimen.grid_5));

                if(i == builder.actionList.size())
                    delegate.setCornerRadius_BR((int) activity.getResources().getDimension(R.dimen.grid_5));

                llActions.addView(khRoundTextView);


                if (i != builder.actionList.size()) {
                    View view = new View(activity);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);
                    view.setBackgroundResource(R.color.line);
                    view.setLayoutParams(layoutParams);
                    llActions.addView(view);
                }
            }
        }
    }

    private View content;

    @Override
    public void show() {
        super.show();
        // super.show() runs onCreate on the first show, so after this line the outside-touch flag
        // follows isEnableBackKey whatever onCreate chose.
        setCanceledOnTouchOutside(builder.isEnableBackKey);
        content.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.zoom_in));
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back dismisses only when enabled; every other key, including Back when disabled, returns
        // true and is consumed without Dialog's default handling.
        if (builder.isEnableBackKey && keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            return false;
        }
        return true;
    }

    /**
     * Builds fresh params on each call, full width and wrap height, centred horizontally, so the
     * content views never share one instance.
     */
    public RelativeLayout.LayoutParams getLayoutParams() {
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        return relativeParams;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        Window window = getWindow();
        if (hasFocus && window != null) {
            View decorView = window.getDecorView();

            //获取失败重新拉起一次布局
            if (decorView.getHeight() == 0 || decorView.getWidth() == 0) {
                decorView.requestLayout();
            }
        }

    }

}
