/*
 * Merges one page of order records from a data request into the pay list dialog. Orders whose ids
 * the dialog already holds are dropped. The rest are put at the head of the list for a new page,
 * or at the end otherwise. The adapter, empty view and paging offset are then updated from the
 * dialog's shared lists.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.view.View;

import com.galvirix.datalib.encrypt.IDataResponse;
import com.galvirix.datalib.encrypt.model.OrderRecordList;
import com.galvirix.datalib.encrypt.model.PayOrder;
import com.galvirix.qmsdkplugin.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

class AddItemsResponse implements IDataResponse<OrderRecordList> {
            final PayListDialog dialog;
            /**
             * True puts the fetched orders at the head of the list; false appends them.
             */
            final boolean is_new_page;
            AddItemsResponse(PayListDialog dialog, boolean is_new_page) {
                this.dialog = dialog;
                this.is_new_page = is_new_page;
            }
            @Override
            public void onResponse(int status, String descr, OrderRecordList value) {
            	// Any other status only shows descr as a toast and leaves the lists untouched.
            	if (status == 2000 ) {
	            
		            List<PayOrder> new_order_list = new ArrayList<PayOrder>();
					List<String>   new_id_list    = new ArrayList<String>  ();
					
		            for (PayOrder info : value.getOrderInfos()) {
		            	// orders and orderIds grow together, so this id check drops orders already
		            	// loaded by an earlier page.
		            	if (!dialog.orderIds.contains(info.getOrderId())) {
		            		new_id_list   .add(info.getOrderId());
		            		new_order_list.add(info);
		            	}
		            }
		
					if (is_new_page) {
						dialog.orders  .addAll(0, new_order_list);
						dialog.orderIds.addAll(0, new_id_list   );
					} else {
						dialog.orders  .addAll(   new_order_list);
						dialog.orderIds.addAll(   new_id_list   );
					}
		
					dialog.adapter.setItems(dialog.orders);
					dialog.emptyView.setVisibility(dialog.orders.size() == 0 ? View.VISIBLE : View.GONE);
		            
		            // The offset grows by one page size only when the new rows reach past it.
		            // Appending 5 orders at pageIndex 20 with pageSize 10 gives 25 > 20, so 30.
		            // Appending 0 leaves 20. A new page of 5 gives 5 > 20, so it stays unchanged.
		            int start_index = is_new_page ? 0 : dialog.pageIndex;
					if (start_index + new_order_list.size() > dialog.pageIndex) {
						dialog.pageIndex += dialog.pageSize;
					}
            	} else {
            		ToastUtil.showToast(dialog.context, descr);
            	}
	        }
        }
