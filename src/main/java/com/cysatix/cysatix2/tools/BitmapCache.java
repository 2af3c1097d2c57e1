/*
 * String-keyed bitmap store with lookup, membership test, insert and full clear; get may return
 * null, and keys and bitmaps must be non-null.
 */
package com.cysatix.cysatix2.tools;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface BitmapCache {

	@Nullable
	Bitmap get(@NonNull String key);

	void clear();

	void put(@NonNull String key, @NonNull Bitmap bitmap);

	boolean contains(@NonNull String key);
}
