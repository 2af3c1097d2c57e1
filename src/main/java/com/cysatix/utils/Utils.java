/*
 * Small device helpers: the display width in pixels and a comparator for camera sizes.
 */
package com.cysatix.utils;

import android.app.Activity;
import android.graphics.Point;
import android.hardware.Camera;

import java.util.Comparator;

public class Utils {

    public static int getScreenWidth(Activity act){
        Point p = new Point();
        // getSize fills p with the display size available to the app, which can leave out system
        // decoration areas.
        act.getWindowManager().getDefaultDisplay()
                .getSize(p);
        return p.x;
    }

    /**
     * Sorts sizes by area, largest first, because rhs is compared against lhs. For example,
     * 1920x1080 (2073600) sorts before 1280x720 (921600).
     */
    public static Comparator<Camera.Size> sizeAreaComparator = new Comparator<Camera.Size>() {
        @Override
        public int compare(Camera.Size lhs, Camera.Size rhs) {
            Integer result = lhs.width * lhs.height;
            return Integer.valueOf(rhs.width * rhs.height).compareTo(result);
        }
    };
}
