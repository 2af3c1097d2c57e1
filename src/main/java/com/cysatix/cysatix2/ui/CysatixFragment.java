/*
 * Shows a horizontal list of palette thumbnails and edits a soft-threshold filter through the
 * injected filter use case. onCreate builds or restores the palette list in colors. onViewCreated
 * binds the views, then waits for the first filter value, creating one from the first palette and
 * the loaded histogram if none exists. Only then does it fill the adapter and wire the lines
 * toggle, thumbnail clicks and histogram range slider. Each of those inputs combines the latest
 * filter with one changed part and hands the result to setFilter. selectedPosition and the lines
 * button's selected flag are shared by the list rows, the click handlers and each new filter.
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

import com.annimon.stream.Collectors;
import com.annimon.stream.IntPair;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.jakewharton.rxbinding2.view.RxView;
import com.cysatix.databinding.FragmentCysatixBinding;
import com.cysatix.databinding.OptionButtonsBinding;
import com.cysatix.cysatix2.AppRouter;
import com.cysatix.cysatix2.FilterUri;
import com.cysatix.cysatix2.FilterUseCase;
import com.cysatix.cysatix2.adapter.BaseDataView;
import com.cysatix.cysatix2.adapter.MVPAdapter;
import com.cysatix.cysatix2.adapter.Subadapter;
import com.cysatix.cysatix2.adapter.Transformator;
import com.cysatix.cysatix2.di.FragmentModule;
import com.cysatix.cysatix2.di.ScreenComponent;
import com.cysatix.cysatix2.filters.HistogramData;
import com.cysatix.cysatix2.filters.ImmutableSoftThresholdFilterData;
import com.cysatix.cysatix2.filters.SoftThresholdFilterData;
import com.cysatix.cysatix2.tools.BillingManager;
import com.cysatix.cysatix2.tools.ColorFunctions;
import com.cysatix.cysatix2.tools.FiltersTracker;
import com.cysatix.cysatix2.tools.HelperFunctions;
import com.cysatix.cysatix2.tools.ListDataProvider;
import com.cysatix.cysatix2.tools.MarginDecoration;
import com.cysatix.cysatix2.viewmodel.FilterItem;
import com.cysatix.cysatix2.viewmodel.FiltersCategory;
import com.cysatix.cysatix2.viewmodel.Range;
import com.cysatix.utils.AnalyticsHelper;
import com.cysatix.utils.Constants;
import com.cysatix.utils.StringUtils;
import com.cysatix.widgets.CrystalRangeSeekbarObservable;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import style.popart.R;

public class CysatixFragment extends BaseFragment {
    @Inject
    AppRouter router;
    @Inject
    AnalyticsHelper analytics;
    @Inject
    FilterUseCase<SoftThresholdFilterData> filterUseCase;
    @Inject
    FiltersTracker filtersTracker;
    @Inject
    BillingManager billingManager;
    OptionButtonsBinding optionButtons;

    FragmentCysatixBinding binding;
    /**
     * Palettes in list order; a palette's index is also its adapter position, so thumbnails, names
     * and selectedPosition all index into this list.
     */
    List<int[]> colors;
    MVPAdapter<Uri> adapter;
    /**
     * Adapter position of the highlighted thumbnail; stays -1 until a palette matching the current
     * filter colors is found or a row is clicked.
     */
    int selectedPosition = -1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cysatix, container, false);
    }

    @Override
    final void injectComponent(ScreenComponent component) {
        component.createFragmentComponent(new FragmentModule(this)).inject(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On recreation the palettes are read back from the "colors" string list written in
        // onSaveInstanceState, each entry split on commas, so positions line up with the earlier
        // list instead of a freshly generated one.
        if (savedInstanceState != null) {
            colors = Stream.of(savedInstanceState.getStringArrayList("colors"))
                    .map(color -> StringUtils.parseIntArray(color, ","))
                    .collect(Collectors.toList());
        } else {
            // With no saved state, twenty palettes are generated.
            colors = ColorFunctions.generatePalettes(20);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        router.openPage(FiltersCategory.labelsByKey.get("cysatix1"));
        analytics.logScreen("Cysatix templates");
        binding = DataBindingUtil.bind(view);
        optionButtons = binding.optionButtons;
        final LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        binding.recycler.setLayoutManager(manager);
        binding.recycler.addItemDecoration(MarginDecoration.withDefaultMargin(getContext()));

        // Turns each Uri into a FilterItem with a display name and a selected flag; the flag
        // compares against selectedPosition only when a row binds, which is why the click handler
        // below notifies both the old and new rows.
        Transformator.Converting<Uri, FilterItem> converting = new Transformator.Converting<>(
                () -> new BaseDataView<>(R.layout.item_template),
                (item, position) -> {
                    int paletteLength = Constants.colorPalettes.size();
                    String filterName;
                    // Position 0 has a fixed name, positions below the palette count use the
                    // filter_name string plus the position, and later ones use random_name
                    // numbered from 1; with 10 palettes, position 10 is named random 1.
                    if (position == 0) {
                        filterName = "Obama";
                    } else if (position < paletteLength) {
                        filterName = getString(R.string.filter_name) + position;
                    } else {
                        filterName = getString(R.string.random_name) + (position + 1 - paletteLength);
                    }
                    return new FilterItem(item, filterName, selectedPosition == position);
                });

        adapter = new MVPAdapter<>(Subadapter.create(converting));
        binding.recycler.setAdapter(adapter);
        binding.optionButtons.linesButton.setSelected(true);

        // The split lock layout is shown only when billingManager reports "split" as unlocked, and
        // is removed from layout otherwise.
        binding.optionButtons.splitLockLayout.setVisibility(!billingManager.isUnlocked("split") ? View.GONE : View.VISIBLE);

        // Only the first filter value is taken, so all the wiring inside subscribe runs once per
        // view creation, not on every filter change.
        filterUseCase.observeFilter()
                .firstElement()
                .flatMapSingle(current -> {
                    if(current.isPresent()) {
                        return Single.just(current.get());
                    } else {
                        // No filter yet: apply the first palette to the loaded histogram
                        return filterUseCase.loadHistogram()
                                .map(histogramData -> ImmutableSoftThresholdFilterData.of(colors.get(0), isLinesSelected(), histogramData))
                               .doOnSuccess(startData -> trackFilterSelection(0))
                                .doOnSuccess(startData -> filterUseCase.setFilter(startData));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(filterData -> {
                    // Keep the lines toggle in step with the filter. isLinesSelected reads this
                    // selection.
                    optionButtons.linesButton.setSelected(filterData.lines());
                    HistogramData histogramData = filterData.histogram();
                    // The bound range starts from the histogram's low and high bounds.
                    binding.setRange(new Range(histogramData.low, histogramData.high));

                    // Finds the first palette whose colors equal the filter's colors; if none
                    // match, selectedPosition keeps its previous value.
                    Stream.of(colors)
                            .indexed()
                            .filter(pair -> isSelectedPair(filterData, pair))
                            .findFirst()
                            .ifPresent(pair -> selectedPosition = pair.getFirst());

                    // Each palette becomes a thumbnail Uri built from the current histogram with
                    // lines off, so the thumbnails differ only in colors.
                    ListDataProvider<Uri> dataProvider = ListDataProvider.of(
                            Stream.of(colors)
                                    .map(palette -> createFilterData(histogramData, palette))
                                    .map(FilterUri::toSoftThresholdUri)
                                    .collect(Collectors.toList())
                    );
                    adapter.setDataProvider(dataProvider);

                    optionButtons.addButton.setOnClickListener(v -> router.openMain());
                    optionButtons.tuneButton.setOnClickListener(v -> router.openSettings());
                    optionButtons.splitButton.setOnClickListener(v -> router.openFilterScreen("split", false));
                    optionButtons.textButton.setOnClickListener(v -> router.openTextInput(false));

                    // withLatestFrom drops clicks made before any filter exists. The toggle must
                    // flip before withLines reads isLinesSelected, so the new state is applied.
                    RxView.clicks(optionButtons.linesButton)
                            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                            .withLatestFrom(getCurrentFilterData(), (click, filter) -> {
                                optionButtons.linesButton.setSelected(!optionButtons.linesButton.isSelected());
                                return filter.withLines(isLinesSelected());
                            })
                            .subscribe(newFilterData -> filterUseCase.setFilter(newFilterData));

                    // Clicks on the already selected row are dropped. For another row, analytics
                    // are logged and the highlight moves. The clicked Uri is then parsed back for
                    // its colors, which replace those of the latest filter. The histogram is kept,
                    // and the lines flag comes from the toggle.
                    adapter.itemClicks
                            .filter(position -> position != selectedPosition)
                            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                            .doOnNext(newPosition -> {
                                // The old position is kept before selectedPosition is overwritten,
                                // because both rows must rebind to move the highlight.
                                final int oldPosition = selectedPosition;
                                trackFilterSelection(newPosition);
                                selectedPosition = newPosition;
                                adapter.notifyItemChanged(oldPosition);
                                adapter.notifyItemChanged(selectedPosition);
                            })
                            .map(position -> FilterUri.parseSoftThresholdUri(adapter.getItem(position)))
                            .withLatestFrom(getCurrentFilterData(),
                                    (softFilter, currentData) -> currentData
                                            .withColors(softFilter.colors())
                                            .withLines(isLinesSelected()))
                            .subscribe(newFilterData -> filterUseCase.setFilter(newFilterData));

                    // Each slider range updates the bound range at once, then becomes
                    // HistogramData that replaces only the histogram of the latest filter, keeping
                    // its colors and lines.
                    new CrystalRangeSeekbarObservable(binding.histogram)
                            .compose(HelperFunctions.throttleUntilDestroy(this))
                            .doOnNext(binding::setRange)
                            .map(HistogramData::fromRange)
                            .withLatestFrom(getCurrentFilterData(), CysatixFragment::applyHistogram)
                            .subscribe(newFilterData -> filterUseCase.setFilter(newFilterData));
                });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (colors != null) {
            // Each palette is stored in the form Arrays.toString gives, for example "[1, 2, 3]",
            // which onCreate then splits on commas.
            outState.putStringArrayList("colors",
                    Stream.of(colors)
                            .map(Arrays::toString)
                            .collect(ArrayList::new, ArrayList::add));
        }
    }

    /**
     * Analytics id: palette positions log as cysatix1_<position>. Later positions log as
     * cysatix1_R_<position - paletteLength>; for example, with paletteLength 10, position 12 logs
     * cysatix1_R_2 while its shown name is random 3.
     */
    final void trackFilterSelection(int position) {
        // The filter application is counted in filtersTracker before the position-specific
        // analytics event is logged.
        filtersTracker.trackFilterApplied();
        final int paletteLength = Constants.colorPalettes.size();
        final String filterType;
        if (position < paletteLength) {
            filterType = "cysatix1_" + position;
        } else {
            filterType = "cysatix1_R_" + (position - paletteLength);
        }
        analytics.logStringEvent("select_filter_item", filterType);
    }

    /**
     * Combiner for slider changes: the current data keeps its colors and lines, and only the
     * histogram is swapped.
     */
    final static ImmutableSoftThresholdFilterData applyHistogram(HistogramData histogramData,
                                                          ImmutableSoftThresholdFilterData currentData) {
        return currentData.withHistogramData(histogramData);
    }

    /**
     * Thumbnail data always has lines off, whatever the toggle shows.
     */
    final static ImmutableSoftThresholdFilterData createFilterData(HistogramData histogramData,
                                                            int[] palette) {
        return ImmutableSoftThresholdFilterData.of(palette, false, histogramData);
    }

    final boolean isLinesSelected() {
        // The lines state lives only in the button's selected flag, so the toggle must be updated
        // before any filter is built from it.
        return optionButtons.linesButton.isSelected();
    }

    /**
     * Compares array contents, not references, because restored or copied palette arrays are
     * different objects from those in colors.
     */
    final static boolean isSelectedPair(SoftThresholdFilterData filterData,
                                 IntPair<int[]> pair) {
        return Arrays.equals(pair.getSecond(), filterData.colors());
    }

    final Observable<ImmutableSoftThresholdFilterData> getCurrentFilterData() {
        // Empty values are skipped, so withLatestFrom has nothing to combine with until a filter
        // exists. Each value is copied to the immutable type so its with methods can build changed
        // versions.
        return filterUseCase.observeFilter()
                .filter(Optional::isPresent)
                .map(Optional::get)
                .map(ImmutableSoftThresholdFilterData::copyOf);
    }
}
