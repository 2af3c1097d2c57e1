/*
 * Builds a grid of recolored copies of one source bitmap on a white canvas that is columns by rows
 * times the source size. The flat color array is cut into equal slices, one per cell in row-major
 * order. Each cell gets its own copy of the source, in which targetColors are replaced by that
 * cell's slice, and the copy is drawn at its cell's offset.
 */
package com.cysatix.cysatix2.filters;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.annimon.stream.Stream;
import com.annimon.stream.function.ToIntFunction;
import com.cysatix.utils.ImageUtils;

public class MultiImageFilter {
	private static final Paint paint = new Paint();

	public static Bitmap applyMultiImageFilter(Bitmap source, int[] targetColors, MultiImageFilterData data) {
		int columns = data.columns();

		int rows = data.rows();

		// Slice length per cell; integer division drops leftovers, e.g. 14 colors over 2 columns
		// and 2 rows gives 3 per cell, and the last 2 colors go unused.
		int colorsInImage = data.colors().length / columns / rows;
		int[] colors = data.colors();

		int imageWidth = source.getWidth();
		int imageHeight = source.getHeight();

		Bitmap filtered = Bitmap.createBitmap(columns * imageWidth, rows * imageHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(filtered);
		canvas.drawColor(Color.WHITE);

		for (int y = 0; y < rows; y++) {
			for (int x = 0; x < columns; x++) {
				// Row-major cell index times slice length: cell x=1, y=1 in a 2-column grid with 3
				// colors per cell reads indices 9 to 11.
				int startColor = (y * columns + x) * colorsInImage;
				int endColor = startColor + colorsInImage;
				int[] newColors = Stream.range(startColor, endColor)
						.mapToInt((ToIntFunction<Integer>) index -> colors[index])
						.toArray();
				// Recolors a fresh mutable copy for each cell rather than the source bitmap
				// itself.
				Bitmap newImage = source.copy(Bitmap.Config.ARGB_8888, true);
				ImageUtils.changeColors(newImage, targetColors, newColors, targetColors.length);
				canvas.drawBitmap(newImage, x * imageWidth, y * imageHeight, paint);
			}
		}

		return filtered;
	}
}
