package com.bramelio.plugin.view.page;

import android.view.View;

/** The payment page's listener: back from its header, and a tap on a channel (tagged ChannelItem). */
public abstract class PaymentSelectionListener extends HeaderListener {
    public PaymentSelectionListener(BasePage page) {
        super(page);
    }

    public abstract View.OnClickListener getItemListener();
}
