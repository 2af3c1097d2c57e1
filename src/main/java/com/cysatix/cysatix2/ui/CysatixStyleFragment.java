/*
 * Shows a horizontal list of colour-palette templates, each drawn as a filter preview URI, and
 * turns the user's picks into filter data for the shared FilterUseCase. The view setup waits for
 * the first filter value, or builds one from the first palette and a freshly loaded histogram. It
 * then mirrors that filter into the buttons, slider and range bar and wires every control. Each
 * control pairs its event with the latest filter through withLatestFrom and pushes the changed
 * copy back to the use case. selectedPosition and blendMode are shared by the item factory and the
 * click handlers, so the list redraws from them.
 */
package com.cysatix.cysatix2.ui;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.annimon.stream.Collectors;
import com.annimon.stream.IntPair;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.jakewharton.rxbinding2.view.RxView;
import com.cysatix.databinding.FragmentCysatixStyleBinding;
import com.cysatix.databinding.OptionButtonsBinding;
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
import com.cysatix.cysatix2.filters.HistogramData;
import com.cysatix.cysatix2.filters.ImmutableCysatixStyleFilterData;
import com.cysatix.cysatix2.filters.CysatixStyleFilterData;
import com.cysatix.cysatix2.tools.BillingManager;
import com.cysatix.cysatix2.tools.ColorFunctions;
import com.cysatix.cysatix2.tools.FiltersTracker;
import com.cysatix.cysatix2.tools.HelperFunctions;
import com.cysatix.cysatix2.tools.ListDataProvider;
import com.cysatix.cysatix2.tools.MarginDecoration;
import com.cysatix.cysatix2.tools.PromptManager;
import com.cysatix.cysatix2.viewmodel.BlendedFilterItem;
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

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import style.popart.R;

public class CysatixStyleFragment extends BaseFragment {
    /**
     * Bound in onViewCreated; the lambdas below assume it is set before any of them runs.
     */
    FragmentCysatixStyleBinding binding;
    @Inject AnalyticsHelper analytics;
    @Inject AppRouter router;
    /**
     * Holds the current filter, if any; every control here reads from and writes back to it.
     */
    @Inject FilterUseCase<CysatixStyleFilterData> filterUseCase;
    @Inject IntensityView intensityView; // intensity slider
    @Inject PromptManager promptManager;
    @Inject FiltersTracker filtersTracker;
    @Inject BillingManager billingManager;
    /**
     * Set in injectComponent by casting the host activity, so the host must implement
     * PromptDisplay or the cast throws.
     */
    PromptDisplay promptDisplay;
    private OptionButtonsBinding optionButtons;

    // checked before showing the blend prompt
    private WeakReference<Activity> activityRef;

    // palettes shown as templates
    private List<int[]> colors;

    /**
     * Names read from resources in onCreate; blendMode indexes into this array, so it must stay
     * below its length.
     */
    private String[] blendModes;

