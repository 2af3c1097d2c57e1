/*
 * A fragment that shows a horizontal strip of preset looks and keeps a shared filter state in step
 * with the user's taps and sliders. On view creation it reads the stored filter list once, or
 * builds and stores a default made from the image histogram. It then fills the strip with eleven
 * template URIs, each an encoded pair of a soft threshold filter and a blend filter. The lines
 * toggle, template taps, the intensity view and the range seekbar each combine the latest stored
 * filter list with their own value through mapFilters, and write the result back with setFilter.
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
import com.jakewharton.rxbinding2.view.RxView;
import com.cysatix.databinding.FragmentTemplateBinding;
import com.cysatix.cysatix2.AppRouter;
import com.cysatix.cysatix2.FilterUri;
import com.cysatix.cysatix2.FilterUseCase;
import com.cysatix.cysatix2.PromptDisplay;
import com.cysatix.cysatix2.adapter.BaseDataView;
import com.cysatix.cysatix2.adapter.MVPAdapter;
import com.cysatix.cysatix2.adapter.Subadapter;
import com.cysatix.cysatix2.adapter.Transformator;
import com.cysatix.cysatix2.di.FragmentModule;
import com.cysatix.cysatix2.di.ScreenComponent;
import com.cysatix.cysatix2.filters.BlendFilterData;
import com.cysatix.cysatix2.filters.FilterData;
import com.cysatix.cysatix2.filters.HistogramData;
import com.cysatix.cysatix2.filters.ImmutableBlendFilterData;
import com.cysatix.cysatix2.filters.ImmutableSoftThresholdFilterData;
import com.cysatix.cysatix2.filters.ListFiltersData;
import com.cysatix.cysatix2.filters.SoftThresholdFilterData;
import com.cysatix.cysatix2.tools.BillingManager;
import com.cysatix.cysatix2.tools.FiltersTracker;
import com.cysatix.cysatix2.tools.HelperFunctions;
import com.cysatix.cysatix2.tools.ListDataProvider;
import com.cysatix.cysatix2.tools.MarginDecoration;
import com.cysatix.cysatix2.viewmodel.FilterItem;
import com.cysatix.cysatix2.viewmodel.FiltersCategory;
import com.cysatix.cysatix2.viewmodel.Range;
import com.cysatix.utils.AnalyticsHelper;
import com.cysatix.utils.Constants;
import com.cysatix.widgets.CrystalRangeSeekbarObservable;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import style.popart.R;

/**
 * Relies on FragmentModule injection and a host activity implementing PromptDisplay; selectedIndex
 * is shared between the item converter and selectFilter.
 */
