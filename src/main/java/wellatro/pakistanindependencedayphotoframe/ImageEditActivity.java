/*
 * Runs the photo editing screen. The user loads a picture from the gallery or camera into
 * photoView, works on it with brightness, a horizontal flip, colour effects, overlay and frame
 * pickers, stickers and text, and saves the composed canvas as a JPEG. onCreate binds the views,
 * shows the frame whose drawable id arrives in the "FrmID" extra, fills the two horizontal lists
 * and sends most button taps to onClick. Sticker and text screens are started for a result, and
 * onActivityResult adds a new StickerView or TextOverlayView to canvasLayout and to the lists that
 * hideControls and the save handler walk. One panelClosed flag is shared by the panel tools, and
 * saving writes the canvas drawing cache to external storage, opens the share screen and finishes.
 */
package wellatro.pakistanindependencedayphotoframe;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import wellatro.pakistanindependencedayphotoframe.data.ItemAdapter;
import wellatro.pakistanindependencedayphotoframe.data.Sticker1Ids;
import wellatro.pakistanindependencedayphotoframe.data.Sticker2Ids;
import wellatro.pakistanindependencedayphotoframe.data.Sticker3Ids;
import wellatro.pakistanindependencedayphotoframe.data.Sticker4Ids;
import wellatro.pakistanindependencedayphotoframe.data.Sticker5Ids;
import wellatro.pakistanindependencedayphotoframe.data.Sticker6Ids;
import wellatro.pakistanindependencedayphotoframe.data.Sticker7Ids;
import wellatro.pakistanindependencedayphotoframe.data.Sticker8Ids;
import wellatro.pakistanindependencedayphotoframe.data.Sticker9Ids;
import wellatro.pakistanindependencedayphotoframe.touch.ImageTouchListener;
import wellatro.pakistanindependencedayphotoframe.views.StickerView;
import wellatro.pakistanindependencedayphotoframe.views.TextOverlayView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Acts as its own View.OnClickListener, so a single switch on view ids in onClick serves the tool,
 * sticker-category and effect buttons registered in onCreate. The save button, the seek bar, the
 * canvas touch and the list item clicks use their own anonymous listeners instead.
 */
