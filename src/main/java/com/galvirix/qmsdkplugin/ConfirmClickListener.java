/*
 * Dialog listener that confirms an exit. It sends message 500 to the Handler, then reports a close
 * event with the current account id, or an empty string when there is no session or id. With a
 * null Handler it does nothing, and no report is sent either.
 */
package com.galvirix.qmsdkplugin;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;

import com.galvirix.datalib.callback.TrackMgr;
import com.galvirix.datalib.callback.UserMgr;
import com.galvirix.datalib.encrypt.model.UserInfo2;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
	final Handler handler; 
	final Activity activity;
	
	ConfirmClickListener(Handler handler, Activity activity) {
		this.handler = handler;
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int i) {
		if (handler!=null) {
			handler.sendEmptyMessage(500);
			String str = "";
			UserInfo2 info = UserMgr.getInstance().getSession();
			if(null!=info) {
				String s = info.getAccountId();
				if(null==s) {
					s = "";
				}
				str = s;
			}
			TrackMgr.getInstance().reportClose(activity, str, null);
		}
	}
}
