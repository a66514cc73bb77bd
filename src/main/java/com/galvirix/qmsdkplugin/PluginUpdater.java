/*
 * Asks the server whether a newer plugin APK exists and moves a downloaded APK into place on
 * external storage. checkUpdate posts an encrypted envelope and leaves the reply to
 * CheckUpdateListener, which fills this object's updateInfo and may start a download. The local
 * version it compares against is read from the APK in the app's private pluginopt directory. Like
 * AccountManager, this is a lazily created singleton whose context should be set before
 * checkUpdate.
 */
package com.galvirix.qmsdkplugin;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.galvirix.qmsdkplugin.iface.IPluginResponse;
import com.galvirix.qmsdkplugin.model.RequestParams2;
import com.galvirix.qmsdkplugin.model.UpdateInfo;
import com.galvirix.qmsdkplugin.a.DataUtil;
import com.galvirix.qmsdkplugin.a.RequestFactory;
import com.galvirix.qmsdkplugin.a.RequestQueueHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 插件更新器
 */
public class PluginUpdater {
    private static final int DEFAULT_FLAG = 1;

    private static PluginUpdater instance;
    /**
     * Returns the one shared instance, creating it on first use.
     */
    public static PluginUpdater getInstance() {
        if(instance == null) {
            instance = new PluginUpdater();
        }
        return instance;
    }
    private PluginUpdater() {}

    /**
     * Application context, read by checkUpdate and by CheckUpdateListener for the decryption key
     * and the local version lookup.
     */
    Context context;
    public void setContext(Context context) {
        this.context = context.getApplicationContext();
    }

    Handler handler = new UpdateHandler(this);
    /**
     * Single UpdateInfo shared with CheckUpdateListener, which overwrites its version code and
     * download URL on each reply.
     */
    UpdateInfo updateInfo = new UpdateInfo();

    /**
     * Does nothing with a null callback. Otherwise it cancels any pending request with the same
     * action id, then posts the envelope with Volley caching off so every check reaches the
     * server.
     */
    public void checkUpdate(final IPluginResponse<UpdateInfo> callback) {
        if(callback != null) {
            RequestParams2 params = RequestFactory.buildUpdateSdkRequest(context);

            if(params == null) {
                callback.onResponse(1030, "报文数据错误", null);
            }
            else {
                RequestQueueHolder.getInstance(context).cancelAll(params.getActionId());
                Response.Listener<JSONObject> resp = new CheckUpdateListener(this, callback);
                UpdateErrorListener errorListener = new UpdateErrorListener(this, callback);

                String url = DataUtil.buildUrl("http://web.gamesdk.example/sdk/cnt.htm");

                JsonObjectRequest jsObjRequest =
                        new JsonObjectRequest(1, url, new JSONObject(buildParams(params)), resp, errorListener);

                jsObjRequest.setTag(params.getActionId());
                jsObjRequest.setShouldCache(false);

                RequestQueueHolder.getInstance(context).add(jsObjRequest);
            }
        }
    }

    /**
     * 把插件apk拷贝到固定位置
     */
    static void movePluginFile() {
        // Falls back to the fixed /mnt/sdcard path when external storage is not mounted.
        String root = "/mnt/sdcard";
        String storeStatus = Environment.getExternalStorageState();
        if(storeStatus.equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            root = Environment.getExternalStorageDirectory().getAbsolutePath();
        }

        String src = root + "/QmGameSdk/download/qmsdkplugin.apk";
        String target = root + "/QmGameSdk/plugin/qmsdkplugin.apk";

        // mkdir creates only the plugin folder itself, not any missing parent folders.
        String targetDir = root + "/QmGameSdk/plugin";
        File f = new File(targetDir);
        if(!f.exists()) {
            f.mkdir();
        }
        // The downloaded file is deleted only after a successful copy; a failed copy leaves it
        // where it was.
        if(copyFile(src, target)) {
            // 删除原有的
            deleteFile(src);
        }
    }

    /**
     * Returns false without deleting when the path is missing or is a directory; otherwise returns
     * the result of File.delete.
     */
    private static boolean deleteFile(String path) {
        File f = new File(path);
        if(!(f == null || !f.exists() || f.isDirectory())) {
            return f.delete();
        }
        return false;
    }

    /**
     * 拷贝一个文件
     */
    private static boolean copyFile(String src, String target) {
        // Returns false when the source is missing or any exception occurs; an existing target
        // file is truncated and overwritten.
        InputStream is = null;
        FileOutputStream os = null;
        try {
            File f0 = new File(src);

            if (!f0.exists()) {
                return false;
            }

            is = new FileInputStream(src);
            os = new FileOutputStream(target);

            byte[] buffer = new byte[1024];
            int len, total = 0;
            // Copies in 1024-byte chunks until read returns -1 at end of file; a 2500-byte file is
            // written as 1024, 1024 and 452 bytes.
            while ((len = is.read(buffer)) != -1) {
                total += len;
                os.write(buffer, 0, len);
            }

            os.flush();
            os.close();
            is.close();
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            // Runs on every path. After the explicit closes above, closing again has no effect on
            // these file streams; after an exception, it releases whatever was opened.
            closeQuietly(os);
            closeQuietly(is);
        }
    }

    /**
     * Swallows close failures so cleanup cannot replace the method's return value.
     */
    private static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Asks PackageManager for the version code of qmsdkplugin.apk in the app-private pluginopt
     * directory. Returns 0 when the file is absent or cannot be parsed, so any offered version
     * above 0 counts as newer.
     */
    public static int getPluginVersionCode(Context context) {
        File optDir = context.getDir("pluginopt", Context.MODE_PRIVATE);
        String path = new File(optDir, "qmsdkplugin.apk").getAbsolutePath();

        PackageInfo pi = context.getPackageManager().getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
        return pi != null ? pi.versionCode : 0;
    }

    /**
     * Builds the same six-field request body as AccountManager.buildParams.
     */
    private Map<String, String> buildParams(RequestParams2 params) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("id", String.valueOf(params.getId()));
        map.put("ver", params.getVer());
        map.put("devCode", params.getDevCode());
        map.put("actionId", params.getActionId());
        map.put("data", params.getData());
        map.put("sign", params.getSign());

        return map;
    }
}
