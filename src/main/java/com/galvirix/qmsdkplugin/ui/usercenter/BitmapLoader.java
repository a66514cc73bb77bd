/*
 * Singleton that serves bitmaps from an LRU cache keyed by URL and size limits. On a miss it
 * returns null and queues a BitmapLoadRunnable on its pool, together with an ImageLoadHandler
 * carrying the callback, URL and extra objects. The cache budget follows the heap limit and can be
 * trimmed, shrunk, restored or released.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.galvirix.qmsdkplugin.util.BitmapLruCache;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 图片加载，图片下载使用线程池，便于管理
 */
public class BitmapLoader {

    /**
     * With an unbounded queue, ThreadPoolExecutor never adds threads beyond the two core ones, so
     * at most two loads run at once.
     */
    ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 5, 10, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    BitmapLruCache<String, Bitmap> bitmapCache;
    //请求的 tag,用于取消请求
    ArrayList<String> requestTags;
    Context appContext;

    private static volatile BitmapLoader instance = null;
    private BitmapLoader() {
        // The size is a quarter of the heap limit in KiB: a 256 MiB limit gives 65536.
        int maxCacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024 / 4);
        bitmapCache = new BitmapCache(this, maxCacheSize);
        requestTags = new ArrayList<String>();
    }

    /**
     * 用于内存紧张时清空cache，以释放更多的内存资源
     */
    public void trimCache() {
        bitmapCache.evictAll();
        // Resizing to 1 keeps the emptied cache from refilling until a later resize raises the
        // limit again.
        bitmapCache.resize(1);
    }

    /**
     * 缩减Cache大小，不一定会清除掉占用的内存
     */
    public void shrinkCache() {
        // Half the default budget; for a 256 MiB heap this is 32768.
        int maxCacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        bitmapCache.resize(maxCacheSize);
    }

    /**
     * 调整cache的数值设为默认数值
     */
    public void resizeCache() {
        int maxCacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024 / 4);
        bitmapCache.resize(maxCacheSize);
    }

    /**
     * 用于完全释放BitmapLoader的cache占用的内存
     */
    public void releaseCache() {
        if (bitmapCache != null) {
            bitmapCache.evictAll();
            bitmapCache = null;
        }
    }

    public static BitmapLoader getInstance() {
        if (instance == null) {
            // Double-checked locking; the volatile field makes the constructed instance visible to
            // other threads.
            synchronized (BitmapLoader.class) {
                if (instance == null)
                    instance = new BitmapLoader();
            }
        }
        return instance;
    }

    public void setContext(Context context) {
        appContext = context;
    }

    public Bitmap getBitmap(String url, int maxWidth, int maxHeight, BitmapCallback callback, Object... objects) {
        // A hit returns at once. A miss returns null, and the bitmap reaches the caller later
        // through the ImageLoadHandler that holds the callback.
        Bitmap result = getCachedBitmap(url, maxWidth, maxHeight);
        if (result != null) {
            Log.e("dev","get bitmap from cache");
        } else {
            loadAsync(url, maxWidth, maxHeight, callback, objects);
        }
        return result;
    }

    private void loadAsync(String url, int maxWidth, int maxHeight, BitmapCallback callback, Object... objects) {
        ImageLoadHandler handler = new ImageLoadHandler(this, callback, url, objects);
        Runnable r = new BitmapLoadRunnable(this, url, maxWidth, maxHeight, handler);
        executor.execute(r);
    }

    /**
     * 居中剪裁
     * @param bitmap 原图
     * @param borderLength 边长
     * @return 方型的Bitmap，原图为空或边长不大于0时返回null
     */
    public static Bitmap centerCrop(Bitmap bitmap, int borderLength) {
        if (bitmap == null || borderLength <= 0)
            return null;
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // For example, 300x200 with a border of 200 gives offsets (50, 0). A border larger than a
        // side makes an offset negative, so createBitmap throws IllegalArgumentException and the
        // original is returned.
        int retX = (w - borderLength) / 2;
        int retY = (h - borderLength) / 2;
        // Integer division means 201x200 with a border of 200 gives offsets (0, 0), so the
        // uncropped 201x200 original comes back.
        if (retX != 0 || retY != 0) {
            Bitmap ret = null;
            try {
                ret = Bitmap.createBitmap(bitmap, retX, retY, borderLength, borderLength);
            } catch (OutOfMemoryError e) {
                //如果出现内存溢出，则直接返回原图
                return bitmap;
            } catch (IllegalArgumentException e) {
                //原图小于边长时无法剪裁，直接返回原图
                return bitmap;
            }
            try{
                // On success the source is recycled, so callers must use only the returned bitmap.
                bitmap.recycle();
                return ret;
            } catch (OutOfMemoryError e) {
                //如果内存溢出，则直接返回裁剪过的图
                return ret;
            }
        } else {
            return bitmap;
        }
    }


    int calculateSampleSize(BitmapFactory.Options options, int maxWidth, int maxHeight) {
        int scale = 1;
        if (options != null) {
            // Both ratios are truncated, the larger one wins, and the result is at least 1:
            // 1000x600 into 300x300 gives 3 and 2, so 3.
            int widthScale = (int) ((float) options.outWidth / maxWidth);
            int heightScale = (int) ((float) options.outHeight / maxHeight);
            widthScale = widthScale > heightScale ? widthScale : heightScale;
            scale = widthScale < 1 ? 1 : widthScale;
        }
        return scale;
    }

    private Bitmap getCachedBitmap(String url, int maxWidth, int maxHeight) {
        // The size limits are part of the key, so one URL requested at two sizes is cached twice.
        return bitmapCache.get(url + "_" + maxWidth + "_" + maxHeight);
    }


    public void addRequestTag(String tag) {
        requestTags.add(tag);
    }

    public void removeRequestTag(String tag) {
        requestTags.remove(tag);
    }

    public void cancelAll() {
        requestTags.clear();
        // Only queued tasks are removed; loads already running continue.
        for (Runnable r: executor.getQueue()) {
            executor.remove(r);
        }
    }

}
