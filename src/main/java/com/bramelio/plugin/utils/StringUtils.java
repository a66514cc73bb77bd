/*
 * Splits form text into key/value pairs, optionally URL-decoding the values, and URL-encodes
 * single values.
 */
package com.bramelio.plugin.utils;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;

/** Form text ("k=v&k=v") to and from its pairs. */
public final class StringUtils {
    private StringUtils() {
    }

    public static HashMap parseFormString(String form, boolean decode) {
        HashMap pairs = new HashMap();
        // Pairs are split at the first '=', so values may contain '='; a later duplicate key
        // overwrites an earlier one.
        for (String pair : form.split("&")) {
            int at = pair.indexOf('=');
            // A pair without '=' or with an empty key is skipped: "a=1&=x&b" yields only a=1.
            if (at > 0) {
                String value = pair.substring(at + 1);
                pairs.put(pair.substring(0, at), decode ? decode(value) : value);
            }
        }
        return pairs;
    }

    public static String encode(String value) {
        try {
            // A null value is encoded as the empty string.
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String decode(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (Exception e) {
            // A value that cannot be decoded, such as one with a malformed % escape, is kept as it
            // arrived.
            return value;
        }
    }
}
