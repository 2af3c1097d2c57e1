/*
 * Decodes image URIs into bitmaps with sizes capped by maxSize, the smaller of the device maximum
 * and 2048, and scales oversized bitmaps down. The decode helpers print and swallow IOException
 * and return null on failure. getOrCompute runs a bitmap computation through a BitmapCache and
 * stores a copy of the result.
 */
package com.cysatix.cysatix2.tools;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;

import com.cysatix.utils.BitmapUtils;

import java.io.IOException;
import java.util.concurrent.Callable;

import style.popart.R;

public class BitmapFunctions {
	/**
	 * Appends item, so an item-sized bitmap for a URL gets a cache key separate from the bare URL.
	 */
	public static String itemKey(String url) {
		return url + "item";
	}

	public static Bitmap decodeForItem(Context context, Uri imageUri) {
		Resources resources = context.getResources();
		// Target side in pixels, taken from the size_item dimension.
		int itemSize = resources.getDimensionPixelSize(R.dimen.size_item);

		return decodeSized(context, imageUri, itemSize, BitmapUtils.DecodeType.BOTH_SHOULD_BE_LARGER);
	}

	public static Bitmap scaleToMax(Bitmap original) {
		int maxFetchedSide = Math.max(original.getWidth(), original.getHeight());
		// Scales both sides by one ratio to keep the aspect, e.g. with a 2048 cap 4096×3072
		// becomes 2048×1536; casts truncate, and false turns off bilinear filtering.
		if (maxFetchedSide > maxSize()) {
			float ratio = (float) maxSize() / maxFetchedSide;
			return Bitmap.createScaledBitmap(original,
					(int) (original.getWidth() * ratio),
					(int) (original.getHeight() * ratio), false);
		}

		// Returns the same instance, not a copy, when the bitmap already fits.
		return original;
	}

	public static Bitmap decodeEqualSize(Context context, Uri imageUri) {
		return decodeSized(context, imageUri, maxSize(), BitmapUtils.DecodeType.BOTH_SHOULD_BE_EQUAL_IF_LARGER_OR_LESS);
	}

	public static Bitmap decodeHalfSize(Context context, Uri imageUri) {
		// Half the cap, e.g. 1024 when the cap is 2048.
		int size = maxSize() / 2;
		Bitmap original = null;
		try {
			original = BitmapUtils.decodeBitmap(context, imageUri, size, size, BitmapUtils.DecodeType.BOTH_SHOULD_BE_EQUAL_IF_LARGER_OR_LESS);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return original;
	}

	public static Bitmap decodeSized(Context context, Uri imageUri, int size, BitmapUtils.DecodeType type) {
		Bitmap original = null;
		try {
			original = BitmapUtils.decodeBitmap(context, imageUri, size, size, type);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return original;
	}

	public static int maxSize() {
		return Math.min(BitmapUtils.getMaxBitmapSize(), 2048);
	}

	public static Bitmap getOrCompute(BitmapCache cache, String key, boolean compute, Callable<Bitmap> bitmapCallable) {
		// With compute false the cache is bypassed: the bitmap is always recomputed and then
		// overwrites the entry.
		if (compute && cache.contains(key)) {
			return cache.get(key);
		}

		Bitmap result = HelperFunctions.callSafely(bitmapCallable);
		// A null result is returned without touching the cache.
		if (result == null) {
			return null;
		}

		// the cache keeps its own mutable copy
		cache.put(key, result.copy(Bitmap.Config.ARGB_8888, true));
		return result;
	}
}
