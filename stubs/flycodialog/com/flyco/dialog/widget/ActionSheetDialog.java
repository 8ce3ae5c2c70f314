// Stand-in for FlycoDialog (com.flyco.dialog), which no registry here serves: a sheet at the bottom of
// the screen with an optional title, a list of items and a cancel button; picking an item calls the
// OnOperItemClickL, cancel closes the sheet.
package com.flyco.dialog.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.base.BaseDialog;

public class ActionSheetDialog extends BaseDialog<ActionSheetDialog> {
    private final String[] items;
    private OnOperItemClickL onOperItemClickL;
    private TextView titleView;
    private ListView listView;
    private TextView cancelView;

    private boolean titleShow = true;
    private String title = "";
    private int titleBgColor = Color.parseColor("#ddffffff");
    private int titleTextColor = Color.parseColor("#8F8F8F");
    private float titleTextSizeSp = 17.5f;
    private String cancelText = "Cancel";
    private int cancelTextColor = Color.parseColor("#44A2FF");
    private float itemTextSizeSp = 17.5f;
    private int itemTextColor = Color.parseColor("#44A2FF");
    private int itemPressColor = Color.parseColor("#ffcccccc");
    private float dividerHeightDp = 0.8f;
    private int dividerColor = Color.parseColor("#D7D7D9");

    /** animateView is the view the sheet would animate from; this stand-in shows without animation. */
    public ActionSheetDialog(Context context, String[] items, View animateView) {
        super(context, true);
        this.items = items == null ? new String[0] : items;
    }

    public void setOnOperItemClickL(OnOperItemClickL onOperItemClickL) {
        this.onOperItemClickL = onOperItemClickL;
    }

    public ActionSheetDialog isTitleShow(boolean titleShow) {
        this.titleShow = titleShow;
        return this;
    }

    public ActionSheetDialog title(String title) {
        this.title = title;
        return this;
    }

    public ActionSheetDialog titleBgColor(int color) {
        this.titleBgColor = color;
        return this;
    }

    public ActionSheetDialog titleTextColor(int color) {
        this.titleTextColor = color;
        return this;
    }

    public ActionSheetDialog titleTextSize_SP(float sp) {
        this.titleTextSizeSp = sp;
        return this;
    }

    public ActionSheetDialog cancelText(String text) {
        this.cancelText = text;
        return this;
    }

    /** The colour of the cancel label. */
    public ActionSheetDialog cancelText(int color) {
        this.cancelTextColor = color;
        return this;
    }

    public ActionSheetDialog itemTextSize(float sp) {
        this.itemTextSizeSp = sp;
        return this;
    }

    public ActionSheetDialog itemTextColor(int color) {
        this.itemTextColor = color;
        return this;
    }

    public ActionSheetDialog itemPressColor(int color) {
        this.itemPressColor = color;
        return this;
    }

    public ActionSheetDialog dividerHeight(float dp) {
        this.dividerHeightDp = dp;
        return this;
    }

    public ActionSheetDialog dividerColor(int color) {
        this.dividerColor = color;
        return this;
    }

    @Override
    public View onCreateView() {
        // Every part of this sheet has square corners, and the title has no divider under it. The
        // library's sheet rounds its corners (cornerRadius), which this stub has no setter for.
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(mContext);
        titleView.setGravity(Gravity.CENTER);
        root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
        listView = new ListView(mContext);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        cancelView = new TextView(mContext);
        cancelView.setGravity(Gravity.CENTER);
        cancelView.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dp(48));
        cancelParams.topMargin = dp(8);
        root.addView(cancelView, cancelParams);
        cancelView.setOnClickListener(v -> dismiss());
        return root;
    }

    @Override
    public void setUiBeforShow() {
        titleView.setVisibility(titleShow ? View.VISIBLE : View.GONE);
        titleView.setText(title);
        titleView.setBackgroundColor(titleBgColor);
        titleView.setTextColor(titleTextColor);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSizeSp);
        cancelView.setText(cancelText);
        cancelView.setTextColor(cancelTextColor);
        // The cancel label takes the item text size here, where the library sets it apart with
        // cancelTextSize.
        cancelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, itemTextSizeSp);
        listView.setDivider(new ColorDrawable(dividerColor));
        listView.setDividerHeight(dp(dividerHeightDp));
        listView.setAdapter(new ArrayAdapter<String>(mContext, 0, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView item = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
                item.setText(getItem(position));
                item.setGravity(Gravity.CENTER);
                item.setMinHeight(dp(48));
                item.setTextColor(itemTextColor);
                item.setTextSize(TypedValue.COMPLEX_UNIT_SP, itemTextSizeSp);
                StateListDrawable background = new StateListDrawable();
                background.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(itemPressColor));
                background.addState(new int[]{}, new ColorDrawable(Color.WHITE));
                item.setBackground(background);
                return item;
            }
        });
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (onOperItemClickL != null) {
                onOperItemClickL.onOperItemClick(parent, view, position, id);
            }
        });
    }

    private int dp(float dp) {
        return (int) (dp * mDisplayMetrics.density + 0.5f);
    }
}
