/*
 * Handles a tap on the coupon entry. It backs out of the user-center dialog, then opens the coupon
 * page in WebViewActivity, passing the page address as the intent's data.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.galvirix.qmsdkplugin.ui.controls.WebViewActivity;

/**
 * 我的优惠券点击事件
 */
class CouponPageClickListener implements View.OnClickListener {
    final UserCenterDialog dialog;

    CouponPageClickListener(UserCenterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.onBackPressed();
        Intent activity = new Intent(dialog.context, WebViewActivity.class);
        // NEW_TASK lets startActivity work through the dialog's context even when that context is
        // not an activity.
        activity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.setData(Uri.parse("http://web.sdkhost.example/sdk/pages/coupon/mycoupon.html"));
        dialog.context.startActivity(activity);
    }
}
