package cn.dm.longsys.library.imagereader.touch;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Stand-in for the maker's zoomable image view (not published). Each new image is shown fitted;
 * two fingers zoom it between 1x and 4x, one finger pans it while zoomed, and while the image can
 * still pan sideways it claims horizontal scrolls so that an enclosing pager does not turn the page.
 */
public class TouchImageView extends ImageView {
    private static final float MAX_ZOOM = 4f;

    private final Matrix matrix = new Matrix();
    private final RectF bounds = new RectF();
    private ScaleGestureDetector scaleDetector;
    private float zoom = 1f;
    private float lastX, lastY;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    /**
     * Shows the image at {@code scale} times its {@code scaleType} layout, centred on the point
     * (focusX, focusY) given as fractions of the image's width and height.
     */
    public void setZoom(float scale, float focusX, float focusY, ScaleType scaleType) {
        zoom = 1f;
        setScaleType(scaleType);
        Drawable d = getDrawable();
        if (scale != 1f && d != null) {
            setFrame(getLeft(), getTop(), getRight(), getBottom());
            float[] focus = {focusX * d.getIntrinsicWidth(), focusY * d.getIntrinsicHeight()};
            getImageMatrix().mapPoints(focus);
            zoomBy(scale, focus[0], focus[1]);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        zoom = 1f;
        setScaleType(ScaleType.FIT_CENTER);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && zoom > 1f && !scaleDetector.isInProgress()) {
            matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            keepInView();
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        if (zoom <= 1f || !imageBounds()) {
            return false;
        }
        return direction < 0 ? bounds.left < 0 : bounds.right > getWidth();
    }

    private void zoomBy(float factor, float px, float py) {
        if (getScaleType() != ScaleType.MATRIX) {
            // Lays the image out for the current scale type now, so the zoom starts from it.
            setFrame(getLeft(), getTop(), getRight(), getBottom());
            matrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
        }
        float target = Math.max(1f, Math.min(MAX_ZOOM, zoom * factor));
        matrix.postScale(target / zoom, target / zoom, px, py);
        zoom = target;
        if (zoom == 1f) {
            setScaleType(ScaleType.FIT_CENTER);
        } else {
            keepInView();
        }
    }

    /** Moves the image so that no gap opens at an edge that the zoomed image can cover. */
    private void keepInView() {
        setImageMatrix(matrix);
        if (!imageBounds()) {
            return;
        }
        float dx = shift(bounds.left, bounds.right, getWidth());
        float dy = shift(bounds.top, bounds.bottom, getHeight());
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }

    private static float shift(float start, float end, int size) {
        if (end - start <= size) {
            return (size - start - end) / 2;
        }
        return start > 0 ? -start : end < size ? size - end : 0;
    }

    private boolean imageBounds() {
        Drawable d = getDrawable();
        if (d == null) {
            return false;
        }
        bounds.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        getImageMatrix().mapRect(bounds);
        return true;
    }
}
