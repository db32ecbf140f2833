/*
 * Supplies a drawable's intrinsic size and drawing to the movable overlay, which handles placing,
 * scaling and touch.
 */
package wellatro.pakistanindependencedayphotoframe.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/** A sticker image on the editor's canvas, moved and resized by touch. */
public class StickerView extends MovableView {
    private Drawable drawable;

    public StickerView(Context context) {
        super(context);
    }

    /**
     * This must be called before the view is sized or drawn, as the size getters and drawContent
     * read the drawable.
     */
    public void setImageResource(int resId) {
        drawable = ContextCompat.getDrawable(getContext(), resId);
        // Bounds at the origin and at intrinsic size make the drawing match the content size the
        // base class scales.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        invalidate();
    }

    @Override
    protected float getContentWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    protected float getContentHeight() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    protected void drawContent(Canvas canvas) {
        drawable.draw(canvas);
    }
}
