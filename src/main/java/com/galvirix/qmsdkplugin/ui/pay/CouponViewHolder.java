/*
 * Caches the child views of one coupon row so CouponAdapter binds recycled rows without repeated
 * findViewById lookups.
 */
package com.galvirix.qmsdkplugin.ui.pay;

import android.widget.ImageView;
import android.widget.TextView;

class CouponViewHolder {
    TextView amountView;
    TextView smallAmountView;
    TextView limitView;
    TextView gameNameView;
    ImageView selectedIcon;
    TextView timeView;
}
