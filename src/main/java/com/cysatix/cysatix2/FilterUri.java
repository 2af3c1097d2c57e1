/*
 * Encodes each kind of filter settings as a filter-scheme Uri whose authority names the filter
 * type and whose query parameters hold its values, and parses such Uris back into filter data.
 * Color arrays are written in Arrays.toString form and histograms as "low-high", and each is
 * parsed back from that form. A filter list nests the full Uri string of each soft-threshold or
 * blend filter as a repeated FILTERS parameter. Each to/parse pair must use the same keys, or Uris
 * written by one method no longer parse in the other.
 */
package com.cysatix.cysatix2;

import android.net.Uri;
import android.text.TextUtils;

import com.annimon.stream.Stream;
import com.cysatix.cysatix2.filters.BlendFilterData;
import com.cysatix.cysatix2.filters.FilterData;
import com.cysatix.cysatix2.filters.HistogramData;
import com.cysatix.cysatix2.filters.ImmutableBlendFilterData;
import com.cysatix.cysatix2.filters.ImmutableMultiImageFilterData;
import com.cysatix.cysatix2.filters.ImmutableCysatixStyleFilterData;
import com.cysatix.cysatix2.filters.ImmutableSoftThresholdFilterData;
import com.cysatix.cysatix2.filters.ListFiltersData;
import com.cysatix.cysatix2.filters.MultiImageFilterData;
import com.cysatix.cysatix2.filters.CysatixStyleFilterData;
import com.cysatix.cysatix2.filters.SoftThresholdFilterData;
import com.cysatix.cysatix2.filters.SplitFilterData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FilterUri {

	/**
	 * Soft-threshold data uses authority "cysatix". For example, colors {1, 2} and histogram
	 * 10..200 are written as COLORS=[1, 2] and HISTOGRAM=10-200, before query encoding.
	 */
	public static Uri toSoftThresholdUri(SoftThresholdFilterData filterData) {
		return new Uri.Builder()
				.scheme("filter")
				.authority("cysatix")
				.appendQueryParameter("COLORS", Arrays.toString(filterData.colors()))
				.appendQueryParameter("BLUR", String.valueOf(filterData.blur()))
				.appendQueryParameter("HISTOGRAM", histogramToString(filterData.histogram()))
				.appendQueryParameter("LINES", String.valueOf(filterData.lines()))
				.build();
	}

	/**
	 * Returns null when COLORS is missing or empty. BLUR and HISTOGRAM are parsed first and throw
	 * if absent, while a missing LINES reads as false.
	 */
	public static SoftThresholdFilterData parseSoftThresholdUri(Uri uri) {
		float blur = Float.parseFloat(uri.getQueryParameter("BLUR"));
		String colorsString = uri.getQueryParameter("COLORS");
		HistogramData hist = parseHistogram(uri.getQueryParameter("HISTOGRAM"));
		boolean lines = Boolean.parseBoolean(uri.getQueryParameter("LINES"));

		SoftThresholdFilterData filterData = null;

		if (!TextUtils.isEmpty(colorsString)) {
			// Strips the brackets that Arrays.toString adds, then splits on commas and trims each
			// part, so "[1, 2]" becomes {1, 2}.
			int[] colors = Stream.of(colorsString.substring(1, colorsString.length() - 1).split(","))
					.map(String::trim)
					.mapToInt(Integer::parseInt)
					.toArray();
			// The second argument is passed as false. Blur and lines are added through with-calls,
			// each of which returns a new instance that the chain carries forward.
			filterData = ImmutableSoftThresholdFilterData.of(colors, false, hist)
					.withBlur(blur)
					.withLines(lines);
		}

		return filterData;
	}

	public static Uri toBlendUri(BlendFilterData filterData) {
		Uri.Builder builder = new Uri.Builder().scheme("filter").authority("blend");
		// COLORS is written only when the array is non-null, and parseBlendUri treats a missing
		// COLORS as no colors. The other four keys are always written.
		if (filterData.getColors() != null)
			builder.appendQueryParameter("COLORS", Arrays.toString(filterData.getColors()));
		builder.appendQueryParameter("MASK_RES_ID", filterData.getMaskResId())
				.appendQueryParameter("BLEND_MODE", String.valueOf(filterData.getBlendMode()))
				.appendQueryParameter("SOFTNESS", String.valueOf(filterData.getSoftness()))
				.appendQueryParameter("SIZE_PERCENT", String.valueOf(filterData.getSizePercents()));
		return builder.build();
	}

	public static BlendFilterData parseBlendUri(Uri uri) {
		ImmutableBlendFilterData.Builder builder = ImmutableBlendFilterData.builder();
		// BLEND_MODE, SOFTNESS and SIZE_PERCENT must be present and numeric or parsing throws.
		// MASK_RES_ID is copied as a plain string.
		builder.setBlendMode(Integer.parseInt(uri.getQueryParameter("BLEND_MODE")))
				.setSoftness(Float.parseFloat(uri.getQueryParameter("SOFTNESS")))
				.setSizePercents(Integer.parseInt(uri.getQueryParameter("SIZE_PERCENT")))
				.setMaskResId(uri.getQueryParameter("MASK_RES_ID"));

		String colorsString = uri.getQueryParameter("COLORS");
		if (!TextUtils.isEmpty(colorsString)) {
			int[] colors = Stream.of(colorsString.substring(1, colorsString.length() - 1).split(","))
					.map(String::trim)
					.mapToInt(Integer::parseInt)
					.toArray();
			builder.setColors(colors);
		}

		return builder.build();
	}

	/**
	 * Multi-image data uses authority "cysatix2". It stores the grid size as ROWS and COLUMNS next
	 * to blur, colors and histogram.
	 */
	public static Uri toMultiImageUri(MultiImageFilterData filterData) {
		return new Uri.Builder()
				.scheme("filter")
				.authority("cysatix2")
				.appendQueryParameter("COLORS", Arrays.toString(filterData.colors()))
				.appendQueryParameter("ROWS", String.valueOf(filterData.rows()))
				.appendQueryParameter("COLUMNS", String.valueOf(filterData.columns()))
				.appendQueryParameter("BLUR", String.valueOf(filterData.blur()))
				.appendQueryParameter("HISTOGRAM", histogramToString(filterData.histogram()))
				.build();
	}

	public static MultiImageFilterData parseMultiImageUri(Uri uri) {
		float blur = Float.parseFloat(uri.getQueryParameter("BLUR"));

		int rows = Integer.parseInt(uri.getQueryParameter("ROWS"));
		int cols = Integer.parseInt(uri.getQueryParameter("COLUMNS"));

		HistogramData hist = parseHistogram(uri.getQueryParameter("HISTOGRAM"));

		String colorsString = uri.getQueryParameter("COLORS");
		// A missing or empty COLORS gives null colors, whereas parseSoftThresholdUri returns no
		// data at all in that case.
		int[] colors = !TextUtils.isEmpty(colorsString)
				? Stream.of(colorsString.substring(1, colorsString.length() - 1).split(","))
				.map(String::trim)
				.mapToInt(Integer::parseInt)
				.toArray()
				: null;
		return ImmutableMultiImageFilterData.of(blur, colors, rows, cols, hist);
	}

	/**
	 * Uses authority "cysatixStyle". Its keys overlap with the blend keys (BLEND_MODE, SOFTNESS)
	 * and the soft-threshold keys (HISTOGRAM, LINES), so only the authority tells these Uris
	 * apart.
	 */
	public static Uri toCysatixStyleUri(CysatixStyleFilterData filterData) {
		return new Uri.Builder()
				.scheme("filter")
				.authority("cysatixStyle")
				.appendQueryParameter("COLORS", Arrays.toString(filterData.colors()))
				.appendQueryParameter("BLEND_MODE", String.valueOf(filterData.blendMode()))
				.appendQueryParameter("SOFTNESS", String.valueOf(filterData.softness()))
				.appendQueryParameter("HISTOGRAM", histogramToString(filterData.histogram()))
				.appendQueryParameter("LINES", String.valueOf(filterData.lines()))
				.build();
	}

	public static CysatixStyleFilterData parseCysatixStyleUri(Uri uri) {
		ImmutableCysatixStyleFilterData.Builder builder = ImmutableCysatixStyleFilterData.builder();
		builder.setBlendMode(Integer.parseInt(uri.getQueryParameter("BLEND_MODE")))
				.setSoftness(Float.parseFloat(uri.getQueryParameter("SOFTNESS")))
				.setHistogramData(parseHistogram(uri.getQueryParameter("HISTOGRAM")))
				.setLines(Boolean.parseBoolean(uri.getQueryParameter("LINES")));

		String colorsString = uri.getQueryParameter("COLORS");
		if (!TextUtils.isEmpty(colorsString)) {
			int[] colors = Stream.of(colorsString.substring(1, colorsString.length() - 1).split(","))
					.map(String::trim)
					.mapToInt(Integer::parseInt)
					.toArray();
			builder.setColors(colors);
		}

		return builder.build();
	}

	public static Uri toListUri(ListFiltersData listFiltersData) {
		Uri.Builder builder = new Uri.Builder().scheme("filter").authority("filtersList");
		// Entries are appended in list order, so parseListUri restores that order. FilterData of
		// any type other than soft threshold or blend is left out.
		for (FilterData filterData : listFiltersData.filters) {
			if (filterData instanceof SoftThresholdFilterData) {
				builder.appendQueryParameter("FILTERS", toSoftThresholdUri((SoftThresholdFilterData) filterData).toString());
			} else if (filterData instanceof BlendFilterData) {
				builder.appendQueryParameter("FILTERS", toBlendUri((BlendFilterData) filterData).toString());
			}
		}
		return builder.build();
	}

	public static ListFiltersData parseListUri(Uri uri) {
		List<FilterData> filters = new ArrayList<>();
		// getQueryParameters returns every FILTERS value in order and already decoded, so each one
		// parses back into its nested Uri.
		for (String filterUriStr : uri.getQueryParameters("FILTERS")) {
			// A nested string with no authority makes the switch below throw a
			// NullPointerException, because Java cannot switch on a null String.
			Uri filterUri = Uri.parse(filterUriStr);
			// Unknown authorities are skipped; a "cysatix" entry without colors adds null to the
			// list.
			switch (filterUri.getAuthority()) {
				case "cysatix":
					filters.add(parseSoftThresholdUri(filterUri));
					break;
				case "blend":
					filters.add(parseBlendUri(filterUri));
					break;
			}
		}
		return new ListFiltersData(filters);
	}

	/**
	 * Writes the histogram as low, a dash and high; low 10 and high 200 become "10-200".
	 */
	private static String histogramToString(HistogramData hist) {
		return hist.low + "-" + hist.high;
	}

	private static HistogramData parseHistogram(String value) {
		// Expects the "low-high" form written by histogramToString. A null value throws on split,
		// and only the first two pieces are read.
		String[] values = value.split("-");
		int low, high;
		low = Integer.valueOf(values[0]);
		high = Integer.valueOf(values[1]);
		return new HistogramData(low, high);
	}

	/**
	 * LEFT holds the vertical flag and TYPE holds the count. The caller's seed is written as rand,
	 * which parseSplitUri does not read back.
	 */
	public static Uri toSplitUri(SplitFilterData filterData, int seed) {
		return new Uri.Builder()
				.scheme("filter")
				.authority("split")
				.appendQueryParameter("LEFT", String.valueOf(filterData.vertical))
				.appendQueryParameter("TYPE", String.valueOf(filterData.count))
				.appendQueryParameter("rand", String.valueOf(seed))
				.build();
	}

	public static SplitFilterData parseSplitUri(Uri uri) {
		// A missing LEFT reads as false, but a missing TYPE makes parseInt throw.
		boolean left = Boolean.parseBoolean(uri.getQueryParameter("LEFT"));
		int type = Integer.parseInt(uri.getQueryParameter("TYPE"));

		return new SplitFilterData(type, left, -1);
	}
}
