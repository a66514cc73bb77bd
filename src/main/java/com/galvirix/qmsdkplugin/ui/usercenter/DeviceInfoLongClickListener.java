/*
 * On a long press, shows a toast listing the SDK channel, the app channel and the device id read
 * from the given context.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.content.Context;
import android.view.View;

import com.galvirix.datalib.info.DeviceIdUtil;
import com.galvirix.datalib.encrypt.model.GameInfo;
import com.galvirix.qmsdkplugin.util.ToastUtil;

class DeviceInfoLongClickListener implements View.OnLongClickListener {
  final UserCenterSettingsDialog dialog;
  final Context context;

  DeviceInfoLongClickListener(UserCenterSettingsDialog dialog, Context context) {
    this.dialog = dialog;
    this.context = context;
  }

  @Override
  public boolean onLongClick(View v) {
    String msg = String.format("SDK PID[%s]\nAPP PID[%s]\nIMEI[%s]",
        GameInfo.getChannel(context), GameInfo.getAppChannel(context),
        DeviceIdUtil.getDeviceId(context));
    ToastUtil.showToast(dialog.context, msg);
    // Returning true marks the long press as handled, so no ordinary click follows it.
    return true;
  }
}
