/*
 * Callback that CouponAdapter rows use to report the tapped position to their owner, here
 * CouponListDialog.
 */
package com.galvirix.qmsdkplugin.ui.pay;

public interface CouponSelectListener {
    void onPositionSelected(int position);
}
