/*
 * Adds pinch zoom to an ImageView. A ScaleGestureDetector receives every touch. Its listener keeps
 * the running zoom in mScale, clamped to 1x–4x, and turns each step into a scale of mMatrix about
 * the pinch focus. On the first step the view switches to the MATRIX scale type, starting from the
 * matrix its layout scale type produced, so the image does not jump. Falling back to 1x, or
 * setting a new image, clears the matrix and restores the scale type read at construction.
 */
package ro.dortevex.romedic.utils;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that can be zoomed with a pinch, from 1x (the image as the layout shows it) to 4x
 * around the pinch centre. A new image starts again at 1x.
 */
public class ZoomImageView extends ImageView {

    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 4f;

    private ScaleGestureDetector mScaleDetector;
    private Matrix mMatrix;
    /**
     * Read in init, after the ImageView constructor has applied the XML attributes. resetZoom
     * restores it.
     */
    private ScaleType mBaseScaleType;
    private float mScale = MIN_SCALE;

    public ZoomImageView(Context context) {
        super(context);
        init(context);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ZoomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mMatrix = new Matrix();
        mBaseScaleType = getScaleType();
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the accumulated zoom. For example, at mScale 3.5 a gesture factor of 1.5
                // would give 5.25, which is held at 4.
                float newScale = Math.max(MIN_SCALE, Math.min(mScale * detector.getScaleFactor(), MAX_SCALE));
                // Only the part of the step that survives clamping is applied. In the example
                // above that is 4 / 3.5, about 1.14, instead of 1.5.
                float factor = newScale / mScale;
                mScale = newScale;
                if (getScaleType() != ScaleType.MATRIX) {
                    // Start from the matrix the layout's scale type gave the image.
                    mMatrix.set(getImageMatrix());
                    setScaleType(ScaleType.MATRIX);
                }
                // At 1x the matrix is dropped and the layout scale type returns, rather than the
                // matrix being scaled down, so the image goes back exactly to its layout fit.
                if (mScale <= MIN_SCALE) {
                    resetZoom();
                } else {
                    mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                    setImageMatrix(mMatrix);
                }
                return true;
            }
        });
    }

    private void resetZoom() {
        mScale = MIN_SCALE;
        if (mMatrix != null) {
            mMatrix.reset();
        }
        if (mBaseScaleType != null && getScaleType() != mBaseScaleType) {
            setScaleType(mBaseScaleType);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Also called from the ImageView constructor, before init has run.
        if (mScaleDetector != null) {
            resetZoom();
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        resetZoom();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        resetZoom();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        // Every event is consumed so the detector receives the whole gesture. super.onTouchEvent
        // is not called, so the view's own click and long-click handling does not run.
        return true;
    }
}
