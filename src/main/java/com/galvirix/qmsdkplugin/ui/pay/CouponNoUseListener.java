/*
 * Handles the no-coupon button. It closes the dialog and passes a newly constructed
 * SessionProfile, not a list item, to onCouponSelected, so the receiver applies the no-coupon
 * choice.
 */
package com.galvirix.qmsdkplugin.ui.pay;

import android.view.View;

import com.galvirix.datalib.encrypt.model.SessionProfile;

class CouponNoUseListener implements View.OnClickListener {
    final CouponListDialog dialog;

    CouponNoUseListener(CouponListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        dialog.onCouponSelected(new SessionProfile());
    }
}
