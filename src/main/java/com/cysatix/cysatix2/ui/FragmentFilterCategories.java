/*
 * Shows a horizontal list of filter categories, each row carrying its lock state from the billing
 * manager, and opens the filter screen for the tapped category's key. Dependencies arrive through
 * injectComponent. onViewCreated builds the list, registers for purchase changes and places the
 * shared ad banner, and onDestroyView removes the listener and pauses the banner. With
 * justTextures set, eight categories are listed instead of thirteen. A purchase state change
 * redraws the rows so their lock flags are read again.
 */
package com.cysatix.cysatix2.ui;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;
import com.cysatix.databinding.FragmentFilterCaregoriesBinding;
import com.cysatix.cysatix2.AppRouter;
import com.cysatix.cysatix2.adapter.BaseDataView;
import com.cysatix.cysatix2.adapter.MVPAdapter;
import com.cysatix.cysatix2.adapter.Subadapter;
import com.cysatix.cysatix2.adapter.Transformator;
import com.cysatix.cysatix2.di.ScreenComponent;
import com.cysatix.cysatix2.tools.AdManager;
import com.cysatix.cysatix2.tools.BillingManager;
import com.cysatix.cysatix2.tools.ListDataProvider;
import com.cysatix.cysatix2.tools.MarginDecoration;
import com.cysatix.cysatix2.viewmodel.FiltersCategory;
import com.cysatix.cysatix2.viewmodel.FiltersCategoryViewModel;
import com.cysatix.utils.AnalyticsHelper;

import java.util.Arrays;
import java.util.List;

import style.popart.R;

@FragmentWithArgs
public class FragmentFilterCategories extends BaseFragment implements BillingManager.OnPurchaseStateListener {

	/**
	 * Fixed category definitions shared by every instance of this fragment: an image, a label, and
	 * the key that is passed both to billing and to the filter screen.
	 */
	private static final FiltersCategory cysaTixFilter =
			new FiltersCategory(R.drawable.obama, R.string.label_cysatix_filters, "cysatix1");
	private static final FiltersCategory cysaTix2Filter =
			new FiltersCategory(R.drawable.cysatix, R.string.label_cysatix2_filters, "cysatix2");
	private static final FiltersCategory flagsFilter =
			new FiltersCategory(R.drawable.flags, R.string.label_flags_filters, "flags");
	private static final FiltersCategory geometricFilter =
			new FiltersCategory(R.drawable.geometry, R.string.label_geometric_filters, "geometric");
	private static final FiltersCategory naturalFilter =
			new FiltersCategory(R.drawable.nature, R.string.label_natural_filters, "natural");
	private static final FiltersCategory colorBrushFilter =
			new FiltersCategory(R.drawable.watercolor, R.string.label_colorbrush_filters, "colorbrush");
	private static final FiltersCategory cactusFilter =
			new FiltersCategory(R.drawable.cuctus, R.string.label_cactus_filters, "cactus");
	private static final FiltersCategory spaceFilter =
			new FiltersCategory(R.drawable.space, R.string.label_space_filters, "space");
	private static final FiltersCategory savedFilter =
			new FiltersCategory(R.drawable.add, R.string.label_my_filters, "Saved");

	private static final FiltersCategory cysaTixStyleFilter =
			new FiltersCategory(R.drawable.warhol, R.string.label_cysatix_style_filters, "cysatixStyle");
	private static final FiltersCategory imageArtFilter =
			new FiltersCategory(R.drawable.image_art, R.string.label_imageart_filters, "imageart");

	private static final FiltersCategory winterFilter =
			new FiltersCategory(R.drawable.newyear, R.string.label_winter, "winter");
	private static final FiltersCategory templateFilter =
			new FiltersCategory(R.drawable.new_art, R.string.label_template_filters, "temp");

	/**
	 * Defaults to false. FragmentFilterCategoriesBuilder.injectArguments copies it from the
	 * arguments bundle only when the key "justTextures" is present.
	 */
	@Arg(required = false)
	boolean justTextures;

