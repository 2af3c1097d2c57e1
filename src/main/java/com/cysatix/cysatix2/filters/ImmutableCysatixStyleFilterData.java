package com.cysatix.cysatix2.filters;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Immutable implementation of {@link CysatixStyleFilterData}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableCysatixStyleFilterData.builder()}.
 */
public final class ImmutableCysatixStyleFilterData
    extends CysatixStyleFilterData {
  // Build stages of lazily initialized attributes
  private static final int STAGE_INITIALIZING = -1;
  /**
   * Stage values for softness, blendMode, lines and blur, the four attributes with superclass
   * defaults.
   */
  private static final int STAGE_UNINITIALIZED = 0;
  private static final int STAGE_INITIALIZED = 1;

  /**
   * Non-null only during construction, and cleared at the end of every constructor. The getters
   * route through it only while a superclass default may be running.
   */
  private transient volatile ImmutableCysatixStyleFilterData.InitShim initShim =
      new ImmutableCysatixStyleFilterData.InitShim();

  /**
   * Resolves each optional attribute on first use. A value the builder supplied is already
   * INITIALIZED. Otherwise the superclass accessor provides the default exactly once.
   */
  private final class InitShim {
    float softness;
    int softnessBuildStage = STAGE_UNINITIALIZED;
    int blendMode;
    int blendModeBuildStage = STAGE_UNINITIALIZED;
    boolean lines;
    int linesBuildStage = STAGE_UNINITIALIZED;
    float blur;
    int blurBuildStage = STAGE_UNINITIALIZED;

    /**
     * The stage moves UNINITIALIZED, then INITIALIZING, then INITIALIZED. Finding INITIALIZING on
     * entry means a default depends on itself through other accessors.
     */
    float softness() {
      if (softnessBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (softnessBuildStage == STAGE_UNINITIALIZED) {
        softnessBuildStage = STAGE_INITIALIZING;
        this.softness = ImmutableCysatixStyleFilterData.super.softness();
        softnessBuildStage = STAGE_INITIALIZED;
      }
      return this.softness;
    }

    int blendMode() {
      if (blendModeBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (blendModeBuildStage == STAGE_UNINITIALIZED) {
        blendModeBuildStage = STAGE_INITIALIZING;
        this.blendMode = ImmutableCysatixStyleFilterData.super.blendMode();
        blendModeBuildStage = STAGE_INITIALIZED;
      }
      return this.blendMode;
    }

    boolean lines() {
      if (linesBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (linesBuildStage == STAGE_UNINITIALIZED) {
        linesBuildStage = STAGE_INITIALIZING;
        this.lines = ImmutableCysatixStyleFilterData.super.lines();
        linesBuildStage = STAGE_INITIALIZED;
      }
      return this.lines;
    }

    float blur() {
      if (blurBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (blurBuildStage == STAGE_UNINITIALIZED) {
        blurBuildStage = STAGE_INITIALIZING;
        this.blur = ImmutableCysatixStyleFilterData.super.blur();
        blurBuildStage = STAGE_INITIALIZED;
      }
      return this.blur;
    }

    /**
     * Names every attribute caught mid-resolution. Example: if super.softness() calls blendMode() and
     * super.blendMode() calls softness(), the message ends with [softness, blendMode].
     */
    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<String>();
      if (softnessBuildStage == STAGE_INITIALIZING) attributes.add("softness");
      if (blendModeBuildStage == STAGE_INITIALIZING) attributes.add("blendMode");
      if (linesBuildStage == STAGE_INITIALIZING) attributes.add("lines");
      if (blurBuildStage == STAGE_INITIALIZING) attributes.add("blur");
      return "Cannot build CysatixStyleFilterData, attribute initializers form cycle" + attributes;
    }
  }

  /**
   * colors and histogramData are required. softness, blendMode, lines and blur are optional and
   * fall back to superclass defaults.
   */
  private final int[] colors;
  private final float softness;
  private final int blendMode;
  private final boolean lines;
  private final float blur;
  private final HistogramData histogramData;

  /**
   * Required fields are assigned before the shim is used, so superclass defaults can already read
   * colors and histogramData. colors is not cloned here because Builder.setColors already cloned
   * it.
   */
  private ImmutableCysatixStyleFilterData(ImmutableCysatixStyleFilterData.Builder builder) {
    this.colors = builder.colors;
    this.histogramData = builder.histogramData;
    // The masks 0x1, 0x2, 0x4 and 0x8 must equal Builder.OPT_BIT_SOFTNESS, OPT_BIT_BLEND_MODE,
    // OPT_BIT_LINES and OPT_BIT_BLUR.
    if ((builder.setFlags & 0x1L) != 0) {
      ImmutableCysatixStyleFilterData.InitShim initShim = this.initShim;
      initShim.softness = builder.softness;
      initShim.softnessBuildStage = STAGE_INITIALIZED;
    }
    if ((builder.setFlags & 0x2L) != 0) {
      ImmutableCysatixStyleFilterData.InitShim initShim = this.initShim;
      initShim.blendMode = builder.blendMode;
      initShim.blendModeBuildStage = STAGE_INITIALIZED;
    }
    if ((builder.setFlags & 0x4L) != 0) {
      ImmutableCysatixStyleFilterData.InitShim initShim = this.initShim;
      initShim.lines = builder.lines;
      initShim.linesBuildStage = STAGE_INITIALIZED;
    }
    if ((builder.setFlags & 0x8L) != 0) {
      ImmutableCysatixStyleFilterData.InitShim initShim = this.initShim;
      initShim.blur = builder.blur;
      initShim.blurBuildStage = STAGE_INITIALIZED;
    }
    // This order decides which default runs first. A default that reads a later attribute resolves
    // that attribute early through the shim.
    this.softness = this.initShim.softness();
    this.blendMode = this.initShim.blendMode();
    this.lines = this.initShim.lines();
    this.blur = this.initShim.blur();
    this.initShim = null;
  }

  /**
   * Used by of(). colors is cloned and histogramData must be non-null; all four optional values
   * come from the superclass defaults.
   */
  private ImmutableCysatixStyleFilterData(
      int[] colors,
      HistogramData histogramData) {
    this.colors = colors.clone();
    this.histogramData = checkNotNull(histogramData, "histogramData");
    this.softness = this.initShim.softness();
    this.blendMode = this.initShim.blendMode();
    this.lines = this.initShim.lines();
    this.blur = this.initShim.blur();
    this.initShim = null;
  }

  /**
   * Callers pass values that are already resolved, so no default runs. colors is stored without
   * copying, so callers pass either a fresh clone or an array already held by an instance.
   */
  private ImmutableCysatixStyleFilterData(
      int[] colors,
      float softness,
      int blendMode,
      boolean lines,
      float blur,
      HistogramData histogramData) {
    this.colors = colors;
    this.softness = softness;
    this.blendMode = blendMode;
    this.lines = lines;
    this.blur = blur;
    this.histogramData = histogramData;
    this.initShim = null;
  }

  /**
   * @return A copy of the {@code colors} attribute array
   */
  @Override
  public final int[] colors() {
    return colors.clone();
  }

  /**
   * @return The value of the {@code softness} attribute
   */
  @Override
  public final float softness() {
    // The volatile field is read once, so the null check and the call see the same shim.
    ImmutableCysatixStyleFilterData.InitShim initShim = this.initShim;
    return initShim != null
        ? initShim.softness()
        : this.softness;
  }

  /**
   * @return The value of the {@code blendMode} attribute
   */
  @Override
  public final int blendMode() {
    ImmutableCysatixStyleFilterData.InitShim initShim = this.initShim;
    return initShim != null
        ? initShim.blendMode()
        : this.blendMode;
  }

  /**
   * @return The value of the {@code lines} attribute
   */
  @Override
  public final boolean lines() {
    ImmutableCysatixStyleFilterData.InitShim initShim = this.initShim;
    return initShim != null
        ? initShim.lines()
        : this.lines;
  }

  /**
   * @return The value of the {@code blur} attribute
   */
  @Override
  public final float blur() {
    ImmutableCysatixStyleFilterData.InitShim initShim = this.initShim;
    return initShim != null
        ? initShim.blur()
        : this.blur;
  }

  /**
   * @return The value of the {@code histogramData} attribute
   */
  @Override
  public final HistogramData histogram() {
    return histogramData;
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link CysatixStyleFilterData#colors() colors}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableCysatixStyleFilterData withColors(int... elements) {
    // Clones the elements, and always returns a new instance. The other with-methods share the
    // current colors array, which never leaves the instance because colors() returns a copy.
    int[] newValue = elements.clone();
    return new ImmutableCysatixStyleFilterData(newValue, this.softness, this.blendMode, this.lines, this.blur, this.histogramData);
  }

  /**
   * Copy the current immutable object with a modified {@link CysatixStyleFilterData#softness() softness} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for softness
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableCysatixStyleFilterData withSoftness(float value) {
    // Compares raw bits: NaN to NaN returns this, while 0.0f to -0.0f produces a new copy.
    if (Float.floatToIntBits(this.softness) == Float.floatToIntBits(value)) return this;
    return new ImmutableCysatixStyleFilterData(this.colors, value, this.blendMode, this.lines, this.blur, this.histogramData);
  }

  /**
   * Copy the current immutable object with a modified {@link CysatixStyleFilterData#blendMode() blendMode} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for blendMode
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableCysatixStyleFilterData withBlendMode(int value) {
    if (this.blendMode == value) return this;
    return new ImmutableCysatixStyleFilterData(this.colors, this.softness, value, this.lines, this.blur, this.histogramData);
  }

  /**
   * Copy the current immutable object with a modified {@link CysatixStyleFilterData#lines() lines} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for lines
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableCysatixStyleFilterData withLines(boolean value) {
    if (this.lines == value) return this;
    return new ImmutableCysatixStyleFilterData(this.colors, this.softness, this.blendMode, value, this.blur, this.histogramData);
  }

  /**
   * Copy the current immutable object with a modified {@link CysatixStyleFilterData#histogram() histogramData} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for histogramData
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableCysatixStyleFilterData withHistogramData(HistogramData value) {
    // The reference check runs first. A null value never matches, because every construction path
    // keeps histogramData non-null, so null always reaches the check below and throws.
    if (this.histogramData == value) return this;
    HistogramData newValue = checkNotNull(value, "histogramData");
    return new ImmutableCysatixStyleFilterData(this.colors, this.softness, this.blendMode, this.lines, this.blur, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableCysatixStyleFilterData} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public final boolean equals(Object another) {
    if (this == another) return true;
    if (!(another instanceof ImmutableCysatixStyleFilterData)) return false;
    ImmutableCysatixStyleFilterData other = (ImmutableCysatixStyleFilterData) another;
    // floatToIntBits keeps equals consistent with hashCode for NaN and signed zero. colors is
    // compared by content.
    return Arrays.equals(colors, other.colors)
        && Float.floatToIntBits(softness) == Float.floatToIntBits(other.softness)
        && blendMode == other.blendMode
        && lines == other.lines
        && Float.floatToIntBits(blur) == Float.floatToIntBits(other.blur)
        && histogramData.equals(other.histogramData);
  }

  /**
   * Computes a hash code from attributes: {@code colors}, {@code softness}, {@code blendMode}, {@code lines}, {@code blur}, {@code histogramData}.
   * @return hashCode value
   */
  @Override
  public final int hashCode() {
    // h = h * 33 + value per attribute, and int overflow wraps. For an empty colors array,
    // Arrays.hashCode gives 1, so the first step yields 5381 * 33 + 1 = 177574.
    int h = 5381;
    h += (h << 5) + Arrays.hashCode(colors);
    h += (h << 5) + Float.floatToIntBits(softness);
    h += (h << 5) + blendMode;
    h += (h << 5) + (lines ? 1231 : 1237);
    h += (h << 5) + Float.floatToIntBits(blur);
    h += (h << 5) + histogramData.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code CysatixStyleFilterData} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public final String toString() {
    return "CysatixStyleFilterData{"
        + "colors=" + Arrays.toString(colors)
        + ", softness=" + softness
        + ", blendMode=" + blendMode
        + ", lines=" + lines
        + ", blur=" + blur
        + ", histogramData=" + histogramData
        + "}";
  }

  /**
   * Construct a new immutable {@code CysatixStyleFilterData} instance.
   * @param colors The value for {@code colors} 
   * @param histogramData The value for {@code histogramData} 
   * @return An immutable CysatixStyleFilterData instance
   */
  public static ImmutableCysatixStyleFilterData of(int[] colors, HistogramData histogramData) {
    return new ImmutableCysatixStyleFilterData(colors, histogramData);
  }

  /**
   * Creates an immutable copy of a {@link CysatixStyleFilterData} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable CysatixStyleFilterData instance
   */
  public static ImmutableCysatixStyleFilterData copyOf(CysatixStyleFilterData instance) {
    // A null instance fails instanceof and then fails the null check with the message "instance".
    if (instance instanceof ImmutableCysatixStyleFilterData) {
      return (ImmutableCysatixStyleFilterData) instance;
    }
    ImmutableCysatixStyleFilterData.Builder builder = builder();
    checkNotNull(instance, "instance");
    builder.setColors(instance.colors());
    builder.setSoftness(instance.softness());
    builder.setBlendMode(instance.blendMode());
    builder.setLines(instance.lines());
    // Builder has no blur setter, so the field and OPT_BIT_BLUR are written directly. All four
    // optional bits end up set, so the copy never calls superclass defaults.
    builder.blur = instance.blur();
    builder.setFlags |= Builder.OPT_BIT_BLUR;
    builder.setHistogramData(instance.histogram());
    return builder.build();
  }

  /**
   * Creates a builder for {@link ImmutableCysatixStyleFilterData ImmutableCysatixStyleFilterData}.
   * @return A new ImmutableCysatixStyleFilterData builder
   */
  public static ImmutableCysatixStyleFilterData.Builder builder() {
    return new ImmutableCysatixStyleFilterData.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableCysatixStyleFilterData ImmutableCysatixStyleFilterData}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  public static final class Builder {
    /**
     * INIT bits mark required attributes still missing and live in initBits. OPT bits mark
     * optional values supplied and live in setFlags. The numeric values overlap across the two
     * fields.
     */
    private static final long INIT_BIT_COLORS = 0x1L;
    private static final long INIT_BIT_HISTOGRAM_DATA = 0x2L;
    private static final long OPT_BIT_SOFTNESS = 0x1L;
    private static final long OPT_BIT_BLEND_MODE = 0x2L;
    private static final long OPT_BIT_LINES = 0x4L;
    private static final long OPT_BIT_BLUR = 0x8L;
    private long initBits = 0x3L;
    /**
     * Package-private, like blur, so copyOf can mark blur as supplied.
     */
    long setFlags;

    private int[] colors;
    private float softness;
    private int blendMode;
    private boolean lines;
    float blur;
    private HistogramData histogramData;

    private Builder() {
    }

    /**
     * Initializes the value for the {@link CysatixStyleFilterData#colors() colors} attribute.
     * @param elements The elements for colors
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableCysatixStyleFilterData.Builder setColors(int... elements) {
      // Cloning keeps later edits to the caller's array out of built instances. No arguments gives
      // an empty array; a null array throws NullPointerException.
      this.colors = elements.clone();
      initBits &= ~INIT_BIT_COLORS;
      return this;
    }

    /**
     * Initializes the value for the {@link CysatixStyleFilterData#softness() softness} attribute.
     * @param softness The value for softness 
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableCysatixStyleFilterData.Builder setSoftness(float softness) {
      this.softness = softness;
      setFlags |= OPT_BIT_SOFTNESS;
      return this;
    }

    /**
     * Initializes the value for the {@link CysatixStyleFilterData#blendMode() blendMode} attribute.
     * @param blendMode The value for blendMode 
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableCysatixStyleFilterData.Builder setBlendMode(int blendMode) {
      this.blendMode = blendMode;
      setFlags |= OPT_BIT_BLEND_MODE;
      return this;
    }

    /**
     * Initializes the value for the {@link CysatixStyleFilterData#lines() lines} attribute.
     * @param lines The value for lines 
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableCysatixStyleFilterData.Builder setLines(boolean lines) {
      this.lines = lines;
      setFlags |= OPT_BIT_LINES;
      return this;
    }

    /**
     * Initializes the value for the {@link CysatixStyleFilterData#histogram() histogramData} attribute.
     * @param histogramData The value for histogramData 
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableCysatixStyleFilterData.Builder setHistogramData(HistogramData histogramData) {
      this.histogramData = checkNotNull(histogramData, "histogramData");
      initBits &= ~INIT_BIT_HISTOGRAM_DATA;
      return this;
    }

    /**
     * Builds a new {@link ImmutableCysatixStyleFilterData ImmutableCysatixStyleFilterData}.
     * @return An immutable instance of CysatixStyleFilterData
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public final ImmutableCysatixStyleFilterData build() {
      // Only required attributes can block building. Example: builder().setColors(1).build()
      // throws IllegalStateException ending with [histogramData].
      if (initBits != 0) {
        List<String> attributes = new ArrayList<String>();
        if ((initBits & INIT_BIT_COLORS) != 0) attributes.add("colors");
        if ((initBits & INIT_BIT_HISTOGRAM_DATA) != 0) attributes.add("histogramData");
        throw new IllegalStateException(
            "Cannot build CysatixStyleFilterData, some of required attributes are not set " + attributes);
      }
      // Two builds from one builder share its colors array. setColors replaces that array rather
      // than editing it.
      return new ImmutableCysatixStyleFilterData(this);
    }
  }

  private static <T> T checkNotNull(T reference, String errorMessage) {
    if (reference == null) {
      throw new NullPointerException(errorMessage);
    }
    return reference;
  }
}
