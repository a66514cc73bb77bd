/*
 * Receives the user-info reply for UserCenterDialog and fills the dialog's avatar, name and phone
 * views. On code 2000 it stores the returned UserInfo in the session, if one exists, and loads the
 * avatar. The name and phone lines are refreshed from the session whatever the code.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import com.galvirix.datalib.callback.UserMgr;
import com.galvirix.datalib.encrypt.IDataResponse;
import com.galvirix.datalib.encrypt.forum.HomeResponse;
import com.galvirix.datalib.encrypt.model.UserInfo;
import com.galvirix.qmsdkplugin.PluginAPI;
import com.galvirix.qmsdkplugin.R;

class UserInfoResponseHandler implements IDataResponse {
    final UserCenterDialog dialog;

    UserInfoResponseHandler(UserCenterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResponse(int code, String codeMsg, Object data) {
        // data must be a HomeResponse, or the cast throws.
        handleUserInfo(code, codeMsg, (HomeResponse) data);
    }

    public void handleUserInfo(int code, String codeMsg, HomeResponse response) {
        // Only 2000 counts as success; on any other code the avatar and the stored UserInfo stay
        // as they were.
        if (code == 2000) {
            UserInfo userInfo = response.getUserInfo();
            if (UserMgr.getInstance().getSession() != null) {
                UserMgr.getInstance().getSession().setUserInfo(userInfo);
            }
            dialog.loadImage(dialog.avatarView, userInfo.getHeadUrl(), R.drawable.qm_default_header);
        }
        if (UserMgr.getInstance().getSession() != null) {
            // An empty account id or "游客" shows the QmId from PluginAPI's user info; any other
            // account shows the session's nickname. A null account id throws.
            if (UserMgr.getInstance().getSession().getAccountId().equals("") || UserMgr.getInstance().getSession().getAccountId().equals("游客"))
                dialog.usernameView.setText(PluginAPI.getUserInfo().getQmId());
            else
                dialog.usernameView.setText(UserMgr.getInstance().getSession().getUserInfo().getNickName());
            // When the session nickname is empty, the phone line keeps its previous text.
            if (!UserMgr.getInstance().getSession().getNickName().isEmpty()) {
                dialog.phoneView.setText(UserMgr.getInstance().getSession().getNickName());
            }
        }

    }
}
