/*
 * Renders each Card with its tenant name, address and balance, and themes it with one of six
 * colour sets chosen by its adapter position. It registers the recharge and refund buttons as
 * child clicks, so a host listening for item-child clicks handles them. The account name and
 * status decide whether those buttons and the name badge are shown. The three getRange helpers map
 * the same index to a matching card background, car icon and button text colour.
 */
package com.zallavia.personal.account.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zallavia.data.http.entity.Card;
import com.zallavia.library.configuration.GlideApp;
import com.zallavia.personal.R;
import com.zallavia.ui.round.KHRoundRelativeLayout;
import com.zallavia.utils.tools.KHDataUtils;
import com.zallavia.utils.tools.KHDisplayUtils;

import java.text.DecimalFormat;
import java.util.List;

public class MyAccountAdapter extends BaseQuickAdapter<Card, BaseViewHolder> {
    /**
     * Each getRange helper has exactly this many cases (0 to 5), so the modulo below selects one
     * of them.
     */
    private final int CARD_COLOR_NUM = 6;
    private DecimalFormat df = new DecimalFormat("0.00");
    public MyAccountAdapter(List<Card> list) {
        super(R.layout.item_mineaccount_card, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, Card item) {
        KHRoundRelativeLayout roundRelativeLayout = helper.getView(R.id.round_rootview);
        ImageView iv_car = helper.getView(R.id.iv_car);
        TextView tv_card_tip = helper.getView(R.id.tv_card_tip);
        helper.setText(R.id.tv_name, item.getTenantName());
        helper.setText(R.id.tv_address, item.getAddress());
        // The balance gets two decimals and the yuan suffix, for example 12.5 becomes "12.50元".
        helper.setText(R.id.tv_money, df.format(item.getBalance()) + "元");


        // Themes repeat every six cards; position 7 gives 1, the blue set. If the holder has no
        // position (-1), the remainder is -1, no case matches, and each helper falls back to
        // green.
        int layoutPosition = helper.getAdapterPosition() % CARD_COLOR_NUM;
        //根据item的位置设置背景
        roundRelativeLayout.setBackground(getRangeBgShape(layoutPosition));
        // The same resource is used as the placeholder, so the icon shows while Glide loads it.
        GlideApp.with(mContext).load(getRangeImageResourceId(layoutPosition)).placeholder(getRangeImageResourceId(layoutPosition)).into(iv_car);

        //设置按钮点击事件
        helper.addOnClickListener(R.id.rtv_recharge);
        // The recharge and refund ids reach the adapter's item-child click listener rather than
        // the row's item click.
        helper.addOnClickListener(R.id.rtv_refund);
        helper.setTextColor(R.id.rtv_recharge, getRangeColor(layoutPosition));
        helper.setTextColor(R.id.rtv_refund, getRangeColor(layoutPosition));

        // Every branch below sets the badge and button visibility explicitly, because a recycled
        // holder keeps whatever the previous card set.
        if (!KHDataUtils.isEmpty(item.getAccountName())) {
            tv_card_tip.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_card_tip, item.getAccountName());
            // The badge width is the measured pixel width of the name plus the grid_60 padding, so
            // the badge fits its text.
            tv_card_tip.getLayoutParams().width = (int) getStringWidth(item.getAccountName(), 0, item.getAccountName().length(), tv_card_tip.getPaint(), tv_card_tip);
            //子卡不能充值和退款
            if (item.getAccountName().contains("子卡") || !item.getStatus().equals("0")) {
                helper.setVisible(R.id.rtv_recharge, false);
                helper.setVisible(R.id.rtv_refund, false);
            } else {
                helper.setVisible(R.id.rtv_recharge, true);
                helper.setVisible(R.id.rtv_refund, true);
            }
        } else {
            // Without an account name, only status "0" shows the buttons; getStatus must not be
            // null on either branch, or equals throws.
            helper.setVisible(R.id.rtv_recharge, item.getStatus().equals("0") ? true : false);
            helper.setVisible(R.id.rtv_refund, item.getStatus().equals("0") ? true : false);
            // The badge text is cleared and the badge removed from layout, so an earlier card's
            // name does not linger in a reused view.
            helper.setText(R.id.tv_card_tip, "");
            tv_card_tip.setVisibility(View.GONE);
        }
    }

    // 计算字符串的长度
    private float getStringWidth(String s, int start, int end, TextPaint paint, View view) {
        // The padding dimension is read in pixels, the same units as measureText.
        return paint.measureText(s, start, end) + (int) view.getResources().getDimension(R.dimen.grid_60);
    }

    /**
     * Indexes outside 0 to 5 keep the green icon.
     */
    private int getRangeImageResourceId(int layoutPosition) {
        int backgroundId = R.drawable.icon_car_green;
        switch (layoutPosition) {
            case 0:
                backgroundId = R.drawable.icon_car_green;
                break;
            case 1:
                backgroundId = R.drawable.icon_car_bule;
                break;
            case 2:
                backgroundId = R.drawable.icon_car_red;
                break;
            case 3:
                backgroundId = R.drawable.icon_car_orange;
                break;
            case 4:
                backgroundId = R.drawable.icon_car_purple;
                break;
            case 5:
                backgroundId = R.drawable.icon_car_yellow;
                break;
        }
        return backgroundId;
    }

    /**
     * Returns a resolved colour value rather than a resource id; indexes outside 0 to 5 give
     * green.
     */
    private int getRangeColor(int layoutPosition) {
        int backgroundId = mContext.getResources().getColor(R.color.text_green);
        switch (layoutPosition) {
            case 0:
                backgroundId = mContext.getResources().getColor(R.color.text_green);
                break;
            case 1:
                backgroundId = mContext.getResources().getColor(R.color.text_blue);
                break;
            case 2:
                backgroundId = mContext.getResources().getColor(R.color.text_red);
                break;
            case 3:
                backgroundId = mContext.getResources().getColor(R.color.text_orange);
                break;
            case 4:
                backgroundId = mContext.getResources().getColor(R.color.text_purple);
                break;
            case 5:
                backgroundId = mContext.getResources().getColor(R.color.text_yellow);
                break;
        }
        return backgroundId;
    }

    /**
     * Loads a drawable from resources on every call, so each card gets its own instance; indexes
     * outside 0 to 5 give the green shape.
     */
    private Drawable getRangeBgShape(int layoutPosition) {
        Drawable backgroundDrawable = mContext.getResources().getDrawable(R.drawable.shape_bg_card_green);
        switch (layoutPosition) {
            case 0:
                backgroundDrawable = mContext.getResources().getDrawable(R.drawable.shape_bg_card_green);
                break;
            case 1:
                backgroundDrawable = mContext.getResources().getDrawable(R.drawable.shape_bg_card_blue);
                break;
            case 2:
                backgroundDrawable = mContext.getResources().getDrawable(R.drawable.shape_bg_card_red);
                break;
            case 3:
                backgroundDrawable = mContext.getResources().getDrawable(R.drawable.shape_bg_card_orange);
                break;
            case 4:
                backgroundDrawable = mContext.getResources().getDrawable(R.drawable.shape_bg_card_purple);
                break;
            case 5:
                backgroundDrawable = mContext.getResources().getDrawable(R.drawable.shape_bg_card_yellow);
                break;
        }
        return backgroundDrawable;
    }

}
