/*
 * Full-screen dialog for picking a coupon. On creation it wires the close panel, a no-coupon
 * button and a list backed by CouponAdapter, whose items come from the hosting
 * PayWayListActivity's controller. A tapped row or the no-coupon button dismisses the dialog and
 * passes a SessionProfile to onCouponSelected. That hook does nothing here; subclasses such as
 * CouponSelectDialog override it to apply the choice.
 */
package com.galvirix.qmsdkplugin.ui.pay;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;

import com.galvirix.datalib.encrypt.model.SessionProfile;
import com.galvirix.qmsdkplugin.R;
import com.galvirix.qmsdkplugin.ui.CloseableDialog;

import java.util.ArrayList;
import java.util.List;

public class CouponListDialog extends CloseableDialog
    implements CouponSelectListener
{
    private CouponAdapter couponAdapter;
    private ListView couponListView;
    /**
     * Replaced by the controller's getPayMethods list when the adapter is first built.
     */
    private List<SessionProfile> coupons = new ArrayList<>();
    private Button noCouponButton;

    public CouponListDialog(Context context) {
        super(context, R.style.progress_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.qm_dialog_couponlist);

        // Runs after setContentView because the view lookups inside need the inflated layout.
        initCloseButton();
    }

    @Override
    public void onBackPressed() {
        dismiss();
    }

    @Override
    protected void initCloseButton() {
        super.initCloseButton();

        // Close button click handler
        findViewById(R.id.qm_close_pannel).setOnClickListener(new CouponCloseListener(this));

        noCouponButton = (Button) findViewById(R.id.qm_btn_coupon_nouse);
        noCouponButton.setOnClickListener(new CouponNoUseListener(this));

        couponListView = (ListView) findViewById(R.id.coupon_list);

        // The adapter and its data are built only once per dialog; a later call reattaches the
        // same adapter to the list view.
        if (couponAdapter == null) {
            // The dialog's context must be a PayWayListActivity for this cast.
            coupons = ((PayWayListActivity) this.context).getPayController().getPayMethods();

            couponAdapter = new CouponAdapter(this.context, this);
            couponAdapter.setCoupons(coupons);
            couponListView.setAdapter(couponAdapter);

        } else {
            couponListView.setAdapter(couponAdapter);
        }
    }

    @Override
    public void onPositionSelected(int position) {
        // Dismissed before the hook runs, so a hook that starts a request or opens another dialog
        // does so with this one already closed.
        dismiss();
        SessionProfile coupon = couponAdapter.coupons.get(position);
        onCouponSelected(coupon);
    }

    public void onCouponSelected(SessionProfile coupon) {

    }
}
