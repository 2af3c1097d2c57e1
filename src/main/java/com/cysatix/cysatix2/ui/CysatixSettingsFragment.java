/*
 * A screen for editing a soft-threshold filter. It reads the current filter from FilterUseCase,
 * fills the lines switch, blur seekbar, range seekbar and colour row from it, and sends every
 * control change back as a copy of the latest filter with one field replaced. filterData keeps the
 * filter as it was on entry, so cancel and back can put it back. Tapping a colour opens a picker
 * that recolours the shared bitmap while it is dragged; done or cancel then writes the final
 * colour into colors and the filter and restores the normal button handlers.
 */
package com.cysatix.cysatix2.ui;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.annimon.stream.Optional;
import com.jakewharton.rxbinding2.widget.RxCompoundButton;
import com.cysatix.databinding.FragmentCysatixSettingsBinding;
import com.cysatix.cysatix2.AppRouter;
import com.cysatix.cysatix2.BitmapUseCase;
import com.cysatix.cysatix2.ColorViewObservable;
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
import com.cysatix.cysatix2.tools.HelperFunctions;
import com.cysatix.cysatix2.tools.ListDataProvider;
import com.cysatix.cysatix2.tools.PromptManager;
import com.cysatix.cysatix2.viewmodel.ColorItem;
import com.cysatix.cysatix2.viewmodel.Range;
import com.cysatix.utils.AnalyticsHelper;
import com.cysatix.utils.ImageUtils;
import com.cysatix.widgets.CrystalRangeSeekbarObservable;
import com.cysatix.widgets.CrystalSeekbarObservable;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import style.popart.R;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

public class CysatixSettingsFragment extends BaseSettingsFragment {

    /**
     * Bundle key under which filterData is saved in onSaveInstanceState and read back when the
     * view is recreated.
     */
    static String INIT_DATA_KEY = "CYSATIX_INIT_DATA_KEY";

    @Inject AppRouter router;
    @Inject FilterUseCase<SoftThresholdFilterData> filterUseCase;
    @Inject BitmapUseCase bitmapUseCase;
    @Inject PromptManager promptManager;
    @Inject AnalyticsHelper analytics;

