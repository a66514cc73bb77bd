package com.galvirix.qmsdkplugin.ui.dialog;

/**
 * Told when the user confirms a dialog's choice.
 */
public interface ConfirmCallback {
    void onConfirm();
}
