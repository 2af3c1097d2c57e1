/*
 * Shows the mask items of one category in a grid and keeps the shared blend filter held by
 * FilterUseCase in step with what the user does. After the view is bound, the first filter value
 * is read once: a filter that is already set restores the selection, seekbar and blend mode, and
 * if none is set one is built from item 0. From then on, item taps, seekbar moves and intensity
 * changes are each merged with the latest filter value and written back through setFilter. The
 * fields selectedUri and blendMode hold the selection state, and createFilterItem reads them to
 * draw every row.
 */
package com.cysatix.cysatix2.ui;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.annimon.stream.Optional;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;
import com.cysatix.databinding.FragmentBlendsBinding;
import com.cysatix.databinding.ItemTemplateMaskBinding;
import com.cysatix.cysatix2.FilterUseCase;
import com.cysatix.cysatix2.PromptDisplay;
import com.cysatix.cysatix2.adapter.BaseDataView;
import com.cysatix.cysatix2.adapter.DataView;
import com.cysatix.cysatix2.di.FragmentModule;
import com.cysatix.cysatix2.di.ScreenComponent;
import com.cysatix.cysatix2.filters.BlendFilterData;
import com.cysatix.cysatix2.filters.ImmutableBlendFilterData;
import com.cysatix.cysatix2.tools.BillingManager;
import com.cysatix.cysatix2.tools.FiltersTracker;
import com.cysatix.cysatix2.tools.HelperFunctions;
import com.cysatix.cysatix2.tools.PromptManager;
import com.cysatix.cysatix2.viewmodel.FiltersCategory;
import com.cysatix.cysatix2.viewmodel.MaskFilterItem;
import com.cysatix.utils.Dialogs;
import com.cysatix.widgets.CrystalSeekbarObservable;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.lang.ref.WeakReference;

import javax.inject.Inject;

import style.popart.R;

/**
 * MaskFragmentBuilder supplies category through the argument bundle. Most branches below switch on
 * category: "winter" has per-index presets, "halloween" locks items, "Saved" adds delete buttons
 * and a gallery button, and "geometric" starts at 10 percent.
 */
@FragmentWithArgs
public class MaskFragment extends BlendFragment<MaskFilterItem> {
    @Inject FilterUseCase<BlendFilterData> filterUseCase;
    @Inject IntensityView intensityView;
    @Inject PromptManager promptManager;
    @Inject FiltersTracker filtersTracker;
    @Inject BillingManager billingManager;

    /**
     * Held weakly so the runnable posted in scrollToSelected can skip the prompt when the activity
     * is already gone, or when this field was never set.
     */
    private WeakReference<Activity> activityRef;
    /**
     * Index into blendModes, kept equal to the current filter's blend mode; createFilterItem
     * passes blendModes[blendMode] to every row.
     */
    int blendMode;
    /**
     * String form of the selected mask URI, null until a filter is applied. Matching against it
     * uses contains, not equals.
     */
    String selectedUri;
    protected FragmentBlendsBinding binding;
    protected PromptDisplay promptDisplay;
    /**
     * Once performClickSilently sets this, it is never cleared, so every later tap on a locked
     * item skips the confirm dialog.
     */
    boolean skipHalloweenCheck;

