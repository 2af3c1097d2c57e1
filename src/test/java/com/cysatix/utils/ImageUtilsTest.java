package com.cysatix.utils;

import static com.cysatix.cysatix2.filters.FilterFunctionsTest.assertPixels;
import static com.cysatix.cysatix2.filters.FilterFunctionsTest.bitmap;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Runs the native library "threshold" (built by the pom) under Robolectric. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageUtilsTest {
	private static final int W = Color.WHITE, B = Color.BLACK;

	@Test
	public void diagonalMergeCopiesTheSourceLeftOfTheLine() {
		// count 1: the line runs from the top left corner to the bottom right one
		Bitmap dst = bitmap(4, W, W, W, W, W, W, W, W, W, W, W, W, W, W, W, W);
		ImageUtils.merge(dst, bitmap(4, B, B, B, B, B, B, B, B, B, B, B, B, B, B, B, B), 0, 1);
		assertPixels(dst, W, W, W, W, B, W, W, W, B, B, W, W, B, B, B, W);
	}

	@Test
	public void changeColorReplacesEveryPixelOfOneColor() {
		Bitmap bitmap = bitmap(3, Color.RED, Color.BLUE, Color.RED);
		ImageUtils.changeColor(bitmap, Color.RED, Color.GREEN);
		assertPixels(bitmap, Color.GREEN, Color.BLUE, Color.GREEN);
	}

	@Test
	public void changeColorsMapsEachPixelOnceByItsFirstMatch() {
		// red becomes green, and does not go on to become yellow
		Bitmap bitmap = bitmap(3, Color.RED, Color.GREEN, Color.BLUE);
		ImageUtils.changeColors(bitmap, new int[]{Color.RED, Color.GREEN, Color.BLUE}, new int[]{Color.GREEN, Color.YELLOW, B}, 2);
		assertPixels(bitmap, Color.GREEN, Color.YELLOW, Color.BLUE);
	}
}