public class ListFiltersFragment extends BaseFragment {
    /**
     * Taken from the host activity in injectComponent rather than injected.
     */
    PromptDisplay promptDisplay;
    FragmentTemplateBinding binding;
    /**
     * Holds the template URIs; item clicks are reported as positions through itemClicks.
     */
    MVPAdapter<Uri> adapter;
    @Inject
    IntensityView intensityView;
    @Inject
    FilterUseCase<ListFiltersData> filterUseCase;
    @Inject
    FiltersTracker tracker;
    @Inject
    BillingManager billingManager;
    @Inject
    AppRouter router;
    @Inject
    AnalyticsHelper analytics;
    /**
     * Position of the highlighted template, or -1 before any template has been chosen.
     */
    int selectedIndex = -1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding happens in onViewCreated, so this only inflates without attaching to the
        // container.
        return inflater.inflate(R.layout.fragment_template, container, false);
    }

    @Override
    final void injectComponent(ScreenComponent component) {
        // Fills the @Inject fields; they are null until this has run.
        component.createFragmentComponent(new FragmentModule(this)).inject(this);
        // The cast throws ClassCastException if the host activity does not implement
        // PromptDisplay.
        promptDisplay = (PromptDisplay) getActivity();
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        router.openPage(FiltersCategory.labelsByKey.get("cysatix1"));
        analytics.logScreen("Cysatix templates");
        // Binds the already inflated view; the layout must be a data-binding layout for
        // FragmentTemplateBinding.
        binding = DataBindingUtil.bind(view);
        // Templates scroll sideways in one row.
        binding.recycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        binding.recycler.addItemDecoration(MarginDecoration.withDefaultMargin(getContext()));
        // The converter reads selectedIndex each time it runs, so an item converted after
        // selectFilter reflects the new highlight; position 0 is labelled "F1", position 10 "F11".
        Transformator<Uri, FilterItem> transformator = new Transformator.Converting<>(
                () -> new BaseDataView<>(R.layout.item_template),
                (uri, index) -> new FilterItem(uri, "F" + (index + 1), selectedIndex == index));
        adapter = new MVPAdapter<>(Subadapter.create(transformator));
        binding.recycler.setAdapter(adapter);
        // Initial state until the stored filter arrives and sets the real value.
        binding.linesButton.setSelected(true);
        // The split panel is shown only when billing reports "split" as unlocked.
        binding.splitLockLayout.setVisibility(!billingManager.isUnlocked("split") ? View.GONE : View.VISIBLE);
        // firstElement takes just one emission, so everything set up in the subscriber below runs
        // once per view, not on every later filter change.
        filterUseCase.observeFilter()
                .firstElement()
                .flatMapSingle(optional -> {
                    // A stored filter list is reused as is, leaving selectedIndex at -1 so no
                    // template is highlighted.
                    if (optional.isPresent()) {
                        return Single.just(optional.get());
                    } else {
                        // No stored filter yet: build the defaults from the image histogram and select the first template
                        return filterUseCase
                                .loadHistogram()
                                .map(ListFiltersFragment::buildDefaultFilters)
                                .doOnSuccess(defaultFilterData -> {
                                    // Stores the defaults before the main-thread hop, on whatever
                                    // thread loadHistogram emits on, so later observers of the use
                                    // case see them.
                                    filterUseCase.setFilter(defaultFilterData);
                                })
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnSuccess(ignored -> {
                                    // Runs on the main thread because it notifies the adapter; the
                                    // default list matches template 0, which is built from the
                                    // same histogram.
                                    selectFilter(0);
                                })
                                .doOnSuccess(ignored -> {
                                    // The prompt runs fire-and-forget; its result is ignored and
                                    // only its errors are routed to the missing-error handler.
                                    promptDisplay.showPrompt("KEY_INTENSITY")
                                            .subscribe(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION);
                                });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((listFiltersData) -> {
                    // Restores the toggle from the stored soft threshold filter so the button and
                    // filter agree.
                    binding.linesButton.setSelected(listFiltersData.getSoftThresholdFilter().lines());
                    // The blend softness doubles as the intensity value shown to the user.
                    intensityView.setIntensity(listFiltersData.getBlendFilter().getSoftness());
                    final HistogramData histogram = listFiltersData.getSoftThresholdFilter().histogram();
                    // The range is seeded from the stored histogram bounds; template taps later
                    // read it back through binding.range.
                    binding.setRange(new Range(histogram.low, histogram.high));
                    List<Uri> filterUris = new ArrayList<>();
                    // Template 0 is the same default pair that is stored when no filter exists, so
                    // a fresh image starts with F1 both applied and highlighted.
                    filterUris.add(FilterUri.toListUri(buildDefaultFilters(histogram)));
                    // Every other template pairs a threshold filter on a palette with a blend over
                    // a bundled asset; where a palette index is used, the blend colors come from
                    // the same palette passed through Constants.excludeIndices.
                    filterUris.add(buildFilterUri(
                            buildSoftThresholdFilter(histogram, Constants.colorPalettes.get(2)),
                            ImmutableBlendFilterData.builder()
                                    .setSizePercents(92)
                                    .setMaskResId("file:///android_asset/natural/brick.jpg")
                                    .setSoftness(0.28f)
                                    .setBlendMode(2)
                                    .setColors(Constants.excludeIndices(Constants.colorPalettes.get(2),
                                            Collections.singletonList(2)))
                                    .build()
                    ));
                    filterUris.add(buildFilterUri(
                            buildSoftThresholdFilter(histogram, Constants.colorPalettes.get(8)),
                            ImmutableBlendFilterData.builder()
                                    .setSizePercents(100)
                                    .setMaskResId("file:///android_asset/space/space_j.jpg")
                                    .setSoftness(0.75f)
                                    .setColors(Constants.excludeIndices(Constants.colorPalettes.get(8),
                                            Arrays.asList(1)))
                                    .setBlendMode(0)
                                    .build()
                    ));
                    filterUris.add(buildFilterUri(
                            buildSoftThresholdFilter(histogram, Constants.colorPalettes.get(17)),
                            ImmutableBlendFilterData.builder()
                                    .setSizePercents(100)
                                    .setMaskResId("file:///android_asset/space/space_.jpg")
                                    .setSoftness(0.70f)
                                    .setColors(Constants.excludeIndices(Constants.colorPalettes.get(17),
                                            Arrays.asList(1, 2)))
                                    .setBlendMode(0)
                                    .build()
                    ));
                    filterUris.add(buildFilterUri(
                            buildSoftThresholdFilter(histogram, Constants.colorPalettes.get(20)),
                            ImmutableBlendFilterData.builder()
                                    .setSizePercents(100)
                                    .setMaskResId("file:///android_asset/space/space_4.jpg")
                                    .setSoftness(1.f)
                                    .setColors(Constants.excludeIndices(Constants.colorPalettes.get(20),
                                            Arrays.asList(2)))
                                    .setBlendMode(5)
                                    .build()
                    ));
                    // The blend here uses a single color, the last entry of the threshold's own
                    // array.
                    filterUris.add(buildFilterUri(
                            buildSoftThresholdFilter(histogram, new int[]{-10734238, -7592492, -3520222, -7294248}),
                            ImmutableBlendFilterData.builder()
                                    .setSizePercents(4)
                                    .setMaskResId("file:///android_asset/geometric/h_.png")
                                    .setSoftness(0.28f)
                                    .setColors(-7294248)
                                    .setBlendMode(2)
                                    .build()
                    ));
                    filterUris.add(buildFilterUri(
                            buildSoftThresholdFilter(histogram, new int[]{-5756624, -4389946, -10595529, -11179810, -8402911}),
                            ImmutableBlendFilterData.builder()
                                    .setSizePercents(4)
                                    .setMaskResId("file:///android_asset/geometric/w.png")
                                    .setSoftness(1.f)
                                    .setColors(-5756624, -4389946, -8402911)
                                    .setBlendMode(1)
                                    .build()
                    ));
                    filterUris.add(buildFilterUri(
                            buildSoftThresholdFilter(histogram, Constants.colorPalettes.get(16)),
                            ImmutableBlendFilterData.builder()
                                    .setSizePercents(100)
                                    .setMaskResId("file:///android_asset/colorbrush/d.png")
                                    .setSoftness(1.f)
                                    .setColors(Constants.excludeIndices(Constants.colorPalettes.get(16),
                                            Arrays.asList(0, 3)))
                                    .build()
                    ));
                    filterUris.add(buildFilterUri(
                            buildSoftThresholdFilter(histogram, new int[]{-11074293, -10278593, -13018553, -1011150, -4800329}),
                            ImmutableBlendFilterData.builder()
                                    .setSizePercents(100)
                                    .setMaskResId("file:///android_asset/space/space_4.jpg")
                                    .setSoftness(1.f)
                                    .setColors(-11074293, -10278593, -13018553, -1011150)
                                    .setBlendMode(2)
                                    .build()
                    ));
                    filterUris.add(buildFilterUri(
                            buildSoftThresholdFilter(histogram, Constants.colorPalettes.get(15)),
                            ImmutableBlendFilterData.builder()
                                    .setSizePercents(100)
                                    .setMaskResId("file:///android_asset/colorbrush/a.png")
                                    .setSoftness(1.f)
                                    .setColors(Constants.excludeIndices(Constants.colorPalettes.get(15),
                                            Arrays.asList(0, 3)))
                                    .setBlendMode(0)
                                    .build()
                    ));
                    // Last of the eleven entries; adding or removing one shifts the "F" labels and
                    // analytics numbers of those after it.
                    filterUris.add(buildFilterUri(
                            buildSoftThresholdFilter(histogram, new int[]{-14021068,-9149062, -91984}),
                            ImmutableBlendFilterData.builder()
                                    .setSizePercents(100)
                                    .setMaskResId("file:///android_asset/space/space_a.jpg")
                                    .setSoftness(1.f)
                                    .setColors(-14021068, -9149062)
                                    .setBlendMode(0)
                                    .build()
                    ));
                    // Positions in this provider are the indices used by selectedIndex and
                    // adapter.getItem.
                    ListDataProvider<Uri> provider = ListDataProvider.of(filterUris);
                    adapter.setDataProvider(provider);
                    // Both buttons only navigate and do not change the filter list.
                    binding.splitButton.setOnClickListener(v -> router.openFilterScreen("split", false));
                    binding.textButton.setOnClickListener(v -> router.openTextInput(false));
                    // withLatestFrom drops clicks that arrive before observeFilters has emitted,
                    // so early taps do nothing.
                    RxView.clicks(binding.linesButton)
                            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                            .withLatestFrom(observeFilters(), (ignored, filters) -> {
                                // The toggle flips before it is read below, so the filter receives
                                // the new state: selected true becomes false and lines(false) is
                                // stored.
                                binding.linesButton.setSelected(!binding.linesButton.isSelected());
                                // Only the lines flag changes; the blend filter is copied through
                                // unchanged.
                                return mapFilters(filters,
                                        softFilter -> softFilter.withLines(binding.linesButton.isSelected()),
                                        ListFiltersFragment::blendToFilterSnapshot);
                            })
                            .subscribe(newFiltersData -> filterUseCase.setFilter(newFiltersData));
                    // Tapping the already highlighted template is ignored, so it does not re-log
                    // or reset the user's range and toggle.
                    adapter.itemClicks
                            .filter(i -> i != selectedIndex)
                            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                            .doOnNext(this::selectFilter)
                            .map(position -> FilterUri.parseListUri(adapter.getItem(position)))
                            .map(templateData -> mapFilters(templateData,
                                    softFilter -> softFilter
                                            .withLines(binding.linesButton.isSelected())
                                            .withHistogramData(
                                                    HistogramData.fromRange(binding.range)
                                            ),
                                    ListFiltersFragment::blendToFilterCopy))
                            .subscribe(newFiltersData -> {
                                // A template brings its own softness, so the intensity view is
                                // moved to match before the new list is stored.
                                intensityView.setIntensity(newFiltersData.getBlendFilter().getSoftness());
                                filterUseCase.setFilter(newFiltersData);
                            });
                    // Replaces only the blend softness with the slider value; the threshold filter
                    // is copied unchanged, and throttleUntilDestroy ties the stream to this
                    // fragment.
                    intensityView
                            .intensityChanges()
                            .compose(HelperFunctions.throttleUntilDestroy(this))
                            .withLatestFrom(observeFilters(), (softness, filterData) ->
                                    mapFilters(filterData,
                                            ListFiltersFragment::softThresholdToFilterData,
                                            blendFilterData -> withBlendOpacity(softness, blendFilterData))
                            )
                            .subscribe(newFiltersData -> filterUseCase.setFilter(newFiltersData));
                    // Each seekbar change first updates the bound range, which template taps read
                    // later, then swaps the histogram in the threshold filter while the blend is
                    // copied unchanged.
                    new CrystalRangeSeekbarObservable(binding.rangeSeekbar)
                            .compose(HelperFunctions.throttleUntilDestroy(this))
                            .doOnNext(binding::setRange)
                            .map(HistogramData::fromRange)
                            .withLatestFrom(observeFilters(), (histogramData, filters) ->
                                    mapFilters(filters,
                                            softThresholdFilterData -> withHistogram(histogramData, softThresholdFilterData),
                                            ListFiltersFragment::blendToFilterData))
                            .subscribe(newFiltersData -> filterUseCase.setFilter(newFiltersData));
                });
    }

    /**
     * Used by the lines toggle; returns an ImmutableBlendFilterData copy of the input.
     */
    static final FilterData blendToFilterSnapshot(ImmutableBlendFilterData blendFilterData) {
        return ImmutableBlendFilterData.copyOf(blendFilterData);
    }

    static final FilterData blendToFilterCopy(ImmutableBlendFilterData blendFilterData) {
        return ImmutableBlendFilterData.copyOf(blendFilterData);
    }

    /**
     * Identity-style mapper for the threshold filter when only the blend changes.
     */
    static final FilterData softThresholdToFilterData(ImmutableSoftThresholdFilterData softThresholdFilterData) {
        return ImmutableSoftThresholdFilterData.copyOf(softThresholdFilterData);
    }

    /**
     * The Float is unboxed by withSoftness; a null softness would throw NullPointerException.
     */
    static final FilterData withBlendOpacity(Float softness, ImmutableBlendFilterData blendFilterData) {
        return blendFilterData.withSoftness(softness);
    }

    /**
     * Keeps colors and lines, replacing only the histogram range.
     */
    static final FilterData withHistogram(HistogramData histogramData, ImmutableSoftThresholdFilterData softThresholdFilterData) {
        return softThresholdFilterData.withHistogramData(histogramData);
    }

    /**
     * Drops empty Optionals so the combiners above always receive a real filter list; each call
     * subscribes to the use case anew.
     */
    final Observable<ListFiltersData> observeFilters() {
        return filterUseCase.observeFilter()
                .filter(Optional::isPresent)
                .map(Optional::get);
    }

    /**
     * Used by the range seekbar; same copy as the other blend mappers.
     */
    static final FilterData blendToFilterData(ImmutableBlendFilterData blendFilterData) {
        return ImmutableBlendFilterData.copyOf(blendFilterData);
    }

    /**
     * Also called for the automatic default selection, so tracking and analytics fire then too,
     * with label "NA1" for index 0.
     */
    final void selectFilter(int index) {
        tracker.trackFilterApplied();
        analytics.logStringEvent("select_filter_item", "NA" + (index + 1));
        // The old index must be saved before overwriting so both rows can be refreshed.
        final int oldIndex = selectedIndex;
        selectedIndex = index;
        // Refreshing both positions moves the highlight, since the converter compares each
        // position with selectedIndex; on the first call oldIndex is -1.
        adapter.notifyItemChanged(oldIndex);
        adapter.notifyItemChanged(selectedIndex);
    }

    /**
     * The list order is threshold first, then blend, matching buildDefaultFilters.
     */
    static Uri buildFilterUri(SoftThresholdFilterData softThresholdFilterData, BlendFilterData blendFilterData) {
        return FilterUri.toListUri(new ListFiltersData(Arrays.asList(softThresholdFilterData, blendFilterData)));
    }

    /**
     * Templates always start with lines on; template taps override this with the current toggle
     * state.
     */
    static SoftThresholdFilterData buildSoftThresholdFilter(HistogramData histogramData, int[] colors) {
        return ImmutableSoftThresholdFilterData.builder()
                .setColors(colors)
                .setLines(true)
                .setHistogramData(histogramData)
                .build();
    }

    // Applies the matching mapper to each soft threshold and blend filter; other filter types are dropped
    static ListFiltersData mapFilters(ListFiltersData filters,
                                      Function<ImmutableSoftThresholdFilterData, FilterData> softMapper,
                                      Function<ImmutableBlendFilterData, FilterData> blendMapper) throws Exception {
        // A new list is built, so the input ListFiltersData is never mutated and callers may keep
        // using it.
        List<FilterData> newList = new ArrayList<>();
        // Order is preserved: a threshold-then-blend input yields a threshold-then-blend output.
        for (FilterData filterData : filters.filters) {
            if (filterData instanceof ImmutableSoftThresholdFilterData) {
                newList.add(softMapper.apply((ImmutableSoftThresholdFilterData) filterData));
            } else if (filterData instanceof ImmutableBlendFilterData) {
                newList.add(blendMapper.apply((ImmutableBlendFilterData) filterData));
            }
        }
        // An input with no threshold or blend entries yields an empty list, which is still stored
        // by the callers.
        return new ListFiltersData(newList);
    }

    /**
     * Shared by the first-run path and template 0, so both describe the same filter for a given
     * histogram; the blend sets no colors.
     */
    static ListFiltersData buildDefaultFilters(HistogramData histogramData) {
        return new ListFiltersData(Arrays.asList(
                buildSoftThresholdFilter(histogramData, Constants.colorPalettes.get(4)),
                ImmutableBlendFilterData.builder()
                        .setSizePercents(100)
                        .setMaskResId("file:///android_asset/space/space_.jpg")
                        .setSoftness(0.7f)
                        .setBlendMode(1)
                        .build()
        ));
    }
}
