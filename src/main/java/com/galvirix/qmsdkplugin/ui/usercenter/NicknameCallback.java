/*
 * Handles the reply to a nickname change sent by NicknameClickListener. A success shows a toast
 * and leaves the NicknameDialog through its onBackPressed; any other code shows the server
 * message.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import com.galvirix.datalib.encrypt.IDataResponse;
import com.galvirix.qmsdkplugin.util.ToastUtil;

class NicknameCallback implements IDataResponse {
    final NicknameClickListener owner;

    NicknameCallback(NicknameClickListener listener) {
        owner = listener;
    }

    @Override
    public void onResponse(int resultCode, String resultMessage,
                           Object obj) {
        handleNicknameResult(resultCode, resultMessage, (String) obj);
    }

    public void handleNicknameResult(int resultCode, String resultMessage,
                                     String data) {
        // No progress dialog is involved here, so neither branch has anything to dismiss.
        if (resultCode == 2000) {
            ToastUtil.showToast(owner.owner.context, "修改成功!");
            owner.owner.onBackPressed();
        } else {
            ToastUtil.showToast(owner.owner.context, resultMessage);
        }
    }
}
