package com.cysatix.cysatix2.filters;

import java.util.ArrayList;
import java.util.List;

/**
 * Immutable implementation of {@link ImageArtFilterData}.
 */
public final class ImmutableImageArtFilterData extends ImageArtFilterData {
  // Build stages of lazily initialized attributes
  private static final int STAGE_INITIALIZING = -1;
  /**
   * Stage values for the lazily resolved backgroundColor and threshold. When the builder does not
   * supply them, the superclass defaults provide them once during construction, and the result is
   * frozen in the final fields.
   */
  private static final int STAGE_UNINITIALIZED = 0;
  private static final int STAGE_INITIALIZED = 1;

  /**
   * Non-null only while a constructor runs. Every constructor ends by setting it to null, which is
   * how the getters tell an instance under construction from a finished one.
   */
  private transient volatile ImmutableImageArtFilterData.InitShim initShim = new ImmutableImageArtFilterData.InitShim();
  public final int backgroundColor;
  public final int threshold;
  public final String maskResId;
  public final HistogramData histogramData;

  /**
   * Used only by copyOf. maskResId and histogramData are assigned before the shim is consulted, so
   * a superclass default that reads them already sees the values.
   */
  private ImmutableImageArtFilterData(ImmutableImageArtFilterData.Builder builder) {
    this.maskResId = builder.maskResId;
    this.histogramData = builder.histogramData;
    // The literal masks 0x1 and 0x2 must equal Builder.OPT_BIT_BACKGROUND_COLOR and
    // OPT_BIT_THRESHOLD. Marking the stage INITIALIZED stops the superclass default from being
    // called.
    if ((builder.setBits & 0x1L) != 0) {
      ImmutableImageArtFilterData.InitShim initShim = this.initShim;
      initShim.backgroundColor = builder.backgroundColor;
      initShim.backgroundColorBuildStage = STAGE_INITIALIZED;
    }
    if ((builder.setBits & 0x2L) != 0) {
      ImmutableImageArtFilterData.InitShim initShim = this.initShim;
      initShim.threshold = builder.threshold;
      initShim.thresholdBuildStage = STAGE_INITIALIZED;
    }
    // Each call returns the builder value, or calls the superclass default only when the builder
    // left that attribute unset.
    this.backgroundColor = this.initShim.backgroundColor();
    this.threshold = this.initShim.threshold();
    this.initShim = null;
  }

  /**
   * Used by of(). Neither lazy attribute is supplied, so both always come from the superclass
   * defaults.
   */
  private ImmutableImageArtFilterData(
      String maskResId,
      HistogramData histogramData) {
    this.maskResId = checkNotNull(maskResId, "maskResId");
    this.histogramData = checkNotNull(histogramData, "histogramData");
    this.backgroundColor = this.initShim.backgroundColor();
    this.threshold = this.initShim.threshold();
    this.initShim = null;
  }

  /**
   * Stores every value as given and never consults the shim, so no superclass default runs.
   */
  public ImmutableImageArtFilterData(
      int backgroundColor,
      int threshold,
      String maskResId,
      HistogramData histogramData) {
    this.backgroundColor = backgroundColor;
    this.threshold = threshold;
    this.maskResId = maskResId;
    this.histogramData = histogramData;
    this.initShim = null;
  }

  /**
   * @return The value of the {@code backgroundColor} attribute
   */
  @Override
  public final int getColor() {
    // The volatile field is read once, so the null check and the call use the same shim. While a
    // superclass default runs during construction, the final field is not yet assigned and the
    // shim supplies the value.
    ImmutableImageArtFilterData.InitShim initShim = this.initShim;
    return initShim != null ? initShim.backgroundColor() : this.backgroundColor;
  }

  /**
   * @return The value of the {@code threshold} attribute
   */
  @Override
  public final int getThreshold() {
    ImmutableImageArtFilterData.InitShim initShim = this.initShim;
    return initShim != null ? initShim.threshold() : this.threshold;
  }

  /**
   * @return The value of the {@code maskResId} attribute
   */
  @Override
  public final String getImagePath() {
    return maskResId;
  }

  /**
   * @return The value of the {@code histogramData} attribute
   */
  @Override
  public final HistogramData getHistogram() {
    return histogramData;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableImageArtFilterData} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public final boolean equals(Object another) {
    if (this == another) return true;
    if (!(another instanceof ImmutableImageArtFilterData)) return false;
    ImmutableImageArtFilterData other = (ImmutableImageArtFilterData) another;
    return backgroundColor == other.backgroundColor
        && threshold == other.threshold
        && maskResId.equals(other.maskResId)
        && histogramData.equals(other.histogramData);
  }

  /**
   * Computes a hash code from attributes: {@code backgroundColor}, {@code threshold}, {@code maskResId}, {@code histogramData}.
   * @return hashCode value
   */
  @Override
  public final int hashCode() {
    // Each step computes h = h * 33 + value, and int overflow wraps. Starting from 5381, a
    // backgroundColor of 0 gives 177573 after the first step.
    int h = 5381;
    h += (h << 5) + backgroundColor;
    h += (h << 5) + threshold;
    h += (h << 5) + maskResId.hashCode();
    h += (h << 5) + histogramData.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code ImageArtFilterData} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public final String toString() {
    return "ImageArtFilterData{"
        + "backgroundColor=" + backgroundColor
        + ", threshold=" + threshold
        + ", maskResId=" + maskResId
        + ", histogramData=" + histogramData
        + "}";
  }

