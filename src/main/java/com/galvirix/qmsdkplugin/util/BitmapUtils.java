package com.galvirix.qmsdkplugin.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

	/**
	 * Re-encodes as JPEG, downsamples toward 480x800, then passes the result to compressToSize for
	 * the size limit.
	 */
	public static Bitmap compressBitmap(Bitmap bitmap) {
		ByteArrayOutputStream byteArrayOutputStream2 = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100,
				byteArrayOutputStream2);
		// Integer division in KB: only data of 1025 KB (1,049,600 bytes) or more is re-encoded at
		// quality 50.
		if ((byteArrayOutputStream2.toByteArray().length / 1024) > 1024) {
			byteArrayOutputStream2.reset();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 50,
					byteArrayOutputStream2);
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(
				byteArrayOutputStream2.toByteArray());
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		newOpts.inJustDecodeBounds = true;
		// Bounds-only decode returns no pixels and only fills outWidth and outHeight.
		bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		float hh = 800f;
		float ww = 480f;
		// Sample size that scales the longer side down to about 480x800
		int be = 1;
		// A square image is scaled by its width. Example: 1920x1080 gives 1920 / 480 = 4.
		if (w >= h && w > ww) {
			be = (int) (newOpts.outWidth / ww);
		} else if (w < h && h > hh) {
			be = (int) (newOpts.outHeight / hh);
		}
		if (be <= 0)
			be = 1;
		newOpts.inSampleSize = be;
		// A fresh stream is needed because the bounds decode already read the first one to its
		// end.
		isBm = new ByteArrayInputStream(
				byteArrayOutputStream2.toByteArray());
		bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
		return compressToSize(bitmap);
	}

	public static Bitmap compressToSize(Bitmap image) {
		long maxLength = 100;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int options = 100;
		image.compress(Bitmap.CompressFormat.JPEG, options, baos);
		// Lower the JPEG quality until the data is at most 100 KB
		while (baos.toByteArray().length / 1024 > maxLength && options >= 0) {
			baos.reset();
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);
			options -= 10;
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
		Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);
		return bitmap;
	}
	
	/**
	 * dest is taken relative to the external storage root. The result is whatever compress()
	 * returns, or false if the file cannot be opened.
	 */
	public static boolean saveBitmap(Bitmap bitmap, String dest) {
		boolean result = false;
		Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
		FileOutputStream stream = null;
		try {
			 stream = new FileOutputStream(Environment.getExternalStorageDirectory() + File.separator + dest);
			 result = bitmap.compress(format, 100, stream);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}
}