    @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activityRef = new WeakReference<>(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_blends, container, false);
    }

    /**
     * The host activity is cast to PromptDisplay right after injection, so a host that does not
     * implement it throws ClassCastException here.
     */
    @Override final void injectComponent(ScreenComponent component) {
        component.createFragmentComponent(new FragmentModule(this)).inject(MaskFragment.this);
        promptDisplay = (PromptDisplay) getActivity();
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        router.openPage(FiltersCategory.labelsByKey.get(category));
        binding = DataBindingUtil.bind(view);
        setupRecyclerView(binding.recycler);

        // Starts the seekbar at 10 for "geometric" and at 100 for every other category; a stored
        // filter later overrides this.
        binding.percentageSeekbar.setMinStartValue(getDefaultIntensity()).apply();
        binding.percentageValue.setText(String.valueOf(getDefaultIntensity()));
        // Sets the starting softness, which createFilterData reads: 1.0 for "winter" and 0.7
        // otherwise.
        intensityView.setIntensity("winter".equals(category) ? 1.0f : 0.7f);
        binding.percentageLayout.setVisibility(BlendFilterData.isPresetName(category) ? View.VISIBLE : View.GONE);

        binding.gallery.setVisibility("Saved".equals(category) ? View.VISIBLE : View.GONE);
        binding.gallery.setOnClickListener(v -> router.openCamera());
        binding.optionButtons.tuneButton.setOnClickListener(v -> router.openScreen(category));
        binding.optionButtons.linesButton.setVisibility(View.INVISIBLE);
        binding.optionButtons.addButton.setVisibility(View.INVISIBLE);
        binding.optionButtons.splitLockLayout.setVisibility(billingManager.isUnlocked("split") ? View.VISIBLE : View.GONE);

        // firstElement limits setup to a single pass; later filter values reach the listeners only
        // through observeFilterData.
        filterUseCase.observeFilter()
                .firstElement()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .flatMapSingle(filterData -> {
                    // A stored filter is used as it is and nothing is logged or prompted.
                    if (filterData.isPresent()) {
                        return Single.just(filterData.get());
                    }
                    // Nothing applied yet: fall back to the first item of the list
                    return Single.fromCallable(this::getDefaultUri)
                            .doOnSuccess(ignored -> logDefaultSelection())
                            .doOnSuccess(this::selectFirstItem)
                            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                            .doOnSuccess(ignored -> showIntensityPrompt())
                            .map(this::buildDefaultFilterData);
                })
                .subscribe(filterData -> {
                    // Restores the selection from the filter, then rebinds every row so the
                    // selected row and its blend-mode label are redrawn.
                    selectedUri = filterData.getMaskResId();
                    blendMode = filterData.getBlendMode();
                    adapter.notifyDataSetChanged();
                    binding.percentageSeekbar.setMinStartValue(filterData.getSizePercents()).apply();
                    binding.optionButtons.splitButton.setOnClickListener(v -> router.openFilterScreen("split", false));
                    binding.optionButtons.textButton.setOnClickListener(v -> router.openTextInput(false));

                    // These listeners are registered only after the first filter value arrives,
                    // and they live until DESTROY_VIEW.
                    adapter.itemClicks.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                            .filter(position -> {
                                // Locked taps are dropped and open a dialog instead. Both
                                // callbacks click the row again, but only performClickSilently
                                // sets the flag that lets the repeated click pass this check.
                                if (!skipHalloweenCheck && isLockedForPurchase(position)) {
                                    router.showConfirmDialog("halloween", () -> performClickSilently(position), () -> clickItemAt(position));
                                    return false;
                                }
                                return true;
                            })
                            .withLatestFrom(observeFilterData(), (position, data) -> {
                                final Uri uri = dataProvider.getItem(position);
                                if (isSelected(uri)) {
                                    // Tapping the selected item cycles through the blend modes
                                    blendMode = ++blendMode >= blendModes.length ? 0 : blendMode;
                                    analyticsHelper.logIntEvent("select_blend_mode", blendMode);
                                    data = data.withBlendMode(blendMode);
                                } else {
                                    analyticsHelper.logStringEvent("select_filter_item", getItemName(position));
                                    // Picking a different item replaces the mask, takes size and
                                    // blend mode from that index's presets, and clears colors.
                                    data = data.withMaskResId(uri.toString())
                                            .withSizePercents(getIntensityForIndex(position))
                                            .withBlendMode(getBlendModeForIndex(position))
                                            .withColors(null);
                                }
                                return Pair.create(uri, data);
                            })
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(pair -> applyFilterData(pair.first, pair.second));

                    // The seekbar label updates on each throttled value, and the value becomes the
                    // filter's sizePercents.
                    new CrystalSeekbarObservable(binding.percentageSeekbar)
                            .compose(HelperFunctions.throttleUntilDestroy(this))
                            .doOnNext(progressValue -> binding.percentageValue.setText(progressValue.toString()))
                            .withLatestFrom(observeFilterData(), (progress, data) -> data.withSizePercents(progress.intValue()))
                            .subscribe(data -> filterUseCase.setFilter(data));

                    // Intensity changes become the filter's softness, with the same throttling.
                    intensityView.intensityChanges()
                            .compose(HelperFunctions.throttleUntilDestroy(this))
                            .withLatestFrom(observeFilterData(), (intensity, data) -> data.withSoftness(intensity.floatValue()))
                            .subscribe(data -> filterUseCase.setFilter(data));

                }, Throwable::printStackTrace);
    }

    /**
     * Default path: item 0 is taken as the selection when no filter has been stored yet.
     */
    final Uri getDefaultUri() {
        return dataProvider.getItem(0);
    }

    final void logDefaultSelection() {
        analyticsHelper.logStringEvent("select_filter_item", getItemName(0));
    }

    /**
     * Applies and stores the default filter. buildDefaultFilterData then builds an equal value
     * from the same index and URI for the outer subscriber.
     */
    final void selectFirstItem(Uri uri) {
        selectItem(0, uri);
    }

    /**
     * Scrolls to the selection only after the intensity prompt emits.
     */
    final void showIntensityPrompt() {
        promptDisplay.showPrompt("KEY_INTENSITY")
                .subscribe(ignored -> scrollToSelected());
    }

    final BlendFilterData buildDefaultFilterData(Uri uri) {
        return createFilterData(0, uri);
    }

    /**
     * Sets the bypass flag before clicking, so the click passes the lock check in the item-click
     * filter.
     */
    final void performClickSilently(Integer index) {
        skipHalloweenCheck = true;
        binding.recycler.findViewHolderForAdapterPosition(index).itemView.performClick();
    }

    /**
     * Clicks the row again without the flag, so a locked row goes back through the lock check.
     */
    final void clickItemAt(Integer index) {
        binding.recycler.findViewHolderForAdapterPosition(index).itemView.performClick();
    }

    /**
     * Stores the filter, then redraws only the rows that changed: the old selected row, when the
     * URI is new, and the new one.
     */
    private void applyFilterData(Uri selectedUri, BlendFilterData filterData) {
        filterUseCase.setFilter(filterData);
        blendMode = filterData.getBlendMode();

        if (!isSelected(selectedUri)) {
            filtersTracker.trackFilterApplied();
            // The old row is found before selectedUri is overwritten. After the overwrite, the
            // search would find the new item and the old row would keep its selected look. The
            // search uses the same substring match as isSelected.
            int lastIndex = -1;
            if (!TextUtils.isEmpty(this.selectedUri)) {
                for (int i = 0; i < dataProvider.getCount(); i++) {
                    if (dataProvider.getItem(i).toString().contains(this.selectedUri)) {
                        lastIndex = i;
                        break;
                    }
                }
            }

            this.selectedUri = selectedUri.toString();
            if (lastIndex >= 0) {
                adapter.notifyItemChanged(lastIndex);
            }
        }
        // Runs even when the URI is unchanged, because a tap on the selected item changes only its
        // blend-mode label.
        adapter.notifyItemChanged(dataProvider.indexOf(selectedUri));
    }

    @Override protected final void selectItem(int index, Uri uri) {
        applyFilterData(uri, createFilterData(index, uri));
    }

    /**
     * The category is stored as the filter's folder, the current intensity becomes softness, and
     * size and blend mode come from the per-index presets.
     */
    private BlendFilterData createFilterData(int index, Uri uri) {
        float intensity = intensityView.getIntensity();
        return ImmutableBlendFilterData.builder()
                .setSizePercents(getIntensityForIndex(index))
                .setSoftness(intensity)
                .setMaskResId(uri.toString())
                .setFolder(category)
                .setBlendMode(getBlendModeForIndex(index))
                .build();
    }

    public final boolean isSelectedLocked() {
        return isLockedForPurchase(dataProvider.indexOf(Uri.parse(selectedUri)));
    }

    /**
     * For "halloween" without the full version, positions 0–4 are free and every position from 5
     * on is locked.
     */
    final boolean isLockedForPurchase(int position) {
        return "halloween".equals(category) && !billingManager.isFullVersion() && position >= 5;
    }

    @Override protected final RecyclerView getRecyclerView() {
        return binding.recycler;
    }

    @SuppressWarnings("unchecked")
    @Override protected final DataView createDataView(int viewType) {
        // Only "Saved" rows get the delete button; all other categories use the plain row view.
        if (!"Saved".equals(category)) {
            return new BaseDataView(viewType);
        }
        return new BaseDataView(viewType) {
            @Override public final void bindItem(int position, Object data) {
                MaskFilterItem item = (MaskFilterItem) data;
                // The delete button opens a confirm dialog, and confirming deletes the item.
                super.bindItem(position, item);
                ((ItemTemplateMaskBinding) binding).deleteButton.setVisibility(View.VISIBLE);
                ((ItemTemplateMaskBinding) binding).deleteButton.setOnClickListener(v -> Dialogs.showConfirmDialog(MaskFragment.this.getContext(), R.string.title_delete_custom_filter, (dialog, which) -> {
                    deleteItem(item);
                }));
            }

            // Removes the URI and its file. If the removed item was selected and items remain, the
            // first visible row is clicked to select something else; an empty list closes the
            // screen.
            final void deleteItem(MaskFilterItem item) {
                removeUri(item.uri);
                File file = new File(item.uri.getPath());
                if (file.exists()) {
                    file.delete();
                }
                if (dataProvider.getCount() > 0 && isSelected(item.uri)) {
                    getRecyclerView().getChildAt(0).performClick();
                } else if (dataProvider.getCount() == 0) {
                    getActivity().onBackPressed();
                }
            }
        };
    }

    /**
     * Skips empty filter values and converts each value to ImmutableBlendFilterData so the with*
     * copy methods are available.
     */
    private Observable<ImmutableBlendFilterData> observeFilterData() {
        return filterUseCase.observeFilter()
                .filter(Optional::isPresent)
                .map(Optional::get)
                .map(ImmutableBlendFilterData::copyOf);
    }

    /**
     * Outside "winter" this returns the seekbar's current value. For "winter" a fixed table
     * applies, with 100 as its default (index 9 gives 30), and the seekbar and label are moved to
     * match.
     */
    private int getIntensityForIndex(int index) {
        int intensity = binding.percentageSeekbar.getSelectedMinValue().intValue();

        if("winter".equals(category)) {
            switch (index) {
                case 8: intensity = 90; break;
                case 9: intensity = 30; break;
                case 10: intensity = 75; break;
                case 15: intensity = 30; break;

                default: intensity = 100;
            }

            binding.percentageSeekbar.setMinStartValue(intensity).apply(false);
            binding.percentageValue.setText(String.valueOf(intensity));
        }

        return intensity;
    }

    private int getDefaultIntensity() {
        return "geometric".equals(category) ? 10 : 100;
    }

    /**
     * Preset blend-mode indexes for "winter": index 8 gives 9, index 0 gives 1, indexes 9, 11, 13,
     * 14 and 15 give 5, and every other case gives 0.
     */
    private int getBlendModeForIndex(int index) {
        if("winter".equals(category)) {
            if (index == 8) {
                return 9;
            }

            if (index == 0) {
                return 1;
            }

            switch (index) {
                case 9: case 11: case 13: case 14: case 15:
                    return 5;
            }
        }

        return 0;
    }

    /**
     * Substring match: a URI counts as selected if its string contains selectedUri.
     */
    protected final boolean isSelected(@NonNull Uri uri) {
        return selectedUri != null && uri.toString().contains(selectedUri);
    }

    @Override protected final MaskFilterItem createFilterItem(@NonNull Uri uri, int position) {
        return new MaskFilterItem(uri, getFileName(position), isSelected(uri), blendModes[blendMode], isLockedForPurchase(position));
    }

    /**
     * The holder is looked up in a posted runnable because scrollToPosition lays out rows later.
     * The holder can still be null, and then no prompt is shown.
     */
    final void scrollToSelected() {
        final int index = dataProvider.indexOf(Uri.parse(selectedUri));
        binding.recycler.scrollToPosition(index);
        binding.recycler.post(() -> {
            if (activityRef == null || activityRef.get() == null) return;

            RecyclerView.ViewHolder holder = binding.recycler.findViewHolderForAdapterPosition(index);
            if (holder != null && holder.itemView != null) {
                promptManager.showBlendPrompt(getActivity(), holder.itemView);
            }
        });
    }
}
