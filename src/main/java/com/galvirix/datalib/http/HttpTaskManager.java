/*
 * Keeps a queue of requests that must eventually succeed, persisted by Java serialization to a
 * file in an app-private directory. The constructor loads the saved list and calls checkPending.
 * checkPending either runs every queued request on a one-thread pool, followed by ManagerStarter,
 * or schedules a one-shot timer. The timer's RetryTimerTask clears it and calls checkPending
 * again. TaskCallback removes a request on success and re-adds it on failure while its retry count
 * allows. init must run before getInstance, which returns null until then.
 */
package com.galvirix.datalib.http;

import android.content.Context;

import com.galvirix.datalib.util.SystemChecker;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpTaskManager {
    /**
     * Serves as both the pool size in executePending and the retry limit in addTask. With 1, a
     * request is kept only while its retry count is 0.
     */
    private static final int MAX_PENDING = 1;
    private static final String TASKS_FILE = "http_tasks";
	// default retry every 30s
	private static final int RETRY_DELAY_MS = 30 * 1000;
    private final List<HttpRequest> tasks;
    private static HttpTaskManager instance;
    private Context context;
    private Timer timer;

    /**
     * Calls checkPending at once, so creating the manager can start sending saved requests or
     * start the timer.
     */
    private HttpTaskManager(Context context) {
        this.context = context;

        @SuppressWarnings("unchecked")
		List<HttpRequest> list = null;
		try {
			// A missing, unreadable or non-List file yields null here: loadObject returns null on
			// failure and the catch absorbs a bad cast. The manager then starts with an empty
			// list.
			list = (List<HttpRequest>) loadObject(TASKS_FILE, context);
		} catch (ClassCastException ex) {
		}
        this.tasks = list == null ? new ArrayList<HttpRequest>() : list;

        checkPending();
    }

    /**
     * Only the first call has any effect; the context from later calls is ignored.
     */
    public static void init(Context context) {
        if (instance == null) {
            instance = new HttpTaskManager(context);
        }
    }

    public static HttpTaskManager getInstance() {
        return instance;
    }

    public Context getContext() {
        return this.context;
    }

    /* checkPending runs pending http requests if have any and network is available, 
     * 					otherwise it sets up a timer for future retry */
    final void checkPending() {
        // An empty queue also starts the timer, so the manager rechecks every 30 seconds even with
        // nothing queued.
        if (tasks.size() <= 0 || !SystemChecker.isNetworkAvailable(this.context)) {
            startTimer();
        } else {
            stopTimer();
            executePending();
        }
    }

    public void addTask(HttpRequest request) {
        // Example: a request with retry count 0 is kept. After one failure TaskCallback raises the
        // count to 1, which is not below MAX_PENDING, so the request is dropped. The file is saved
        // in both cases.
        if (request.getRetryCount() < MAX_PENDING) {
            synchronized (tasks) {
                tasks.add(request);
            }
        }
        saveTasks();
    }

    /**
     * Does not persist the change; callers follow with saveTasks, or with addTask, which saves.
     */
    final void removeTask(HttpRequest request) {
        synchronized (tasks) {
            tasks.remove(request);
        }
    }

    /* presumes !tasks_.isEmpty() && is_context_online (context_) */
    private void executePending() {
        // With one thread the requests run one after another in list order. ManagerStarter, queued
        // last, runs only after all of them and restarts the timer.
        ExecutorService pool = Executors.newFixedThreadPool(MAX_PENDING);
        synchronized (tasks) {
            for (HttpRequest task : tasks) {
                pool.execute(task.toRunnable(new TaskCallback(this, task)));
            }
        }
        pool.execute(new ManagerStarter(this));
        // shutdown lets the queued work finish and then ends the thread; each call makes a new
        // pool.
        pool.shutdown();
    }

    final void saveTasks() {
        synchronized (tasks) {
            // Writing under the list lock keeps adds and removes from changing the list during
            // serialization.
            saveObject(tasks, TASKS_FILE, context);
        }
    }

    /** 
     * starts timer to recheck pending tasks after 30s
     */
    final synchronized void startTimer() {
        // Does nothing if a timer is already set, so repeated calls leave at most one pending
        // check.
        if (timer == null) {
            timer = new Timer();
            // Fires once after RETRY_DELAY_MS; the repeat comes from RetryTimerTask calling
            // checkPending again.
            timer.schedule(new RetryTimerTask(this), RETRY_DELAY_MS);
        }
    }

    final synchronized void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
    
    private static File getTaskFile(String filename, Context context) {
    	File dir = context.getDir("qmzs", Context.MODE_PRIVATE);
    	return new File(dir, filename);
    }

    /**
     * Write errors are swallowed, so callers cannot tell whether the file was updated.
     */
    public static void saveObject(Object serializableObject, String filename, Context context) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(getTaskFile(filename, context));
            ObjectOutputStream os = new ObjectOutputStream(fos);
            os.writeObject(serializableObject);
            os.close();
        } catch (IOException e) {
        } catch (NullPointerException e) {
        } finally {
            closeQuietly(fos);
        }
    }

    /**
     * Returns null on any failure, including a missing file or contents that no longer
     * deserialize.
     */
    public static Object loadObject(String filename, Context context) {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(getTaskFile(filename, context));
            ObjectInputStream is = new ObjectInputStream(fis);
            Object o = is.readObject();
            is.close();
            return o;
        } catch (FileNotFoundException ex) {
        } catch (Exception e) {
        } finally {
            closeQuietly(fis);
        }
        return null;
    }

    /**
     * Closing the raw stream too covers the case where the object stream was never created, or its
     * close was skipped by an exception.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
            }
        }
    }
}
