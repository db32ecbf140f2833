/*
 * Handles the touch events of a single ImageView through a small state machine. A down event
 * copies the view's current image matrix, and each move rebuilds the matrix from the snapshot
 * taken when the gesture began. That keeps rounding from piling up across moves, and a pinch that
 * starts after a drag works from the dragged placement.
 */
package wellatro.pakistanindependencedayphotoframe.touch;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Places the photo through its ImageView's image matrix: one finger drags it, two fingers pinch
 * it larger or smaller around their midpoint.
 */
public class ImageTouchListener implements View.OnTouchListener {
    private static final int NONE = 0, DRAG = 1, ZOOM = 2;

    private final Matrix matrix = new Matrix();
    private final Matrix startMatrix = new Matrix();
    private final PointF start = new PointF();
    private final PointF mid = new PointF();
    private float startSpacing;
    private int mode = NONE;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        ImageView imageView = (ImageView) view;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Starting from the view's own matrix lets a new touch continue from wherever the
                // photo was left.
                matrix.set(imageView.getImageMatrix());
                startMatrix.set(matrix);
                start.set(event.getX(), event.getY());
                mode = DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startSpacing = spacing(event);
                // Snapshotting here means the pinch scales the placement reached so far, drag
                // included.
                startMatrix.set(matrix);
                mid.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                mode = ZOOM;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.set(startMatrix);
                    matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
                } else if (mode == ZOOM) {
                    // Fingers that start 100 px apart and spread to 150 px give a scale of 1.5
                    // over the starting placement.
                    float scale = spacing(event) / startSpacing;
                    matrix.set(startMatrix);
                    matrix.postScale(scale, scale, mid.x, mid.y);
                }
                break;
            case MotionEvent.ACTION_UP:
            // After one finger of a pinch lifts, the other finger's moves are ignored until a
            // fresh down.
            case MotionEvent.ACTION_POINTER_UP:
                mode = NONE;
                break;
        }
        // The matrix is written on every event, unchanged ones included, and takes effect only
        // when the view's scale type is MATRIX.
        imageView.setImageMatrix(matrix);
        return true;
    }

    /** Distance between the first two fingers. */
    private static float spacing(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
