/*
 * Static helpers for the plugin host: storage paths, dip conversion, a Wi-Fi check, version info
 * from installed packages and APK files, launching and installing apps, version comparison,
 * finding the resumed Activity by reflection, sizing a ListView to its rows, and an APK download
 * behind a progress dialog. The only shared state is storagePath, which setStoragePath writes and
 * also passes to PluginVersion. showDownloadDialog wires a DownloadTask to a
 * DownloadDialogListener and a CancelDownloadListener, so a finished download reaches installApk
 * through the listener.
 */
package com.galvirix.qmsdkplugin.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.galvirix.datalib.info.PluginVersion;

import java.io.File;
import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 类PluginUtil.java的实现描述：插件（宿主）工具类
 */
public class PluginUtil {

    /**
     * Empty until setStoragePath is called; getStoragePath returns it unchanged and ignores its
     * Context.
     */
    private static String storagePath = "";

    //  获取插件目录文件路径
    public static String getAlbumDir(Context context) {
        String catalog;
        StorageHelper helper = new StorageHelper(context);
        // External storage under QmGameSdk/album when isExternalMounted returns true, otherwise
        // the app's private files directory.
        if (helper.isExternalMounted()) { // 有sd卡
            catalog = Environment.getExternalStorageDirectory().getPath() + "/QmGameSdk/album";
        } else { // 在内部存储器下
            catalog = context.getFilesDir().getPath();
        }
        // Always ends in a slash so callers can append a file name directly.
        if (!catalog.endsWith("/")) {
            catalog += "/";
        }
        return catalog;
    }

