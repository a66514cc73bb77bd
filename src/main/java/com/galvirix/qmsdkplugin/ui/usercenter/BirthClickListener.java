/*
 * Opens a date picker for the birth field, starting from the date the dialog shows, and hands the
 * picked date to BirthPickListener.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.view.Gravity;
import android.view.View;

import com.galvirix.datalib.weight.pickwindow.DatePickerPopup;
import com.galvirix.qmsdkplugin.util.StringUtil;

class BirthClickListener implements View.OnClickListener {

    final PersonalInfoDialog dialog;

    BirthClickListener(PersonalInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String d = dialog.birthText.getText().toString();
        // Expects text like 1990-03-07. Blank text keeps 2000-01-01, and a parse failure keeps
        // whatever parsed before it, so "1990" gives 1990-01-01.
        int year = 2000, month = 1, day = 1;
        if(!StringUtil.isBlank(d)){
            try {
                year  = Integer.valueOf(d.split("-")[0]);
                month = Integer.valueOf(d.split("-")[1]);
                day   = Integer.valueOf(d.split("-")[2]);
            }catch (Exception e){
                System.out.println(e.getMessage());
            }
        }
        // The dialog's context must be a UserCenterActivity, or the cast throws.
        DatePickerPopup picker =  new DatePickerPopup(((UserCenterActivity) dialog.context), year, month, day);
        picker.setOnDateSelectListener(new BirthPickListener(this));
        picker.showAtLocation(dialog.birthText, Gravity.BOTTOM, 0, 0);
    }
}
