/*
 * Produces the request signature that ProtocolHelper attaches. Parameters are sorted by key
 * ignoring case and joined as key=value with no separators. The secret is then appended, and the
 * MD5 of that text's UTF-8 bytes is returned as lowercase hex.
 */
package com.galvirix.datalib.encrypt;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * MD5签名工具
 */
public class SignUtil {

    public static String buildQueryString(Map<String, String> params) {
        Set<String> keys = params.keySet();
        List<String> setKeys = new ArrayList<String>();
        setKeys.addAll(keys);
        // Case-insensitive order puts actionId before data, devCode, id and ver. Values are
        // appended as they are, so a null value becomes the text "null".
        Collections.sort(setKeys, String.CASE_INSENSITIVE_ORDER);

        StringBuffer sb = new StringBuffer();
        for (String key : setKeys) {
            String value = params.get(key);
            String step = key + "=" + value;
            sb.append(step);
        }
        String queryString = sb.length() > 0 ? sb.substring(0, sb.length())
                : "";
        return queryString;
    }

    public static String signParams(Map<String, String> params, String secret) {
        String queryString = buildQueryString(params);
        String md5 = md5Hex(queryString + secret);
        return md5.toLowerCase();
    }

    /**
     * 计算字符串UTF-8字节的MD5十六进制摘要
     */
    public static String md5Hex(String input) {
        // If MD5 or UTF-8 is unavailable the error is logged, and the empty byte array left here
        // gives an empty string.
        byte[] bytes = new byte[0];
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            bytes = md5.digest(input.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            Log.e("Sign", e.toString());
        } catch (UnsupportedEncodingException e) {
            Log.e("Sign", e.toString());
        }

        StringBuilder md5StrBuff = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Bytes below 0x10 get a leading 0, so each byte yields exactly two digits and the
            // digest is 32 characters long.
            if ((b & 0xFF) < 0x10) {
                md5StrBuff.append("0");
            }
            md5StrBuff.append(Integer.toHexString(0xFF & b));
        }
        return md5StrBuff.toString();
    }
}
