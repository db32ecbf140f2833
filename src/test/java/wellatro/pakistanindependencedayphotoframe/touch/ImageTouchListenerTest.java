/*
 * Checks ImageTouchListener on a 200x100 bitmap in a 300x300 ImageView by mapping image points
 * through the view's image matrix after scripted touches. One-finger drags must add up across
 * gestures, and a two-finger pinch scales by the change in finger spread around their midpoint,
 * then freezes once a finger lifts.
 */
package wellatro.pakistanindependencedayphotoframe.touch;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static wellatro.pakistanindependencedayphotoframe.EditorTestSupport.touch;

@RunWith(RobolectricTestRunner.class)
public class ImageTouchListenerTest {
    /**
     * Pointer index 1 is packed into the action, so these mean the second finger went down or up;
     * the touch calls that use them pass coordinates for two pointers.
     */
    private static final int SECOND_DOWN = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
    private static final int SECOND_UP = MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
    private ImageView photo;

    @Before
    public void showPhoto() {
        photo = new ImageView(RuntimeEnvironment.getApplication());
        // With MATRIX scaling, getImageMatrix returns the matrix the listener sets, so mapped()
        // sees its effect directly.
        photo.setScaleType(ImageView.ScaleType.MATRIX);
        photo.setImageBitmap(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        // Laying out by hand gives the view a size without a parent or a layout pass.
        photo.layout(0, 0, 300, 300);
        photo.setOnTouchListener(new ImageTouchListener());
    }

    /** Where the matrix puts the point (x, y) of the image. */
    private float[] mapped(float x, float y) {
        float[] point = {x, y};
        photo.getImageMatrix().mapPoints(point);
        return point;
    }

    @Test
    public void dragsAddUp() {
        assertTrue(touch(photo, MotionEvent.ACTION_DOWN, 10, 10));
        touch(photo, MotionEvent.ACTION_MOVE, 40, 30);
        touch(photo, MotionEvent.ACTION_UP, 40, 30);
        touch(photo, MotionEvent.ACTION_DOWN, 100, 100);
        touch(photo, MotionEvent.ACTION_MOVE, 90, 105);
        float[] origin = mapped(0, 0);
        // First drag (10,10)→(40,30) adds (30, 20); second (100,100)→(90,105) adds (−10, 5);
        // together (20, 25), where image point (0, 0) must now land.
        assertEquals(20, origin[0], 0.01);
        assertEquals(25, origin[1], 0.01);
    }

    @Test
    public void pinchScalesByTheSpreadAroundTheMidpointUntilAFingerLifts() {
        touch(photo, MotionEvent.ACTION_DOWN, 100, 100);
        touch(photo, SECOND_DOWN, 100, 100, 140, 100);
        // The spread grows from 40 to 80 px, so the scale is 2; the midpoint x = 120 stays fixed,
        // so image x 120 still maps to 120.
        touch(photo, MotionEvent.ACTION_MOVE, 80, 100, 160, 100);
        float[] values = new float[9];
        photo.getImageMatrix().getValues(values);
        assertEquals(2, values[Matrix.MSCALE_X], 0.01);
        assertEquals(120, mapped(120, 100)[0], 0.01);

        touch(photo, SECOND_UP, 80, 100, 160, 100);
        // After the second finger lifts, a one-finger move to (0, 0) must change neither scale nor
        // position.
        touch(photo, MotionEvent.ACTION_MOVE, 0, 0);
        photo.getImageMatrix().getValues(values);
        assertEquals(2, values[Matrix.MSCALE_X], 0.01);
        assertEquals(120, mapped(120, 100)[0], 0.01);
    }
}
