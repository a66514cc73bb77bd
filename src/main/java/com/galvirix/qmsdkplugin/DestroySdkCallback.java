/*
 * Turns destroySDK result codes posted to its Handler into broadcasts that also carry the type
 * DestroySDK and a readable resultMsg.
 */
package com.galvirix.qmsdkplugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * Reports destroySDK outcomes as broadcasts with action com.galvirix.sdk.receiver.SDK_ACTION: 500
 * success, 502 failure, 501 cancel.
 */
final class DestroySdkCallback implements Handler.Callback {

	/**
	 * Used both to send the broadcast and to look up the app's own package name.
	 */
	final Activity activity;
	
	DestroySdkCallback(Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		// Any other code sends nothing, yet it is still reported as handled because true is
		// returned.
		switch(msg.what) {
		case 500:
			Intent intent = new Intent();
			intent.setAction("com.galvirix.sdk.receiver.SDK_ACTION");
			// setPackage limits delivery to receivers inside the app's own package, taken from the
			// application context.
			intent.setPackage(activity.getApplicationContext().getPackageName());
			intent.putExtra("result", 500);
			intent.putExtra("resultMsg", "Destroy SDK Success");
			intent.putExtra("type", "DestroySDK");
			activity.sendBroadcast(intent);
			break;
		case 502:
			intent = new Intent();
			intent.setAction("com.galvirix.sdk.receiver.SDK_ACTION");
			intent.setPackage(activity.getApplicationContext().getPackageName());
			intent.putExtra("result", 502);
			intent.putExtra("resultMsg", "Destroy SDK Failed");
			intent.putExtra("type", "DestroySDK");
			activity.sendBroadcast(intent);
			break;
		case 501:
			intent = new Intent();
			intent.setAction("com.galvirix.sdk.receiver.SDK_ACTION");
			intent.setPackage(activity.getApplicationContext().getPackageName());
			intent.putExtra("result", 501);
			intent.putExtra("resultMsg", "Destroy SDK Cancel");
			intent.putExtra("type", "DestroySDK");
			activity.sendBroadcast(intent);
			break;
		}
		
		return true;
	}	
}
