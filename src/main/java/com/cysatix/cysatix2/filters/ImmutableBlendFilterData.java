package com.cysatix.cysatix2.filters;

import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * After construction, every getter reads a final field. Attribute defaults are resolved only when
 * built through the builder or copyOf.
 */
public final class ImmutableBlendFilterData extends BlendFilterData {
  public final @Nullable int[] colors;
  public final int sizePercents;
  public final @Nullable String maskResId;
  public final @Nullable String folder;
  public final float softness;
  public final int blendMode;

  /**
   * Takes every value as given, without applying defaults or copying the colors array.
   */
  public ImmutableBlendFilterData(@Nullable int[] colors, int sizePercents, @Nullable String maskResId, @Nullable String folder, float softness, int blendMode) {
    this.colors = colors;
    this.sizePercents = sizePercents;
    this.maskResId = maskResId;
    this.folder = folder;
    this.softness = softness;
    this.blendMode = blendMode;
    this.initShim = null;
  }

  /**
   * Only attributes whose optBits flag is set override the defaults, and an explicit null still
   * counts as set and stays null. The rest come from BlendFilterData through the shim.
   */
  private ImmutableBlendFilterData(ImmutableBlendFilterData.Builder builder) {
    this.sizePercents = builder.sizePercents;
    if ((builder.optBits & 0x1L) != 0) {
      initShim.colors = builder.colors;
      initShim.colorsState = 1;
    }
    if ((builder.optBits & 0x2L) != 0) {
      initShim.maskResId = builder.maskResId;
      initShim.maskResIdState = 1;
    }
    if ((builder.optBits & 0x4L) != 0) {
      initShim.folder = builder.folder;
      initShim.folderState = 1;
    }
    if ((builder.optBits & 0x8L) != 0) {
      initShim.softness = builder.softness;
      initShim.softnessState = 1;
    }
    if ((builder.optBits & 0x10L) != 0) {
      initShim.blendMode = builder.blendMode;
      initShim.blendModeState = 1;
    }
    // Reading through the shim resolves each default once, so a default that calls another getter
    // sees the same value.
    this.colors = initShim.getColors();
    this.maskResId = initShim.getMaskResId();
    this.folder = initShim.getFolder();
    this.softness = initShim.getSoftness();
    this.blendMode = initShim.getBlendMode();
    // Clearing the shim switches all getters to the final fields.
    this.initShim = null;
  }

  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZED = 1;
  /**
   * Transient, so a deserialized instance has no shim and reads its fields. Volatile, so other
   * threads see it cleared.
   */
  private transient volatile InitShim initShim = new InitShim();

  /**
   * Tracks each defaulted attribute as uninitialized, initializing or initialized. Reentering an
   * attribute while its default is being computed means the defaults call each other in a loop,
   * which throws IllegalStateException naming the attributes involved.
   */
  private final class InitShim {
    private byte colorsState;
    private @Nullable int[] colors;

