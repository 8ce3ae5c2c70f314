/*
 * Restyles the refresh library's classic footer for a dark background: every constructor calls
 * init, which tints the progress and arrow drawables with a faint translucent white and the title
 * text with a more opaque white.
 */
package com.zallavia.library.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class DetailFooter extends ClassicsFooter {

    public DetailFooter(Context context) {
        super(context);
        init();
    }

    public DetailFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DetailFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    public void init() {
        int colorText = Color.parseColor("#ddffffff");
        int colorVector = Color.parseColor("#40ffffff");
        mProgressDrawable.setColor(colorVector);
        // Each recoloured drawable is set back on its image view so the view shows the new tint.
        mProgressView.setImageDrawable(mProgressDrawable);

        mArrowDrawable.setColor(colorVector);
        mArrowView.setImageDrawable(mArrowDrawable);

        mTitleText.setTextColor(colorText);
    }
}
