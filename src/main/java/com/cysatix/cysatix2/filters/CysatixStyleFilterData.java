/*
 * Immutable settings for the style filter, with the color array and histogram as required
 * parameters and fixed defaults for the rest: softness 0.65, blend mode 0, lines on and blur 1.
 */
package com.cysatix.cysatix2.filters;

import org.immutables.value.Value;

@Value.Immutable
public abstract class CysatixStyleFilterData implements FilterData {

	@Value.Parameter public abstract int[] colors();

	@Value.Parameter public abstract HistogramData histogram();

	@Value.Default public float softness() {
		return 0.65F;
	}

	@Value.Default public int blendMode() {
		return 0;
	}

	@Value.Default public boolean lines() {
		return true;
	}

	@Value.Default public float blur() {
		return 1;
	}
}
