/*
 * Builds palette lists: the built-in sets from Constants first, followed by random ones. Each
 * random palette is sorted from dark to light by a luma-weighted brightness, so its colors run in
 * brightness order.
 */
package com.cysatix.cysatix2.tools;

import android.graphics.Color;

import com.annimon.stream.IntStream;
import com.cysatix.utils.Constants;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ColorFunctions {
	public static List<int[]> generateRandomPalettes() {
		Random random = new Random();

		List<int[]> pairs = new ArrayList<>(Constants.colorPairs);
		// Adds 30 palettes whose sizes alternate between 12 and 16 colors, that is 3 or 4 times 4.
		for (int i = 0; i < 30; i++)
			pairs.add(randomColorsByBrightness(random, i % 2 + 3));

		return pairs;
	}

	private static int[] randomColorsByBrightness(Random random, int size) {
		// Four colors per unit of size, e.g. size 3 gives 12 colors.
		int[] colors = new int[size * 4];
		for (int i = 0; i < colors.length; i++) {
			colors[i] = randomColor(random);
		}

		return IntStream.of(colors).sorted((color1, color2) ->
				Float.compare(brightness(color1), brightness(color2))).toArray();
	}

	public static List<int[]> generatePalettes(int colorsMax) {
		Random random = new Random();

		List<int[]> out = new ArrayList<>(Constants.colorPalettes);

		// Sizes cycle 3, 4, 5; a colorsMax of 0 returns only the built-in palettes.
		for (int i = 0; i < colorsMax; i++)
			out.add(randomSortedColors(random, i % 3 + 3));

		return out;
	}

	private static int[] randomSortedColors(Random random, int size) {
		int[] colors = new int[size];
		for (int i = 0; i < colors.length; i++) {
			colors[i] = randomColor(random);
		}

		return IntStream.of(colors).sorted((color1, color2) ->
				Float.compare(brightness(color1), brightness(color2))).toArray();
	}

	/**
	 * Rec. 601 luma weights, which sum to 1, so white scores 255 and black 0.
	 */
	private static float brightness(int color) {
		return 0.299F * Color.red(color)
				+ 0.587F * Color.green(color)
				+ 0.114F * Color.blue(color);
	}

	private static int randomColor(Random random) {
		// nextInt(256) covers each channel from 0 to 255; Color.rgb makes the color fully opaque.
		return Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256));
	}

}
