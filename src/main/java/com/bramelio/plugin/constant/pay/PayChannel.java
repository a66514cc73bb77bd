package com.bramelio.plugin.constant.pay;

/** The pay channels an order may offer (its payTypes "code|name"), with their codes. */
public enum PayChannel {
    UPMP("11", "com.unionpay.uppay"),
    ALIPAY("12", "com.eg.android.AlipayGphone"),
    WECHAT_WAP_PAY("13", "com.tencent.mm"),
    WECHAT_PLUGIN_PAY("14", "com.tencent.mm"),
    BAIDU_PAY("15", "com.baidu.wallet"),
    QQ_PAY("16", "com.tencent.mobileqq");

    private final String code;
    private final String walletPackage;

    PayChannel(String code, String walletPackage) {
        this.code = code;
        this.walletPackage = walletPackage;
    }

    public String getCode() {
        return code;
    }

    /** The wallet app that carries this channel's payment. */
    public String getWalletPackage() {
        return walletPackage;
    }

    public static PayChannel of(String code) {
        for (PayChannel channel : values()) {
            if (channel.code.equals(code)) {
                return channel;
            }
        }
        return null;
    }
}
