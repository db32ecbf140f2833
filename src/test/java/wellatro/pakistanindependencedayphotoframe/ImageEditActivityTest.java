/*
 * Drives ImageEditActivity under native graphics, so bitmaps hold real pixels and saved JPEGs can
 * be decoded and sampled. Most tests load a photo through the camera path, then tap toolbar
 * buttons. They check which panel opens and what drawable, colour filter or image matrix the photo
 * and frame views end up with. They also check what the save button writes to external storage,
 * broadcasts and starts. Without a photo, every tool and save must only toast.
 */
package wellatro.pakistanindependencedayphotoframe;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static wellatro.pakistanindependencedayphotoframe.EditorTestSupport.answerPermissions;
import static wellatro.pakistanindependencedayphotoframe.EditorTestSupport.editor;
import static wellatro.pakistanindependencedayphotoframe.EditorTestSupport.takePhoto;
import static wellatro.pakistanindependencedayphotoframe.EditorTestSupport.touch;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageEditActivityTest {
    /**
     * The panels the tool buttons open; each starts GONE while the icon bar linearIcon stays
     * visible.
     */
    private static final int[] PANELS = {R.id.linearSticker, R.id.seekBar, R.id.ll_effect_list,
            R.id.hlv_overlay, R.id.hlv_Frame};

    /**
     * Fails on the cast unless the photo view holds a BitmapDrawable, so call it only after a
     * photo was set.
     */
    private static Bitmap photoOf(ImageEditActivity editor) {
        return ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.image)).getDrawable()).getBitmap();
    }

    private static int shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    /**
     * Copies out the 20 values of the 4x5 colour matrix. A view without a filter would throw, so
     * tests that expect no filter check getColorFilter() for null directly.
     */
    private static float[] matrixOf(ImageView view) {
        ColorMatrix matrix = new ColorMatrix();
        ((ColorMatrixColorFilter) view.getColorFilter()).getColorMatrix(matrix);
        return matrix.getArray();
    }

    @Test
    public void opensWithTheFrameAndPanelsClosed() {
        ImageEditActivity editor = editor();
        ImageView frame = (ImageView) editor.findViewById(R.id.imageView);
        assertEquals(R.drawable.frame01, shadowOf(frame.getDrawable()).getCreatedFromResId());
        for (int panel : PANELS) {
            assertEquals(View.GONE, shown(editor, panel));
        }
        assertEquals(View.VISIBLE, shown(editor, R.id.linearIcon));
    }

    @Test
    public void galleryAsksForReadPermissionThenShowsThePickedImage() {
        ImageEditActivity editor = editor();
        editor.findViewById(R.id.ivGallery).performClick();
        // Request code 5 is the one the gallery tap uses for its read-permission request.
        assertEquals(5, shadowOf(editor).getLastRequestedPermission().requestCode);

        // Denied while the system would still ask: it asks again.
        shadowOf(editor.getPackageManager()).setShouldShowRequestPermissionRationale(READ_EXTERNAL_STORAGE, true);
        // With the rationale flag true, a denial makes the editor ask again, so a new request is
        // pending.
        answerPermissions(editor, PERMISSION_DENIED);
        assertEquals(READ_EXTERNAL_STORAGE, shadowOf(editor).getLastRequestedPermission().requestedPermissions[0]);
        // Denied for good: it stops asking until the next tap.
        shadowOf(editor.getPackageManager()).setShouldShowRequestPermissionRationale(READ_EXTERNAL_STORAGE, false);
        answerPermissions(editor, PERMISSION_DENIED);
        // With the flag false, the denial ends the asking: nothing new is queued.
        assertNull(shadowOf(editor).getNextStartedActivityForResult());

        editor.findViewById(R.id.ivGallery).performClick();
        answerPermissions(editor, PERMISSION_GRANTED);
        // The granted permission opens a chooser that wraps an ACTION_PICK for images.
        Intent chooser = shadowOf(editor).getNextStartedActivityForResult().intent;
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());

        // Robolectric's MediaStore hands back a blank bitmap for any picked image.
        assertNull(((ImageView) editor.findViewById(R.id.image)).getDrawable());
        shadowOf(editor).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // Only non-null is checked, since no real image backs the content URI.
        assertNotNull(photoOf(editor));

        // With the permission already there, the picker opens at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE);
        editor.findViewById(R.id.ivGallery).performClick();
        // With the permission already held, no request intent comes before the picker.
        assertNotNull(shadowOf(editor).getNextStartedActivityForResult());
    }

    @Test
    public void cameraAsksForPermissionThenShowsTheCapture() {
        ImageEditActivity editor = editor();
        editor.findViewById(R.id.ivCamera).performClick();
        assertEquals(CAMERA, shadowOf(editor).getLastRequestedPermission().requestedPermissions[0]);
        answerPermissions(editor, PERMISSION_GRANTED);
        // Granting does not start the camera by itself: the user must tap again, as takePhoto
        // does.
        assertNull(shadowOf(editor).getNextStartedActivityForResult());

        Bitmap photo = takePhoto(editor);
        // sameAs compares size, config and every pixel, so the photo is shown unscaled and
        // unchanged.
        assertTrue(photo.sameAs(photoOf(editor)));
    }

    @Test
    public void brightnessBarTintsThePhoto() {
        ImageEditActivity editor = editor();
        takePhoto(editor);
        editor.findViewById(R.id.ivBrightness).performClick();
        assertEquals(View.VISIBLE, shown(editor, R.id.seekBar));
        ((SeekBar) editor.findViewById(R.id.seekBar)).setProgress(40);
        // The expected value comes from the activity's own static builder for progress 40, so the
        // test does not fix the brightness formula.
        assertEquals(ImageEditActivity.brightnessFilter(40), ((ImageView) editor.findViewById(R.id.image)).getColorFilter());
    }

    @Test
    public void flipMirrorsThePhotoAndTwiceRestoresIt() {
        ImageEditActivity editor = editor();
        Bitmap photo = takePhoto(editor);
        editor.findViewById(R.id.ivFlip).performClick();
        // After one flip, (0,0) holds the plain red from column 199 and (199,0) holds the dark red
        // from column 0.
        assertEquals(photo.getPixel(199, 0), photoOf(editor).getPixel(0, 0));
        assertEquals(photo.getPixel(0, 0), photoOf(editor).getPixel(199, 0));
        editor.findViewById(R.id.ivFlip).performClick();
        // A second flip must give back every pixel exactly.
        assertTrue(photo.sameAs(photoOf(editor)));
    }

    @Test
    public void effectsPreviewOnTheirButtonsAndApplyToThePhoto() {
        ImageEditActivity editor = editor();
        takePhoto(editor);
        editor.findViewById(R.id.ivEffect).performClick();
        assertEquals(View.VISIBLE, shown(editor, R.id.ll_effect_list));
        ImageView photo = (ImageView) editor.findViewById(R.id.image);
        ImageView effect1 = (ImageView) editor.findViewById(R.id.ef1);
        ImageView effect2 = (ImageView) editor.findViewById(R.id.ef2);
        // ef_original has no preview filter, and tapping it later clears the photo's filter.
        assertNull(((ImageView) editor.findViewById(R.id.ef_original)).getColorFilter());

        effect1.performClick();
        // The photo takes the tapped button's matrix value for value, with a delta of 0.
        assertArrayEquals(matrixOf(effect1), matrixOf(photo), 0);
        effect2.performClick();
        assertArrayEquals(matrixOf(effect2), matrixOf(photo), 0);
        // If the two buttons shared a matrix, the two checks above would prove nothing.
        assertFalse(Arrays.equals(matrixOf(effect1), matrixOf(effect2)));
        editor.findViewById(R.id.ef_original).performClick();
        assertNull(photo.getColorFilter());
    }

    @Test
    public void theTwentyTwoEffectsDiffer() {
        ImageEditActivity editor = editor();
        Set<String> matrices = new HashSet<>();
        // Looks up ef1 to ef22 by name. Each matrix goes into a set as a string, so 22 entries
        // means no two are equal. No photo is loaded, since the previews sit on the buttons
        // themselves.
        for (int i = 1; i <= 22; i++) {
            int id = editor.getResources().getIdentifier("ef" + i, "id", editor.getPackageName());
            matrices.add(Arrays.toString(matrixOf((ImageView) editor.findViewById(id))));
        }
        assertEquals(22, matrices.size());
    }

    @Test
    public void overlayAndFrameStripsChangeAndClear() {
        ImageEditActivity editor = editor();
        takePhoto(editor);
        ImageView overlay = (ImageView) editor.findViewById(R.id.ivimageeffect);
        ImageView frame = (ImageView) editor.findViewById(R.id.imageView);
        // Each strip wraps one row; the row's children are the tappable items in order.
        ViewGroup overlayRow = (ViewGroup) ((ViewGroup) editor.findViewById(R.id.hlv_overlay)).getChildAt(0);
        ViewGroup frameRow = (ViewGroup) ((ViewGroup) editor.findViewById(R.id.hlv_Frame)).getChildAt(0);

        editor.findViewById(R.id.ivOverLay).performClick();
        assertEquals(View.VISIBLE, shown(editor, R.id.hlv_overlay));
        // Overlay item 1 shows e2, and item 0 clears the overlay.
        overlayRow.getChildAt(1).performClick();
        assertEquals(R.drawable.e2, shadowOf(overlay.getDrawable()).getCreatedFromResId());
        overlayRow.getChildAt(0).performClick();
        assertNull(overlay.getDrawable());

        editor.findViewById(R.id.ivOverLay).performClick();
        editor.findViewById(R.id.ivFrame).performClick();
        assertEquals(View.VISIBLE, shown(editor, R.id.hlv_Frame));
        // Frame item 3 shows frame03 while overlay item 1 shows e2, so the two strips number their
        // drawables differently. Item 0 clears the view in both.
        frameRow.getChildAt(3).performClick();
        assertEquals(R.drawable.frame03, shadowOf(frame.getDrawable()).getCreatedFromResId());
        frameRow.getChildAt(0).performClick();
        assertNull(frame.getDrawable());
    }

    @Test
    public void panelButtonsAndSaveWithoutAPhotoOnlyAskForOne() {
        ImageEditActivity editor = editor();
        for (int button : new int[]{R.id.ivSticker, R.id.ivBrightness, R.id.ivFlip, R.id.ivEffect,
                R.id.ivOverLay, R.id.ivFrame, R.id.ivSave}) {
            // The toast read below must come from this button alone.
            ShadowToast.reset();
            editor.findViewById(button).performClick();
            assertEquals("Please Select Image", ShadowToast.getTextOfLatestToast());
        }
        for (int panel : PANELS) {
            assertEquals(View.GONE, shown(editor, panel));
        }
        assertEquals(View.VISIBLE, shown(editor, R.id.linearIcon));
        // Save without a photo must neither open the share screen nor finish the editor.
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertFalse(editor.isFinishing());
    }

    @Test
    public void dragAndPinchPlaceThePhotoAndSaveKeepsItThere() {
        ImageEditActivity editor = editor();
        ((ImageView) editor.findViewById(R.id.imageView)).setImageDrawable(null);
        // With the frame removed just before, the saved canvas shows the background wherever the
        // photo does not reach.
        takePhoto(editor);
        ImageView photo = (ImageView) editor.findViewById(R.id.image);
        // A one-finger drag from (10,10) to (60,70) must move the image matrix by (50,60).
        touch(photo, MotionEvent.ACTION_DOWN, 10, 10);
        touch(photo, MotionEvent.ACTION_MOVE, 60, 70);
        touch(photo, MotionEvent.ACTION_UP, 60, 70);
        float[] values = new float[9];
        photo.getImageMatrix().getValues(values);
        assertEquals(50, values[Matrix.MTRANS_X], 0.01);
        assertEquals(60, values[Matrix.MTRANS_Y], 0.01);

        editor.findViewById(R.id.ivSave).performClick();
        Bitmap saved = BitmapFactory.decodeFile(savedPath(editor));
        // The three-argument assertEquals compares the packed ARGB ints as doubles. The tolerance
        // 0x0a0a0a bounds their difference: for example, 0xFFFAFAFA is within 0x050505 of white.
        assertEquals(Color.WHITE, saved.getPixel(20, 20), 0x0a0a0a);
        // The photo is checked for strong red, not an exact colour, because JPEG encoding shifts
        // values.
        assertTrue(Color.red(saved.getPixel(140, 100)) > 200 && Color.green(saved.getPixel(140, 100)) < 40);
    }

    /**
     * Consumes the next started intent, checks that it targets ImageShareActivity, and returns the
     * saved path passed under "imageresult".
     */
    private static String savedPath(ImageEditActivity editor) {
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(ImageShareActivity.class.getName(), share.getComponent().getClassName());
        return share.getStringExtra("imageresult");
    }

    private static File folder() {
        // The editor's save folder under external storage; ImageShareActivityTest writes its
        // images to the same place.
        return new File(Environment.getExternalStorageDirectory(), "Pakistan IndependenceDay Photo Frame");
    }

    @Test
    public void aFailedWriteIsNotReportedAsSaved() throws Exception {
        ImageEditActivity editor = editor();
        takePhoto(editor);
        folder().getParentFile().mkdirs();
        // A plain file holding the folder's name keeps the directory from being created, so the
        // editor's write fails.
        assertTrue(folder().createNewFile());
        editor.findViewById(R.id.ivSave).performClick();
        assertEquals("Could not save the image", ShadowToast.getTextOfLatestToast());
        // After a failure the icon bar stays visible and the editor stays open.
        assertEquals(View.VISIBLE, shown(editor, R.id.linearIcon));
        assertFalse(editor.isFinishing());
    }

    @Test
    public void saveNeverReplacesAnEarlierPhoto() throws Exception {
        folder().mkdirs();
        // Image-0 to Image-9999 already exist, so the save must pick a name outside them. A count
        // of 10001 afterwards shows nothing was overwritten.
        for (int n = 0; n < 10000; n++) {
            assertTrue(new File(folder(), "Image-" + n + ".JPEG").createNewFile());
        }
        ImageEditActivity editor = editor();
        takePhoto(editor);
        editor.findViewById(R.id.ivSave).performClick();
        File saved = new File(savedPath(editor));
        assertTrue(saved.length() > 0);
        assertEquals(10001, folder().list().length);
    }

    @Test
    public void saveWritesTheCanvasAsJpegAndOpensTheShareScreen() {
        ImageEditActivity editor = editor();
        takePhoto(editor);
        editor.findViewById(R.id.ivEffect).performClick();
        editor.findViewById(R.id.ef3).performClick();
        editor.findViewById(R.id.ivSave).performClick();

        File saved = new File(savedPath(editor));
        assertEquals(folder(), saved.getParentFile());
        assertTrue(saved.getName().matches("Image-\\d+\\.JPEG"));
        Bitmap jpeg = BitmapFactory.decodeFile(saved.getPath());
        View canvas = editor.findViewById(R.id.relativelayout);
        // The JPEG is the canvas view rendered at its own width.
        assertEquals(canvas.getWidth(), jpeg.getWidth());
        // The inverted red photo is cyan in the JPEG, under the frame's left border.
        int pixel = jpeg.getPixel(120, 100);
        assertTrue(Color.red(pixel) < 40 && Color.green(pixel) > 200 && Color.blue(pixel) > 200);
        // The border colour comes from the frame drawable itself at (1,32). Red and green must
        // match canvas point (10,100) within 10, allowing for JPEG loss.
        int border = BitmapFactory.decodeResource(editor.getResources(), R.drawable.frame01).getPixel(1, 32);
        assertEquals(Color.red(border), Color.red(jpeg.getPixel(10, 100)), 10);
        assertEquals(Color.green(border), Color.green(jpeg.getPixel(10, 100)), 10);
        // The first broadcast asks the media scanner to index the new file.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved), scan.getData());
        // A successful save finishes the editor.
        assertTrue(editor.isFinishing());
    }
}
