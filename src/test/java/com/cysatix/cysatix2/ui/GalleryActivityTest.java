/*
 * Tests the launcher screen on a stub media store provider registered under the "media" authority
 * and pointed, through the "mediastore.folder" system property, at a temporary folder of photos,
 * with the camera view's picture named by "cameraview.picture". Tests reach pager pages (gallery
 * 0, camera 1, about 2) through page, send touches through the activity's dispatchTouchEvent so
 * its own touch handling runs, and answer permission requests by returning a result to the
 * request's started activity. Both properties are cleared after each test so none leaks into the
 * next.
 */
package com.cysatix.cysatix2.ui;

import static com.cysatix.cysatix2.ui.CysatixActivityTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.google.android.cameraview.CameraView;
import com.theartofdev.edmodo.cropper.CropImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import stubs.mediastore.MediaStoreProvider;
import style.popart.R;

/** The launcher screen's jobs, on a media store of two albums: Camera, a 60x40 photo (the newest), and Trips, a 30x30 one. */
@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {
	/**
	 * Granting all three lets the screens open without asking.
	 */
	private static final String[] ALL = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

	/**
	 * A fresh folder for each test, removed afterwards.
	 */
	@Rule
	public TemporaryFolder photos = new TemporaryFolder();

	@Before
	public void setUp() throws IOException {
		// Modification times of 2000 and 1000 ms make the Camera photo the newest.
		photo("Camera/landscape.png", 60, 40, Bitmap.CompressFormat.PNG).setLastModified(2000);
		photo("Trips/square.png", 30, 30, Bitmap.CompressFormat.PNG).setLastModified(1000);
		System.setProperty("mediastore.folder", photos.getRoot().getPath());
		// "media" is the media store's authority, so the app's queries reach the stub.
		Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
	}

	@After
	public void tearDown() {
		System.clearProperty("mediastore.folder");
		System.clearProperty("cameraview.picture");
	}

	/**
	 * Writes a solid green bitmap at quality 100 and creates the album's folder when needed.
	 */
	private File photo(String name, int width, int height, Bitmap.CompressFormat format) throws IOException {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.GREEN);
		File file = new File(photos.getRoot(), name);
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(format, 100, out);
		}
		return file;
	}

	/**
	 * Permissions are granted before the activity is built, so its checks during setup see them;
	 * with none granted the screens show their permission prompts.
	 */
	private static GalleryActivity open(String... granted) {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(granted);
		return Robolectric.buildActivity(GalleryActivity.class).setup().get();
	}

	@SuppressWarnings("unchecked")
	private static <T extends Fragment> T page(GalleryActivity activity, int position) {
		// The pager's fragment tags take the form "android:switcher:<pager id>:<position>"; idling
		// first lets the page attach.
		activity.binding.viewPager.setCurrentItem(position);
		shadowOf(Looper.getMainLooper()).idle();
		return (T) activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position);
	}

	/** A finger's tap at the middle of the view, through the activity. */
	private static void tap(GalleryActivity activity, View view) {
		// The view's window position plus half its size puts the event at the view's centre in the
		// activity's coordinates.
		int[] at = new int[2];
		view.getLocationInWindow(at);
		long now = SystemClock.uptimeMillis();
		for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
			activity.dispatchTouchEvent(MotionEvent.obtain(now, now, action, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0));
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A finger's swipe to the left by half the view, from x, y of the view, through the activity. */
	private static void swipe(GalleryActivity activity, View view, float x, float y) {
		int[] at = new int[2];
		view.getLocationOnScreen(at);
		long now = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + x, at[1] + y, 0));
		// Ten steps 10 ms apart, each moving a twentieth of the width, the last one the up; a 200
		// wide view gives 10 px per step and 100 px in all.
		for (int step = 1; step <= 10; step++) {
			activity.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 10, step < 10 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP,
					at[0] + x - step * view.getWidth() / 20f, at[1] + y, 0));
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static boolean loaded(CropImageView crop) {
		// Taken as loaded once the crop view can return a cropped bitmap at all.
		return crop.getCroppedImage(1, 1, CropImageView.RequestSizeOptions.RESIZE_INSIDE) != null;
	}

	/** Answers the last permission request as the system's dialog does, granting or refusing all it asked. */
	private static void answer(GalleryActivity activity, int result) {
		// The permissions are those of the latest request; they are granted only when the result
		// says granted.
		String[] permissions = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
		if (result == PackageManager.PERMISSION_GRANTED) {
			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
		}
		// The answer comes back as the result of the request's started activity, carrying the
		// names and the single result value given.
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
				.putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, permissions)
				.putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{result}));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void picksAPhotoCropsItAndOpensTheEditingScreen() {
		GalleryActivity activity = open(ALL);
		GalleryFragment gallery = page(activity, 0);
		// Position 1 is the Trips photo, the older one, which is 30x30.
		idleUntil(() -> gallery.adapter.getItemCount() == 2);
		tap(activity, gallery.binding.recycler.findViewHolderForAdapterPosition(1).itemView);
		idleUntil(() -> loaded(gallery.binding.cropImageView));
		// a swipe on the crop box, near its top, is the box's and turns no page
		swipe(activity, gallery.binding.cropImageView, gallery.binding.cropImageView.getWidth() / 2f, 2);
		// The page stays at the gallery, so the swipe went to the crop box.
		assertEquals(0, activity.binding.viewPager.getCurrentItem());
		shadowOf(activity).clickMenuItem(R.id.action_next);
		idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);

		assertEquals(CysatixActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		Bitmap saved = BitmapFactory.decodeFile(activity.getImageFile().getPath());
		// The saved photo is 30 wide, the whole square photo.
		assertEquals(30, saved.getWidth());
	}

	@Test
	public void anAlbumChosenInTheToolbarFillsTheGrid() {
		GalleryActivity activity = open(ALL);
		GalleryFragment gallery = page(activity, 0);
		idleUntil(() -> gallery.adapter.getItemCount() == 2);
		// The spinner's rows come from a cursor, whose column 2 holds the album name; Trips is row
		// 2.
		assertEquals(3, activity.binding.navSpinner.getCount());
		assertEquals("Trips", ((Cursor) activity.binding.navSpinner.getItemAtPosition(2)).getString(2));
		activity.binding.navSpinner.setSelection(2);
		idleUntil(() -> gallery.adapter.getItemCount() == 1);
		idleUntil(() -> loaded(gallery.binding.cropImageView));
		// The single Trips photo is loaded and its crop covers all of it.
		assertEquals(new Rect(0, 0, 30, 30), gallery.binding.cropImageView.getCropRect());
	}

	@Test
	public void snapsTheCropToTheWholePhotoOrASquare() {
		GalleryActivity activity = open(ALL);
		GalleryFragment gallery = page(activity, 0);
		idleUntil(() -> loaded(gallery.binding.cropImageView));
		// The starting crop is the centred square of the shorter side: on a 60x40 photo, left is
		// (60 - 40) / 2 = 10 and the side 40.
		assertEquals(new Rect(10, 0, 50, 40), gallery.binding.cropImageView.getCropRect());
		// Each snap toggles between the whole photo and the centred square.
		gallery.binding.snapImage.performClick();
		assertEquals(new Rect(0, 0, 60, 40), gallery.binding.cropImageView.getCropRect());
		gallery.binding.snapImage.performClick();
		assertEquals(new Rect(10, 0, 50, 40), gallery.binding.cropImageView.getCropRect());
	}

	@Test
	public void storagePermissionLoadsTheGalleryOrOpensTheSettings() {
		// With nothing granted the prompt shows, and tapping it opens the app's settings page.
		GalleryActivity activity = open();
		GalleryFragment gallery = page(activity, 0);
		assertEquals(View.VISIBLE, gallery.binding.galleryPermissions.getVisibility());
		gallery.binding.galleryPermissions.performClick();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

		// Granting afterwards loads both photos and hides the prompt.
		answer(activity, PackageManager.PERMISSION_GRANTED);
		idleUntil(() -> gallery.adapter.getItemCount() == 2);
		assertEquals(View.GONE, gallery.binding.galleryPermissions.getVisibility());
	}

	@Test
	public void cameraPermissionStartsTheCameraOrOpensTheSettings() {
		// Only storage is granted, so the camera page asks for the camera, and refusing leaves the
		// prompt visible.
		GalleryActivity activity = open(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		CameraFragment camera = page(activity, 1);
		answer(activity, PackageManager.PERMISSION_DENIED);
		assertEquals(View.VISIBLE, camera.binding.cameraPermissions.getVisibility());
		camera.binding.cameraPermissions.performClick();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

		// Once the rationale is allowed the prompt asks again instead of opening settings, and
		// granting shows the shutter.
		shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
		camera.binding.cameraPermissions.performClick();
		assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).peekNextStartedActivity().getAction());
		answer(activity, PackageManager.PERMISSION_GRANTED);
		assertEquals(View.GONE, camera.binding.cameraPermissions.getVisibility());
		assertEquals(View.VISIBLE, camera.binding.takePicture.getVisibility());
	}

	@Test
	public void takesASquarePhotoWithTheCamera() throws IOException {
		// The 60x40 shot carries an EXIF rotation of 90 degrees; the saved result must be a 40x40
		// square.
		File picture = photo("DCIM/shot.jpg", 60, 40, Bitmap.CompressFormat.JPEG);
		ExifInterface exif = new ExifInterface(picture.getPath());
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
		exif.saveAttributes();
		System.setProperty("cameraview.picture", picture.getPath());
		GalleryActivity activity = open(ALL);
		CameraFragment camera = page(activity, 1);
		// Each button toggles one setting, giving the front camera and flash on, with the flash
		// icon to match.
		camera.binding.switchCamera.performClick();
		camera.binding.flash.performClick();
		assertEquals(CameraView.FACING_FRONT, camera.binding.camera.getFacing());
		assertEquals(CameraView.FLASH_ON, camera.binding.camera.getFlash());
		assertEquals(R.drawable.ic_flash_on, shadowOf(camera.binding.flash.getDrawable()).getCreatedFromResId());

		camera.binding.takePicture.performClick();
		idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		assertEquals(CysatixActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		Bitmap saved = BitmapFactory.decodeFile(activity.getImageFile().getPath());
		assertEquals(40, saved.getWidth());
		assertEquals(40, saved.getHeight());
	}

	@Test
	public void aCropOrAPictureThatFailsTakesThePleaseWaitAway() throws IOException {
		// no photo in the media store to crop, and a picture whose bytes are no image
		System.setProperty("mediastore.folder", photos.newFolder("empty").getPath());
		System.setProperty("cameraview.picture", photos.newFile("shot.jpg").getPath());
		// Without invalid image data allowed, decoding the empty shot file yields no bitmap.
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		GalleryActivity activity = open(ALL);
		page(activity, 0);
		shadowOf(activity).clickMenuItem(R.id.action_next);
		// Next with no photo to crop must end with the please-wait dialog hidden again.
		idleUntil(() -> !activity.progressDialog.isShowing());
		CameraFragment camera = page(activity, 1);
		camera.binding.takePicture.performClick();
		// The dialog shows at the tap, before any background work has run.
		assertTrue(activity.progressDialog.isShowing());
		idleUntil(() -> !activity.progressDialog.isShowing());
	}

	@Test
	public void aboutRowsStartTheIntentsTheyName() {
		GalleryActivity activity = open(ALL);
		AboutFragment about = page(activity, 2);
		View[] rows = {about.binding.feedback, about.binding.writeUs, about.binding.privacyPolicy,
				about.binding.facebookIcon, about.binding.instagramIcon, about.binding.youtubeIcon};
		// Each row's expected action and data, in the same order as the rows.
		String[] intents = {"android.intent.action.SENDTO mailto:feedback@example.com",
				"android.intent.action.SENDTO mailto:feedback@example.com",
				"android.intent.action.VIEW http://www.app-site.example/privacy-policy/",
				"android.intent.action.VIEW https://www.facebook.com/example.page/",
				"android.intent.action.VIEW https://www.instagram.com/example.page/",
				"android.intent.action.VIEW https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID"};
		for (int i = 0; i < rows.length; i++) {
			rows[i].performClick();
			Intent started = shadowOf(activity).getNextStartedActivity();
			assertEquals(intents[i], started.getAction() + " " + started.getDataString());
		}
		// Share is wrapped in a chooser around a send intent.
		about.binding.share.performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
	}

	@Test
	public void storesThePromoCodeAsEntered() {
		GalleryActivity activity = open(ALL);
		AboutFragment about = page(activity, 2);
		// An empty code is stored as the empty string, just as a non-empty one is.
		for (String code : new String[]{"POPART", ""}) {
			about.binding.promoCode.performClick();
			AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
			((EditText) dialog.findViewById(R.id.promo_code)).setText(code);
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(code, activity.preferences.getString("key_promo_code", null));
		}
	}

	@Test
	public void aTouchBeforeTheGalleryPageExistsIsDispatched() {
		// Created only, so the pager has no gallery page yet; the test passes if dispatching the
		// touch throws nothing.
		GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class).create().get();
		long now = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
	}
}
