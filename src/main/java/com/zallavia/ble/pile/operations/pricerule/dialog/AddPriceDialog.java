/*
 * Dialog for editing one time period of a rate plan held in a RatesInfo. showDialog stores that
 * object before show(), because onCreateView reads it right away. The radio group picks a price
 * type from 0 to 3, reads the matching entries from the price and service arrays, and shows their
 * sum and a breakdown. The time picker sets the end time and rejects any value not later than the
 * start. Both buttons report the view and the RatesInfo to ViewClickClickListener. isEnabled keeps
 * the confirm button enabled only while an end time and a price type are set.
 */
package com.zallavia.ble.pile.operations.pricerule.dialog;

import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import com.flyco.dialog.widget.base.BaseDialog;
import com.zallavia.ble.pile.R;
import com.zallavia.ble.pile.entity.RatesInfo;
import com.zallavia.ui.round.KHRoundTextView;
import com.zallavia.utils.tools.KHToast;

import java.text.DecimalFormat;

public class AddPriceDialog extends BaseDialog<AddPriceDialog> implements TextWatcher {
    TextView PriceName;
    TextView StartTime;
    TimePicker mTimePicker;
    TextView EndTime;
    RadioGroup rgFlag;
    TextView PriceType;
    KHRoundTextView rtvBinding;
    KHRoundTextView rtvDel;
    /**
     * Shared state: the radio and picker listeners update it in place, and it is passed back to
     * the listener as it stands.
     */
    RatesInfo mRatesInfo;
    TextView tvSum;


    /**
     * Receives clicks from both rtvBinding and rtvDel, so the implementation must tell them apart
     * by the view.
     */
    ViewClickClickListener mViewClick;

    public AddPriceDialog(Context context, ViewClickClickListener viewClickClickListener) {
        super( context );
        mViewClick = viewClickClickListener;
    }

