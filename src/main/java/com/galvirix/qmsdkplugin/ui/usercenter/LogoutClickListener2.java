/*
 * Closes the settings dialog, then logs out through PluginAPI, passing the handler that the
 * registry holds for the InternalUserChange event type.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.os.Handler;
import android.view.View;

import com.galvirix.qmsdkplugin.PluginAPI;
import com.galvirix.qmsdkplugin.logic.EventType;
import com.galvirix.qmsdkplugin.logic.HandlerRegistry;

class LogoutClickListener2 implements View.OnClickListener {
  final UserCenterSettingsDialog dialog;

  LogoutClickListener2(UserCenterSettingsDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.onBackPressed();
    Handler handler = HandlerRegistry.getInstance().getHandler(EventType.InternalUserChange);
    PluginAPI.logout(dialog.context, handler);
  }
}
