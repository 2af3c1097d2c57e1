/*
 * Writes a 400 by 200 JPEG of one colour to the cache directory before each test. It checks
 * BitmapUtils decoding at requested sizes under each decode type, reading rotation from EXIF, and
 * packing ARGB ints as RGBA bytes. Each decode must give a mutable bitmap.
 */
package com.cysatix.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;

import com.cysatix.utils.BitmapUtils.DecodeType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BitmapUtilsTest {
	private Application context;
	private File file;

	@Before
	public void writePhoto() throws IOException {
		context = RuntimeEnvironment.getApplication();
		file = new File(context.getCacheDir(), "photo.jpg");
		Bitmap bitmap = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xFF3366CC);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
	}

	/**
	 * Requests the same size for width and height.
	 */
	private Bitmap decode(int size, DecodeType type) throws IOException {
		Bitmap bitmap = BitmapUtils.decodeBitmap(context, Uri.fromFile(file), size, size, type);
		// The filters work on the decoded bitmap in place.
		assertTrue(bitmap.isMutable());
		return bitmap;
	}

	private static void assertSize(int width, int height, Bitmap bitmap) {
		assertEquals(width + "x" + height, bitmap.getWidth() + "x" + bitmap.getHeight());
	}

	/**
	 * With 90 requested, 400x200 halves to 200x100. Halving again would give a height of 50, which
	 * is below 90, so the halving stops there. With 100 requested, the larger image is scaled to
	 * 100x50 to fit.
	 */
	@Test
	public void decodeSizesByType() throws IOException {
		assertSize(400, 200, decode(0, DecodeType.JUST_DECODE));
		// Item thumbnails: subsampled by halves while both sides stay at least the request.
		assertSize(200, 100, decode(90, DecodeType.BOTH_SHOULD_BE_LARGER));
		// Editing size: a larger image is scaled to fit the request, a smaller one is kept.
		assertSize(100, 50, decode(100, DecodeType.BOTH_SHOULD_BE_EQUAL_IF_LARGER_OR_LESS));
		assertSize(400, 200, decode(1000, DecodeType.BOTH_SHOULD_BE_EQUAL_IF_LARGER_OR_LESS));
	}

	@Test
	public void rotationComesFromExif() throws IOException {
		// A freshly written JPEG has no orientation tag, so 0 is read.
		assertEquals(0, BitmapUtils.getRotation(file.getPath()));
		ExifInterface exif = new ExifInterface(file.getPath());
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_270));
		// Writes the tag back into the file, so getRotation reads it from the path.
		exif.saveAttributes();
		assertEquals(270, BitmapUtils.getRotation(file.getPath()));
	}

	@Test
	public void colorsArePackedAsRgbaBytes() {
		// Each ARGB int becomes four bytes with alpha moved last. For example, 0x80112233 becomes
		// 11 22 33 80, and 0xFFFF0000 becomes FF 00 00 FF.
		assertArrayEquals(new byte[]{0x11, 0x22, 0x33, (byte) 0x80, (byte) 0xFF, 0, 0, (byte) 0xFF},
				BitmapUtils.toRgbaBytes(new int[]{0x80112233, 0xFFFF0000}));
	}
}
