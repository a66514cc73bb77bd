package com.galvirix.datalib.http;

/**
 * Queued last on the manager's pool so the retry timer starts again once every pending request has
 * run.
 */
class ManagerStarter implements Runnable {
	final HttpTaskManager manager;

	ManagerStarter(HttpTaskManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		manager.startTimer();
	}
}
