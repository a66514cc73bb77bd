package com.galvirix.qmsdkplugin.ui.usercenter;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;

import com.galvirix.qmsdkplugin.AccountManager;
import com.galvirix.qmsdkplugin.R;
import com.galvirix.qmsdkplugin.UserCenter;
import com.galvirix.qmsdkplugin.model.PayRecord;
import com.galvirix.qmsdkplugin.model.PayRecordParams;
import com.galvirix.qmsdkplugin.ui.BaseDialog;
import com.galvirix.qmsdkplugin.ui.controls.pull.DefaultRefreshViewHolder;
import com.galvirix.qmsdkplugin.ui.controls.pull.NiceRefreshLayout;
import com.galvirix.qmsdkplugin.ui.controls.pull.RefreshListener;
import com.galvirix.qmsdkplugin.a.RequestFactory;

import java.util.ArrayList;
import java.util.List;

public class PayListDialog extends BaseDialog implements RefreshListener {
    NiceRefreshLayout refreshLayout;
    ImageView emptyView;
    private ListView listView;
    PayRecordAdapter adapter;

    /**
     * payItems and itemIds are kept in step and in the same order; itemIds is what the callback
     * checks to skip order ids already shown.
     */
    List<PayRecord> payItems = new ArrayList<PayRecord>();
    private List<PayRecord> cachedItems = new ArrayList<PayRecord>();
    List<String> itemIds = new ArrayList<String>();

    /**
     * Record offset of the next page to request; PayListCallback advances it by pageSize.
     */
    int pageIndex = 0;
    int pageSize = 20;

    public PayListDialog(Context context) {
        super(context, R.style.progress_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qm_dialog_paylist);

        initViews();
    }

    @Override
    public void onBackPressed() {
        UserCenterActivity host = (UserCenterActivity) activity;
        dismiss();
        host.showMainView();
    }

    @Override
    protected void initViews() {
        super.initViews();
        activity.getApplicationContext();

        refreshLayout = (NiceRefreshLayout) findViewById(R.id.rl_pay_refresh);
        refreshLayout.setListener(this);
        DefaultRefreshViewHolder refreshViewHolder = new DefaultRefreshViewHolder(activity, true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);

        emptyView = (ImageView) findViewById(R.id.qm_paylist_empty);

        listView = (ListView) refreshLayout.findViewById(R.id.pay_list);

        // The adapter outlives a repeat initViews; only the first call starts a load, later calls
        // reattach the existing data.
        if (adapter == null) {
            adapter = new PayRecordAdapter(activity);
            adapter.setData(payItems);
            listView.setAdapter(adapter);
            loadPayList(false);
        } else {
            listView.setAdapter(adapter);
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        new RefreshTask(this).execute();
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMore() {

        new LoadMoreTask(this).execute();
    }

    /**
     * A reload always asks for offset 0 to pick up new records; otherwise it continues from
     * pageIndex. Nothing is requested without a logged-in user.
     */
    public void loadPayList(boolean isReload){
        if(AccountManager.getInstance().getUserInfo() != null) {

            PayRecordParams payRecordParams =
                    new PayRecordParams(AccountManager.getInstance().getUserInfo().getUserId(), RequestFactory.getAppId(activity),
                            isReload ? 0:pageIndex,pageSize);

            UserCenter.getInstance().queryPayRecords(
                    payRecordParams,
                    new PayListCallback(this, isReload));
        }
    }

}
