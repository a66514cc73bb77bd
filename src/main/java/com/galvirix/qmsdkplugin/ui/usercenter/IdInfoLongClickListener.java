/*
 * On a long press, shows a toast with the SDK channel, the app channel and the device id, one per
 * line. All three are read through the context given at construction.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.content.Context;
import android.view.View;

import com.galvirix.datalib.encrypt.model.GameInfo;
import com.galvirix.datalib.info.DeviceIdUtil;
import com.galvirix.qmsdkplugin.util.ToastUtil;

class IdInfoLongClickListener implements View.OnLongClickListener {
    final UserCenterDialog dialog;
    final Context context;

    IdInfoLongClickListener(UserCenterDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public boolean onLongClick(View v) {
        String id = String.format("SDK PID[%s]\nAPP PID[%s]\nIMEI[%s]", GameInfo.getChannel(context),
                GameInfo.getAppChannel(context), DeviceIdUtil.getDeviceId(context));
        ToastUtil.showToast(context, id);
        // Returning true consumes the long press, so no ordinary click is delivered after it.
        return true;
    }
}
