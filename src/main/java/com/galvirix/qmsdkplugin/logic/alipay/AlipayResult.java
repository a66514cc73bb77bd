/*
 * Splits the raw string on semicolons and keeps, for each part shaped key={value}, the text
 * between the braces under its known key. Parts of any other shape or key are skipped, and an
 * empty or null string leaves every field null.
 */
package com.galvirix.qmsdkplugin.logic.alipay;

import android.text.TextUtils;

/**
 * The Alipay SDK's result string, "resultStatus={9000};memo={...};result={...}", taken apart.
 */
class AlipayResult {
    private String resultStatus;
    private String resultMemo;
    private String result;

    AlipayResult(String raw) {
        if (TextUtils.isEmpty(raw)) {
            return;
        }
        for (String part : raw.split(";")) {
            int open = part.indexOf("={");
            if (open < 0 || !part.endsWith("}")) {
                continue;
            }
            String key = part.substring(0, open);
            // For "memo={ok}", open is 4 and value is "ok": it runs from after "={" up to, but not
            // including, the closing brace.
            String value = part.substring(open + 2, part.length() - 1);
            if (key.equals("resultStatus")) {
                resultStatus = value;
            } else if (key.equals("memo")) {
                resultMemo = value;
            } else if (key.equals("result")) {
                result = value;
            }
        }
    }

    String getResultStatus() {
        return resultStatus;
    }

    String getResultMemo() {
        return resultMemo;
    }
}
