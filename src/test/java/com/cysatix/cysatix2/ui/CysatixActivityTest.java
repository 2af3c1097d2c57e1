package com.cysatix.cysatix2.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.renderscript.RenderScript;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;

import com.cysatix.CysaTixApplication;
import com.cysatix.cysatix2.tools.FiltersFactory;
import com.cysatix.utils.FileHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CysatixActivityTest {

	/**
	 * Runs the main looper until the condition holds, as background work posts back to it. While it
	 * waits the simulated clock goes on with the real one, so that delayed messages (Picasso's
	 * batches on its own looper) come due.
	 */
	static void idleUntil(java.util.function.BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		do {
			shadowOf(Looper.getMainLooper()).idle();
		} while (!condition.getAsBoolean() && System.currentTimeMillis() < end && sleep());
		assertTrue(condition.getAsBoolean());
	}

	private static boolean sleep() {
		try {
			Thread.sleep(20);
			ShadowSystemClock.advanceBy(Duration.ofMillis(20));
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		return true;
	}

	static Bitmap shown(CysatixActivity activity) {
		return ((BitmapDrawable) activity.binding.image.getDrawable()).getBitmap();
	}

	static Fragment screen(CysatixActivity activity, int container) {
		return activity.getSupportFragmentManager().findFragmentById(container);
	}

	/** A finger put down at fromX and moved to toX, halfway down the view. */
	static void drag(View view, float fromX, float toX) {
		idleUntil(() -> view.getWidth() > 0);
		long time = SystemClock.uptimeMillis();
		float y = view.getHeight() / 2f;
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, toX, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, toX, y, 0));
	}

	/**
	 * A filters factory of the test's own: the app's scripts run on its filters thread, and one
	 * script used from two threads at once would mix their values.
	 */
	static FiltersFactory ownFactory(Context context) {
		return new FiltersFactory(context, RenderScript.create(context));
	}

	/**
	 * Opens the editing screen on a photo handed over as GalleryActivity.saveImage does, by a
	 * user who has granted the gallery's permissions.
	 */
	static CysatixActivity openOn(Bitmap photo) {
		shadowOf(CysaTixApplication.getApp()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
		GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
		File file = new File(CysaTixApplication.getApp().getStorageDir(), "cropped.jpg");
		Uri uri = FileHelper.saveAsPng(photo, file);
		gallery.bitmapProvider.saveState(uri, uri, null);
		gallery.saveImage(uri, photo);
		Intent started = shadowOf(gallery).getNextStartedActivity();
		CysatixActivity activity = Robolectric.buildActivity(CysatixActivity.class, started).setup().get();
		idleUntil(() -> activity.binding.image.getDrawable() != null);
		return activity;
	}

	@Test
	public void showsThePhotoAndTheCategories() {
		Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.RED);
		CysatixActivity activity = openOn(photo);

		Bitmap shown = shown(activity);
		assertEquals(40, shown.getWidth());
		assertEquals(Color.RED, shown.getPixel(20, 15));
		FragmentFilterCategories categories = (FragmentFilterCategories) screen(activity, style.popart.R.id.container);
		assertEquals(13, categories.binding.recycler.getAdapter().getItemCount());
	}
}
