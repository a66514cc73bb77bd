/*
 * Stores notice dialog configurations by key and drives their image downloads and display.
 * loadConfigs turns each object-valued JSON entry into a NoticeDialog built with the stored
 * context, so setContext must be called before it. Image fetching runs in ResourceDownloadTask,
 * which calls showNotice back when showing was requested. The "exitNotice" entry is prefetched on
 * load with showing turned off. showNotice prefers the current activity and falls back to the
 * stored context.
 */
package com.galvirix.qmsdkplugin.logic;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import com.galvirix.qmsdkplugin.model.NoticeDialog;
import com.galvirix.qmsdkplugin.ui.dialog.NoticePopupDialog;
import com.galvirix.qmsdkplugin.util.PluginUtil;

public class PluginManager {
	private static PluginManager instance;

	public Context context;

	private Map<String, NoticeDialog> configs;

	private PluginManager() {
		configs = new HashMap<String, NoticeDialog>();
	}

	public static PluginManager getInstance() {
		if (instance == null) {
			instance = new PluginManager();
		}

		return instance;
	}

	public void setContext(Context ctx) {
		context = ctx;
	}

	public NoticeDialog getConfig(String key) {
		// Returns null for an unknown key; showNotice treats a null notice as nothing to show.
		return configs.containsKey(key) ? configs.get(key) : null;
	}

	public void loadConfigs(JSONObject json) {
		if (json != null) {
			Iterator<String> it = json.keys();
			while (it.hasNext()) {
				String key = it.next();
				// optJSONObject gives null for values that are not objects, so strings or numbers
				// at the top level are skipped.
				JSONObject item = json.optJSONObject(key);
				if (item != null) {
					// A key that is already stored is replaced by the newly parsed dialog.
					configs.put(key, new NoticeDialog(context, item));
				}
			}

			if (configs.containsKey("exitNotice")) {
				NoticeDialog notice = getConfig("exitNotice");
				// false means images are only fetched; the task's result then comes out false, so
				// the exit notice is not shown now.
				new ResourceDownloadTask(this, notice).execute(false);
			}
		}
	}
	
	public void downloadByKey(String key) {
		NoticeDialog notice = getConfig(key);
		downloadResources(notice);
	}

	public void downloadResources(NoticeDialog notice) {
		new ResourceDownloadTask(this, notice).execute(true);
	}

	public boolean showByKey(String key) {
		NoticeDialog notice = getConfig(key);
		return showNotice(notice);
	}
	
	public boolean showNotice(NoticeDialog notice) {
		Activity activity = PluginUtil.getCurrentActivity();
		// The cast throws ClassCastException if the stored context is not an Activity.
		if(activity == null)
			activity = (Activity) context;
		// Shows the dialog only when the notice exists, its images are ready and it reports that
		// it should show; otherwise it returns false.
		if (notice != null && notice.areImagesReady() && notice.shouldShow()) {
			NoticePopupDialog dialog = new NoticePopupDialog(activity, notice);
			dialog.show();
			return true;
		}
		return false;
	}
}
