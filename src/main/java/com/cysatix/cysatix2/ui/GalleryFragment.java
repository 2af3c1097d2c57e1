/*
 * Shows the device's images in a four-column grid and previews the tapped image, or the first
 * image loaded, in a crop view preset to its largest centred square. The host activity must
 * implement ProgressView, ImageSelector and GalleryToolbarView. Each bucket id from the toolbar
 * restarts the media loader, and onLoadFinished hands the cursor to the adapter. The next action
 * crops on the main thread, writes a JPEG on an io thread and passes the result to ImageSelector.
 * Storage permission goes through GalleryFragmentPermissionsDispatcher, which calls
 * onStoragePermitted to refresh the bucket picker.
 */
package com.cysatix.cysatix2.ui;

import android.Manifest;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.cysatix.CysaTixApplication;
import com.cysatix.databinding.FragmentGalleryBinding;
import com.cysatix.cysatix2.adapter.BindingHolder;
import com.cysatix.cysatix2.adapter.GalleryAdapter;
import com.cysatix.cysatix2.components.AlbumMediaLoader;
import com.cysatix.cysatix2.components.ImageSelector;
import com.cysatix.cysatix2.tools.CysatixStyleAppUtils;
import com.cysatix.utils.AnalyticsHelper;
import com.cysatix.utils.BitmapProvider;
import com.cysatix.utils.BitmapUtils;
import com.cysatix.utils.FileHelper;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.components.support.RxFragment;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import javax.inject.Inject;

import permissions.dispatcher.PermissionUtils;

import style.popart.R;

public class GalleryFragment extends RxFragment implements LoaderManager.LoaderCallbacks {
	final static int GALLERY_LOADER = 101;

	@Inject
	AnalyticsHelper analyticsHelper;
	@Inject
	BitmapProvider bitmapProvider;
	@Inject
	FileHelper fileHelper;

	ProgressView progressView;
	ImageSelector imageSelector;
	GalleryToolbarView toolbarView;

