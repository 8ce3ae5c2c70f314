/*
 * Shows a list of bulletins as a one-line ticker that flips vertically through the titles. Both
 * constructors call initBasicView, which inflates a layout holding a ViewFlipper and sets its
 * slide-in-from-bottom and slide-out-to-top animations. setTextArraysAndClickListener then fills
 * the flipper with one centred, single-line TextView per bulletin title. Every page gets the same
 * click listener, so the listener can tell pages apart only through the View it receives.
 * Auto-start is on, so flipping begins once the view is attached to a window.
 */
package com.zallavia.pile.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.content.ContextCompat;

import com.zallavia.data.http.entity.ClientBulletin;
import com.zallavia.pile.R;
import com.zallavia.utils.tools.KHDisplayUtils;

import java.util.List;

public class MarqueeTextView extends LinearLayout{
    private View marqueeTextView;
    private ViewFlipper viewFlipper;
    private Context mContext;
    /**
     * Listener stored by the last setTextArraysAndClickListener call; the pages themselves use the
     * one passed to initMarqueeTextView.
     */
    MarqueeTextViewClickListener marqueeTextViewClickListener;
    public MarqueeTextView(Context context) {
        super(context);
        mContext = context;
        initBasicView();
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initBasicView();
    }
    /**
     * Last bulletin list handed in; initMarqueeTextView overwrites it only when the list is
     * non-empty.
     */
    private List<ClientBulletin> mClientBulletins;
    /**
     * Stores both arguments, then rebuilds every page, so calling this again replaces the pages
     * shown.
     */
    public void setTextArraysAndClickListener(List<ClientBulletin> clientBulletins, MarqueeTextViewClickListener marqueeTextViewClickListener){
        mClientBulletins = clientBulletins;
        this.marqueeTextViewClickListener = marqueeTextViewClickListener;
        initMarqueeTextView(clientBulletins, marqueeTextViewClickListener);
    }
    /**
     * Runs from both constructors, so viewFlipper is set before any page-building call. Inflating
     * with a null parent means the MATCH_PARENT by WRAP_CONTENT params passed to addView decide
     * the size.
     */
    public void initBasicView(){
        marqueeTextView = LayoutInflater.from(mContext).inflate(R.layout.marquee_textview_layout, null);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.addView(marqueeTextView, params);
        viewFlipper = (ViewFlipper) marqueeTextView.findViewById(R.id.viewFlipper);
        // The out animation is kept in a local so a listener can be attached to it; that listener
        // only logs each phase.
        Animation anim = AnimationUtils.loadAnimation( mContext, R.anim.slide_out_top);
        viewFlipper.setInAnimation(AnimationUtils.loadAnimation(mContext, R.anim.slide_in_bottom));
        viewFlipper.setOutAnimation(anim);
        viewFlipper.setAutoStart(true);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                Log.d("viewFlipper", "onAnimationStart: ");
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Log.d("viewFlipper", "onAnimationEnd: ");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                Log.d("viewFlipper", "onAnimationRepeat: ");
            }
        });
    }
    /**
     * Rebuilds the flipper's children from scratch each time. An empty list clears all pages and
     * returns early. The list must be non-null, since size() is called on it first.
     */
    public void initMarqueeTextView(List<ClientBulletin> clientBulletins, MarqueeTextViewClickListener listener){
        if (clientBulletins.size() == 0){
            viewFlipper.removeAllViews();
            return;
        }
        mClientBulletins = clientBulletins;
        viewFlipper.removeAllViews();
        for(int i = 0; i < clientBulletins.size(); i ++){
            TextView textView = new TextView(mContext);
            textView.setText(clientBulletins.get(i).getTitle());
            textView.setTextColor( mContext.getResources().getColor(R.color.hint_text_color));
            // The pixel dimension passes through KHDisplayUtils.pxToDp and goes to setTextSize,
            // whose one-argument form reads the value as scaled pixels.
            textView.setTextSize(KHDisplayUtils.pxToDp(((int)getResources().getDimension(R.dimen.text_size_text_part))));
            textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setMaxLines(1);
            // The icon is loaded again for each page. If it is null, the page shows text only, but
            // the padding below is still applied.
            Drawable drawable= ContextCompat.getDrawable(mContext, R.drawable.icon_gonggao);
            textView.setCompoundDrawablePadding((int) mContext.getResources().getDimension(R.dimen.grid_10));
            // Adds right padding of grid_10, the same amount as the gap beside the icon.
            textView.setPadding(0,0,(int) mContext.getResources().getDimension(R.dimen.grid_10),0);
            if (null != drawable) {
                textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            }
            textView.setOnClickListener(listener);
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            textView.setLayoutParams(params);
            // Each TextView is wrapped in a vertical LinearLayout, so the CENTER_HORIZONTAL
            // gravity on its params is applied by that parent.
            LinearLayout linearLayout = new LinearLayout(mContext);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            linearLayout.addView(textView);
            viewFlipper.addView(linearLayout);
        }
    }

    /**
     * Adds no methods to View.OnClickListener, so each onClick receives the TextView of the tapped
     * page.
     */
    public interface MarqueeTextViewClickListener extends View.OnClickListener {

    }
}
