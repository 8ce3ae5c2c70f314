package com.zallavia.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A title bar: a back image on the left, the title in the middle and the actions on the right,
 * each an image or a text that runs performAction when tapped.
 */
public class TitleBar extends FrameLayout {

    private final ImageView mLeftImage;
    private final TextView mTitle;
    private final LinearLayout mActions;
    private int mActionTextColor = 0xFF333333;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        mLeftImage = new ImageView(context);
        mLeftImage.setPadding(pad, 0, pad, 0);
        addView(mLeftImage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START | Gravity.CENTER_VERTICAL));
        mTitle = new TextView(context);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTitle.setGravity(Gravity.CENTER);
        addView(mTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mActions = new LinearLayout(context);
        addView(mActions, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    public void setLeftImageResource(int resId) {
        mLeftImage.setImageResource(resId);
    }

    public void setLeftClickListener(OnClickListener l) {
        mLeftImage.setOnClickListener(l);
    }

    public void setTitle(CharSequence title) {
        mTitle.setText(title);
    }

    public void setTitleColor(int color) {
        mTitle.setTextColor(color);
    }

    public void setActionTextColor(int color) {
        mActionTextColor = color;
    }

    /**
     * Adds the action at the right end: its drawable when it has one, else its text.
     */
    public View addAction(final Action action) {
        View view;
        if (action.getDrawable() != 0) {
            ImageView iv = new ImageView(getContext());
            iv.setImageResource(action.getDrawable());
            view = iv;
        } else {
            TextView tv = new TextView(getContext());
            tv.setText(action.getText());
            tv.setTextColor(mActionTextColor);
            tv.setGravity(Gravity.CENTER);
            view = tv;
        }
        int pad = mLeftImage.getPaddingLeft();
        view.setPadding(pad, 0, pad, 0);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                action.performAction(v);
            }
        });
        mActions.addView(view, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    /**
     * An action of the bar: its text or its drawable (0: none) and what a tap does.
     */
    public interface Action {
        String getText();

        int getDrawable();

        void performAction(View view);
    }
}
