/*
 * Lets the user pick an image from a pager of gallery, camera and about pages, with a toolbar
 * spinner of image buckets filled by a media loader. The KEY_FOR_FILTER extra sets one of two
 * modes. Filter mode, started from createIntent, shows two pages, targets a uniquely named file
 * with output size 1000, and returns RESULT_OK. Normal mode resets shared bitmap state on every
 * start, caches the picked bitmap and opens CysatixActivity. The pages reach the activity through
 * the ImageSelector, toolbar and progress interfaces it implements, and bucketSelections exposes
 * spinner choices as bucket ids.
 */
package com.cysatix.cysatix2.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.CursorAdapter;
import android.support.v4.widget.SimpleCursorAdapter;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import com.jakewharton.rxbinding2.widget.RxAdapterView;
import com.cysatix.CysaTixApplication;
import com.cysatix.databinding.ActivityGalleryBinding;
import com.cysatix.cysatix2.components.AlbumMediaLoader;
import com.cysatix.cysatix2.components.ImageSelector;
import com.cysatix.cysatix2.tools.BitmapCache;
import com.cysatix.cysatix2.tools.BitmapFunctions;
import com.cysatix.utils.AnalyticsHelper;
import com.cysatix.utils.BitmapProvider;
import com.cysatix.utils.FileHelper;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;

import permissions.dispatcher.PermissionUtils;

import style.popart.R;

