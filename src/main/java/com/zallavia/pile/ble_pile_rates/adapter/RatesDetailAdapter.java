/*
 * Renders a rate's time segments as list rows, one per PriceEntity. A null entry in the last
 * position becomes an add row when deletion is enabled; a null anywhere else becomes a blanked
 * placeholder row. A real entry shows a tier badge chosen by its flag, its time, and its price and
 * service amount to four decimals.
 */
package com.zallavia.pile.ble_pile_rates.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zallavia.data.http.entity.PriceEntity;
import com.zallavia.pile.R;

import java.text.DecimalFormat;
import java.util.List;

public class RatesDetailAdapter extends BaseQuickAdapter<PriceEntity,BaseViewHolder> {
    private DecimalFormat df = new DecimalFormat("0.0000");
    /**
     * When true, a null last item is drawn as the add row instead of a placeholder.
     */
    boolean hasDel;
    public RatesDetailAdapter(List<PriceEntity> entities,boolean hasDel) {
        super(R.layout.item_rates_detail,entities);
        this.hasDel = hasDel;
    }

    @Override
    protected void convert(BaseViewHolder helper, PriceEntity item) {
        // All three conditions must hold for the add row. A null item elsewhere, or any null item
        // when hasDel is false, falls to the placeholder branch.
        if(item==null&&helper.getPosition()+1 == getItemCount()&&hasDel){
            //add按钮
            helper.setVisible(R.id.layout_add,true);
            // Registers btn_add as a child-click target, so the tap reaches the adapter's
            // item-child click listener rather than being handled here.
            helper.addOnClickListener(R.id.btn_add);
        }else if(item == null){
            helper.setVisible(R.id.layout_add,false);
            helper.setText(R.id.tv_time_name,"错误时间段");
            helper.setText(R.id.tv_time,"");
            helper.setText(R.id.tv_pice,"");
            helper.setText(R.id.tv_server,"");
            helper.setText(R.id.tv_logo,"");
            // Clears the badge background that a recycled holder may still carry from an earlier
            // real row.
            helper.setBackgroundRes(R.id.tv_logo,0);
        }else{
            helper.setVisible(R.id.layout_add,false);
            // Flags 0 to 3 each set their own badge drawable, label and colour. Any other flag
            // leaves tv_logo as the recycled holder last set it.
            switch (item.getFlag()){
                case 0:
                    helper.setBackgroundRes(R.id.tv_logo,R.drawable.shape_round_j);
                    helper.setText(R.id.tv_logo,"尖");
                    helper.setTextColor(R.id.tv_logo,mContext.getResources().getColor(R.color.pice_j));
                    break;
                case 1:
                    helper.setBackgroundRes(R.id.tv_logo,R.drawable.shape_round_f);
                    helper.setText(R.id.tv_logo,"峰");
                    helper.setTextColor(R.id.tv_logo,mContext.getResources().getColor(R.color.pice_f));
                    break;
                case 2:
                    helper.setBackgroundRes(R.id.tv_logo,R.drawable.shape_round_p);
                    helper.setText(R.id.tv_logo,"平");
                    helper.setTextColor(R.id.tv_logo,mContext.getResources().getColor(R.color.pice_p));
                    break;
                case 3:
                    helper.setBackgroundRes(R.id.tv_logo,R.drawable.shape_round_g);
                    helper.setText(R.id.tv_logo,"谷");
                    helper.setTextColor(R.id.tv_logo,mContext.getResources().getColor(R.color.pice_g));
                    break;
            }
            // Segment numbers are 1-based, so position 0 shows "时间段1".
            helper.setText(R.id.tv_time_name,"时间段"+(helper.getPosition()+1));
            helper.setText(R.id.tv_time,item.getTime());
            // A value of exactly -1 is shown as blank; any other value is formatted with df, so
            // 1.2 shows as "1.2000".
            helper.setText(R.id.tv_pice,item.getPrice().doubleValue() == -1 ? "":""+df.format(item.getPrice()));
            helper.setText(R.id.tv_server,item.getServiceAmount().doubleValue() == -1 ? "":""+df.format(item.getServiceAmount()));
        }

    }
}
