/*
 * Edits one time segment of a rate held in a RatesInfo that showDialog stores before the view is
 * built. The dialog shows the segment's name and start time. The user picks an end time on a
 * 24-hour TimePicker and a tier with four radio buttons. Choosing a tier writes the tier type and
 * shows that tier's price and service fee, read from matching indexes of the RatesInfo arrays. An
 * end time is accepted only if it is later than the start. The confirm button is enabled only when
 * both end time and tier are set. Both the confirm and delete buttons hand the clicked view and
 * the same mutated RatesInfo to the listener.
 */
package com.zallavia.pile.ble_pile_rates.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.IdRes;

import com.flyco.dialog.widget.base.BaseDialog;
import com.zallavia.pile.R;
import com.zallavia.pile.ble_pile_rates.RatesInfo;
import com.zallavia.ui.round.KHRoundTextView;
import com.zallavia.utils.tools.KHToast;

import java.text.DecimalFormat;

public class AddPriceDialog extends BaseDialog<AddPriceDialog> implements TextWatcher {
    ViewClickClickListener mViewClick;
    TextView PriceName;
    TextView StartTime;
    TextView EndTime;
    TextView PriceType;
    TextView tvSum;
    TimePicker mTimePicker;
    RadioGroup rgFlag;
    RatesInfo mRatesInfo;
    KHRoundTextView rtvBinding;
    KHRoundTextView rtvDel;
    /**
     * Receives the confirm or delete view plus the edited RatesInfo; the caller tells the two
     * apart by the view.
     */
    public interface ViewClickClickListener {
        void onViewClickListener(View view, RatesInfo mRatesInfo);
    }
    @SuppressLint("RestrictedApi")
    public AddPriceDialog(Context context, ViewClickClickListener mViewClick) {
        super(context);
        this.mViewClick = mViewClick;
    }