public class GalleryActivity extends RxAppCompatActivity
		implements LoaderManager.LoaderCallbacks, ImageSelector, GalleryToolbarView, ProgressView {

	private static final String KEY_FOR_FILTER = "KEY_FOR_FILTER";

	private static final String KEY_CUSTOM_DIALOG = "KEY_CUSTOM_DIALOG";

	private static final int LOADER_MEDIA = 1001;

	AnalyticsHelper analyticsHelper;

	BitmapProvider bitmapProvider;

	BitmapCache bitmapCache;

	FileHelper fileHelper;

	SharedPreferences preferences;

	ActivityGalleryBinding binding;

	ProgressDialog progressDialog;

	/**
	 * Only intents built here carry the flag; any other way of starting this activity leaves
	 * isForFilter false.
	 */
	public static Intent createIntent(Context context) {
		Intent intent = new Intent(context, GalleryActivity.class);
		intent.putExtra(KEY_FOR_FILTER, true);
		return intent;
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		// Dependencies are injected first, so fields such as preferences are already set when this
		// method reaches them.
		CysaTixApplication.getApplicationComponent().inject(this);
		super.onCreate(savedInstanceState);

		binding = DataBindingUtil.setContentView(this, R.layout.activity_gallery);

		progressDialog = new ProgressDialog(this);

		setSupportActionBar(binding.toolbar);
		final PagerAdapter pagerAdapter = new PagerAdapter(getSupportFragmentManager(), this, isForFilter());
		binding.viewPager.setAdapter(pagerAdapter);
		// There are at most three pages, so a limit of 2 keeps every created page alive and
		// switching tabs does not destroy the gallery or camera fragment.
		binding.viewPager.setOffscreenPageLimit(2);
		binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				getSupportActionBar().setTitle(pagerAdapter.getPageTitle(position));
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		binding.tabs.setupWithViewPager(binding.viewPager);

		// The hint appears once. It needs a fresh start in filter mode, and the flag is stored
		// before the dialog shows, so a rotation or a later visit skips it.
		if (savedInstanceState == null && isForFilter()
				&& !preferences.getBoolean(KEY_CUSTOM_DIALOG, false)) {
			preferences.edit().putBoolean(KEY_CUSTOM_DIALOG, true).apply();
			new AlertDialog.Builder(this)
					.setMessage(R.string.add_photo_custom_filter)
					.setPositiveButton(R.string.ok, null)
					.show();
		}
	}

	@Override
	public final boolean isForFilter() {
		return getIntent().getBooleanExtra(KEY_FOR_FILTER, false);
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		final int id = item.getItemId();

		switch (id) {
			case android.R.id.home:
				onBackPressed();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The loader starts only when the spinner has no adapter, no loader is running and storage
		// permission is held, so returning to the activity does not reload buckets.
		boolean spinnerAdapterSet = binding.navSpinner.getAdapter() != null ||
				this.getSupportLoaderManager().hasRunningLoaders();

		if (!spinnerAdapterSet && PermissionUtils.hasSelfPermissions(this,
				new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"})) {
			refreshBucketPicker();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Normal mode clears the saved bitmap state, the cache and the filters component on every
		// start, including when the user comes back from CysatixActivity.
		if (!isForFilter()) {
			bitmapProvider.saveState(null, null, null);
			bitmapCache.clear();
			CysaTixApplication.resetFiltersComponent();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing keeps the dialog window from leaking once the activity is gone, and
		// destroying the loader stops it from delivering further cursors.
		progressDialog.dismiss();
		this.getSupportLoaderManager().destroyLoader(LOADER_MEDIA);
	}

	@Override
	public final void showProgress(@Nullable String message) {
		progressDialog.setMessage(message);
		progressDialog.show();
	}

	@Override
	public final void hideProgress() {
		// hide keeps the same dialog instance for the next showProgress; it is dismissed only in
		// onDestroy.
		progressDialog.hide();
	}

	@Override
	public final void saveImage(@Nullable final Uri fileUri, final Bitmap bitmap) {
		if (fileUri == null) {
			return;
		}
		// Filter mode only reports success and closes. Otherwise the bitmap is cached under the
		// URI string, imagesSelected rises by one (it starts at 0, so 4 becomes 5), and the
		// editing screen opens.
		if (isForFilter()) {
			setResult(RESULT_OK);
			finish();
		} else {
			bitmapCache.put(fileUri.toString(), bitmap);
			preferences.edit().putInt("imagesSelected", preferences.getInt("imagesSelected", 0) + 1).apply();
			CysatixActivity.start(this);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Only the gallery page at position 0 gets the app bar handling. The tag is the one
		// FragmentPagerAdapter gives to position 0 of this pager.
		if (binding.viewPager.getCurrentItem() == 0) {
			Fragment fragment = getSupportFragmentManager().findFragmentByTag("android:switcher:" + binding.viewPager.getId() + ":" + 0);

			GalleryFragment imageListFragment = (GalleryFragment) fragment;
			if (imageListFragment == null) {
				// The pager adds its pages at its first layout; a touch before that has no app bar.
				return super.dispatchTouchEvent(event);
			}
			CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) imageListFragment.binding.appbar.getLayoutParams();
			CoordinatorLayout.Behavior behavior = params.getBehavior();
			if (behavior != null) {
				// Forwards every touch to the app bar behavior before the normal dispatch, so
				// the app bar sees gestures the pager would otherwise take.
				behavior.onInterceptTouchEvent(imageListFragment.binding.coordinator, imageListFragment.binding.appbar, event);
			}
		}

		return super.dispatchTouchEvent(event);
	}

	@Override
	public void setUntouchableView(View view) {
		binding.viewPager.setUntouchableView(view);
	}

	@Override
	public final File getImageFile() {
		if (isForFilter()) {
			// Filter mode gets a new file on each call in the saved directory, named
			// filter_<current millis>.jpg. Normal mode always reuses cropped.jpg in the storage
			// directory, replacing the previous file.
			return new File(CysaTixApplication.getApp().getSavedDir(), "filter_" + System.currentTimeMillis() + ".jpg");
		}
		return new File(CysaTixApplication.getApp().getStorageDir(), "cropped.jpg");
	}

	@Override
	public final int getOutputSize() {
		// Filter images use a fixed size of 1000; all other images follow
		// BitmapFunctions.maxSize().
		return isForFilter() ? 1000 : BitmapFunctions.maxSize();
	}

	@Override
	public final void showBucketPicker() {
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		binding.navSpinner.setVisibility(View.VISIBLE);
	}

	@Override
	public final void hideBucketPicker() {
		getSupportActionBar().setDisplayShowTitleEnabled(true);
		binding.navSpinner.setVisibility(View.GONE);
	}

	@Override
	public final Observable<String> bucketSelections() {
		// Negative positions, which the spinner reports when nothing is selected, are dropped.
		// Position 0 is the top row added in onLoadFinished and maps to an empty string instead of
		// its -1 id. Any other position reads BUCKET_ID from the merged cursor at that same
		// position.
		return RxAdapterView.itemSelections(binding.navSpinner)
				.observeOn(AndroidSchedulers.mainThread())
				.filter(integer -> integer >= 0)
				.map(position -> {
					if (position == 0) {
						return "";
					} else {
						SimpleCursorAdapter adapter = (SimpleCursorAdapter) binding.navSpinner.getAdapter();
						Cursor cursor = adapter.getCursor();
						cursor.moveToPosition(position);
						int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
						return cursor.getString(columnIndex);
					}
				});
	}

	@Override
	public final void refreshBucketPicker() {
		// initLoader reuses an existing loader with this id and its last result instead of
		// starting a new query.
		this.getSupportLoaderManager().initLoader(LOADER_MEDIA, null, this);
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		return AlbumMediaLoader.createBucketLoader(this);
	}

	@Override
	public void onLoadFinished(Loader loader, Object data) {
		Cursor cursor = (Cursor) data;
		if (cursor != null) {
			// The extra row uses the loader's projection columns, and MatrixCursor rejects a row
			// of any other length. Its values are -1, -1 and the label_galley_all string, which
			// makes it the first spinner entry.
			MatrixCursor topCursor = new MatrixCursor(AlbumMediaLoader.bucketProjection);
			topCursor.addRow(new String[]{"-1", "-1", getString(R.string.label_galley_all)});
			MergeCursor mergeCursor = new MergeCursor(new Cursor[]{topCursor, cursor});

			// The spinner shows BUCKET_DISPLAY_NAME. Registering a content observer lets the
			// adapter react when the media cursor reports a change. A null cursor leaves the
			// spinner unchanged.
			SimpleCursorAdapter adapter = new SimpleCursorAdapter(this,
					android.R.layout.simple_spinner_item,
					mergeCursor,
					new String[]{MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
					new int[]{android.R.id.text1},
					CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);

			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			binding.navSpinner.setAdapter(adapter);
		}
	}

	@Override
	public void onLoaderReset(Loader loader) {
	}

	/**
	 * Page order here must match the order of tabTitles and the index checks in getItem.
	 */
	private static class PagerAdapter extends FragmentPagerAdapter {

		private static final int[] tabTitles = new int[]{
				R.string.tab_gallery,
				R.string.tab_camera,
				R.string.tab_about
		};


		Context context;
		boolean filterMode;

		PagerAdapter(FragmentManager fragmentManager, Context context, boolean filterMode) {
			super(fragmentManager);
			this.context = context;
			this.filterMode = filterMode;
		}

		@Override
		public Fragment getItem(int i) {
			// Called only when no fragment exists yet for this position; any index past 1 becomes
			// the about page.
			if (i == 0) {
				return new GalleryFragment();
			} else if (i == 1) {
				return new CameraFragment();
			} else {
				return new AboutFragment();
			}
		}

		@Override
		public int getCount() {
			// Filter mode drops the third page, so the about tab never appears there.
			return this.filterMode ? 2 : 3;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// position indexes tabTitles directly; it stays within range because getCount never
			// exceeds its three entries.
			return context.getString(tabTitles[position]);
		}
	}

}
