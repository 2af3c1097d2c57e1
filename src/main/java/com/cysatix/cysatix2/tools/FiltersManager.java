package com.cysatix.cysatix2.tools;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.annotation.NonNull;

import com.cysatix.cysatix2.filters.FilterFunctions;
import com.cysatix.cysatix2.filters.HistogramData;
import com.cysatix.cysatix2.filters.ImageArtFilterData;
import com.cysatix.cysatix2.filters.ImmutableSoftThresholdFilterData;
import com.cysatix.cysatix2.filters.MultiImageFilter;
import com.cysatix.cysatix2.filters.MultiImageFilterData;
import com.cysatix.cysatix2.filters.SoftThresholdFilterData;

import io.reactivex.functions.Function;

import java.util.concurrent.Callable;

/**
 * Builds filtered bitmaps from one source bitmap. Cached steps are stored under a step name plus
 * the cache token, so managers with different tokens keep separate entries.
 */
public class FiltersManager {
  private final BitmapCache bitmapCache;
  private final String cacheSuffix;
  public final FiltersFactory factory;
  final Callable<Bitmap> sourceBitmap;
  HistogramData lastHistogram;
  public HistogramData histogram;

  /**
   * Creates an instance of filters manager.
   *
   * @param factory    FiltersFactory instance that is used for some filters
   * @param cache      bitmap cache managed by the instance
   * @param bitmap     callable that returns a bitmap that is to be processed
   * @param cacheToken token used for caching
   */
  public FiltersManager(@NonNull FiltersFactory factory,
                        @NonNull BitmapCache cache,
                        @NonNull Callable<Bitmap> bitmap,
                        @NonNull String cacheToken) {
    this.factory = factory;
    this.bitmapCache = cache;
    this.sourceBitmap = bitmap;
    this.cacheSuffix = cacheToken;
  }

  @NonNull
  public final Bitmap getGrayscaleBitmap() {
    // Always allowed to reuse the cached copy. If the source callable throws, callSafely passes
    // null on as the input.
    return getCachedBitmap(
        "GRAYSCALE_BITMAP", true,
        () -> FilterFunctions.runWithConsumer(
            HelperFunctions.callSafely(sourceBitmap),
            (@NonNull Bitmap input) -> FilterFunctions.applyColorMatrix(
                this.factory.renderScript, this.factory.getColorMatrix(), input)
        ));
  }

  @SuppressWarnings("ConstantConditions")
  private Bitmap getEqualizedBitmap(boolean useCache, @NonNull Function<Bitmap, HistogramData> function) {
    // Equalizes the grayscale bitmap with levels from the given function. The flag decides whether
    // a cached result may be returned instead of recomputing.
    return getCachedBitmap(
        "HISTOGRAM_EQUALIZED_BITMAP", useCache,
        () ->
            FilterFunctions.runWithConsumer(getGrayscaleBitmap(),
                (@NonNull Bitmap input) -> {
                  FilterFunctions.applyLevels(
                      this.factory.renderScript, this.factory.getLut(), input,
                      function.apply(input));
                }));
  }

  static final HistogramData identityHistogram(HistogramData input) {
    return input;
  }

  @NonNull
  final Bitmap applyHistogram(@NonNull HistogramData input) {
    // has the histogram changed since the last call?
    boolean changed = input != lastHistogram;
    if (changed) {
      lastHistogram = input;
      // don't allow work cache, redo the filter
      return getEqualizedBitmap(false, (Bitmap x) -> identityHistogram(input));
    } else {
      // use work cache, filter already done for the histogram
      return getEqualizedBitmap(true, (Bitmap x) -> lastHistogram);
    }
  }

  @NonNull
  @SuppressWarnings("ConstantConditions")
  private Bitmap applySoftThreshold(@NonNull Callable<Bitmap> bitmap,
                                    @NonNull SoftThresholdFilterData data) {
    // Blur runs before threshold, so the threshold sees the smoothed image. The blur radius comes
    // from blur().
    return FilterFunctions.runWithConsumer(HelperFunctions.callSafely(bitmap),
        (Bitmap input) -> {
          FilterFunctions.blurBitmap(this.factory.renderScript, this.factory.getBlur(),
              input, data.blur());
          FilterFunctions.applyThreshold(this.factory.renderScript, this.factory.getThresholdScript()
              , input, data.colors(), data.lines());
        });
  }

  @SuppressWarnings("ConstantConditions")
  @NonNull
  public final Bitmap getSoftThresholdBitmap(@NonNull SoftThresholdFilterData data) {
    // Goes through applyHistogram, so the equalization is recomputed only when a different
    // histogram object arrives.
    return applySoftThreshold(() -> applyHistogram(data.histogram()), data);
  }

  @NonNull
  public final Bitmap getMultiImageBitmap(@NonNull MultiImageFilterData multiImageFilterData) {
    // Integer division, for example 12 colors over 2 rows and 2 columns gives 3 levels. Zero rows
    // or columns throws ArithmeticException.
    int totalBits = multiImageFilterData.colors().length / multiImageFilterData.columns() /
        multiImageFilterData.rows();
    int[] defaultValues = new int[totalBits];
    for (int i = 0; i < defaultValues.length; i++) {
      // Gray levels step by 30, so 4 levels give 0, 30, 60, 90.
      int value = i * 30;
      defaultValues[i] = Color.rgb(value, value, value);
    }
    // gray levels in steps of 30 serve as threshold colors for the multi image filter
    Bitmap thresholdBitmap = applySoftThreshold(
        () -> applyHistogram(multiImageFilterData.histogram()),
        ImmutableSoftThresholdFilterData.of(
            defaultValues, multiImageFilterData.lines(), multiImageFilterData.histogram())
            .withBlur(multiImageFilterData.blur()));
    return MultiImageFilter.applyMultiImageFilter(
        thresholdBitmap, defaultValues, multiImageFilterData);
  }

  public final Bitmap getSourceBitmap() {
    return HelperFunctions.callSafely(sourceBitmap);
  }

  @SuppressWarnings("unchecked")
  public final Bitmap getImageArtBitmap(@NonNull ImageArtFilterData data) {
    // The art is applied to a copy of the equalized grey source, which stays cached.
    return FilterFunctions.runWithConsumer(
        (Bitmap) HelperFunctions.callSafely(new ImageArtHistogramCallable(this, data)),
        new ImageArtConsumer(this, data));
  }

  // Called after each image-art render; the kept code says nothing of what a preset holds.
  public final void createImageArtPreset(@NonNull ImageArtFilterData data) {
  }

  private Bitmap getCachedBitmap(String key, boolean useCache, Callable<Bitmap> callable) {
    // The suffix keeps keys from different tokens apart, for example "GRAYSCALE_BITMAP" plus the
    // token.
    return BitmapFunctions.getOrCompute(this.bitmapCache, key + cacheSuffix, useCache, callable);
  }
}
