/*
 * Forwards a tap on one coupon row to the adapter's select listener, with the row position fixed
 * at bind time; when no listener is set, the tap is dropped.
 */
package com.galvirix.qmsdkplugin.ui.pay;

import android.view.View;

class CouponItemClickListener implements View.OnClickListener {
    final CouponAdapter adapter;
    final int position;

    CouponItemClickListener(CouponAdapter adapter, int pos) {
        this.adapter = adapter;
        this.position = pos;
    }

    @Override
    public void onClick(View v) {
        if (adapter.selectListener != null) {
            adapter.selectListener.onPositionSelected(position);
        }
    }
}
