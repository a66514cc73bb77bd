/*
 * Runnable posted by QMActivity.scheduleDialog that opens one of QMActivity's dialogs, chosen by
 * id, when it runs on the handler's thread.
 */
package com.galvirix.qmsdkplugin.ui;

class DialogShowTask implements Runnable {

    private final QMActivity activity;
    private final int action;

    DialogShowTask(QMActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run() {
        // Ids other than the three DIALOG_ constants do nothing.
        switch (action){
            case QMActivity.DIALOG_AUTO_LOGIN:
                activity.showAutoLoginDialog();
                break;
            case QMActivity.DIALOG_ACCOUNT_LOGIN:
                activity.showAccountLoginDialog();
                break;
            case QMActivity.DIALOG_PROMPT:
                activity.showPromptDialog();
                break;
        }
    }

}
