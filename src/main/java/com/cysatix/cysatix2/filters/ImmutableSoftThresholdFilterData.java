package com.cysatix.cysatix2.filters;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Immutable implementation of {@link SoftThresholdFilterData}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableSoftThresholdFilterData.builder()}.
 */
public final class ImmutableSoftThresholdFilterData extends SoftThresholdFilterData {
  /**
   * blur is the only optional attribute. When it is not supplied, super.blur() provides it once
   * at construction; with a single default no cycle tracking is needed.
   */
  private final float blur;
  private final int[] colors;
  private final boolean lines;
  private final HistogramData histogramData;

  /**
   * colors, lines and histogramData are assigned before super.blur() runs, so that default can
   * already read them through the accessors.
   */
  private ImmutableSoftThresholdFilterData(ImmutableSoftThresholdFilterData.Builder builder) {
    this.colors = builder.colors;
    this.lines = builder.lines;
    this.histogramData = builder.histogramData;
    // The mask 0x1 must equal Builder.OPT_BIT_BLUR.
    if ((builder.setBits & 0x1L) != 0) {
      this.blur = builder.blur;
    } else {
      this.blur = super.blur();
    }
  }

  /**
   * Used by of(). colors is cloned and histogramData must be non-null; blur always comes from
   * super.blur().
   */
  private ImmutableSoftThresholdFilterData(
      int[] colors,
      boolean lines,
      HistogramData histogramData) {
    this.colors = colors.clone();
    this.lines = lines;
    this.histogramData = checkNotNull(histogramData, "histogramData");
    this.blur = super.blur();
  }

  /**
   * Values are stored as given. Callers pass a fresh clone or an array already held by an
   * instance, and colors() only hands out copies.
   */
  private ImmutableSoftThresholdFilterData(
      float blur,
      int[] colors,
      boolean lines,
      HistogramData histogramData) {
    this.blur = blur;
    this.colors = colors;
    this.lines = lines;
    this.histogramData = histogramData;
  }

  /**
   * @return The value of the {@code blur} attribute
   */
  @Override
  public final float blur() {
    return blur;
  }

  /**
   * @return A copy of the {@code colors} attribute array
   */
  @Override
  public final int[] colors() {
    return colors.clone();
  }

  /**
   * @return The value of the {@code lines} attribute
   */
  @Override
  public final boolean lines() {
    return lines;
  }

  /**
   * @return The value of the {@code histogramData} attribute
   */
  @Override
  public final HistogramData histogram() {
    return histogramData;
  }

  /**
   * Copy the current immutable object with a modified {@link SoftThresholdFilterData#blur() blur} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for blur
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSoftThresholdFilterData withBlur(float value) {
    // Compares raw bits: NaN to NaN returns this, while 0.0f to -0.0f produces a new copy.
    if (Float.floatToIntBits(this.blur) == Float.floatToIntBits(value)) return this;
    return new ImmutableSoftThresholdFilterData(value, this.colors, this.lines, this.histogramData);
  }

  /**
   * Always returns a new instance, even when the contents equal the current colors.
   */
  public final ImmutableSoftThresholdFilterData withColors(int... elements) {
    int[] newValue = elements.clone();
    return new ImmutableSoftThresholdFilterData(this.blur, newValue, this.lines, this.histogramData);
  }

  /**
   * Copy the current immutable object with a modified {@link SoftThresholdFilterData#lines() lines} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for lines
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSoftThresholdFilterData withLines(boolean value) {
    if (this.lines == value) return this;
    return new ImmutableSoftThresholdFilterData(this.blur, this.colors, value, this.histogramData);
  }

  /**
   * Copy the current immutable object with a modified {@link SoftThresholdFilterData#histogram() histogramData} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for histogramData
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSoftThresholdFilterData withHistogramData(HistogramData value) {
    // A null value never equals the stored reference, which every construction path keeps
    // non-null, so null always reaches the check below and throws.
    if (this.histogramData == value) return this;
    HistogramData newValue = checkNotNull(value, "histogramData");
    return new ImmutableSoftThresholdFilterData(this.blur, this.colors, this.lines, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableSoftThresholdFilterData} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public final boolean equals(Object another) {
    if (this == another) return true;
    if (!(another instanceof ImmutableSoftThresholdFilterData)) return false;
    ImmutableSoftThresholdFilterData other = (ImmutableSoftThresholdFilterData) another;
    // floatToIntBits keeps equals consistent with hashCode for NaN and signed zero. colors is
    // compared by content.
    return Float.floatToIntBits(blur) == Float.floatToIntBits(other.blur)
        && Arrays.equals(colors, other.colors)
        && lines == other.lines
        && histogramData.equals(other.histogramData);
  }

  /**
   * Computes a hash code from attributes: {@code blur}, {@code colors}, {@code lines}, {@code histogramData}.
   * @return hashCode value
   */
  @Override
  public final int hashCode() {
    // h = h * 33 + value per attribute. A blur of 0.0f gives 5381 * 33 + 0 = 177573 after the
    // first step.
    int h = 5381;
    h += (h << 5) + Float.floatToIntBits(blur);
    h += (h << 5) + Arrays.hashCode(colors);
    h += (h << 5) + (lines ? 1231 : 1237);
    h += (h << 5) + histogramData.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code SoftThresholdFilterData} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public final String toString() {
    return "SoftThresholdFilterData{"
        + "blur=" + blur
        + ", colors=" + Arrays.toString(colors)
        + ", lines=" + lines
        + ", histogramData=" + histogramData
        + "}";
  }

