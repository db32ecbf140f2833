package wellatro.pakistanindependencedayphotoframe.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * Content laid over the editor's canvas that the user moves and resizes. Touching the content
 * selects it and shows its controls: a border and, at its bottom-right corner, a handle. Dragging
 * the content moves it; dragging the handle resizes it about its top-left corner. A touch outside
 * the content hides the controls and passes on to what lies below.
 */
public abstract class MovableView extends View {
    private static final float MIN_SCALE = 0.2f;
    private static final int NONE = 0, MOVE = 1, RESIZE = 2;

    private final Paint controlPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float handleRadius;
    private float contentLeft, contentTop;
    private float scale = 1f;
    private boolean placed;
    private boolean controlItemsHidden;
    private int mode = NONE;
    private float lastX, lastY;

    public MovableView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        handleRadius = 12 * density;
        controlPaint.setColor(Color.rgb(241, 196, 15));
        controlPaint.setStrokeWidth(2 * density);
    }

    protected abstract float getContentWidth();

    protected abstract float getContentHeight();

    /** Draws the content at its own size, with its top-left corner at the origin. */
    protected abstract void drawContent(Canvas canvas);

    public void setControlItemsHidden(boolean hidden) {
        controlItemsHidden = hidden;
        invalidate();
    }

    /** Where the content lies in this view, at its current place and size. */
    RectF getContentBounds() {
        return new RectF(contentLeft, contentTop, contentLeft + getContentWidth() * scale,
                contentTop + getContentHeight() * scale);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // New content starts in the middle of the canvas.
        if (!placed) {
            contentLeft = (w - getContentWidth()) / 2;
            contentTop = (h - getContentHeight()) / 2;
            placed = true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.translate(contentLeft, contentTop);
        canvas.scale(scale, scale);
        drawContent(canvas);
        canvas.restore();
        if (!controlItemsHidden) {
            RectF bounds = getContentBounds();
            controlPaint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(bounds, controlPaint);
            controlPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(bounds.right, bounds.bottom, handleRadius, controlPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                RectF bounds = getContentBounds();
                if (!controlItemsHidden
                        && Math.hypot(x - bounds.right, y - bounds.bottom) <= handleRadius) {
                    mode = RESIZE;
                } else if (bounds.contains(x, y)) {
                    mode = MOVE;
                } else {
                    setControlItemsHidden(true);
                    return false;
                }
                setControlItemsHidden(false);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == MOVE) {
                    contentLeft += x - lastX;
                    contentTop += y - lastY;
                } else if (mode == RESIZE) {
                    // The handle follows the finger: the content's diagonal becomes the distance
                    // from its top-left corner to the finger.
                    float diagonal = (float) Math.hypot(getContentWidth(), getContentHeight());
                    float reach = (float) Math.hypot(x - contentLeft, y - contentTop);
                    scale = Math.max(MIN_SCALE, reach / diagonal);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }
}
