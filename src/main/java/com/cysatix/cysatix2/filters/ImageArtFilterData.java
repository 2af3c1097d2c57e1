/*
 * Immutables value type for the image-art filter. Image path and histogram are required; color
 * defaults to white and threshold to 127.
 */
package com.cysatix.cysatix2.filters;

import android.graphics.Color;

import org.immutables.value.Value;

@Value.Immutable
public abstract class ImageArtFilterData implements FilterData {
    @Value.Parameter
    public abstract String getImagePath();

    @Value.Parameter
    public abstract HistogramData getHistogram();

    @Value.Default
    public int getColor() {
        return Color.WHITE;
    }

    @Value.Default
    public int getThreshold() {
        return 127;
    }
}
