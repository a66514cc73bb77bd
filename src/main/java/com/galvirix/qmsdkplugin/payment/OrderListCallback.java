/*
 * Saves the pay groups the server returns on PayManager, then reports only the status and message
 * to the caller, who reads the groups through getPayGroups.
 */
package com.galvirix.qmsdkplugin.payment;

import com.galvirix.qmsdkplugin.model.PayGroup;
import com.galvirix.qmsdkplugin.iface.IPluginResponse;

import java.util.ArrayList;
import java.util.List;

class OrderListCallback implements IPluginResponse<List<PayGroup>> {

    final PayManager manager;
    final IPluginResponse<Void> callback;

    OrderListCallback(PayManager manager, IPluginResponse<Void> callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onResponse(int status, String message, List<PayGroup> response) {
        this.handleOrderList(status, message, response);
    }

    public void handleOrderList(int status, String message, List<PayGroup> response) {
        if (status == 2000) {
            if (response != null) {
                // A copy is stored. A non-2000 status or a null list keeps the groups already
                // loaded.
                manager.payGroups = new ArrayList<PayGroup>(response);
            }
        }
        callback.onResponse(status, message, null);
    }
}