    /**
     * Index of the highlighted template, with -1 meaning none; it stays unchanged when the current
     * filter's colours match no palette.
     */
    private int selectedPosition = -1;
    /**
     * Current blend mode index, copied from incoming filter data and advanced by repeat taps on
     * the selected item.
     */
    private int blendMode;
    MVPAdapter<Uri> adapter;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Kept weakly so the posted blend-prompt task can tell whether the activity is still there
        // without holding it alive.
        activityRef = new WeakReference<>(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cysatix_style, container, false);
    }

    @Override
    final void injectComponent(ScreenComponent component) {
        // Injection must finish before the fragment reads any injected field.
        component.createFragmentComponent(new FragmentModule(this)).inject(this);
        this.promptDisplay = (PromptDisplay) getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Palettes are restored from the strings written in onSaveInstanceState, so those strings
        // must stay in a form parseIntArray can split on commas.
        if (savedInstanceState != null) {
            colors = Stream.of(savedInstanceState.getStringArrayList("colors"))
                    .map((String s) -> StringUtils.parseIntArray(s, ","))
                    .collect(Collectors.toList());
        } else {
            // Without saved state, a new list of 30 palettes is made.
            colors = ColorFunctions.generatePalettes(30);
        }

        blendModes = getResources().getStringArray(R.array.blend_modes);
    }

    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // Asks the router to open the page whose label is stored under the "cysatixStyle" key.
        router.openPage(FiltersCategory.labelsByKey.get("cysatixStyle"));
        analytics.logScreen("Cysatix2 templates");

        binding = DataBindingUtil.bind(rootView);
        optionButtons = binding.optionButtons;

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL,
                false);
        binding.recycler.setLayoutManager(layoutManager);
        binding.recycler.addItemDecoration(MarginDecoration.withDefaultMargin(getContext()));

        // Builds each list row from a template URI and its position; the label and selected flag
        // come from fields, so a row must be rebound after those fields change.
        Transformator<Uri, BlendedFilterItem> transformator = new Transformator.Converting<>(
                () -> new BaseDataView<>(R.layout.item_template_blend),
                (uri, position) -> {
                    // The label ranges follow Constants.colorPalettes, not the size of colors.
                    // With 10 palettes, position 3 gets the filter name plus 3, and position 12
                    // gets the random name plus 3.
                    int templateCount = Constants.colorPalettes.size();

                    String label;
                    if (position == 0) label = "Obama";
                    else if (position < templateCount) label = getString(R.string.filter_name) + position;
                    else label = getString(R.string.random_name) + (position + 1 - templateCount);

                    // Every row shows the name of the current blend mode, so a blend change alters
                    // the label of the selected row.
                    return new BlendedFilterItem(uri,
                            label,
                            selectedPosition == position,
                            blendModes[blendMode]);
                });

        adapter = new MVPAdapter<>(Subadapter.create(transformator));
        binding.recycler.setAdapter(adapter);
        // Placeholder level until the filter data arrives and overrides it with its softness.
        intensityView.setIntensity(0.65f);
        optionButtons.linesButton.setSelected(true);

        // The split entry's visibility depends on whether the billing manager reports "split" as
        // unlocked.
        final boolean isSplitLocked = !billingManager.isUnlocked("split");
        optionButtons.splitLockLayout.setVisibility(isSplitLocked ? View.GONE : View.VISIBLE);

        // this will load filters if they are not persisted on screen rotation and select a new one
        // or do nothing if a filter is already set
        filterUseCase.observeFilter()
                .firstElement()
                .flatMapSingle(opt -> {
                    // An existing filter, for example one kept across rotation, is used as is, and
                    // nothing is loaded or prompted.
                    if (opt.isPresent()) {
                        return Single.just(opt.get());
                    } else {
                        // No filter yet: the first palette is combined with the loaded histogram
                        // and the current lines state. The step logs the selection of item 0 and
                        // publishes the filter, then switches to the main thread before showing
                        // the intensity prompt because that touches views.
                        return filterUseCase.loadHistogram()
                                .map(histogramData -> ImmutableCysatixStyleFilterData.of(colors.get(0), histogramData).withLines(isLinesSelected()))
                                .doOnSuccess(filterData -> onFilterItemSelected(0))
                                .doOnSuccess(filterData -> {
                                    filterUseCase.setFilter(filterData);
                                })
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnSuccess(filterData -> promptDisplay
                                        .showPrompt("KEY_INTENSITY")
                                        .subscribe(isFinished -> {
                                            // Scrolls first, then posts the lookup so it runs
                                            // after layout, when the selected row may have a view
                                            // holder.
                                            binding.recycler.scrollToPosition(selectedPosition);
                                            binding.recycler.post(() -> {
                                                // By the time the posted task runs, the activity may
                                                // be gone, and then the blend prompt is skipped.
                                                if (activityRef == null || activityRef.get() == null) {
                                                    return;
                                                }

                                                // Returns null while the row is not laid out; no
                                                // prompt is shown in that case.
                                                RecyclerView.ViewHolder viewHolder = binding.recycler.findViewHolderForAdapterPosition(selectedPosition);
                                                if (viewHolder != null && viewHolder.itemView != null) {
                                                    promptManager.showBlendPrompt(getActivity(), viewHolder.itemView);
                                                }
                                            });
                                        }));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(filterData -> {
                    // based on incoming filter data

                    // option buttons
                    optionButtons.linesButton.setSelected(filterData.lines());

                    // range seekbar range
                    HistogramData histogram = filterData.histogram();

                    // intensity slider level
                    intensityView.setIntensity(filterData.softness());

                    // selected item
                    Stream.of(colors)
                            .indexed()
                            .filter((IntPair<int[]> obj) -> Arrays.equals(obj.getSecond(), filterData.colors()))
                            .findFirst()
                            .ifPresent(obj -> this.selectedPosition = obj.getFirst());

                    // blend mode
                    blendMode = filterData.blendMode();

                    // adapter list
                    binding.setRange(new Range(histogram.low, histogram.high));
                    // Each palette is paired with the current histogram and encoded as a URI, so
                    // the previews follow the range bar's values at the time this runs.
                    ListDataProvider<Uri> provider = ListDataProvider.of(Stream.of(colors)
                            .map((int[] palette) -> {
                                return ImmutableCysatixStyleFilterData.of(palette, histogram);
                            })
                            .map(FilterUri::toCysatixStyleUri)
                            .collect(Collectors.toList()));

                    // Because firstElement lets at most one value through, this block and all the
                    // listener wiring below run once per view creation.
                    adapter.setDataProvider(provider);

                    // option button actions
                    optionButtons.tuneButton.setOnClickListener(onClick -> router.openSettings());
                    optionButtons.addButton.setOnClickListener(onClick -> router.openMain());
                    optionButtons.splitButton.setOnClickListener(onClick -> router.openFilterScreen("split", false));
                    optionButtons.textButton.setOnClickListener(onClick -> router.openTextInput(false));
                    // Each click is dropped until a filter exists, since observeFilterData skips
                    // empty values.
                    RxView.clicks(optionButtons.linesButton)
                            .withLatestFrom(observeFilterData(), (ignored, data) -> {
                                // The button state is flipped before isLinesSelected reads it, so
                                // the new state goes into the filter.
                                optionButtons.linesButton.setSelected(!optionButtons.linesButton.isSelected());
                                return data.withLines(isLinesSelected());
                            })
                            .subscribe(filterUseCase::setFilter);

                    // item selection
                    adapter.itemClicks
                            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                            .withLatestFrom(observeFilterData(), (position, data) -> {
                                // Tapping the already selected template cycles its blend mode
                                // instead of reselecting it.
                                if (position == selectedPosition) {
                                    // Wraps to zero after the last mode: with 4 modes, 3 becomes
                                    // 0, while 1 becomes 2.
                                    blendMode = blendMode + 1 >= blendModes.length ? 0 : blendMode + 1;
                                    data = data.withBlendMode(blendMode);
                                    analytics.logIntEvent("select_blend_mode", blendMode);
                                } else {
                                    // selected new filter
                                    onFilterItemSelected(position);
                                    // The row's URI is parsed back into data so the template's own
                                    // colours and blend mode replace the current ones, while
                                    // softness and histogram carry over from the live filter.
                                    final CysatixStyleFilterData itemData = FilterUri.parseCysatixStyleUri(adapter.getItem(position));
                                    data = data.withColors(itemData.colors())
                                            .withBlendMode(itemData.blendMode())
                                            .withLines(isLinesSelected());
                                }

                                // The position travels with the data so the subscriber can update
                                // the highlight on the main thread.
                                return android.util.Pair.create(position, data);
                            })
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(positionAndData -> {
                                final int newPosition = positionAndData.first;
                                final CysatixStyleFilterData newData = positionAndData.second;

                                // blendMode is resynced from the published data because a new
                                // template brings its own blend mode.
                                filterUseCase.setFilter(newData);
                                blendMode = newData.blendMode();

                                // The old row is redrawn only when the selection moves, to clear
                                // its highlight.
                                if (selectedPosition != newPosition) {
                                    final int oldPosition = this.selectedPosition;
                                    this.selectedPosition = newPosition;
                                    adapter.notifyItemChanged(oldPosition);
                                }

                                // Always redrawn, so a blend-mode cycle on the same row updates
                                // its label.
                                adapter.notifyItemChanged(selectedPosition);
                            });

                    // intensity slider change
                    intensityView.intensityChanges()
                            .compose(HelperFunctions.throttleUntilDestroy(this))
                            .withLatestFrom(observeFilterData(), CysatixStyleFragment::applyIntensity)
                            .subscribe(filterUseCase::setFilter);

                    // histogram change
                    new CrystalRangeSeekbarObservable(binding.rangeSeekbar)
                            .compose(HelperFunctions.throttleUntilDestroy(this))
                            .doOnNext(binding::setRange)
                            .map(HistogramData::fromRange)
                            .withLatestFrom(observeFilterData(), CysatixStyleFragment::applyHistogram)
                            .subscribe(filterUseCase::setFilter);
                });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The exact palettes are saved as text so a restore shows the same templates instead of
        // generating new ones.
        outState.putStringArrayList("colors",
                Stream.of(colors)
                        .map(Arrays::toString)
                        .collect(ArrayList::new, ArrayList::add));
    }

    /**
     * Combiner for withLatestFrom: the slider value comes first, then the latest filter, which
     * gets the new softness.
     */
    static final ImmutableCysatixStyleFilterData applyIntensity(Float intensity, ImmutableCysatixStyleFilterData data) {
        return data.withSoftness(intensity.floatValue());
    }

    /**
     * Same pattern for the range bar: the new histogram replaces the one in the latest filter.
     */
    static final ImmutableCysatixStyleFilterData applyHistogram(HistogramData histogram, ImmutableCysatixStyleFilterData data) {
        return data.withHistogramData(histogram);
    }

    /**
     * Runs for every new template choice, including the automatic choice of item 0 when no filter
     * exists yet.
     */
    private void onFilterItemSelected(int position) {
        filtersTracker.trackFilterApplied();
        // Palette items log their position and later items log their offset past the palettes.
        // With 10 palettes, position 12 logs "cysatixStyle_R_2" while its label shows 3.
        analytics.logStringEvent("select_filter_item", position < Constants.colorPalettes.size() ? "cysatixStyle_" + position : "cysatixStyle_R_" + (position - Constants.colorPalettes.size()));
    }

    /**
     * The button's selected state is the only record of the lines option, so callers read it
     * rather than the filter.
     */
    private boolean isLinesSelected() {
        return optionButtons.linesButton.isSelected();
    }

    /**
     * Emits the use case's filter on each change, skipping empty values. Each value is turned into
     * an immutable copy so that the with* methods used by the controls are available.
     */
    private Observable<ImmutableCysatixStyleFilterData> observeFilterData() {
        return filterUseCase.observeFilter()
                .filter(Optional::isPresent)
                .map(Optional::get)
                .map(ImmutableCysatixStyleFilterData::copyOf);
    }

}
