/*
 * Checks that parseIntArray reads back what Arrays.toString wrote, the empty array included, and
 * that StringComparator orders file names by the numbers in them.
 */
package com.cysatix.utils;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

import java.util.Arrays;

public class StringUtilsTest {

	@Test
	public void parseIntArrayReadsWhatArraysToStringWrote() {
		// Palettes are saved this way in onSaveInstanceState: ARGB colours are negative ints.
		int[] palette = {0xFF000000, 0xFFFF0000, 0, 0x7FFFFFFF};
		assertArrayEquals(palette, StringUtils.parseIntArray(Arrays.toString(palette), ","));
		assertArrayEquals(new int[0], StringUtils.parseIntArray(Arrays.toString(new int[0]), ","));
	}

	@Test
	public void comparatorOrdersNumbersByValue() {
		String[] names = {"10.png", "b.png", "9.png", "a10.png", "a2.png", "1.png"};
		Arrays.sort(names, new StringUtils.StringComparator());
		// A plain string sort would put 10.png before 9.png and a10.png before a2.png.
		assertArrayEquals(new String[]{"1.png", "9.png", "10.png", "a2.png", "a10.png", "b.png"}, names);
	}
}
