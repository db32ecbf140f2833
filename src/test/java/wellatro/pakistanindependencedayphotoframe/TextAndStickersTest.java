/*
 * Drives the image editor through its text and sticker screens and checks what lands on the
 * editing canvas. onCanvas collects the canvas children of one view type in child order. addText
 * and addSticker open a child screen with startedForResult, act on it, then hand its result back
 * with returnResult; the new overlay exists only after that hand-back. Private state is read by
 * field name through field, so renaming fields in TextOverlayView or StickerView breaks these
 * tests.
 */
package wellatro.pakistanindependencedayphotoframe;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import wellatro.pakistanindependencedayphotoframe.data.Sticker1Ids;
import wellatro.pakistanindependencedayphotoframe.data.Sticker9Ids;
import wellatro.pakistanindependencedayphotoframe.views.StickerView;
import wellatro.pakistanindependencedayphotoframe.views.TextOverlayView;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static wellatro.pakistanindependencedayphotoframe.EditorTestSupport.editor;
import static wellatro.pakistanindependencedayphotoframe.EditorTestSupport.field;
import static wellatro.pakistanindependencedayphotoframe.EditorTestSupport.returnResult;
import static wellatro.pakistanindependencedayphotoframe.EditorTestSupport.startedForResult;
import static wellatro.pakistanindependencedayphotoframe.EditorTestSupport.takePhoto;
import static wellatro.pakistanindependencedayphotoframe.EditorTestSupport.touch;

@RunWith(RobolectricTestRunner.class)
public class TextAndStickersTest {

    private static <T extends View> List<T> onCanvas(ImageEditActivity editor, Class<T> type) {
        ViewGroup canvas = (ViewGroup) editor.findViewById(R.id.relativelayout);
        List<T> found = new ArrayList<>();
        // Only direct children of the canvas are scanned; an overlay nested inside another group
        // would not be found.
        for (int i = 0; i < canvas.getChildCount(); i++) {
            if (type.isInstance(canvas.getChildAt(i))) {
                found.add(type.cast(canvas.getChildAt(i)));
            }
        }
        return found;
    }

    private static void addText(ImageEditActivity editor, String text, int swatch) {
        editor.findViewById(R.id.ivText).performClick();
        Text_screenActivity screen = startedForResult(editor, Text_screenActivity.class);
        ((EditText) screen.findViewById(R.id.et_text)).setText(text);
        ((ViewGroup) screen.findViewById(R.id.ll_colors)).getChildAt(swatch).performClick();
        screen.findViewById(R.id.btn_done).performClick();
        // The font extra is checked on the result intent before that result is handed back to the
        // editor.
        assertEquals("fonts/avenirltstd_medium.otf", shadowOf(screen).getResultIntent().getStringExtra("fonts"));
        returnResult(editor, screen);
    }

    private static StickerView addSticker(ImageEditActivity editor, int group, Class<? extends Activity> screenType, int position) {
        editor.findViewById(group).performClick();
        Activity screen = startedForResult(editor, screenType);
        GridView grid = (GridView) screen.findViewById(R.id.grid);
        grid.performItemClick(grid.getChildAt(position), position, position);
        returnResult(editor, screen);
        List<StickerView> stickers = onCanvas(editor, StickerView.class);
        // The newest sticker is taken as the last StickerView on the canvas, so this assumes new
        // stickers are appended after existing children.
        return stickers.get(stickers.size() - 1);
    }

    @Test
    public void textScreenAddsTextInItsColourAndFont() {
        ImageEditActivity editor = editor();
        takePhoto(editor);
        // Two texts are added so the test can show each keeps its own text and colour and that
        // canvas order follows the order they were added.
        addText(editor, "Azadi", 2);
        addText(editor, "Mubarak", 4);
        List<TextOverlayView> texts = onCanvas(editor, TextOverlayView.class);
        assertEquals(2, texts.size());
        int[] colors = editor.getResources().getIntArray(R.array.text_colors);
        assertEquals("Azadi", field(texts.get(0), "text"));
        assertEquals("Mubarak", field(texts.get(1), "text"));
        Paint first = (Paint) field(texts.get(0), "textPaint");
        Paint second = (Paint) field(texts.get(1), "textPaint");
        assertEquals(colors[2], first.getColor());
        assertEquals(colors[4], second.getColor());
        assertNotNull(first.getTypeface());
        // A typeface other than Typeface.DEFAULT shows the font named in the result was loaded and
        // applied to the paint.
        assertTrue(first.getTypeface() != Typeface.DEFAULT);
    }

