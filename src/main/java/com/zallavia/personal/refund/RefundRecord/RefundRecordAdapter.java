/*
 * Fills one row per RefundRecord with the amount, merchant, account, apply time, an optional
 * reason and a coloured status badge whose clicks are forwarded to the item child click listener.
 */
package com.zallavia.personal.refund.RefundRecord;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.roundview.RoundTextView;
import com.zallavia.data.http.entity.RefundRecord;
import com.zallavia.library.common.APP;
import com.zallavia.personal.R;

import java.text.DecimalFormat;
import java.util.List;

public class RefundRecordAdapter extends BaseQuickAdapter<RefundRecord, BaseViewHolder> {

    /**
     * Always gives two decimals: 12.5 becomes "12.50" and 3 becomes "3.00".
     */
    DecimalFormat df2f = new DecimalFormat("0.00");

    public RefundRecordAdapter(List<RefundRecord> data) {
        super(R.layout.item_refund_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RefundRecord item) {
        Context context = helper.itemView.getContext();
        helper.setText(R.id.tv_money, helper.itemView.getContext().getString(R.string.money_colon) + df2f.format(item.getRefundMoney()));
        helper.setText(R.id.tv_merchant_name, helper.itemView.getContext().getString(R.string.merchant_colon) + item.getTenantName());
        helper.setText(R.id.tv_account, helper.itemView.getContext().getString(R.string.account_colon) + item.getRefundAccount());
        helper.setText(R.id.tv_application_time, helper.itemView.getContext().getString(R.string.application_time_colon) + item.getApplyTime());
        // A blank or whitespace-only remark hides the row via setGone false; otherwise it is shown
        // with the reject reason label in front.
        if (StringUtils.isTrimEmpty(item.getRemark())) {
            helper.setGone(R.id.tv_remark, false);
        } else {
            helper.setGone(R.id.tv_remark, true);
            helper.setText(R.id.tv_remark, APP.getInstance().getString(R.string.reject_reason) + item.getRemark());
        }

        RoundTextView rtvRefundStatus = helper.getView(R.id.rtv_refund_status);
        rtvRefundStatus.setText(item.getStatusText());
        // Registers the badge so that a tap on it reaches the activity's item child click handler.
        helper.addOnClickListener(R.id.rtv_refund_status);

        // Defaults for any status not listed below: gray text and a transparent stroke.
        int colorTxt = R.color.text_gray;
        int colorStroke = R.color.transparent;

        // Only statuses 2 and 6 get a coloured stroke, while 3 and 4 change the text colour alone.
        // For example, status 6 gives blue text and a blue border.
        switch (item.getStatus()) {
            case 2: {//退款中
                colorTxt = R.color.text_red;
                colorStroke = R.color.text_red;
                break;
            }
            case 3: {//已退款
                colorTxt = R.color.Green;
                break;
            }
            case 4: {//已取消
                colorTxt = R.color.Gray;
                break;
            }
            case 6: {
                colorTxt = R.color.text_blue;
                colorStroke = R.color.text_blue;
                break;
            }
        }

        // Both colours are set on every bind, so a recycled row never keeps the previous record's
        // badge style.
        rtvRefundStatus.setTextColor(ContextCompat.getColor(context, colorTxt));
        rtvRefundStatus.getDelegate().setStrokeColor(ContextCompat.getColor(context, colorStroke));
    }
}
