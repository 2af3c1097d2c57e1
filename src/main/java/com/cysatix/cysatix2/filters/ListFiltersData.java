/*
 * Serializable wrapper around a list of filter settings whose typed accessors expect fixed
 * positions in the list.
 */
package com.cysatix.cysatix2.filters;

import java.io.Serializable;
import java.util.List;

public class ListFiltersData implements Serializable, FilterData {
	public final List<FilterData> filters;

	public ListFiltersData(List<FilterData> filters) {
		this.filters = filters;
	}

	/**
	 * Expects soft-threshold settings at index 0, and getBlendFilter expects blend settings at
	 * index 1; a shorter list or another type there throws.
	 */
	public final SoftThresholdFilterData getSoftThresholdFilter() {
		return (SoftThresholdFilterData) filters.get(0);
	}

	public final BlendFilterData getBlendFilter() {
		return (BlendFilterData) filters.get(1);
	}
}
