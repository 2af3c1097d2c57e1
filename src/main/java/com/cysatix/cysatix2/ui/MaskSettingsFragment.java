/*
 * Edits a blend filter on one screen. It shows a horizontal strip of previews, one per blend mode,
 * two seekbars for softness and size percent, and optionally a list of colors that can be switched
 * on and off. Each control takes the latest filter from observeFilterData, makes a changed
 * immutable copy and passes it to filterUseCase.setFilter, so the use case holds the live state.
 * The filter seen when the screen first gets data is kept in filterData and survives recreation
 * through the saved-state bundle, so cancel and back can put it back.
 */
package com.cysatix.cysatix2.ui;

import android.app.Activity;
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
import com.annimon.stream.IntStream;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;
import com.cysatix.databinding.FragmentBlendModeBinding;
import com.cysatix.cysatix2.AppRouter;
import com.cysatix.cysatix2.FilterUri;
import com.cysatix.cysatix2.FilterUseCase;
import com.cysatix.cysatix2.adapter.BaseDataView;
import com.cysatix.cysatix2.adapter.MVPAdapter;
import com.cysatix.cysatix2.adapter.Subadapter;
import com.cysatix.cysatix2.adapter.Transformator;
import com.cysatix.cysatix2.di.FiltersModule;
import com.cysatix.cysatix2.di.FragmentModule;
import com.cysatix.cysatix2.di.ScreenComponent;
import com.cysatix.cysatix2.filters.BlendFilterData;
import com.cysatix.cysatix2.filters.ImmutableBlendFilterData;
import com.cysatix.cysatix2.filters.SoftThresholdFilterData;
import com.cysatix.cysatix2.tools.HelperFunctions;
import com.cysatix.cysatix2.tools.ListDataProvider;
import com.cysatix.cysatix2.tools.MarginDecoration;
import com.cysatix.cysatix2.tools.PromptManager;
import com.cysatix.cysatix2.viewmodel.ColorItem;
import com.cysatix.cysatix2.viewmodel.FilterItem;
import com.cysatix.utils.AnalyticsHelper;
import com.cysatix.widgets.CrystalSeekbarObservable;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import style.popart.R;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

@FragmentWithArgs
public class MaskSettingsFragment extends BaseFragment {

    /**
     * Decides whether the size percent row is shown, tested only through
     * BlendFilterData.isPresetName.
     */
    @Arg String folder;
    /**
     * When false, the colors list and its title are hidden and none of the color streams are set
     * up.
     */
    @Arg boolean showColors;

    @Inject AppRouter router;
    @Inject FilterUseCase<BlendFilterData> filterUseCase;
    @Inject FiltersModule.PipesContainer pipesContainer;
    @Inject AnalyticsHelper analytics;
    @Inject PromptManager promptManager;

    MVPAdapter<Uri> adapter;
    IntensityView intensityView;
    /**
     * Parallel to thresholds: selections[i] says whether thresholds[i] goes into the filter's
     * colors, and both arrays are replaced together when a new soft threshold filter arrives.
     */
    boolean[] selections;
    int[] thresholds;
    FragmentBlendModeBinding binding;
    /**
     * Filter as it was when the screen opened, or as restored from saved state; later edits do not
     * change it, so restoreAndExit can write it back.
     */
    BlendFilterData filterData;
    String[] blendModeNames;

