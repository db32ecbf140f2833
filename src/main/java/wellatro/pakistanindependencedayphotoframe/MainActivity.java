/*
 * Home screen: opens the frame list, the saved creations, a developer page or the store rating
 * page, or shares the app's store link as text. onCreate sets up the ads, registers
 * ConnectivityReceiver for connectivity broadcasts and asks for storage write permission on API 23
 * and later. onDestroy unregisters the receiver, pairing it with the registration. The back key is
 * caught in onKeyDown: it tries the interstitial and shows a rate dialog instead of closing the
 * activity.
 */
package wellatro.pakistanindependencedayphotoframe;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView startButton;
    private InterstitialAd interstitialAd;
    private ImageView moreButton;
    private ImageView myCreationButton;
    private ImageView rateButton;
    private ImageView shareButton;
    /**
     * Passed as the request code when the developer page is opened with startActivityForResult.
     */
    private int requestCode = 1;
    boolean dialogShown = false;

    Toolbar toolbar;
    /**
     * Created and registered in onCreate, unregistered in onDestroy.
     */
    private ConnectivityReceiver connectivityReceiver;

    /**
     * Banner setup shared in form with the other screens: VISIBLE once an ad loads, GONE on
     * failure.
     */
    private void setupAdView() {
        final com.google.android.gms.ads.AdView adView = (com.google.android.gms.ads.AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                adView.setVisibility(View.GONE);
            }
        });
    }
    /**
     * Shows the interstitial only when it has loaded; otherwise it logs.
     */
    private void showInterstitial() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet.");
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        String app_id = getString(R.string.app_id);
        MobileAds.initialize(this, app_id);
        setupAdView();
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Load the next interstitial.
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        connectivityReceiver = new ConnectivityReceiver();
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // The boolean result is not used here. On API 23 and later without the grant, this opens
        // the system permission prompt.
        checkStoragePermission();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // No up arrow, since this is the top screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        toolbar.setTitleTextColor(Color.WHITE);

        startButton = (ImageView) findViewById(R.id.ivstart);
        myCreationButton = (ImageView) findViewById(R.id.ivMyCreation);
        moreButton = (ImageView) findViewById(R.id.ivMore);
        rateButton = (ImageView) findViewById(R.id.rateApp);
        shareButton = (ImageView) findViewById(R.id.shareApp);
        // The rate and share buttons each run the animation from R.anim.anim.
        rateButton.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim));
        shareButton.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim));

        startButton.setOnClickListener(this);
        myCreationButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        rateButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(connectivityReceiver);
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        Intent i;

        int id = view.getId();
        if (id != R.id.ivMore) {
            if (id != R.id.ivMyCreation) {
                if(id != R.id.ivstart) {
                    if (id != R.id.rateApp) {
                        if(id != R.id.shareApp) {
                            return;
                        }
                        // Plain-text share. The text is SHARETEXT from resources, then a space,
                        // then the store URL ending in this package name.
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("text/plain");
                        share.putExtra(Intent.EXTRA_SUBJECT,
                                getResources().getString(R.string.SHARESUBJECT));
                        share.putExtra(
                                Intent.EXTRA_TEXT,
                                getResources().getString(R.string.SHARETEXT)
                                        + " https://play.google.com/store/apps/details?id="
                                        + getPackageName());

                        i = Intent.createChooser(share, "Share via");
                    } else {
                        try {
                            // The market URI opens the store app. If none can handle it, the catch
                            // falls back to the web URL.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                        } catch (android.content.ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                        }
                        return;
                    }
                }else{
                    i = new Intent(this, FrameListActivity.class);
                }
            }else{
                i = new Intent(this, MyCreationActivity.class);
            }
        }else{
            startActivityForResult(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio")), requestCode);
            return;
        }
        startActivity(i);
        showInterstitial();
    }

    /**
     * Below API 23, permissions are granted at install, so this returns true. From API 23 it
     * returns true only if WRITE_EXTERNAL_STORAGE is already granted. Otherwise it requests it
     * with code 1 and returns false; whether or not a rationale should be shown, the same
     * one-permission array is requested.
     */
    private boolean checkStoragePermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else {
            int result = checkSelfPermission(WRITE_EXTERNAL_STORAGE);
            if (result == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                String[] perm;
                if (shouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE)) {
                    perm = new String[]{WRITE_EXTERNAL_STORAGE};
                } else {
                    perm = new String[]{WRITE_EXTERNAL_STORAGE};
                }
                requestPermissions(perm, 1);
                return false;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        showInterstitial();
        showRateDialog();

        return true;
    }

    /**
     * Builds the rate dialog from a custom layout and applies the asset font to both buttons and
     * the header text. "Rate us" opens the store, with the web fallback, then cancels the dialog.
     * "Cancel" launches the launcher's home screen with NEW_TASK, which sends this app to the
     * background without finishing it.
     */
    public void showRateDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.rate_dialog, null);
        builder.setView(dialogView);

        final Button btn_rate_us = (Button) dialogView.findViewById(R.id.btn_rate_us);
        final Button btn_cancel = (Button) dialogView.findViewById(R.id.btn_cancle);
        TextView upperText = (TextView) dialogView.findViewById(R.id.uppertext);
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/avenirltstd_medium.otf");
        btn_rate_us.setTypeface(tf);
        btn_cancel.setTypeface(tf);
        upperText.setTypeface(tf);
        final AlertDialog dialog = builder.create();

        btn_rate_us.setOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick(View v) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                dialog.cancel();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick(View view) {
                Intent startMain = new Intent(Intent.ACTION_MAIN);
                startMain.addCategory(Intent.CATEGORY_HOME);
                startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(startMain);
            }
        });
        dialog.show();

    }

    /**
     * Registered in onCreate for connectivity changes. When the device loses its connection it
     * tells the user once in a dialog; dialogShown keeps later broadcasts from stacking more
     * dialogs until the connection is back.
     */
    class ConnectivityReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // EXTRA_NO_CONNECTIVITY defaults to false, so a broadcast without it counts as
            // connected and resets dialogShown. For example: lose the connection and a dialog
            // shows; lose it again and none shows; reconnect; lose it once more and a dialog shows
            // again.
            if (!intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
                dialogShown = false;
            } else if (!dialogShown) {
                dialogShown = true;
                new AlertDialog.Builder(MainActivity.this)
                        .setMessage("No internet connection")
                        .setPositiveButton("OK", null)
                        .show();
            }
        }
    }
}
