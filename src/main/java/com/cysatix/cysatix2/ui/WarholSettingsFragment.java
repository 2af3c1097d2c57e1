/*
 * Drives a settings screen for a style filter: a horizontal list of 22 previews, one per blend
 * mode, plus a lines switch, a softness seekbar and a histogram range seekbar. Once the view
 * exists, it waits for the first present filter from the shared filter use case, fills the
 * controls and preview list from it, and wires each control so that every change is merged into
 * the latest filter and written back to the use case. The filterData snapshot lets cancel or back
 * restore the filter that was in place when the screen opened, while done keeps the current
 * changes.
 */
package com.cysatix.cysatix2.ui;

import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.annimon.stream.Collectors;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.jakewharton.rxbinding2.widget.RxCompoundButton;
import com.cysatix.databinding.FragmentWarholSettingsBinding;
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
import com.cysatix.cysatix2.filters.ImmutableCysatixStyleFilterData;
import com.cysatix.cysatix2.filters.CysatixStyleFilterData;
import com.cysatix.cysatix2.tools.HelperFunctions;
import com.cysatix.cysatix2.tools.ListDataProvider;
import com.cysatix.cysatix2.tools.MarginDecoration;
import com.cysatix.cysatix2.viewmodel.FilterItem;
import com.cysatix.cysatix2.viewmodel.Range;
import com.cysatix.utils.AnalyticsHelper;
import com.cysatix.widgets.CrystalRangeSeekbarObservable;
import com.cysatix.widgets.CrystalSeekbarObservable;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import javax.inject.Inject;

import style.popart.R;

public class WarholSettingsFragment extends BaseSettingsFragment {

