package com.galvirix.datalib.http;

import java.util.TimerTask;

/**
 * Runs on the Timer thread after the delay. It clears the timer first so that startTimer, reached
 * through checkPending, can schedule a fresh one instead of finding the old one still set.
 */
class RetryTimerTask extends TimerTask {
    final HttpTaskManager manager;

    RetryTimerTask(HttpTaskManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
    	manager.stopTimer();
        manager.checkPending();
    }
}
