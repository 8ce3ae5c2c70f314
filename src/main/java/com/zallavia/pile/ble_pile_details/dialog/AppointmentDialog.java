/*
 * Shows a dialog with two 24-hour time pickers for a start and an end time, and hands the pair to
 * a caller-supplied listener once the interval passes a check against the current clock time.
 * onCreateView inflates the layout, seeds the hour and minute fields from the current time, and
 * keeps them updated from each picker's change callback. The submit handler formats both times as
 * zero-padded "HH:mm" strings, compares them as integers with the current time, and either calls
 * the listener or shows an error toast. Cancel just dismisses the dialog.
 */
package com.zallavia.pile.ble_pile_details.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import androidx.core.content.ContextCompat;

import com.flyco.dialog.widget.base.BaseDialog;
import com.zallavia.pile.R;
import com.zallavia.utils.tools.KHToast;

import java.lang.reflect.Field;
import java.util.Date;

public class AppointmentDialog extends BaseDialog<AppointmentDialog> {

    /**
     * Called with the view, isAutomatic and both "HH:mm" strings, and only when the submit check
     * passes.
     */
    ViewClickClickListener mViewClick;
    boolean isAutomatic = false;
    LinearLayout LayoutStartTime;
    TimePicker TPStartTime;
    LinearLayout LayoutEndTime;
    TimePicker TPEndTime;
    /**
     * These hold the latest picker values. They start at the current time because onCreateView
     * seeds them, so submitting without touching a picker uses the time at which the dialog was
     * built.
     */
    int StartTimeH;
    int StartTimeM;
    int EndTimeH;
    int EndTimeM;

    public AppointmentDialog(Context context, ViewClickClickListener mViewClick) {
        super(context);
        this.mViewClick = mViewClick;
    }

    @Override
    public View onCreateView() {
        widthScale(0.85f);
        View inflate = View.inflate(mContext, R.layout.dialog_appointment, null);

        inflate.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeDialog(view);
            }
        });

        inflate.findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Single-digit values get a leading zero, so 9 and 5 become "09:05". This keeps
                // the form fixed, so that removing the colon later yields comparable HHmm numbers.
                String StartTime = (StartTimeH < 10 ? "0" + StartTimeH : StartTimeH) + ":" + (StartTimeM < 10 ? "0" + StartTimeM : StartTimeM);
                String endTime = (EndTimeH < 10 ? "0" + EndTimeH : EndTimeH) + ":" + (EndTimeM < 10 ? "0" + EndTimeM : EndTimeM);
                int timeH = new Date().getHours();
                int timeM = new Date().getMinutes();
                String time = (timeH < 10 ? "0" + timeH : timeH) + ":" + (timeM < 10 ? "0" + timeM : timeM);
                Log.d("AppointmentDialog", "StartTime: " + StartTime + "endTime: " + endTime);

                // Removing the colon turns "HH:mm" into an HHmm integer: a start of 09:05 becomes
                // 905 and a current time of 14:30 becomes 1430, so numeric order matches
                // time-of-day order.
                int iStartTime = Integer.parseInt(StartTime.replace(":", ""));
                int iEndTime = Integer.parseInt(endTime.replace(":", ""));
                int iTime = Integer.parseInt(time.replace(":", ""));

                if (iStartTime > iTime) {//开始时间在当前时间之后，结束时间需大于开始时间或在当前时间之前
                    // With now at 1430 and a start of 2000, an end of 2200 passes because it is
                    // after the start, and an end of 600 passes as an overnight end before now. An
                    // end of 1600 is rejected.
                    if (iEndTime > iStartTime || iEndTime < iTime) {
                        mViewClick.onViewClickListener(view, isAutomatic, StartTime, endTime);
                    } else {
                        KHToast.error("时间区间有误");
                    }
                } else if (iStartTime < iTime) {//开始时间在当前时间之前，结束时间需大于开始时间且在当前时间之前
                    // With now at 1430 and a start of 905, only ends strictly between the two
                    // pass. For example, 1200 is accepted and 1500 is rejected.
                    if (iStartTime < iEndTime && iEndTime < iTime) {
                        mViewClick.onViewClickListener(view, isAutomatic, StartTime, endTime);
                    } else {
                        KHToast.error("时间区间有误");
                    }
                } else {
                    // A start equal to the current minute reaches this branch and is always
                    // rejected.
                    KHToast.error("时间区间有误");
                }

            }
        });

        LayoutStartTime = inflate.findViewById(R.id.layout_starttime);
        LayoutEndTime = inflate.findViewById(R.id.layout_endtime);
        TPStartTime = inflate.findViewById(R.id.tp_starttime);
        TPEndTime = inflate.findViewById(R.id.tp_endtime);

        // Seeded here so that submit has values before any picker change fires.
        StartTimeH = new Date().getHours();
        StartTimeM = new Date().getMinutes();

        TPStartTime.setIs24HourView(true);
        TPStartTime.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker timePicker, int hour, int minute) {
                Log.d("AppointmentDialog", "StartTime: " + hour + ":" + minute);
                StartTimeH = hour;
                StartTimeM = minute;
            }
        });

        EndTimeH = new Date().getHours();
        EndTimeM = new Date().getMinutes();

        TPEndTime.setIs24HourView(true);
        TPEndTime.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker timePicker, int hour, int minute) {
                Log.d("AppointmentDialog", "endTime: " + hour + ":" + minute);
                EndTimeH = hour;
                EndTimeM = minute;
            }
        });
        return inflate;
    }

    /***
     * 关闭弹框
     */

    public void closeDialog(View view) {
        dismiss();
    }

    /**
     * Replaces NumberPicker's divider drawable and divider height by reflection, matching the
     * declared fields by name; if neither name exists, nothing is set. The loop breaks right after
     * the height field is written, and invalidate runs once for each field visited before that
     * one.
     */
    private void setNumberPickerDivider(NumberPicker numberPicker) {
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            //反射 修改 分割线
            if (pf.getName().equals("mSelectionDivider")) {
                // Lets the reflective set go ahead whatever the field's access modifier is.
                pf.setAccessible(true);
                ColorDrawable colorDrawable = new ColorDrawable(ContextCompat.getColor(getContext(), R.color.bg_blue)); //指定分割线的背景颜色。
                try {
                    pf.set(numberPicker, colorDrawable);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
            if (pf.getName().equals("mSelectionDividerHeight")) {
                pf.setAccessible(true);
                try {
                    pf.set(numberPicker, 1); //指定分割线的高度为1px。
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            numberPicker.invalidate(); //请求重绘 NumberPicker。
        }
    }

    @Override
    public void setUiBeforShow() {

    }

    /**
     * Implemented by the caller; starttime and endtime are the formatted "HH:mm" strings.
     */
    public interface ViewClickClickListener {
        void onViewClickListener(View view, boolean isAutomatic, String starttime, String endtime);
    }
}
