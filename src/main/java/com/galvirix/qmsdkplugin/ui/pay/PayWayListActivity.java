/*
 * Payment method screen. onCreate parses the game bill from the intent, builds a PaymentFlow
 * around it, lays out the list and starts an asynchronous query answered through PayListCallback.
 * rebuildList turns the controller's config, order info and channel list into typed PayEntry rows
 * for PayWayAdapter; it runs again through refresh and after a coupon reply. Results leave through
 * onDestroy: the stored intent is broadcast and the stored bundle is sent to the Pay handler, so
 * whatever code they hold at that moment is what is delivered.
 */
package com.galvirix.qmsdkplugin.ui.pay;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.galvirix.datalib.callback.TrackMgr;
import com.galvirix.datalib.callback.UserMgr;
import com.galvirix.datalib.encrypt.model.BillInfo;
import com.galvirix.datalib.encrypt.model.PayChannel;
import com.galvirix.datalib.encrypt.model.UserInfo2;
import com.galvirix.qmsdkplugin.R;
import com.galvirix.qmsdkplugin.logic.EventType;
import com.galvirix.qmsdkplugin.logic.HandlerRegistry;
import com.galvirix.qmsdkplugin.logic.payment.PaymentFlow;
import com.galvirix.qmsdkplugin.ui.BaseActivity;
import com.galvirix.qmsdkplugin.ui.controls.tree.TreeView;
import com.galvirix.qmsdkplugin.util.DialogUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PayWayListActivity extends BaseActivity {
    /**
     * Created in onCreate before initViews, since rebuildList reads it during the first layout.
     */
    PaymentFlow payController;
    public static final String ARGUMENT_GAME_BILL = "ARGUMENT_GAME_BILL"; // args for game bill


    private PayWayAdapter payWayAdapter;
    private RelativeLayout payWayLayout;
    private ListView payWayListView;
    private View closePanel;

    private TreeView couponTreeView;
    private LinearLayout bottomLayout;

    public static final int REQUEST_CODE = 1;
    /**
     * Broadcast in onDestroy; onCreate fills it with code 401 and the cancel message, so closing
     * the screen before another result is stored reports that default.
     */
    Intent resultIntent = new Intent();
    /**
     * Holds the same defaults as resultIntent and is delivered to the Pay handler in onDestroy.
     */
    Bundle resultBundle = new Bundle();

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        resultIntent.setAction("com.galvirix.sdk.receiver.PAY_ACTION");
        // Setting the package restricts the broadcast to receivers in this application.
        resultIntent.setPackage(getApplicationContext().getPackageName());

        resultIntent.putExtra("result", 401);
        resultIntent.putExtra("resultMsg", "支付取消");

        resultBundle.putInt("ResultCode", 401);
        resultBundle.putString("ResultMsg", "支付取消");

        BillInfo billInfo = new BillInfo();
        // parse game bill from intent
        try {
            String strBill = getIntent().getStringExtra("GameBill");
            // A missing extra or malformed JSON leaves billInfo as a default BillInfo; the parse
            // error is only printed, and the screen still opens.
            if (strBill!=null) {
                JSONObject json = new JSONObject(strBill);
                billInfo.parseJson(json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        payController = new PaymentFlow(this, billInfo);

        // Must run before setContentView, because Android rejects window features once content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getApplicationContext();

        setContentView(R.layout.qm_activity_payway);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        initViews();
        queryPayWays();

        // The tree state saved under "tState" in onSaveInstanceState is restored here when the
        // activity is recreated.
        if (bundle != null) {
            String tstate = bundle.getString("tState");
            if (!TextUtils.isEmpty(tstate)) {
                if (couponTreeView != null) {
                    couponTreeView.restoreState(tstate);
                }
            }
        }


        // A missing session or account id yields an empty string for the tracking report.
        String accountId = "";
        UserInfo2 userInfo = UserMgr.getInstance().getSession();
        if (userInfo != null) {
            accountId = userInfo.getAccountId();
            if (accountId == null) accountId = "";
        }
        TrackMgr.getInstance().reportAction(this, accountId, billInfo.getBillId(), billInfo.getAmount(), null);
    }

    public PaymentFlow getPayController() {
        return payController;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    private void initViews() {
        getApplicationContext();

        // close panel
        closePanel = findViewById(R.id.qm_close_pannel);
        closePanel.setOnClickListener(new FinishClickListener(this));

        payWayLayout = (RelativeLayout) findViewById(R.id.qmPayWayList);
        payWayListView = (ListView) findViewById(R.id.qm_payway_listview);
        payWayAdapter = new PayWayAdapter(this, getLayoutInflater());
        payWayAdapter.setItemClickListener(payWayClickListener);

        payWayListView.setAdapter(payWayAdapter);

        // This first build runs before the pay-way query answers, so only entries from the
        // controller's current state appear at first.
        rebuildList();
    }

    public void refresh() {
        rebuildList();
    }

    private void queryPayWays() {
        ProgressDialog progressDialog = DialogUtils.createProgressDialog(this, "正在查询支付方式...");
        progressDialog.setCancelable(true);
        progressDialog.show();
        // Cancelable so the user can dismiss the wait; PayListCallback receives the dialog
        // together with this activity.
        payController.fetchOrderInfo(new PayListCallback(this, progressDialog));
    }


    /**
     * The field initializer runs when the activity is constructed, before onCreate, so initViews
     * can pass it to the adapter.
     */
    private View.OnClickListener payWayClickListener = new PayWayClickListener(this);

    final void rebuildList() {
        // Row order is as follows. First come a type 3 entry and a type 4 entry carrying the pay
        // config. A type 3 and type 5 pair follows when the order has coupon items, then a type 3
        // and type 6 pair when order info exists. The channels come last.
        ArrayList<PayEntry> entryList = new ArrayList<>();

        PayEntry couponEntry = new PayEntry();
        couponEntry.type = 3;

        PayEntry couponEntry2 = new PayEntry();
        couponEntry2.type = 4;
        couponEntry2.goods = payController.getPayConfig();
        entryList.add(couponEntry);
        entryList.add(couponEntry2);

        if (payController != null
                && payController.getOrderInfo() != null
                && payController.getOrderInfo().getCouponItems() != null
                && payController.getOrderInfo().getCouponItems().size() > 0) {
            PayEntry couponEntry4 = new PayEntry();
            couponEntry4.type = 3;
            PayEntry couponEntry3 = new PayEntry();
            couponEntry3.type = 5;
            couponEntry3.goods = payController.getPayConfig();
            couponEntry3.coupon = payController.getOrderInfo();
            entryList.add(couponEntry4);
            entryList.add(couponEntry3);
        }

        if (payController != null && payController.getOrderInfo() != null) {
            PayEntry couponEntry5 = new PayEntry();
            couponEntry5.type = 6;
            couponEntry5.goods = payController.getPayConfig();
            couponEntry5.coupon = payController.getOrderInfo();
            PayEntry couponEntry6 = new PayEntry();
            couponEntry6.type = 3;
            entryList.add(couponEntry6);
            entryList.add(couponEntry5);
        }

        // Channels with a nonzero defFlag get type 1 and are added in order. At the first
        // zero-flag channel a single type 2 title is added, and all zero-flag channels are
        // appended at the end. For channels A (flag 1), B (0) and C (1), the tail is A, title, C,
        // B.
        ArrayList<PayChannel> channels = payController.getProductList();
        if (channels != null) {
            ArrayList<PayEntry> invisibleEntries = new ArrayList<>();
            boolean addedTitle = false;
            for (int i = 0; i < channels.size(); i++) {
                PayEntry entry = new PayEntry();
                entry.channel = channels.get(i);
                if (entry.channel.getDefFlag() == 0) {
                    if (!addedTitle) {
                        PayEntry title = new PayEntry();
                        title.type = 2;
                        addedTitle = true;
                        entryList.add(title);
                    }
                    invisibleEntries.add(entry);
                } else {
                    entry.type = 1;
                    entryList.add(entry);
                }
            }
            if (invisibleEntries.size() > 0) {
                entryList.addAll(invisibleEntries);
            }
        }

        // The adapter's items are replaced as a whole on each rebuild.
        payWayAdapter.setItems(entryList);
    }

    @Override
    protected void onDestroy() {
        // Both deliveries happen once for each destroyed instance, using the values current at
        // that moment.
        sendBroadcast(resultIntent);

        Handler handler = HandlerRegistry.getInstance().getHandler(EventType.Pay);
        if (handler != null) {
            // The result code doubles as the message's what value, so the handler can switch on it
            // without reading the bundle.
            Message msg = handler.obtainMessage(resultBundle.getInt("ResultCode"));
            msg.setData(resultBundle);
            msg.sendToTarget();
        }

        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saved only when the tree view exists; otherwise no "tState" key is written, and onCreate
        // skips the restore.
        if (couponTreeView != null) {
            String states = couponTreeView.saveState();
            outState.putString("tState", states);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // getString falls back to "" when no state was saved.
        if (couponTreeView != null) {
            couponTreeView.restoreState(savedInstanceState.getString("tState", ""));
        }
    }


    public void showCouponDialog() {
        // A new dialog each time, so its coupon adapter is built from the controller's current
        // payment methods.
        CouponListDialog dialog = new CouponSelectDialog(this, this);
        dialog.show();

        Display display = this.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // A factor of 1.0 sizes the dialog window to the full display width and height.
        lp.height = (int) (display.getHeight() * 1.0);
        lp.width = (int) (display.getWidth() * 1.0);

        //设置窗体
        dialog.getWindow().setAttributes(lp);
    }
}
