/*
 * Supplies the measured size and drawing of one line of text to the movable overlay; each setter
 * redraws at once.
 */
package wellatro.pakistanindependencedayphotoframe.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.TypedValue;

/** A line of text on the editor's canvas, in its colour and typeface, moved and resized by touch. */
public class TextOverlayView extends MovableView {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";

    public TextOverlayView(Context context) {
        super(context);
        // The 32 sp base size is converted to pixels for this screen; the base class scale then
        // enlarges or shrinks it.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 32,
                getResources().getDisplayMetrics()));
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public void setColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    public void setTypeFace(Typeface typeface) {
        textPaint.setTypeface(typeface);
        invalidate();
    }

    @Override
    protected float getContentWidth() {
        // The width follows the current text and typeface, so it changes with every setter.
        return textPaint.measureText(text);
    }

    @Override
    protected float getContentHeight() {
        // Ascent is negative, so this is the full line height from the top of the tallest glyph to
        // the lowest descender.
        return textPaint.descent() - textPaint.ascent();
    }

    @Override
    protected void drawContent(Canvas canvas) {
        // The baseline sits at minus the ascent, so the glyph tops touch y = 0; with an ascent of
        // -30 the baseline is at 30.
        canvas.drawText(text, 0, -textPaint.ascent(), textPaint);
    }
}
