package com.zenbevio.secure.widget.dialog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.widget.DatePicker;

/**
 * 信用卡有效期的年月选择
 */
public class DateSelectDialog {

    public interface SelectListener {
        void onSelect(int year, int month);
    }

    /** month 为 1-12 */
    public static Dialog show(Context context, int year, int month, final SelectListener listener) {
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int y, int m, int dayOfMonth) {
                listener.onSelect(y, m + 1);
            }
        }, year, month - 1, 1);
        dialog.show();
        return dialog;
    }
}
