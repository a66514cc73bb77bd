package com.galvirix.qmsdkplugin.ui.usercenter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galvirix.datalib.callback.UserMgr;
import com.galvirix.datalib.encrypt.model.GameConfig;
import com.galvirix.datalib.encrypt.model.OrderRecordQuery;
import com.galvirix.datalib.encrypt.model.PayOrder;
import com.galvirix.datalib.manager.DataRequestManager;
import com.galvirix.qmsdkplugin.R;
import com.galvirix.qmsdkplugin.ui.CloseableDialog;
import com.galvirix.qmsdkplugin.ui.controls.pull.DefaultRefreshViewHolder;
import com.galvirix.qmsdkplugin.ui.controls.pull.NiceRefreshLayout;
import com.galvirix.qmsdkplugin.ui.controls.pull.RefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Recharge records, a page at a time (querypayrecord): pull down for the newest, up for older
 * ones. An order opens its detail; coming back from it shows the orders already loaded.
 */
public class PayListDialog extends CloseableDialog implements RefreshListener {
    NiceRefreshLayout loader;
    View emptyView;
    OrderListAdapter adapter;

    /**
     * orders and orderIds are kept in step; AddItemsResponse skips ids already shown.
     */
    List<PayOrder> orders = new ArrayList<PayOrder>();
    List<String> orderIds = new ArrayList<String>();

    /**
     * Record offset of the next page to request; AddItemsResponse advances it by pageSize.
     */
    int pageIndex = 0;
    int pageSize = 20;

    public PayListDialog(Context context, List<PayOrder> fromOrders) {
        super(context, R.style.progress_dialog);
        if (fromOrders != null) {
            for (PayOrder order : fromOrders) {
                orders.add(order);
                orderIds.add(order.getOrderId());
            }
            pageIndex = orders.size();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qm_dialog_paylist);

        loader = (NiceRefreshLayout) findViewById(R.id.rl_pay_refresh);
        loader.setListener(this);
        loader.setRefreshViewHolder(new DefaultRefreshViewHolder(context, true));
        emptyView = findViewById(R.id.qm_paylist_empty);
        findViewById(R.id.qm_close_pannel).setOnClickListener(new CloseButtonListener(this));

        ListView listView = (ListView) loader.findViewById(R.id.pay_list);
        adapter = new OrderListAdapter(context);
        adapter.setItems(orders);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new OrderClickListener(this));

        if (orders.isEmpty()) {
            new ShowListTask(this).execute();
            loadPayList(false);
        }
    }

    @Override
    public void onBackPressed() {
        dismiss();
        ((UserCenterActivity) context).showDefaultDialog();
    }

    @Override
    public void onRefresh() {
        loadPayList(true);
        new HideListTask(this).execute();
    }

    @Override
    public void onLoadMore() {
        loadPayList(false);
        new HideListTask(this).execute();
    }

    void setLoading(boolean loading) {
        emptyView.setVisibility(!loading && orders.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * A reload asks for offset 0 to pick up new records; otherwise it continues from pageIndex.
     * Nothing is requested without a logged-in user.
     */
    void loadPayList(boolean isReload) {
        if (UserMgr.getInstance().isLoggedIn()) {
            OrderRecordQuery query = new OrderRecordQuery(UserMgr.getInstance().getSession().getSId(),
                    GameConfig.getGameId(context), isReload ? 0 : pageIndex, pageSize);
            DataRequestManager.getInstance().sendRequest(query, new AddItemsResponse(this, isReload));
        }
    }

    /**
     * An order row opens the order's detail.
     */
    static class OrderClickListener implements AdapterView.OnItemClickListener {
        final PayListDialog dialog;

        OrderClickListener(PayListDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            OrderListItem item = (OrderListItem) dialog.adapter.getItem(position);
            if (item.type == 2) {
                dialog.dismiss();
                ((UserCenterActivity) dialog.context).showPayDetail(item.order, dialog.orders);
            }
        }
    }
}
