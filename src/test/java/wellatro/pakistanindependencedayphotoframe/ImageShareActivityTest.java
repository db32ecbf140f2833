/*
 * Exercises ImageShareActivity with a real JPEG written where the editor saves. It checks that the
 * screen shows the image and that each button starts the expected intent: a direct share to a
 * specific installed app, a toast when that app is missing, a generic send chooser, the wallpaper,
 * the store page, and the home and back paths.
 */
package wellatro.pakistanindependencedayphotoframe;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageShareActivityTest {

    /** A JPEG in the app's folder on mounted storage, as the editor saves it. */
    static File savedImage(String name) throws IOException {
        // Storage is marked mounted before the folder is created and written.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File folder = new File(Environment.getExternalStorageDirectory(), "Pakistan IndependenceDay Photo Frame");
        folder.mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 keeps the 200 by 160 test photo close to its source; its width of 200 is
            // checked once the screen shows it.
            EditorTestSupport.photo().compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    private static ImageShareActivity shareScreen() throws IOException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageShareActivity.class)
                .putExtra("imageresult", savedImage("Image-1.JPEG").getAbsolutePath());
        return Robolectric.buildActivity(ImageShareActivity.class, intent).setup().get();
    }

    /**
     * Registers an activity that answers ACTION_SEND of image/jpeg in the default category, so a
     * direct-share intent can resolve to it.
     */
    private static void install(String packageName, String activity) throws Exception {
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/jpeg");
        EditorTestSupport.install(packageName, activity, filter);
    }

    private static Intent click(ImageShareActivity screen, int id) {
        screen.findViewById(id).performClick();
        // Returns null when the click started nothing; the missing-app test relies on that.
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void showsTheImageAndSharesStraightToInstalledApps() throws Exception {
        // Each fake app declares one send handler, and the screen must target that exact
        // component.
        install("com.facebook.katana", "com.facebook.composer.ShareHandler");
        install("com.instagram.android", "com.instagram.share.ShareHandler");
        install("com.whatsapp", "com.whatsapp.ContactPicker");
        ImageShareActivity screen = shareScreen();
        Bitmap shown = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.ivSaveImage)).getDrawable()).getBitmap();
        assertEquals(200, shown.getWidth());

        Intent facebook = click(screen, R.id.ivFacebook);
        assertEquals(new ComponentName("com.facebook.katana", "com.facebook.composer.ShareHandler"), facebook.getComponent());
        // The image travels as EXTRA_STREAM.
        assertNotNull(facebook.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("com.instagram.share.ShareHandler", click(screen, R.id.ivInsta).getComponent().getClassName());
        Intent whatsapp = click(screen, R.id.ivWhatsapp);
        assertEquals("com.whatsapp.ContactPicker", whatsapp.getComponent().getClassName());
        assertEquals("image/jpeg", whatsapp.getType());
    }

    @Test
    public void facebookAndInstagramToastWhenNotInstalled() throws Exception {
        ImageShareActivity screen = shareScreen();
        // With no handler installed, nothing starts and a toast names the missing app.
        assertNull(click(screen, R.id.ivFacebook));
        assertEquals("facebook App is not installed", ShadowToast.getTextOfLatestToast());
        assertNull(click(screen, R.id.ivInsta));
        assertEquals("Instagram App is not installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moreWallpaperAndRate() throws Exception {
        ImageShareActivity screen = shareScreen();
        Intent chooser = click(screen, R.id.ivMore);
        // The chooser wraps an ACTION_SEND that carries the image stream.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));

        screen.findViewById(R.id.ivWallpaper).performClick();
        // The shadow records the bitmap set for the system flag; it must equal the bitmap on
        // screen, pixel for pixel.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(screen)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertTrue(wallpaper.sameAs(((BitmapDrawable) ((ImageView) screen.findViewById(R.id.ivSaveImage)).getDrawable()).getBitmap()));

        // Rate opens a market URI built from the app's own package name.
        assertEquals(Uri.parse("market://details?id=" + screen.getPackageName()), click(screen, R.id.rate).getData());
    }

    @Test
    public void homeBackArrowAndBack() throws Exception {
        ImageShareActivity screen = shareScreen();
        Intent home = click(screen, R.id.home);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Home starts MainActivity with no flags and leaves this screen open, while the back arrow
        // only finishes it.
        assertEquals(0, home.getFlags());
        assertTrue(!screen.isFinishing());
        screen.findViewById(R.id.ivBackarrow).performClick();
        assertTrue(screen.isFinishing());

        ImageShareActivity again = shareScreen();
        // System back instead restarts MainActivity in a cleared new task with "ToHome" set to
        // true, and finishes this screen.
        again.onBackPressed();
        Intent main = shadowOf(again).getNextStartedActivity();
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, main.getFlags());
        assertTrue(main.getBooleanExtra("ToHome", false));
        assertTrue(again.isFinishing());
    }
}
