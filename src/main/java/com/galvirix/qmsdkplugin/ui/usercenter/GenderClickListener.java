/*
 * Opens a gender picker whose choices carry the values 1 and 2. It starts on the choice matching
 * the tag kept on the gender icon and passes the pick to GenderPickListener.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;

import com.galvirix.datalib.weight.pickwindow.GenderPickerPopup;
import com.galvirix.qmsdkplugin.R;

import java.util.ArrayList;
import java.util.List;

class GenderClickListener implements View.OnClickListener {

    final PersonalInfoDialog dialog;

    GenderClickListener(PersonalInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        List<Pair<String, Object>> values = new ArrayList<Pair<String, Object>>();
        values.add(new Pair<String, Object>("男", 1));
        values.add(new Pair<String, Object>("女", 2));
        // Index into values: tag "1" starts on the first entry, and any other tag, including none,
        // starts on the second (value 2); TextUtils.equals tolerates a null tag.
        int select = 1;
        if(TextUtils.equals((String)dialog.genderIcon.getTag(R.id.select_gender),"1")){
            select = 0;
        }
        GenderPickerPopup genderPicker = new GenderPickerPopup(((UserCenterActivity) dialog.context), values, select, new GenderPickListener(this));
        genderPicker.showAtLocation(dialog.genderIcon, Gravity.BOTTOM, 0, 0);
    }
}