    /**
     * Bundle key under which filterData is saved and read back.
     */
    static String initDataKey = "MASK_INIT_DATA_KEY";
    /**
     * Index of the highlighted preview; the transformator compares each item's position against
     * it, so a change needs notifyDataSetChanged to redraw the strip.
     */
    int selectedMode;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_blend_mode, container, false);
    }

    @Override
    final void injectComponent(ScreenComponent component) {
        // Fills the @Inject fields, which stay null until this runs.
        component.createFragmentComponent(new FragmentModule(this)).inject(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        analytics.logScreen("Blend mode");

        blendModeNames = getResources().getStringArray(R.array.blend_modes);
        // Binds to the view inflated in onCreateView, so that view must come from the
        // fragment_blend_mode layout.
        binding = DataBindingUtil.bind(view);

        LinearLayoutManager layout
                = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);

        // The item position serves three roles: the blend mode of that preview, the index into
        // blendModeNames, and the value compared with selectedMode.
        Transformator.Converting<Uri, FilterItem>
                transformator = new Transformator.Converting<>(
                () -> new BaseDataView<>(R.layout.item_template),
                (uri, position) -> new FilterItem(
                        uri,
                        blendModeNames[position],
                        selectedMode == position
                ));
        adapter = new MVPAdapter<>(Subadapter.create(transformator));
        binding.recycler.setLayoutManager(layout);
        binding.recycler.setAdapter(adapter);
        binding.recycler.addItemDecoration(MarginDecoration.withDefaultMargin(getContext()));

        // Only the first filter value drives setup, so controls and listeners are wired once;
        // after that the UI changes only through the controls themselves.
        observeFilterData()
                .firstElement()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(filter -> {

                    // After recreation the saved copy wins, so cancel still restores the filter
                    // from the first opening rather than the already edited live one; if the entry
                    // is missing, the current filter is used.
                    filterData = savedInstanceState == null
                            ? filter
                            : (BlendFilterData) savedInstanceState.getSerializable(initDataKey);
                    if (filterData == null) {
                        filterData = filter;
                    }

                    if (BlendFilterData.isPresetName(folder)) {
                        binding.percentageRow.setVisibility(View.VISIBLE);
                    } else {
                        binding.percentageRow.setVisibility(View.GONE);
                    }

                    // Softness is kept as a fraction and shown as a percent: 0.5 gives a seekbar
                    // start of 50 and the label "50".
                    binding.intensity.setMinStartValue(filter.getSoftness() * 100f);
                    binding.intensity.apply(false);
                    binding.intensityValue.setText(String.valueOf((int) (filter.getSoftness() * 100f)));

                    binding.percentage.setMinStartValue(filter.getSizePercents());
                    binding.percentage.apply(true);
                    binding.percentageValue.setText(String.valueOf(filter.getSizePercents()));

                    selectedMode = filter.getBlendMode();
                    // One preview per blend mode
                    List<Uri> uris = Stream.range(0, 22)
                            .map((Integer index) -> copyWithMode(filter, index))
                            .map(FilterUri::toBlendUri)
                            .collect(Collectors.toList());
                    ListDataProvider<Uri> provider = ListDataProvider.of(uris);
                    adapter.setDataProvider(provider);

                    // Clearing the listener first lets this back press go through without reaching
                    // restoreAndExit, so the edited filter is kept.
                    binding.settingsButtons.doneButton.setOnClickListener(v -> {
                        router.setBackPressedListener(null);
                        getActivity().onBackPressed();
                    });
                    binding.settingsButtons.cancelButton.setOnClickListener(v -> restoreAndExit());

                    // While this listener is set, back reverts the filter instead of keeping the
                    // edits.
                    router.setBackPressedListener(this::restoreAndExit);

                    // A click first moves the highlight, then is paired with the latest filter and
                    // sent with the new mode. As with any withLatestFrom, a click that comes
                    // before the filter stream has emitted is dropped.
                    adapter.itemClicks
                            .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnNext(position -> {
                                analytics.logIntEvent("select_blend_mode", position);
                                selectedMode = position;
                                adapter.notifyDataSetChanged();
                            })
                            .withLatestFrom(
                                    observeFilterData(),
                                    MaskSettingsFragment::withMode)
                            .subscribe(filterUseCase::setFilter);

                    // Updates are throttled and stop when the fragment is destroyed. A value such
                    // as 75 updates the label and becomes sizePercents 75 through intValue.
                    new CrystalSeekbarObservable(binding.percentage)
                            .compose(HelperFunctions.throttleUntilDestroy(this))
                            .doOnNext(t -> binding.percentageValue.setText(t.toString()))
                            .withLatestFrom(
                                    observeFilterData(),
                                    MaskSettingsFragment::withSizePercents)
                            .subscribe(filterUseCase::setFilter);

                   // Works the same way for softness; withOpacity divides by 100, so a seekbar
                   // value of 45 becomes softness 0.45.
                   new CrystalSeekbarObservable(binding.intensity)
                            .compose(HelperFunctions.throttleUntilDestroy(this))
                            .doOnNext(t -> binding.intensityValue.setText(t.toString()))
                            .withLatestFrom(
                                    observeFilterData(),
                                    MaskSettingsFragment::withOpacity)
                            .subscribe(filterUseCase::setFilter);
                });

        binding.colors.setVisibility(showColors ? View.VISIBLE : View.GONE);
        binding.colorsTitle.setVisibility(showColors ? View.VISIBLE : View.GONE);

        if (showColors) {
            LinearLayoutManager layoutColors
                    = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            binding.colors.setLayoutManager(layoutColors);
            // Each color cell gets an equal share of the screen width minus the default medium
            // margin on both sides, by integer division: 1080 px wide, 16 px margins and 4
            // thresholds give (1080 - 32) / 4 = 262 px.
            Transformator.Converting<Integer, ColorItem>
                    transformatorColors = new Transformator.Converting<>(
                    () -> new BaseDataView<>(R.layout.item_color),
                    (color, position) -> new ColorItem(
                            (getResources().getDisplayMetrics().widthPixels
                                    - getResources().getDimensionPixelSize(R.dimen.margin_widget_default_medium) * 2)
                                    / thresholds.length,
                            color,
                            selections[position]
                    ));
            MVPAdapter<Integer> adapterColors = new MVPAdapter<>(Subadapter.create(transformatorColors));
            binding.colors.setAdapter(adapterColors);

            // A click flips that color's flag and redraws only that cell. The filter then gets
            // every threshold whose flag is set, in threshold order: thresholds {a, b, c} with
            // flags {true, false, true} give colors {a, c}.
            adapterColors.itemClicks
                    .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .doOnNext(position -> {
                        selections[position] = !selections[position];
                        adapterColors.notifyItemChanged(position);
                    })
                    .withLatestFrom(
                            observeFilterData(),
                            (pos, filter) -> filter.withColors(
                                    Stream.of(IntStream.of(thresholds).iterator())
                                            .indexed()
                                            .filter(p -> selections[p.getFirst()])
                                            .mapToInt(p -> p.getSecond())
                                            .toArray()))
                    .subscribe(filterUseCase::setFilter);

            // Each present soft threshold filter replaces the color list and every color starts
            // selected. thresholds and selections are set before the data provider, so the
            // transformator reads arrays of the new length.
            pipesContainer.pipe(SoftThresholdFilterData.class)
                    .filter(Optional::isPresent)
                    .map(Optional::get)
                    .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            filter -> {
                                thresholds = filter.colors();
                                ListDataProvider<Integer> colorsProvider
                                        = ListDataProvider.ofInts(thresholds);
                                selections = new boolean[thresholds.length];
                                Arrays.fill(selections, true);
                                adapterColors.setDataProvider(colorsProvider);

                                // The prompt runs 100 ms later and targets the first child of the
                                // colors list at that moment.
                                binding.colors.postDelayed(() -> {

                                    Activity activity = getActivity();
                                    View target = binding.colors.getChildAt(0);
                                    // the screen may have been left in the meantime
                                    if (activity == null) return;

                                    // The hint is shown only once
                                    if (!promptManager.getFlag("KEY_MASK_COLORS")) {
                                        // The flag is stored before the prompt is built, so the
                                        // hint is not offered again even if showing it fails.
                                        promptManager.preferences.edit().putBoolean("KEY_MASK_COLORS", true).apply();

                                        new MaterialTapTargetPrompt.Builder(activity)
                                                .setTarget(target)
                                                .setPrimaryText(activity
                                                        .getString(R.string.title_disable_color))
                                                .setSecondaryText(activity
                                                        .getString(R.string.text_disable_color))
                                                .setAutoDismiss(true)
                                                .show();

                                    }
                                }, 100);
                            },
                            Throwable::printStackTrace
                    );
        }
    }


    @Override
    public void onDestroyView() {
        // Without this the router would keep calling restoreAndExit on a fragment whose view is
        // gone.
        router.setBackPressedListener(null);
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the filter from when the screen opened, not the latest edit, matching what
        // restoreAndExit writes back.
        outState.putSerializable(initDataKey, filterData);
    }

    /**
     * Makes the 22 preview filters: each is an immutable copy of the loaded filter that differs
     * only in blend mode.
     */
    static final ImmutableBlendFilterData copyWithMode(BlendFilterData filterData, Integer mode) {
        return ImmutableBlendFilterData.copyOf(filterData)
                .withBlendMode(mode);
    }

    /**
     * Parameter order fits withLatestFrom's combiner: the emitted value comes first and the latest
     * filter second, as in the two helpers below.
     */
    static final ImmutableBlendFilterData withMode(Integer position, ImmutableBlendFilterData filterData) {
        return filterData.withBlendMode(position);
    }

    static final ImmutableBlendFilterData withSizePercents(Number sizePercents, ImmutableBlendFilterData filterData) {
        return filterData.withSizePercents(sizePercents.intValue());
    }

    /**
     * Only the integer part is used: a seekbar value of 45.7 becomes 45, then softness 0.45.
     */
    static final ImmutableBlendFilterData withOpacity(Number intensity, ImmutableBlendFilterData filterData) {
        return filterData.withSoftness(intensity.intValue() / 100f);
    }

    // Puts back the filter data kept when the screen was opened, then leaves
    final void restoreAndExit() {
        filterUseCase.setFilter(filterData);
        router.setBackPressedListener(null);
        getActivity().onBackPressed();
    }

    /**
     * Skips empty Optionals, so subscribers only ever get a present filter, each as an immutable
     * copy.
     */
    final Observable<ImmutableBlendFilterData> observeFilterData() {
        return filterUseCase.observeFilter()
                .filter(Optional::isPresent)
                .map(Optional::get)
                .map(ImmutableBlendFilterData::copyOf);
    }

}
