/*
 * Opens a time picker from the pickerview library with white title and button texts on a
 * colorPrimary title bar. The picker is preset to the given Calendar and calls the caller's
 * listener when a time is chosen.
 */
package com.briberel.nqkj.view;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.TimePickerView;
import com.briberel.nqkj.R;

import java.util.Calendar;

public class PickerView {
    public static PickerView pickerView;
    /**
     * pickerView is never assigned here, so while it stays null every call returns a new
     * PickerView.
     */
    public static PickerView getInstance(){
        if (pickerView == null) {
            return new PickerView();
        }
        return pickerView;
    }
    public void showTime(Context context, String title, Calendar timesCalendar, TimePickerView.Type pickerType, TimePickerView.OnTimeSelectListener listener){
        TimePickerView pvTime = new TimePickerView.Builder(context, listener)

                .setSubmitColor(Color.WHITE)
                .setTitleText(title)
                .setTitleColor(Color.WHITE)
                .setCancelColor(Color.WHITE)
                .setTitleBgColor(context.getResources().getColor(R.color.colorPrimary))
                .setType(pickerType)
                .build();
        // The date is set after build, so the picker opens at timesCalendar.
        pvTime.setDate(timesCalendar);
        pvTime.show();
    }
}