public class ImageEditActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView cameraButton;
    ImageView stickerToolButton;
    ImageView textButton;
    ImageView brightnessButton;
    ImageView flipButton;
    ImageView stickerButton1;
    ImageView stickerButton2;
    ImageView stickerButton3;
    ImageView stickerButton4;
    ImageView stickerButton5;
    ImageView stickerButton6;
    ImageView stickerButton7;
    ImageView stickerButton8;
    ImageView stickerButton9;
    ImageView effectButton;
    ImageView overlayButton;
    ImageView effectItemView;
    ImageView editingImage;
    /**
     * Receives the full-size overlay image picked from overlayList; setting resource 0 clears it.
     */
    ImageView effectPreview;
    RelativeLayout rootLayout;
    /**
     * Container that sticker and text views are added to at run time; its drawing cache is what
     * the save button turns into the JPEG.
     */
    RelativeLayout canvasLayout;
    LinearLayout stickerLayout;
    /**
     * Two horizontal pickers, one for overlays and one for frames; they are looked up late in
     * onCreate, just before setupOverlayList and setupFrameList, which need them.
     */
    HorizontalListView overlayList,frameList;
    /**
     * Overlay choices in list order; the click handler indexes this list by adapter position.
     */
    private ArrayList<EffectItem> overlayItems;
    /**
     * Frame choices in list order; the click handler indexes this list by adapter position.
     */
    private ArrayList<EffectItem> frameItems;
    /**
     * Shared by both list setups, so after onCreate it refers to the frame adapter, the last one
     * created.
     */
    private ItemAdapter adapter;
    LinearLayout iconLayout;
    private LinearLayout effectListLayout;
    private ImageView originalEffectButton;
    private ImageView effect1Button;
    private ImageView effect2Button;
    private ImageView effect3Button;
    private ImageView effect4Button;
    private ImageView effect5Button;
    private ImageView effect6Button;
    private ImageView effect7Button;
    private ImageView effect8Button;
    private ImageView effect9Button;
    private ImageView effect10Button;
    private ImageView effect11Button;
    private ImageView effect12Button;
    private ImageView effect13Button;
    private ImageView effect14Button;
    private ImageView effect15Button;
    private ImageView effect16Button;
    private ImageView effect17Button;
    private ImageView effect18Button;
    private ImageView effect19Button;
    private ImageView effect20Button;
    private ImageView effect21Button;
    private ImageView effect22Button;


    /**
     * The picture being edited; a null drawable is how each tool and the save button decide that
     * no image has been chosen yet.
     */
    ImageView photoView;
    ArrayList<Integer> stickerIds = new ArrayList<>();

    /**
     * Shared by the sticker, brightness, effect, overlay and frame tools: true means no panel is
     * open, so the next tap opens one; false means the next tap on any of those tools closes all
     * five panels.
     */
    private boolean panelClosed = true;

    private Bundle extras;
    /**
     * Request code for the camera; onActivityResult matches it against the same constant.
     */
    private static final int CAPTURE_IMAGE = 101;

    ImageView saveButton;
    /**
     * Every sticker added through onActivityResult, kept so their edit controls can be hidden
     * before saving or when another tool is used.
     */
    private ArrayList<View> stickerViews = new ArrayList<View>();
    /**
     * Every text overlay added through onActivityResult, walked the same way as stickerViews.
     */
    private ArrayList<View> textViews = new ArrayList<View>();
    ImageView galleryButton;
    private Uri selectedImageUri;
    SeekBar brightnessBar;
    private File tempFile = null;
    /**
     * Target file of the last save; its name is chosen so that it never matches an existing file
     * in the save folder.
     */
    File savedFile = null;
    private String savedFileName;
    ImageView frameButton;
    /**
     * Drawable resource id of the frame chosen before this screen, read from the "FrmID" extra and
     * drawn in frameImage.
     */
    private int frameId;
    /**
     * Frame layer; onCreate shows the starting frame and the frame list replaces or clears it.
     */
    ImageView frameImage;
    /**
     * Full-screen ad loaded in onCreate, reloaded after each close, and shown only after a save.
     */
    private InterstitialAd interstitialAd;

    /**
     * Returns a mirrored copy of the same size, or null for any type other than 22 or 23. Type 22
     * scales x by -1 (left-right mirror) and type 23 scales y by -1 (top-bottom mirror). For a
     * 100-pixel-wide bitmap with type 22, the pixel at x=0 lands at x=99. The final true asks for
     * filtering while the matrix is applied; this screen only ever passes 22.
     */
    public static Bitmap flipBitmap(Bitmap bmp, int type) {
        Matrix matrix = new Matrix();

        if (type == 23) {
            matrix.preScale(1.0f, -1.0f);
        } else if (type == 22) {
            matrix.preScale(-1.0f, 1.0f);
        } else {
            return null;
        }

        return Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
    }

    /**
     * Both buttons share one listener, which tells them apart by the which argument it receives
     * (positive or negative).
     */
    private void showMessageDialog(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(ImageEditActivity.this).setMessage(message).setPositiveButton("OK", okListener).setNegativeButton("Cancel", okListener).create().show();
    }

    /**
     * Maps a seek bar position to a colour filter where 100 leaves the image unchanged. At or
     * above 100, white is laid over the pixels with alpha (progress - 100) * 255 / 100, so 150
     * gives 12750 / 100 = 127 after integer division. Below 100, black with alpha (100 - progress)
     * * 255 / 100 is drawn in SRC_ATOP mode, which keeps each pixel's own alpha; 40 gives 153. At
     * exactly 100 the alpha is 0, so nothing changes.
     */
    public static PorterDuffColorFilter brightnessFilter(int progress) {
        PorterDuffColorFilter filter = null;
        if (progress >= 100) {
            int value = (progress - 100) * 255 / 100;
            filter = new PorterDuffColorFilter(Color.argb(value, 255, 255, 255), PorterDuff.Mode.SRC_OVER);
        } else {
            int value = (100 - progress) * 255 / 100;
            filter = new PorterDuffColorFilter(Color.argb(value, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
        }
        return filter;
    }
    /**
     * Returns true when the camera may be used right away: below Android M, where permissions are
     * granted at install, or when already granted. Otherwise it starts a runtime request with code
     * 0 and returns false. onRequestPermissionsResult has no case for code 0, so once the
     * permission is granted the camera opens on the user's next tap.
     */
    private boolean checkCameraPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return true;

        if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
            return true;

        if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA))
            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_ASK_PERMISSIONS);
        else
            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_ASK_PERMISSIONS);

        return false;
    }

    /**
     * Starts the camera without an output file, so the result comes back as a small bitmap in the
     * "data" extra, which the CAPTURE_IMAGE branch of onActivityResult reads.
     */
    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, CAPTURE_IMAGE);
    }

    /**
     * Collects the storage write and camera permissions not yet granted and asks for all of them
     * in one request with code 18. It returns true only when nothing was missing; the answer
     * arrives in the REQUEST_ID_MULTIPLE_PERMISSIONS case of onRequestPermissionsResult.
     */
    private boolean checkAndRequestPermissions() {
        int cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int storagePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<String> listPermissionsNeeded = new ArrayList<>();


        if (storagePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }
    /**
     * Code for the combined camera and storage request; onRequestPermissionsResult handles it in
     * its second case.
     */
    private static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 18;
    /**
     * Gallery request code, shared by pickImage and the first check in onActivityResult.
     */
    private static final int PICK_IMAGE = 1;
    /**
     * Code used by checkCameraPermission for its camera request.
     */
    private static final int REQUEST_CODE_ASK_PERMISSIONS = 0;

    /**
     * Opens a chooser over apps that can pick any image type; the picked item's Uri comes back
     * through getData in onActivityResult under PICK_IMAGE.
     */
    private void pickImage() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE);
    }
    /**
     * Each EffectItem pairs a thumbnail drawable for the list with the full image shown when it is
     * picked. The order of the add calls is the list order, and the click handler looks items up
     * by that position. Index 0 is the "none" entry, whose click clears the preview instead of
     * showing its image.
     */
    private void initEffectItems() {
        overlayItems = new ArrayList<EffectItem>();
        overlayItems.add(new EffectItem(R.drawable.ic_panel_none,
                R.drawable.noeffect));
        overlayItems.add(new EffectItem(R.drawable.e2_thumb, R.drawable.e2));
        overlayItems.add(new EffectItem(R.drawable.e3_thumb, R.drawable.e3));
        overlayItems.add(new EffectItem(R.drawable.e11_thumb, R.drawable.e11));
        overlayItems.add(new EffectItem(R.drawable.e12_thumb, R.drawable.e12));
        overlayItems.add(new EffectItem(R.drawable.e6_thumb, R.drawable.e6));
        overlayItems.add(new EffectItem(R.drawable.e7_thumb, R.drawable.e7));
        overlayItems.add(new EffectItem(R.drawable.e8_thumb, R.drawable.e8));
        overlayItems.add(new EffectItem(R.drawable.e9_thumb, R.drawable.e9));
        overlayItems.add(new EffectItem(R.drawable.e10_thumb, R.drawable.e10));
        overlayItems.add(new EffectItem(R.drawable.e13_thumb, R.drawable.e13));
        overlayItems.add(new EffectItem(R.drawable.e14_thumb, R.drawable.e14));
        overlayItems.add(new EffectItem(R.drawable.e15_thumb, R.drawable.e15));

        overlayItems.add(new EffectItem(R.drawable.e1_thumb, R.drawable.e1));
        overlayItems.add(new EffectItem(R.drawable.e4_thumb, R.drawable.e4));
        overlayItems.add(new EffectItem(R.drawable.e5_thumb, R.drawable.e5));
        overlayItems.add(new EffectItem(R.drawable.t1, R.drawable.o1));
        overlayItems.add(new EffectItem(R.drawable.t2, R.drawable.o2));
        overlayItems.add(new EffectItem(R.drawable.t3, R.drawable.o3));
        overlayItems.add(new EffectItem(R.drawable.t4, R.drawable.o4));
        overlayItems.add(new EffectItem(R.drawable.t5, R.drawable.o5));
        overlayItems.add(new EffectItem(R.drawable.t6, R.drawable.o6));
        overlayItems.add(new EffectItem(R.drawable.t7, R.drawable.o7));
        overlayItems.add(new EffectItem(R.drawable.t8, R.drawable.o8));
        overlayItems.add(new EffectItem(R.drawable.t9, R.drawable.o9));
        overlayItems.add(new EffectItem(R.drawable.t10, R.drawable.o10));
        overlayItems.add(new EffectItem(R.drawable.t11, R.drawable.o11));
        overlayItems.add(new EffectItem(R.drawable.t12, R.drawable.o12));
        overlayItems.add(new EffectItem(R.drawable.t13, R.drawable.o13));

    }
    /**
     * Builds the frame choices in the same thumbnail-and-image form as the overlays. Index 0 names
     * frame01, but the click handler clears frameImage for position 0 instead of showing it. Frame
     * 17 is placed after frame 36, so positions follow file numbers only up to 16: position 17
     * shows frame18, frame36 is at 35, frame17 is at 36, and frame37 to frame48 sit at 37 to 48.
     */
    private void initFrameItems() {
        frameItems = new ArrayList<EffectItem>();
        frameItems.add(new EffectItem(R.drawable.ic_panel_none,
                R.drawable.frame01));
        frameItems.add(new EffectItem(R.drawable.thum01, R.drawable.frame01));
        frameItems.add(new EffectItem(R.drawable.thum02, R.drawable.frame02));
        frameItems.add(new EffectItem(R.drawable.thum03, R.drawable.frame03));
        frameItems.add(new EffectItem(R.drawable.thum04, R.drawable.frame04));
        frameItems.add(new EffectItem(R.drawable.thum05, R.drawable.frame05));
        frameItems.add(new EffectItem(R.drawable.thum06, R.drawable.frame06));
        frameItems.add(new EffectItem(R.drawable.thum07, R.drawable.frame07));
        frameItems.add(new EffectItem(R.drawable.thum08, R.drawable.frame08));
        frameItems.add(new EffectItem(R.drawable.thum09, R.drawable.frame09));
        frameItems.add(new EffectItem(R.drawable.thum10, R.drawable.frame10));
        frameItems.add(new EffectItem(R.drawable.thum11, R.drawable.frame11));
        frameItems.add(new EffectItem(R.drawable.thum12, R.drawable.frame12));
        frameItems.add(new EffectItem(R.drawable.thum13, R.drawable.frame13));
        frameItems.add(new EffectItem(R.drawable.thum14, R.drawable.frame14));
        frameItems.add(new EffectItem(R.drawable.thum15, R.drawable.frame15));
        frameItems.add(new EffectItem(R.drawable.thum16, R.drawable.frame16));
        frameItems.add(new EffectItem(R.drawable.thum18, R.drawable.frame18));
        frameItems.add(new EffectItem(R.drawable.thum19, R.drawable.frame19));
        frameItems.add(new EffectItem(R.drawable.thum20, R.drawable.frame20));
        frameItems.add(new EffectItem(R.drawable.thum21, R.drawable.frame21));
        frameItems.add(new EffectItem(R.drawable.thum22, R.drawable.frame22));
        frameItems.add(new EffectItem(R.drawable.thum23, R.drawable.frame23));
        frameItems.add(new EffectItem(R.drawable.thum24, R.drawable.frame24));
        frameItems.add(new EffectItem(R.drawable.thum25, R.drawable.frame25));
        frameItems.add(new EffectItem(R.drawable.thum26, R.drawable.frame26));
        frameItems.add(new EffectItem(R.drawable.thum27, R.drawable.frame27));
        frameItems.add(new EffectItem(R.drawable.thum28, R.drawable.frame28));
        frameItems.add(new EffectItem(R.drawable.thum29, R.drawable.frame29));
        frameItems.add(new EffectItem(R.drawable.thum30, R.drawable.frame30));
        frameItems.add(new EffectItem(R.drawable.thum31, R.drawable.frame31));
        frameItems.add(new EffectItem(R.drawable.thum32, R.drawable.frame32));
        frameItems.add(new EffectItem(R.drawable.thum33, R.drawable.frame33));
        frameItems.add(new EffectItem(R.drawable.thum34, R.drawable.frame34));
        frameItems.add(new EffectItem(R.drawable.thum35, R.drawable.frame35));
        frameItems.add(new EffectItem(R.drawable.thum36, R.drawable.frame36));
        frameItems.add(new EffectItem(R.drawable.thum17, R.drawable.frame17));
        frameItems.add(new EffectItem(R.drawable.thum37, R.drawable.frame37));
        frameItems.add(new EffectItem(R.drawable.thum38, R.drawable.frame38));
        frameItems.add(new EffectItem(R.drawable.thum39, R.drawable.frame39));
        frameItems.add(new EffectItem(R.drawable.thum40, R.drawable.frame40));
        frameItems.add(new EffectItem(R.drawable.thum41, R.drawable.frame41));
        frameItems.add(new EffectItem(R.drawable.thum42, R.drawable.frame42));
        frameItems.add(new EffectItem(R.drawable.thum43, R.drawable.frame43));
        frameItems.add(new EffectItem(R.drawable.thum44, R.drawable.frame44));
        frameItems.add(new EffectItem(R.drawable.thum45, R.drawable.frame45));
        frameItems.add(new EffectItem(R.drawable.thum46, R.drawable.frame46));
        frameItems.add(new EffectItem(R.drawable.thum47, R.drawable.frame47));
        frameItems.add(new EffectItem(R.drawable.thum48, R.drawable.frame48));



    }
    // hide the controls of the sticker and text views
    private void hideControls() {
        // Null entries are skipped. The casts rely on stickerViews holding only StickerView
        // objects and textViews only TextOverlayView objects, which is what onActivityResult adds.
        for (int i = 0; i < stickerViews.size(); i++) {
            if (stickerViews.get(i) != null) {
                StickerView current = (StickerView) stickerViews.get(i);
                current.setControlItemsHidden(true);
            }
        }
        for (int i = 0; i < textViews.size(); i++) {
            if (textViews.get(i) != null) {
                TextOverlayView current = (TextOverlayView) textViews.get(i);

                current.setControlItemsHidden(true);
            }
        }
    }
    /**
     * Must run after overlayList has been found in onCreate. The items are built first because
     * both the adapter and the click handler read overlayItems.
     */
    private void setupOverlayList() {
        initEffectItems();
        adapter = new ItemAdapter(this, overlayItems);
        overlayList.setAdapter(adapter);

        overlayList
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // Position 0 is the "none" entry, so resource 0 clears the preview; any
                        // other position shows that entry's full image in effectPreview.
                        if (position == 0) {
                            effectPreview.setImageResource(0);
                        } else {
                            effectPreview.setImageResource(0);
                            effectPreview
                                    .setImageResource(overlayItems.get(
                                            position).getImageId());
                        }
                    }
                });
    }
    /**
     * Same pattern as setupOverlayList for frameList and frameImage. It also replaces the shared
     * adapter field.
     */
    private void setupFrameList() {
        initFrameItems();
        adapter = new ItemAdapter(this, frameItems);
        frameList.setAdapter(adapter);

        frameList
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // Position 0 removes the frame entirely; any other position swaps in that
                        // entry's full frame image.
                        if (position == 0) {
                            frameImage.setImageResource(0);
                        } else {
                            frameImage.setImageResource(0);
                            frameImage
                                    .setImageResource(frameItems.get(
                                            position).getImageId());
                        }
                    }
                });
    }
    /**
     * Shows the ad only when loading has finished; otherwise it just logs, and the save flow that
     * calls it carries on.
     */
    private void showInterstitial() {
          if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet.");
        }
    }
    /**
     * Routes results by request code: 1 for the gallery, 101 for the camera, 24 for the text
     * screen, and 7 to 15 for sticker screens 1 to 9. The first two checks are independent ifs,
     * and the rest form one else-if chain.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Needs both the intent and its Uri. The picked image is decoded at full size; on an
        // IOException the trace is printed and photoView keeps its old picture.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK
                && data != null && data.getData() != null) {
            selectedImageUri = data.getData();
            Bitmap bitmap = null;
            try {
                bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(),selectedImageUri);
                photoView.setImageBitmap(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Reads the thumbnail bitmap that the camera returns in the "data" extra when no output
        // file was given.
        if (requestCode == CAPTURE_IMAGE && resultCode == RESULT_OK) {
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            photoView.setImageBitmap(bitmap);

        }

        // The text screen returns the text under "pass", an asset font path under "fonts" and a
        // colour under "color". Each result adds a new overlay, and earlier ones stay on the
        // canvas.
        if (requestCode == 24 && resultCode == RESULT_OK && data != null) {
            TextOverlayView textOverlayView = new TextOverlayView(this);
            Bundle bundle = data.getExtras();
            String text = bundle.getString("pass");
            String fontpath = bundle.getString("fonts");
            int color = bundle.getInt("color");
            textOverlayView.setText(text);
            textOverlayView.setColor(color);
            textOverlayView.setTypeFace(Typeface.createFromAsset(getAssets(), fontpath));
            textViews.add(textOverlayView);
            canvasLayout.addView(textOverlayView);

        } else if (requestCode == 7 && resultCode == RESULT_OK && data != null) {
            StickerView stickerView = new StickerView(this);
            int position = data.getExtras().getInt("abc");
            stickerView.setImageResource(Sticker1Ids.ids[position]);
            stickerViews.add(stickerView);
            canvasLayout.addView(stickerView);
        }
        else if (requestCode == 8 && resultCode == RESULT_OK && data != null) {
            StickerView stickerView = new StickerView(this);
            int position = data.getExtras().getInt("abc");
            stickerView.setImageResource(Sticker2Ids.ids[position]);
            stickerViews.add(stickerView);
            canvasLayout.addView(stickerView);
        }
        else if (requestCode == 9 && resultCode == RESULT_OK && data != null) {
            StickerView stickerView = new StickerView(this);
            int position = data.getExtras().getInt("abc");
            stickerView.setImageResource(Sticker3Ids.ids[position]);
            stickerViews.add(stickerView);
            canvasLayout.addView(stickerView);
        }
        else if (requestCode == 10 && resultCode == RESULT_OK && data != null) {
            StickerView stickerView = new StickerView(this);
            int position = data.getExtras().getInt("abc");
            stickerView.setImageResource(Sticker4Ids.ids[position]);
            stickerViews.add(stickerView);
            canvasLayout.addView(stickerView);
        }
        else if (requestCode == 11 && resultCode == RESULT_OK && data != null) {
            StickerView stickerView = new StickerView(this);
            int position = data.getExtras().getInt("abc");
            stickerView.setImageResource(Sticker5Ids.ids[position]);
            stickerViews.add(stickerView);
            canvasLayout.addView(stickerView);
        }
        else if (requestCode == 12 && resultCode == RESULT_OK && data != null) {
            StickerView stickerView = new StickerView(this);
            int position = data.getExtras().getInt("abc");
            stickerView.setImageResource(Sticker6Ids.ids[position]);
            stickerViews.add(stickerView);
            canvasLayout.addView(stickerView);
        }
        else if (requestCode == 13 && resultCode == RESULT_OK && data != null) {
            StickerView stickerView = new StickerView(this);
            int position = data.getExtras().getInt("abc");
            stickerView.setImageResource(Sticker7Ids.ids[position]);
            stickerViews.add(stickerView);
            canvasLayout.addView(stickerView);
        }
        else if (requestCode == 14 && resultCode == RESULT_OK && data != null) {
            StickerView stickerView = new StickerView(this);
            int position = data.getExtras().getInt("abc");
            stickerView.setImageResource(Sticker8Ids.ids[position]);
            stickerViews.add(stickerView);
            canvasLayout.addView(stickerView);
        }
        else if (requestCode == 15 && resultCode == RESULT_OK && data != null) {
            StickerView stickerView = new StickerView(this);
            int position = data.getExtras().getInt("abc");
            stickerView.setImageResource(Sticker9Ids.ids[position]);
            stickerViews.add(stickerView);
            canvasLayout.addView(stickerView);
        }

    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    @Override
    public void onClick(View v) {

        // Panel tools check for a loaded image first. When an image is present, they either open
        // their own panel and hide the others or close all of them, depending on panelClosed.
        switch (v.getId()) {
            // Below Android M the picker opens directly. From M on, a missing read-storage grant
            // starts a request with code 5, and the picker opens from onRequestPermissionsResult
            // once it is granted.
            case R.id.ivGallery:
                hideControls();
                if(Build.VERSION.SDK_INT<Build.VERSION_CODES.M) {
                    pickImage();
                }
                else if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M&& checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED){
                    if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},5);
                    }
                }
                 else {
                    pickImage();
                }

                break;
            case R.id.ivCamera:

                // The camera case does not call hideControls. A false from checkCameraPermission
                // ends onClick, which has the same effect as break here.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    openCamera();
                }
                else {
                    if (!checkCameraPermission())
                    return;
                    openCamera();
                }

                break;

            // Needs no loaded image. It closes every panel but leaves panelClosed as it was, and
            // the result comes back as request code 24.
            case R.id.ivText:
                hideControls();
                Intent textIntent = new Intent(getApplicationContext(), Text_screenActivity.class);
                startActivityForResult(textIntent, 24);
                brightnessBar.setVisibility(View.GONE);
                stickerLayout.setVisibility(View.GONE);
                effectListLayout.setVisibility(View.GONE);
                frameList.setVisibility(View.GONE);
                overlayList.setVisibility(View.GONE);

                break;

            case R.id.ivSticker:
                hideControls();
                if(photoView.getDrawable()==null)
                {
                    Toast.makeText(this,"Please Select Image", Toast.LENGTH_SHORT).show();
                }
                else if (panelClosed == true) {
                    stickerLayout.setVisibility(View.VISIBLE);
                    brightnessBar.setVisibility(View.GONE);
                    frameList.setVisibility(View.GONE);
                    effectListLayout.setVisibility(View.GONE);
                    overlayList.setVisibility(View.GONE);
                    panelClosed = false;
                } else {
                    stickerLayout.setVisibility(View.GONE);
                    effectListLayout.setVisibility(View.GONE);
                    brightnessBar.setVisibility(View.GONE);
                    frameList.setVisibility(View.GONE);
                    overlayList.setVisibility(View.GONE);
                    panelClosed = true;
                }

                break;

            case R.id.ivBrightness:
                hideControls();
                if(photoView.getDrawable()==null)
                {
                    Toast.makeText(this,"Please Select Image", Toast.LENGTH_SHORT).show();
                }
                else if (panelClosed == true) {
                    brightnessBar.setVisibility(View.VISIBLE);
                    effectListLayout.setVisibility(View.GONE);
                    frameList.setVisibility(View.GONE);
                    overlayList.setVisibility(View.GONE);
                    panelClosed = false;
                } else {
                    brightnessBar.setVisibility(View.GONE);
                    stickerLayout.setVisibility(View.GONE);
                    effectListLayout.setVisibility(View.GONE);
                    frameList.setVisibility(View.GONE);
                    overlayList.setVisibility(View.GONE);
                    panelClosed = true;
                }

                break;
            case R.id.ivFlip:

                hideControls();

                if(photoView.getDrawable()==null)
                {
                    Toast.makeText(this,"Please Select Image", Toast.LENGTH_SHORT).show();
                    break;
                }
                // The cast holds for pictures set through setImageBitmap by the gallery and camera
                // branches. The mirrored copy replaces the drawable, so each tap flips the picture
                // back and forth.
                BitmapDrawable btDraw = (BitmapDrawable) photoView.getDrawable();
                Bitmap bitmapmain = btDraw.getBitmap();
                Bitmap flip = flipBitmap(bitmapmain, 22);
                photoView.setImageBitmap(flip);
                // Like the text tool, flipping closes the panels without touching panelClosed.
                brightnessBar.setVisibility(View.GONE);
                effectListLayout.setVisibility(View.GONE);
                frameList.setVisibility(View.GONE);
                overlayList.setVisibility(View.GONE);
                stickerLayout.setVisibility(View.GONE);
                break;
            // Request codes 7 to 15 line up with sticker categories 1 to 9 and must match the
            // onActivityResult branches that read Sticker1Ids to Sticker9Ids.
            case R.id.sticker1:
                startActivityForResult(new Intent(getApplicationContext(), Sticker1Activity.class), 7);
                break;
            case R.id.sticker2:
                startActivityForResult(new Intent(getApplicationContext(), Sticker2Activity.class), 8);
                break;
            case R.id.sticker3:
                startActivityForResult(new Intent(getApplicationContext(), Sticker3Activity.class), 9);
                break;
            case R.id.sticker4:
                startActivityForResult(new Intent(getApplicationContext(), Sticker4Activity.class), 10);
                break;
            case R.id.sticker5:
                startActivityForResult(new Intent(getApplicationContext(), Sticker5Activity.class), 11);
                break;
            case R.id.sticker6:
                startActivityForResult(new Intent(getApplicationContext(), Sticker6Activity.class), 12);
                break;
            case R.id.sticker7:
                startActivityForResult(new Intent(getApplicationContext(), Sticker7Activity.class), 13);
                break;
            case R.id.sticker8:
                startActivityForResult(new Intent(getApplicationContext(), Sticker8Activity.class), 14);
                break;
            case R.id.sticker9:
                startActivityForResult(new Intent(getApplicationContext(), Sticker9Activity.class), 15);
                break;

            case R.id.ivEffect:
                hideControls();
              if(photoView.getDrawable()==null)
                {
                    Toast.makeText(this,"Please Select Image", Toast.LENGTH_SHORT).show();
                }
                else if (panelClosed == true) {
                    effectListLayout.setVisibility(View.VISIBLE);
                    brightnessBar.setVisibility(View.GONE);
                    stickerLayout.setVisibility(View.GONE);
                    overlayList.setVisibility(View.GONE);
                    frameList.setVisibility(View.GONE);
                    panelClosed = false;
                } else {
                    effectListLayout.setVisibility(View.GONE);
                    stickerLayout.setVisibility(View.GONE);
                    brightnessBar.setVisibility(View.GONE);
                    overlayList.setVisibility(View.GONE);
                    frameList.setVisibility(View.GONE);
                    panelClosed = true;
                }
                break;

            case R.id.ivOverLay:
                hideControls();
                if(photoView.getDrawable()==null)
                {
                    Toast.makeText(this,"Please Select Image", Toast.LENGTH_SHORT).show();
                }
                else if (panelClosed == true) {
                    overlayList.setVisibility(View.VISIBLE);
                    brightnessBar.setVisibility(View.GONE);
                    stickerLayout.setVisibility(View.GONE);
                    effectListLayout.setVisibility(View.GONE);
                    frameList.setVisibility(View.GONE);
                    panelClosed = false;
                } else {
                    overlayList.setVisibility(View.GONE);
                    stickerLayout.setVisibility(View.GONE);
                    brightnessBar.setVisibility(View.GONE);
                    effectListLayout.setVisibility(View.GONE);
                    frameList.setVisibility(View.GONE);
                    panelClosed = true;
                }


                break;
            case R.id.ivFrame:
                hideControls();
                if(photoView.getDrawable()==null)
                {
                    Toast.makeText(this,"Please Select Image", Toast.LENGTH_SHORT).show();
                }
                else if(panelClosed==true)
                {
                    frameList.setVisibility(View.VISIBLE);
                    brightnessBar.setVisibility(View.GONE);
                    overlayList.setVisibility(View.GONE);
                    effectListLayout.setVisibility(View.GONE);
                    stickerLayout.setVisibility(View.GONE);
                    panelClosed = false;
                }
                else
                {
                    frameList.setVisibility(View.GONE);
                    overlayList.setVisibility(View.GONE);
                    brightnessBar.setVisibility(View.GONE);
                    effectListLayout.setVisibility(View.GONE);
                    stickerLayout.setVisibility(View.GONE);
                    panelClosed=true;
                }
                break;

            // Each effect button passes photoView to the EffectFilters method with the same number
            // that onCreate ran on that button's own image.
            case R.id.ef1:
                EffectFilters.applyEffect1(photoView);
                break;

            case R.id.ef_original:
                EffectFilters.applyOriginal(photoView);
                break;

            case R.id.ef2:
                EffectFilters.applyEffect2(photoView);
                break;


            case R.id.ef3:
                EffectFilters.applyEffect3(photoView);
                break;

            case R.id.ef4:
                EffectFilters.applyEffect4(photoView);
                break;

            case R.id.ef5:
                EffectFilters.applyEffect5(photoView);
                break;

            case R.id.ef6:
                EffectFilters.applyEffect6(photoView);
                break;

            case R.id.ef7:
                EffectFilters.applyEffect7(photoView);
                break;

            case R.id.ef8:
                EffectFilters.applyEffect8(photoView);
                break;
            case R.id.ef9:
                EffectFilters.applyEffect9(photoView);
                break;
            case R.id.ef10:
                EffectFilters.applyEffect10(photoView);
                break;
            case R.id.ef11:
                EffectFilters.applyEffect11(photoView);
                break;
            case R.id.ef12:
                EffectFilters.applyEffect12(photoView);
                break;
            case R.id.ef13:
                EffectFilters.applyEffect13(photoView);
                break;
            case R.id.ef14:
                EffectFilters.applyEffect14(photoView);
                break;
            case R.id.ef15:
                EffectFilters.applyEffect15(photoView);
                break;
            case R.id.ef16:
                EffectFilters.applyEffect16(photoView);
                break;
            case R.id.ef17:
                EffectFilters.applyEffect17(photoView);
                break;
            case R.id.ef18:
                EffectFilters.applyEffect18(photoView);
                break;
            case R.id.ef19:
                EffectFilters.applyEffect19(photoView);
                break;
            case R.id.ef20:
                EffectFilters.applyEffect20(photoView);
                break;
            case R.id.ef21:
                EffectFilters.applyEffect21(photoView);
                break;
            case R.id.ef22:
                EffectFilters.applyEffect22(photoView);
                break;


        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be inflated before any findViewById call below.
        setContentView(R.layout.activity_edit_image);

        MobileAds.initialize(this, getString(R.string.app_id));

        // The first ad starts loading here, and the listener loads a new one after each close so a
        // later save can show it.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

        extras = getIntent().getExtras();
        // The extras hold the frame's drawable id, which is drawn as the starting frame a few
        // lines below.
        frameId = extras.getInt("FrmID");

        stickerButton1 = (ImageView) findViewById(R.id.sticker1);
        stickerButton2 = (ImageView) findViewById(R.id.sticker2);
        stickerButton3 = (ImageView) findViewById(R.id.sticker3);
        stickerButton4 = (ImageView) findViewById(R.id.sticker4);
        stickerButton5 = (ImageView) findViewById(R.id.sticker5);
        stickerButton6 = (ImageView) findViewById(R.id.sticker6);
        stickerButton7 = (ImageView) findViewById(R.id.sticker7);
        stickerButton8 = (ImageView) findViewById(R.id.sticker8);
        stickerButton9 = (ImageView) findViewById(R.id.sticker9);
        stickerButton1.setOnClickListener(this);
        stickerButton2.setOnClickListener(this);
        stickerButton3.setOnClickListener(this);
        stickerButton4.setOnClickListener(this);
        stickerButton5.setOnClickListener(this);
        stickerButton6.setOnClickListener(this);
        stickerButton7.setOnClickListener(this);
        stickerButton8.setOnClickListener(this);
        stickerButton9.setOnClickListener(this);
        stickerLayout = (LinearLayout) findViewById(R.id.linearSticker);

        frameImage=(ImageView)findViewById(R.id.imageView);
        frameImage.setImageDrawable(getResources().getDrawable(frameId));
        photoView = (ImageView) findViewById(R.id.image);
        saveButton = (ImageView) findViewById(R.id.ivSave);
        galleryButton = (ImageView) findViewById(R.id.ivGallery);
        cameraButton = (ImageView) findViewById(R.id.ivCamera);
        frameButton=(ImageView)findViewById(R.id.ivFrame);
        stickerToolButton = (ImageView) findViewById(R.id.ivSticker);
        textButton = (ImageView) findViewById(R.id.ivText);
        brightnessButton = (ImageView) findViewById(R.id.ivBrightness);
        flipButton = (ImageView) findViewById(R.id.ivFlip);
        effectButton = (ImageView) findViewById(R.id.ivEffect);
        overlayButton = (ImageView) findViewById(R.id.ivOverLay);
        effectItemView = (ImageView) findViewById(R.id.iveffectitem);
        effectPreview = (ImageView) findViewById(R.id.ivimageeffect);
        editingImage = (ImageView) findViewById(R.id.img_editing);
        brightnessBar = (SeekBar) findViewById(R.id.seekBar);
        iconLayout = (LinearLayout) findViewById(R.id.linearIcon);
        rootLayout = (RelativeLayout) findViewById(R.id.linearLayout);
        canvasLayout = (RelativeLayout) findViewById(R.id.relativelayout);


        originalEffectButton = (ImageView) findViewById(R.id.ef_original);
        originalEffectButton.setOnClickListener(this);

        effect1Button = (ImageView) findViewById(R.id.ef1);
        effect1Button.setOnClickListener(this);

        effect2Button = (ImageView) findViewById(R.id.ef2);
        effect2Button.setOnClickListener(this);

        effect3Button = (ImageView) findViewById(R.id.ef3);
        effect3Button.setOnClickListener(this);

        effect4Button = (ImageView) findViewById(R.id.ef4);
        effect4Button.setOnClickListener(this);

        effect5Button = (ImageView) findViewById(R.id.ef5);
        effect5Button.setOnClickListener(this);

        effect6Button = (ImageView) findViewById(R.id.ef6);
        effect6Button.setOnClickListener(this);

        effect7Button = (ImageView) findViewById(R.id.ef7);
        effect7Button.setOnClickListener(this);

        effect8Button = (ImageView) findViewById(R.id.ef8);
        effect8Button.setOnClickListener(this);

        effect9Button = (ImageView) findViewById(R.id.ef9);
        effect9Button.setOnClickListener(this);

        effect10Button = (ImageView) findViewById(R.id.ef10);
        effect10Button.setOnClickListener(this);
        effect11Button = (ImageView) findViewById(R.id.ef11);
        effect11Button.setOnClickListener(this);
        effect12Button = (ImageView) findViewById(R.id.ef12);
        effect12Button.setOnClickListener(this);
        effect13Button = (ImageView) findViewById(R.id.ef13);
        effect13Button.setOnClickListener(this);
        effect14Button = (ImageView) findViewById(R.id.ef14);
        effect14Button.setOnClickListener(this);
        effect15Button = (ImageView) findViewById(R.id.ef15);
        effect15Button.setOnClickListener(this);
        effect16Button = (ImageView) findViewById(R.id.ef16);
        effect16Button.setOnClickListener(this);
        effect17Button = (ImageView) findViewById(R.id.ef17);
        effect17Button.setOnClickListener(this);
        effect18Button = (ImageView) findViewById(R.id.ef18);
        effect18Button.setOnClickListener(this);
        effect19Button = (ImageView) findViewById(R.id.ef19);
        effect19Button.setOnClickListener(this);
        effect20Button = (ImageView) findViewById(R.id.ef20);
        effect20Button.setOnClickListener(this);
        effect21Button = (ImageView) findViewById(R.id.ef21);
        effect21Button.setOnClickListener(this);
        effect22Button = (ImageView) findViewById(R.id.ef22);
        effect22Button.setOnClickListener(this);




        // Runs each effect method on its own button, the same call the matching ef case in onClick
        // makes on photoView.
        EffectFilters.applyOriginal(originalEffectButton);

        EffectFilters.applyEffect1(effect1Button);

        EffectFilters.applyEffect2(effect2Button);

        EffectFilters.applyEffect3(effect3Button);

        EffectFilters.applyEffect4(effect4Button);

        EffectFilters.applyEffect5(effect5Button);

        EffectFilters.applyEffect6(effect6Button);

        EffectFilters.applyEffect7(effect7Button);

        EffectFilters.applyEffect8(effect8Button);
        EffectFilters.applyEffect9(effect9Button);
        EffectFilters.applyEffect10(effect10Button);
        EffectFilters.applyEffect11(effect11Button);
        EffectFilters.applyEffect12(effect12Button);
        EffectFilters.applyEffect13(effect13Button);
        EffectFilters.applyEffect14(effect14Button);
        EffectFilters.applyEffect15(effect15Button);
        EffectFilters.applyEffect16(effect16Button);
        EffectFilters.applyEffect17(effect17Button);
        EffectFilters.applyEffect18(effect18Button);
        EffectFilters.applyEffect19(effect19Button);
        EffectFilters.applyEffect20(effect20Button);
        EffectFilters.applyEffect21(effect21Button);
        EffectFilters.applyEffect22(effect22Button);


        // The canvas is measured with unspecified size, laid out at that measured size and its
        // cache built; the save handler later reads the cache through getDrawingCache.
        canvasLayout.setDrawingCacheEnabled(true);
        canvasLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        canvasLayout.layout(0, 0, canvasLayout.getMeasuredWidth(), canvasLayout.getMeasuredHeight());
        canvasLayout.buildDrawingCache(true);
        // Any touch on the canvas hides sticker and text controls. Returning false leaves the
        // touch unconsumed, so other handling of the same event still runs.
        canvasLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                hideControls();
                return false;
            }
        });

        // These lookups must stay before setupOverlayList and setupFrameList, which set adapters
        // and click listeners on these views.
        overlayList = (HorizontalListView) findViewById(R.id.hlv_overlay);
        frameList=(HorizontalListView)findViewById(R.id.hlv_Frame);
        effectListLayout=(LinearLayout)findViewById(R.id.ll_effect_list);
        effectListLayout.setOnClickListener(this);
        setupOverlayList();
        setupFrameList();
        brightnessButton.setOnClickListener(this);
        flipButton.setOnClickListener(this);
        galleryButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        frameButton.setOnClickListener(this);
        stickerToolButton.setOnClickListener(this);
        textButton.setOnClickListener(this);
        effectButton.setOnClickListener(this);
        overlayButton.setOnClickListener(this);
        frameList.setOnClickListener(this);


        // Touches on the photo itself are handled by ImageTouchListener.
        photoView.setOnTouchListener(new ImageTouchListener());
        // Saving follows this order: hide controls and panels, check for an image, pick a file
        // name that is not taken, write the canvas cache as JPEG, ask the media scanner to index
        // the file, open the share screen, show an ad and finish.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideControls();
                for (int i = 0; i < stickerViews.size(); i++) {
                    if (stickerViews.get(i) != null) {
                        StickerView current = (StickerView) stickerViews.get(i);
                        current.setControlItemsHidden(true);
                    }
                }
                for (int i = 0; i < textViews.size(); i++) {
                    if (textViews.get(i) != null) {
                        TextOverlayView current = (TextOverlayView) textViews.get(i);

                        current.setControlItemsHidden(true);
                    }
                }
                // Without a loaded image only a toast is shown and nothing is written.
                if(photoView.getDrawable()==null)
                {
                    Toast.makeText(ImageEditActivity.this,"Please Select Image", Toast.LENGTH_SHORT).show();
                }
                else {
                    // The tool bar and all panels are hidden before the cache is read; the catch
                    // block shows the tool bar again if writing fails.
                    iconLayout.setVisibility(View.GONE);
                    effectListLayout.setVisibility(View.GONE);
                    overlayList.setVisibility(View.GONE);
                    frameList.setVisibility(View.GONE);
                    stickerLayout.setVisibility(View.GONE);
                    brightnessBar.setVisibility(View.GONE);
                    final AlertDialog progressDialog = new dmax.dialog.SpotsDialog(ImageEditActivity.this, R.style.SpotsDialogDefault);
                    // A background thread waits 1000 ms and then calls dismiss on the dialog; if
                    // the sleep throws, the exception is logged and dismiss still runs.
                    Thread dismissThread = new Thread() {
                        @Override
                        public void run() {
                            try {
                                sleep(1000);
                                Log.i("dialog", "Shown");
                            } catch (Exception e) {
                                Log.e("tag", e.getMessage());
                            }
                            // dismiss dialog
                            progressDialog.dismiss();

                        }

                    };
                    dismissThread.start();


                    // Images go to a fixed folder under the external storage root; mkdirs simply
                    // returns false when the folder already exists.
                    String root = Environment.getExternalStorageDirectory().getAbsolutePath();
                    String myDir = root + "/Pakistan IndependenceDay Photo Frame";
                    File galleryDir = new File(myDir);
                    Log.i("myDir", "" + galleryDir);
                    galleryDir.mkdirs();

                    // n starts in 0..9999, giving names such as "Image-42.JPEG". While a file with
                    // that name exists, n counts up, so an earlier image is never replaced.
                    Random generate = new Random();
                    int n = generate.nextInt(10000);

                    savedFileName = "Image-" + n + ".JPEG";
                    savedFile = new File(myDir + File.separator + savedFileName);
                    while (savedFile.exists()) {
                        savedFileName = "Image-" + ++n + ".JPEG";
                        savedFile = new File(myDir + File.separator + savedFileName);
                    }
                    try {
                        // Copies the cache into a new bitmap, so the written image no longer
                        // depends on the view's cache. An exception while writing is logged, and the
                        // user is told and stays on this screen.
                        final Bitmap loadedBitmap = Bitmap.createBitmap(canvasLayout.getDrawingCache());
                        canvasLayout.setDrawingCacheEnabled(true);
                        FileOutputStream out = new FileOutputStream(savedFile);
                        // Quality 100 is the highest JPEG setting Bitmap.compress accepts.
                        loadedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        out.flush();
                        out.close();

                    } catch (Exception e) {
                        Log.i("log e", "" + e);
                        e.printStackTrace();
                        iconLayout.setVisibility(View.VISIBLE);
                        Toast.makeText(getApplicationContext(), "Could not save the image", Toast.LENGTH_LONG).show();
                        return;
                    }


                    Toast.makeText(getApplicationContext(), "Saved Image Successfully ", Toast.LENGTH_LONG).show();

                    // The broadcast asks the media scanner to index the new file so gallery apps
                    // can list it.
                    Intent scan = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    scan.setData(Uri.fromFile(savedFile));
                    sendBroadcast(scan);


                    // The share screen receives the absolute path of the written file under
                    // "imageresult".
                    Intent intent = new Intent(ImageEditActivity.this, ImageShareActivity.class);
                    intent.putExtra("imageresult", savedFile.getAbsolutePath());
                    startActivity(intent);
                    // finish runs after the share screen has been started, so pressing back there
                    // does not return to this editor.
                    showInterstitial();
                    finish();
                }
            }
        });
        // Set to 100 before the listener is attached, so the neutral starting value fires no
        // callback; brightnessFilter maps 100 to no change anyway.
        brightnessBar.setProgress(100);
        brightnessBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Each change replaces the whole colour filter on the view rather than adding to
                // it, so only the current position counts and the bitmap itself is left unchanged.
                photoView.setColorFilter(brightnessFilter(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }


        });
         }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 5 comes from the gallery button's read request and code 18 from
        // checkAndRequestPermissions; any other code, including 0 from checkCameraPermission,
        // falls through with no action.
        switch (requestCode)
        {
            case 5:
            {
                // On denial, the read permission is requested again while it is still missing and
                // the system would still ask, so a denial for good ends here.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    // Granting read access goes straight on to the picker, so the user does not
                    // need to tap again.
                    pickImage();
                }
                else
                {
                    if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED
                            && shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE))
                    {
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},5);
                    }
                }
                break;
            }

            case REQUEST_ID_MULTIPLE_PERMISSIONS:
            {
                // Both entries start at 0, which equals PackageManager.PERMISSION_GRANTED, so a
                // permission missing from the response counts as granted. For example, a response
                // with only CAMERA denied (-1) leaves CAMERA at -1 and WRITE_EXTERNAL_STORAGE at
                // 0, which takes the not-granted branch.
                Map<String, Integer> perms = new HashMap<>();
                perms.put(Manifest.permission.CAMERA, 0);
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, 0);

               // An empty result array is what the system sends when the request was cancelled;
               // nothing happens then.
               if (grantResults.length > 0)
                {
                    for (int i = 0; i < permissions.length; i++) {
                        perms.put(permissions[i], grantResults[i]);
                    }
                    if (perms.get(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                            || perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        )
                    {
                        Log.d("ImageEditActivity", "Some permissions are not granted ask again ");

                        // If the system would still show its prompt for either permission, a
                        // dialog offers to ask again, and its positive button calls
                        // checkAndRequestPermissions. Otherwise the user is sent to the settings
                        // screen by a toast.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)||(ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))){
                            showMessageDialog("SMS and Location Services Permission required for this app", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case Dialog.BUTTON_POSITIVE:
                                            checkAndRequestPermissions();
                                            break;
                                        case Dialog.BUTTON_NEGATIVE:
                                            break;
                                    }
                                }
                            });
                        }

                        else {Toast.makeText(this, "Go to settings and enable permissions", Toast.LENGTH_LONG).show();}

                    }
                    else {
                        // With both camera and storage write granted, the flow goes on to the
                        // gallery picker.
                        Log.d("ImageEditActivity", "sms & location services permission granted");
                        pickImage();
                    }
                }


            }

        }

    }
}
