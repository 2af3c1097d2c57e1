package com.cysatix.cysatix2.tools;

import android.support.annotation.NonNull;

import com.cysatix.cysatix2.filters.ImageArtFilterData;

import java.util.concurrent.Callable;

/**
 * Returns the equalized bitmap for the ImageArt data through the manager. The cached result is
 * reused while the same histogram object is passed.
 */
public final class ImageArtHistogramCallable implements Callable {
  private final FiltersManager manager;
  private final ImageArtFilterData data;

  @NonNull
  @Override
  public final Object call() {
    return manager.applyHistogram(data.getHistogram());
  }

  /**
   * Creates a class instance for a callable that returns a bitmap that can be used in ImageArt.
   *
   * @param manager filters manager
   * @param data    data that is used for the filter
   */
  public ImageArtHistogramCallable(@NonNull FiltersManager manager,
                                   @NonNull ImageArtFilterData data) {
    this.manager = manager;
    this.data = data;
  }
}
