/*
 * Shows a color picker and writes the chosen color into one of two filters. When colorIndex is 0
 * or more, it edits that entry of the soft-threshold filter's colors array; when it is -1, it
 * edits the image-art filter's background color. Each edit reads the filter's current value once,
 * builds an immutable copy with the new color and passes it to setFilter. All subscriptions end at
 * DESTROY_VIEW.
 */
package com.cysatix.cysatix2.ui;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.annimon.stream.Optional;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;
import com.cysatix.databinding.FragmentChangeColorBinding;
import com.cysatix.cysatix2.AppRouter;
import com.cysatix.cysatix2.FilterUseCase;
import com.cysatix.cysatix2.di.FragmentModule;
import com.cysatix.cysatix2.di.ScreenComponent;
import com.cysatix.cysatix2.filters.ImageArtFilterData;
import com.cysatix.cysatix2.filters.ImmutableImageArtFilterData;
import com.cysatix.cysatix2.filters.ImmutableSoftThresholdFilterData;
import com.cysatix.cysatix2.filters.SoftThresholdFilterData;
import com.cysatix.utils.AnalyticsHelper;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;

import style.popart.R;

@FragmentWithArgs
public class ChangeColorFragment extends BaseFragment {

    AnalyticsHelper analyticsHelper;

    AppRouter appRouter;

    FilterUseCase<SoftThresholdFilterData> softThresholdFilterUseCase;

    FilterUseCase<ImageArtFilterData> imageArtFilterUseCase;

    /**
     * -1 selects the image-art path, while any value of 0 or more must be a valid index into
     * colors().
     */
    @Arg
    int colorIndex = -1;

    FragmentChangeColorBinding binding;

    @Override
    final void injectComponent(ScreenComponent screenComponent) {
        // Builds a fragment-level component around this instance and uses it to fill the injected
        // fields.
        screenComponent.createFragmentComponent(new FragmentModule(this)).inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_change_color, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        analyticsHelper.logScreen("Change color");
        binding = DataBindingUtil.bind(view);

        if (colorIndex >= 0) {
            // Only the first emission is taken, so the picker starts at the color current when the
            // view opens and does not follow later filter changes.
            softThresholdFilterUseCase.observeFilter()
                    .firstElement()
                    .map(Optional::get)
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(filterData -> {
                        int color = filterData.colors()[colorIndex];
                        binding.colorPickerView.setColor(color);
                        binding.colorPickerView.setOnColorChangedListener(newColor -> setColorAt(colorIndex, newColor));
                        binding.colorPickerView.setVisibility(View.VISIBLE);
                        // The picker's initial color is written back straight away, so the filter
                        // already holds the value that the picker shows.
                        setColorAt(colorIndex, color);
                    });
        } else {
            imageArtFilterUseCase.observeFilter()
                    .firstElement()
                    .map(Optional::get)
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(filterData -> {
                    int color = filterData.getColor();
                    binding.colorPickerView.setColor(color);
                    binding.colorPickerView.setOnColorChangedListener(newColor -> {
                        // Each picker change reads the newest present filter once, so any other
                        // fields changed since the view opened are kept and only the background
                        // color is replaced.
                        imageArtFilterUseCase.observeFilter()
                                .filter(Optional::isPresent)
                                .map(Optional::get)
                                .map(ImmutableImageArtFilterData::copyOf)
                                .firstElement()
                                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                                .map(given -> withColor(newColor, given))
                                .subscribe(newData -> imageArtFilterUseCase.setFilter(newData));
                    });
                        binding.colorPickerView.setVisibility(View.VISIBLE);
                        // The initial color is also applied here, mirroring setColorAt in the
                        // indexed path.
                        imageArtFilterUseCase.setFilter(withColor(color, ImmutableImageArtFilterData.copyOf(filterData)));

                    });

        }
    }

    /**
     * Replaces one slot of the colors array on a fresh copy of the current filter, for example
     * colors {a, b, c} with i 1 become {a, color, c}; i must lie within the array.
     */
    final void setColorAt(int i, int color) {
        softThresholdFilterUseCase.observeFilter()
                .filter(Optional::isPresent)
                .map(Optional::get)
                .map(ImmutableSoftThresholdFilterData::copyOf)
                .firstElement()
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .map(data -> {
                    int[] colors = data.colors();
                    colors[i] = color;
                    return data.withColors(colors);
                })
                .subscribe(data -> softThresholdFilterUseCase.setFilter(data));
    }


    /**
     * Returns the same instance when the color is unchanged; otherwise it keeps threshold,
     * maskResId and histogramData and swaps only the background color.
     */
    static final ImmutableImageArtFilterData withColor(int newColor, ImmutableImageArtFilterData filterData) {
        if (filterData.backgroundColor == newColor) {
            return filterData;
        }
        return new ImmutableImageArtFilterData(newColor, filterData.threshold, filterData.maskResId, filterData.histogramData);
    }

}
