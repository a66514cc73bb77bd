/*
 * Decodes an image file on a worker thread, sized either to the display or to a requested width
 * and height, then stores the bitmap in the loader's memory cache and posts it through a Handler.
 * The owning loader supplies the set of still-wanted paths, the cache, the sample-size
 * calculation, cache trimming and the square center crop. For sized requests, a cropped PNG copy
 * may be kept in the album directory under an MD5 key, so a later run can decode that instead of
 * the full source.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.galvirix.datalib.encrypt.SignUtil;
import com.galvirix.qmsdkplugin.util.PluginUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class BitmapLoadRunnable implements Runnable {
  final BitmapLoader dialog;
  final String path;
  final int width;
  final int height;
  final Handler handler;

  BitmapLoadRunnable(BitmapLoader dialog, String path, int width, int height, Handler handler) {
    this.dialog = dialog;
    this.path = path;
    this.width = width;
    this.height = height;
    this.handler = handler;
  }

  @Override
  public void run() {
    // Returns without posting anything when the path is no longer among the requested tags or the
    // cache is gone, so a cancelled request produces no message at all.
    if (!this.dialog.requestTags.contains(this.path) || this.dialog.bitmapCache == null)
      return;
    Bitmap localBitmap = null;
    // A zero width or height means no target size: the image is sampled against the display width
    // and is neither cropped nor written to disk.
    if ((this.width == 0) || (this.height == 0)) {
      BitmapFactory.Options localOptions2 = new BitmapFactory.Options();
      // This first decode only reads the image bounds into the options, which the sample-size
      // calculation needs before the real decode.
      localOptions2.inJustDecodeBounds = true;
      BitmapFactory.decodeFile(this.path, localOptions2);
      localOptions2.inSampleSize = this.dialog.calculateSampleSize(localOptions2,
          ((WindowManager) this.dialog.appContext.getSystemService("window")).getDefaultDisplay().getWidth(),
          ((WindowManager) this.dialog.appContext.getSystemService("window")).getDefaultDisplay().getWidth());
      localOptions2.inJustDecodeBounds = false;
      try {
        Bitmap localBitmap2 = BitmapFactory.decodeFile(this.path, localOptions2);
        localBitmap = localBitmap2;
      } catch (OutOfMemoryError localOutOfMemoryError2) {
        // On OutOfMemoryError the cache is trimmed and the decode is retried once; a second
        // OutOfMemoryError is not caught here.
        this.dialog.trimCache();
        localBitmap = BitmapFactory.decodeFile(this.path, localOptions2);
      }
    } else {
      // Path, width and height are hashed together, so each requested size of the same file gets
      // its own disk copy; for example "a.jpg" at 100x100 hashes the string "a.jpg_100_100".
      String cacheKey = SignUtil.md5Hex(this.path + '_' + this.width + '_' + this.height);

      File albumDir = new File(PluginUtil.getAlbumDir(this.dialog.appContext));
      if (!albumDir.exists()) {
        albumDir.mkdirs();
      }
      // The key is appended directly to the album directory string, so the copy lands inside that
      // directory only if the string ends with a separator.
      String targetPath = PluginUtil.getAlbumDir(this.dialog.appContext) + cacheKey + ".temp";
      File cacheFile1 = new File(this.path);
      File cacheFile2 = new File(targetPath);

      // reuse the downscaled copy when it is not older than the source file
      if ((cacheFile2.exists()) && (cacheFile1.lastModified() <= cacheFile2.lastModified()))
        localBitmap = BitmapFactory.decodeFile(targetPath);
      // Reached when there is no disk copy, it is older than the source, or it failed to decode;
      // the source is then decoded with a sample size matched to the requested size.
      if (localBitmap == null) {
        BitmapFactory.Options localOptions1 = new BitmapFactory.Options();
        localOptions1.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(this.path, localOptions1);
        localOptions1.inSampleSize = this.dialog.calculateSampleSize(localOptions1, this.width, this.height);
        localOptions1.inJustDecodeBounds = false;
        try {
          Bitmap localBitmap1 = BitmapFactory.decodeFile(this.path, localOptions1);
          localBitmap = localBitmap1;
        } catch (OutOfMemoryError localOutOfMemoryError1) {
          // Unlike the display-sized branch, an OutOfMemoryError here gives up and leads to a null
          // bitmap being posted.
          localBitmap = null;
        }
        if ((localBitmap != null) && (this.dialog.bitmapCache != null)) {
          int w = localBitmap.getWidth();
          int h = localBitmap.getHeight();
          // The crop side is the shorter edge, so a 300x200 bitmap becomes a 200x200 square.
          int s = w > h ? h : w;
          Bitmap cropBmp = BitmapLoader.centerCrop(localBitmap, s);
          localBitmap = cropBmp;
        }
        // Only images sampled down by a factor of four or more are written to disk, so slightly
        // shrunk images are decoded from the source every time.
        if (localOptions1.inSampleSize >= 4 && localBitmap != null) {
          try {
            FileOutputStream out = null;
            File tempFile = new File(targetPath);
            if (!tempFile.exists()) {
              tempFile.createNewFile();
            } else {
              // An existing copy is deleted and recreated, so the new PNG replaces it instead of
              // being appended.
              tempFile.delete();
              tempFile.createNewFile();
            }
            out = new FileOutputStream(tempFile);
            try {
              ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
              // The PNG is built in memory before writing; write failures are only printed, and
              // the decoded bitmap is still cached and delivered.
              localBitmap.compress(Bitmap.CompressFormat.PNG, 100, localByteArrayOutputStream);
              out.write(localByteArrayOutputStream.toByteArray());

              out.flush();
            } finally {
              out.close();
            }
          } catch (FileNotFoundException e) {
            e.printStackTrace();
          } catch (IOException e) {
            e.printStackTrace();
          }
        }

      } else if (localBitmap != null && this.dialog.bitmapCache != null) {
        int w = localBitmap.getWidth();
        int h = localBitmap.getHeight();
        int s = w > h ? h : w;
        Bitmap cropBmp = BitmapLoader.centerCrop(localBitmap, s);
        localBitmap = cropBmp;
      }
    }
    if ((localBitmap != null) && (this.dialog.bitmapCache != null)) {
      // The memory cache key is the plain path and size joined by underscores, not the MD5 name
      // used for the disk copy.
      String str = this.path + "_" + this.width + "_" + this.height;
      this.dialog.bitmapCache.put(str, localBitmap);
    }
    // Once past the early return a message is always sent, with a null obj when decoding failed,
    // so the handler must accept null.
    Message message = Message.obtain();
    message.obj = localBitmap;
    this.handler.sendMessage(message);
  }
}
