package com.galvirix.datalib.callback;

import com.galvirix.datalib.http.HttpCallback;

/**
 * An HttpCallback that can also fail before anything is sent.
 */
interface IDataCallback extends HttpCallback {
	void fail(int code, String message);
}