	FragmentGalleryBinding binding;
	GalleryAdapter adapter;

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_gallery, container, false);
	}

	@Override
	public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
		setHasOptionsMenu(true);
		// Injection runs here, before anything reads analyticsHelper or bitmapProvider in
		// setupGalleryView or the next action.
		CysaTixApplication.getApplicationComponent().inject(this);
		super.onViewCreated(v, savedInstanceState);
		binding = DataBindingUtil.bind(v);

		adapter = new GalleryAdapter();
		// RecyclerView rejects setHasStableIds once the adapter has observers, so it must come
		// before setAdapter.
		adapter.setHasStableIds(true);
		final GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
		binding.recycler.setLayoutManager(manager);
		binding.recycler.setAdapter(adapter);
		binding.recycler.addItemDecoration(new RecyclerView.ItemDecoration() {
			@Override
			public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
				// Spread the spacing evenly across the four columns
				final int margins = getResources().getDimensionPixelSize(R.dimen.margin_widget_default_min);
				// With margins of 8 px, margin is 2, so columns 0 to 3 get left/right of 0/6, 2/4,
				// 4/2 and 6/0. Every cell loses 6 px in total, so all four cells keep the same
				// width.
				final int margin = Math.round(margins / 4f);
				outRect.bottom = margin * 4;
				outRect.left = (parent.getChildAdapterPosition(view) % 4) * margin;
				outRect.right = margins - outRect.left - margin;
			}
		});
		adapter.itemClicks.subscribe(clicked -> {
			// Each click arrives as a Pair of the tapped holder and its image uri.
			Pair<BindingHolder, Uri> pair = (Pair<BindingHolder, Uri>) clicked;
			showImage(pair.first, pair.second);
		});

		binding.galleryPermissions.setOnClickListener(v1 -> {
			// When no rationale is suggested, for example after the user chose not to be asked
			// again, a new request would not show a dialog, so the app settings screen opens
			// instead.
			if (!PermissionUtils.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				CysatixStyleAppUtils.openAppSettings(getContext());
			} else {
				GalleryFragmentPermissionsDispatcher.requestStoragePermission(this);
			}
		});
		// Switch between the default centred crop and an empty crop rect
		binding.snapImage.setOnClickListener(v1 -> {
			final Rect r = binding.cropImageView.getCropRect();
			// A rect at the origin counts as the empty state, since new Rect() is all zeros. A
			// square image's default crop also starts at the origin, but the snap button is hidden
			// for square images in showImage.
			if (r != null && (r.left == 0 && r.top == 0)) {
				binding.cropImageView.setCropRect(createDefaultCropRect());
			} else {
				binding.cropImageView.setCropRect(new Rect());
			}
		});
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Each cast throws ClassCastException unless the host activity implements that interface.
		progressView = (ProgressView) getActivity();
		imageSelector = (ImageSelector) getActivity();
		toolbarView = (GalleryToolbarView) getActivity();
		// If the permission is already held, this calls onStoragePermitted at once, which
		// refreshes the bucket picker.
		GalleryFragmentPermissionsDispatcher.requestStoragePermission(this);
		// The subscription ends at DESTROY_VIEW. Each bucket id hides the permission prompt and
		// restarts the loader, so the previous bucket's cursor is replaced.
		toolbarView.bucketSelections().compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe(bucketId -> {
			binding.galleryPermissions.setVisibility(View.GONE);
			Bundle args = new Bundle();
			args.putString("bucket_id", bucketId);
			getLoaderManager().restartLoader(GALLERY_LOADER, args, this);
		});
		// setUserVisibleHint may arrive before the binding exists and then does nothing, so setup
		// is repeated here when the page is already visible.
		if (getUserVisibleHint()) {
			setupGalleryView();
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisible) {
		super.setUserVisibleHint(isVisible);
		if (hasBinding() && isVisible) {
			setupGalleryView();
		} else if (hasBinding() && !isVisible) {
			toolbarView.hideBucketPicker();
		}
	}

	private boolean hasBinding() {
		return binding != null;
	}

	private void setupGalleryView() {
		// The permission prompt is shown only while write storage permission is missing.
		binding.galleryPermissions.setVisibility(PermissionUtils.hasSelfPermissions(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) ? View.GONE : View.VISIBLE);
		analyticsHelper.logScreen("Gallery");
		toolbarView.showBucketPicker();
		toolbarView.setUntouchableView(binding.cropImageView);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.menu_crop, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_next) {
			analyticsHelper.logStringEvent("select_photo", "Gallery");
			// The progress view is hidden in both the success and the error callback below.
			progressView.showProgress(getString(R.string.label_please_wait));
			// Cropping reads the view, so it runs on the main thread. The JPEG write follows
			// observeOn(Schedulers.io()), and the result returns to the main thread. Results after
			// DESTROY_VIEW are dropped.
			Observable
					.fromCallable(() -> {
						// The crop is scaled to fit inside a size-by-size square.
						final int size = imageSelector.getOutputSize();
						return binding.cropImageView.getCroppedImage(size, size,
								CropImageView.RequestSizeOptions.RESIZE_INSIDE);
					})
					.subscribeOn(AndroidSchedulers.mainThread())
					.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
					.observeOn(Schedulers.io())
					.map(b -> {
						return Pair.create(FileHelper.saveAsJpeg(b, imageSelector.getImageFile()), b);
					})
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(result -> {
						progressView.hideProgress();
						// The source uri, saved file and crop rect are stored only when the
						// photo is not picked for a filter.
						if (!imageSelector.isForFilter()) {
							// adapter.selectedUri is the uri most recently shown in the crop view.
							bitmapProvider.saveState(adapter.selectedUri, result.first, binding.cropImageView.getCropRect());
						}
						// The value returned by saveAsJpeg and the cropped bitmap are handed over
						// together.
						imageSelector.saveImage(result.first, result.second);
					}, throwable -> {
						progressView.hideProgress();
						throwable.printStackTrace();
					});
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		GalleryFragmentPermissionsDispatcher.onPermissionResult(this, requestCode, grantResults);
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		final String bucketId = args.getString("bucket_id", null);
		// A null or empty bucket id loads images from all buckets.
		if (TextUtils.isEmpty(bucketId)) {
			return AlbumMediaLoader.createImageLoader(getContext());
		}
		return AlbumMediaLoader.createBucketImageLoader(getContext(), bucketId);
	}

	@Override
	public void onLoadFinished(Loader loader, Object data) {
		final Cursor cursor = (Cursor) data;
		// An empty cursor fails moveToFirst, so the crop view keeps its previous image while the
		// adapter still gets the cursor. uriFromCursor reads the row that moveToFirst positioned.
		if (cursor != null && cursor.moveToFirst()) {
			final Uri result = GalleryAdapter.uriFromCursor(cursor);
			adapter.setSelectedUri(result);
			showImage(null, result);
		}
		adapter.swapCursor(cursor);
	}

	@Override
	public void onLoaderReset(Loader loader) {
		// Passing null drops the adapter's reference to the cursor the loader is releasing.
		adapter.swapCursor(null);
	}

	public final void onStoragePermitted() {
		toolbarView.refreshBucketPicker();
	}

	final void showImage(@Nullable BindingHolder holder, Uri result) {
		// A negative appbar top means it is collapsed. Expanding it pushes the grid down, and
		// scrolling by the item's previous top brings the tapped row to the top of the grid.
		if (holder != null && binding.appbar.getTop() < 0) {
			int itemTop = holder.itemView.getTop();
			binding.appbar.setExpanded(true, false);
			binding.recycler.scrollBy(0, itemTop);
		}
		// createDefaultCropRect measures adapter.selectedUri, so the uri goes to the adapter
		// before the crop rect is set.
		adapter.setSelectedUri(result);
		binding.cropImageView.setImageUriAsync(result);
		binding.cropImageView.setCropRect(createDefaultCropRect());
		try {
			final Point size = BitmapUtils.getBitmapSize(result);
			// For a square image the centred square is the whole image, so the snap toggle is
			// hidden. If the size can't be read, the button keeps its previous visibility.
			binding.snapImage.setVisibility(size.x == size.y ? View.GONE : View.VISIBLE);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// Largest centred square inside the selected image
	final Rect createDefaultCropRect() {
		try {
			final Point size = BitmapUtils.getBitmapSize(adapter.selectedUri);
			if (size.x > size.y) {
				// For 4000x3000, offset is 500, giving Rect(500, 0, 3500, 3000), a 3000-pixel
				// square.
				final int offset = (size.x - size.y) / 2;
				return new Rect(offset, 0, size.x - offset, size.y);
			}
			final int offset = (size.y - size.x) / 2;
			return new Rect(0, offset, size.x, size.y - offset);
		} catch (Exception e) {
			// Any failure to read the image size yields an empty Rect.
			return new Rect();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Destroying the loader with the view stops cursors from being delivered to a binding that
		// is gone.
		getLoaderManager().destroyLoader(GALLERY_LOADER);
	}
}
