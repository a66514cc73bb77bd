/*
 * Confirm-button handler for the date popup: sends the year, month and day centred in its three
 * wheels to the popup's listener, if one is set, then closes the popup.
 */
package com.galvirix.datalib.weight.pickwindow;

import android.view.View;

class DateConfirmClickListener implements View.OnClickListener {
    final DatePickerPopup owner;

    DateConfirmClickListener(DatePickerPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (owner.listener != null) {
            owner.listener.onDateSelected((Integer) owner.yearPicker.getCurrentData()
                    , (Integer) owner.monthPicker.getCurrentData()
                    , (Integer) owner.dayPicker.getCurrentData());
        }
        owner.dismiss();
    }
}
