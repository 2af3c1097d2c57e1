package com.cysatix.cysatix2.filters;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Immutable implementation of {@link MultiImageFilterData}.
 */
public final class ImmutableMultiImageFilterData implements MultiImageFilterData {
  /**
   * Every attribute is required and none has a superclass default, so constructors assign fields
   * directly without a shim.
   */
  public final float blur;
  public final int[] colors;
  public final int rows;
  public final int columns;
  public final boolean lines;
  public final HistogramData histogramData;

  /**
   * Used by of(). colors is cloned so later edits to the caller's array do not reach this
   * instance, and lines is always false. A null colors array throws NullPointerException from
   * clone().
   */
  private ImmutableMultiImageFilterData(
      float blur,
      int[] colors,
      int rows,
      int columns,
      HistogramData histogramData) {
    this.blur = blur;
    this.colors = colors.clone();
    this.rows = rows;
    this.columns = columns;
    this.lines = false;
    this.histogramData = checkNotNull(histogramData, "histogramData");
  }

  public ImmutableMultiImageFilterData(
      float blur,
      int[] colors,
      int rows,
      int columns,
      boolean lines,
      HistogramData histogramData) {
    this.blur = blur;
    this.colors = colors.clone();
    this.rows = rows;
    this.columns = columns;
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
   * @return The value of the {@code rows} attribute
   */
  @Override
  public final int rows() {
    return rows;
  }

  /**
   * @return The value of the {@code columns} attribute
   */
  @Override
  public final int columns() {
    return columns;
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
   * The argument is cloned before storing. Calling with no arguments stores an empty array.
   */
  public final ImmutableMultiImageFilterData withColors(int... colors) {
    int[] newValue = colors.clone();
    return new ImmutableMultiImageFilterData(this.blur, newValue, this.rows, this.columns, this.lines, this.histogramData);
  }

  /**
   * Copy the current immutable object with a modified {@link MultiImageFilterData#lines() lines} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for lines
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMultiImageFilterData withLines(boolean value) {
    // Returns this when nothing changes. Otherwise the copy gets its own copy of the colors array
    // and shares histogramData.
    if (this.lines == value) return this;
    return new ImmutableMultiImageFilterData(
        this.blur,
        this.colors,
        this.rows,
        this.columns,
        value,
        this.histogramData);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableMultiImageFilterData} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public final boolean equals(Object another) {
    if (this == another) return true;
    if (!(another instanceof ImmutableMultiImageFilterData)) return false;
    ImmutableMultiImageFilterData other = (ImmutableMultiImageFilterData) another;
    // floatToIntBits treats NaN as equal to NaN and 0.0f as different from -0.0f, which matches
    // hashCode. colors is compared by content, not by reference.
    return Float.floatToIntBits(blur) == Float.floatToIntBits(other.blur)
        && Arrays.equals(colors, other.colors)
        && rows == other.rows
        && columns == other.columns
        && lines == other.lines
        && histogramData.equals(other.histogramData);
  }

  /**
   * Computes a hash code from attributes: {@code blur}, {@code colors}, {@code rows}, {@code columns}, {@code lines}, {@code histogramData}.
   * @return hashCode value
   */
  @Override
  public final int hashCode() {
    // h = h * 33 + value for each attribute. A blur of 0.0f gives 5381 * 33 + 0 = 177573 after the
    // first step. 1231 and 1237 are the values Boolean.hashCode uses for true and false.
    int h = 5381;
    h += (h << 5) + Float.floatToIntBits(blur);
    h += (h << 5) + Arrays.hashCode(colors);
    h += (h << 5) + rows;
    h += (h << 5) + columns;
    h += (h << 5) + (lines ? 1231 : 1237);
    h += (h << 5) + histogramData.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code MultiImageFilterData} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public final String toString() {
    return "MultiImageFilterData{"
        + "blur=" + blur
        + ", colors=" + Arrays.toString(colors)
        + ", rows=" + rows
        + ", columns=" + columns
        + ", lines=" + lines
        + ", histogramData=" + histogramData
        + "}";
  }

  /**
   * Construct a new immutable {@code MultiImageFilterData} instance.
   * @param blur The value for {@code blur} 
   * @param colors The value for {@code colors} 
   * @param rows The value for {@code rows} 
   * @param columns The value for {@code columns} 
   * @param histogramData The value for {@code histogramData} 
   * @return An immutable MultiImageFilterData instance
   */
  public static ImmutableMultiImageFilterData of(float blur, int[] colors, int rows, int columns, HistogramData histogramData) {
    return new ImmutableMultiImageFilterData(blur, colors, rows, columns, histogramData);
  }

  /**
   * Creates an immutable copy of a {@link MultiImageFilterData} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable MultiImageFilterData instance
   */
  public static ImmutableMultiImageFilterData copyOf(MultiImageFilterData instance) {
    // A null instance fails instanceof and then fails the null check with the message "instance".
    if (instance instanceof ImmutableMultiImageFilterData) {
      return (ImmutableMultiImageFilterData) instance;
    }
    ImmutableMultiImageFilterData.Builder builder = new ImmutableMultiImageFilterData.Builder();
    checkNotNull(instance, "instance");
    builder.blur = instance.blur();
    builder.initBits &= ~Builder.INIT_BIT_BLUR;
    // setColors clones the source's array and clears INIT_BIT_COLORS.
    builder.setColors(instance.colors());
    builder.rows = instance.rows();
    builder.initBits &= ~Builder.INIT_BIT_ROWS;
    builder.columns = instance.columns();
    builder.initBits &= ~Builder.INIT_BIT_COLUMNS;
    builder.lines = instance.lines();
    builder.initBits &= ~Builder.INIT_BIT_LINES;
    builder.histogramData = checkNotNull(instance.histogram(), "histogramData");
    builder.initBits &= ~Builder.INIT_BIT_HISTOGRAM_DATA;
    // Names each required attribute whose bit is still set in initBits.
    if (builder.initBits != 0) {
      List<String> attributes = new ArrayList<String>();
      if ((builder.initBits & Builder.INIT_BIT_BLUR) != 0) attributes.add("blur");
      if ((builder.initBits & Builder.INIT_BIT_COLORS) != 0) attributes.add("colors");
      if ((builder.initBits & Builder.INIT_BIT_ROWS) != 0) attributes.add("rows");
      if ((builder.initBits & Builder.INIT_BIT_COLUMNS) != 0) attributes.add("columns");
      if ((builder.initBits & Builder.INIT_BIT_LINES) != 0) attributes.add("lines");
      if ((builder.initBits & Builder.INIT_BIT_HISTOGRAM_DATA) != 0) attributes.add("histogramData");
      throw new IllegalStateException(
          "Cannot build MultiImageFilterData, some of required attributes are not set " + attributes);
    }
    return new ImmutableMultiImageFilterData(
        builder.blur,
        builder.colors,
        builder.rows,
        builder.columns,
        builder.lines,
        builder.histogramData);
  }

  /**
   * Holds attribute values while an {@link ImmutableMultiImageFilterData ImmutableMultiImageFilterData} copy is assembled.
   */
  public static final class Builder {
    /**
     * One bit per required attribute. initBits starts at 0x3f with all six set, and each
     * assignment in copyOf clears its own bit.
     */
    private static final long INIT_BIT_BLUR = 0x1L;
    private static final long INIT_BIT_COLORS = 0x2L;
    private static final long INIT_BIT_ROWS = 0x4L;
    private static final long INIT_BIT_COLUMNS = 0x8L;
    private static final long INIT_BIT_LINES = 0x10L;
    private static final long INIT_BIT_HISTOGRAM_DATA = 0x20L;
    long initBits = 0x3fL;

    float blur;
    int[] colors;
    int rows;
    int columns;
    boolean lines;
    HistogramData histogramData;

    private Builder() {
    }

    /**
     * Initializes the value for the {@link MultiImageFilterData#colors() colors} attribute.
     * @param colors The elements for colors
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableMultiImageFilterData.Builder setColors(int... colors) {
      this.colors = colors.clone();
      initBits &= ~INIT_BIT_COLORS;
      return this;
    }
  }

  public static <T> T checkNotNull(T reference, String errorMessage) {
    if (reference == null) {
      throw new NullPointerException(errorMessage);
    }
    return reference;
  }
}
