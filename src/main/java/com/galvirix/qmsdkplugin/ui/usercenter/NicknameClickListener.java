/*
 * Confirm-button handler for NicknameDialog that does nothing when there is no session. In
 * signature mode it writes the input into the session's UserInfo sign and hands that to
 * submitUpdate. Otherwise it validates the new nickname and sends a ModifyNickRequest, whose reply
 * goes to NicknameCallback.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.view.View;

import com.galvirix.datalib.encrypt.model.ModifyNickRequest;
import com.galvirix.datalib.encrypt.model.UserInfo;
import com.galvirix.datalib.manager.DataRequestManager;
import com.galvirix.datalib.callback.UserMgr;
import com.galvirix.qmsdkplugin.util.ToastUtil;

class NicknameClickListener implements View.OnClickListener {

    final NicknameDialog owner;

    NicknameClickListener(NicknameDialog nicknameActivitiy) {
        owner = nicknameActivitiy;
    }

    @Override
    public void onClick(View v) {
        if (UserMgr.getInstance().getSession() != null) {
            if (owner.mode == NicknameDialog.MODE_EDIT_SIGNATURE) {
                UserInfo info = UserMgr.getInstance().getSession()
                        .getUserInfo();
                int[] cuts = {3};
                // The signature text is not validated.
                info.setSign(owner.nicknameInput.getText().toString());
                owner.submitUpdate(cuts, info, owner.context);
            } else {
                String newNickName = owner.nicknameInput.getText().toString();
                // Allows one or more CJK ideographs in U+4E00 to U+9FA5, ASCII letters or digits:
                // 小明abc1 passes, while an empty name or one containing a space or underscore
                // fails.
                if (newNickName.matches("^[\\u4E00-\\u9FA5A-Za-z0-9]+$")) {
                    ModifyNickRequest nicknamRequest = new ModifyNickRequest(
                            UserMgr.getInstance().getSession().getSId(),
                            newNickName);
                    DataRequestManager.getInstance().sendRequest(
                            nicknamRequest, new NicknameCallback(this));
                } else {
                    ToastUtil.showToast(owner.context, "昵称不能带有特殊字符哦!");
                }

            }
        }
    }
}
