/*
 * Logs the user out from the personal info dialog: closes the dialog and its activity, then calls
 * PluginAPI.logout with the handler registered for internal user change events.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.os.Handler;
import android.view.View;

import com.galvirix.qmsdkplugin.PluginAPI;
import com.galvirix.qmsdkplugin.logic.EventType;
import com.galvirix.qmsdkplugin.logic.HandlerRegistry;

class LogoutClickListener implements View.OnClickListener {

    final PersonalInfoDialog dialog;

    LogoutClickListener(PersonalInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Taken before dismissing; the dialog's context is still passed to logout after the
        // activity is told to finish.
        UserCenterActivity mActivity = (UserCenterActivity)dialog.context;
        dialog.dismiss();
        mActivity.finish();
        Handler handler = HandlerRegistry.getInstance().getHandler(EventType.InternalUserChange);
        PluginAPI.logout(this.dialog.context, handler);
    }
}
