// Stand-in for com.xiaopo.flying.sticker.Sticker (StickerView library, not served):
// something of a given size drawn through its matrix.
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;

public abstract class Sticker {
    final Matrix matrix = new Matrix();

    public void setMatrix(Matrix matrix) {
        this.matrix.set(matrix);
    }

    abstract int getWidth();

    abstract int getHeight();

    abstract void draw(Canvas canvas);

    /** The corners left top, right top, left bottom, right bottom, then the centre, in view coordinates. */
    float[] points() {
        float[] points = {0, 0, getWidth(), 0, 0, getHeight(), getWidth(), getHeight(), getWidth() / 2f, getHeight() / 2f};
        matrix.mapPoints(points);
        return points;
    }

    boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        float[] point = {x, y};
        matrix.invert(inverse);
        inverse.mapPoints(point);
        return point[0] >= 0 && point[0] <= getWidth() && point[1] >= 0 && point[1] <= getHeight();
    }
}
