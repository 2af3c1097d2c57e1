/*
 * Drives CysatixActivity through its blend, mask-settings, own-texture, image-art and split
 * screens on a generated photo. Helpers wait with idleUntil for fragments, pipe values and the
 * shown bitmap, and tap RecyclerView rows after forcing a layout. Each test changes settings
 * through the real widgets, checks the filter data in the activity's pipes, then recomputes the
 * expected bitmap with FilterFunctions, the filters manager or ImageUtils and waits until it is
 * shown. RxJava errors that reach the global handler are collected, and every test must end with
 * none.
 */
package com.cysatix.cysatix2.ui;

import static com.cysatix.cysatix2.ui.CysatixActivityTest.idleUntil;
import static com.cysatix.cysatix2.ui.CysatixActivityTest.openOn;
import static com.cysatix.cysatix2.ui.CysatixActivityTest.shown;
import static com.cysatix.cysatix2.ui.CysatixActivityTest.drag;
import static com.cysatix.cysatix2.ui.CysatixActivityTest.ownFactory;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.cysatix.CysaTixApplication;
import com.cysatix.cysatix2.filters.BlendFilterData;
import com.cysatix.cysatix2.filters.FilterFunctions;
import com.cysatix.cysatix2.filters.ImageArtFilterData;
import com.cysatix.cysatix2.filters.SoftThresholdFilterData;
import com.cysatix.cysatix2.filters.SplitFilterData;
import com.cysatix.utils.FileHelper;
import com.cysatix.utils.ImageUtils;
import com.cysatix.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;

import style.popart.R;

/** Texture and mask blends, their settings, my own textures, image art and split, on a photo. */
@RunWith(RobolectricTestRunner.class)
public class BlendScreensTest {
	// positions in the categories list and in its textures-only form
	static final int SAVED = 0, POP_ART = 2, IMAGE_ART = 8, NATURAL = 10, NATURAL_AFTER_COMMIT = 5;

	/** Errors no subscriber handles, which would end the app. */
	final List<Throwable> crashes = new ArrayList<>();

	@Before
	public void catchCrashes() {
		// Set before each test, so an error without a subscriber is recorded in crashes instead of
		// being thrown to the thread.
		RxJavaPlugins.setErrorHandler(crashes::add);
	}

	@After
	public void noCrash() {
		// Reset comes before the assertion, so a failing test does not leave its handler installed
		// for the next one. Comparing against an empty list prints the errors on failure.
		RxJavaPlugins.reset();
		assertEquals(new ArrayList<Throwable>(), crashes);
	}

	static Bitmap photo() {
		Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		// Red runs 0 to 234 across and green 0 to 232 down, with blue fixed at 128. Each call
		// builds a new bitmap, which callers compare with sameAs to tell whether a filter changed
		// the picture.
		for (int x = 0; x < 40; x++) for (int y = 0; y < 30; y++) photo.setPixel(x, y, Color.rgb(x * 6, y * 8, 128));
		return photo;
	}

	static <T> T data(CysatixActivity activity, Class<T> type) {
		// orElse(null) lets callers wait, with a null check, for a pipe that has no value yet.
		return activity.pipesContainer.pipe(type).getValue().orElse(null);
	}

	/** The fragment in the container once its view exists. */
	static <T extends Fragment> T screen(CysatixActivity activity, int container, Class<T> type) {
		// Callers read the fragment's binding views straight after this, so the fragment must have
		// its view, not just be in the container.
		idleUntil(() -> type.isInstance(activity.getSupportFragmentManager().findFragmentById(container))
				&& activity.getSupportFragmentManager().findFragmentById(container).getView() != null);
		return type.cast(activity.getSupportFragmentManager().findFragmentById(container));
	}

	/** The laid-out row at the position. */
	static View row(RecyclerView recycler, int position) {
		recycler.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
		recycler.layout(0, 0, 2000, 200);
		// Holders exist only after layout, so without the forced 2000 by 200 layout this lookup
		// returns null and itemView throws.
		return recycler.findViewHolderForAdapterPosition(position).itemView;
	}

