package com.galvirix.datalib.http;

import org.json.JSONObject;

/**
 * Per-request callback used by the manager. Success drops the request and saves the list. Failure
 * raises the retry count and re-adds the request through addTask, which keeps it only under the
 * limit and saves either way.
 */
class TaskCallback implements HttpCallback {
	final HttpTaskManager manager;
	final HttpRequest request;
	
	TaskCallback(HttpTaskManager manager, HttpRequest request) {
		this.manager = manager;
		this.request = request;
	}

	@Override
	public void onSuccess(JSONObject result) {
		manager.removeTask(this.request);
		manager.saveTasks();
	}

	@Override
	public void onError(Exception exception) {
		request.incrementRetryCount();
		// Removing first keeps the list from holding the request twice when addTask keeps it.
		manager.removeTask(this.request);
		manager.addTask(this.request);
	}
}
