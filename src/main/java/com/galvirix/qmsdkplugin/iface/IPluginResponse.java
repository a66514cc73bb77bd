/*
 * Callback through which payment channels report an integer status, a message and a payload.
 */
package com.galvirix.qmsdkplugin.iface;

public interface IPluginResponse<T> {

    void onResponse(int status, String msg, T data);
}
