/*
 * Scales the image matrix around the pinch's focus point and keeps the running product of the
 * factors in scale, between 1 and MAX_SCALE.
 */
package com.galvirix.qmsdkplugin.ui.controls;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that the user zooms with two fingers, between the fitted size and four times it.
 */
public class ZoomImageView extends ImageView {
    private static final float MAX_SCALE = 4f;
    private final Matrix imageMatrix = new Matrix();
    private final ScaleGestureDetector detector;
    private float scale = 1f;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                // The factor is clamped so that scale stays in range. At scale 2, a pinch factor
                // of 3 becomes 2, giving scale 4, and a factor of 0.2 becomes 0.5, giving scale 1.
                float factor = Math.max(1f / scale, Math.min(d.getScaleFactor(), MAX_SCALE / scale));
                scale *= factor;
                setScaleType(ScaleType.MATRIX);
                // Starts from the matrix the image is drawn with now, so each step builds on the
                // last.
                imageMatrix.set(getImageMatrix());
                imageMatrix.postScale(factor, factor, d.getFocusX(), d.getFocusY());
                setImageMatrix(imageMatrix);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        // Consuming every event, including the first down, keeps the following moves coming to the
        // detector.
        return true;
    }
}
