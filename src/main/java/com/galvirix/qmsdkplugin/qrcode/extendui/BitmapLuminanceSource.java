/*
 * Converts an Android bitmap, given directly or decoded from a file path, into one luminance byte
 * per pixel so ZXing can read it as a LuminanceSource. The constructor computes the whole
 * row-major buffer once. getRow copies slices out of that buffer and getMatrix hands back the
 * buffer itself.
 */
package com.galvirix.qmsdkplugin.qrcode.extendui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.LuminanceSource;

import java.io.FileNotFoundException;

public final class BitmapLuminanceSource extends LuminanceSource {

    private final byte[] luminances;

    public BitmapLuminanceSource(String path) throws FileNotFoundException {
        this(loadBitmap(path));
    }

    public BitmapLuminanceSource(Bitmap bitmap) {
        super(bitmap.getWidth(), bitmap.getHeight());

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // getPixels fills this array row by row with stride width, so pixel (x, y) sits at index y
        // * width + x. The luminance array uses the same layout.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        luminances = new byte[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                int pixel = pixels[offset + x];
                int r = (pixel >> 16) & 0xFF;
                int g = (pixel >> 8) & 0xFF;
                int b = pixel & 0xFF;
                // For a gray pixel, (r + 2r + r) >> 2 is r anyway, so this branch gives the same
                // value and only skips the arithmetic.
                if (r == g && g == b) {
                    // Grayscale pixel
                    luminances[offset + x] = (byte) r;
                } else {
                    // Luminance is (R + 2G + B) / 4, which weights green twice. Example: R=200,
                    // G=100, B=40 gives (200 + 200 + 40) >> 2 = 110.
                    luminances[offset + x] = (byte) ((r + g + g + b) >> 2);
                }
            }
        }
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        if (y < 0 || y >= getHeight()) {
            throw new IllegalArgumentException("Requested row is outside the image: " + y);
        }
        int width = getWidth();
        // A caller's buffer is reused when it is long enough; otherwise a new one is allocated, so
        // callers must use the returned array.
        if (row == null || row.length < width) {
            row = new byte[width];
        }
        System.arraycopy(luminances, y * width, row, 0, width);
        return row;
    }

    @Override
    public byte[] getMatrix() {
        // This is the internal array itself, so writing to it changes what getRow returns.
        return luminances;
    }

    private static Bitmap loadBitmap(String path) throws FileNotFoundException {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        // decodeFile yields null both for a missing file and for an undecodable image, and both
        // cases surface here as FileNotFoundException.
        if (bitmap == null) {
            throw new FileNotFoundException("Couldn't open " + path);
        }
        return bitmap;
    }

}
