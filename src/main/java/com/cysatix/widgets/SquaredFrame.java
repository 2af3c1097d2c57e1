/*
 * A FrameLayout whose height is forced to match the width it is offered, which makes it square.
 */
package com.cysatix.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SquaredFrame extends FrameLayout {
    public SquaredFrame(Context context) {
        super(context);
    }

    public SquaredFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquaredFrame(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // A width size of 0 keeps the normal measure. Otherwise a width of 300 yields a height
        // spec of exactly 300.
        if (width <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY));
        }
    }
}
