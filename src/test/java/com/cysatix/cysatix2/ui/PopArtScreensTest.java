package com.cysatix.cysatix2.ui;

import static com.cysatix.cysatix2.ui.CysatixActivityTest.idleUntil;
import static com.cysatix.cysatix2.ui.CysatixActivityTest.openOn;
import static com.cysatix.cysatix2.ui.CysatixActivityTest.shown;
import static com.cysatix.cysatix2.ui.CysatixActivityTest.screen;
import static com.cysatix.cysatix2.ui.CysatixActivityTest.drag;
import static com.cysatix.cysatix2.ui.CysatixActivityTest.ownFactory;
import static com.cysatix.cysatix2.ui.EditingJobsTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.cysatix.cysatix2.FilterUri;
import com.cysatix.cysatix2.filters.CysatixStyleFilterData;
import com.cysatix.cysatix2.filters.FilterFunctionsKtKt;
import com.cysatix.cysatix2.filters.ImmutableSoftThresholdFilterData;
import com.cysatix.cysatix2.tools.FiltersFactory;
import com.cysatix.cysatix2.filters.ListFiltersData;
import com.cysatix.cysatix2.filters.MultiImageFilterData;
import com.cysatix.cysatix2.filters.SoftThresholdFilterData;
import com.cysatix.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import style.popart.R;

/** The categories list and the pop-art filter screens, driven on a photo as a user does. */
@RunWith(RobolectricTestRunner.class)
public class PopArtScreensTest {

