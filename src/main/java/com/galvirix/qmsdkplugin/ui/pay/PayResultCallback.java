/*
 * Handles the outcome of a payment started by PayWayClickListener. It copies the result code, the
 * message and, when present, the order details into the activity's result intent and bundle. On
 * code 400 it may show a pay notice or a phone-binding prompt. It then reports the timed result to
 * TrackMgr and closes the activity, unless the binding prompt returned early and skipped both
 * steps.
 */
package com.galvirix.qmsdkplugin.ui.pay;

import android.app.AlertDialog;

import com.galvirix.datalib.encrypt.ProtocolHelper;
import com.galvirix.datalib.callback.TrackMgr;
import com.galvirix.datalib.callback.UserMgr;
import com.galvirix.datalib.encrypt.IDataResponse;
import com.galvirix.datalib.encrypt.model.PayChannel;
import com.galvirix.datalib.encrypt.model.PayOrder2;
import com.galvirix.datalib.encrypt.model.UserInfo2;
import com.galvirix.qmsdkplugin.logic.PluginManager;
import com.galvirix.qmsdkplugin.model.NoticeDialog;
import com.galvirix.qmsdkplugin.model.PayOrder;
import com.galvirix.qmsdkplugin.util.ToastUtil;

class PayResultCallback implements IDataResponse
{
	final PayChannel item;
	final long startTime;
	final PayWayClickListener owner;
	/**
	 * startTime is the click time in milliseconds, used to measure how long the payment took.
	 */
	PayResultCallback(PayWayClickListener father,PayChannel item,long startTime)
	{
		this.owner = father;
		this.item = item;
		this.startTime = startTime;
	}
	@Override
	public void onResponse(int code, String message, Object object)
	{
		handleResult(code,message,(PayOrder2)object);
	}
	public void handleResult(int code, String message,PayOrder2 response)
	{
		ToastUtil.showToast(owner.activity, "支付结果："+ message);

		// Code and message go into both the intent and the bundle, under different keys in each.
		owner.activity.resultIntent.putExtra("result", code); 
		owner.activity.resultIntent.putExtra("resultMsg", message); 
		owner.activity.resultBundle.putInt("ResultCode", code);
		owner.activity.resultBundle.putString("ResultMsg", message);
		if(response != null)
		{
			// Order id, time and fee come from the server response; pay-way id and name come from
			// the clicked channel.
			PayOrder order = new PayOrder(response.getOrderId(),response.getPayTime(),response.getPayFee(),item.getPayWayId(),item.getName());
	    	owner.activity.resultIntent.putExtra("OrderInfo", order.toJson().toString()); 
			owner.activity.resultBundle.putString("OrderInfo", order.toJson().toString());
		}				
		if(code == 400)
		{
			if(PluginManager.getInstance().context != null  )
			{
				NoticeDialog noticeDialog = new NoticeDialog(PluginManager.getInstance().context,
						response.getPayNotice());
				PluginManager.getInstance().showNotice(noticeDialog);
			}
			
			// Prompts to bind a phone only when no pay notice came back and the session has no
			// phone number; setCancelable(false) means the dialog closes only through one of its
			// two buttons.
			if(response.getPayNotice() == null && UserMgr.getInstance().getSession().getTele().isEmpty())
			{
				 new AlertDialog.Builder(owner.activity)
		            .setCancelable(false)
		            .setTitle("安全设置")
		            .setMessage("您的账号尚未绑定手机。\n为了保证您的账号安全，并方便找回密码，建议您绑定手机。\n\n是否要绑定手机？")
		            .setPositiveButton("是", new BindAccountListener(this))
		            .setNegativeButton("否", new ExitDialogListener(this))
		            .show();
				 return;
			}
			
		}else if (code==302){
			// Finishing here does not end the method: tracking still runs and finish is called
			// again below.
			owner.activity.finish();
			
		}
		
		// 通用 支付结果
		String accountId = "";
		UserInfo2 session = UserMgr.getInstance().getSession();
		if (session!=null){
			
			accountId = session.getAccountId();
			if (accountId==null){
				accountId="";
			}
		}
		// Duration is now minus startTime, cast to int; e.g. a start at 1000 and a finish at 3500
		// gives 2500 ms.
		TrackMgr.getInstance().reportTimedResult(owner.activity, accountId, owner.activity.payController.getPayConfig(), item.getPayWayId(), item.getPayFunId(), ProtocolHelper.getAppName(owner.activity), code, (int) (System.currentTimeMillis() - startTime), null);
		
		owner.activity.finish();
	}
}