	static void tap(RecyclerView recycler, int position) {
		row(recycler, position).performClick();
	}

	static void pay(CysatixActivity activity) {
		// Uses commit rather than apply so the value is stored before the next screen reads it.
		activity.sharedPreferences.edit().putInt("key_filters_mode", 10).commit();
	}

	/** The pop-art filter applied and committed: the photo is now made of its palette. */
	static FragmentFilterCategories commitPopArt(CysatixActivity activity) {
		tap(screen(activity, R.id.container, FragmentFilterCategories.class).binding.recycler, POP_ART);
		CysatixFragment popArt = screen(activity, R.id.container, CysatixFragment.class);
		// The photo counts as filtered once the shown bitmap no longer equals a fresh photo.
		idleUntil(() -> !shown(activity).sameAs(photo()));
		popArt.binding.optionButtons.addButton.performClick();
		idleUntil(() -> activity.appliedFilters.size() == 1);
		// After the commit the categories list comes back in its textures-only form, which is why
		// callers then use NATURAL_AFTER_COMMIT.
		return screen(activity, R.id.container, FragmentFilterCategories.class);
	}

	static void assertShowsBlend(CysatixActivity activity) {
		// Recomputes the blend from the activity's current bitmap and the blend pipe's data, then
		// waits until the shown bitmap matches it pixel for pixel.
		Bitmap expected = FilterFunctions.applyBlendFilter(activity, ownFactory(activity),
				activity.imageProvider.getCurrentBitmap(), data(activity, BlendFilterData.class));
		idleUntil(() -> shown(activity).sameAs(expected));
	}

	@Test
	public void textureIsChosenAndItsBlendModeSizeAndIntensityChanged() {
		CysatixActivity activity = openOn(photo());
		tap(screen(activity, R.id.container, FragmentFilterCategories.class).binding.recycler, NATURAL);
		MaskFragment mask = screen(activity, R.id.container, MaskFragment.class);
		idleUntil(() -> data(activity, BlendFilterData.class) != null);

		// The first tap on row 1 selects the leaves texture; a second tap on the same row sets
		// blend mode 1.
		tap(mask.binding.recycler, 1);
		idleUntil(() -> data(activity, BlendFilterData.class).getMaskResId().endsWith("natural/leaves.jpg"));
		tap(mask.binding.recycler, 1);
		idleUntil(() -> data(activity, BlendFilterData.class).getBlendMode() == 1);
		mask.binding.percentageSeekbar.setMinStartValue(40).apply();
		idleUntil(() -> data(activity, BlendFilterData.class).getSizePercents() == 40);
		// A horizontal drag of a fifth of the screen width is expected to bring softness to 0.9,
		// within 0.01.
		drag(activity.binding.imageContainer, 0, Utils.getScreenWidth(activity) * 0.2f);
		idleUntil(() -> Math.abs(data(activity, BlendFilterData.class).getSoftness() - 0.9f) < 0.01f);

		assertShowsBlend(activity);
		assertFalse(shown(activity).sameAs(photo()));
		assertEquals(View.INVISIBLE, mask.binding.optionButtons.linesButton.getVisibility());
	}

