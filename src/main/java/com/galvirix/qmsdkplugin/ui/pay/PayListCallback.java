/*
 * Receives the pay-list request result: it always dismisses the progress dialog first, then
 * refreshes the activity on code 2000 or shows a toast with the server message for any other code.
 */
package com.galvirix.qmsdkplugin.ui.pay;

import android.app.ProgressDialog;

import com.galvirix.datalib.encrypt.IDataResponse;
import com.galvirix.qmsdkplugin.util.ToastUtil;

class PayListCallback implements IDataResponse{
	final PayWayListActivity activity;
    final ProgressDialog dialog;
	PayListCallback(PayWayListActivity activity,ProgressDialog dialog)
	{
		this.activity = activity;
        this.dialog = dialog;
	}
	@Override
	public void onResponse(int code, String message, Object object)
	{
		// The cast to Void succeeds only when the payload is null, so this response carries no
		// data.
		handleResponse(code,message,(Void)object);
	}
	public void handleResponse(int code,
			String info, Void response) 
	{
		dialog.dismiss();
		if(code == 2000)
        {
            activity.refresh();
        }
        else
        {
        	ToastUtil.showToast(activity, "获取支付列表失败：" + info);
        }
	}
}
