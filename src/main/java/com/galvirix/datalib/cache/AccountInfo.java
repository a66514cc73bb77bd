/*
 * Carries one cached account: its account id, qt value, CacheConfig status code, last login time
 * and an extra string. It can also export the first three of these to JSON files.
 * AccountCacheManager builds these objects from database rows and reads them back when saving.
 */
package com.galvirix.datalib.cache;

import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountInfo {
    private String account;
    private String qt;
    private int status;
    private long lastLoginTime;
    private String extra;

    public AccountInfo() {
    }

    public AccountInfo(String account, String qt, int status, long lastLoginTime) {
        this.account = account;
        this.qt = qt;
        this.status = status;
        this.lastLoginTime = lastLoginTime;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getQt() {
        return qt;
    }

    public void setQt(String qt) {
        this.qt = qt;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(long lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * Prints as the bare account string, or null when the account is unset.
     */
    @Override
    public String toString() {
        return account;
    }

    /**
     * Writes the account (as qmId), qt and last_login_time as one JSON object to two fixed files,
     * replacing each. A null account or qt leaves that key out, because JSONObject.put with null
     * removes the name. If a file cannot be opened, only the stack trace is printed, and the
     * second file is still attempted.
     */
    public void saveToFile(){
        JSONObject object = new JSONObject();
        try {
            object.put("qmId",getAccount());
            object.put("qt",getQt());
            object.put("last_login_time",getLastLoginTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Uses the external storage directory when it is mounted, otherwise the fixed fallback
        // directory.
        String dirName=Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)? Environment.getExternalStorageDirectory().getAbsolutePath():"/mnt/sdcard";
        /* 文档目录 */
        String qmsdkDir = dirName+"/windows/Documents/";
        File qmsdkFile = new File(qmsdkDir+"account_mob2pc.json");
        // The old file is deleted before the new one is opened, so a failed open leaves no file at
        // all rather than stale content.
        qmsdkFile.delete();
        if (!qmsdkFile.getParentFile().exists()) {
            qmsdkFile.getParentFile().mkdirs();
        }
        PrintStream start = null;
        try {
            start = new PrintStream(new FileOutputStream(qmsdkFile));
            start.print(object.toString());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (start != null) {
                start.close();
            }
        }
        /* 文档目录 */
        String rootDir = "/mnt/shared/QMSharedFolder/Documents/";
        File rootFile = new File(rootDir+"account_mob2pc.json");
        rootFile.delete();
        if (!rootFile.getParentFile().exists()) {
            rootFile.getParentFile().mkdirs();
        }
        PrintStream rootStream = null;
        try {
            rootStream = new PrintStream(new FileOutputStream(rootFile));
            rootStream.print(object.toString());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (rootStream != null) {
                rootStream.close();
            }
        }
    }
}