    @Override
    public View onCreateView() {
        widthScale( 0.85f );
        View view = View.inflate( mContext, R.layout.dialog_rates_detail, null );
        view.findViewById( R.id.iv_close ).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog( v );
            }
        } );
        PriceName = (TextView) view.findViewById( R.id.tv_price_name );
        StartTime = (TextView) view.findViewById( R.id.tv_price_starttime );
        mTimePicker = (TimePicker) view.findViewById( R.id.tp_endtime );
        tvSum = (TextView) view.findViewById( R.id.tv_sum );
        mTimePicker.setIs24HourView( true );
        EndTime = (TextView) view.findViewById( R.id.tv_price_endtime );
        PriceType = (TextView) view.findViewById( R.id.tv_flag );

        rgFlag = view.findViewById( R.id.rg_flag );
        rgFlag.setOnCheckedChangeListener( new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Prices and service fees are strings parsed on each change. Both arrays need at
                // least four entries, and a non-numeric entry throws NumberFormatException.
                // Example: prices[1] = "0.8" and severs[1] = "0.4" show a total of 1.2000.
                DecimalFormat df = new DecimalFormat( "0.0000" );
                double price = 0.0;
                double severs= 0f;
                // An id that matches no branch, such as -1 after clearCheck, leaves price type
                // unchanged and both amounts at 0, so the total shows 0.0000.
                if (checkedId == R.id.rb_j) {
                    mRatesInfo.setPriceType( 0 );
                    price = Double.parseDouble( mRatesInfo.getPrices()[0] );
                    severs = Double.parseDouble( mRatesInfo.getSevers()[0] );
                } else if (checkedId == R.id.rb_f) {
                    mRatesInfo.setPriceType( 1 );
                    price = Double.parseDouble( mRatesInfo.getPrices()[1] );
                    severs =Double.parseDouble( mRatesInfo.getSevers()[1] );
                } else if (checkedId == R.id.rb_p) {
                    mRatesInfo.setPriceType( 2 );
                    price = Double.parseDouble( mRatesInfo.getPrices()[2] );
                    severs =Double.parseDouble( mRatesInfo.getSevers()[2] );
                } else if (checkedId == R.id.rb_g) {
                    mRatesInfo.setPriceType( 3 );
                    price = Double.parseDouble( mRatesInfo.getPrices()[3] );
                    severs =Double.parseDouble( mRatesInfo.getSevers()[3] );
                }
                tvSum.setText(df.format( price+severs)+" 元/度");
                String typeStr = "(电价:"+df.format(price)+" 元/度 服务费:"+ df.format(severs) +" 元/度)";

                PriceType.setText( typeStr );
                // The price type may have just been set, so the confirm button state is refreshed
                // here.
                isEnabled();

            }
        } );
        rtvBinding = (KHRoundTextView) view.findViewById( R.id.rtv_binding );
        rtvBinding.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm and delete use the same callback with the same RatesInfo.
                mViewClick.onViewClickListener( view, mRatesInfo );
            }
        } );

        rtvDel = (KHRoundTextView) view.findViewById( R.id.rtv_del );
        rtvDel.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewClick.onViewClickListener( view, mRatesInfo );
            }
        } );

        if (mRatesInfo != null) {
            PriceName.setText( mRatesInfo.getPriceNameStr() );
            StartTime.setText( mRatesInfo.getStartTimeStr() );
        }
        int mHour = 0;
        int mextra = 0;
        // A null end time marks a new period. Its default end is one hour after the start with the
        // same minute, e.g. start "08:30" gives 09:30. The delete button is hidden for a new
        // period. An existing period keeps its stored end and shows the delete button.
        if (mRatesInfo.getEndTimeStr() == null) {
            mHour = Integer.valueOf( mRatesInfo.getStartTimeStr().split( ":" )[0] ) + 1;
            mextra = Integer.valueOf( mRatesInfo.getStartTimeStr().split( ":" )[1] );
            rtvDel.setVisibility( View.GONE );
            // Listeners fire once check changes the selection, and the check listener is already
            // attached, so this fills in price type, total and breakdown.
            rgFlag.check( R.id.rb_j );
        } else {
            mHour = Integer.valueOf( mRatesInfo.getEndTimeStr().split( ":" )[0] );
            mextra = Integer.valueOf( mRatesInfo.getEndTimeStr().split( ":" )[1] );
            rtvDel.setVisibility( View.VISIBLE );
            rtvDel.getDelegate().setBackgroundColor( mContext.getResources().getColor( R.color.btn_color_red_normal ) );
            // The period's index is kept on the delete button, so the listener can find which
            // period to remove.
            rtvDel.setTag( R.id.position,  mRatesInfo.getIndex());

            // A stored price type outside 0 to 3 leaves no radio button checked.
            switch (mRatesInfo.getPriceType()) {
                case 0:
                    rgFlag.check( R.id.rb_j );
                    break;
                case 1:
                    rgFlag.check( R.id.rb_f );
                    break;
                case 2:
                    rgFlag.check( R.id.rb_p );
                    break;
                case 3:
                    rgFlag.check( R.id.rb_g );
                    break;
            }

        }

        // setHour and setMinute need API 23, so on older devices the default end is neither
        // applied to the picker nor stored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Clearing the listener keeps the validation below from running while the default is
            // applied.
            mTimePicker.setOnTimeChangedListener( null );
            // A start at 23:xx would default to hour 24, so it is clamped to 23:59.
            // A start at 23:59 leaves no later end, so no end time is kept.
            boolean noLaterEnd = false;
            // Only the new-period branch adds an hour, so only a start hour of 23 reaches this.
            // For example, start 23:30 gives an end of 23:59.
            if (mHour > 23) {
                noLaterEnd = mextra >= 59;
                mHour = 23;
                mextra = 59;
            }
            mTimePicker.setHour( mHour );
            mTimePicker.setMinute( mextra );
            // Zero-pads to "HH:mm", e.g. hour 9 and minute 5 become "09:05".
            mRatesInfo.setEndTimeStr( ((mHour < 10 ? ("0" + mHour) : mHour) + ":" + (mextra < 10 ? ("0" + mextra) : mextra)) );
            if (noLaterEnd) {
                mRatesInfo.setEndTimeStr( null );
            }
            EndTime.setText( mRatesInfo.getEndTimeStr() );

            isEnabled();
        }
        // Registered after the default is applied, so only later picker changes are validated.
        mTimePicker.setOnTimeChangedListener( new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                // The start time must be "H:mm" or "HH:mm" with a colon, or parsing fails.
                int starthour = Integer.valueOf( mRatesInfo.getStartTimeStr().split( ":" )[0] );
                int startMinute = Integer.valueOf( mRatesInfo.getStartTimeStr().split( ":" )[1] );
                // compare times as HHmm numbers
                int start = Integer.valueOf( (starthour < 10 ? ("0" + starthour) : starthour) + ""
                        + (startMinute < 10 ? ("0" + startMinute) : startMinute) );
                int end = Integer.valueOf( (hourOfDay < 10 ? ("0" + hourOfDay) : hourOfDay) + ""
                        + (minute < 10 ? ("0" + minute) : minute) );
                // Example: start 08:30 gives 830 and a pick of 08:15 gives 815. Since 815 <= 830,
                // the end is cleared and confirm is disabled. An end equal to the start is also
                // rejected.
                if (end <= start) {
                    KHToast.info( "选择时间不能小于或者等于开始时间" );
                    mRatesInfo.setEndTimeStr( null );
                    EndTime.setText( "" );
                } else {
                    mRatesInfo.setEndTimeStr( (hourOfDay < 10 ? ("0" + hourOfDay) : hourOfDay) + ":"
                            + (minute < 10 ? ("0" + minute) : minute) );
                    EndTime.setText( mRatesInfo.getEndTimeStr() );
                }
                isEnabled();
            }
        } );
        return view;
    }

    @Override
    public void setUiBeforShow() {

    }

    /**
     * The background colour is set along with the enabled flag, so the button's look follows its
     * state.
     */
    void isEnabled() {
        if (mRatesInfo.getEndTimeStr() == null || mRatesInfo.getPriceType() == null) {
            rtvBinding.setEnabled( false );
            rtvBinding.getDelegate().setBackgroundColor( mContext.getResources().getColor( R.color.btn_color_red_disabled ) );
        } else {
            rtvBinding.setEnabled( true );
            rtvBinding.getDelegate().setBackgroundColor( mContext.getResources().getColor( R.color.btn_color_red_normal ) );
        }
    }

    /**
     * The view argument is ignored; the dialog is simply dismissed.
     */
    public void closeDialog(View v) {
        dismiss();
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Requires the changed text and the start, end and type labels all to be non-empty. Unlike
        // isEnabled, this leaves the background colour unchanged.
        rtvBinding.setEnabled( s.length() > 0 && StartTime.getText().length() > 0&&EndTime.getText().length() > 0&&PriceType.getText().length()>0 );
    }

    public void showDialog(RatesInfo ratesInfo) {
        // Set before show(), since onCreateView dereferences mRatesInfo.
        mRatesInfo = ratesInfo;
        show();
    }


    /**
     * The view argument is whichever button was clicked, rtvBinding or rtvDel.
     */
    public interface ViewClickClickListener {
        void onViewClickListener(View view, RatesInfo ratesInfo);
    }
}
