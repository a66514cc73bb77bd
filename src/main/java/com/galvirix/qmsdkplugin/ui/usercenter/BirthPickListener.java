/*
 * Receives the picked birth date, shows it in the dialog and sends it to the server as update type
 * 6 through the dialog's uploadInfo.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import com.galvirix.datalib.encrypt.model.UserInfo;
import com.galvirix.datalib.callback.UserMgr;
import com.galvirix.datalib.weight.pickwindow.DateSelectListener;

class BirthPickListener implements DateSelectListener {

    final BirthClickListener clickListener;

    BirthPickListener(BirthClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onDateSelected(Integer year, Integer month, Integer day) {
        // Zero-pads month and day, so 1990, 3, 7 becomes 1990-03-07, the form BirthClickListener
        // parses back.
        String date = String.format("%d-%02d-%02d", year, month, day);
        clickListener.dialog.birthText.setText(date);
        UserInfo info = UserMgr.getInstance().getSession().getUserInfo();
        info.setAge(date);
        int[] ids = {6};
        clickListener.dialog.uploadInfo(ids,info,clickListener.dialog.getContext());
    }
}
