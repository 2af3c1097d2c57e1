package com.cysatix.cysatix2.filters;

import org.immutables.value.Value;

@Value.Immutable
public interface MultiImageFilterData extends FilterData {
	@Value.Parameter float intensity();

	@Value.Parameter int[] colors();

	@Value.Parameter int columns();

	@Value.Parameter int rows();

	@Value.Parameter boolean enabled();

	@Value.Parameter HistogramData histogram();
}
