/*
 * Runnable that calls a QMActivity dialog method chosen by an action code, so the caller can post
 * UI work.
 */
package com.galvirix.qmsdkplugin.ui;

class ActionRunnable implements Runnable {

    final QMActivity activity;
    final int action;

    ActionRunnable(QMActivity qmActivity, int i) {
        activity = qmActivity;
        action = i;
    }

    @Override
    public void run() {
        // STATE_IDLE shows the loading dialog and STATE_BUSY the empty-login dialog; any other
        // code does nothing.
        switch (action) {
            case QMActivity.STATE_IDLE:
                activity.showLoadingDialog();
                break;

            case QMActivity.STATE_BUSY:
                activity.showEmptyLoginDialog();
                break;
        }

    }
}
