/*
 * Immutables value type describing a mask or color blend filter. Size percent is required. Colors,
 * mask path and folder default to null, softness defaults to 0.7 and blend mode to 0.
 */
package com.cysatix.cysatix2.filters;

import android.support.annotation.Nullable;

import org.immutables.value.Value;

@Value.Immutable
public abstract class BlendFilterData implements FilterData {

    public static boolean isPresetName(String file) {
        // Exact, case-sensitive match against four fixed names, so null or any other string gives
        // false.
        return "geometric".equals(file) || "Saved".equals(file) || "natural".equals(file) || "winter".equals(file);
    }

    @Value.Parameter
    public abstract int getSizePercents();

    @Nullable
    @Value.Default
    public int[] getColors() {
        return null;
    }

    @Nullable
    @Value.Default
    public String getMaskResId() {
        return null;
    }

    @Nullable
    @Value.Default
    public String getFolder() {
        return null;
    }

    @Value.Default public float getSoftness() {
        return 0.7f;
    }

    @Value.Default public int getBlendMode() {
        return 0;
    }
}
