/*
 * Callback carrying a status code, its message and a typed result.
 */
package com.galvirix.datalib.encrypt;

public interface IDataResponse<T> {
	public void onResponse(int statusCode, String statusMsg, T msgContent);
}
