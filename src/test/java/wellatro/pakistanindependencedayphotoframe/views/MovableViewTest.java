/*
 * Exercises StickerView's own touch handling with single-pointer events on a sticker laid out at
 * 400x400. drag sends down, move and up ending at the same point and requires the down to be
 * consumed. The tests check that new content starts centred, that dragging its body only moves it,
 * that dragging the handle scales it about the top-left corner down to a floor, and that touches
 * outside it are passed on.
 */
package wellatro.pakistanindependencedayphotoframe.views;

import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import wellatro.pakistanindependencedayphotoframe.R;

import static wellatro.pakistanindependencedayphotoframe.EditorTestSupport.field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MovableViewTest {
    private StickerView sticker;

    @Before
    public void placeSticker() {
        sticker = new StickerView(RuntimeEnvironment.getApplication());
        sticker.setImageResource(R.drawable.sticker1_1);
        sticker.layout(0, 0, 400, 400);
    }

    private boolean touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Each event has the same down and event time and no meta state; that is enough for
        // onTouchEvent, which is called directly without a parent.
        return sticker.onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private void drag(float fromX, float fromY, float toX, float toY) {
        assertTrue(touch(MotionEvent.ACTION_DOWN, fromX, fromY));
        touch(MotionEvent.ACTION_MOVE, toX, toY);
        touch(MotionEvent.ACTION_UP, toX, toY);
    }

    @Test
    public void newContentIsCentredAndDraggingItMovesIt() {
        RectF start = sticker.getContentBounds();
        assertEquals(200, start.centerX(), 0.01);
        assertEquals(200, start.centerY(), 0.01);
        // Dragging (200,200)→(150,260) is a move of (−50, +60), so left and top must shift by that
        // while the width stays the same.
        drag(200, 200, 150, 260);
        RectF moved = sticker.getContentBounds();
        assertEquals(start.left - 50, moved.left, 0.01);
        assertEquals(start.top + 60, moved.top, 0.01);
        assertEquals(start.width(), moved.width(), 0.01);
    }

    @Test
    public void draggingTheHandleResizesAboutTheTopLeftCornerDownToAMinimum() {
        RectF start = sticker.getContentBounds();
        // A drag of zero length on the centre selects the sticker so its handle responds; the last
        // test shows a hidden handle does not.
        drag(200, 200, 200, 200);
        // Moving the bottom-right corner to left + 2w, top + 2h must double the width while the
        // left edge stays put.
        drag(start.right, start.bottom, start.left + 2 * start.width(), start.top + 2 * start.height());
        RectF larger = sticker.getContentBounds();
        assertEquals(start.left, larger.left, 0.01);
        assertEquals(2 * start.width(), larger.width(), 0.01);

        // Pulling the corner almost onto the top-left would shrink the content to nearly nothing;
        // instead the width stops at 0.2 of the starting width.
        drag(larger.right, larger.bottom, start.left + 1, start.top + 1);
        assertEquals(0.2f * start.width(), sticker.getContentBounds().width(), 0.01);
    }

    @Test
    public void touchOutsideHidesControlsAndPassesOnAndHiddenHandleIsBare() {
        RectF start = sticker.getContentBounds();
        drag(200, 200, 200, 200);
        assertFalse((boolean) field(sticker, "controlItemsHidden"));
        // A down at (10, 10), outside the content, must not be consumed and must hide the
        // controls.
        assertFalse(touch(MotionEvent.ACTION_DOWN, 10, 10));
        assertTrue((boolean) field(sticker, "controlItemsHidden"));
        // With controls hidden, a down just beyond the bottom-right corner, where the handle was,
        // is not consumed either.
        assertFalse(touch(MotionEvent.ACTION_DOWN, start.right + 5, start.bottom + 5));
    }
}
