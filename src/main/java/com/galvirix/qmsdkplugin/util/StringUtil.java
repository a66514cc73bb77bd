/*
 * Small string helpers: a blank check, an http prefixer and file-name extraction from a path.
 */
package com.galvirix.qmsdkplugin.util;

/**
 * 类StringUtil.java的实现描述：字符串帮助类
 */
public class StringUtil {

    /**
     * 断字符串是否为空
     */
    public static boolean isBlank(String text) {
        // Whitespace-only text counts as blank.
        return text == null || text.trim().length() == 0;
    }

    /**
     * 在url地址前面添加http前缀
     */
    public static String addHttpPrefix(String url) {
        String result = null;
        if (url != null) {
            if (!url.startsWith("http://") && !url.startsWith("https://") && url.length() != 0) {
                url = "http://" + url;
            }
            result = url;
        }
        return result;
    }

    /**
     * 取的无路径无扩展名字的文件名称
     *
     * @param url 文件路径
     */
    public static String getFileNameWithoutExtension(String url) {
        String result = null;
        int start = url.lastIndexOf("/");
        int end = url.lastIndexOf(".");
        // "/a/b/file.apk" gives "file"; a path with no slash, or no dot after the last slash,
        // yields null.
        if (start != -1 && end > start) {
            result = url.substring(start + 1, end);
        }
        return result;
    }
}
