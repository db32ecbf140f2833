/*
 * Tests MainActivity started as from the launcher. It covers the toolbar, the button listeners and
 * animations, and the storage request and connectivity receiver set up at start. It also covers
 * the intent each button starts, the rating dialog on the back key, and the connection-lost
 * dialog. onlyInstalledActivities makes a start with no matching installed activity throw, so the
 * rate tests can see which URI the activity falls back to.
 */
package wellatro.pakistanindependencedayphotoframe;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static MainActivity launch() {
        // A MAIN and LAUNCHER intent, so the activity starts as it would from the home screen.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), MainActivity.class.getName());
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    private static Intent click(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Makes startActivity throw for intents no installed activity handles, as a phone does. */
    private static void onlyInstalledActivities(String... schemes) {
        // With activity checking on, startActivity throws ActivityNotFoundException for any intent
        // that no registered activity resolves.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        for (String scheme : schemes) {
            IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            filter.addDataScheme(scheme);
            // Each scheme gets a fake VIEW handler in a package named test.<scheme>.
            EditorTestSupport.install("test." + scheme, "test." + scheme + ".Viewer", filter);
        }
    }

    @Test
    public void startShowsToolbarButtonsAndAsksForStorage() {
        MainActivity activity = launch();
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        assertNotNull(activity.getSupportActionBar());
        assertEquals(activity.getString(R.string.app_name), toolbar.getTitle());
        for (int id : new int[]{R.id.ivstart, R.id.ivMyCreation, R.id.ivMore, R.id.rateApp, R.id.shareApp}) {
            assertTrue(activity.findViewById(id).hasOnClickListeners());
        }
        // A non-null animation shows that the rate and share buttons were given one at start.
        assertNotNull(activity.findViewById(R.id.rateApp).getAnimation());
        assertNotNull(activity.findViewById(R.id.shareApp).getAnimation());
        // The write-storage request is made at launch, with no tap.
        assertEquals(WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // A receiver for connectivity changes must be registered during setup.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(
                new Intent(ConnectivityManager.CONNECTIVITY_ACTION)));
    }

    @Test
    public void startAndMyCreationsOpenTheirScreens() {
        MainActivity activity = launch();
        assertEquals(FrameListActivity.class.getName(), click(activity, R.id.ivstart).getComponent().getClassName());
        assertEquals(MyCreationActivity.class.getName(), click(activity, R.id.ivMyCreation).getComponent().getClassName());
    }

    @Test
    public void shareAppOffersTheStoreLinkAsText() {
        MainActivity activity = launch();
        Intent chooser = click(activity, R.id.shareApp);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertEquals(activity.getString(R.string.SHARESUBJECT), share.getStringExtra(Intent.EXTRA_SUBJECT));
        // The text is SHARETEXT, a space, then the store web link for this package.
        assertEquals(activity.getString(R.string.SHARETEXT) + " https://play.google.com/store/apps/details?id="
                + activity.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateOpensTheStoreOrElseTheWebPage() {
        MainActivity activity = launch();
        onlyInstalledActivities("market", "http");
        // With both market and http handlers installed, the market URI is the one started.
        assertEquals(Uri.parse("market://details?id=" + activity.getPackageName()), click(activity, R.id.rateApp).getData());
    }

    @Test
    public void rateWithoutStoreAppOpensTheWebPage() {
        MainActivity activity = launch();
        // Without a market handler, the start that gets recorded is the http page for the same
        // package.
        onlyInstalledActivities("http");
        assertEquals(Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName()),
                click(activity, R.id.rateApp).getData());
    }

    @Test
    public void moreOpensTheDeveloperPage() {
        MainActivity activity = launch();
        Intent more = click(activity, R.id.ivMore);
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=Sample+Studio", more.getDataString());
    }

    private static Dialog backToRateDialog(MainActivity activity) {
        // onKeyDown is called directly with a back key-down, and the dialog read is the latest one
        // shown.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void backShowsRateDialogWhoseRateUsOpensTheStoreAndCloses() {
        MainActivity activity = launch();
        Dialog dialog = backToRateDialog(activity);
        assertEquals("Rate us", ((TextView) dialog.findViewById(R.id.btn_rate_us)).getText().toString());
        dialog.findViewById(R.id.btn_rate_us).performClick();
        assertEquals("market://details?id=" + activity.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());
        // Tapping Rate us opens the market URI and also dismisses the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void otherKeysKeepTheirUse() {
        MainActivity activity = launch();
        // Other keys return false from onKeyDown, so the system still handles them, and no dialog
        // appears.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void rateDialogCancelGoesHome() {
        MainActivity activity = launch();
        backToRateDialog(activity).findViewById(R.id.btn_cancle).performClick();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        // Cancel starts the home screen as a new task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, home.getFlags());
    }

    private static Dialog connectivityChange(MainActivity activity, boolean offline) {
        // Sends a connectivity broadcast with EXTRA_NO_CONNECTIVITY set to offline. The looper is
        // then idled so the receiver runs before the latest dialog is read.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, offline));
        shadowOf(activity.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void connectionLossIsToldOnceUntilItIsBack() {
        MainActivity activity = launch();
        Dialog lost = connectivityChange(activity, true);
        assertTrue(lost.isShowing());
        // A second offline broadcast while the dialog is up creates no new dialog.
        assertSame(lost, connectivityChange(activity, true));
        ((android.support.v7.app.AlertDialog) lost).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Idling lets the positive button's dismissal take effect.
        shadowOf(activity.getMainLooper()).idle();
        assertFalse(lost.isShowing());
        // Coming back online shows no new dialog, but the next loss after it does.
        assertSame(lost, connectivityChange(activity, false));
        Dialog lostAgain = connectivityChange(activity, true);
        // The new loss must show a separate dialog, not reuse the dismissed one.
        assertTrue(lostAgain != lost && lostAgain.isShowing());
    }
}
