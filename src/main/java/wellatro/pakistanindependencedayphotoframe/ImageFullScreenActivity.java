/*
 * Shows one saved image full screen and lets the user go back, go home, share it or delete it. The
 * image is chosen by the "position" index into the "filepath" string array extra. onCreate decodes
 * that file once into currentBitmap; both image views display it, and the share branch of onClick
 * inserts it into the media store. A banner and an interstitial are requested first, and
 * showInterstitial only shows the interstitial once it has loaded. Delete asks for confirmation in
 * a dialog before it removes the file and closes the screen.
 */
package wellatro.pakistanindependencedayphotoframe;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.File;

public class ImageFullScreenActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * editPhotoView and editPhotoView1 both receive the same bitmap in onCreate.
     */
    ImageView backButton, shareButton, deleteButton, homeButton, editPhotoView, editPhotoView1;
    /**
     * Index into filePaths; both come from the launching intent and are read in onCreate and in
     * the delete confirmation.
     */
    private int position;
    private String[] filePaths;
    private InterstitialAd interstitialAd;

    /**
     * Requests a banner for R.id.adView and switches its visibility by outcome: VISIBLE when an ad
     * loads, GONE (taking no layout space) when loading fails.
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
     * Shows the interstitial only when it has loaded; otherwise it just logs, so callers never
     * wait for an ad.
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
        super.onBackPressed();
        finish();
    }

    /**
     * Decoded once in onCreate from filePaths[position] and reused for display and for every
     * share.
     */
    private Bitmap currentBitmap;

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id != R.id.ivBack) {
            if (id != R.id.ivHome) {
                if (id != R.id.ivShare) {
                    return;
                } else {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    // Each share inserts another copy of the bitmap into the media store, and the
                    // returned string becomes the stream URI. It is null when the insert fails,
                    // for instance when the file could not be decoded.
                    String insertedImage = MediaStore.Images.Media.insertImage(this.getContentResolver(), currentBitmap, "Title", null);
                    if (insertedImage == null) {
                        Toast.makeText(this, "Could not share the image", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Uri imageUri = Uri.parse(insertedImage);

                    // The chooser is shown on each share, so the user picks the receiving app
                    // every time.
                    shareIntent.setType("image/jpeg");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                    startActivity(Intent.createChooser(shareIntent, "share_via"));
                }
            }else{
                Intent i = new Intent(ImageFullScreenActivity.this, MainActivity.class);
                // NEW_TASK together with CLEAR_TASK removes every activity in the task, so
                // MainActivity starts as the only screen and gets the "ToHome" flag.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                i.putExtra("ToHome", true);
                startActivity(i);
                finish();
            }

            // Reached after both the home branch and a completed share.
            showInterstitial();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_image);
        String app_id = getString(R.string.app_id);
        // Initialises the ads library with the app id before the banner and the interstitial are
        // requested.
        MobileAds.initialize(this, app_id);
        setupAdView();
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        // First interstitial request; until it finishes loading, showInterstitial only logs.
        interstitialAd.loadAd(adRequest);
        // The listener requests a fresh ad from onAdClosed(), so a later showInterstitial call can
        // find one ready.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Load the next interstitial.
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

        backButton = (ImageView) findViewById(R.id.ivBack);
        shareButton = (ImageView) findViewById(R.id.ivShare);
        deleteButton = (ImageView) findViewById(R.id.ivDelete);
        homeButton = (ImageView) findViewById(R.id.ivHome);
        editPhotoView = (ImageView) findViewById(R.id.ivEditPhoto);
        editPhotoView1 = (ImageView) findViewById(R.id.ivEditPhoto1);


        Intent i = getIntent();
        // If the extras have no "position", Bundle.getInt returns 0 and the first path is shown.
        // For example, position 2 with three paths shows the third file.
        position = i.getExtras().getInt("position");
        filePaths = i.getStringArrayExtra("filepath");

        // show the selected image in fullview mode
        currentBitmap = BitmapFactory.decodeFile(filePaths[position]);
        editPhotoView.setImageBitmap(currentBitmap);
        editPhotoView1.setImageBitmap(currentBitmap);

        // The delete button gets its own listener below, because onClick has no branch for
        // ivDelete.
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The interstitial is tried before the confirmation dialog is built, so an ad can
                // appear on top of it.
                showInterstitial();
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // One listener serves both dialog buttons, and which tells them apart.
                        // "Yes" deletes the file if it exists and then finishes whether or not the
                        // delete succeeded. "No" does nothing beyond the dialog's own dismissal.
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                // delete the image
                                File f = new File(filePaths[position]);
                                if (f.exists()) {
                                    f.delete();
                                }
                                finish();
                                break;

                            case DialogInterface.BUTTON_NEGATIVE:
                                break;
                        }
                    }
                };

                AlertDialog.Builder builder = new AlertDialog.Builder(ImageFullScreenActivity.this);
                builder.setMessage("Delete this Photo?").setPositiveButton("Yes", dialogClickListener).setNegativeButton("No", dialogClickListener).show();
            }
        });
    }
}
