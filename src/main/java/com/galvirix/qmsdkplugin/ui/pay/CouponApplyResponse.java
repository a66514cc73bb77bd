/*
 * Handles the server reply after a coupon is chosen in CouponSelectDialog. On result code 2000 it
 * stores the coupon id, coupon amount and amount to pay into the controller's order info. It then
 * updates the coupon and price labels on the hosting PayWayListActivity and rebuilds its payment
 * list. Any other code changes nothing.
 */
package com.galvirix.qmsdkplugin.ui.pay;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.galvirix.datalib.encrypt.IDataResponse;
import com.galvirix.datalib.encrypt.model.PayInfo;
import com.galvirix.datalib.encrypt.model.SessionProfile;
import com.galvirix.qmsdkplugin.R;

import java.text.NumberFormat;

class CouponApplyResponse implements IDataResponse {
    final CouponSelectDialog couponDialog;
    final SessionProfile coupon;

    CouponApplyResponse(CouponSelectDialog dialog, SessionProfile coupon) {
        this.couponDialog = dialog;
        this.coupon = coupon;
    }

    @Override
    public void onResponse(int resultCode, String resultMessage, Object userObject) {
        // The user object is expected to be a PayInfo; handleCouponResult reads its coupon and pay
        // amounts.
        PayInfo payInfo = (PayInfo)userObject;
        handleCouponResult(resultCode, resultMessage, payInfo);
    }




    public void handleCouponResult(int result, String msg, PayInfo payInfo) {
        // Other codes are ignored silently: no message is shown, and the order info keeps its
        // previous coupon.
        if (result == 2000) {
            couponDialog.activity.payController.getOrderInfo().setDefCouponId(coupon.getSessionToken());
            couponDialog.activity.payController.getOrderInfo().setDefCouponAmount(payInfo.getCouponAmount());
            couponDialog.activity.payController.getOrderInfo().setRealPayFee(payInfo.getPayAmount());

            TextView couponNotifyMsg = (TextView) couponDialog.activity.findViewById(R.id.qm_tv_coupon_comment);
            View couponCardPannel = couponDialog.activity.findViewById(R.id.qm_coupon_card_pannel);
            TextView couponDes = (TextView) couponDialog.activity.findViewById(R.id.qm_tv_coupon_card_des);

            NumberFormat formatter = NumberFormat.getInstance();
            formatter.setGroupingUsed(false);
            TextView couponAmountText = (TextView) couponDialog.activity.findViewById(R.id.qm_tv_coupon_amount);
            TextView payAmountText = (TextView) couponDialog.activity.findViewById(R.id.qm_tv_pay_real_money);

            // Read after setRealPayFee above, so this is the pay amount just returned, not the
            // earlier fee.
            double originAmount = couponDialog.activity.payController.getOrderInfo().getRealPayFee();
            // An empty token means no coupon: the panel is hidden, the discount shows zero and the
            // price falls back to the configured amount. With a configured amount of 100, the
            // label reads "￥100元".
            if (TextUtils.isEmpty(coupon.getSessionToken())) {
                couponNotifyMsg.setText("未使用礼券");
                couponCardPannel.setVisibility(View.INVISIBLE);
                couponAmountText.setText("-￥0元");
                payAmountText.setText("￥" + formatter.format(TextUtils.isEmpty(coupon.getSessionToken()) ? couponDialog.activity.payController.getPayConfig().getAmount() : originAmount) + "元");
            } else {
                couponNotifyMsg.setText("使用");
                couponCardPannel.setVisibility(View.VISIBLE);

                couponDes.setText(coupon.getAppKey() + coupon.getChannel() + "券");
                // With a coupon amount of 10 and a returned pay amount of 90, the labels read
                // "-￥10元" and "￥90元". Grouping is off, so 1000 prints as 1000 rather than 1,000.
                couponAmountText.setText("-￥" + formatter.format(payInfo.getCouponAmount()) + "元");
                payAmountText.setText("￥" + formatter.format(TextUtils.isEmpty(coupon.getSessionToken()) ? couponDialog.activity.payController.getPayConfig().getAmount() : originAmount) + "元");
            }
            // Rebuilt last so list entries built from the order info pick up the new coupon
            // values.
            couponDialog.activity.rebuildList();
        }
    }
}
