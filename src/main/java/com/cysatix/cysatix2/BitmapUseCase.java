/*
 * Declares a holder through which a single Bitmap is set and read.
 */
package com.cysatix.cysatix2;

import android.graphics.Bitmap;

public interface BitmapUseCase {

	void setBitmap(Bitmap bitmap);
	Bitmap getBitmap();
}