    @Override
    public View onCreateView() {
        widthScale(0.85f);
        View view = View.inflate(mContext, R.layout.dialog_rates_detail, null);
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeDialog(view);
            }
        });
        PriceName = view.findViewById(R.id.tv_price_name);
        StartTime = view.findViewById(R.id.tv_price_starttime);
        mTimePicker = view.findViewById(R.id.tp_endtime);
        tvSum = view.findViewById(R.id.tv_sum);
        mTimePicker.setIs24HourView(true);
        EndTime = view.findViewById(R.id.tv_price_endtime);
        PriceType = view.findViewById(R.id.tv_flag);
        rgFlag = (RadioGroup)view.findViewById(R.id.rg_flag);
        // Each radio id maps to one index, 0 to 3, of getPrices and getSevers. Those strings are
        // parsed, so "1.2000" and "0.8000" give a total of "2.0000 元/度". An unmatched id leaves
        // both values at 0.
        rgFlag.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                double price = 0;
                double pilce = 0;
                DecimalFormat df = new DecimalFormat("0.0000");
                if(checkedId==R.id.rb_j){
                    mRatesInfo.setPriceType(0);
                     price = Double.parseDouble(mRatesInfo.getPrices()[0]);
                     pilce = Double.parseDouble(mRatesInfo.getSevers()[0]);
                }else if(checkedId==R.id.rb_f){
                    mRatesInfo.setPriceType(1);
                     price = Double.parseDouble(mRatesInfo.getPrices()[1]);
                     pilce = Double.parseDouble(mRatesInfo.getSevers()[1]);
                }else if(checkedId==R.id.rb_p){
                    mRatesInfo.setPriceType(2);
                     price = Double.parseDouble(mRatesInfo.getPrices()[2]);
                     pilce = Double.parseDouble(mRatesInfo.getSevers()[2]);
                }else if(checkedId==R.id.rb_g){
                    mRatesInfo.setPriceType(3);
                     price = Double.parseDouble(mRatesInfo.getPrices()[3]);
                     pilce = Double.parseDouble(mRatesInfo.getSevers()[3]);
                }
                tvSum.setText(df.format(price+pilce)+" 元/度");
                String text = "(电价:"+df.format(price)+" 元/度 服务费:"+df.format(pilce)+" 元/度)";
                PriceType.setText(text);
                // Refreshes the confirm button, because the tier just became non-null.
                isEnabled();
            }
        });
        // The confirm button must be found before the rgFlag.check calls below. Those calls fire
        // the checked listener, which ends in isEnabled and uses rtvBinding.
        rtvBinding = (KHRoundTextView)view.findViewById(R.id.rtv_binding);
        rtvBinding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewClick.onViewClickListener(view,mRatesInfo);
            }
        });
        rtvDel = (KHRoundTextView)view.findViewById(R.id.rtv_del);
        rtvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewClick.onViewClickListener(view,mRatesInfo);
            }
        });
        if(mRatesInfo!=null){
            PriceName.setText(mRatesInfo.getPriceNameStr());
            StartTime.setText(mRatesInfo.getStartTimeStr());
        }
        //默认设置
        int h = 0;
        int m = 0;
        // A null end time marks a new segment. The default end is one hour after the start at the
        // same minute, so "08:30" gives 9:30. Delete stays hidden, and the first tier is checked.
        if(mRatesInfo.getEndTimeStr() == null){
            h = Integer.valueOf(mRatesInfo.getStartTimeStr().split(":")[0])+1;
            m = Integer.valueOf(mRatesInfo.getStartTimeStr().split(":")[1]);
            rtvDel.setVisibility(View.GONE);
            rgFlag.check(R.id.rb_j);

        }else{
            // Editing an existing segment restores its end time. Delete is shown and tagged with
            // the segment index, and the stored tier is checked.
            h = Integer.valueOf(mRatesInfo.getEndTimeStr().split(":")[0]);
            m = Integer.valueOf(mRatesInfo.getEndTimeStr().split(":")[1]);
            rtvDel.setVisibility(View.VISIBLE);
            rtvDel.getDelegate().setBackgroundColor(mContext.getResources().getColor(R.color.btn_color_red_normal));
            rtvDel.setTag(R.id.position,mRatesInfo.getIndex());
            switch (mRatesInfo.getPriceType()){
                case 0:
                    rgFlag.check(R.id.rb_j);
                    break;
                case 1:
                    rgFlag.check(R.id.rb_f);
                    break;
                case 2:
                    rgFlag.check(R.id.rb_p);
                    break;
                case 3:
                    rgFlag.check(R.id.rb_g);
                    break;
            }
        }
        // setHour and setMinute exist only from API 23. Below that, this block is skipped, so a
        // new segment keeps a null end time until the user moves the picker.
        if (Build.VERSION.SDK_INT >= 23) {
            // Clears any listener so the programmatic time set below does not run the validation
            // callback.
            mTimePicker.setOnTimeChangedListener(null);
            // A default past midnight is clamped to 23:59, so a start of "23:15" yields 23:59.
            if(h>23) {
                h = 23;
                m = 59;
            }
            mTimePicker.setHour(h);
            mTimePicker.setMinute(m);
            int sh = Integer.valueOf(mRatesInfo.getStartTimeStr().split(":")[0]);
            int sm = Integer.valueOf(mRatesInfo.getStartTimeStr().split(":")[1]);
            // The default end is kept only if it is later than the start in minutes since
            // midnight; otherwise it is set to null. For a start of 23:59, the clamped 23:59 is
            // equal, so the end is null and confirm stays disabled. Hour and minute are
            // zero-padded, for example 9:05 becomes "09:05".
            mRatesInfo.setEndTimeStr(h*60+m > sh*60+sm ? (h<10?"0"+h:h)+":"+(m<10?"0"+m:m) : null);
            EndTime.setText(mRatesInfo.getEndTimeStr());
            isEnabled();
        }
        mTimePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTimeChanged(TimePicker timePicker, int h, int m) {
                int sh = Integer.valueOf(mRatesInfo.getStartTimeStr().split(":")[0]);
                int sm = Integer.valueOf(mRatesInfo.getStartTimeStr().split(":")[1]);
                // Both times are packed as HHMM integers for comparison, so 08:30 becomes 830 and
                // 09:05 becomes 905.
                int curStartTime = Integer.valueOf((sh<10?0+""+sh:sh+"")+""+(sm<10?0+""+sm:sm+""));
                int curEndTime = Integer.valueOf((h<10?0+""+h:h+"")+""+(m<10?0+""+m:m+""));
                // An end equal to or before the start is rejected. The end time is cleared, which
                // disables confirm.
                if(curEndTime <=curStartTime){
                    KHToast.info("选择时间不能小于或者等于开始时间");
                    mRatesInfo.setEndTimeStr(null);
                    EndTime.setText("");
                }else {
                    mRatesInfo.setEndTimeStr((h>9?h+"":"0"+h)+":"+(m>9?m+"":"0"+m));
                    EndTime.setText(mRatesInfo.getEndTimeStr());
                }
                isEnabled();
            }
        });
        return view;
    }

    /**
     * Turns confirm on and recolours it only when an end time exists and a tier type has been set;
     * the tier type stays null until a radio is checked.
     */
    void isEnabled(){
        if(mRatesInfo.getEndTimeStr() == null||mRatesInfo.getPriceType() == null){
            rtvBinding.setEnabled(false);
            rtvBinding.getDelegate().setBackgroundColor(mContext.getResources().getColor(R.color.btn_color_red_disabled));
        }else {
            rtvBinding.setEnabled(true);
            rtvBinding.getDelegate().setBackgroundColor(mContext.getResources().getColor(R.color.btn_color_red_normal));
        }

    }
    public void closeDialog(View view) {
        dismiss();
    }
    /**
     * The RatesInfo must be stored before show(), because onCreateView reads it right away.
     */
    public void showDialog(RatesInfo mRatesInfo) {
        this.mRatesInfo = mRatesInfo;
        show();
    }
    @Override
    public void setUiBeforShow() {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
    @Override
    public void afterTextChanged(Editable s) {
        // Enables confirm only when the edited text and all three labels are non-empty.
        rtvBinding.setEnabled(s.length() > 0
                && StartTime.getText().length() > 0
                && EndTime.getText().length() > 0
                && PriceType.getText().length() > 0);
    }
}
