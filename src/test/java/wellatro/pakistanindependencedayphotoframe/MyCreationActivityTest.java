/*
 * Tests the saved-images grid and the full-screen viewer it opens. openSecond fills the grid with
 * two saved images, taps the second cell and builds the viewer from the intent the grid fired, so
 * each test starts from that same viewer. shownFile reads the shown file back from that intent's
 * "filepath" array at "position". answerDelete taps delete, answers the newest AlertDialog and
 * then drains the main looper before the caller checks anything. The tests cover yes and no on
 * delete, share, home, back, missing storage and sharing a file that no longer exists.
 */
package wellatro.pakistanindependencedayphotoframe;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static wellatro.pakistanindependencedayphotoframe.ImageShareActivityTest.savedImage;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyCreationActivityTest {

    /** My Creations with two saved images; taps the second cell and opens the viewer it asks for. */
    private static ImageFullScreenActivity openSecond() throws Exception {
        savedImage("Image-1.JPEG");
        savedImage("Image-2.JPEG");
        MyCreationActivity creations = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        GridView grid = (GridView) creations.findViewById(R.id.listview);
        // Two children means each saved file got its own cell; the tap on index 1 below relies on
        // that.
        assertEquals(2, grid.getChildCount());
        // Position and id are both 1, so the check on the "position" extra shows the grid forwards
        // the tapped position to the viewer.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        // Robolectric records started activities instead of running them, so the intent is taken
        // here and fed to buildActivity by hand.
        Intent view = shadowOf(creations).getNextStartedActivity();
        assertEquals(1, view.getIntExtra("position", -1));
        return Robolectric.buildActivity(ImageFullScreenActivity.class, view).setup().get();
    }

    private static File shownFile(ImageFullScreenActivity viewer) {
        Intent intent = viewer.getIntent();
        // The -1 default turns a missing "position" extra into an index error, so the test fails
        // loudly rather than reading the wrong file.
        return new File(intent.getStringArrayExtra("filepath")[intent.getIntExtra("position", -1)]);
    }

    private static void answerDelete(ImageFullScreenActivity viewer, int button) {
        viewer.findViewById(R.id.ivDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Anything the dialog's click posted to the main looper, such as deleting or finishing,
        // runs only once the looper idles; without this the asserts could run too early.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void gridOpensTheTappedImageWhichYesDeletes() throws Exception {
        ImageFullScreenActivity viewer = openSecond();
        File second = shownFile(viewer);
        ImageView photo = (ImageView) viewer.findViewById(R.id.ivEditPhoto);
        // A decoded bitmap of the expected 200 px width must be on screen, not just any drawable.
        assertEquals(200, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());

        // Yes must both remove the file from disk and finish the viewer.
        answerDelete(viewer, Dialog.BUTTON_POSITIVE);
        assertFalse(second.exists());
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void noKeepsTheImage() throws Exception {
        ImageFullScreenActivity viewer = openSecond();
        // No must leave the file in place and keep the viewer open.
        answerDelete(viewer, Dialog.BUTTON_NEGATIVE);
        assertTrue(shownFile(viewer).exists());
        assertFalse(viewer.isFinishing());
    }

    @Test
    public void shareOpensTheChooserAndHomeAndBackBehaveAsCoded() throws Exception {
        ImageFullScreenActivity viewer = openSecond();
        viewer.findViewById(R.id.ivShare).performClick();
        // The started activity is a chooser; the real send intent travels inside it as
        // EXTRA_INTENT, and that is what the asserts check.
        Intent send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", send.getType());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));

        viewer.findViewById(R.id.ivHome).performClick();
        Intent home = shadowOf(viewer).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The flags are compared exactly, so any extra flag set on the home intent fails the test.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
        assertTrue(viewer.isFinishing());

        // A fresh viewer is needed because the first one is already finishing; openSecond saves
        // the two images again under the same names.
        ImageFullScreenActivity other = openSecond();
        other.findViewById(R.id.ivBack).performClick();
        assertTrue(other.isFinishing());
    }

    @Test
    public void withoutStorageTheScreenOpensEmpty() {
        // With storage unmounted, the screen must show the error toast and an empty grid instead
        // of failing.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        MyCreationActivity creations = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        assertEquals("Error! No SDCARD Found!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((GridView) creations.findViewById(R.id.listview)).getChildCount());
    }

    @Test
    public void anImageThatIsGoneIsNotShared() {
        // A one-entry path array with position 0 points the viewer at a file that does not exist,
        // so sharing must start no activity at all.
        Intent view = new Intent().putExtra("filepath", new String[]{"/gone/Image-1.JPEG"}).putExtra("position", 0);
        ImageFullScreenActivity viewer = Robolectric.buildActivity(ImageFullScreenActivity.class, view).setup().get();
        viewer.findViewById(R.id.ivShare).performClick();
        assertNull(shadowOf(viewer).getNextStartedActivity());
    }
}
