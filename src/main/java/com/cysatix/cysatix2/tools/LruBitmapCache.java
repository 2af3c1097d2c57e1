/*
 * Adapts a Picasso LRU cache to the bitmap cache interface. get hands out a mutable ARGB_8888
 * copy, so callers can draw on it without altering the cached bitmap.
 */
package com.cysatix.cysatix2.tools;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.squareup.picasso.LruCache;

public class LruBitmapCache implements BitmapCache {
  private LruCache cache;

  public LruBitmapCache(LruCache lruCache) {
    this.cache = lruCache;
  }

  @Override
  public final void put(@NonNull String key, @NonNull Bitmap bitmap) {
    this.cache.set(key, bitmap);
  }

  @Nullable
  @Override
  public final Bitmap get(@NonNull String key) {
    Bitmap bitmap = this.cache.get(key);
    // A miss yields null, and every hit pays for a full pixel copy.
    return bitmap == null ? null : bitmap.copy(Bitmap.Config.ARGB_8888, true);
  }

  @Override
  public final boolean contains(@NonNull String key) {
    return this.cache.get(key) != null;
  }

  @Override
  public final void clear() {
    this.cache.clear();
  }
}
