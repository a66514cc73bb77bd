package com.galvirix.datalib.util;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipFile;

/**
 * The channel text that the packaging step writes into the APK's zip comment.
 */
public class ApkChannel {

    public static String getApkPath(Context context) {
        return context.getApplicationInfo().sourceDir;
    }

    /**
     * Returns null when the file is no zip or has no comment.
     */
    public static String readChannel(File apk) {
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(apk);
            return zipFile.getComment();
        } catch (IOException e) {
            return null;
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
