package com.galvirix.qmsdkplugin.ui.pay;

import com.galvirix.datalib.encrypt.model.BillInfo;
import com.galvirix.datalib.encrypt.model.PayChannel;
import com.galvirix.datalib.encrypt.model.PayFunsInfo;

/**
 * One row of the pay page. type picks the holder: 1 a pay channel, 2 a title, 3 a divider,
 * 4 the goods, 5 the coupon, 6 the amount to pay.
 */
class PayEntry {
    int type = 1;
    PayChannel channel;
    PayFunsInfo coupon;
    BillInfo goods;
}
