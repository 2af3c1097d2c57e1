// Stand-in for com.xiaopo.flying.sticker.TextSticker (StickerView library, not served):
// a line of text in a paint on a background colour, with padding around it.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.TypedValue;

/**
 * Draws its text as one line; width and height stay zero until resizeText.
 */
public class TextSticker extends Sticker {
    public final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public String text = "";
    public int padding;
    private final Paint background = new Paint();
    private int width, height;

    public TextSticker(Context context) {
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 32, context.getResources().getDisplayMetrics()));
        background.setColor(0);
    }

    public TextSticker setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
        return this;
    }

    public TextSticker setTextColor(int color) {
        textPaint.setColor(color);
        return this;
    }

    public TextSticker setBackgroundColor(int color) {
        background.setColor(color);
        return this;
    }

    /** Fits the sticker to its text and padding. */
    public TextSticker resizeText() {
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Sizes the sticker to the text, where the library's resizeText shrinks text to fit the
        // sticker.
        width = (int) Math.ceil(textPaint.measureText(text)) + 2 * padding;
        height = (int) Math.ceil(metrics.descent - metrics.ascent) + 2 * padding;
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
        canvas.drawText(text, padding, padding - textPaint.getFontMetrics().ascent, textPaint);
        canvas.restore();
    }
}
