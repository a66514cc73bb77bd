/*
 * Draws the camera scanning overlay: a mask around the framing rectangle from CameraManager, green
 * corner marks, a moving scan-line image, and dots for candidate points supplied through
 * addPossibleResultPoint. While no result bitmap is set, onDraw reschedules itself over the frame
 * area every refreshDelay milliseconds. setResultBitmap stops that loop and paints the bitmap in
 * the frame instead, and clearResultBitmap restarts it. Candidate points move through two sets
 * swapped on every frame, so each point is drawn once bright and then once faded.
 */
package com.galvirix.qmsdkplugin.qrcode.extendui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.galvirix.qmsdkplugin.R;
import com.galvirix.qmsdkplugin.qrcode.camera.CameraManager;

import java.util.Collection;
import java.util.HashSet;

public final class ViewfinderView extends View {
    /**
     * Delay in milliseconds between the animation frames requested at the end of onDraw.
     */
    private static final long refreshDelay = 10L;
    private static final int SCAN_LINE_SPEED = 5;
    private static final int SCAN_LINE_HEIGHT = 16;
    private static final int SCAN_LINE_STEP = 5;
    private static final int MARGIN = 30;
    private static final int MAX_ALPHA = 255;
    private static final int resultPointRadius = 6;
    private static final int cornerThickness = 10;
    /**
     * Static, so each new instance overwrites it with its own context's display density.
     */
    private static float density;
    private static final int[] ALPHA_WAVE = {0, 64, 128, 192, 255, 192,
            128, 64};

    private final Paint paint;
    private Bitmap resultBitmap;
    private final int maskColor;
    private final int resultColor;
    private final int laserColor;
    private final int frameColor;
    private final int possibleResultColor;
    /**
     * Points gathered since the last frame. onDraw draws them and then swaps in a fresh set.
     */
    private Collection<ResultPoint> possibleResults;
    /**
     * Points drawn bright on the previous frame, redrawn faded on this one; null when the previous
     * frame had none.
     */
    private Collection<ResultPoint> lastPossibleResults;
    private int cornerLength;
    private int frameState;
    private int scanLineY;
    private int frameBottom;
    /**
     * Set on the first onDraw that finds a framing rect, which is when scanLineY is placed at the
     * frame's top.
     */
    boolean frameInitialized;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Initialize these once for performance rather than calling them every time in onDraw().
        density = context.getResources().getDisplayMetrics().density;
        // The corner arm is 20 density-independent pixels, for example 40 px at density 2.0, while
        // cornerThickness stays a fixed 10 px.
        cornerLength = (int) (20 * density);
        paint = new Paint();
        Resources resources = getResources();

        maskColor = resources.getColor(R.color.viewfinder_mask);
        resultColor = resources.getColor(R.color.result_view);
        frameColor = resources.getColor(R.color.viewfinder_frame);
        laserColor = resources.getColor(R.color.viewfinder_laser);
        possibleResultColor = resources.getColor(R.color.possible_result_points);

