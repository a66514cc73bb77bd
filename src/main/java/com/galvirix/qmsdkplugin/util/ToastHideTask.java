/*
 * Hides the shared ToastUtil toast and clears it, so the next call builds a fresh one.
 */
package com.galvirix.qmsdkplugin.util;

final class ToastHideTask implements Runnable {
    public void run() {
        ToastUtil.toast.cancel();
        ToastUtil.toast = null;
    }
}
