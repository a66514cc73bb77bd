/*
 * A lazily created singleton that stores whatever context init receives, unchanged, unlike
 * ApiRequest.setContext, which takes the application context.
 */
package com.galvirix.datalib.callback;

import android.content.Context;

/**
 * Holds the host's context.
 */
public class AppDataManager
{
	private static AppDataManager instance;
	Context context;

	public static AppDataManager getInstance() {
		if (instance == null)
			instance = new AppDataManager();
		return instance;
	}

	private AppDataManager() {
	}

	public void init(Context context) {
		this.context = context;
	}
}
