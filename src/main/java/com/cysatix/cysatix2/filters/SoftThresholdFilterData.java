/*
 * Immutable soft-threshold settings: colors, the line flag and the histogram are required
 * parameters, and blur defaults to 1.
 */
package com.cysatix.cysatix2.filters;

import org.immutables.value.Value;

@Value.Immutable
public abstract class SoftThresholdFilterData implements FilterData {
	@Value.Parameter public abstract int[] colors();

	@Value.Parameter public abstract boolean lines();

	@Value.Parameter public abstract HistogramData histogram();

	@Value.Default public float blur() {
		return 1;
	}
}
