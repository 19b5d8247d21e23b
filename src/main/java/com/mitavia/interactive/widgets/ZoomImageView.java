/*
 * Pinch gestures go to a ScaleGestureDetector. Its callback scales the image matrix around the
 * fingers' focus point; there is no panning.
 */
package com.mitavia.interactive.widgets;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image view that the user zooms with two fingers (between 1x and 4x of the fitted image).
 */
public class ZoomImageView extends ImageView {

    private final Matrix mMatrix = new Matrix();
    /**
     * Total zoom relative to the fitted image. Each pinch step is derived from it.
     */
    private float mScale = 1f;
    private final ScaleGestureDetector mScaleDetector;

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the target scale and turns it into a step. At 3.5, a pinch of 1.5 targets
                // 5.25, which is capped at 4, so the step is 4 / 3.5 ≈ 1.14.
                float factor = Math.max(1f, Math.min(4f, mScale * detector.getScaleFactor())) / mScale;
                if (getScaleType() != ScaleType.MATRIX) {
                    // On the first pinch the fitted matrix is copied before the switch to MATRIX,
                    // so zooming starts from the fitted image rather than the raw one.
                    mMatrix.set(getImageMatrix());
                    setScaleType(ScaleType.MATRIX);
                }
                mScale *= factor;
                mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(mMatrix);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        return true;
    }
}
