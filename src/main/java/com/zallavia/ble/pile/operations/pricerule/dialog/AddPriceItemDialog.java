/*
 * Edits one RatesInfo time-band entry in a dialog: the record given to showDialog fills the name,
 * start time and two four-decimal prices, and a TimePicker supplies the end time. Every input path
 * (the initial setup, the picker callback and the price text watchers) ends in isEnabled.
 * isEnabled copies the parsed prices into the shared record and enables the confirm button only
 * when the price type, end time and all three fields are present. The confirm and delete buttons
 * both pass that same record back through ViewClickClickListener. A record with no end time is
 * treated as new, so the delete button is hidden.
 */
package com.zallavia.ble.pile.operations.pricerule.dialog;

import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.flyco.dialog.widget.base.BaseDialog;
import com.zallavia.ble.pile.R;
import com.zallavia.ble.pile.entity.RatesInfo;
import com.zallavia.library.utils.NumberInputFilter;
import com.zallavia.ui.round.KHRoundTextView;
import com.zallavia.utils.tools.KHToast;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class AddPriceItemDialog extends BaseDialog<AddPriceItemDialog> implements TextWatcher, View.OnFocusChangeListener {
    TextView PriceName;
    EditText etPrice,etPriceServers,etFlag;
    TextView StartTime;
    TimePicker mTimePicker;
    RatesInfo mRatesInfo;
    KHRoundTextView rtvBinding,rtvDel;
    ViewClickClickListener mViewClick;
    /**
     * Always writes at least one integer digit and exactly four fraction digits, so 1.5 is shown
     * as "1.5000" and 0 as "0.0000".
     */
    DecimalFormat df4 = new DecimalFormat("0.0000");
    public AddPriceItemDialog(Context context,ViewClickClickListener mViewClick) {
        super(context);
        this.mViewClick=mViewClick;
    }

    @Override
    public View onCreateView() {
        widthScale(0.85f);
        View inflate = View.inflate(mContext, R.layout.dialog_price_item_detail, null);
        inflate.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              closeDialog(view);
            }
        });
        PriceName = inflate.findViewById(R.id.tv_price_name);
        etPrice = inflate.findViewById(R.id.et_price);
        etPriceServers = inflate.findViewById(R.id.et_priceServers);
        StartTime = inflate.findViewById(R.id.tv_price_starttime);
        mTimePicker = inflate.findViewById(R.id.tp_endtime);
        mTimePicker.setIs24HourView(true);
        etFlag = inflate.findViewById(R.id.et_flag);
        rtvBinding =  inflate.findViewById(R.id.rtv_binding);
        rtvBinding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the typed flag into the record's price type just before the record is
                // handed to the listener, so the listener sees the current flag.
                mRatesInfo.setPriceType(Integer.parseInt(etFlag.getText().toString()));
                mViewClick.onViewClickListener(view, mRatesInfo);
            }
        });
        rtvDel =inflate.findViewById(R.id.rtv_del);
        rtvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the same record as the confirm button, so the listener has to tell the
                // two actions apart from the clicked view.
                mViewClick.onViewClickListener(view, mRatesInfo);
            }
        });
        // Runs before the text watchers are attached below, so filling these fields does not yet
        // trigger isEnabled.
        if (mRatesInfo != null) {
            PriceName.setText(mRatesInfo.getPriceNameStr());
            StartTime.setText(mRatesInfo.getStartTimeStr());
            etPrice.setText(df4.format(mRatesInfo.getPrice().doubleValue()));
            etPriceServers.setText(df4.format(mRatesInfo.getPriceServers().doubleValue() ));
        }
        int hour,minute;
        // A null end time marks a new entry, whose default end is one hour after the start: a
        // start of "09:30" gives 10:30.
        if (mRatesInfo.getEndTimeStr()==null){
            hour = Integer.valueOf(mRatesInfo.getStartTimeStr().split(":")[0]);
            hour = hour+1;
            minute=  Integer.valueOf(mRatesInfo.getStartTimeStr().split(":")[1]);
            rtvDel.setVisibility(View.GONE);
            // A new entry starts with flag and price type 0, so the type check in isEnabled
            // passes.
            etFlag.setText("0");
            mRatesInfo.setPriceType(0);
        }else {
            hour = Integer.valueOf(mRatesInfo.getEndTimeStr().split(":")[0]);
            minute=  Integer.valueOf(mRatesInfo.getEndTimeStr().split(":")[1]);
            rtvDel.setVisibility(View.VISIBLE);
            rtvDel.getDelegate().setBackgroundColor(mContext.getResources().getColor(R.color.btn_color_red_normal));
            // Stores the entry's index on the delete button so the listener can read which entry
            // to remove.
            rtvDel.setTag(R.id.position,mRatesInfo.getIndex());
            etFlag.setText(mRatesInfo.getPriceType()+"");
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            // Removes any listener so the setHour and setMinute calls below cannot run the
            // end-time validation.
            mTimePicker.setOnTimeChangedListener(null);
            // A start at 23:59 leaves no later end time, so no default end is stored.
            boolean noLaterEnd = hour>23&&minute>=59;
            // The picker only accepts hours 0 to 23, so a start such as 23:10 (hour 24) is shown
            // and stored as 23:59 instead.
            if (hour>23){
                hour=23;
                minute=59;
            }
            mTimePicker.setHour(hour);
            mTimePicker.setMinute(minute);
            int anInt = hour;
            int anInt1 = minute;
            // Pads each part to two digits, so 9 and 5 become "09:05".
            mRatesInfo.setEndTimeStr(noLaterEnd?null:((anInt<10?("0"+anInt):anInt)+":"+(anInt1<10?("0"+anInt1):anInt1)));
            isEnabled();
        }
        // Each user change is checked against the start time and either stored or cleared, then
        // the button state is recalculated.
        mTimePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker timePicker, int hour, int minute) {
                //In order to ensure accurate comparison, eg: 9:00 should be 0900, 10:00 should be 1000, singular needs to add 0
                int hour1 = Integer.valueOf(mRatesInfo.getStartTimeStr().split(":")[0]);
                int minute1 =  Integer.valueOf(mRatesInfo.getStartTimeStr().split(":")[1]);
                int start = Integer.valueOf((hour1<10?("0"+hour1):hour1) + "" + (minute1<10?("0"+minute1):minute1));
                int end = Integer.valueOf((hour<10?("0"+hour):hour) + "" + (minute<10?("0"+minute):minute));
                // Equal times are also rejected, so an end of 09:30 against a start of 09:30 (930
                // vs 930) clears the end time and disables confirm.
                if (end <= start) {
                    KHToast.info("选择时间不能小于或者等于开始时间");
                    mRatesInfo.setEndTimeStr(null);
                } else {
                    mRatesInfo.setEndTimeStr((hour<10?("0"+hour):hour)+":"+(minute<10?("0"+minute):minute));
                }
                isEnabled();
            }
        });
        // The regex filter checks only the inserted text, so deletions, which insert "", still
        // match and pass; any non-digit chunk is dropped with a toast.
        InputFilter input =getInputFilter("[0-9]*","只能输入整数");
        InputFilter filter = new NumberInputFilter(15.0, 0);
        etFlag.setFilters(new InputFilter[]{input,filter});
        etPrice.addTextChangedListener(this);
        etPriceServers.addTextChangedListener(this);
        etPrice.setOnFocusChangeListener(this);
        etPriceServers.setOnFocusChangeListener(this);

        // setFilters replaces any earlier filters, and both price fields share this one array.
        InputFilter[] filters = {new NumberInputFilter(6.5, 4)};
        etPrice.setFilters(filters);
        etPriceServers.setFilters(filters);


        isEnabled();
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
    }
    /**
     * Both branches write into the shared record, so while the form is incomplete the record's
     * prices are reset to 0 and not left at stale values.
     */
    void isEnabled(){
        if (mRatesInfo.getPriceType()!=null&&mRatesInfo.getEndTimeStr()!=null&&etFlag.getText().toString().length()>0
                &&etPrice.getText().toString().length()>0&&etPriceServers.getText().toString().length()>0 ){
            // new BigDecimal parses the raw text, so "2.5" is stored exactly as 2.5 with no
            // rounding through double.
            mRatesInfo.setPrice(new BigDecimal(etPrice.getText().toString()));
            mRatesInfo.setPriceServers(new BigDecimal(etPriceServers.getText().toString()));
            rtvBinding.setEnabled(true);
            rtvBinding.getDelegate().setBackgroundColor(mContext.getResources().getColor(R.color.btn_color_red_normal));
        }else {
            mRatesInfo.setPrice(new BigDecimal(0));
            mRatesInfo.setPriceServers(new BigDecimal(0));
            rtvBinding.setEnabled(false);
            rtvBinding.getDelegate().setBackgroundColor(mContext.getResources().getColor(R.color.btn_color_red_disabled));
        }

    }

    public void closeDialog(View view){
        dismiss();
    }

    public void showDialog(RatesInfo ratesInfo){
        // The record has to be set before show(), because building the view reads and updates
        // mRatesInfo.
        this.mRatesInfo=ratesInfo;
        show();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }
    @Override
    public void afterTextChanged(Editable editable) {
        // An empty field is skipped here; the button state then updates only on the next change or
        // focus loss.
        if (editable.length()==0)return;
        Log.i("afterTextChanged", "editable：" + editable +"，indexOf:"+editable.toString().indexOf("."));
        // A leading dot such as ".5" becomes "0.5". The insert fires this watcher again, and that
        // second pass runs isEnabled on the corrected text.
        if (editable.toString().indexOf(".")==0){
            editable.insert(0,"0");
            return;
        }
        isEnabled();
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // On focus loss each price is reformatted to four decimals, so "1.5" becomes "1.5000" and
        // an empty field becomes "0.0000"; setText then fires the watcher again.
        if (!hasFocus) {//失去焦点
            if (view.getId() == R.id.et_price) {//此处做保留四位小数处理
                if (etPrice.getText().length()!=0){
                    etPrice.setText(df4.format(new BigDecimal(etPrice.getText().toString())));
                }else {
                    etPrice.setText(df4.format(0));
                }
            } else if (view.getId() == R.id.et_priceServers) {
                if (etPriceServers.getText().length()!=0) {
                    etPriceServers.setText(df4.format(new BigDecimal(etPriceServers.getText().toString())));
                } else {
                    etPriceServers.setText(df4.format(0));
                }
            }
        }
    }
    InputFilter getInputFilter(String regex,String content){
        InputFilter input = new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {

                // Returning null keeps the typed text unchanged, while the "" returned at the end
                // discards it.
                if(source == null){
                    return null;
                }
                if(source.toString().matches(regex)){
                    return source;
                }else{
                    if(content != null) {
                        KHToast.info(content);
                    }
                }

                return "";
            }
        };
        return  input;
    }
    /**
     * Both buttons report through this single callback, which receives the clicked view and the
     * edited record.
     */
    public interface  ViewClickClickListener{
         void onViewClickListener(View mView, RatesInfo ratesInfo);
    }
}
