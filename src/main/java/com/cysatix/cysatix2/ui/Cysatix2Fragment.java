/*
 * Shows a horizontal list of palette previews for one multi-image filter and keeps the active
 * filter in step with the list and the controls. onCreate fills colors, either from saved state or
 * from newly generated palettes, before onViewCreated reads them. The first filter emission, or a
 * start filter built from palette 0 and a freshly loaded histogram, sets up the range, blur, lines
 * and selection controls and the preview list. Each of these controls then combines its new value
 * with the latest filter from observeFilterData through the static with* helpers and hands the
 * result to setFilter. colors and selectedIndex are shared by the adapter, the click handler and
 * the analytics labels, and the position of a palette in colors is its adapter position.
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
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.jakewharton.rxbinding2.widget.RxCompoundButton;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.cysatix.databinding.FragmentCysatix2Binding;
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
import com.cysatix.cysatix2.filters.ImmutableMultiImageFilterData;
import com.cysatix.cysatix2.filters.MultiImageFilterData;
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
import com.cysatix.widgets.CrystalSeekbarObservable;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import style.popart.R;

public class Cysatix2Fragment extends BaseFragment {

    /**
     * Filled by injectComponent through the fragment component, and used from onViewCreated
     * onward.
     */
    FilterUseCase<MultiImageFilterData> filterUseCase;
    AppRouter appRouter;
    AnalyticsHelper analyticsHelper;
    FiltersTracker filtersTracker;

    FragmentCysatix2Binding binding;
    /**
     * One int array per palette; list order is adapter order and decides which items get the
     * random-name labels.
     */
    List<int[]> colors;
    MVPAdapter<Uri> adapter;

    /**
     * Adapter position of the highlighted palette; -1 until a palette matches the current filter
     * or is clicked.
     */
    int selectedIndex = -1;

    @Override
    final void injectComponent(ScreenComponent component) {
        component.createFragmentComponent(new FragmentModule(this)).inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cysatix2, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Reads back what onSaveInstanceState wrote, so recreation shows the same palettes
            // instead of regenerating them.
            colors = Stream.of(savedInstanceState.getStringArrayList("colors"))
                    .map(s -> StringUtils.parseIntArray(s, ","))
                    .collect(Collectors.toList());
        } else {
            colors = ColorFunctions.generateRandomPalettes();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        appRouter.openPage(FiltersCategory.labelsByKey.get("cysatix2"));
        analyticsHelper.logScreen("Cysatix2 templates");
        binding = DataBindingUtil.bind(view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        binding.recycler.setLayoutManager(layoutManager);
        binding.recycler.addItemDecoration(MarginDecoration.withDefaultMargin(getContext()));

        Transformator.Converting<Uri, FilterItem> transformator = new Transformator.Converting<>(
                () -> new BaseDataView<>(R.layout.item_template),
                (uri, index) -> {
                    // Positions below the pair count are numbered from 1 with filter_name, later
                    // ones from 1 again with random_name; with 4 pairs, index 2 gets filter_name +
                    // "3" and index 5 gets random_name + "2".
                    int colorCount = Constants.colorPairs.size();
                    String name = index < colorCount
                            ? getString(R.string.filter_name) + (index + 1)
                            : getString(R.string.random_name) + (index + 1 - colorCount);
                    // The selected flag is read at bind time, which is why the click handler calls
                    // notifyItemChanged on both rows.
                    return new FilterItem(uri, name, selectedIndex == index);
                });
        adapter = new MVPAdapter<>(Subadapter.create(transformator));

        binding.recycler.setAdapter(adapter);

        // Use the current filter, or start from the first palette, then bind the controls to it.
        filterUseCase.observeFilter().firstElement()
                .flatMapSingle(optionalData -> {
                    if (optionalData.isPresent()) {
                        return Single.just(optionalData.get());
                    } else {
                        // No filter exists yet, so palette 0 is logged, made the current filter,
                        // and given the same fixed arguments as buildData.
                        return filterUseCase.loadHistogram()
                                .map(histogramData -> ImmutableMultiImageFilterData.of(0f, colors.get(0), 2, 2, histogramData))
                                .doOnSuccess(startData -> selectFilterItem(0))
                                .doOnSuccess(startData -> filterUseCase.setFilter(startData));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    HistogramData histogramData = data.histogram();
                    binding.setRange(new Range(histogramData.low, histogramData.high));

                    // Palettes are matched by content; if none equals the filter's colors,
                    // selectedIndex keeps its value.
                    Stream.of(colors)
                            .indexed()
                            .filter(pair -> Arrays.equals(pair.getSecond(), data.colors()))
                            .findFirst()
                            .ifPresent(pair -> selectedIndex = pair.getFirst());

                    // The seekbar holds twice the blur value and withIntensity halves it again; a
                    // blur of 1.5 shows as 3.
                    binding.blurSeekbar.setMinStartValue(2 * data.blur());
                    binding.blurSeekbar.apply(true);
                    binding.blurValue.setText(String.valueOf((int) (2 * data.blur())));
                    binding.linesSwitch.setChecked(data.lines());

                    // Every preview uses the current histogram with buildData's fixed arguments,
                    // so the previews differ only in palette.
                    ListDataProvider<Uri> dataProvider = ListDataProvider.of(
                            Stream.of(colors)
                            .map(colorSet -> buildData(histogramData, colorSet))
                            .map(FilterUri::toMultiImageUri)
                            .collect(Collectors.toList()));

                    adapter.setDataProvider(dataProvider);

                    // A click on the highlighted item is dropped, and this stream ends when the
                    // view is destroyed.
                    adapter.itemClicks
                            .filter(position -> position != selectedIndex)
                            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                            .doOnNext(position -> {
                                selectFilterItem(position);
                                int oldIndex = selectedIndex;
                                selectedIndex = position;
                                adapter.notifyItemChanged(oldIndex);
                                adapter.notifyItemChanged(selectedIndex);
                            })
                            .map(position -> FilterUri.parseMultiImageUri(adapter.getItem(position)))
                            .withLatestFrom(observeFilterData(), (newData, filterData) -> filterData
                                    .withColors(newData.colors())
                                    .withLines(binding.linesSwitch.isChecked()))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(newData -> filterUseCase.setFilter(newData));

                    RxCompoundButton.checkedChanges(binding.linesSwitch)
                            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                            .withLatestFrom(observeFilterData(), Cysatix2Fragment::withLines)
                            .subscribe(newData -> filterUseCase.setFilter(newData));

                    // The label shows the raw seekbar number; the filter receives half of it.
                    new CrystalSeekbarObservable(binding.blurSeekbar)
                            .compose(HelperFunctions.throttleUntilDestroy(this))
                            .doOnNext(integerNumber -> binding.blurValue.setText(integerNumber.toString()))
                            .withLatestFrom(observeFilterData(), Cysatix2Fragment::withIntensity)
                            .subscribe(newData -> filterUseCase.setFilter(newData));

                    // The label range is updated before the range becomes a HistogramData.
                    new CrystalRangeSeekbarObservable(binding.rangeSeekbar)
                            .compose(HelperFunctions.throttleUntilDestroy(this))
                            .doOnNext(binding::setRange)
                            .map(HistogramData::fromRange)
                            .withLatestFrom(observeFilterData(), Cysatix2Fragment::withHistogram)
                            .subscribe(newData -> filterUseCase.setFilter(newData));
                });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Each palette is stored under "colors" as its Arrays.toString text, which onCreate parses
        // back.
        outState.putStringArrayList("colors", Stream.of(colors)
                .map(Arrays::toString)
                .collect(ArrayList::new, ArrayList::add));
    }

    /**
     * Unlike the display names, the analytics labels count from 0. With 4 pairs, position 5 is
     * logged as "cysatix2_R_1".
     */
    final void selectFilterItem(int position) {
        // Runs for the start palette as well as for clicks, so each selection is both tracked and
        // logged.
        filtersTracker.trackFilterApplied();
        analyticsHelper.logStringEvent("select_filter_item", (position < Constants.colorPairs.size()
                ? "cysatix2_" + position
                : "cysatix2_R_" + (position - Constants.colorPairs.size())));
    }

    /**
     * Argument order matches the withLatestFrom combiner: the new control value first, then the
     * latest filter.
     */
    static ImmutableMultiImageFilterData withLines(Boolean value, ImmutableMultiImageFilterData filterData) {
        return filterData.withLines(value);
    }

    static ImmutableMultiImageFilterData withIntensity(Number value, ImmutableMultiImageFilterData filterData) {
        // Halves the seekbar value, so 5 becomes 2.5f; a bit-for-bit equal blur returns the same
        // instance, and 0.0 and -0.0 count as different.
        float intensity = value.intValue() / 2f;
        if (Float.floatToIntBits(filterData.blur) == Float.floatToIntBits(intensity)) {
            return filterData;
        }
        return new ImmutableMultiImageFilterData(intensity, filterData.colors, filterData.rows, filterData.columns,
                filterData.lines, filterData.histogramData);
    }

    /**
     * Skips empty emissions and copies each filter into the immutable form that the with* helpers
     * take.
     */
    final Observable<ImmutableMultiImageFilterData> observeFilterData() {
        return filterUseCase.observeFilter()
                .filter(Optional::isPresent)
                .map(Optional::get)
                .map(ImmutableMultiImageFilterData::copyOf);
    }

    static ImmutableMultiImageFilterData withHistogram(HistogramData data, ImmutableMultiImageFilterData filterData) {
        // The check compares references, so a new HistogramData with the same bounds still
        // produces a new filter object.
        if (filterData.histogramData == data) {
            return filterData;
        }
        HistogramData histogramData = ImmutableMultiImageFilterData.checkNotNull(data, "histogramData");
        return new ImmutableMultiImageFilterData(filterData.blur, filterData.colors, filterData.rows,
                filterData.columns, filterData.lines, histogramData);
    }

    /**
     * Used both for the previews and, in the same shape, for the start filter in onViewCreated.
     */
    static ImmutableMultiImageFilterData buildData(HistogramData histogram, int[] colorSet) {
        return ImmutableMultiImageFilterData.of(0f, colorSet, 2, 2, histogram);
    }
}
