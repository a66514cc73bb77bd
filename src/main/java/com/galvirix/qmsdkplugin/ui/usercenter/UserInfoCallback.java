/*
 * Handles the reply to the profile update from NicknameDialog.submitUpdate. On code 2000 it takes
 * the user from the returned PostDetail, copies the current session id onto it, and stores it as
 * the session's user info. It then swaps the dialog for the account dialog. Any other code is
 * ignored without a message.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import com.galvirix.datalib.encrypt.IDataResponse;
import com.galvirix.datalib.encrypt.forum.PostDetail;
import com.galvirix.datalib.encrypt.model.UserInfo;
import com.galvirix.datalib.callback.UserMgr;

class UserInfoCallback implements IDataResponse {

    final NicknameDialog owner;

    UserInfoCallback(NicknameDialog updateUserDialog) {
        owner = updateUserDialog;
    }

    @Override
    public void onResponse(int resultCode, String resultMessage,
                           Object resultData) {
        handleUserInfoResult(resultCode, resultMessage,
                (PostDetail) resultData);
    }

    public void handleUserInfoResult(int resultCode,
                                     String resultMessage, PostDetail data) {

        if (resultCode == 2000) {
            UserInfo userInfo = data.getUser();
            userInfo.setSId(UserMgr.getInstance().getSession().getSId());
            UserMgr.getInstance().getSession().setUserInfo(userInfo);
            UserCenterActivity ac = (UserCenterActivity) owner.context;
            owner.dismiss();
            ac.showAccountDialog();

        }
    }
}
