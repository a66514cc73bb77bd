/*
 * Handles the reply to ImageUploader.submitRequest: on code 2000 it stores the returned user in
 * the session and reports success, and on any other code it reports failure.
 */
package com.galvirix.qmsdkplugin.logic;

import com.galvirix.datalib.callback.UserMgr;
import com.galvirix.datalib.encrypt.IDataResponse;
import com.galvirix.datalib.encrypt.forum.PostDetail;
import com.galvirix.datalib.encrypt.model.UserInfo;

class SubmitResponseHandler implements IDataResponse {
    final ImageUploader owner;
    final UploadResultCallback callback;

    SubmitResponseHandler(ImageUploader owner, UploadResultCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResponse(int type, String errMsg, Object data) {
        PostDetail getTokenRes = (PostDetail) data;
        handleResponse(type, errMsg, getTokenRes);
    }

    public void handleResponse(int type, String errMsg, PostDetail getTokenRes) {
        if (type == 2000) {
            //流程执行完毕
            UserInfo userInfo = getTokenRes.getUser();
            // The session's current sid is copied onto the returned user before that user replaces
            // the old one, so the session keeps its sid.
            userInfo.setSId(UserMgr.getInstance().getSession().getUserInfo().getSId());// 恢复sid
            UserMgr.getInstance().getSession().setUserInfo(userInfo);
            callback.onSuccess();
        }
        else {
            callback.onFailure();
        }
    }
}
