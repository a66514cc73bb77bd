/*
 * POSTs URL-encoded form text to the gateway over HttpURLConnection and returns the reply body
 * decoded as UTF-8.
 */
package com.bramelio.plugin.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Posts form text to the gateway. */
public final class HttpUtils {
    private HttpUtils() {
    }

    /**
     * The reply body; null when the gateway answers with an error status; the failure text when
     * the connection fails.
     */
    public static String post(String url, String form) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // The connect and read limits are each 20 seconds.
            connection.setConnectTimeout(20000);
            connection.setReadTimeout(20000);
            // This enables the request body, which the form is written into.
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            // The output stream is closed before the status is read, so the whole form is sent
            // first.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes("UTF-8"));
            }
            // Any status other than 200 gives null, and the body is not read.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] chunk = new byte[4096];
                int n;
                // The body is read in 4096-byte chunks until end of stream, and the bytes are
                // decoded only at the end, so multi-byte characters split across chunks are still
                // decoded correctly.
                while ((n = in.read(chunk)) != -1) {
                    body.write(chunk, 0, n);
                }
            }
            return body.toString("UTF-8");
        } catch (Exception e) {
            // Every exception, timeouts included, returns this fixed text instead of throwing.
            return "中小开发者HTTPS服务通讯失败";
        } finally {
            // The connection is released on every path, including early returns.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
