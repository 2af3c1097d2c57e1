/*
 * Immutable min and max bounds typed as Number, so any numeric kind fits.
 */
package com.cysatix.cysatix2.viewmodel;

public class Range {
    public final Number min;
    public final Number max;

    public Range(Number min, Number max) {
        this.min = min;
        this.max = max;
    }
}
