/*
 * Answers whether each pay channel can be used on this phone by asking the package manager whether
 * the channel's wallet app is installed. init must run first, as BramelioPlugin.init does, because
 * every check reads the stored context. The Available, Ready and Supported variants are aliases of
 * a single installed check.
 */
package com.bramelio.plugin.manager.channel;

import android.content.Context;
import android.content.pm.PackageManager;

import com.bramelio.plugin.constant.pay.PayChannel;

/**
 * Which pay channels this phone can use: each needs its wallet app, which the package manager
 * tells.
 */
public final class ChannelChecker {
    /**
     * Created lazily and shared by every caller.
     */
    private static ChannelChecker instance;
    private Context context;

    public static synchronized ChannelChecker getInstance() {
        if (instance == null) {
            instance = new ChannelChecker();
        }
        return instance;
    }

    public void init(Context context) {
        // The application context is kept so the singleton does not hold on to the paying
        // activity.
        this.context = context.getApplicationContext();
    }

    private boolean installed(PayChannel channel) {
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, and that
            // exception is the only not-installed signal.
            context.getPackageManager().getPackageInfo(channel.getWalletPackage(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean isUpmpAvailable() {
        return installed(PayChannel.UPMP);
    }

    public boolean isAlipayAvailable() {
        return installed(PayChannel.ALIPAY);
    }

    public boolean isWechatSupported() {
        // Both WeChat channels name the same wallet package, so this and isWechatPluginAvailable
        // always agree.
        return installed(PayChannel.WECHAT_WAP_PAY);
    }

    public boolean isWechatWapAvailable() {
        return isWechatSupported();
    }

    public boolean isWechatWapReady() {
        return isWechatSupported();
    }

    public boolean isWechatPluginAvailable() {
        return installed(PayChannel.WECHAT_PLUGIN_PAY);
    }

    public boolean isWechatPluginReady() {
        return isWechatPluginAvailable();
    }

    public boolean isBaiduPayAvailable() {
        return installed(PayChannel.BAIDU_PAY);
    }

    public boolean isQqSupported() {
        return installed(PayChannel.QQ_PAY);
    }

    public boolean isQqPayAvailable() {
        return isQqSupported();
    }

    public boolean isQqPayReady() {
        return isQqSupported();
    }
}
