package com.cysatix.cysatix2.tools;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.cysatix.cysatix2.filters.FilterFunctions;
import com.cysatix.cysatix2.filters.ImageArtFilterData;

import io.reactivex.functions.Consumer;

/**
 * Applies ImageArt to each bitmap it receives, using the manager's factory.
 */
public final class ImageArtConsumer implements Consumer {
  private final FiltersManager manager;
  private final ImageArtFilterData data;

  @SuppressWarnings("ConstantConditions")
  @Override
  public final void accept(Object o) {
    // Each item must be a Bitmap, or the cast throws ClassCastException.
    Bitmap bitmap = (Bitmap) o;
    FilterFunctions.applyImageArt(manager.factory, bitmap, data);
  }

  /**
   * Creates a class instance for a consumer of image that applies ImageArt transformation.
   *
   * @param manager filters manager
   * @param data    data used for the filter
   */
  public ImageArtConsumer(@NonNull FiltersManager manager,
                          @NonNull ImageArtFilterData data) {
    this.manager = manager;
    this.data = data;
  }
}
