package com.cysatix.cysatix2.filters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.renderscript.RenderScript;

import com.cysatix.cysatix2.tools.FiltersFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;

import stubs.renderscript.ShadowRenderScript;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FilterFunctionsTest {
	private static final int BLUE = Color.BLUE, YELLOW = Color.YELLOW;
	private static final HistogramData FULL_RANGE = new HistogramData(0, 255);

	@Rule public TemporaryFolder folder = new TemporaryFolder();

	private final FiltersFactory factory = new FiltersFactory(RuntimeEnvironment.getApplication(),
			RenderScript.create(RuntimeEnvironment.getApplication()));

	public static Bitmap bitmap(int width, int... pixels) {
		Bitmap bitmap = Bitmap.createBitmap(width, pixels.length / width, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, pixels.length / width);
		return bitmap;
	}

	/** Each channel of each pixel within 1 of the expected one (the kernels round floats). */
	public static void assertPixels(Bitmap bitmap, int... expected) {
		int[] actual = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(actual, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		for (int i = 0; i < actual.length; i++) {
			for (int shift = 0; shift < 32; shift += 8) {
				if (Math.abs((expected[i] >>> shift & 0xFF) - (actual[i] >>> shift & 0xFF)) > 1) {
					assertEquals(hex(expected), hex(actual));
				}
			}
		}
	}

	private static String hex(int[] colors) {
		return Arrays.toString(Arrays.stream(colors).mapToObj(Integer::toHexString).toArray());
	}

	/** A uniform PNG in a file, given to the filters as a "file://" path. */
	private String imageFile(int color) throws IOException {
		File file = folder.newFile();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap(4, color, color, color, color, color, color, color, color).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return "file://" + file.getPath();
	}

	/** The allocations that the RenderScript runtime holds. */
	private static long allocations() {
		Map<Long, Object> objects = ReflectionHelpers.getStaticField(ShadowRenderScript.class, "objects");
		return objects.values().stream().filter(o -> o.getClass().getSimpleName().equals("Alloc")).count();
	}

	@Test
	public void histogramTrimsTheRangeOfTheRedChannel() {
		// red levels 12 and 240 (green and blue ignored): 12 + 228 / 12 and 240 - 228 / 6
		Bitmap bitmap = bitmap(2, 0xFF0CFFFF, 0xFFF00000);
		HistogramData histogram = FilterFunctions.computeHistogram(factory.renderScript, factory.getHistogram(), bitmap);
		assertEquals(new HistogramData(31, 202), histogram);
		assertTrue(new HashSet<>(Collections.singleton(new HistogramData(31, 202))).contains(histogram));
		// a black bin is the low end too: 0 + 255 / 12 and 255 - 255 / 6
		assertEquals(new HistogramData(21, 213), FilterFunctions.computeHistogram(factory.renderScript, factory.getHistogram(), bitmap(2, Color.BLACK, Color.WHITE)));
	}

	@Test
	public void softThresholdMapsLuminanceToThePaletteBands() {
		// red has luminance 76, in the dark half; green 150, in the light half
		Bitmap bitmap = bitmap(8, Color.RED, Color.RED, Color.RED, Color.RED, Color.GREEN, Color.GREEN, Color.GREEN, Color.GREEN);
		FilterFunctions.applySoftThreshold(factory, bitmap, ImmutableSoftThresholdFilterData.of(new int[]{BLUE, YELLOW}, false, FULL_RANGE));
		assertPixels(bitmap, BLUE, BLUE, BLUE, BLUE, YELLOW, YELLOW, YELLOW, YELLOW);
	}

	@Test
	public void linesGiveTheDarkerColourJustAboveABandBorder() {
		// grey 128 is the first level of the light band; 130 lies beyond the line width (1)
		Bitmap bitmap = bitmap(2, 0xFF808080, 0xFF828282);
		FilterFunctions.applySoftThreshold(factory, bitmap,
				ImmutableSoftThresholdFilterData.of(new int[]{BLUE, YELLOW}, true, FULL_RANGE).withBlur(0));
		assertPixels(bitmap, BLUE, YELLOW);
	}

	@Test
	public void cysatixStyleBlendsTheImageWithItsThresholdedCopy() {
		// light grey 192 thresholds to the light colour 0x3366CC; Multiply at full ratio gives
		// 192/255 of each of its channels
		Bitmap bitmap = bitmap(2, 0xFFC0C0C0, 0xFFC0C0C0);
		FilterFunctions.applyCysatixStyle(factory, bitmap, ImmutableCysatixStyleFilterData
				.of(new int[]{Color.BLACK, 0xFF3366CC}, FULL_RANGE).withSoftness(1).withBlendMode(1));
		assertPixels(bitmap, 0xFF264D9A, 0xFF264D9A);
	}

	@Test
	public void blendFilterWithColorsChangesOnlyPixelsOfThoseColors() throws IOException {
		// Screen with grey 128 at softness 0.5: red keeps r 255, and g and b rise to 64
		Bitmap bitmap = bitmap(2, Color.RED, Color.BLUE);
		BlendFilterData data = ImmutableBlendFilterData.builder().setSizePercents(100)
				.setMaskResId(imageFile(0xFF808080)).setSoftness(0.5f).setBlendMode(2).setColors(Color.RED).build();
		Bitmap result = FilterFunctions.applyBlendFilter(RuntimeEnvironment.getApplication(), factory, bitmap, data);
		assertPixels(result, 0xFFFF4040, Color.BLUE);
	}

	@Test
	public void aMaskThatCannotBeReadLeavesTheBitmapAsItIs() {
		// a file that is gone and an asset that does not exist; BitmapFactory answers null as on a device
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		for (String mask : new String[]{"file:///nowhere/gone.jpg", "file:///android_asset/nowhere/gone.jpg"}) {
			Bitmap bitmap = bitmap(2, Color.RED, Color.BLUE);
			BlendFilterData data = ImmutableBlendFilterData.builder().setSizePercents(100)
					.setMaskResId(mask).setSoftness(0.5f).setBlendMode(2).build();
			assertPixels(FilterFunctions.applyBlendFilter(RuntimeEnvironment.getApplication(), factory, bitmap, data), Color.RED, Color.BLUE);
			FilterFunctions.applyImageArt(factory, bitmap, new ImmutableImageArtFilterData(Color.GREEN, 127, mask, FULL_RANGE));
			assertPixels(bitmap, Color.RED, Color.BLUE);
		}
	}

	@Test
	public void blendsAndImageArtLetTheirAllocationsGo() throws IOException {
		String mask = imageFile(0xFF808080);
		Bitmap bitmap = bitmap(2, Color.RED, Color.BLUE);
		// the scripts are made first: they hold allocations of their own
		factory.getBlendScript();
		factory.getOverlayScript();
		factory.getImageArtScript();
		long held = allocations();
		ImmutableBlendFilterData.Builder blend = ImmutableBlendFilterData.builder().setSizePercents(100)
				.setMaskResId(mask).setSoftness(0.5f).setBlendMode(2);
		FilterFunctions.applyBlendFilter(RuntimeEnvironment.getApplication(), factory, bitmap, blend.build());
		FilterFunctions.applyBlendFilter(RuntimeEnvironment.getApplication(), factory, bitmap, blend.setColors(Color.RED).build());
		FilterFunctions.applyImageArt(factory, bitmap, new ImmutableImageArtFilterData(Color.GREEN, 127, mask, FULL_RANGE));
		assertEquals(held, allocations());
	}

	@Test
	public void imageArtShowsTheImageBelowTheThresholdAndTheColourAbove() throws IOException {
		Bitmap bitmap = bitmap(2, Color.BLACK, Color.WHITE);
		FilterFunctions.applyImageArt(factory, bitmap,
				new ImmutableImageArtFilterData(Color.GREEN, 127, imageFile(Color.RED), FULL_RANGE));
		assertPixels(bitmap, Color.RED, Color.GREEN);
	}

	@Test
	public void applyFiltersRunsTheFiltersInListOrder() throws IOException {
		// the threshold makes the pixels black and white, then image art paints the black one
		Bitmap bitmap = bitmap(2, Color.RED, Color.GREEN);
		Bitmap result = FilterFunctionsKtKt.applyFilters(factory, bitmap, Arrays.asList(
				ImmutableSoftThresholdFilterData.of(new int[]{Color.BLACK, Color.WHITE}, false, FULL_RANGE).withBlur(0),
				new ImmutableImageArtFilterData(Color.GREEN, 127, imageFile(Color.YELLOW), FULL_RANGE)));
		assertPixels(result, Color.YELLOW, Color.GREEN);
	}
}
