// Stand-in for com.crystal.crystalrangeseekbar.widgets.CrystalSeekbar (CrystalRangeSeekbar library, not
// served): a bar with one thumb that a touch moves between min_value and max_value in steps. The layout
// attributes app:min_value, app:max_value, app:steps and app:min_start_value are read as plain names in
// the res-auto namespace; values are reported as whole numbers (Integer).
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.crystal.crystalrangeseekbar.interfaces.OnSeekbarChangeListener;

public class CrystalSeekbar extends View {
    final float min, max, steps;
    final float radius;
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float startValue, value;
    private OnSeekbarChangeListener listener;

    public CrystalSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        min = attribute(attrs, "min_value", 0);
        max = attribute(attrs, "max_value", 100);
        steps = attribute(attrs, "steps", 1);
        radius = 10 * context.getResources().getDisplayMetrics().density;
        startValue = attribute(attrs, "min_start_value", min);
        value = snap(startValue);
    }

    static float attribute(AttributeSet attrs, String name, float defaultValue) {
        String value = attrs == null ? null : attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", name);
        return value == null ? defaultValue : Float.parseFloat(value);
    }

    /** The nearest step to v within min and max. */
    float snap(float v) {
        return Math.max(min, Math.min(max, min + Math.round((v - min) / steps) * steps));
    }

    /** The value under x on the bar. */
    float valueAt(float x) {
        return snap(min + (x - radius) / (getWidth() - 2 * radius) * (max - min));
    }

    /** Where the value lies on the bar. */
    float xOf(float v) {
        return radius + (v - min) / (max - min) * (getWidth() - 2 * radius);
    }

    public void setOnSeekbarChangeListener(OnSeekbarChangeListener listener) {
        this.listener = listener;
    }

    public CrystalSeekbar setMinStartValue(float value) {
        startValue = value;
        return this;
    }

    public void apply() {
        apply(true);
    }

    /** Moves the thumb to the start value, reporting it when report is true. */
    public void apply(boolean report) {
        value = snap(startValue);
        invalidate();
        if (report && listener != null) {
            listener.valueChanged(getSelectedMinValue());
        }
    }

    public Number getSelectedMinValue() {
        return Math.round(value);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize((int) (3 * radius), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setStrokeWidth(radius / 3);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(radius, y, getWidth() - radius, y, paint);
        paint.setColor(Color.WHITE);
        canvas.drawLine(radius, y, xOf(value), y, paint);
        canvas.drawCircle(xOf(value), y, radius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float touched = valueAt(event.getX());
        if (touched != value) {
            value = touched;
            invalidate();
            if (listener != null) {
                listener.valueChanged(getSelectedMinValue());
            }
        }
        return true;
    }
}