        frameState = 0;
        possibleResults = new HashSet<>(5);
    }


    @Override
    public void onDraw(Canvas canvas) {
        Rect frame = CameraManager.getInstance().getFramingRect();
        // Without a framing rect nothing is drawn and no redraw is scheduled, so the animation
        // starts only when something else invalidates the view.
        if (frame == null) {
            return;
        }
        // Initialize
        if (!frameInitialized) {
            frameInitialized = true;
            scanLineY = frame.top;
            frameBottom = frame.bottom;
        }

        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // Draw the exterior (i.e. outside the framing rect) darkened
        paint.setColor(resultBitmap != null ? resultColor : maskColor);
        canvas.drawRect(0, 0, width, frame.top, paint);
        // The side strips run to frame.bottom + 1 and the bottom strip starts there, so the four
        // mask strips do not overlap.
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);

        if (resultBitmap != null) {
            // Draw the opaque result bitmap over the scanning rectangle
            paint.setAlpha(MAX_ALPHA);
            // The bitmap is drawn at its own size from the frame's top-left corner, not scaled to
            // the frame.
            canvas.drawBitmap(resultBitmap, frame.left, frame.top, paint);
        } else {

            paint.setColor(Color.GREEN);
            // Top Left
            canvas.drawRect(frame.left, frame.top, frame.left + cornerLength, frame.top + cornerThickness, paint);
            // Each corner is two rectangles inside the frame, one along each edge, cornerLength
            // long and cornerThickness deep.
            canvas.drawRect(frame.left, frame.top, frame.left + cornerThickness, frame.top + cornerLength, paint);
            // Top Right
            canvas.drawRect(frame.right - cornerLength, frame.top, frame.right, frame.top + cornerThickness, paint);
            canvas.drawRect(frame.right - cornerThickness, frame.top, frame.right, frame.top + cornerLength, paint);
            // Bottom Left
            canvas.drawRect(frame.left, frame.bottom - cornerThickness, frame.left + cornerLength, frame.bottom, paint);
            canvas.drawRect(frame.left, frame.bottom - cornerLength, frame.left + cornerThickness, frame.bottom, paint);
            // Bottom Right
            canvas.drawRect(frame.right - cornerLength, frame.bottom - cornerThickness, frame.right, frame.bottom, paint);
            canvas.drawRect(frame.right - cornerThickness, frame.bottom - cornerLength, frame.right, frame.bottom, paint);

            // Move the scan line down, wrapping back to the top of the frame
            scanLineY += SCAN_LINE_SPEED;
            // With speed 5 and a frame from top 100 to bottom 400, the line moves through 105,
            // 110, ..., 395; the next step reaches 400 and resets it to 100.
            if (scanLineY >= frame.bottom) {
                scanLineY = frame.top;
            }
            Rect scanline = new Rect();
            scanline.left = frame.left;
            scanline.right = frame.right;
            scanline.top = scanLineY;
            scanline.bottom = scanLineY + SCAN_LINE_HEIGHT;

            // The drawable is looked up on every frame, and drawBitmap stretches it into the
            // scanline rect.
            BitmapDrawable _bd = (BitmapDrawable) getResources().getDrawable(R.drawable.qm_scan_line);
            canvas.drawBitmap(_bd.getBitmap(), null, scanline, paint);

            Collection<ResultPoint> currentPossible = possibleResults;
            Collection<ResultPoint> currentLast = lastPossibleResults;
            // Swap step: a non-empty current set is drawn at full alpha and becomes
            // lastPossibleResults, and a fresh set collects new points. An empty set clears
            // lastPossibleResults, so faded dots last one frame only.
            if (currentPossible.isEmpty()) {
                lastPossibleResults = null;
            } else {
                possibleResults = new HashSet<>(5);
                lastPossibleResults = currentPossible;
                paint.setAlpha(MAX_ALPHA);
                paint.setColor(possibleResultColor);
                for (ResultPoint point : currentPossible) {
                    // Point coordinates are treated as offsets from the frame's top-left corner.
                    canvas.drawCircle(frame.left + point.getX(), frame.top
                            + point.getY(), resultPointRadius, paint);
                }
            }
            if (currentLast != null) {
                // Previous-frame points are drawn at alpha 127 (255 / 2) and radius 3 (6 / 2).
                paint.setAlpha(MAX_ALPHA / 2);
                paint.setColor(possibleResultColor);
                for (ResultPoint point : currentLast) {
                    canvas.drawCircle(frame.left + point.getX(), frame.top
                            + point.getY(), resultPointRadius / 2, paint);
                }
            }

            // Request another update at the animation interval, but only repaint the framing rect,
            // not the entire viewfinder mask.
            postInvalidateDelayed(refreshDelay, frame.left, frame.top,
                    frame.right, frame.bottom);
        }
    }

    public void clearResultBitmap() {
        // Only the no-bitmap branch of onDraw reschedules redraws, so invalidating here restarts
        // the animation loop.
        resultBitmap = null;
        invalidate();//force update the UI
    }

    public void setResultBitmap(Bitmap barcode) {
        // While a bitmap is set, onDraw schedules no further redraws, so the frame stays still
        // until clearResultBitmap.
        this.resultBitmap = barcode;
        invalidate();//force update the UI
    }

    public void addPossibleResultPoint(ResultPoint point) {
        // Adds to whichever set onDraw last installed; points equal under ResultPoint.equals
        // collapse into one entry in the HashSet.
        possibleResults.add(point);
    }

}
