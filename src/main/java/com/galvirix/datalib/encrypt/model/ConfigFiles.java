/*
 * Looks up single values in two JSON files, client.json and account_pc2mob.json, first under the
 * external storage root and then under a fixed shared folder. Each read method gathers a whole
 * file into one string and falls back to the shared copy only when the first file gave no text. It
 * then parses that text as a JSON object and returns the string under the given key. The static
 * methods share no state, and every call rereads the file from disk, so asking for several keys
 * costs one read per key.
 */
package com.galvirix.datalib.encrypt.model;

import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * @desc:读取client.json account_pc2mob.json文件 传递的参数
 */
public class ConfigFiles {

    // client.json路径
    public static String getClientFilePath() {

        // When external storage is not mounted the root falls back to /mnt/sdcard, so a path
        // string is always returned even if nothing exists there. Example: with storage mounted at
        // /storage/emulated/0 the result is /storage/emulated/0/windows/Documents/client.json.
        String sdPath;
        sdPath = Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED) ? Environment
                .getExternalStorageDirectory().getAbsolutePath() : "/mnt/sdcard";
        return sdPath + "/windows/Documents/client.json";

    }

    // account_pc2mob.json路径
    public static String getAccountFilePath() {

        // Uses the same root choice as getClientFilePath and differs only in the file name.
        String sdPath;
        sdPath = Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED) ? Environment
                .getExternalStorageDirectory().getAbsolutePath() : "/mnt/sdcard";
        return sdPath + "/windows/Documents/account_pc2mob.json";

    }

    /**
     * A fixed path, checked second by readClientValue; unlike the storage paths it does not depend
     * on mount state.
     */
    public static String getSharedClientPath() {
        return "/mnt/shared/QMSharedFolder/Documents/client.json";
    }

    public static String getSharedAccountPath() {
        return "/mnt/shared/QMSharedFolder/Documents/account_pc2mob.json";
    }

    // 获取 client.json 中的值
    public static String readClientValue(String key) {

        StringBuilder builder = new StringBuilder();

        // The builder was just created and is empty, so this test passes and the external storage
        // file is read first.
        if (TextUtils.isEmpty(builder)) {
            // client.json 文件
            File file = new File(getClientFilePath());

            if (file.exists() && file.isFile()) {

                InputStreamReader istreamReader = null;
                try {
                    istreamReader = new InputStreamReader(new FileInputStream(file));
                    BufferedReader bufferedReader = new BufferedReader(istreamReader);
                    String line;

                    // Lines are joined with no separator, which the JSON parser accepts because
                    // line breaks between tokens are only whitespace.
                    while ((line = bufferedReader.readLine()) != null)
                        builder.append(line);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Closing the reader also closes the FileInputStream it wraps.
                    closeQuietly(istreamReader);
                }
            }
        }
        // 共享目录下的 client.json 文件
        if (TextUtils.isEmpty(builder)) {

            // Reached only when the first file was missing, empty or failed before any line was
            // read. If reading failed midway, the partial text stays in the builder, the shared
            // copy is skipped, and the partial text is what gets parsed.
            File file = new File(getSharedClientPath());
            if (file.exists() && file.isFile()) {

                InputStreamReader istreamReader = null;
                try {
                    istreamReader = new InputStreamReader(new FileInputStream(file));
                    BufferedReader bufferedReader = new BufferedReader(istreamReader);
                    String line;

                    while ((line = bufferedReader.readLine()) != null)
                        builder.append(line);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    closeQuietly(istreamReader);
                }
            }

        }

        try {
            String content = builder.toString();
            if (!TextUtils.isEmpty(content)) {
                // nextValue parses only the first JSON value in the text and ignores anything
                // after it. Malformed text throws JSONException, which leads to the null return
                // below.
                JSONObject object = (JSONObject) new JSONTokener(content).nextValue();
                if (object != null) {
                    // optString returns "" rather than null when the key is absent. So null from
                    // this method means no file text or unparsable text, while "" means the key
                    // was missing. A numeric value comes back as its text, for example 12 as "12".
                    return object.optString(key);

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    // gets the value of account_pc2mob.json
    public static String readAccountValue(String key) {

        // Mirrors readClientValue step for step with the account file paths, and the same
        // null-versus-empty-string rule applies to its result.
        StringBuilder builder = new StringBuilder();

        if (TextUtils.isEmpty(builder)) {

            File file = new File(getAccountFilePath());

            if (file.exists() && file.isFile()) {

                InputStreamReader istreamReader = null;
                try {
                    istreamReader = new InputStreamReader(new FileInputStream(file));
                    BufferedReader bufferedReader = new BufferedReader(istreamReader);
                    String line;

                    while ((line = bufferedReader.readLine()) != null)
                        builder.append(line);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    closeQuietly(istreamReader);
                }
            }
        }

        // 共享目录下的 account_pc2mob.json 文件
        if (TextUtils.isEmpty(builder)) {

            File file = new File(getSharedAccountPath());

            if (file.exists() && file.isFile()) {

                InputStreamReader istreamReader = null;
                try {
                    istreamReader = new InputStreamReader(new FileInputStream(file));
                    BufferedReader bufferedReader = new BufferedReader(istreamReader);
                    String line;

                    while ((line = bufferedReader.readLine()) != null)
                        builder.append(line);

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    closeQuietly(istreamReader);
                }
            }

        }
        try {

            String content = builder.toString();
            if (!TextUtils.isEmpty(content)) {
                JSONObject object = (JSONObject) new JSONTokener(content).nextValue();
                if (object != null) {
                    return object.optString(key);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Accepts null so the finally blocks can call it when opening the stream failed before the
     * reader was assigned. A failure to close is only printed.
     */
    private static void closeQuietly(InputStreamReader reader) {
        if (reader == null) {
            return;
        }
        try {
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
