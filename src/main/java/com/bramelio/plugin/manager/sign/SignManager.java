/*
 * Builds the signed form for a trade-result query or a voucher request. The number of values
 * chooses the field names and the funcode. Each value is URL-encoded into the form, and the
 * signature is the md5 of the raw values.
 */
package com.bramelio.plugin.manager.sign;

import com.bramelio.plugin.constants.request.Funcode;
import com.bramelio.plugin.utils.StringUtils;

import java.security.MessageDigest;

/**
 * Builds the signed form of a query (order number, app id) or a voucher request (order number,
 * voucher code, merchant time, merchant signature): its fields, the funcode and an md5 signature
 * over the values.
 */
public final class SignManager {
    private static final String[] QUERY_FIELDS = {"mhtOrderNo", "appId"};
    private static final String[] VOUCHER_FIELDS = {"mhtOrderNo", "voucherCode", "mhtTime", "mhtSignature"};
    private static SignManager instance;

    public static synchronized SignManager getInstance() {
        if (instance == null) {
            instance = new SignManager();
        }
        return instance;
    }

    public String sign(String... values) {
        // Exactly two values make a query (MQ002); any other count is taken as a voucher request
        // (WP003).
        boolean query = values.length == QUERY_FIELDS.length;
        String[] fields = query ? QUERY_FIELDS : VOUCHER_FIELDS;
        StringBuilder form = new StringBuilder("funcode=")
                .append(query ? Funcode.QUERY_TRADE_RESULT.getCode() : Funcode.VOUCHER_GET.getCode());
        StringBuilder signed = new StringBuilder();
        // The loop stops at the shorter of the two arrays: three values fill three voucher fields,
        // and a fifth value is dropped.
        for (int i = 0; i < fields.length && i < values.length; i++) {
            form.append('&').append(fields[i]).append('=').append(StringUtils.encode(values[i]));
            // Each raw value is followed by '&', so ("A1", "app") signs "A1&app&" and not the
            // encoded text.
            signed.append(values[i]).append('&');
        }
        return form.append("&signature=").append(md5(signed.toString())).toString();
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                // Masking with 0xff keeps bytes above 0x7f positive, and %02x pads, giving 32
                // lowercase hex digits.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            // A missing MD5 or UTF-8 support is turned into an unchecked exception.
            throw new IllegalStateException(e);
        }
    }
}
