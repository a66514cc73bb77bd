/*
 * Applies a picked gender. It updates the icon and its tag, so the next picker opens on the same
 * choice, sets the session user's gender and uploads it as update type 5.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import com.galvirix.datalib.encrypt.model.UserInfo;
import com.galvirix.datalib.callback.UserMgr;
import com.galvirix.datalib.weight.pickwindow.PickListener;
import com.galvirix.qmsdkplugin.R;

class GenderPickListener implements PickListener {

    final GenderClickListener clickListener;

    GenderPickListener(GenderClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onPick(String fst, Object snd) {
        UserInfo info = UserMgr.getInstance().getSession().getUserInfo();
        int[] ids = {5};
        // snd must be an Integer. 1 maps to gender "1" and the male icon; every other value maps
        // to "2" and the female icon.
        if((Integer)snd==1){
            clickListener.dialog.genderIcon.setImageResource(R.drawable.qm_icon_gender_male);
            clickListener.dialog.genderIcon.setTag(R.id.select_gender,"1");
            info.setGender("1");
            clickListener.dialog.uploadInfo(ids,info,clickListener.dialog.getContext());
        } else {
            clickListener.dialog.genderIcon.setImageResource(R.drawable.qm_icon_gender_female);
            clickListener.dialog.genderIcon.setTag(R.id.select_gender,"2");
            info.setGender("2");
            clickListener.dialog.uploadInfo(ids,info,clickListener.dialog.getContext());
        }
    }
}
