/*
 * Closes the settings dialog, then opens WebViewActivity with the coupon page address as the
 * intent data.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.galvirix.qmsdkplugin.ui.controls.WebViewActivity;

class CouponWebClickListener implements View.OnClickListener {
  final UserCenterSettingsDialog dialog;

  CouponWebClickListener(UserCenterSettingsDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.onBackPressed();
    Intent intent = new Intent(dialog.context, WebViewActivity.class);
    // NEW_TASK is needed because the start goes through the dialog's context, which need not be an
    // activity.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.setData(Uri.parse("http://web.example/sdk/pages/coupon/mycoupon.html"));
    dialog.context.startActivity(intent);
  }
}
