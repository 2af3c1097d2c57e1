// Stand-in for afzkl.development.colorpickerview.view.ColorPickerView (color-picker-view library, not
// served): a touch picks saturation and value in the square on the left or the hue on the strip at the
// right, and the listener gets the new colour.
package afzkl.development.colorpickerview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorPickerView extends View {
    private final float[] hsv = {0, 0, 1};
    private final float strip, gap;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean pickingHue;
    private OnColorChangedListener listener;

    public interface OnColorChangedListener {
        void onColorChanged(int newColor);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strip = 30 * context.getResources().getDisplayMetrics().density;
        gap = strip / 3;
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    public void setColor(int color) {
        // Only hue, saturation and value are kept here, so the alpha of the given colour is
        // dropped and getColor always returns an opaque colour, while the library's picker keeps
        // and returns the alpha.
        Color.colorToHSV(color, hsv);
        invalidate();
    }

    public int getColor() {
        return Color.HSVToColor(hsv);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float square = getWidth() - strip - gap, height = getHeight();
        paint.setShader(new LinearGradient(0, 0, square, 0, Color.WHITE, Color.HSVToColor(new float[]{hsv[0], 1, 1}), Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, square, height, paint);
        paint.setShader(new LinearGradient(0, 0, 0, height, 0, Color.BLACK, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, square, height, paint);
        int[] hues = new int[7];
        for (int i = 0; i < hues.length; i++) {
            hues[i] = Color.HSVToColor(new float[]{360f * i / 6, 1, 1});
        }
        paint.setShader(new LinearGradient(0, 0, 0, height, hues, null, Shader.TileMode.CLAMP));
        canvas.drawRect(getWidth() - strip, 0, getWidth(), height, paint);
        paint.setShader(null);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.GRAY);
        canvas.drawCircle(hsv[1] * square, (1 - hsv[2]) * height, gap, paint);
        canvas.drawRect(getWidth() - strip, hsv[0] / 360 * height - 2, getWidth(), hsv[0] / 360 * height + 2, paint);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = Math.max(0, Math.min(1, event.getY() / getHeight()));
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            pickingHue = x > getWidth() - strip - gap;
        }
        if (pickingHue) {
            hsv[0] = y * 359;
        } else {
            hsv[1] = Math.max(0, Math.min(1, x / (getWidth() - strip - gap)));
            hsv[2] = 1 - y;
        }
        invalidate();
        if (listener != null) {
            listener.onColorChanged(getColor());
        }
        return true;
    }
}