    @Test
    public void textScreenBackAddsNothing() {
        ImageEditActivity editor = editor();
        editor.findViewById(R.id.ivText).performClick();
        Text_screenActivity screen = startedForResult(editor, Text_screenActivity.class);
        // Back must give RESULT_CANCELED, and handing that result back must leave no text overlay
        // on the canvas.
        screen.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        returnResult(editor, screen);
        assertTrue(onCanvas(editor, TextOverlayView.class).isEmpty());
    }

    @Test
    public void stickerGroupsAddTheChosenSticker() {
        ImageEditActivity editor = editor();
        takePhoto(editor);
        editor.findViewById(R.id.ivSticker).performClick();
        // Tapping the sticker tool must show the linearSticker bar, which holds the group buttons
        // used below.
        assertEquals(View.VISIBLE, editor.findViewById(R.id.linearSticker).getVisibility());
        StickerView first = addSticker(editor, R.id.sticker1, Sticker1Activity.class, 1);
        StickerView ninth = addSticker(editor, R.id.sticker9, Sticker9Activity.class, 2);
        // getCreatedFromResId ties each drawable to the group's ids array at the tapped grid
        // position, so grid position 1 in group 1 must give Sticker1Ids.ids[1].
        assertEquals(Sticker1Ids.ids[1], shadowOf((Drawable) field(first, "drawable")).getCreatedFromResId());
        assertEquals(Sticker9Ids.ids[2], shadowOf((Drawable) field(ninth, "drawable")).getCreatedFromResId());
    }

    @Test
    public void stickersMoveAndHandlesHideOnBareCanvasAndSave() {
        ImageEditActivity editor = editor();
        takePhoto(editor);
        editor.findViewById(R.id.ivSticker).performClick();
        StickerView sticker = addSticker(editor, R.id.sticker1, Sticker1Activity.class, 0);
        View canvas = editor.findViewById(R.id.relativelayout);
        float cx = canvas.getWidth() / 2f, cy = canvas.getHeight() / 2f;
        float left = (float) field(sticker, "contentLeft");

        // Controls are hidden first so that the down at the centre, where the new sticker sits,
        // proves touching the sticker shows them again.
        sticker.setControlItemsHidden(true);
        touch(canvas, MotionEvent.ACTION_DOWN, cx, cy);
        assertFalse((boolean) field(sticker, "controlItemsHidden"));
        touch(canvas, MotionEvent.ACTION_MOVE, cx + 30, cy);
        touch(canvas, MotionEvent.ACTION_UP, cx + 30, cy);
        // A 30 px horizontal drag must move contentLeft by exactly 30, e.g. from left to left +
        // 30.
        assertEquals(left + 30, (float) field(sticker, "contentLeft"), 0.01);
        float right = left + 30 + 96, bottom = (float) field(sticker, "contentTop") + 96;
        // The down lands at the shifted content position plus 96 on each axis; dragging 40 px
        // further out there must raise the scale above 1.3.
        touch(canvas, MotionEvent.ACTION_DOWN, right, bottom);
        touch(canvas, MotionEvent.ACTION_MOVE, right + 40, bottom + 40);
        touch(canvas, MotionEvent.ACTION_UP, right + 40, bottom + 40);
        assertTrue((float) field(sticker, "scale") > 1.3f);

        // A tap at (5, 5), away from the sticker, must hide its controls.
        touch(canvas, MotionEvent.ACTION_DOWN, 5, 5);
        touch(canvas, MotionEvent.ACTION_UP, 5, 5);
        assertTrue((boolean) field(sticker, "controlItemsHidden"));

        // The sticker is selected again just before saving, and saving must still leave its
        // controls hidden.
        touch(canvas, MotionEvent.ACTION_DOWN, cx + 30, cy);
        touch(canvas, MotionEvent.ACTION_UP, cx + 30, cy);
        editor.findViewById(R.id.ivSave).performClick();
        assertTrue((boolean) field(sticker, "controlItemsHidden"));
    }
}
