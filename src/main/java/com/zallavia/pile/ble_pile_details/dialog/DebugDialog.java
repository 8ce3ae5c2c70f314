/*
 * Offers three export buttons, for charge, alarm and log records, and reports the chosen kind to a
 * listener as a type string. A busy flag is set from outside through setEcporting. While an export
 * runs, it blocks further export clicks with a toast and makes the close icon ignore taps. The
 * same setter shows progress text and a tip while busy, and hides them when done.
 */
package com.zallavia.pile.ble_pile_details.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.flyco.dialog.widget.base.BaseDialog;
import com.zallavia.pile.R;
import com.zallavia.utils.tools.KHToast;

public class DebugDialog extends BaseDialog<DebugDialog> implements View.OnClickListener {

    ViewClickClickListener mViewClick;
    Button btn_export_charge;
    Button btn_export_alarm;
    Button btn_export_log;
    /**
     * Starts false; only setEcporting changes it.
     */
    boolean isEcporting = false;

    TextView rateOfProgress;
    TextView tip;

    public DebugDialog(Context context, ViewClickClickListener mViewClick) {
        super(context);
        this.mViewClick = mViewClick;
    }

    public boolean isEcporting() {
        return isEcporting;
    }

    /**
     * Uses the views found in onCreateView, so it must be called after the dialog's view is
     * created. The text is applied only when turning busy on; turning it off hides the view and
     * keeps the last text.
     */
    public void setEcporting(boolean ecporting,String text) {
        isEcporting = ecporting;
        if(isEcporting){
            rateOfProgress.setVisibility(View.VISIBLE);
            rateOfProgress.setText(text);
            tip.setVisibility(View.VISIBLE);
        }else{
            tip.setVisibility(View.GONE);
            rateOfProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView() {
        widthScale(0.85f);
        View inflate = View.inflate(mContext, R.layout.dialog_debug, null);
        inflate.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps on close while busy are ignored, with no message.
                if (!isEcporting) {
                    closeDialog(view);
                }
            }
        });
        btn_export_charge = inflate.findViewById(R.id.btn_export_charge);
        btn_export_alarm = inflate.findViewById(R.id.btn_export_alarm);
        btn_export_log = inflate.findViewById(R.id.btn_export_log);

        btn_export_charge.setOnClickListener(this);
        btn_export_alarm.setOnClickListener(this);
        btn_export_log.setOnClickListener(this);
        tip = inflate.findViewById(R.id.tv_tip);
        rateOfProgress = inflate.findViewById(R.id.tv_rateOfProgress);
        return inflate;
    }


    @Override
    public void setUiBeforShow() {

    }

    /***
     * 关闭弹框
     */
    public void closeDialog(View view) {
        dismiss();
    }


    @Override
    public void onClick(View v) {
        // Checked before dispatch, so no second export starts until the caller clears the flag.
        if (isEcporting) {
            KHToast.info("记录导出中，请勿重复操作");
            return;
        }
        // Maps each button id to the type string the listener receives. A click from any other
        // view does nothing.
        if (v.getId() == R.id.btn_export_charge) {
            mViewClick.onViewClickListener(v, "charge");
        } else if (v.getId() == R.id.btn_export_alarm) {
            mViewClick.onViewClickListener(v, "alarm");
        } else if (v.getId() == R.id.btn_export_log) {
            mViewClick.onViewClickListener(v, "log");
        }
    }

    public interface ViewClickClickListener {
        void onViewClickListener(View view, String types);
    }
}