    FragmentCysatixSettingsBinding binding;
    MVPAdapter<Integer> adapter;
    /**
     * The filter to restore on cancel or back, not the one currently being edited.
     */
    SoftThresholdFilterData filterData;
    /**
     * Colour list shared by the adapter, the item width formula and selectColor, which changes it
     * in place.
     */
    int[] colors;
    /**
     * Set only while the colour picker is open; selectColor disposes it.
     */
    Disposable colorSubscription;
    /**
     * The colour currently painted into the bitmap for the swatch being edited, so each picker
     * change replaces the previous one.
     */
    int selectedColor;

    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cysatix_settings, container, false);
    }

    @Override final void injectComponent(ScreenComponent screenComponent) {
        screenComponent.createFragmentComponent(new FragmentModule(this)).inject(this);
    }

    @SuppressWarnings({ "unchecked" }) @Override public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        analytics.logScreen("Cysatix edit");
        binding = DataBindingUtil.bind(v);
        final LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        binding.recycler.setLayoutManager(manager);
        // Item width is the screen width minus two medium margins, divided by the number of
        // colours, so every swatch fits in one row; for example (1080 - 2 * 16) / 4 = 262 px.
        // colors is read when items are built, after it has been set below.
        final Transformator.Converting<Integer, ColorItem> transformator =
            new Transformator.Converting<>(() -> new BaseDataView<>(R.layout.item_color),
                (color, position) -> new ColorItem(
                    (getResources().getDisplayMetrics().widthPixels
                        - getResources().getDimensionPixelSize(R.dimen.margin_widget_default_medium) * 2)
                        / colors.length, color, true));
        adapter = new MVPAdapter<>(Subadapter.create(transformator));
        binding.recycler.setAdapter(adapter);

        // Only the first filter value sets up the screen; later values reach the handlers through
        // withLatestFrom.
        observeFilterData().firstElement().observeOn(AndroidSchedulers.mainThread()).subscribe(data -> {
            // After recreation the saved entry filter is kept, so cancel still goes back to the
            // state from before any edit, while the controls below show the current data.
            filterData = savedInstanceState == null ? data : (SoftThresholdFilterData) savedInstanceState.getSerializable(
                INIT_DATA_KEY);
            binding.linesSwitch.setChecked(data.lines());
            // the seekbar works in half steps, so its value is twice the filter value
            binding.blurSeekbar.setMinStartValue(data.blur() * 2);
            binding.blurSeekbar.apply(true);
            final HistogramData histogram = data.histogram();
            binding.setRange(new Range(histogram.low, histogram.high));
            colors = data.colors();
            adapter.setDataProvider(ListDataProvider.ofInts(colors));
            // The 200 ms delay gives the recycler time to lay out, so its first child can serve as
            // the prompt target.
            binding.recycler.postDelayed(() -> {
                final Activity activity = getActivity();
                final View firstChild = binding.recycler.getChildAt(0);
                // the screen may have been left in the meantime
                if (activity == null) return;
                // show the colour hint only once
                if (!promptManager.getFlag("KEY_CYSATIX_COLORS")) {
                    // The flag is stored before the prompt is shown, so it cannot appear again
                    // even if it is never dismissed.
                    promptManager.preferences.edit().putBoolean("KEY_CYSATIX_COLORS", true).apply();
                    new MaterialTapTargetPrompt.Builder(activity).setTarget(firstChild)
                        .setPrimaryText(activity.getString(R.string.title_change_color))
                        .setSecondaryText(activity.getString(R.string.text_change_color))
                        .setAutoDismiss(true)
                        .show();
                }
            }, 200);
            setupClickListeners();

            // Each tap on a swatch rebinds done, cancel and back to close the picker for that
            // position instead of leaving the screen.
            adapter.itemClicks.subscribe(position -> {
                binding.settingsButtons.cancelButton.setOnClickListener(v1 -> selectColor(position, false));
                binding.settingsButtons.doneButton.setOnClickListener(v1 -> selectColor(position, true));
                router.setBackPressedListener(() -> selectColor(position, false));
                final ViewGroup.LayoutParams lp = binding.colorPicker.getLayoutParams();
                // The picker takes the content's measured height so it covers the controls.
                lp.height = binding.content.getMeasuredHeight();
                binding.colorPicker.setLayoutParams(lp);
                binding.colorPicker.setVisibility(View.VISIBLE);
                binding.colorPicker.setColor(colors[position]);
                // The tag keeps the colour from before editing, which cancel writes back in
                // selectColor.
                binding.colorPicker.setTag(colors[position]);
                selectedColor = colors[position];

                // Picker changes are sampled every 50 ms and paired with the latest filter; only
                // the colour of each pair is used, and values equal to the painted colour are
                // dropped.
                colorSubscription = ColorViewObservable.create(binding.colorPicker)
                    .throttleLast(50, TimeUnit.MILLISECONDS)
                    .withLatestFrom(observeFilterData(), (color, currentData) -> Pair.create(color, currentData))
                    // ignore colours that are already applied
                    .filter(p -> selectedColor != p.first)
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .map(p -> {
                        final Bitmap bitmap = bitmapUseCase.getBitmap();
                        // Pixels in selectedColor are changed to the new colour in the shared
                        // bitmap, and selectedColor then moves on, so successive drags chain one
                        // recolour onto the next.
                        ImageUtils.changeColor(bitmap, selectedColor, p.first);
                        selectedColor = p.first;
                        return bitmap;
                    })
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(bitmap -> bitmapUseCase.setBitmap(bitmap));
            });

            // Each toggle sends a copy of the latest filter with lines set to the new state.
            RxCompoundButton.checkedChanges(binding.linesSwitch)
                .withLatestFrom(observeFilterData(), CysatixSettingsFragment::applyLines)
                .subscribe(filter -> filterUseCase.setFilter(filter));

            new CrystalSeekbarObservable(binding.blurSeekbar)
                .compose(HelperFunctions.throttleUntilDestroy(this))
                .doOnNext(n -> binding.blurValue.setText(n.toString()))
                .withLatestFrom(observeFilterData(), CysatixSettingsFragment::applyBlur)
                .subscribe(filter -> filterUseCase.setFilter(filter));

            new CrystalRangeSeekbarObservable(binding.rangeSeekbar)
                .compose(HelperFunctions.throttleUntilDestroy(this))
                .doOnNext(binding::setRange)
                .map(HistogramData::fromRange)
                .withLatestFrom(observeFilterData(), CysatixSettingsFragment::applyHistogram)
                .subscribe(filter -> filterUseCase.setFilter(filter));
        }, Throwable::printStackTrace);
    }

    @Override public void onDestroyView() {
        // Cleared so that back presses after this point no longer call into this fragment.
        router.setBackPressedListener(null);
        super.onDestroyView();
    }

    @Override public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The entry filter is saved, not the edited one, so cancel keeps its meaning after
        // recreation.
        outState.putSerializable(INIT_DATA_KEY, filterData);
    }

    /**
     * These are the normal handlers: confirm leaves with the changes, while cancel and back put
     * back filterData.
     */
    final void setupClickListeners() {
        // The back listener is cleared first so that onBackPressed does a plain back instead of
        // running restoreAndExit.
        binding.settingsButtons.doneButton.setOnClickListener(v -> {
            router.setBackPressedListener(null);
            getActivity().onBackPressed();
        });
        binding.settingsButtons.cancelButton.setOnClickListener(v -> restoreAndExit());
        // Back behaves like cancel.
        router.setBackPressedListener(this::restoreAndExit);
    }

    static ImmutableSoftThresholdFilterData applyLines(Boolean checked, ImmutableSoftThresholdFilterData data) {
        return data.withLines(checked);
    }

    static ImmutableSoftThresholdFilterData applyBlur(Number value, ImmutableSoftThresholdFilterData data) {
        // The seekbar works in integers at twice the scale; for example, 5 becomes a blur of 2.5.
        return data.withBlur((float) value.intValue() / 2);
    }

    static ImmutableSoftThresholdFilterData applyHistogram(HistogramData hData, ImmutableSoftThresholdFilterData data) {
        return data.withHistogramData(hData);
    }

    final void restoreAndExit() {
        // The entry filter is pushed again before leaving, undoing every edit made on this screen.
        filterUseCase.setFilter(filterData);
        router.setBackPressedListener(null);
        getActivity().onBackPressed();
    }

    final void selectColor(int position, boolean ok) {
        // Puts back the normal done, cancel and back handlers in place of the picker's ones.
        setupClickListeners();
        binding.colorPicker.setVisibility(View.GONE);
        // Recolouring stops before the final colour is written into the list.
        colorSubscription.dispose();
        observeFilterData()
            .firstElement()
            .map(f -> {
                if (!ok) {
                    // On cancel the colour from before the picker opened is kept.
                    selectedColor = (int) binding.colorPicker.getTag();
                }
                // colors is changed in place and the same array is passed to the filter and to the
                // adapter.
                colors[position] = selectedColor;
                return f.withColors(colors);
            })
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess(ignored -> adapter.setDataProvider(ListDataProvider.ofInts(colors)))
            .subscribe(f -> filterUseCase.setFilter(f));
    }

    /**
     * Emits only filters that are present, each copied into the immutable type whose with-methods
     * the handlers use to build new filters.
     */
    final Observable<ImmutableSoftThresholdFilterData> observeFilterData() {
        return filterUseCase
            .observeFilter()
            .filter(Optional::isPresent)
            .map(Optional::get)
            .map(ImmutableSoftThresholdFilterData::copyOf);
    }
}
