/*
 * Shows a horizontal list of bundled images next to a threshold seekbar and keeps the filter
 * stored in the filter use case in step with what the user picks. When the view is created it
 * takes only the first filter emitted. If none is stored yet, it builds one from the first list
 * image and a loaded histogram, then stores it. The subscriber fills the threshold and colour
 * views and wires image clicks and seekbar moves. Each of those is merged with the newest stored
 * filter through withMask or withIntensity and written back with setFilter. The selectedImage
 * field is shared by the row builder and the click handler, so only the chosen row is marked and
 * clicking it again does nothing.
 */
package com.cysatix.cysatix2.ui;

import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.annimon.stream.Optional;
import com.crystal.crystalrangeseekbar.widgets.CrystalSeekbar;
import com.cysatix.databinding.FragmentImageArtBinding;
import com.cysatix.cysatix2.AppRouter;
import com.cysatix.cysatix2.FilterUseCase;
import com.cysatix.cysatix2.adapter.BaseDataView;
import com.cysatix.cysatix2.adapter.MVPAdapter;
import com.cysatix.cysatix2.adapter.Subadapter;
import com.cysatix.cysatix2.adapter.Transformator;
import com.cysatix.cysatix2.di.FragmentModule;
import com.cysatix.cysatix2.di.ScreenComponent;
import com.cysatix.cysatix2.filters.ImageArtFilterData;
import com.cysatix.cysatix2.filters.ImmutableImageArtFilterData;
import com.cysatix.cysatix2.tools.BillingManager;
import com.cysatix.cysatix2.tools.FiltersTracker;
import com.cysatix.cysatix2.tools.HelperFunctions;
import com.cysatix.cysatix2.tools.ImageUriHelper;
import com.cysatix.cysatix2.tools.ListDataProvider;
import com.cysatix.cysatix2.tools.MarginDecoration;
import com.cysatix.cysatix2.viewmodel.FilterItem;
import com.cysatix.cysatix2.viewmodel.FiltersCategory;
import com.cysatix.utils.AnalyticsHelper;
import com.cysatix.widgets.CrystalSeekbarObservable;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import javax.inject.Inject;

import style.popart.R;

public class ImageArtFragment extends BaseFragment {

	@Inject AnalyticsHelper analytics;
	@Inject AppRouter router;
	@Inject FilterUseCase<ImageArtFilterData> filterUseCase;
	@Inject BillingManager billingManager;
	@Inject FiltersTracker filtersTracker;

