/*
 * Contract for a host that takes a picked image: filter mode, output size, target file and saving
 * of the result bitmap.
 */
package com.cysatix.cysatix2.components;

import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.Nullable;

import java.io.File;

public interface ImageSelector {

    boolean isForFilter();

    int getOutputSize();

    File getImageFile();

    void saveImage(@Nullable Uri uri, Bitmap bitmap);
}
