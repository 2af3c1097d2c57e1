// Stand-in for com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar (CrystalRangeSeekbar library,
// not served): a bar with two thumbs, a touch moving the nearer one between min_value and max_value in
// steps. Reads app:min_value, app:max_value, app:steps, app:min_start_value and app:max_start_value as
// CrystalSeekbar does. Fields a, b hold the start values that a() applies; c, d the selected values.
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;

public class CrystalRangeSeekbar extends CrystalSeekbar {
    public float a, b, c, d;
    private boolean movingMax;
    private OnRangeSeekbarChangeListener listener;

    public CrystalRangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        a = attribute(attrs, "min_start_value", min);
        b = attribute(attrs, "max_start_value", max);
        c = snap(a);
        d = snap(b);
    }

    public void setOnRangeSeekbarChangeListener(OnRangeSeekbarChangeListener listener) {
        this.listener = listener;
    }

    /** Moves the thumbs to the start values and reports them. */
    public void a() {
        c = snap(a);
        d = snap(b);
        invalidate();
        report();
    }

    private void report() {
        if (listener != null) {
            listener.valueChanged(getSelectedMinValue(), getSelectedMaxValue());
        }
    }

    @Override
    public Number getSelectedMinValue() {
        return Math.round(c);
    }

    public Number getSelectedMaxValue() {
        return Math.round(d);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setStrokeWidth(radius / 3);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(radius, y, getWidth() - radius, y, paint);
        paint.setColor(Color.WHITE);
        canvas.drawLine(xOf(c), y, xOf(d), y, paint);
        canvas.drawCircle(xOf(c), y, radius, paint);
        canvas.drawCircle(xOf(d), y, radius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float touched = valueAt(event.getX());
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            movingMax = Math.abs(touched - d) < Math.abs(touched - c) || touched > d;
        }
        float minValue = movingMax ? c : Math.min(touched, d);
        float maxValue = movingMax ? Math.max(touched, c) : d;
        if (minValue != c || maxValue != d) {
            c = minValue;
            d = maxValue;
            invalidate();
            report();
        }
        return true;
    }
}