	FragmentImageArtBinding binding;
	/**
	 * Loaded once in onCreate and backs the adapter; position 0 is the default image when no
	 * filter is stored yet.
	 */
	List<Uri> imageUris;
	MVPAdapter<Uri> adapter;
	/**
	 * Holds the chosen image's Uri as a string; rows and clicks compare against it with toString()
	 * equality, so both sides must use the same string form.
	 */
	String selectedImage;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		// Listed before the view exists so the adapter built in onViewCreated already has its
		// data.
		imageUris = ImageUriHelper.listImageUris(getContext(), "space", "colorbrush", "cactus");
	}

	@Override
	public @Nullable View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_image_art, container, false);
	}

	@Override final void injectComponent(ScreenComponent screenComponent) {
		screenComponent.createFragmentComponent(new FragmentModule(this)).inject(this);
	}

	@Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		router.openPage(FiltersCategory.labelsByKey.get("imageart"));
		binding = DataBindingUtil.bind(view);

		LinearLayoutManager layout = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
		binding.recycler.setLayoutManager(layout);
		// Each Uri becomes a FilterItem labelled by imageNameFor(position) and flagged when its
		// string equals selectedImage; the flag is read at bind time, so a highlight only moves
		// after notifyDataSetChanged.
		Transformator<Uri, FilterItem> transformator = new Transformator.Converting<>(
				() -> new BaseDataView<>(R.layout.item_template),
				(uri, position) -> new FilterItem(uri, imageNameFor(position), uri.toString().equals(selectedImage)));

		adapter = new MVPAdapter<>(Subadapter.create(transformator));
		adapter.setDataProvider(ListDataProvider.of(imageUris));

		binding.recycler.setAdapter(adapter);
		binding.recycler.addItemDecoration(MarginDecoration.withDefaultMargin(getContext()));

		// INVISIBLE keeps these buttons' space in the layout, while the split lock below uses GONE
		// and takes no space when "split" is locked.
		binding.optionButtons.linesButton.setVisibility(View.INVISIBLE);
		binding.optionButtons.tuneButton.setVisibility(View.INVISIBLE);
		binding.optionButtons.addButton.setVisibility(View.INVISIBLE);
		binding.optionButtons.splitLockLayout.setVisibility(billingManager.isUnlocked("split") ? View.VISIBLE : View.GONE);

		// firstElement limits this setup to one run per view; later filter changes reach the UI
		// only through the streams wired inside the subscriber.
		filterUseCase.observeFilter()
				.firstElement()
				.flatMapSingle(optionalFilter -> {
					if (optionalFilter.isPresent()) return Single.just(optionalFilter.get());

					// no stored filter yet: build one from the first image and the loaded histogram
					return filterUseCase.loadHistogram()
							.map(histogram -> ImmutableImageArtFilterData.of(adapter.getItem(0).toString(), histogram)).doOnSuccess(filter ->
									filtersTracker.trackFilterApplied())
							.doOnSuccess(filter -> filterUseCase.setFilter(filter));
				}).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(filter -> {

			CrystalSeekbar seekbar = binding.threshold;
			seekbar.setMinStartValue(filter.getThreshold());
			// The start value takes effect on the thumb only once apply is called.
			seekbar.apply(true);
			binding.thresholdValue.setText(String.valueOf(filter.getThreshold()));

			// Set before the final notifyDataSetChanged so the stored image shows as selected on
			// first display.
			selectedImage = filter.getImagePath();

			binding.background.setBackgroundColor(filter.getColor());
			binding.background.setOnClickListener(v -> router.openSettings());

			binding.optionButtons.splitButton.setOnClickListener(v -> router.openFilterScreen("split", false));
			binding.optionButtons.textButton.setOnClickListener(v -> router.openTextInput(false));

			// Drops clicks on the image already selected, so they neither log analytics nor
			// rewrite the filter; the stream ends when the view is destroyed.
			adapter.itemClicks.filter(p -> !adapter.getItem(p).toString().equals(selectedImage))
					.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
					.map(p -> {
						filtersTracker.trackFilterApplied();
						analytics.logStringEvent("select_filter_item", imageNameFor(p));
						String imagePath = adapter.getItem(p).toString();
						selectedImage = imagePath;
						// Rebinds every row so the old highlight clears and the new one appears.
						adapter.notifyDataSetChanged();
						return imagePath;
					})
					.withLatestFrom(observeFilterData(), ImageArtFragment::withMask)
					.subscribe(filterData -> filterUseCase.setFilter(filterData));

			// Seekbar values are throttled until destroy; the label updates on each value that
			// passes, and then the value is merged into the filter.
			new CrystalSeekbarObservable(binding.threshold)
					.compose(HelperFunctions.throttleUntilDestroy(this))
					.doOnNext(p -> binding.thresholdValue.setText(String.valueOf(p.intValue())))
					.withLatestFrom(observeFilterData(), ImageArtFragment::withIntensity)
					.subscribe(filterData -> filterUseCase.setFilter(filterData));

			adapter.notifyDataSetChanged();
		});
	}

	/**
	 * The value is truncated to int, so 42.7 against a stored 42 returns the same instance;
	 * otherwise a new filter keeps the colour, mask and histogram and changes only the threshold.
	 */
	final static ImmutableImageArtFilterData withIntensity(Number n, ImmutableImageArtFilterData filterData) {
		int threshold = n.intValue();
		if (filterData.getThreshold() == threshold) return filterData;
		return new ImmutableImageArtFilterData(filterData.getColor(), threshold, filterData.maskResId, filterData.histogramData);
	}

	/**
	 * Skips empty optionals and converts each filter to its immutable form so the merge helpers
	 * can read maskResId and histogramData; each call opens a new subscription to observeFilter.
	 */
	final Observable<ImmutableImageArtFilterData> observeFilterData() {
		return filterUseCase.observeFilter().filter(Optional::isPresent).map(Optional::get).map(ImmutableImageArtFilterData::copyOf);
	}

	/**
	 * Gives a 1-based label, so position 0 gives "image1" and position 2 gives "image3"; used for
	 * row labels and the analytics value.
	 */
	static String imageNameFor(int position) {
		return "image" + String.valueOf(position + 1);
	}

	/**
	 * Clicks pass the image path as maskId; the same path returns the input unchanged, and a
	 * different one builds a copy whose null check rejects a null path.
	 */
	static final ImmutableImageArtFilterData withMask(String maskId, ImmutableImageArtFilterData filterData) {
		if (filterData.maskResId.equals(maskId)) return filterData;
		return new ImmutableImageArtFilterData(filterData.getColor(), filterData.getThreshold(),
				ImmutableImageArtFilterData.checkNotNull(maskId, "maskResId"), filterData.histogramData);
	}

}
