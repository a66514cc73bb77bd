/*
 * Handles a dialog button by closing the activity reached through the held callback; the dialog
 * and button index are ignored.
 */
package com.galvirix.qmsdkplugin.ui.pay;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

    final PayResultCallback callback;

    CancelClickListener(PayResultCallback c) {
        callback = c;
    }

    @Override
    public void onClick(DialogInterface dialog,
                        int which) {
        callback.outer.activity.finish();
    }
}
