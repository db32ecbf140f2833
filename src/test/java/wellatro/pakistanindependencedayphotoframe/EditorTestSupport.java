/*
 * Helpers for the editor and share-screen tests. They launch ImageEditActivity with a frame extra
 * and build a test photo. They feed camera, permission and activity results back through
 * Robolectric shadows, register fake activities of other apps with the shadow package manager,
 * build touch events and read private fields by reflection. Each helper that answers a request
 * takes the next started-for-result intent off the activity's shadow, which removes it. So the
 * caller must trigger the request first and answer requests in the order they were made.
 */
package wellatro.pakistanindependencedayphotoframe;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.Arrays;

import static android.Manifest.permission.CAMERA;
import static org.robolectric.Shadows.shadowOf;

/** Starts the editor as the frame grid does and drives it as a user would. */
public class EditorTestSupport {

    /**
     * Builds the editor through setup(), which runs create, start and resume. The "FrmID" extra is
     * frame01, the drawable the editor tests expect on the frame view.
     */
    static ImageEditActivity editor() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageEditActivity.class)
                .putExtra("FrmID", R.drawable.frame01);
        return Robolectric.buildActivity(ImageEditActivity.class, intent).setup().get();
    }

    /** A red photo, 200 by 160, whose left quarter is a darker red so a flip shows. */
    static Bitmap photo() {
        Bitmap photo = Bitmap.createBitmap(200, 160, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        // Columns 0 to 49 become rgb(100,0,0). A horizontal flip moves them to columns 150 to 199,
        // so pixels (0,0) and (199,0) swap colours.
        for (int x = 0; x < 50; x++) {
            for (int y = 0; y < 160; y++) {
                photo.setPixel(x, y, Color.rgb(100, 0, 0));
            }
        }
        return photo;
    }

    /** Takes a photo with the camera button, permission granted, and returns it. */
    static Bitmap takePhoto(ImageEditActivity editor) {
        // The permission is granted before the tap, so the click starts the capture at once
        // instead of queuing a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        Bitmap photo = photo();
        editor.findViewById(R.id.ivCamera).performClick();
        // Takes the capture intent off the queue. If a permission request had been queued instead,
        // that request intent would be taken here.
        Intent capture = shadowOf(editor).getNextStartedActivityForResult().intent;
        // The bitmap goes back under the "data" extra, where a thumbnail capture returns it, with
        // RESULT_OK.
        shadowOf(editor).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        return photo;
    }

    /** Runs the screen the activity started for a result and hands its result back. */
    static <T extends Activity> T startedForResult(Activity from, Class<T> type) {
        // Consumes the queued request and launches the target class with that same intent, so the
        // screen sees every extra the caller sent.
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        return Robolectric.buildActivity(type, started.intent).setup().get();
    }

    static void returnResult(Activity from, Activity screen) {
        // Replays the screen's result code and result intent to the caller, matched by the intent
        // the screen was launched with.
        shadowOf(from).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(),
                shadowOf(screen).getResultIntent());
        // Idling the main looper runs any work the caller posted while handling the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the activity's pending permission request as the system does. */
    static void answerPermissions(Activity activity, int result) {
        // Robolectric queues a permission request as a started-for-result intent whose extra lists
        // the permission names asked for.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        String[] names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        // Every requested name gets the same grant or deny code, so a mixed answer can't be given
        // through this helper.
        int[] results = new int[names.length];
        Arrays.fill(results, result);
        // RESULT_OK is sent even for a denial, because the denial is carried in the results array.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
    }

    /** Installs an activity of another app that answers the filter. */
    static void install(String packageName, String activity, IntentFilter filter) {
        // The component is added only if absent. The filter then lets intent resolution match it.
        ComponentName component = new ComponentName(packageName, activity);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(component);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    /** One finger, or two when four coordinates are given. */
    public static boolean touch(View view, int action, float... xy) {
        // An odd count drops the last value. Two values give one pointer with id 0; four give
        // pointers 0 and 1.
        int pointers = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[pointers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointers];
        for (int i = 0; i < pointers; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // The action is passed through unchanged, so a second finger going down needs the caller
        // to encode its pointer index in the action. Meta state, buttons, device, edge flags,
        // source and flags are all 0, and precision is 1.
        MotionEvent event = MotionEvent.obtain(now, now, action, pointers, properties, coords,
                0, 0, 1, 1, 0, 0, 0, 0);
        // Returns whether the view consumed the event.
        return view.dispatchTouchEvent(event);
    }

    /**
     * Walks from the runtime class up through each superclass and returns the first field with
     * that name, so a subclass field hides one above it. A name found nowhere fails the test
     * instead of returning null.
     */
    public static Object field(Object object, String name) {
        for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }
}
