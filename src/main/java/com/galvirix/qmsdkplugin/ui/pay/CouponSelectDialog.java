/*
 * Coupon dialog bound to a PayWayListActivity. Choosing a coupon asks that activity's payment
 * controller to create an order with the coupon's token, and CouponApplyResponse applies the reply
 * to the activity's labels and list.
 */
package com.galvirix.qmsdkplugin.ui.pay;

import android.content.Context;

import com.galvirix.datalib.encrypt.model.SessionProfile;

class CouponSelectDialog extends CouponListDialog {
    final PayWayListActivity activity;

    CouponSelectDialog(PayWayListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onCouponSelected(SessionProfile coupon) {
        CouponApplyResponse response = new CouponApplyResponse(this, coupon);

        activity.payController.createOrder(
                coupon.getSessionToken(),
                response
        );
    }

}
