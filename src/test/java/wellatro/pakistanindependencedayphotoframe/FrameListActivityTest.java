/*
 * Checks the path from the main screen's start button into the frame grid and on to the editor.
 * The grid must hold 48 items, show thumbnails in position order, and open the editor with the
 * full frame for the tapped position.
 */
package wellatro.pakistanindependencedayphotoframe;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FrameListActivityTest {

    /**
     * Taps a grid cell, builds the editor from the intent the grid started, and returns the
     * resource its frame view was created from. getNextStartedActivity consumes the intent, so
     * each call sees only its own tap.
     */
    private static int frameDrawnAfterTapping(FrameListActivity frames, int position) {
        GridView grid = (GridView) frames.findViewById(R.id.grid);
        // Position and id are both the index, so the listener gets the same value whichever of the
        // two it reads.
        grid.performItemClick(grid.getChildAt(position), position, position);
        Intent edit = shadowOf(frames).getNextStartedActivity();
        ImageEditActivity editor = Robolectric.buildActivity(ImageEditActivity.class, edit).setup().get();
        return shadowOf(((ImageView) editor.findViewById(R.id.imageView)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void tappingAFrameOpensTheEditorWithIt() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ivstart).performClick();
        Intent start = shadowOf(main).getNextStartedActivity();
        FrameListActivity frames = Robolectric.buildActivity(FrameListActivity.class, start).setup().get();
        GridView grid = (GridView) frames.findViewById(R.id.grid);
        assertEquals(48, grid.getAdapter().getCount());
        assertEquals(R.drawable.thum02, shadowOf(((ImageView) grid.getChildAt(1)).getDrawable()).getCreatedFromResId());
        // Position 1 opens frame02 and position 5 opens frame06: positions count from 0 while the
        // drawable names count from 01.
        assertEquals(R.drawable.frame02, frameDrawnAfterTapping(frames, 1));
        assertEquals(R.drawable.frame06, frameDrawnAfterTapping(frames, 5));
    }
}
