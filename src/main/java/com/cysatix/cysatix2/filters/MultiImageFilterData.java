/*
 * Immutable settings for the grid filter, all supplied as constructor parameters; colors is read
 * as rows times columns equal slices, one per cell.
 */
package com.cysatix.cysatix2.filters;

import org.immutables.value.Value;

@Value.Immutable
public interface MultiImageFilterData extends FilterData {
	@Value.Parameter float blur();

	@Value.Parameter int[] colors();

	@Value.Parameter int rows();

	@Value.Parameter int columns();

	@Value.Parameter boolean lines();

	@Value.Parameter HistogramData histogram();
}
