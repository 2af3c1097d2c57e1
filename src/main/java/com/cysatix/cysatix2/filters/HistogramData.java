/*
 * Immutable pair of input levels (low and high) that computeHistogram produces and applyLevels
 * consumes. Two instances are equal exactly when both ends match.
 */
package com.cysatix.cysatix2.filters;

import com.cysatix.cysatix2.viewmodel.Range;

import java.io.Serializable;

/**
 * Lower and upper input levels, 0..255, used by applyLevels. Equality and the hash compare both
 * ends.
 */
public class HistogramData implements Serializable {
    public final int low;
    public final int high;

    public HistogramData(int low, int high) {
        this.low = low;
        this.high = high;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof HistogramData) {
            HistogramData o = (HistogramData) obj;
            return o.low == low && o.high == high;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Combines both ends: low 36 and high 187 give 31 * 36 + 187 = 1303.
        return 31 * low + high;
    }

    public static HistogramData fromRange(Range range) {
        // intValue truncates any fractional range ends toward zero.
        return new HistogramData(range.min.intValue(), range.max.intValue());
    }
}