	/** Three upright bands: dark, middle and light grey. */
	static Bitmap photo() {
		Bitmap photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < 60; x++) {
			for (int y = 0; y < 40; y++) {
				photo.setPixel(x, y, x < 20 ? 0xFF202020 : x < 40 ? 0xFF808080 : 0xFFE0E0E0);
			}
		}
		return photo;
	}

	/** The colour shown at x, y as fractions of the photo's width and height. */
	static int pixel(CysatixActivity activity, float x, float y) {
		Bitmap bitmap = shown(activity);
		return bitmap.getPixel((int) (x * bitmap.getWidth()), (int) (y * bitmap.getHeight()));
	}

	static View item(RecyclerView list, int position) {
		list.scrollToPosition(position);
		idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
		return list.findViewHolderForAdapterPosition(position).itemView;
	}

	static void tap(RecyclerView list, int position) {
		item(list, position).performClick();
	}

	static void click(View button) {
		idleUntil(button::hasOnClickListeners);
		button.performClick();
	}

	/**
	 * Pulls a range seek bar's upper thumb down onto its lower one until closed holds. A range
	 * that the bar reported a moment before (the finger's first touch is one) may come back through
	 * the throttle and the binding after the drag and put the thumb back: the finger pulls it again.
	 */
	static void closeRange(CrystalRangeSeekbar rangeSeekbar, BooleanSupplier closed) {
		idleUntil(() -> {
			if (!rangeSeekbar.getSelectedMinValue().equals(rangeSeekbar.getSelectedMaxValue())) {
				drag(rangeSeekbar, rangeSeekbar.getWidth(), 0);
			}
			return closed.getAsBoolean();
		});
	}

	/**
	 * Drags on the colour picker until its colour is painted: the picker is listened to from a
	 * worker thread a moment after the tap, and a drag before that goes unseen.
	 */
	static void pick(CysatixSettingsFragment settings, float fromX) {
		idleUntil(() -> {
			drag(settings.binding.colorPicker, fromX, 0);
			return settings.selectedColor == settings.binding.colorPicker.getColor();
		});
	}

	/** Goes back from a filter screen to the categories. */
	static void leave(CysatixActivity activity) {
		activity.onBackPressed();
		idleUntil(() -> screen(activity, R.id.container) instanceof FragmentFilterCategories);
	}

	/** A toggle of a screen that is gone, tapped on and off, changes no filter. */
	static void assertLeftBehind(View control, Supplier<Object> filter) {
		Object before = filter.get();
		control.performClick();
		control.performClick();
		idle();
		assertSame(before, filter.get());
	}

	/** Opens the category at position of the list on the photo. */
	static CysatixActivity openFilter(int position) {
		CysatixActivity activity = openOn(photo());
		tap(((FragmentFilterCategories) screen(activity, R.id.container)).binding.recycler, position);
		idleUntil(() -> screen(activity, R.id.container) instanceof BaseFragment);
		return activity;
	}

	/** The dark band shows the palette's darkest colour, the light band its lightest. */
	static void assertShowsPalette(CysatixActivity activity, int[] colors) {
		idleUntil(() -> pixel(activity, 0.1f, 0.5f) == colors[0] && pixel(activity, 0.9f, 0.5f) == colors[colors.length - 1]);
	}

	static SoftThresholdFilterData softThreshold(CysatixActivity activity) {
		return activity.pipesContainer.pipe(SoftThresholdFilterData.class).getValue().orElse(null);
	}

	static CysatixStyleFilterData style(CysatixActivity activity) {
		return activity.pipesContainer.pipe(CysatixStyleFilterData.class).getValue().orElse(null);
	}

	static ListFiltersData templates(CysatixActivity activity) {
		return activity.pipesContainer.pipe(ListFiltersData.class).getValue().orElse(null);
	}

	static MultiImageFilterData multiImage(CysatixActivity activity) {
		return activity.pipesContainer.pipe(MultiImageFilterData.class).getValue().orElse(null);
	}

	/** The photo on screen is the templates' filters computed from the photo. */
	static void assertShowsTemplate(CysatixActivity activity) {
		FiltersFactory factory = ownFactory(activity);
		idleUntil(() -> {
			Bitmap expected = FilterFunctionsKtKt.applyFilters(factory,
					activity.imageProvider.getCurrentBitmap(), templates(activity).filters);
			int[] want = new int[expected.getWidth() * expected.getHeight()];
			int[] have = new int[want.length];
			expected.getPixels(want, 0, expected.getWidth(), 0, 0, expected.getWidth(), expected.getHeight());
			shown(activity).getPixels(have, 0, expected.getWidth(), 0, 0, expected.getWidth(), expected.getHeight());
			return Arrays.equals(want, have);
		});
	}

	@Test
	public void categoriesShowThumbnailsAndLocksAndOpenTheirScreen() {
		CysatixActivity activity = openOn(photo());
		FragmentFilterCategories categories = (FragmentFilterCategories) screen(activity, R.id.container);
		RecyclerView list = categories.binding.recycler;
		assertEquals(categories.binding.bannerRoot, activity.adManager.bannerView.getParent());
		// "Saved" is a locked sku, "cysatix1" is not; each item shows its category's image
		ViewGroup saved = (ViewGroup) ((ViewGroup) item(list, 0)).getChildAt(0);
		ViewGroup cysatix1 = (ViewGroup) ((ViewGroup) item(list, 2)).getChildAt(0);
		assertEquals(View.VISIBLE, saved.getChildAt(1).getVisibility());
		assertEquals(View.GONE, cysatix1.getChildAt(1).getVisibility());
		assertTrue(((ImageView) cysatix1.getChildAt(0)).getDrawable() != null);

		tap(list, 2);
		idleUntil(() -> screen(activity, R.id.container) instanceof CysatixFragment);
		assertEquals("cysatix1", activity.currentFilter);
	}

	@Test
	public void cysatix1PaletteLinesRangeAndColourSettings() {
		CysatixActivity activity = openFilter(2);
		CysatixFragment screen = (CysatixFragment) screen(activity, R.id.container);
		idleUntil(() -> softThreshold(activity) != null);
		assertShowsPalette(activity, softThreshold(activity).colors());

		tap(screen.binding.recycler, 3);
		idleUntil(() -> Arrays.equals(screen.colors.get(3), softThreshold(activity).colors()));
		assertShowsPalette(activity, screen.colors.get(3));
		// its preview in the list comes through the Picasso "filter" scheme (legacy graphics
		// leave Picasso's scaled copy blank, so only its arrival is checked)
		ImageView preview = (ImageView) ((ViewGroup) ((ViewGroup) item(screen.binding.recycler, 3)).getChildAt(0)).getChildAt(0);
		idleUntil(() -> preview.getDrawable() != null);
		click(screen.optionButtons.linesButton);
		idleUntil(() -> !softThreshold(activity).lines());
		closeRange(screen.binding.histogram, () -> softThreshold(activity).histogram().low == softThreshold(activity).histogram().high);
		// the middle grey is now above the range: the lightest colour
		idleUntil(() -> pixel(activity, 0.5f, 0.5f) == screen.colors.get(3)[screen.colors.get(3).length - 1]);

		// tune: recolour the darkest colour with the picker, try the lightest and cancel it
		click(screen.optionButtons.tuneButton);
		idleUntil(() -> screen(activity, R.id.settings_container) instanceof CysatixSettingsFragment);
		CysatixSettingsFragment settings = (CysatixSettingsFragment) screen(activity, R.id.settings_container);
		tap(settings.binding.recycler, 0);
		pick(settings, settings.binding.colorPicker.getWidth() / 2f);
		int picked = settings.binding.colorPicker.getColor();
		idleUntil(() -> pixel(activity, 0.1f, 0.5f) == picked);
		click(settings.binding.settingsButtons.doneButton);
		idleUntil(() -> softThreshold(activity).colors()[0] == picked);
		int last = settings.colors.length - 1, lightest = settings.colors[last];
		tap(settings.binding.recycler, last);
		pick(settings, 0);
		idleUntil(() -> pixel(activity, 0.9f, 0.5f) != lightest);
		click(settings.binding.settingsButtons.cancelButton);
		idleUntil(() -> pixel(activity, 0.9f, 0.5f) == lightest);
		// blur and lines, confirmed
		drag(settings.binding.blurSeekbar, 0, settings.binding.blurSeekbar.getWidth() / 5f);
		settings.binding.linesSwitch.performClick();
		idleUntil(() -> softThreshold(activity).blur() > 1 && softThreshold(activity).lines());
		click(settings.binding.settingsButtons.doneButton);
		idleUntil(() -> screen(activity, R.id.settings_container) == null);
		assertTrue(softThreshold(activity).lines());
		assertEquals(picked, softThreshold(activity).colors()[0]);
		assertShowsPalette(activity, softThreshold(activity).colors());

		// every slot blue, then the lightest yellow: the dark band keeps the blue it shares
		int[] colors = new int[softThreshold(activity).colors().length];
		Arrays.fill(colors, Color.BLUE);
		screen.filterUseCase.setFilter(ImmutableSoftThresholdFilterData.copyOf(softThreshold(activity)).withColors(colors));
		assertShowsPalette(activity, colors);
		colors[colors.length - 1] = Color.YELLOW;
		screen.filterUseCase.setFilter(ImmutableSoftThresholdFilterData.copyOf(softThreshold(activity)).withColors(colors));
		assertShowsPalette(activity, colors);

		leave(activity);
		assertLeftBehind(screen.optionButtons.linesButton, () -> softThreshold(activity));
	}

	@Test
	public void templatesChooseLinesAndRange() {
		CysatixActivity activity = openFilter(3);
		ListFiltersFragment screen = (ListFiltersFragment) screen(activity, R.id.container);
		idleUntil(() -> templates(activity) != null);
		assertShowsTemplate(activity);

		tap(screen.binding.recycler, 1);
		idleUntil(() -> templates(activity).getBlendFilter().getColors() != null);
		assertEquals("file:///android_asset/natural/brick.jpg", templates(activity).getBlendFilter().getMaskResId());
		click(screen.binding.linesButton);
		idleUntil(() -> !templates(activity).getSoftThresholdFilter().lines());
		closeRange(screen.binding.rangeSeekbar, () -> templates(activity).getSoftThresholdFilter().histogram().high == templates(activity).getSoftThresholdFilter().histogram().low);
		assertShowsTemplate(activity);
		leave(activity);
		assertLeftBehind(screen.binding.linesButton, () -> templates(activity));
	}

	@Test
	public void cysatixStylePaletteBlendModeAndSettings() {
		CysatixActivity activity = openFilter(1);
		CysatixStyleFragment screen = (CysatixStyleFragment) screen(activity, R.id.container);
		idleUntil(() -> style(activity) != null);
		tap(screen.binding.recycler, 2);
		idleUntil(() -> Arrays.equals(style(activity).colors(), FilterUri.parseCysatixStyleUri(screen.adapter.getItem(2)).colors()));
		int mode = style(activity).blendMode();
		tap(screen.binding.recycler, 2);
		idleUntil(() -> style(activity).blendMode() == mode + 1);

		// tune: Normal blend at full intensity shows the palette itself
		click(screen.binding.optionButtons.tuneButton);
		idleUntil(() -> screen(activity, R.id.settings_container) instanceof WarholSettingsFragment);
		WarholSettingsFragment settings = (WarholSettingsFragment) screen(activity, R.id.settings_container);
		idleUntil(() -> settings.binding.recycler.getAdapter().getItemCount() == 22);
		tap(settings.binding.recycler, 0);
		drag(settings.binding.intensitySeekbar, 0, settings.binding.intensitySeekbar.getWidth());
		idleUntil(() -> style(activity).blendMode() == 0 && style(activity).softness() == 1);
		assertShowsPalette(activity, style(activity).colors());
		click(settings.binding.settingsButtons.doneButton);
		idleUntil(() -> screen(activity, R.id.settings_container) == null);
		assertEquals(0, style(activity).blendMode());
		assertLeftBehind(settings.binding.switchView, () -> style(activity));

		// the switch and the range, then back: put back as they were
		click(screen.binding.optionButtons.tuneButton);
		idleUntil(() -> screen(activity, R.id.settings_container) instanceof WarholSettingsFragment);
		WarholSettingsFragment again = (WarholSettingsFragment) screen(activity, R.id.settings_container);
		idleUntil(() -> again.filterData != null);
		again.binding.switchView.performClick();
		closeRange(again.binding.rangeSeekbar, () -> !style(activity).lines() && style(activity).histogram().low == style(activity).histogram().high);
		activity.onBackPressed();
		idleUntil(() -> screen(activity, R.id.settings_container) == null);
		assertTrue(style(activity).lines());
		assertNotEquals(style(activity).histogram().low, style(activity).histogram().high);
		assertShowsPalette(activity, style(activity).colors());
	}

	@Test
	public void multiImagePaletteRangeBlurAndLines() {
		CysatixActivity activity = openFilter(4);
		Cysatix2Fragment screen = (Cysatix2Fragment) screen(activity, R.id.container);
		// the list sits below the other controls: give it the room a phone's screen has
		RecyclerView list = screen.binding.recycler;
		idleUntil(() -> list.getAdapter().getItemCount() > 5);
		list.scrollToPosition(5);
		list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.AT_MOST));
		list.layout(0, 0, list.getWidth(), list.getMeasuredHeight());
		list.findViewHolderForAdapterPosition(5).itemView.performClick();
		idleUntil(() -> Arrays.equals(screen.colors.get(5), multiImage(activity).colors()));
		// four copies of the photo, each in its quarter of the palette
		int[] colors = screen.colors.get(5);
		idleUntil(() -> pixel(activity, 0.05f, 0.25f) == colors[0] && pixel(activity, 0.95f, 0.75f) == colors[colors.length - 1]);

		closeRange(screen.binding.rangeSeekbar, () -> multiImage(activity).histogram().low == multiImage(activity).histogram().high);
		idleUntil(() -> pixel(activity, 0.2f, 0.25f) == colors[colors.length / 4 - 1]);
		screen.binding.linesSwitch.performClick();
		drag(screen.binding.blurSeekbar, 0, screen.binding.blurSeekbar.getWidth() / 10f);
		idleUntil(() -> multiImage(activity).blur() > 0 && multiImage(activity).lines() == screen.binding.linesSwitch.isChecked());
		leave(activity);
		assertLeftBehind(screen.binding.linesSwitch, () -> multiImage(activity));
		// nothing of the screen listens to the filter any more, its list's clicks neither
		assertFalse(activity.pipesContainer.pipe(MultiImageFilterData.class).hasObservers());
	}

	@Test
	public void dragOnThePhotoChangesTheIntensity() {
		CysatixActivity activity = openFilter(3);
		idleUntil(() -> templates(activity) != null && activity.binding.lnIntensityPrompt.getVisibility() == View.VISIBLE);
		click(activity.binding.promptButton);
		View photo = activity.binding.imageContainer;
		float width = Utils.getScreenWidth(activity);
		long time = SystemClock.uptimeMillis();
		photo.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, width * 0.8f, 10, 0));
		photo.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, width * 0.3f, 10, 0));
		assertEquals("20%", activity.binding.intensityText.getText().toString());
		assertEquals(View.VISIBLE, activity.binding.intensityText.getVisibility());
		photo.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, width * 0.3f, 10, 0));
		assertEquals(View.GONE, activity.binding.intensityText.getVisibility());
		idleUntil(() -> Math.abs(templates(activity).getBlendFilter().getSoftness() - 0.2f) < 1e-4);
		assertShowsTemplate(activity);
	}

	@Test
	public void firstUsePromptsShowOncePerKey() {
		CysatixActivity activity = openFilter(1);
		idleUntil(() -> activity.binding.lnIntensityPrompt.getVisibility() == View.VISIBLE);
		assertEquals(activity.getString(R.string.label_prompt_intensity), activity.binding.promptText.getText().toString());
		click(activity.binding.promptButton);
		assertEquals(View.GONE, activity.binding.lnIntensityPrompt.getVisibility());
		// then the blend tap-target prompt on the selected palette
		idleUntil(() -> activity.promptManager.getFlag("KEY_BLEND"));

		leave(activity);
		tap(((FragmentFilterCategories) screen(activity, R.id.container)).binding.recycler, 3);
		idleUntil(() -> templates(activity) != null);
		assertEquals(View.GONE, activity.binding.lnIntensityPrompt.getVisibility());

		// the split screen (locked: tried once as a demonstration) shows its own overlay
		click(((ListFiltersFragment) screen(activity, R.id.container)).binding.splitButton);
		dialogButton(DialogInterface.BUTTON_NEUTRAL);
		dialogButton(DialogInterface.BUTTON_POSITIVE);
		idleUntil(() -> activity.binding.lnIntensityPrompt.getVisibility() == View.VISIBLE);
		assertEquals(activity.getString(R.string.label_prompt_split), activity.binding.promptText.getText().toString());
	}

	static void dialogButton(int which) {
		idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
	}
}
