/*
 * Drives the editing screen under Robolectric on a 40x30 all-red photo, opened through the helpers
 * of CysatixActivityTest, and checks text stickers, committing the pop-art filter, saving, sharing
 * and the back button. Most tests first open the pop-art screen and wait until its rendering has
 * replaced the red, so later steps act on a settled screen. The small helpers run the main looper
 * after each simulated tap, dialog answer or text confirmation, because the activity's responses
 * are posted to it. Dialogs are checked by their title and message text before a button is
 * pressed.
 */
package com.cysatix.cysatix2.ui;

import static com.cysatix.cysatix2.ui.CysatixActivityTest.idleUntil;
import static com.cysatix.cysatix2.ui.CysatixActivityTest.openOn;
import static com.cysatix.cysatix2.ui.CysatixActivityTest.shown;
import static com.cysatix.cysatix2.ui.CysatixActivityTest.screen;
import static com.cysatix.cysatix2.ui.CysatixActivityTest.ownFactory;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.cysatix.CysaTixApplication;
import com.cysatix.cysatix2.adapter.MVPAdapter;
import com.cysatix.cysatix2.filters.BlendFilterData;
import com.cysatix.cysatix2.filters.FilterFunctions;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import style.popart.R;

/** The editing screen's jobs on a photo: text stickers, committing a filter, save, share, leaving. */
@RunWith(RobolectricTestRunner.class)
public class EditingJobsTest {