    @Nullable
    int[] getColors() {
      if (colorsState == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (colorsState == STAGE_UNINITIALIZED) {
        colorsState = STAGE_INITIALIZING;
        this.colors = ImmutableBlendFilterData.super.getColors();
        colorsState = STAGE_INITIALIZED;
      }
      return this.colors;
    }

    private byte maskResIdState;
    private @Nullable String maskResId;

    @Nullable
    String getMaskResId() {
      if (maskResIdState == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (maskResIdState == STAGE_UNINITIALIZED) {
        maskResIdState = STAGE_INITIALIZING;
        this.maskResId = ImmutableBlendFilterData.super.getMaskResId();
        maskResIdState = STAGE_INITIALIZED;
      }
      return this.maskResId;
    }

    private byte folderState;
    private @Nullable String folder;

    @Nullable
    String getFolder() {
      if (folderState == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (folderState == STAGE_UNINITIALIZED) {
        folderState = STAGE_INITIALIZING;
        this.folder = ImmutableBlendFilterData.super.getFolder();
        folderState = STAGE_INITIALIZED;
      }
      return this.folder;
    }

    private byte softnessState;
    private float softness;

    float getSoftness() {
      if (softnessState == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (softnessState == STAGE_UNINITIALIZED) {
        softnessState = STAGE_INITIALIZING;
        this.softness = ImmutableBlendFilterData.super.getSoftness();
        softnessState = STAGE_INITIALIZED;
      }
      return this.softness;
    }

    private byte blendModeState;
    private int blendMode;

    int getBlendMode() {
      if (blendModeState == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (blendModeState == STAGE_UNINITIALIZED) {
        blendModeState = STAGE_INITIALIZING;
        this.blendMode = ImmutableBlendFilterData.super.getBlendMode();
        blendModeState = STAGE_INITIALIZED;
      }
      return this.blendMode;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (colorsState == STAGE_INITIALIZING) attributes.add("colors");
      if (maskResIdState == STAGE_INITIALIZING) attributes.add("maskResId");
      if (folderState == STAGE_INITIALIZING) attributes.add("folder");
      if (softnessState == STAGE_INITIALIZING) attributes.add("softness");
      if (blendModeState == STAGE_INITIALIZING) attributes.add("blendMode");
      return "Cannot build BlendFilterData, attribute initializers form cycle" + attributes;
    }
  }

  @Override
  @Nullable
  public final int[] getColors() {
    // A non-null shim means construction is still running, so the value resolves through it.
    InitShim shimInstance = this.initShim;
    return shimInstance != null
        ? shimInstance.getColors()
        : this.colors;
  }

  @Override
  public final int getSizePercents() {
    return sizePercents;
  }

  @Override
  @Nullable
  public final String getMaskResId() {
    InitShim shimInstance = this.initShim;
    return shimInstance != null
        ? shimInstance.getMaskResId()
        : this.maskResId;
  }

  @Override
  @Nullable
  public final String getFolder() {
    InitShim shimInstance = this.initShim;
    return shimInstance != null
        ? shimInstance.getFolder()
        : this.folder;
  }

  @Override
  public final float getSoftness() {
    InitShim shimInstance = this.initShim;
    return shimInstance != null
        ? shimInstance.getSoftness()
        : this.softness;
  }

  @Override
  public final int getBlendMode() {
    InitShim shimInstance = this.initShim;
    return shimInstance != null
        ? shimInstance.getBlendMode()
        : this.blendMode;
  }

  public final ImmutableBlendFilterData withColors(@Nullable int... value) {
    // Always returns a new instance and clones the array, unlike the other with-methods; null
    // stays null.
    final @Nullable int[] newValue = value == null ? null : value.clone();
    return new ImmutableBlendFilterData(newValue, this.sizePercents, this.maskResId, this.folder, this.softness, this.blendMode);
  }

  public final ImmutableBlendFilterData withSizePercents(int value) {
    // An unchanged value returns this instance.
    if (this.sizePercents == value) return this;
    return new ImmutableBlendFilterData(this.colors, value, this.maskResId, this.folder, this.softness, this.blendMode);
  }

  public final ImmutableBlendFilterData withMaskResId(@Nullable String value) {
    if (objectsEqual(this.maskResId, value)) return this;
    return new ImmutableBlendFilterData(this.colors, this.sizePercents, value, this.folder, this.softness, this.blendMode);
  }

  public final ImmutableBlendFilterData withSoftness(float value) {
    // Compares bit patterns, so NaN equals NaN, while 0.0 and -0.0 differ and yield a new
    // instance.
    if (Float.floatToIntBits(this.softness) == Float.floatToIntBits(value)) return this;
    return new ImmutableBlendFilterData(this.colors, this.sizePercents, this.maskResId, this.folder, value, this.blendMode);
  }

  public final ImmutableBlendFilterData withBlendMode(int value) {
    if (this.blendMode == value) return this;
    return new ImmutableBlendFilterData(this.colors, this.sizePercents, this.maskResId, this.folder, this.softness, value);
  }

  @Override
  public final boolean equals(Object another) {
    // Only another ImmutableBlendFilterData can be equal. Colors compare by content and softness
    // by bits, matching hashCode.
    if (this == another) return true;
    return another instanceof ImmutableBlendFilterData
        && equalTo((ImmutableBlendFilterData) another);
  }

  private boolean equalTo(ImmutableBlendFilterData another) {
    return Arrays.equals(colors, another.colors)
        && sizePercents == another.sizePercents
        && objectsEqual(maskResId, another.maskResId)
        && objectsEqual(folder, another.folder)
        && Float.floatToIntBits(softness) == Float.floatToIntBits(another.softness)
        && blendMode == another.blendMode;
  }

  /**
   * Computes a hash code from attributes: {@code colors}, {@code sizePercents}, {@code maskResId}, {@code folder}, {@code softness}, {@code blendMode}.
   * @return hashCode value
   */
  @Override
  public final int hashCode() {
    // Each step is h = 33 * h + field, starting from 5381, and overflow wraps silently.
    int h = 5381;
    h += (h << 5) + Arrays.hashCode(colors);
    h += (h << 5) + sizePercents;
    h += (h << 5) + nullableHash(maskResId);
    h += (h << 5) + nullableHash(folder);
    h += (h << 5) + Float.floatToIntBits(softness);
    h += (h << 5) + blendMode;
    return h;
  }

  private static int nullableHash(Object o) {
    if (o != null) {
      return o.hashCode();
    }
    return 0;
  }

  /**
   * Null-safe: two nulls are equal.
   */
  public static boolean objectsEqual(Object o, Object other) {
    return o == other || o != null && o.equals(other);
  }

  /**
   * Prints the immutable value {@code BlendFilterData} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public final String toString() {
    return "BlendFilterData{"
        + "colors=" + Arrays.toString(colors)
        + ", sizePercents=" + sizePercents
        + ", maskResId=" + maskResId
        + ", folder=" + folder
        + ", softness=" + softness
        + ", blendMode=" + blendMode
        + "}";
  }

  /**
   * Creates an immutable copy of a {@link BlendFilterData} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable BlendFilterData instance
   */
  public static ImmutableBlendFilterData copyOf(BlendFilterData instance) {
    // Already-immutable instances are returned as they are. Null fails the instanceof check and
    // reaches the explicit NullPointerException.
    if (instance instanceof ImmutableBlendFilterData) {
      return (ImmutableBlendFilterData) instance;
    }
    ImmutableBlendFilterData.Builder builder = ImmutableBlendFilterData.builder();
    if (instance == null) {
      throw new NullPointerException("instance");
    }
    // Null values leave the builder flag unset, so the default applies. Softness and blendMode are
    // always copied.
    @Nullable int[] colorsValue = instance.getColors();
    if (colorsValue != null) {
      builder.setColors(colorsValue);
    }
    builder.setSizePercents(instance.getSizePercents());
    @Nullable String maskResIdValue = instance.getMaskResId();
    if (maskResIdValue != null) {
      builder.setMaskResId(maskResIdValue);
    }
    @Nullable String folderValue = instance.getFolder();
    if (folderValue != null) {
      builder.setFolder(folderValue);
    }
    builder.setSoftness(instance.getSoftness());
    builder.setBlendMode(instance.getBlendMode());
    return builder.build();
  }

  /**
   * Creates a builder for {@link ImmutableBlendFilterData ImmutableBlendFilterData}.
   * <pre>
   * ImmutableBlendFilterData.builder()
   *    .setColors(int... | null) // nullable {@link BlendFilterData#getColors() colors}
   *    .setSizePercents(int) // required {@link BlendFilterData#getSizePercents() sizePercents}
   *    .setMaskResId(String | null) // nullable {@link BlendFilterData#getMaskResId() maskResId}
   *    .setFolder(String | null) // nullable {@link BlendFilterData#getFolder() folder}
   *    .setSoftness(float) // optional {@link BlendFilterData#getSoftness() softness}
   *    .setBlendMode(int) // optional {@link BlendFilterData#getBlendMode() blendMode}
   *    .build();
   * </pre>
   * @return A new ImmutableBlendFilterData builder
   */
  public static ImmutableBlendFilterData.Builder builder() {
    return new ImmutableBlendFilterData.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableBlendFilterData ImmutableBlendFilterData}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  public static final class Builder {
    /**
     * initBits holds required attributes still missing and is cleared as each one is set. optBits
     * records which defaulted attributes were set explicitly. Both use bit 0x1, but in separate
     * fields.
     */
    private static final long INIT_BIT_SIZE_PERCENTS = 0x1L;
    private static final long OPT_BIT_COLORS = 0x1L;
    private static final long OPT_BIT_MASK_RES_ID = 0x2L;
    private static final long OPT_BIT_FOLDER = 0x4L;
    private static final long OPT_BIT_SOFTNESS = 0x8L;
    private static final long OPT_BIT_BLEND_MODE = 0x10L;
    /**
     * Starts with the sizePercents bit set, since it is the only required attribute.
     */
    private long initBits = 0x1L;
    private long optBits;

    private @Nullable int[] colors;
    private int sizePercents;
    private @Nullable String maskResId;
    private @Nullable String folder;
    private float softness;
    private int blendMode;

    private Builder() {
    }

    /**
     * Initializes the value for the {@link BlendFilterData#getColors() colors} attribute.
     * @param colors The value for colors (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder setColors(@Nullable int... colors) {
      // Stores the array as passed, without copying.
      this.colors = colors;
      optBits |= OPT_BIT_COLORS;
      return this;
    }

    /**
     * Initializes the value for the {@link BlendFilterData#getSizePercents() sizePercents} attribute.
     * @param sizePercents The value for sizePercents 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder setSizePercents(int sizePercents) {
      this.sizePercents = sizePercents;
      initBits &= ~INIT_BIT_SIZE_PERCENTS;
      return this;
    }

    /**
     * Initializes the value for the {@link BlendFilterData#getMaskResId() maskResId} attribute.
     * @param maskResId The value for maskResId (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder setMaskResId(@Nullable String maskResId) {
      this.maskResId = maskResId;
      optBits |= OPT_BIT_MASK_RES_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link BlendFilterData#getFolder() folder} attribute.
     * @param folder The value for folder (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder setFolder(@Nullable String folder) {
      this.folder = folder;
      optBits |= OPT_BIT_FOLDER;
      return this;
    }

    /**
     * Initializes the value for the {@link BlendFilterData#getSoftness() softness} attribute.
     * @param softness The value for softness 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder setSoftness(float softness) {
      this.softness = softness;
      optBits |= OPT_BIT_SOFTNESS;
      return this;
    }

    /**
     * Initializes the value for the {@link BlendFilterData#getBlendMode() blendMode} attribute.
     * @param blendMode The value for blendMode 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder setBlendMode(int blendMode) {
      this.blendMode = blendMode;
      optBits |= OPT_BIT_BLEND_MODE;
      return this;
    }

    /**
     * Builds a new {@link ImmutableBlendFilterData ImmutableBlendFilterData}.
     * @return An immutable instance of BlendFilterData
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public final ImmutableBlendFilterData build() {
      // Fails when sizePercents was never set.
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableBlendFilterData(this);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_SIZE_PERCENTS) != 0) attributes.add("sizePercents");
      return "Cannot build BlendFilterData, some of required attributes are not set " + attributes;
    }
  }
}
