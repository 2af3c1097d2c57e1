// Stand-in for com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar (CrystalRangeSeekbar library,
// not served): a bar with two thumbs, a touch moving the nearer one between min_value and max_value in
// steps. Reads app:min_value, app:max_value, app:steps, app:min_start_value and app:max_start_value as
// CrystalSeekbar does. Fields minStartValue, maxStartValue hold the start values that apply() applies;
// selectedMinValue, selectedMaxValue the selected values.
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;

/**
 * Unlike the library's CrystalRangeSeekbar, which extends View directly, this stub builds on its
 * own CrystalSeekbar and reuses that class's snapping, bar geometry and attribute reading.
 */
public class CrystalRangeSeekbar extends CrystalSeekbar {
    /**
     * These are public fields here, which callers set directly before apply(); the library keeps
     * them private behind setMinStartValue and setMaxStartValue, which return the bar for
     * chaining.
     */
    public float minStartValue, maxStartValue, selectedMinValue, selectedMaxValue;
    private boolean movingMax;
    private OnRangeSeekbarChangeListener listener;

    public CrystalRangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        minStartValue = attribute(attrs, "min_start_value", min);
        maxStartValue = attribute(attrs, "max_start_value", max);
        selectedMinValue = snap(minStartValue);
        selectedMaxValue = snap(maxStartValue);
    }

    public void setOnRangeSeekbarChangeListener(OnRangeSeekbarChangeListener listener) {
        this.listener = listener;
    }

    /** Moves the thumbs to the start values and reports them. */
    @Override
    public void apply() {
        selectedMinValue = snap(minStartValue);
        selectedMaxValue = snap(maxStartValue);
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
        return Math.round(selectedMinValue);
    }

    public Number getSelectedMaxValue() {
        return Math.round(selectedMaxValue);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setStrokeWidth(radius / 3);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(radius, y, getWidth() - radius, y, paint);
        paint.setColor(Color.WHITE);
        canvas.drawLine(xOf(selectedMinValue), y, xOf(selectedMaxValue), y, paint);
        canvas.drawCircle(xOf(selectedMinValue), y, radius, paint);
        canvas.drawCircle(xOf(selectedMaxValue), y, radius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float touched = valueAt(event.getX());
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            movingMax = Math.abs(touched - selectedMaxValue) < Math.abs(touched - selectedMinValue) || touched > selectedMaxValue;
        }
        float minValue = movingMax ? selectedMinValue : Math.min(touched, selectedMaxValue);
        float maxValue = movingMax ? Math.max(touched, selectedMinValue) : selectedMaxValue;
        if (minValue != selectedMinValue || maxValue != selectedMaxValue) {
            selectedMinValue = minValue;
            selectedMaxValue = maxValue;
            invalidate();
            report();
        }
        return true;
    }
}
