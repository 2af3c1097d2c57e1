// Stand-in for com.xiaopo.flying.sticker.StickerView (StickerView library, not served): a FrameLayout
// that draws its stickers over its children. A touch selects the topmost sticker under the finger and
// drags it; the current sticker (handlingSticker) shows the icons given to setIcons, and touching one runs its event.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class StickerView extends FrameLayout {
    /** The current sticker's matrix when the gesture began, and the one being built from it. */
    final Matrix downMatrix = new Matrix();
    final Matrix moveMatrix = new Matrix();
    /** The current sticker's centre when the gesture began. */
    final PointF midPoint = new PointF();
    /** The angle from midPoint to the finger when the gesture began. */
    float oldRotation;
    public Sticker handlingSticker;

    private final List<Sticker> stickers = new ArrayList<>();
    private List<BitmapStickerIcon> icons = new ArrayList<>();
    private final float iconRadius;
    private BitmapStickerIcon touchedIcon;
    private float downX, downY;
    private OnStickerOperationListener onStickerOperationListener;

    public interface OnStickerOperationListener {
        void onStickerAdded();
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        iconRadius = 12 * context.getResources().getDisplayMetrics().density;
    }

    public void setIcons(List<BitmapStickerIcon> icons) {
        this.icons = icons;
        invalidate();
    }

    public OnStickerOperationListener getOnStickerOperationListener() {
        return onStickerOperationListener;
    }

    public Sticker getCurrentSticker() {
        return handlingSticker;
    }

    public int getStickerCount() {
        return stickers.size();
    }

    /** Adds a sticker in the middle of the view and makes it current. */
    public void addSticker(Sticker sticker) {
        sticker.matrix.setTranslate((getWidth() - sticker.getWidth()) / 2f, (getHeight() - sticker.getHeight()) / 2f);
        stickers.add(sticker);
        handlingSticker = sticker;
        invalidate();
    }

    /** Puts the sticker in the current one's place; for the current sticker itself, redraws it. */
    public void replace(Sticker sticker) {
        if (handlingSticker != null && handlingSticker != sticker) {
            sticker.setMatrix(handlingSticker.matrix);
            stickers.set(stickers.indexOf(handlingSticker), sticker);
            handlingSticker = sticker;
        }
        invalidate();
    }

    public void remove(Sticker sticker) {
        stickers.remove(sticker);
        if (handlingSticker == sticker) {
            handlingSticker = null;
        }
        invalidate();
    }

    public void removeCurrentSticker() {
        remove(handlingSticker);
    }

    /** Draws the stickers, without icons, onto a canvas of another size, scaled from this view to it. */
    public void drawStickers(Canvas canvas) {
        canvas.save();
        if (getWidth() > 0 && getHeight() > 0) {
            canvas.scale((float) canvas.getWidth() / getWidth(), (float) canvas.getHeight() / getHeight());
        }
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        canvas.restore();
    }

    /** The angle in degrees of the line from (x1, y1) to (x2, y2). */
    public static float calculateRotation(float x1, float y1, float x2, float y2) {
        return (float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (handlingSticker != null) {
            float[] points = handlingSticker.points();
            for (BitmapStickerIcon icon : icons) {
                float x = points[2 * icon.gravity], y = points[2 * icon.gravity + 1];
                icon.drawable.setBounds((int) (x - iconRadius), (int) (y - iconRadius), (int) (x + iconRadius), (int) (y + iconRadius));
                icon.drawable.draw(canvas);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return event.getActionMasked() == MotionEvent.ACTION_DOWN && (findIcon(event) != null || findSticker(event) != null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchedIcon = findIcon(event);
                if (touchedIcon == null) {
                    handlingSticker = findSticker(event);
                }
                invalidate();
                if (handlingSticker == null) {
                    return false;
                }
                downX = event.getX();
                downY = event.getY();
                float[] points = handlingSticker.points();
                downMatrix.set(handlingSticker.matrix);
                midPoint.set(points[8], points[9]);
                oldRotation = calculateRotation(midPoint.x, midPoint.y, downX, downY);
                if (touchedIcon != null) {
                    touchedIcon.event.onActionDown(this, event);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (touchedIcon != null) {
                    touchedIcon.event.onActionMove(this, event);
                } else if (handlingSticker != null) {
                    moveMatrix.set(downMatrix);
                    moveMatrix.postTranslate(event.getX() - downX, event.getY() - downY);
                    handlingSticker.setMatrix(moveMatrix);
                }
                invalidate();
                return true;
            default:
                touchedIcon = null;
                return true;
        }
    }

    private BitmapStickerIcon findIcon(MotionEvent event) {
        if (handlingSticker == null) {
            return null;
        }
        float[] points = handlingSticker.points();
        for (BitmapStickerIcon icon : icons) {
            if (Math.hypot(event.getX() - points[2 * icon.gravity], event.getY() - points[2 * icon.gravity + 1]) <= iconRadius) {
                return icon;
            }
        }
        return null;
    }

    private Sticker findSticker(MotionEvent event) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(event.getX(), event.getY())) {
                return stickers.get(i);
            }
        }
        return null;
    }
}
