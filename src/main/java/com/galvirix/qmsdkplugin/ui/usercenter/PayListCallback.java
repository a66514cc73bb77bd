/*
 * Merges a page of pay records into PayListDialog's lists on code 2000. It drops records whose
 * order id is already in itemIds and puts the rest at the front for a refresh or at the end
 * otherwise. It then refreshes the adapter and the empty view, and may advance pageIndex.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.view.View;

import com.galvirix.qmsdkplugin.iface.IPluginResponse;
import com.galvirix.qmsdkplugin.model.PayRecord;
import com.galvirix.qmsdkplugin.a.ToastUtil;

import java.util.ArrayList;
import java.util.List;

class PayListCallback implements IPluginResponse<List<PayRecord>> {
    final PayListDialog host;
    final boolean refresh;

    PayListCallback(PayListDialog dlg, boolean refresh) {
        this.host = dlg;
        this.refresh = refresh;
    }

    @Override
    public void onResponse(int retCode, String retInfo, List<PayRecord> payRecords) {
        if (retCode == 2000) {

            List<PayRecord> pageData = new ArrayList<>();
            List<String> pageDataIds = new ArrayList<>();

            for(PayRecord record:payRecords){
                String orderId = record.getOrderId();
                if(!host.itemIds.contains(orderId)){
                    pageDataIds.add(orderId);
                    pageData.add(record);
                }
            }

            if(refresh){
                host.payItems.addAll(0,pageData);
                host.itemIds.addAll(0,pageDataIds);

            } else {
                host.payItems.addAll(pageData);
                host.itemIds.addAll(pageDataIds);
            }

            host.adapter.setData(host.payItems);
            host.adapter.notifyDataSetChanged();
            host.emptyView.setVisibility(host.payItems.size() == 0?
                    View.VISIBLE:View.GONE);
            // pageIndex advances only when the load reaches past it. With pageIndex 20 and
            // pageSize 20, a load-more of 20 new records gives 40 > 20 and sets 40, while a
            // refresh adding 5 gives 5 and leaves 20.
            int currentSize = refresh ? 0:host.pageIndex;
            int loadSize = currentSize + pageData.size();
            if(loadSize > host.pageIndex){
                host.pageIndex = host.pageIndex + host.pageSize;
            }
        } else {
            ToastUtil.show(host.activity, retInfo);
        }

    }
}
