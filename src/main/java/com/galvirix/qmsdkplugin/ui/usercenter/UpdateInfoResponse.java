/*
 * Handles the reply to uploadInfo. On status 2000 it copies the session user's sId into the
 * returned user; otherwise it logs descr under the tag DialogPersonalInfo.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.util.Log;

import com.galvirix.datalib.encrypt.IDataResponse;
import com.galvirix.datalib.encrypt.forum.PostDetail;
import com.galvirix.datalib.callback.UserMgr;

class UpdateInfoResponse implements IDataResponse<PostDetail> {

    final PersonalInfoDialog dialog;

    UpdateInfoResponse(PersonalInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResponse(int status, String descr, PostDetail value) {

        if(status==2000){
            value.getUser().setSId(UserMgr.getInstance().getSession().getUserInfo().getSId());
        } else {
            Log.i("DialogPersonalInfo", descr.toString());
        }
    }
}
