// Stand-in for com.xiaopo.flying.sticker.TextSticker (StickerView library, not served):
// a line of text (b) in a paint (a) on a background colour, with padding c around it.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.TypedValue;

public class TextSticker extends Sticker {
    public final TextPaint a = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public String b = "";
    public int c;
    private final Paint background = new Paint();
    private int width, height;

    public TextSticker(Context context) {
        a.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 32, context.getResources().getDisplayMetrics()));
        background.setColor(0);
    }

    public TextSticker a(Typeface typeface) {
        a.setTypeface(typeface);
        return this;
    }

    public TextSticker a(int color) {
        a.setColor(color);
        return this;
    }

    public TextSticker b(int color) {
        background.setColor(color);
        return this;
    }

    /** Fits the sticker to its text and padding. */
    public TextSticker c() {
        Paint.FontMetrics metrics = a.getFontMetrics();
        width = (int) Math.ceil(a.measureText(b)) + 2 * c;
        height = (int) Math.ceil(metrics.descent - metrics.ascent) + 2 * c;
        return this;
    }

    @Override
    int getWidth() {
        return width;
    }

    @Override
    int getHeight() {
        return height;
    }

    @Override
    void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        canvas.drawRect(0, 0, width, height, background);
        canvas.drawText(b, c, c - a.getFontMetrics().ascent, a);
        canvas.restore();
    }
}
