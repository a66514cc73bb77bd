package com.galvirix.qmsdkplugin.util;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The one Volley queue that images, captchas and page requests share. Its disk cache lives in the
 * app's cache folder.
 */
public class CacheFolders {
	private static RequestQueue requestQueue;

	public static synchronized RequestQueue getRequestQueue(Context context) {
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(context.getApplicationContext());
		}
		return requestQueue;
	}
}
