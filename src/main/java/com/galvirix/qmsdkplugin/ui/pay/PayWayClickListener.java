/*
 * Starts a payment when a channel button is tapped. Taps are ignored when the view has no
 * PayChannel tag, when the pay-way or function id is missing, or while a payment is already
 * running. Otherwise it reports the start to TrackMgr and hands a PayResultCallback to the pay
 * controller.
 */
package com.galvirix.qmsdkplugin.ui.pay;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.galvirix.datalib.encrypt.ProtocolHelper;
import com.galvirix.datalib.callback.TrackMgr;
import com.galvirix.datalib.callback.UserMgr;
import com.galvirix.datalib.encrypt.model.PayChannel;
import com.galvirix.datalib.encrypt.model.UserInfo2;

class PayWayClickListener implements OnClickListener 
{

	final PayWayListActivity activity;
	
	PayWayClickListener(PayWayListActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) 
	{
		if(v.getTag() != null)
		{
			PayChannel channel = (PayChannel) v.getTag();
			if(TextUtils.isEmpty(channel.getPayWayId())
					|| TextUtils.isEmpty(channel.getPayFunId()))
			{
				return;
			}
		}else
		{
			return;
		}
		if(activity.payController.isPaying())
		{
			return ;
		}
		
		PayChannel item = (PayChannel)v.getTag();
		
		String accountId = "";
		// A missing session or account id is reported as an empty account id.
		UserInfo2 session = UserMgr.getInstance().getSession();
		if (session!=null)
		{
			accountId = session.getAccountId();
			if (accountId==null)
			{
				accountId="";
			}
		}
		
		// 通用 开始支付
		TrackMgr.getInstance().reportStartPay(activity, accountId, activity.payController.getPayConfig().getBillId(), item.getPayWayId(), item.getPayFunId(), ProtocolHelper.getAppName(activity), null);
		// Taken after the start report and passed to the callback, which subtracts it from the
		// finish time to get the payment duration.
		final long startTime = System.currentTimeMillis();
		//计算时长
		activity.payController.pay2(item.getPayWayId(), item.getPayFunId(), new PayResultCallback(this, item, startTime));
	}

}
