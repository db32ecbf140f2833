/*
 * Presents a finished image, whose path arrives as the "imageresult" extra, and offers ways to
 * share it, set it as wallpaper, rate the app or leave. onCreate decodes the file twice: into
 * shareBitmap, used for sharing and the first view, and into previewBitmap for the second view. It
 * also keeps the path in the static imagePath. onClick handles every button. The targeted shares
 * insert shareBitmap into the media store, query the activities that accept the intent, launch the
 * first one that matches and record the result in shareStatus. The generic share goes through a
 * chooser. Ads are set up as on the other screens.
 */
package wellatro.pakistanindependencedayphotoframe;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

public class ImageShareActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set to 1 when a targeted share launched a matching app, and to 0 when the Facebook or
     * Instagram lookup found none.
     */
    int shareStatus;
    ImageView saveImageView1, saveImageView, whatsappButton, facebookButton,
            instagramButton, homeButton, wallpaperButton, moreButton;
    ImageView backArrowView;
    /**
     * Public and static: holds the path from the most recent onCreate of this class, visible
     * class-wide.
     */
    public static String imagePath;
    RelativeLayout rateLayout;
    /**
     * Kept as a field but rebuilt from scratch on each ivWhatsapp click.
     */
    Intent whatsappIntent;
    private InterstitialAd interstitialAd;
    /**
     * Two separate decodes of the same file. shareBitmap fills saveImageView and feeds the shares
     * and the wallpaper; previewBitmap fills saveImageView1.
     */
    private Bitmap previewBitmap, shareBitmap;

    /**
     * Same banner setup as the other screens: VISIBLE once an ad loads, GONE when loading fails.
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
     * Shows the interstitial only once it has loaded; otherwise it logs and returns at once.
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
        // Back does not return to the previous screen. CLEAR_TASK with NEW_TASK wipes the task and
        // starts MainActivity with "ToHome", then this activity finishes.
        Intent i = new Intent(ImageShareActivity.this, MainActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        i.putExtra("ToHome", true);
        startActivity(i);
        finish();
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.home:
                // Unlike onBackPressed, this starts MainActivity without clearing flags, so this
                // screen stays in the back stack beneath it.
                intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);
                showInterstitial();
                return;
            case R.id.ivBackarrow:
                finish();
                return;
            case R.id.ivFacebook:

                // The text extras are added under text/plain, then setType below replaces the type
                // with image/jpeg. The activity query therefore matches apps that receive images.
                Intent myShareIntent = new Intent(Intent.ACTION_SEND);
                myShareIntent.setType("text/plain");
                myShareIntent.putExtra(Intent.EXTRA_TITLE, "Church Application");

                myShareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
                myShareIntent.putExtra(Intent.EXTRA_SUBJECT, "A new world begin");
                shareBitmap.compress(Bitmap.CompressFormat.JPEG, 100, new ByteArrayOutputStream());
                // insertImage adds a new copy of shareBitmap to the media store on each click and
                // returns its content URI as a string, which is parsed here.
                Uri imageUri = Uri.parse(MediaStore.Images.Media.insertImage(
                        getContentResolver(), shareBitmap, "Title", null));

                Log.println(Log.ASSERT, "pppp", imageUri + "");

                myShareIntent.setType("image/jpeg");

                myShareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);

                PackageManager pm = getApplicationContext().getPackageManager();
                // Flag 0 lists every activity that can handle an image/jpeg ACTION_SEND, in the
                // order the package manager returns them.
                List<ResolveInfo> resolveInfos = pm.queryIntentActivities(myShareIntent,0);

                for (ResolveInfo resInfo : resolveInfos) {
                    // Case-sensitive substring match on the activity class name; the first match
                    // in the list is launched.
                    if (resInfo.activityInfo.name.contains("facebook")) {
                        ActivityInfo activity = resInfo.activityInfo;
                        ComponentName name = new ComponentName(activity.applicationInfo.packageName,
                                activity.name);
                        // setFlags replaces any earlier flags with the read grant, which lets the
                        // target app open the content URI. setComponent makes the intent explicit.
                        myShareIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                        myShareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        myShareIntent.setComponent(name);
                        startActivity(myShareIntent);
                        shareStatus = 1;
                        return;
                    }
                }
                // Reached only when no listed activity matched.
                shareStatus = 0;
                Toast.makeText(ImageShareActivity.this, "facebook App is not installed", Toast.LENGTH_SHORT).show();
                break;
            case R.id.ivInsta:
                Intent instaIntent = new Intent(Intent.ACTION_SEND);
                instaIntent.setType("image/jpeg");
                shareBitmap.compress(Bitmap.CompressFormat.JPEG, 100, new ByteArrayOutputStream());
                Uri imageUri1 = Uri.parse(MediaStore.Images.Media.insertImage(
                        this.getContentResolver(), shareBitmap, "Title", null));
                instaIntent.putExtra(Intent.EXTRA_STREAM, imageUri1);
                // setPackage limits resolution to that package, and MATCH_DEFAULT_ONLY keeps only
                // activities that declare the DEFAULT category.
                instaIntent.setPackage("com.instagram.android");

                PackageManager pm1 = getPackageManager();
                List<ResolveInfo> resolveInfoList = pm1.queryIntentActivities(instaIntent,PackageManager.MATCH_DEFAULT_ONLY);

                for (ResolveInfo resInfo: resolveInfoList) {
                    // setClassName pins the exact matching activity before launch.
                    if (resInfo.activityInfo.packageName.startsWith("com.instagram.android")) {
                        instaIntent.setClassName(resInfo.activityInfo.packageName, resInfo.activityInfo.name );
                        shareStatus = 1;
                        startActivity(instaIntent);
                        return;
                    }
                }
                shareStatus = 0;
                Toast.makeText(this, "Instagram App is not installed", Toast.LENGTH_SHORT).show();
                break;
            case R.id.ivMore:
                // Generic share: no app lookup; the system chooser lists every receiver, and the
                // interstitial is tried afterwards.
                Intent sharIntent = new Intent(Intent.ACTION_SEND);
                Uri imageUri2 = Uri.parse(MediaStore.Images.Media.insertImage(
                        this.getContentResolver(), shareBitmap, "Title", null));
                sharIntent.setType("image/jpeg");
                sharIntent.putExtra(Intent.EXTRA_STREAM, imageUri2);
                Intent shareIntent = Intent.createChooser(sharIntent, "share_via");
                startActivity(shareIntent);
                showInterstitial();
                break;
            case R.id.ivWallpaper:
                // Takes the bitmap back from saveImageView's drawable, which is shareBitmap as set
                // in onCreate. The cast relies on setImageBitmap having produced a BitmapDrawable.
                Bitmap bitmap = ((BitmapDrawable) saveImageView.getDrawable())
                        .getBitmap();
                WallpaperManager myWallpaperManager = WallpaperManager
                        .getInstance(getApplicationContext());
                try {
                    // clear resets to the system default wallpaper before setBitmap applies the
                    // image.
                    myWallpaperManager.clear();
                    myWallpaperManager.setBitmap(bitmap);
                } catch (IOException e) {
                }
                break;
            case R.id.ivWhatsapp:
                // Builds the same intent as the Facebook branch but matches "whatsapp" in the
                // activity name. The inner break leaves only the loop; when nothing matches,
                // nothing is launched and shareStatus keeps its previous value.
                whatsappIntent = new Intent(Intent.ACTION_SEND);
                whatsappIntent.setType("text/plain");
                whatsappIntent.putExtra(Intent.EXTRA_TITLE, "Church Application");

                whatsappIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
                whatsappIntent.putExtra(Intent.EXTRA_SUBJECT, "A new world begin");
                shareBitmap.compress(Bitmap.CompressFormat.JPEG, 100, new ByteArrayOutputStream());

                Uri imageUri3 = Uri.parse(MediaStore.Images.Media.insertImage(
                        this.getContentResolver(), shareBitmap, "Title", null));

                whatsappIntent.setType("image/jpeg");

                whatsappIntent.putExtra(Intent.EXTRA_STREAM, imageUri3);

                PackageManager packageManager = getApplicationContext().getPackageManager();
                List<ResolveInfo> activities = packageManager.queryIntentActivities(whatsappIntent,0);

                for (ResolveInfo resInfo : activities) {
                    if (resInfo.activityInfo.name.contains("whatsapp")) {
                        ActivityInfo activity = resInfo.activityInfo;
                        ComponentName name = new ComponentName(activity.applicationInfo.packageName,
                                activity.name);
                        whatsappIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                        whatsappIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        whatsappIntent.setComponent(name);
                        startActivity(whatsappIntent);
                        shareStatus = 1;
                        break;
                    }
                }

                break;
            case R.id.rate:
                // Tries the store app's market URI first. If no activity handles it,
                // ActivityNotFoundException triggers the web URL instead.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_image);
        String app_id = getString(R.string.app_id);
        // Ads are initialised before setupAdView and the interstitial request.
        MobileAds.initialize(this, app_id);
        setupAdView();
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        // First interstitial request; the listener below requests the next one after each close.
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Load the next interstitial.
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

        saveImageView = (ImageView) findViewById(R.id.ivSaveImage);
        saveImageView1 = (ImageView) findViewById(R.id.ivSaveImage1);
        backArrowView = (ImageView) findViewById(R.id.ivBackarrow);
        rateLayout = (RelativeLayout) findViewById(R.id.rate);

        imagePath = getIntent().getStringExtra("imageresult");
        // decodeFile returns null if the path is missing or cannot be decoded.
        shareBitmap = BitmapFactory.decodeFile(imagePath);
        previewBitmap = BitmapFactory.decodeFile(imagePath);
        saveImageView.setImageBitmap(shareBitmap);
        saveImageView1.setImageBitmap(previewBitmap);

        whatsappButton = (ImageView) findViewById(R.id.ivWhatsapp);
        facebookButton = (ImageView) findViewById(R.id.ivFacebook);
        instagramButton = (ImageView) findViewById(R.id.ivInsta);
        homeButton = (ImageView) findViewById(R.id.home);
        wallpaperButton = (ImageView) findViewById(R.id.ivWallpaper);
        moreButton = (ImageView) findViewById(R.id.ivMore);

        // All eight clickable views, including the rate layout, share the single onClick above.
        whatsappButton.setOnClickListener(this);
        facebookButton.setOnClickListener(this);
        instagramButton.setOnClickListener(this);
        backArrowView.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        wallpaperButton.setOnClickListener(this);
        rateLayout.setOnClickListener(this);
    }

}
