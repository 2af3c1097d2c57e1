/*
 * Plain holder of split settings, a count, an orientation flag and a position, all fixed at
 * construction.
 */
package com.cysatix.cysatix2.filters;

public class SplitFilterData {
	public final int count;
	public final boolean vertical;
	public final int position;

	public SplitFilterData(int count, boolean vertical, int position) {
		this.count = count;
		this.vertical = vertical;
		this.position = position;
	}
}
