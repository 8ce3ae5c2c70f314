/*
 * A dialog of four radio groups for a pile's factory parameters. setFactoryParamModel stores the
 * values read from the pile, and setUiBeforShow checks the matching buttons before the dialog
 * appears. The submit button dismisses the dialog and passes the listener a FactorySettingsInfo
 * built from the current checks. Cancel only dismisses.
 */
package com.zallavia.pile.detail_appbar.dialog;

import android.content.Context;
import android.view.View;
import android.widget.RadioGroup;

import com.flyco.dialog.widget.base.BaseDialog;
import com.zallavia.data.http.entity.FactoryParamModel;
import com.zallavia.pile.R;

/**
 * The factory settings of an AC pile as read by center/readDileSetting: BMS version (2 or 3),
 * alarm sound, clearing the charge records and logging out the Bluetooth number (0 or 1 each).
 * Confirming hands them on as type "1" with the four values in that order, comma separated.
 */
public class FactorySettingsDialog extends BaseDialog<FactorySettingsDialog> {

    public interface OnConfimListener {
        void OnConfim(FactorySettingsInfo factorySettingsInfo);
    }

    public static final String TYPE_PARAMS = "1";

    /**
     * This listener is called on submit without a null check, so it must not be null.
     */
    private final OnConfimListener mListener;
    /**
     * This may stay null, in which case the radio groups keep the checks set in the layout.
     */
    private FactoryParamModel mModel;
    private RadioGroup mRgBms;
    private RadioGroup mRgAlarm;
    private RadioGroup mRgClear;
    private RadioGroup mRgLogout;

    public FactorySettingsDialog(Context context, OnConfimListener listener) {
        super(context);
        this.mListener = listener;
    }

    public void setFactoryParamModel(FactoryParamModel model) {
        this.mModel = model;
    }

    @Override
    public View onCreateView() {
        widthScale(0.85f);
        View view = View.inflate(mContext, R.layout.dialog_factory_settings, null);
        mRgBms = view.findViewById(R.id.rg_bms);
        mRgAlarm = view.findViewById(R.id.rg_alarm);
        mRgClear = view.findViewById(R.id.rg_clear);
        mRgLogout = view.findViewById(R.id.rg_logout);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                mListener.OnConfim(new FactorySettingsInfo(TYPE_PARAMS, getValues()));
            }
        });
        return view;
    }

    @Override
    public void setUiBeforShow() {
        if (mModel == null) {
            return;
        }
        // Any value other than the one tested selects the other button. For example, a BMS version
        // of 1 checks version 2, and an alarm value of 5 checks 0.
        mRgBms.check(mModel.getBmsVersion() == 3 ? R.id.rb_bms_3 : R.id.rb_bms_2);
        mRgAlarm.check(mModel.getAlarmVoice() == 1 ? R.id.rb_alarm_1 : R.id.rb_alarm_0);
        mRgClear.check(mModel.getClearRecord() == 1 ? R.id.rb_clear_1 : R.id.rb_clear_0);
        mRgLogout.check(mModel.getLogout() == 1 ? R.id.rb_logout_1 : R.id.rb_logout_0);
    }

    String getValues() {
        // Reads the checks back in the order BMS, alarm, clear, logout. A group with no button
        // checked yields its fallback value, 2 or 0. With BMS 3 checked and only the alarm
        // switched on, the result is "3,1,0,0".
        return (mRgBms.getCheckedRadioButtonId() == R.id.rb_bms_3 ? 3 : 2) + ","
                + (mRgAlarm.getCheckedRadioButtonId() == R.id.rb_alarm_1 ? 1 : 0) + ","
                + (mRgClear.getCheckedRadioButtonId() == R.id.rb_clear_1 ? 1 : 0) + ","
                + (mRgLogout.getCheckedRadioButtonId() == R.id.rb_logout_1 ? 1 : 0);
    }
}