    /**
     * Bundle key under which onSaveInstanceState stores the filterData snapshot and onViewCreated
     * reads it back after recreation.
     */
    static String INIT_DATA_KEY = "WARHOL_INIT_DATA_KEY";
    FragmentWarholSettingsBinding binding;
    @Inject AnalyticsHelper analytics;
    @Inject FilterUseCase<CysatixStyleFilterData> filterUseCase;
    @Inject AppRouter router;
    /**
     * List adapter whose item positions double as blend-mode numbers 0 to 21.
     */
    MVPAdapter<Uri> adapter;
    String[] blendModes;
    CysatixStyleFilterData filterData;
    /**
     * Currently selected blend mode; the item transformator reads it on every bind to mark the
     * matching preview, so any change needs a rebind of the list.
     */
    int blendModeIndex;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_warhol_settings, container, false);
    }

    @Override
    final void injectComponent(ScreenComponent component) {
        // Builds a component for this fragment with the fragment as module argument and fills
        // analytics, filterUseCase and router.
        component.createFragmentComponent(new FragmentModule(this)).inject(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        analytics.logScreen("Blend mode");
        // Must be loaded before the list binds, since each item's label is looked up as
        // blendModes[position].
        blendModes = getResources().getStringArray(R.array.blend_modes);
        binding = DataBindingUtil.bind(view);
        final LinearLayoutManager itemsLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        // Each preview Uri at position p becomes a FilterItem labelled blendModes[p] and marked
        // selected when p equals blendModeIndex; with blendModeIndex 3, only the fourth item is
        // marked.
        final Transformator<Uri, FilterItem> itemTransformator = new Transformator.Converting<>(() -> new BaseDataView<>(R.layout.item_template), (item, position) -> new FilterItem(item, blendModes[position], blendModeIndex == position));
        adapter = new MVPAdapter<>(Subadapter.create(itemTransformator));
        binding.recycler.setLayoutManager(itemsLayoutManager);
        binding.recycler.setAdapter(adapter);
        binding.recycler.addItemDecoration(MarginDecoration.withDefaultMargin(getContext()));

        // Only the first present filter drives setup, so later filter updates never rebuild the
        // controls; the subscription ends when the view is destroyed.
        observeFilterData().firstElement()
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(initData -> {
                    // filterData is the snapshot that restoreAndExit re-applies and
                    // onSaveInstanceState stores; after recreation it comes from the bundle, while
                    // the controls below still start from initData.
                    filterData = savedInstanceState == null ? initData : (CysatixStyleFilterData) savedInstanceState.getSerializable(INIT_DATA_KEY);
                    binding.switchView.setChecked(initData.lines());
                    // Softness is held as a fraction and shown as a percentage: 0.45 gives seekbar
                    // start 45 and label "45", and the int cast truncates, so 0.456 also reads
                    // "45".
                    binding.intensitySeekbar.setMinStartValue(initData.softness() * 100).apply();
                    binding.intensityValue.setText(String.valueOf((int) (initData.softness() * 100)));
                    HistogramData histogramData = initData.histogram();
                    binding.setRange(new Range(histogramData.low, histogramData.high));

                    // Blend modes selected item
                    blendModeIndex = initData.blendMode();
                    // Blend modes
                    final List<Uri> filters = Stream.range(0, 22)
                            .map(blendMode -> copyWithBlendMode(initData, blendMode))
                            .map(FilterUri::toCysatixStyleUri)
                            .collect(Collectors.toList());
                    // The previews come from Stream.range(0, 22), blend modes 0 to 21, each a copy
                    // of initData differing only in blend mode and turned into a filter Uri, so
                    // list position equals blend mode.
                    adapter.setDataProvider(ListDataProvider.of(filters));
                    // Pushes the starting filter into the use case, which is what the control
                    // streams below read back through observeFilterData.
                    filterUseCase.setFilter(initData);
                    // Listeners
                    binding.settingsButtons.doneButton.setOnClickListener(v -> {
                        // The listener is cleared first so this back press exits without going
                        // through restoreAndExit.
                        router.setBackPressedListener(null);
                        getActivity().onBackPressed();
                    });
                    binding.settingsButtons.cancelButton.setOnClickListener(v -> restoreAndExit());
                    // A system back press, as cancel, puts the snapshot back and exits.
                    router.setBackPressedListener(this::restoreAndExit);

                    // A click carries the item position, used directly as the blend mode; the
                    // selection is updated first, then merged into the latest filter. As with
                    // every withLatestFrom here, an event arriving before observeFilterData has
                    // emitted is dropped.
                    adapter.itemClicks
                            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                            .doOnNext(selectedBlendMode -> {
                                analytics.logIntEvent("select_blend_mode", selectedBlendMode);
                                blendModeIndex = selectedBlendMode;
                                // Rebinds every item so the old and new selection flags are both
                                // recomputed.
                                adapter.notifyDataSetChanged();
                            })
                            .withLatestFrom(observeFilterData(), (selectedBlendMode, filterData) -> withBlendMode(selectedBlendMode, filterData))
                            .subscribe(filterUseCase::setFilter);

                    RxCompoundButton.checkedChanges(binding.switchView)
                            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                            .withLatestFrom(observeFilterData(), (enabled, filter) -> withEnabled(enabled, filter))
                            .subscribe(filterUseCase::setFilter);

                    // The seekbar value is shown as-is in the label, then turned into a softness
                    // fraction by withOpacity.
                    new CrystalSeekbarObservable(binding.intensitySeekbar)
                            .compose(HelperFunctions.throttleUntilDestroy(this))
                            .doOnNext(value -> binding.intensityValue.setText(value.toString()))
                            .withLatestFrom(observeFilterData(), (progress, filter) -> withOpacity(progress, filter))
                            .subscribe(filterUseCase::setFilter);

                    // Each range move updates the bound Range for display, becomes HistogramData,
                    // and replaces the histogram in the latest filter.
                    new CrystalRangeSeekbarObservable(binding.rangeSeekbar)
                            .compose(HelperFunctions.throttleUntilDestroy(this))
                            .doOnNext(binding::setRange)
                            .map(HistogramData::fromRange)
                            .withLatestFrom(observeFilterData(), (histogram, filter) -> withHistogram(histogram, filter))
                            .subscribe(filterUseCase::setFilter);
                });
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the opening snapshot, not the current filter; if no filter has arrived yet,
        // filterData is still null and null is stored.
        outState.putSerializable(INIT_DATA_KEY, filterData);
    }

    /**
     * Converts plain filter data into the immutable form with only the blend mode replaced; used
     * to build the preview list.
     */
    static final ImmutableCysatixStyleFilterData copyWithBlendMode(CysatixStyleFilterData initData, Integer blendMode) {
        return ImmutableCysatixStyleFilterData.copyOf(initData).withBlendMode(blendMode);
    }

    static final ImmutableCysatixStyleFilterData withBlendMode(Integer selectedBlendMode, ImmutableCysatixStyleFilterData filterData) {
        return filterData.withBlendMode(selectedBlendMode.intValue());
    }

    static final ImmutableCysatixStyleFilterData withEnabled(Boolean enabled, ImmutableCysatixStyleFilterData filter) {
        return filter.withLines(enabled);
    }

    static final ImmutableCysatixStyleFilterData withOpacity(Number value, ImmutableCysatixStyleFilterData filter) {
        // Percentage to fraction: 45 gives 0.45; intValue drops any fractional part of the seekbar
        // value first.
        return filter.withSoftness(value.intValue() / 100f);
    }

    static final ImmutableCysatixStyleFilterData withHistogram(HistogramData histogramData, ImmutableCysatixStyleFilterData filter) {
        return filter.withHistogramData(histogramData);
    }

    final void restoreAndExit() {
        // Re-applies the opening snapshot, undoing every change made on this screen.
        filterUseCase.setFilter(filterData);
        // Cleared before the back press so that press leaves the screen instead of calling this
        // method again.
        router.setBackPressedListener(null);
        getActivity().onBackPressed();
    }

    final Observable<ImmutableCysatixStyleFilterData> observeFilterData() {
        // Passes on only present filters, each copied into the immutable form so the with* helpers
        // can derive changed copies.
        return filterUseCase.observeFilter()
                .filter(Optional::isPresent)
                .map(Optional::get)
                .map(ImmutableCysatixStyleFilterData::copyOf);
    }
}
