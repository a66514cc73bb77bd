/*
 * Routes a tap on a floating-menu button to the matching FloatView action, then records the tap.
 * Each listener is bound to one IcoInfo. A null IcoInfo marks the more button, which only opens
 * the extra menu. For a configured button, the icon id picks the action. The tap is then reported
 * through TrackMgr with the current account id, the icon is marked read on the view, and both
 * popups are closed.
 */
package com.galvirix.qmsdkplugin.ui.floatview;

import android.view.View;

import com.galvirix.datalib.callback.TrackMgr;
import com.galvirix.datalib.callback.UserMgr;
import com.galvirix.datalib.encrypt.model.UserInfo2;
import com.galvirix.qmsdkplugin.model.IcoInfo;

class FloatMenuItemClickListener implements View.OnClickListener  {
    final FloatView floatView;
    /**
     * Null for the more button; otherwise its icon id selects the action in onClick.
     */
    private IcoInfo buttonConfig;

    public FloatMenuItemClickListener(FloatView view, IcoInfo info) {
        this.floatView = view;
        this.buttonConfig = info;
    }

    @Override
    public void onClick(View view) {
        if (buttonConfig == null) {
            floatView.showMoreMenu();
        } else {
            // Ids "1" through "9" each call one FloatView method. Any other id opens nothing but
            // still falls through to the reporting, mark-read and dismiss steps below.
            String icoId = buttonConfig.getIcoId();
            if (icoId.equals("1")) {
                floatView.openUserCenter();
            } else if (icoId.equals("2")) {
                floatView.openAccountPage();
            } else if (icoId.equals("3")) {
                floatView.openGiftPage();
            } else if (icoId.equals("4")) {
                floatView.openFeedbackPage();
            } else if (icoId.equals("5")) {
                floatView.openHelpPage();
            } else if (icoId.equals("6")) {
                floatView.openScanner();
            } else if (icoId.equals("7")) {
                floatView.startScreenshot();
            } else if (icoId.equals("8")) {
                floatView.openPosts();
            } else if (icoId.equals("9")) {
                floatView.openSendPost();
            }

            // Falls back to an empty id when no session exists or the session has no account id,
            // so the report never receives null for the player.
            String playerId = "";
            UserInfo2 userInfo = UserMgr.getInstance().getSession();
            if (userInfo != null) {
                playerId = userInfo.getAccountId();
                if (playerId == null) playerId = "";
            }

            TrackMgr.getInstance().reportClickIcon(floatView.getContext(), playerId, icoId, null);

            floatView.markRead(icoId);

            // Closes whichever of the two popups exists, so no menu stays open after the action
            // starts.
            if (floatView.menuPopup != null) floatView.menuPopup.dismiss();
            if (floatView.moreMenuPopup != null) floatView.moreMenuPopup.dismiss();
        }
    }
}
