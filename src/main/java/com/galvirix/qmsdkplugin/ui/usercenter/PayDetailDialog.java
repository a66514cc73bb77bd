/*
 * Dialog showing one PayOrder's details: game name, fee, time, order id, title, message and a
 * status label. It keeps the list the order came from, so that closing it by the close button, the
 * close panel or back goes through onBackPressed and reopens the pay list in UserCenterActivity.
 * The fields are filled once in initCloseButton, which onCreate calls after the layout is set.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import com.galvirix.datalib.encrypt.ProtocolHelper;
import com.galvirix.datalib.encrypt.model.PayOrder;
import com.galvirix.qmsdkplugin.R;
import com.galvirix.qmsdkplugin.ui.CloseableDialog;

import java.text.NumberFormat;
import java.util.List;

public class PayDetailDialog extends CloseableDialog {

    private TextView gameNameView;
    private TextView payFeeView;
    private TextView timeView;
    private TextView idView;
    private TextView titleView;
    private TextView messageView;
    private TextView statusView;

    /**
     * The list handed back to showPayList when the dialog closes.
     */
    private List<PayOrder> records;
    private PayOrder order;
    private Button closeButton;

    public PayDetailDialog(Context context) {
        super(context, R.style.progress_dialog);
    }

    public PayDetailDialog(Context context, PayOrder payOrder,
                           List<PayOrder> payOrders) {
        super(context, R.style.progress_dialog);
        order = payOrder;
        records = payOrders;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qm_dialog_pay_detial);
        initCloseButton();
    }

    @Override
    public void onBackPressed() {
        UserCenterActivity ac = (UserCenterActivity) context;
        dismiss();
        // Returns to the pay list, passing the already loaded records.
        ac.showPayList(records);
    }

    @Override
    protected void initCloseButton() {
        super.initCloseButton();
        context.getApplicationContext();
        closeButton = (Button) findViewById(R.id.qmCloseDialog);
        closeButton.setOnClickListener(new PayDetailCloseListener(this));
        // The close panel and the close button both lead to onBackPressed.
        findViewById(R.id.qm_close_pannel)
        .setOnClickListener(new PanelCloseListener(this));

        gameNameView = (TextView) findViewById(R.id.tv_payinfo_gamename);
        payFeeView = (TextView) findViewById(R.id.tv_payinfo_payfee);
        timeView = (TextView) findViewById(R.id.tv_payinfo_time);
        idView = (TextView) findViewById(R.id.tv_payinfo_id);
        titleView = (TextView) findViewById(R.id.tv_payinfo_title);
        messageView = (TextView) findViewById(R.id.tv_payinfo_msg);
        statusView = (TextView) findViewById(R.id.tv_payinfo_flag);

        String gameName = order.getGameName();
        // An empty or missing game name falls back to the app name from ProtocolHelper.
        if (TextUtils.isEmpty(gameName)) {
            gameNameView.setText(ProtocolHelper.getAppName(context));
        } else {
            gameNameView.setText(gameName);
        }

        NumberFormat numberFormat = NumberFormat.getInstance();
        // With grouping off, large fees show as plain digits: 12345 shows as 12345元 rather than
        // 12,345元 in locales that group digits.
        numberFormat.setGroupingUsed(false);
        // The default NumberFormat keeps up to three fraction digits and uses the locale's decimal
        // mark.
        payFeeView.setText(numberFormat.format(order.getPayFee()) + "元");
        timeView.setText(order.getPayTime());
        idView.setText(order.getOrderId());
        titleView.setText(order.getPayTitle());
        messageView.setText(order.getPayMsg());

        // 0, 100 and 200 map to failed, processing and succeeded; any other flag leaves the status
        // text as the layout sets it.
        switch (order.getSuccessFlag()) {
            case 0:
                statusView.setText("支付失败");
                break;
            case 100:
                statusView.setText("处理中");
                break;
            case 200:
                statusView.setText("支付成功");
                break;
            default:
                break;
        }
    }
}
