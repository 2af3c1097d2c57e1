/*
 * Checks that FilterUri's writers and parsers round-trip soft-threshold, blend and list filter
 * data. Each filter is written to a URI, parsed back and compared field by field. The list case
 * also checks that the filters keep their order.
 */
package com.cysatix.cysatix2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.cysatix.cysatix2.filters.BlendFilterData;
import com.cysatix.cysatix2.filters.HistogramData;
import com.cysatix.cysatix2.filters.ImmutableBlendFilterData;
import com.cysatix.cysatix2.filters.ImmutableSoftThresholdFilterData;
import com.cysatix.cysatix2.filters.ListFiltersData;
import com.cysatix.cysatix2.filters.SoftThresholdFilterData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FilterUriTest {

	/**
	 * Every field is set away from a plain value (three colours, histogram 20 to 235, blur 3,
	 * lines on), so a field lost in writing or parsing fails the test.
	 */
	private final SoftThresholdFilterData threshold = ImmutableSoftThresholdFilterData
			.of(new int[]{0xFF000000, 0xFFFF0000, 0xFFFFFFFF}, false, new HistogramData(20, 235))
			.withBlur(3).withLines(true);

	/**
	 * The mask path is itself a URI with a colon and slashes, so the blend URI must carry those
	 * characters through intact.
	 */
	private final ImmutableBlendFilterData blend = ImmutableBlendFilterData.builder()
			.setSizePercents(40).setSoftness(0.5f).setBlendMode(5)
			.setMaskResId("file:///android_asset/space/space_a.jpg")
			.setColors(0xFF112233).build();

	/**
	 * Compares only the listed accessors, not equals, so the parsed object only has to match in
	 * these fields. Blur is compared with delta 0, which means exact float equality.
	 */
	private static void assertSame(SoftThresholdFilterData expected, SoftThresholdFilterData actual) {
		assertArrayEquals(expected.colors(), actual.colors());
		assertEquals(expected.blur(), actual.blur(), 0);
		assertEquals(expected.histogram(), actual.histogram());
		assertEquals(expected.lines(), actual.lines());
	}

	private static void assertSame(BlendFilterData expected, BlendFilterData actual) {
		assertArrayEquals(expected.getColors(), actual.getColors());
		assertEquals(expected.getMaskResId(), actual.getMaskResId());
		assertEquals(expected.getBlendMode(), actual.getBlendMode());
		assertEquals(expected.getSoftness(), actual.getSoftness(), 0);
		assertEquals(expected.getSizePercents(), actual.getSizePercents());
	}

	@Test
	public void softThresholdAndBlendUrisParseBackToTheSameFilters() {
		assertSame(threshold, FilterUri.parseSoftThresholdUri(FilterUri.toSoftThresholdUri(threshold)));
		assertSame(blend, FilterUri.parseBlendUri(FilterUri.toBlendUri(blend)));
		// A blend without colours must parse back to null colours, not to an empty array.
		assertNull(FilterUri.parseBlendUri(FilterUri.toBlendUri(blend.withColors((int[]) null))).getColors());
	}

	@Test
	public void listUriKeepsItsFiltersInOrder() {
		ListFiltersData list = FilterUri.parseListUri(
				FilterUri.toListUri(new ListFiltersData(Arrays.asList(blend, threshold))));
		assertEquals(2, list.filters.size());
		// The casts fail with ClassCastException if parsing swaps the order of the filters.
		assertSame(blend, (BlendFilterData) list.filters.get(0));
		assertSame(threshold, (SoftThresholdFilterData) list.filters.get(1));
	}
}