	AppRouter appRouter;
	BillingManager billingManager;
	AnalyticsHelper analyticsHelper;
	AdManager adManager;

	FragmentFilterCaregoriesBinding binding;

	@Override
	final void injectComponent(ScreenComponent component) {
		component.injectFilterCategories(this);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.fragment_filter_caregories, container, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		appRouter.openPage(R.string.label_select_filter);
		// Balanced by removePurchaseListener in onDestroyView, so the fragment is registered once
		// for each view it creates.
		billingManager.addPurchaseListener(this);

		analyticsHelper.logScreen("Select filter");
		binding = DataBindingUtil.bind(view);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
		binding.recycler.setLayoutManager(linearLayoutManager);
		// Each category becomes a view model. isAddFilter gives the add category a transparent
		// background and CENTER scaling, while every other category gets background_add_filter and
		// CENTER_CROP. The lock flag comes from billingManager.isUnlocked with the category key.
		MVPAdapter<FiltersCategory> adapter = new MVPAdapter<>(
				Subadapter.create(new Transformator.Converting<>(
						() -> new BaseDataView<FiltersCategoryViewModel>(R.layout.item_filter_category),
						(FiltersCategory filtersCategory, int position) -> {
							return new FiltersCategoryViewModel(
									filtersCategory,
									isAddFilter(filtersCategory)
											? android.R.color.transparent
											: R.color.background_add_filter,
									isAddFilter(filtersCategory)
											? ImageView.ScaleType.CENTER
											: ImageView.ScaleType.CENTER_CROP,
									billingManager.isUnlocked(filtersCategory.key)
							);
						}
				)));

		// Both lists start with the saved category. justTextures gives 8 entries; otherwise there
		// are 13, because five style, template and image-art categories are added.
		List<FiltersCategory> categories = this.justTextures ?
				Arrays.asList(savedFilter, spaceFilter, flagsFilter, colorBrushFilter,
						geometricFilter, naturalFilter, cactusFilter, winterFilter) :
				Arrays.asList(savedFilter, cysaTixStyleFilter, cysaTixFilter, templateFilter,
						cysaTix2Filter, spaceFilter, flagsFilter, colorBrushFilter, imageArtFilter,
						geometricFilter, naturalFilter, cactusFilter, winterFilter);
		adapter.setDataProvider(ListDataProvider.of(categories));
		binding.recycler.setAdapter(adapter);

		binding.recycler.addItemDecoration(MarginDecoration.withDefaultMargin(getContext()));

		// Move the shared ad view into this screen's banner container
		if (adManager.bannerView.getParent() != null) {
			((ViewGroup) adManager.bannerView.getParent()).removeView(adManager.bannerView);
		}
		// The banner is detached above even for full-version users, so it always leaves its
		// previous screen. It is attached and resumed here only when the full version is not
		// owned.
		if (!adManager.billingManager.isFullVersion()) {
			binding.bannerRoot.addView(adManager.bannerView);
			adManager.resumeBanner();
		}

		// The clicked position is turned back into its category through the adapter, and that
		// category's key chooses what the filter screen opens.
		adapter.itemClicks
				.subscribe(position -> {
					appRouter.openFilterScreen(adapter.getItem(position).key, false);
				});
	}

	@Override
	public void onDestroyView() {
		// Pairs with addPurchaseListener in onViewCreated. The ad is paused whether or not it
		// was added to this screen.
		billingManager.removePurchaseListener(this);
		adManager.pauseBanner();
		super.onDestroyView();
	}

	/**
	 * True when the category's titleRes equals the add drawable. This single check chooses both
	 * the background colour and the scale type in onViewCreated.
	 */
	static boolean isAddFilter(FiltersCategory filtersCategory) {
		return R.drawable.add == filtersCategory.titleRes;
	}

	@Override
	public final void onPurchaseStateChanged(int state) {
		// Rebinds all rows so each category's unlock state is taken again from the billing
		// manager; the state value passed in is not used.
		binding.recycler.getAdapter().notifyDataSetChanged();
	}
}
