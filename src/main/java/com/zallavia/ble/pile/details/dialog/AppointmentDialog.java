/*
 * Shows a dialog with two 24-hour time pickers for a start and an end time of day, and on submit
 * passes both to a caller-supplied listener as zero-padded "HH:mm" strings. Each picker's change
 * callback writes its hour and minute into fields, and the submit handler later reads those
 * fields, so the fields are what gets checked and sent, not the pickers. Before calling the
 * listener, the submit handler compares the range with the current clock time. If the range is not
 * accepted, it shows an error toast instead.
 */
package com.zallavia.ble.pile.details.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import androidx.core.content.ContextCompat;

import com.flyco.dialog.widget.base.BaseDialog;
import com.zallavia.ble.pile.R;
import com.zallavia.utils.tools.KHToast;

import java.lang.reflect.Field;
import java.util.Date;

public class AppointmentDialog extends BaseDialog<AppointmentDialog> {
    TimePicker TPStartTime;
    TimePicker TPEndTime;
    LinearLayout LayoutStartTime,LayoutEndTime;

    ViewClickClickListener mViewClick;
    /**
     * Sent to the listener on every accepted submit; nothing in this class changes it from false.
     */
    boolean isAutomatic = false;
    /**
     * These hold the last picked times; the submit handler reads them instead of querying the
     * pickers.
     */
    int StartTimeH,StartTimeM,EndTimeH,EndTimeM;


    public AppointmentDialog(Context context, ViewClickClickListener listener) {
        super(context);
        mViewClick = listener;
    }

    @Override
    public void setUiBeforShow() {

    }

    @Override
    public View onCreateView() {
        widthScale(0.85f);
        View inflate = View.inflate(mContext, R.layout.dialog_appointment, null);
        inflate.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog(v);
            }
        });

        inflate.findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Single-digit values get a leading zero, so hour 9 and minute 5 become "09:05".
                // One ternary branch is a String and the other an int, but both are concatenated
                // as text.
                String StartTime = (StartTimeH<10?"0"+ StartTimeH:StartTimeH) + ":" + (StartTimeM<10?"0"+StartTimeM:StartTimeM);
                String endTime = (EndTimeH<10?"0"+ EndTimeH:EndTimeH) + ":" + (EndTimeM<10?"0"+ EndTimeM:EndTimeM);
                int hour = new Date().getHours();
                int minut = new Date().getMinutes();
                String realtime = (hour < 10 ? "0" + hour : hour) + ":" + (minut < 10 ? "0" + minut : minut);
                Log.d("AppointmentDialog", "StartTime: " + StartTime + "endTime: " + endTime);
                // Removing the colon turns each time into an HHMM number that orders like the
                // clock, e.g. "09:05" becomes 905 and "14:30" becomes 1430.
                int RealTime = Integer.parseInt(realtime.replace(":", ""));
                int EndTime = Integer.parseInt(endTime.replace(":", ""));
                int StartTimeInt = Integer.parseInt(StartTime.replace(":", ""));
                // The range must not contain the current time: it either starts later than now,
                // or starts and ends before now (i.e. on the next day)
                if ((StartTimeInt > RealTime) && ((EndTime > StartTimeInt) || (EndTime < RealTime))) {
                    // With now at 1430, start 1600 with end 1800 passes here, and so does start
                    // 1600 with end 1000, which runs past midnight.
                    mViewClick.onViewClickListener(v, isAutomatic,StartTime,endTime);
                }else if((StartTimeInt<RealTime)&&(StartTimeInt<EndTime)&&(EndTime<RealTime)){
                    mViewClick.onViewClickListener(v, isAutomatic,StartTime,endTime);
                } else {
                    KHToast.error("时间区间有误");
                }
            }
        });
        LayoutStartTime = inflate.findViewById(R.id.layout_starttime);
        LayoutEndTime = inflate.findViewById(R.id.layout_endtime);
        TPStartTime = inflate.findViewById(R.id.tp_starttime);
         TPEndTime = inflate.findViewById(R.id.tp_endtime);
        // Seeded with the current time so that submitting without moving a picker still has
        // values. Start then equals end, which neither branch of the check accepts.
        StartTimeH = new Date().getHours();
        StartTimeM = new Date().getMinutes();
        TPStartTime.setIs24HourView(true);
        TPStartTime.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                Log.d("AppointmentDialog", "StartTime: " +hourOfDay + ":"+ minute);
                StartTimeH = hourOfDay;
                StartTimeM = minute;
            }
        });

        EndTimeH = new Date().getHours();
        EndTimeM = new Date().getMinutes();
        TPEndTime.setIs24HourView(true);
        TPEndTime.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                Log.d("AppointmentDialog", "endTime: " +hourOfDay + ":"+ minute);
                EndTimeH = hourOfDay;
                EndTimeM = minute;
            }
        });
        return inflate;
    }

    public void closeDialog(View v) {
        dismiss();
    }

    /**
     * Receives only accepted ranges, with both strings built by the submit handler as zero-padded
     * hour and minute joined by a colon.
     */
    public interface ViewClickClickListener {
        void onViewClickListener(View v, boolean isAutomatic,String StartTime,String endTime);
    }


    private void setNumberPickerDivider(NumberPicker npContainer) {
        //第一步：获取 NumberPicker 的所有属性字段
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();

        //第二步：获取 mSelectionDivider , 该变量对应是 NumberPicker 的分隔线
        for (Field pf : pickerFields) {

            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                //创建分隔线
                ColorDrawable drawable = new ColorDrawable(ContextCompat.getColor(getContext(), R.color.bg_blue));
                try {
                    //设置给 NumberPicker 属性
                    pf.set(npContainer, drawable);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }

            //改变分隔线厚度
            if (pf.getName().equals("mSelectionDividerHeight")) {
                pf.setAccessible(true);
                try {
                    pf.set(npContainer, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            npContainer.invalidate();
        }
    }

}
