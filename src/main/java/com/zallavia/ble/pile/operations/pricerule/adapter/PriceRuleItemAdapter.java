/*
 * Binds PriceEntity rows to the item_rates_detail layout as a list of time periods. A null entry
 * in the last position becomes an "add" row when hasDel is true, and its btn_add click is reported
 * through the base adapter's child-click mechanism. Any other null entry shows an error label and
 * blank fields. Non-null entries show the flag number on a badge styled by flag % 4, a one-based
 * period label, the time, and price and service amount formatted to four decimals.
 */
package com.zallavia.ble.pile.operations.pricerule.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zallavia.ble.pile.R;
import com.zallavia.data.http.entity.PriceEntity;

import java.text.DecimalFormat;
import java.util.List;

public class PriceRuleItemAdapter extends BaseQuickAdapter<PriceEntity, BaseViewHolder> {
    /**
     * Always four decimal places, so 1.2 is shown as "1.2000" and 0.85 as "0.8500".
     */
    private DecimalFormat df = new DecimalFormat( "0.0000" );
    /**
     * When true, a null entry in the last position is drawn as the add row instead of the error
     * row.
     */
    boolean hasDel;

    public PriceRuleItemAdapter(List<PriceEntity> data, boolean hasDel) {
        super( R.layout.item_rates_detail, data );
        this.hasDel = hasDel;
    }

    @Override
    protected void convert(BaseViewHolder helper, PriceEntity bean) {
        // getPosition() + 1 == getItemCount() is true only for the final row, so a null earlier in
        // the list always falls through to the error branch.
        if (bean == null && helper.getPosition() + 1 == getItemCount()&&hasDel) {
            helper.setVisible( R.id.layout_add, true );
            helper.addOnClickListener( R.id.btn_add );
        } else if (bean == null) {
            helper.setVisible( R.id.layout_add, false );
            helper.setText( R.id.tv_time_name, "错误时间段" );
            helper.setText( R.id.tv_logo, "" );
            // Resource id 0 removes the badge background, so a recycled holder does not keep the
            // colour of a row it showed earlier.
            helper.setBackgroundRes( R.id.tv_logo, 0 );
            helper.setText( R.id.tv_time, "" );
            helper.setText( R.id.tv_pice, "" );
            helper.setText( R.id.tv_server, "" );
        } else {
            helper.setVisible( R.id.layout_add, false );
            helper.setText( R.id.tv_logo, bean.getFlag() + "" );
            // The remainder picks one of four badge styles, e.g. flag 5 gives 5 % 4 = 1. A
            // negative flag gives a negative remainder, matches no case and leaves the badge
            // styling as it was.
            switch (bean.getFlag() % 4) {
                case 0:
                    helper.setBackgroundRes( R.id.tv_logo, R.drawable.shape_round_j );
                    helper.setTextColor( R.id.tv_logo, mContext.getResources().getColor( R.color.pice_j ) );
                    break;
                case 1:
                    helper.setBackgroundRes( R.id.tv_logo, R.drawable.shape_round_f );
                    helper.setTextColor( R.id.tv_logo, mContext.getResources().getColor( R.color.pice_f ) );
                    break;
                case 2:
                    helper.setBackgroundRes( R.id.tv_logo, R.drawable.shape_round_p );
                    helper.setTextColor( R.id.tv_logo, mContext.getResources().getColor( R.color.pice_p ) );
                    break;
                case 3:
                    helper.setBackgroundRes( R.id.tv_logo, R.drawable.shape_round_g );
                    helper.setTextColor( R.id.tv_logo, mContext.getResources().getColor( R.color.pice_g ) );
                    break;
            }
            // Labels are one-based, so the first row is period 1.
            helper.setText( R.id.tv_time_name, "时间段" + (helper.getPosition() + 1) );
            helper.setText( R.id.tv_time, bean.getTime() );
            // -1 marks an unset value and is shown as empty
            helper.setText( R.id.tv_pice, bean.getPrice().doubleValue() == -1.0 ? "" : "" + df.format( bean.getPrice() ) );
            helper.setText( R.id.tv_server, bean.getServiceAmount().doubleValue() == -1.0 ? "" : "" + df.format( bean.getServiceAmount() ) );
        }
    }
}
