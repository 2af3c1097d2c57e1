package com.cysatix.cysatix2.filters;

import org.immutables.value.Value;

@Value.Immutable
public abstract class CysatixStyleFilterData implements FilterData {

	@Value.Parameter public abstract int[] colors();

	@Value.Parameter public abstract HistogramData histogram();

	@Value.Default public float ratio() {
		return 0.65F;
	}

	@Value.Default public int mode() {
		return 0;
	}

	@Value.Default public boolean enabled() {
		return true;
	}

	@Value.Default public float scale() {
		return 1;
	}
}
