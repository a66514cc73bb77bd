/*
 * Click handler for the close panel of a CouponListDialog; it only dismisses the dialog, without
 * selecting or clearing a coupon.
 */
package com.galvirix.qmsdkplugin.ui.pay;

import android.view.View;

class CouponCloseListener implements View.OnClickListener {
    final CouponListDialog dialog;

    CouponCloseListener(CouponListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
