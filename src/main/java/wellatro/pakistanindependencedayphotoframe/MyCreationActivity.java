/*
 * Lists the files in the app's folder on external storage as a grid and opens
 * ImageFullScreenActivity for the tapped one. onCreate creates the folder when storage is mounted,
 * builds imagePaths from listFiles and hands the array to ImagePathAdapter. On a tap it passes the
 * whole array plus the tapped position, so the full-screen screen can index into it. Ads are set
 * up as on the other screens.
 */
package wellatro.pakistanindependencedayphotoframe;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import wellatro.pakistanindependencedayphotoframe.adapter.ImagePathAdapter;

import java.io.File;

public class MyCreationActivity extends AppCompatActivity {
    /**
     * Stays null when external storage is not mounted, which skips the listing below.
     */
    File galleryDir;
    GridView gridView;
    TextView titleText;

    ImagePathAdapter imageAdapter;
    private String[] imagePaths;
    /**
     * Kept in listFiles order, which is not sorted; grid position i corresponds to imagePaths[i].
     */
    private File[] imageFiles;
    private InterstitialAd interstitialAd;

    /**
     * Banner setup as elsewhere: VISIBLE once an ad loads, GONE on failure.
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
     * Shows the interstitial only once it has loaded; otherwise it logs.
     */
    private void showInterstitial() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet.");
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);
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
        titleText = (TextView) findViewById(R.id.tvMycreation);

        String state = Environment.getExternalStorageState();
        // MEDIA_MOUNTED means the storage is present with read and write access; any other state
        // only shows the toast.
        if (!state.equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(MyCreationActivity.this, "Error! No SDCARD Found!", Toast.LENGTH_LONG).show();
        } else {
            // Locate the image folder in your SD Card
            galleryDir = new File(Environment.getExternalStorageDirectory() + File.separator + "/" + "Pakistan IndependenceDay Photo Frame");
            // Create the folder if it does not exist
            galleryDir.mkdirs();
        }

        if (galleryDir != null && galleryDir.isDirectory()) {
            imageFiles = galleryDir.listFiles();
            // listFiles returns null on an I/O error. Replacing it with an empty array gives a
            // zero-length imagePaths, so the grid shows no items.
            if (imageFiles == null) {
                imageFiles = new File[0];
            }
            imagePaths = new String[imageFiles.length];
            // populating all image paths
            for (int i = 0; i < imageFiles.length; i++) {
                imagePaths[i] = imageFiles[i].getAbsolutePath();
            }
        }

        // The adapter gets the array exactly as built above, left null when storage is not mounted
        // or the folder is not a directory.
        gridView = (GridView) findViewById(R.id.listview);
        // setting all image paths to adapter
        imageAdapter = new ImagePathAdapter(this, imagePaths);

        // Set the Adapter to GridView
        gridView.setAdapter(imageAdapter);

        // Grid View item click listener
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(getApplicationContext(), ImageFullScreenActivity.class);
                // The whole path array plus the tapped position; tapping the third cell sends
                // position 2, and the full-screen screen decodes imagePaths[2].
                i.putExtra("filepath", imagePaths);
                i.putExtra("position", position);
                startActivity(i);
                // The interstitial is tried after the full-screen activity has been started.
                showInterstitial();
            }
        });
    }
}