  /**
   * Construct a new immutable {@code ImageArtFilterData} instance.
   * @param maskResId The value for {@code maskResId} 
   * @param histogramData The value for {@code histogramData} 
   * @return An immutable ImageArtFilterData instance
   */
  public static ImmutableImageArtFilterData of(String maskResId, HistogramData histogramData) {
    return new ImmutableImageArtFilterData(maskResId, histogramData);
  }

  /**
   * Creates an immutable copy of a {@link ImageArtFilterData} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable ImageArtFilterData instance
   */
  public static ImmutableImageArtFilterData copyOf(ImageArtFilterData instance) {
    // A null instance fails instanceof, and the check below then throws NullPointerException with
    // the message "instance".
    if (instance instanceof ImmutableImageArtFilterData) {
      return (ImmutableImageArtFilterData) instance;
    }
    ImmutableImageArtFilterData.Builder builder = new ImmutableImageArtFilterData.Builder();
    checkNotNull(instance, "instance");
    // Both optional bits are set, so the copy keeps the source's values and never calls the
    // superclass defaults.
    builder.backgroundColor = instance.getColor();
    builder.setBits |= Builder.OPT_BIT_BACKGROUND_COLOR;
    builder.threshold = instance.getThreshold();
    builder.setBits |= Builder.OPT_BIT_THRESHOLD;
    builder.maskResId = checkNotNull(instance.getImagePath(), "maskResId");
    builder.initBits &= ~Builder.INIT_BIT_MASK_NAME;
    builder.histogramData = checkNotNull(instance.getHistogram(), "histogramData");
    builder.initBits &= ~Builder.INIT_BIT_HISTOGRAM_DATA;
    // Names each required attribute whose init bit is still set.
    if (builder.initBits != 0) {
      List<String> attributes = new ArrayList<String>();
      if ((builder.initBits & Builder.INIT_BIT_MASK_NAME) != 0) attributes.add("maskResId");
      if ((builder.initBits & Builder.INIT_BIT_HISTOGRAM_DATA) != 0) attributes.add("histogramData");
      throw new IllegalStateException(
          "Cannot build ImageArtFilterData, some of required attributes are not set " + attributes);
    }
    return new ImmutableImageArtFilterData(builder);
  }

  /**
   * Holds attribute values while an {@link ImmutableImageArtFilterData ImmutableImageArtFilterData} copy is assembled.
   */
  public static final class Builder {
    /**
     * INIT bits mark required attributes not yet given and are cleared in initBits. OPT bits mark
     * optional values supplied and are set in setBits. The two groups reuse the same numeric
     * values in separate fields.
     */
    private static final long INIT_BIT_MASK_NAME = 0x1L;
    private static final long INIT_BIT_HISTOGRAM_DATA = 0x2L;
    private static final long OPT_BIT_BACKGROUND_COLOR = 0x1L;
    private static final long OPT_BIT_THRESHOLD = 0x2L;
    long initBits = 0x3L;
    long setBits;

    int backgroundColor;
    int threshold;
    String maskResId;
    HistogramData histogramData;

    private Builder() {
    }
  }

  public static <T> T checkNotNull(T reference, String errorMessage) {
    if (reference == null) {
      throw new NullPointerException(errorMessage);
    }
    return reference;
  }

  private final class InitShim {
    int backgroundColorBuildStage = STAGE_UNINITIALIZED;
    int thresholdBuildStage = STAGE_UNINITIALIZED;
    int backgroundColor;
    int threshold;

    /**
     * The stage moves UNINITIALIZED, then INITIALIZING, then INITIALIZED. Finding INITIALIZING on
     * entry means the default reached itself through other accessors. Example: if super.getColor()
     * calls getThreshold() and super.getThreshold() calls getColor(), the message ends with
     * [backgroundColor, threshold].
     */
    int backgroundColor() {
      if (backgroundColorBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (backgroundColorBuildStage == STAGE_UNINITIALIZED) {
        backgroundColorBuildStage = STAGE_INITIALIZING;
        this.backgroundColor = ImmutableImageArtFilterData.super.getColor();
        backgroundColorBuildStage = STAGE_INITIALIZED;
      }
      return this.backgroundColor;
    }

    int threshold() {
      if (thresholdBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (thresholdBuildStage == STAGE_UNINITIALIZED) {
        thresholdBuildStage = STAGE_INITIALIZING;
        this.threshold = ImmutableImageArtFilterData.super.getThreshold();
        thresholdBuildStage = STAGE_INITIALIZED;
      }
      return this.threshold;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<String>();
      if (backgroundColorBuildStage == STAGE_INITIALIZING) attributes.add("backgroundColor");
      if (thresholdBuildStage == STAGE_INITIALIZING) attributes.add("threshold");
      return "Cannot build ImageArtFilterData, attribute initializers form cycle" + attributes;
    }
  }
}
