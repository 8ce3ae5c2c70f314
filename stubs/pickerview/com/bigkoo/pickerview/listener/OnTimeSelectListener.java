// Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry here serves: told the
// date and time picked when the picker is confirmed.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
