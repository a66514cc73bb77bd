/*
 * Dialog button listener that forwards a tap to the given Handler as message 501, and does nothing
 * when no Handler was supplied.
 */
package com.galvirix.qmsdkplugin;

import android.content.DialogInterface;
import android.os.Handler;

final class CancelClickListener implements DialogInterface.OnClickListener {

	final Handler handler; 
	
	CancelClickListener(Handler handler) {
		this.handler = handler;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int i) {
		if (handler!=null) {
			handler.sendEmptyMessage(501);
		}
	}	
}