    public static int dipToPx(Context context, float dip) {
        // Adding 0.5 before the int cast rounds to nearest: 3 dip at density 1.5 is 4.5, plus 0.5
        // gives 5, where plain truncation would give 4.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    // 判断wifi状态
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE); // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
        // Only the Wi-Fi interface is checked, so a mobile data connection alone returns false.
        NetworkInfo networkinfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI); // 获取网络连接管理的对象
        return networkinfo.isConnected();
    }


    /**
     * 获取插件本地版本号
     */
    public static int getApkVersionCode(Context text, String path) {
        // Stays 0 when the archive cannot be parsed, for example a missing or corrupt file.
        int code = 0;
        PackageInfo arinfo = text.getPackageManager().getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
        if (arinfo != null) {
            code = arinfo.versionCode;
        }
        return code;
    }

    /**
     * 获取插件本地版本名称
     */
    public static String getApkVersionName(Context text, String path) {
        // Stays empty when the archive cannot be parsed.
        String name = "";
        PackageInfo info = text.getPackageManager().getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
        if (info != null) {
            name = info.versionName;
        }
        return name;
    }

    /**
     * 获取插件版本名称
     */
    public static String getPluginVersion(Context context) {
        String mPackageName = context.getPackageName();
        // Inside the plugin package itself the installed version is read; otherwise, or if that
        // lookup fails, the version comes from qmsdkplugin.apk in the private pluginopt directory.
        if ("com.galvirix.qmsdkplugin".compareToIgnoreCase(mPackageName) == 0) {
            try {
                PackageManager pm = context.getPackageManager();
                if (pm != null) {
                    PackageInfo pi = pm.getPackageInfo(mPackageName, 0);
                    return pi.versionName;
                }
            } catch (NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        // getDir creates the directory if absent; if the APK is not there the result is an empty
        // string.
        String apkPath = new File(context.getDir("pluginopt", Context.MODE_PRIVATE), "qmsdkplugin.apk").getAbsolutePath();
        return getApkVersionName(context, apkPath);
    }


    public static String getStoragePath(Context context) {
        return storagePath;
    }

    public static void setStoragePath(String path) {
        storagePath = path;
        // Also passes the path to PluginVersion.setPluginVersion.
        PluginVersion.setPluginVersion(path);
    }


    public static boolean isPackageInstalled(Context context, String pkg) {
        PackageManager pm = context.getPackageManager();

        try {
            PackageInfo pi = pm.getPackageInfo(pkg, 0);
            return (pi != null);
        } catch (NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Prefers the package's launcher intent, copied with cloneFilter; without one, and only when
     * the PackageInfo lists exactly one activity, builds an ACTION_MAIN intent for that activity.
     * Returns null in every other case and on any exception.
     */
    public static Intent getLaunchIntent(PackageManager pm, String pkg) {
        try {
            Intent i = pm.getLaunchIntentForPackage(pkg);
            if (i != null) {
                Intent newI = i.cloneFilter();
                // NEW_TASK lets a non-Activity Context start the intent.
                newI.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                return newI;
            } else {
                PackageInfo pi = pm.getPackageInfo(pkg, 0);
                if (pi != null) {
                    if (pi.activities != null && pi.activities.length == 1) {
                        Intent newI = new Intent(Intent.ACTION_MAIN);
                        newI.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                        newI.setClassName(pi.packageName, pi.activities[0].name);
                        return newI;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 启动第三方应用
     *
     * @param pkg     包名
     */
    public static boolean startApp(Context context, String pkg) {
        boolean isOk = false;
        PackageManager pm = context.getPackageManager();
        Intent launchIntent = getLaunchIntent(pm, pkg);

        if (launchIntent != null) {
            try {
                // A launch failure is swallowed and shows up only as a false result.
                context.startActivity(launchIntent);
                isOk = true;
            } catch (Exception e) {
                // 启动失败
            }
        }
        return isOk;
    }

    /**
     * 启动第三方应用
     *
     * @param pkg           包名
     * @param startClassApp 应用Activity 类名
     */
    public static boolean startAppActivity(Context context, String pkg, String startClassApp) {
        boolean isOk = false;
        PackageManager pm = context.getPackageManager();
        Intent launchIntent = getLaunchIntent(pm, pkg);
        if (launchIntent != null) {
            // An empty class name keeps the resolved launcher component; a named class is used
            // only when the package has a launch intent at all.
            if (!TextUtils.isEmpty(startClassApp)) {
                launchIntent.setClassName(pkg, startClassApp);
            }
            try {
                context.startActivity(launchIntent);
                isOk = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Unlike startApp, a failure here also shows a toast.
        if (!isOk) {
            ToastUtil.showToast(context, "启动失败");
        }
        return isOk;
    }

    public static void installApk(Context context, String filePath) {
        File apkfile = new File(filePath);
        // Returns without doing anything when the path does not exist or is a directory.
        if (!(apkfile.exists() && apkfile.isFile())) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Asks the system to open the file as an APK package archive, which brings up the
        // installer.
        intent.setDataAndType(Uri.parse("file://" + filePath), "application/vnd.android.package-archive");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static Drawable getAppIcon(Context context, String pkg) {
        Drawable icon = null;
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(pkg, 0);
            // Any failure, including an unknown package, leaves the result null.
            icon = packageInfo.applicationInfo.loadIcon(pm);
        } catch (Exception e) {
        }
        return icon;
    }


    /**
     * 比较版本号
     */
    public static int compareVersion(String version1, String version2) {
        int result = 0;
        String[] vals1 = version1.split("\\.");
        String[] vals2 = version2.split("\\.");
        try {
            // Both inputs are split on dots, and the shorter array is padded with nulls, which are
            // treated as 0, so "1.0" and "1" compare equal.
            int maxLen = Math.max(vals1.length, vals2.length);
            String[] vals1New = new String[maxLen];
            String[] vals2New = new String[maxLen];
            for (int i = 0; i < vals1.length; i++) {
                vals1New[i] = vals1[i];
            }
            for (int i = 0; i < vals2.length; i++) {
                vals2New[i] = vals2[i];
            }
            // Compares part by part as integers: "1.2" vs "1.10" gives 2 against 10, so -1, where
            // a plain string comparison would call "1.2" larger.
            for (int i = 0; i < vals1New.length; i++) {
                String s1 = vals1New[i] == null ? "" : vals1New[i].trim();
                String s2 = vals2New[i] == null ? "" : vals2New[i].trim();
                if ("".equals(s1)) {
                    s1 = "0";
                }
                if ("".equals(s2)) {
                    s2 = "0";
                }
                int v1 = Integer.parseInt(s1);
                int v2 = Integer.parseInt(s2);
                if (v2 > v1) {
                    return -1;
                } else if (v2 < v1) {
                    return 1;
                }
            }
        } catch (Exception e) {
            // A non-numeric part makes parseInt throw, and the result falls back to
            // String.compareTo, which can return values other than -1, 0 and 1.
            result = version1.compareTo(version2);
        }

        return result;
    }

    // 验证url合法性
    public static boolean isValidUrl(String url) {
        // The whole string must match; the scheme is http or https in any letter case, so an ftp
        // URL fails.
        final String pattern = "^([hH][tT]{2}[pP]://|[hH][tT]{2}[pP][sS]://)(([A-Za-z0-9-~]+).)+([A-Za-z0-9-~\\/])+$";
        return Pattern.compile(pattern).matcher(url).matches();
    }


    /**
     * 打开链接
     */
    public static void openUrl(Context context, String url) {
        Intent tmpIntent = new Intent();
        tmpIntent.setAction("android.intent.action.VIEW");
        tmpIntent.setData(Uri.parse(url));
        tmpIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Starts nothing when no app can handle the URL, so no ActivityNotFoundException is
        // thrown.
        if (tmpIntent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(tmpIntent);
        }
    }

    /**
     * 获取到当前的Activity
     */
    @SuppressWarnings("unchecked")
    public static Activity getCurrentActivity() {
        Class activityThreadClass;
        try {
            // Reads ActivityThread's mActivities map by reflection and returns the first record
            // whose paused field is false, or null if every record is paused; map iteration order
            // decides which one wins.
            activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map activities = (Map) activitiesField.get(activityThread);
            for (Iterator iterator = activities.values().iterator(); iterator.hasNext(); ) {
                Object activityRecord = iterator.next();
                Class activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(activityRecord)) {
                    Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    Activity activity = (Activity) activityField.get(activityRecord);
                    return activity;
                }
            }
            return null;
        } catch (Exception e) {
            // Any reflection failure is rethrown unchecked, so callers see a RuntimeException
            // rather than null.
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns the text after the last dot, so "a.b.Main" gives "Main"; null, empty, dotless or
     * dot-ending input comes back unchanged.
     */
    public static String getSimpleClassName(String paramStr) {
        String outStr = paramStr;
        if ((paramStr != null) && (paramStr.length() > 0)) {
            int i = paramStr.lastIndexOf('.');
            if ((i > -1) && (i < paramStr.length() - 1)) {
                outStr = paramStr.substring(i + 1);
            }
        }
        return outStr;
    }

    /**
     * Sets the ListView's height to the sum of its measured rows plus the dividers between them,
     * so every row fits without the list scrolling.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView, BaseAdapter listAdapter) {
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            // Each row view is built fresh with no convertView.
            View listItem = listAdapter.getView(i, null, listView);
            // A zero spec is UNSPECIFIED, so each row reports its natural height.
            listItem.measure(0, 0);  // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight();  // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Divider count is rows minus one: 3 rows of 40 px with 2 px dividers give 120 + 4 = 124.
        params.height = totalHeight + (listView.getDividerHeight() * (listView.getCount() - 1));//listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度  
        listView.setLayoutParams(params);
    }

    /**
     * Builds a horizontal progress dialog with range 0 to 100, downloads the APK into
     * QmGameSdk/download on external storage, or under /mnt/sdcard when it is not mounted, and
     * installs it when the listener reports success.
     */
    public static void showDownloadDialog(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setTitle("提示");
        dialog.setMax(100);
        dialog.setMessage("正在下载kaka...");
        String markdir;
        if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            markdir = Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            markdir = "/mnt/sdcard";
        }
        markdir = markdir + "/" + "QmGameSdk/download";
        DownloadTask downTask = new DownloadTask(markdir, true);
        downTask.setListener(new DownloadDialogListener(dialog, context));
        downTask.execute("http://cdn.example/app/game_assistant.apk");
        // Only this button cancels the task; pressing back closes the dialog without reaching this
        // listener.
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消下载", new CancelDownloadListener(downTask));
        dialog.show();
    }


    /**
     * Turns a yyyy-MM-dd date into a half-decade label, so 1994-03-01 gives "90后" and 1987 gives
     * "85后"; empty or unparsable input returns "".
     */
    public static String getBirthYearLabel(String birthdayString) {
        if (TextUtils.isEmpty(birthdayString)) {
            return "";
        }
        Date birthdayDate;
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try {
            birthdayDate = df.parse(birthdayString);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        // getYear is the year minus 1900, so 2003 gives 103, tens digit 0, units 3, and the label
        // "00后".
        int year = birthdayDate.getYear();
        int year0 = year % 10;

        int yearH = year % 100;
        yearH /= 10;


        return yearH + "" + (year0 < 5 ? 0 : 5) + "后";

    }


    /**
     * 判断是否是debug模式
     */
    public static boolean isDebuggable(Context context) {
        boolean debuggable = false;
        try {
            ApplicationInfo appinfo = context.getApplicationInfo();
            // FLAG_DEBUGGABLE mirrors the app's android:debuggable manifest setting.
            debuggable = (0 != (appinfo.flags & ApplicationInfo.FLAG_DEBUGGABLE));
        } catch (Exception e) {
        }
        return debuggable;
    }
}