	@Test
	public void maskSettingsChangeModeSoftnessSizeAndColoursThenApplyOrCancel() {
		CysatixActivity activity = openOn(photo());
		pay(activity);
		activity.sharedPreferences.edit().putBoolean("KEY_MASK_COLORS", true).commit(); // the colours hint was seen
		tap(commitPopArt(activity).binding.recycler, NATURAL_AFTER_COMMIT);
		MaskFragment mask = screen(activity, R.id.container, MaskFragment.class);
		idleUntil(() -> data(activity, BlendFilterData.class) != null);

		mask.binding.optionButtons.tuneButton.performClick();
		MaskSettingsFragment settings = screen(activity, R.id.settings_container, MaskSettingsFragment.class);
		// The rows are tapped only once the settings fragment has its thresholds.
		idleUntil(() -> settings.thresholds != null);
		tap(settings.binding.recycler, 3);
		settings.binding.intensity.setMinStartValue(50).apply();
		settings.binding.percentage.setMinStartValue(60).apply();
		// Colour row 0 gives the blend the pop-art palette without its first entry, as the wait
		// below checks.
		tap(settings.binding.colors, 0);
		int[] palette = data(activity, SoftThresholdFilterData.class).colors();
		// the seek bars' values arrive throttled, so all four are awaited
		idleUntil(() -> Arrays.equals(Arrays.copyOfRange(palette, 1, palette.length), data(activity, BlendFilterData.class).getColors())
				&& data(activity, BlendFilterData.class).getBlendMode() == 3 && data(activity, BlendFilterData.class).getSoftness() == 0.5f
				&& data(activity, BlendFilterData.class).getSizePercents() == 60);
		// Kept so that after the later cancel the data can be compared with this tuned state.
		BlendFilterData tuned = data(activity, BlendFilterData.class);
		assertShowsBlend(activity);
		settings.binding.settingsButtons.doneButton.performClick();
		idleUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.settings_container) == null);

		mask.binding.optionButtons.tuneButton.performClick();
		MaskSettingsFragment again = screen(activity, R.id.settings_container, MaskSettingsFragment.class);
		tap(again.binding.recycler, 5);
		idleUntil(() -> data(activity, BlendFilterData.class).getBlendMode() == 5);
		again.binding.settingsButtons.cancelButton.performClick();
		idleUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.settings_container) == null);
		// Cancel undoes the mode-5 change and restores the tuned data.
		assertEquals(tuned, data(activity, BlendFilterData.class));
		assertShowsBlend(activity);
	}

	/** What GalleryActivity does in selection mode, once the gallery button has started it. */
	static File pickOwnTexture(CysatixActivity activity, String name, int color) {
		screen(activity, R.id.container, MaskFragment.class).binding.gallery.performClick();
		Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
		// The gallery must be started in selection mode for a filter, flagged by KEY_FOR_FILTER.
		assertTrue(gallery.getBooleanExtra("KEY_FOR_FILTER", false));
		File picked = new File(CysaTixApplication.getApp().getSavedDir(), name);
		Bitmap texture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		texture.eraseColor(color);
		FileHelper.saveAsPng(texture, picked);
		// The result carries no data, so the new texture can only be found through the file saved
		// in the app's saved directory.
		shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, null);
		return picked;
	}

	static void deleteOwnTexture(CysatixActivity activity, int position) {
		// Deleting asks for confirmation, so the latest dialog's positive button is pressed as
		// well.
		row(screen(activity, R.id.container, MaskFragment.class).binding.recycler, position).findViewById(R.id.delete).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void ownTexturesArePickedFromTheGalleryAppliedAndDeleted() {
		CysatixActivity activity = openOn(photo());
		pay(activity);
		tap(screen(activity, R.id.container, FragmentFilterCategories.class).binding.recycler, SAVED);
		File first = pickOwnTexture(activity, "filter_1.jpg", Color.GREEN);
		idleUntil(() -> data(activity, BlendFilterData.class) != null);
		assertEquals("file://" + first.getPath(), data(activity, BlendFilterData.class).getMaskResId());
		assertShowsBlend(activity);

		// a second one, selected, then deleted: the remaining one is selected and shown
		File second = pickOwnTexture(activity, "filter_2.jpg", Color.RED);
		// The second texture is at position 1, after the first.
		tap(screen(activity, R.id.container, MaskFragment.class).binding.recycler, 1);
		idleUntil(() -> data(activity, BlendFilterData.class).getMaskResId().endsWith(second.getName()));
		deleteOwnTexture(activity, 1);
		idleUntil(() -> !second.exists());
		// Deleting the selected texture moves the selection to the remaining one.
		idleUntil(() -> data(activity, BlendFilterData.class).getMaskResId().endsWith(first.getName()));
		assertShowsBlend(activity);

		deleteOwnTexture(activity, 0);
		idleUntil(() -> !first.exists());
		// Once the last own texture is deleted, the categories screen comes back; screen waits for
		// it.
		screen(activity, R.id.container, FragmentFilterCategories.class);
	}

	@Test
	public void imageArtTakesAnImageAThresholdAndABackgroundColour() {
		CysatixActivity activity = openOn(photo());
		pay(activity);
		// a pop-art palette exists, which the background colour must leave alone
		tap(screen(activity, R.id.container, FragmentFilterCategories.class).binding.recycler, POP_ART);
		idleUntil(() -> data(activity, SoftThresholdFilterData.class) != null);
		// Cloned so the expected palette cannot change along with the pipe's array.
		int[] palette = data(activity, SoftThresholdFilterData.class).colors().clone();
		activity.onBackPressed();
		tap(screen(activity, R.id.container, FragmentFilterCategories.class).binding.recycler, IMAGE_ART);
		ImageArtFragment art = screen(activity, R.id.container, ImageArtFragment.class);
		// An image is preselected before any row is tapped.
		idleUntil(() -> art.selectedImage != null);

		tap(art.binding.recycler, 1);
		// Row 1 sets the image path to the second entry of the fragment's image URIs.
		idleUntil(() -> data(activity, ImageArtFilterData.class).getImagePath().equals(art.imageUris.get(1).toString()));
		art.binding.threshold.setMinStartValue(60).apply();
		idleUntil(() -> data(activity, ImageArtFilterData.class).getThreshold() == 60);
		Bitmap expected = activity.filtersManager.getImageArtBitmap(data(activity, ImageArtFilterData.class));
		idleUntil(() -> shown(activity).sameAs(expected));

		art.binding.background.performClick();
		ChangeColorFragment colour = screen(activity, R.id.settings_container, ChangeColorFragment.class);
		idleUntil(() -> colour.binding.colorPickerView.getVisibility() == View.VISIBLE);
		// the bottom left corner of the picker is black
		colour.binding.colorPickerView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 100000, 0));
		idleUntil(() -> data(activity, ImageArtFilterData.class).getColor() == Color.BLACK);
		// Changing the background colour must leave the pop-art palette as it was.
		assertArrayEquals(palette, data(activity, SoftThresholdFilterData.class).colors());
	}

	@Test
	public void splitMergesTheTwoHalvesAlongTheDraggedLine() {
		CysatixActivity activity = openOn(photo());
		pay(activity);
		tap(commitPopArt(activity).binding.recycler, NATURAL_AFTER_COMMIT);
		MaskFragment mask = screen(activity, R.id.container, MaskFragment.class);
		idleUntil(() -> data(activity, BlendFilterData.class) != null);
		assertTrue(mask.binding.optionButtons.splitButton.isShown());
		mask.binding.optionButtons.splitButton.performClick();
		SplitArtFragment split = screen(activity, R.id.container, SplitArtFragment.class);
		idleUntil(() -> data(activity, SplitFilterData.class) != null);

		tap(split.binding.recycler, 3);
		drag(activity.binding.imageContainer, 100, 180);
		// The drag moves the split line away from position 0.
		idleUntil(() -> data(activity, SplitFilterData.class).position != 0);
		split.binding.splitLineCheckBox.performClick();
		// The checkbox removes the split line from the layout.
		assertEquals(View.GONE, activity.binding.verticalLine.getVisibility());

		SplitFilterData shownData = data(activity, SplitFilterData.class);
		assertEquals(1, shownData.count);
		assertTrue(shownData.vertical);
		Bitmap expected = activity.imageProvider.getProvidedBitmap();
		// merge writes into expected in place: the provided bitmap with the current one merged at
		// the split position, count 1.
		ImageUtils.merge(expected, activity.imageProvider.getCurrentBitmap(), shownData.position, 1);
		idleUntil(() -> shown(activity).sameAs(expected));
	}
}