	/**
	 * A solid red start means any pixel that is no longer red proves a filter has been drawn.
	 */
	static CysatixActivity openOnRed() {
		Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.RED);
		return openOn(photo);
	}

	/** Opens the pop-art filter screen and waits until it has rendered and its buttons work. */
	static CysatixFragment openPopArt(CysatixActivity activity) {
		// "cysatix1" is the parameter that later shows up in appliedFilters once the filter is
		// committed.
		activity.openFilterScreen("cysatix1", false);
		// The wait needs all three: the pop-art fragment in the container, its text button wired,
		// and the top left pixel changed from red, which means the filtered image is on screen.
		idleUntil(() -> screen(activity, R.id.container) instanceof CysatixFragment
				&& ((CysatixFragment) screen(activity, R.id.container)).binding.optionButtons.textButton.hasOnClickListeners()
				&& shown(activity).getPixel(0, 0) != Color.RED);
		return (CysatixFragment) screen(activity, R.id.container);
	}

	/**
	 * Runs only the messages already due on the main looper; unlike idleUntil it neither waits nor
	 * moves the clock.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Types the text into the open input and taps the action mode's OK. */
	static void confirmText(CysatixActivity activity, String text) {
		// pendingTextInput is only there after the text button has been clicked, so callers must
		// open the input first.
		activity.binding.editText.setText(text);
		activity.pendingTextInput.mode.getMenu().performIdentifierAction(R.id.action_ok, 0);
		idle();
	}

	/**
	 * The expected text is the title followed directly by the message, with no separator; the
	 * assertion also fails if the newest dialog is not showing.
	 */
	static void answer(String text, int button) {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(text, ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString()
				+ ((TextView) dialog.findViewById(android.R.id.message)).getText());
		dialog.getButton(button).performClick();
		idle();
	}

	/**
	 * findViewHolderForAdapterPosition gives null for rows not laid out, so the position must be
	 * one of the visible rows.
	 */
	static void click(RecyclerView recycler, int position) {
		recycler.findViewHolderForAdapterPosition(position).itemView.performClick();
		idle();
	}

	/**
	 * A down and an up at the same point and time make a tap with no movement.
	 */
	static void touch(View view, float x, float y) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		idle();
	}

	/** What the stickers draw on a canvas: their texts and backgrounds. */
	static ShadowCanvas drawn(StickerView stickers) {
		// The canvas matches the photo's size; its shadow records text and rectangle draws in
		// order, which the tests read by index.
		Canvas canvas = new Canvas(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
		stickers.drawStickers(canvas);
		return shadowOf(canvas);
	}

	/** No descriptor of this process is open on the file. */
	static boolean closed(File file) {
		// Each entry in /proc/self/fd is a symbolic link to the file the descriptor has open; the
		// file's canonical path is compared because the link target has links resolved.
		for (File fd : new File("/proc/self/fd").listFiles()) {
			try {
				if (Files.readSymbolicLink(fd.toPath()).equals(file.getCanonicalFile().toPath())) {
					return false;
				}
			} catch (IOException gone) {
				// closed while listed
			}
		}
		return true;
	}

	/** Equal but for JPEG's rounding. */
	static void assertNear(int expected, int actual) {
		// Sums the absolute differences of the three colour channels, ignoring alpha; for expected
		// red (255,0,0) and (250,3,2) the sum is 5+3+2=10, under 12, so it passes.
		assertTrue(Math.abs(Color.red(expected) - Color.red(actual)) + Math.abs(Color.green(expected) - Color.green(actual))
				+ Math.abs(Color.blue(expected) - Color.blue(actual)) < 12);
	}

	@Test
	public void addsATextStickerInTheFirstFontAndOpensItsScreen() {
		CysatixActivity activity = openOnRed();
		View textButton = openPopArt(activity).binding.optionButtons.textButton;
		StickerView stickers = activity.binding.stickerView;

		// Ending the action mode without OK drops the typed "Hello", and confirming empty text
		// adds nothing, so the count is still 0.
		textButton.performClick();
		activity.binding.editText.setText("Hello");
		activity.pendingTextInput.mode.finish();
		textButton.performClick();
		confirmText(activity, "");
		assertEquals(0, stickers.getStickerCount());

		textButton.performClick();
		// Only non-empty confirmed text adds a sticker; it hides the input frame, draws in the
		// app's first font and opens the text screen in the settings container.
		confirmText(activity, "Hello");
		assertEquals(1, stickers.getStickerCount());
		assertEquals(View.GONE, activity.binding.frameEditText.getVisibility());
		ShadowCanvas canvas = drawn(stickers);
		assertEquals("Hello", canvas.getDrawnTextEvent(0).text);
		assertSame(CysaTixApplication.getApp().fonts.get(0), canvas.getDrawnTextEvent(0).paint.getTypeface());
		assertTrue(screen(activity, R.id.settings_container) instanceof TextFragment);
	}

	@Test
	public void editsATextStickerInItsScreen() {
		CysatixActivity activity = openOnRed();
		// Adding a second font before the text screen opens puts MONOSPACE at position 1 of its
		// font row.
		CysaTixApplication.getApp().fonts.add(Typeface.MONOSPACE);
		openPopArt(activity).binding.optionButtons.textButton.performClick();
		confirmText(activity, "Hello");
		TextFragment text = (TextFragment) screen(activity, R.id.settings_container);

		// The asserts below show that text colour row 3 is red and background row 5 is green.
		click(text.binding.fontsRecycler, 1);
		click(text.binding.textColorsRecycler, 3);
		click(text.binding.bgColorsRecycler, 5);
		text.binding.boldButton.performClick();
		text.binding.italicButton.performClick();
		text.binding.underlinedButton.performClick();
		ShadowCanvas canvas = drawn(activity.binding.stickerView);
		Paint paint = canvas.getDrawnTextEvent(0).paint;
		assertSame(Typeface.MONOSPACE, paint.getTypeface());
		assertEquals(Color.RED, paint.getColor());
		// The background is the first rectangle the sticker draws.
		assertEquals(Color.GREEN, canvas.getDrawnRect(0).paint.getColor());
		// legacy graphics keep no fake bold flag on a Paint
		assertTrue(text.binding.boldButton.isSelected() && paint.isUnderlineText() && paint.getTextSkewX() < 0);

		// With text colour row 0 chosen, a touch at 5,5 on the picker picks a colour; the wait
		// rereads the paint captured above until it takes that colour, and after Done the colour
		// is the row at position 1.
		click(text.binding.textColorsRecycler, 0);
		touch(text.binding.colorPicker, 5, 5);
		int picked = text.binding.colorPicker.getColor();
		idleUntil(() -> paint.getColor() == picked);
		text.binding.settingsButtons.doneButton.performClick();
		idle();
		assertEquals(picked, (int) (Integer) ((MVPAdapter) text.binding.textColorsRecycler.getAdapter()).getItem(1));

		// Edit puts the sticker's text back into the input, and confirming replaces that text
		// instead of adding a second sticker.
		text.binding.editButton.performClick();
		assertEquals("Hello", activity.binding.editText.getText().toString());
		confirmText(activity, "World");
		assertEquals(1, activity.binding.stickerView.getStickerCount());
		assertEquals("World", drawn(activity.binding.stickerView).getDrawnTextEvent(0).text);
	}

	@Test
	public void deletesAStickerAfterAsking() {
		CysatixActivity activity = openOnRed();
		View textButton = openPopArt(activity).binding.optionButtons.textButton;
		StickerView stickers = activity.binding.stickerView;
		textButton.performClick();
		confirmText(activity, "One");
		textButton.performClick();
		confirmText(activity, "Two");

		((TextFragment) screen(activity, R.id.settings_container)).binding.settingsButtons.cancelButton.performClick();
		// Cancel on the text screen asks before deleting, and Yes takes one of the two stickers
		// away.
		answer(activity.getString(R.string.title_delete_text), DialogInterface.BUTTON_POSITIVE);
		assertEquals(1, stickers.getStickerCount());

		// the delete icon sits on the top left corner of the sticker touched
		touch(stickers, stickers.getWidth() / 2f, stickers.getHeight() / 2f);
		// A tap in the middle selects the remaining sticker, so getCurrentSticker returns it.
		TextSticker one = (TextSticker) stickers.getCurrentSticker();
		Paint.FontMetrics metrics = one.textPaint.getFontMetrics();
		// The sticker's box is its text size rounded up plus padding on each side, centred in the
		// view; with a 400 wide view, text 37.2 wide and padding 10, left is (400 - 38 - 20) / 2 =
		// 171.
		float left = (stickers.getWidth() - (float) Math.ceil(one.textPaint.measureText(one.text)) - 2 * one.padding) / 2;
		float top = (stickers.getHeight() - (float) Math.ceil(metrics.descent - metrics.ascent) - 2 * one.padding) / 2;
		touch(stickers, left, top);
		// No keeps the sticker; the second tap on the icon and Yes remove it.
		answer(activity.getString(R.string.title_delete_text), DialogInterface.BUTTON_NEGATIVE);
		assertEquals(1, stickers.getStickerCount());
		touch(stickers, left, top);
		answer(activity.getString(R.string.title_delete_text), DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, stickers.getStickerCount());
	}

	@Test
	public void committedFilterIsWhereTheNextStartsAndIsRedoneAtFullSize() throws Exception {
		CysatixActivity activity = openOnRed();
		CysatixFragment popArt = openPopArt(activity);
		int filtered = shown(activity).getPixel(0, 0);
		// Before any commit, rendering with RenderBitmap(activity, true) still gives the red
		// source.
		assertEquals(Color.RED, ((Bitmap) new CysatixActivity.RenderBitmap(activity, true).call()).getPixel(0, 0));

		// Add commits the filter; its entry in appliedFilters appears only after background work,
		// hence the wait.
		popArt.binding.optionButtons.addButton.performClick();
		idleUntil(() -> !activity.appliedFilters.isEmpty());
		assertEquals("cysatix1", activity.appliedFilters.get(0).params);
		// The committed image becomes the source image; waiting for a non-empty file with no open
		// descriptor keeps the decode from reading a half-written file.
		Uri committed = activity.getSourceImage();
		idleUntil(() -> new File(committed.getPath()).length() > 0 && closed(new File(committed.getPath())));
		assertEquals(committed, activity.appliedFilters.get(0).uri);
		assertTrue(screen(activity, R.id.container) instanceof FragmentFilterCategories);
		idleUntil(() -> BitmapFactory.decodeFile(committed.getPath()) != null);
		// The committed file and a fresh render both now carry the filtered pixel.
		assertEquals(filtered, BitmapFactory.decodeFile(committed.getPath()).getPixel(0, 0));
		assertEquals(filtered, ((Bitmap) new CysatixActivity.RenderBitmap(activity, true).call()).getPixel(0, 0));

		// The copy is the committed image the next filter should start from.
		Bitmap start = shown(activity).copy(Bitmap.Config.ARGB_8888, true);
		activity.openFilterScreen("geometric", false);
		// Waits for the blend pipe to hold a texture and for the screen to change from the start
		// image.
		idleUntil(() -> activity.pipesContainer.pipe(BlendFilterData.class).getValue().isPresent() && !shown(activity).sameAs(start));
		BlendFilterData texture = activity.pipesContainer.pipe(BlendFilterData.class).getValue().get();
		// Applying the same blend to the start copy must give exactly what is shown, so the
		// geometric filter ran on the committed image.
		assertTrue(FilterFunctions.applyBlendFilter(activity, ownFactory(activity), start, texture).sameAs(shown(activity)));
	}

	@Test
	public void savesWhatTheScreenShowsUnderPicturesAndTellsTheUser() {
		CysatixActivity activity = openOnRed();
		openPopArt(activity).binding.optionButtons.textButton.performClick();
		confirmText(activity, "Hello");
		// The centre pixel, read before saving, is what the saved file must show.
		int filtered = shown(activity).getPixel(20, 15);

		// With storage mounted the save goes to the public Pictures folder.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		shadowOf(activity).clickMenuItem(R.id.action_save);
		// R.id.medium is the size chosen in the save dialog; the saved width of 40 below shows the
		// photo's size is kept here.
		ShadowDialog.getLatestDialog().findViewById(R.id.medium).performClick();
		idleUntil(() -> ShadowToast.shownToastCount() > 0);
		assertEquals(activity.getString(R.string.successfully_saved), ShadowToast.getTextOfLatestToast());
		// The saved path is taken from the media scanner, which the save informs.
		String path = ShadowMediaScannerConnection.getSavedPaths().iterator().next();
		File pictures = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "CysaTix");
		assertEquals(pictures, new File(path).getParentFile());
		// Decoding waits until no descriptor is open on the file, so it is complete.
		idleUntil(() -> closed(new File(path)));
		Bitmap saved = BitmapFactory.decodeFile(path);
		assertEquals(40, saved.getWidth());
		// The file is compared with tolerance, as JPEG rounds colours.
		assertNear(filtered, saved.getPixel(20, 15));
	}

	@Test
	public void sharesTheScreenThroughTheFileProvider() {
		CysatixActivity activity = openOnRed();
		shadowOf(activity).clickMenuItem(R.id.action_share);
		// Sharing runs in the background, so the wait lasts until an activity has been started.
		idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);

		// The started activity is a chooser wrapping the send intent under EXTRA_INTENT.
		Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("style.popart.fileprovider", uri.getAuthority());
		// external storage is not mounted here, so the copy goes to the app's files
		File shared = new File(new File(activity.getFilesDir(), "shared"), uri.getLastPathSegment());
		assertNear(Color.RED, BitmapFactory.decodeFile(shared.getPath()).getPixel(20, 15));
	}

	@Test
	public void backRunsTheOpenScreensListenerThenAsksBeforeLeaving() {
		CysatixActivity activity = openOnRed();
		openPopArt(activity).binding.optionButtons.textButton.performClick();
		confirmText(activity, "Hello");

		// With a sticker and its text screen open, the first Back runs that screen's listener,
		// which asks to delete; No keeps the sticker.
		activity.onBackPressed();
		answer(activity.getString(R.string.title_delete_text), DialogInterface.BUTTON_NEGATIVE);
		// Two more Backs lead back to the category list without finishing the activity.
		activity.onBackPressed();
		activity.onBackPressed();
		idle();
		assertTrue(screen(activity, R.id.container) instanceof FragmentFilterCategories);
		assertFalse(activity.isFinishing());
		// Back from the category list asks to leave the editor, and Yes finishes the activity.
		activity.onBackPressed();
		answer(activity.getString(R.string.title_leave_editor), DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}
}