  /**
   * Construct a new immutable {@code SoftThresholdFilterData} instance.
   * @param colors The value for {@code colors} 
   * @param lines The value for {@code lines} 
   * @param histogramData The value for {@code histogramData} 
   * @return An immutable SoftThresholdFilterData instance
   */
  public static ImmutableSoftThresholdFilterData of(int[] colors, boolean lines, HistogramData histogramData) {
    return new ImmutableSoftThresholdFilterData(colors, lines, histogramData);
  }

  /**
   * Creates an immutable copy of a {@link SoftThresholdFilterData} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable SoftThresholdFilterData instance
   */
  public static ImmutableSoftThresholdFilterData copyOf(SoftThresholdFilterData instance) {
    // A null instance fails instanceof and then fails the null check with the message "instance".
    if (instance instanceof ImmutableSoftThresholdFilterData) {
      return (ImmutableSoftThresholdFilterData) instance;
    }
    ImmutableSoftThresholdFilterData.Builder builder = builder();
    checkNotNull(instance, "instance");
    // Setting OPT_BIT_BLUR keeps the source's blur instead of the superclass default.
    builder.blur = instance.blur();
    builder.setBits |= Builder.OPT_BIT_BLUR;
    builder.setColors(instance.colors());
    builder.setLines(instance.lines());
    builder.setHistogramData(instance.histogram());
    return builder.build();
  }

  /**
   * Creates a builder for {@link ImmutableSoftThresholdFilterData ImmutableSoftThresholdFilterData}.
   * @return A new ImmutableSoftThresholdFilterData builder
   */
  public static ImmutableSoftThresholdFilterData.Builder builder() {
    return new ImmutableSoftThresholdFilterData.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableSoftThresholdFilterData ImmutableSoftThresholdFilterData}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  public static final class Builder {
    /**
     * lines is required here and tracked in initBits. Only blur is optional and tracked in
     * setBits.
     */
    private static final long INIT_BIT_COLORS = 0x1L;
    private static final long INIT_BIT_LINES = 0x2L;
    private static final long INIT_BIT_HISTOGRAM_DATA = 0x4L;
    private static final long OPT_BIT_BLUR = 0x1L;
    private long initBits = 0x7L;
    /**
     * Package-private, like blur, so copyOf can write both directly. Builder has no blur setter,
     * so instances from builder() always take the default blur.
     */
    long setBits;

    float blur;
    private int[] colors;
    private boolean lines;
    private HistogramData histogramData;

    private Builder() {
    }

    /**
     * Initializes the value for the {@link SoftThresholdFilterData#colors() colors} attribute.
     * @param elements The elements for colors
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableSoftThresholdFilterData.Builder setColors(int... elements) {
      // No arguments gives an empty array. A null array throws NullPointerException from clone().
      this.colors = elements.clone();
      initBits &= ~INIT_BIT_COLORS;
      return this;
    }

    /**
     * Initializes the value for the {@link SoftThresholdFilterData#lines() lines} attribute.
     * @param lines The value for lines 
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableSoftThresholdFilterData.Builder setLines(boolean lines) {
      this.lines = lines;
      initBits &= ~INIT_BIT_LINES;
      return this;
    }

    /**
     * Initializes the value for the {@link SoftThresholdFilterData#histogram() histogramData} attribute.
     * @param histogramData The value for histogramData 
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableSoftThresholdFilterData.Builder setHistogramData(HistogramData histogramData) {
      this.histogramData = checkNotNull(histogramData, "histogramData");
      initBits &= ~INIT_BIT_HISTOGRAM_DATA;
      return this;
    }

    /**
     * Builds a new {@link ImmutableSoftThresholdFilterData ImmutableSoftThresholdFilterData}.
     * @return An immutable instance of SoftThresholdFilterData
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public final ImmutableSoftThresholdFilterData build() {
      // Example: builder().setColors().setLines(false).build() throws IllegalStateException ending
      // with [histogramData].
      if (initBits != 0) {
        List<String> attributes = new ArrayList<String>();
        if ((initBits & INIT_BIT_COLORS) != 0) attributes.add("colors");
        if ((initBits & INIT_BIT_LINES) != 0) attributes.add("lines");
        if ((initBits & INIT_BIT_HISTOGRAM_DATA) != 0) attributes.add("histogramData");
        throw new IllegalStateException(
            "Cannot build SoftThresholdFilterData, some of required attributes are not set " + attributes);
      }
      return new ImmutableSoftThresholdFilterData(this);
    }
  }

  private static <T> T checkNotNull(T reference, String errorMessage) {
    if (reference == null) {
      throw new NullPointerException(errorMessage);
    }
    return reference;
  }
}
