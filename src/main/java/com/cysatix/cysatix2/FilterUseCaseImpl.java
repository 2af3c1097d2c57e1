/*
 * Turns filter parameter data into rendered bitmaps for one filter screen. Callers push data with
 * setFilter into a BehaviorRelay, and subscribeWithFragment runs each value through
 * HelperFunctions.unwrapOptionals with the scheduler and then the per-filter bitmap function,
 * handing results to the BitmapUseCase on the main thread. The static factories choose that bitmap
 * function for each filter kind, using the FiltersManager, FiltersFactory and ImageProvider they
 * receive. loadHistogram works only on instances given a FiltersManager, and it caches its result
 * in that manager.
 */
package com.cysatix.cysatix2;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;

import com.annimon.stream.Optional;
import com.jakewharton.rxrelay2.BehaviorRelay;
import com.cysatix.cysatix2.filters.BlendFilterData;
import com.cysatix.cysatix2.filters.FilterFunctions;
import com.cysatix.cysatix2.filters.FilterFunctionsKtKt;
import com.cysatix.cysatix2.filters.HistogramData;
import com.cysatix.cysatix2.filters.ImageArtFilterData;
import com.cysatix.cysatix2.filters.ImmutableBlendFilterData;
import com.cysatix.cysatix2.filters.ImmutableSoftThresholdFilterData;
import com.cysatix.cysatix2.filters.ListFiltersData;
import com.cysatix.cysatix2.filters.MultiImageFilterData;
import com.cysatix.cysatix2.filters.CysatixStyleFilterData;
import com.cysatix.cysatix2.filters.SoftThresholdFilterData;
import com.cysatix.cysatix2.filters.SplitFilterData;
import com.cysatix.cysatix2.tools.FiltersFactory;
import com.cysatix.cysatix2.tools.FiltersManager;
import com.cysatix.cysatix2.tools.HelperFunctions;
import com.cysatix.cysatix2.usecases.ImageProvider;
import com.cysatix.utils.ImageUtils;
import com.cysatix.utils.OutValue;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.components.support.RxFragment;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import java.util.Arrays;
import java.util.Objects;

public class FilterUseCaseImpl<Data> implements FilterUseCase<Data> {
    /**
     * Receives every rendered bitmap; the soft threshold factory also reads its current bitmap
     * back to recolor it in place.
     */
    private BitmapUseCase useCase;
    /**
     * Passed in by the factory caller, so other code holding the same relay can push or observe
     * data too.
     */
    private BehaviorRelay<Optional<Data>> relay;
    /**
     * Used both for the unwrapping step of rendering and for histogram computation.
     */
    private Scheduler scheduler;
    private Function<Data, Bitmap> bitmapFunction;
    /**
     * Null for instances from createBlend and createSplit, which makes loadHistogram fail on them.
     */
    @Nullable
    FiltersManager filtersManager;

    /**
     * Only the static factories build instances, each supplying its own bitmap function.
     */
    private FilterUseCaseImpl(BitmapUseCase useCase, BehaviorRelay<Optional<Data>> relay, Scheduler scheduler,
                                      @Nullable FiltersManager filtersManager, Function<Data, Bitmap> bitmapFunction) {
        this.useCase = useCase;
        this.relay = relay;
        this.scheduler = scheduler;
        this.filtersManager = filtersManager;
        this.bitmapFunction = bitmapFunction;
    }

    /**
     * Each call adds another subscription to the same relay, so calling it twice renders and
     * delivers every value twice.
     */
    public final void subscribeWithFragment(RxFragment fragment) {
        // Rendering stops when the fragment's view is destroyed. Binding comes last, so no data
        // still pending or bitmap still queued for the main thread is shown after that. LATEST
        // keeps only the newest pending data while a bitmap is being built, so a slow filter skips
        // intermediate values. An error ends this subscription, and later data is not rendered.
        relay.toFlowable(BackpressureStrategy.LATEST)
                .compose(HelperFunctions.unwrapOptionals(scheduler))
                .map(bitmapFunction)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(fragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(useCase::setBitmap, Throwable::printStackTrace);
    }

    /**
     * Optional.of expects non-null data; the wrapped value replaces whatever the relay held, and
     * BehaviorRelay keeps it for later subscribers.
     */
    @Override
    public final void setFilter(Data data) {
        relay.accept(Optional.of(data));
    }

    /**
     * Returns a failing Single when no manager is set; otherwise nothing is computed until
     * subscription, and the work runs on the scheduler.
     */
    @Override
    public final Single<HistogramData> loadHistogram() {
        if (filtersManager == null) {
            return Single.error(new IllegalArgumentException("filtersManager is null"));
        } else {
            return Single.fromCallable(() -> {
                // the histogram is computed once and cached in the manager
                if (filtersManager.histogram == null) {
                    filtersManager.histogram = FilterFunctions.computeHistogram(
                            filtersManager.factory.renderScript,
                            filtersManager.factory.getHistogram(),
                            filtersManager.getSourceBitmap());
                }
                return filtersManager.histogram;
            })
                    .subscribeOn(scheduler);
        }
    }

    /**
     * Returns the relay itself; BehaviorRelay replays its latest value to each new observer, so
     * observers see the current filter at once, or nothing if none was set.
     */
    @Override
    public final Observable<Optional<Data>> observeFilter() {
        return relay;
    }

    /**
     * Keeps the filtersManager, so loadHistogram works on this instance as well as rendering.
     */
    public static FilterUseCaseImpl<CysatixStyleFilterData> createCysatixStyle(BitmapUseCase useCase,
                                                                      ImageProvider imageProvider,
                                                                      BehaviorRelay<Optional<CysatixStyleFilterData>> relay,
                                                                      Scheduler scheduler,
                                                                      FiltersManager filtersManager,
                                                                      FiltersFactory filtersFactory) {
        // Builds a soft threshold image from the data and blends it over the provided bitmap at
        // full size, with its softness. The result is the provided bitmap after
        // applyBlend has run on it.
        Function<CysatixStyleFilterData, Bitmap> bitmapFunction = filterData -> {
            // The threshold step takes the colors, line setting and histogram straight from the
            // style data; softness and blend mode go to the blend step.
            final ImmutableSoftThresholdFilterData thresholdFilterData = ImmutableSoftThresholdFilterData.of(
                    filterData.colors(),
                    filterData.lines(),
                    filterData.histogram()
            );
            final ImmutableBlendFilterData blendFilterData = ImmutableBlendFilterData.builder()
                    .setSoftness(filterData.softness())
                    .setSizePercents(100)
                    .setBlendMode(filterData.blendMode())
                    .build();
            final Bitmap softThresholdBitmap = filtersManager.getSoftThresholdBitmap(thresholdFilterData);
            final Bitmap bitmap = imageProvider.getProvidedBitmap();
            FilterFunctions.applyBlend(filtersFactory.renderScript, filtersFactory.getBlendScript(),
                    bitmap, softThresholdBitmap, blendFilterData);
            return bitmap;
        };
        return new FilterUseCaseImpl<>(useCase, relay, scheduler, filtersManager, bitmapFunction);
    }

    /**
     * The rendered bitmap is passed to runWithConsumer, whose consumer saves a preset for the same
     * data and does not use the bitmap itself.
     */
    public static FilterUseCaseImpl<ImageArtFilterData> createImageArt(BitmapUseCase useCase,
                                                                BehaviorRelay<Optional<ImageArtFilterData>> relay,
                                                                Scheduler scheduler,
                                                                FiltersManager filtersManager) {
        Function<ImageArtFilterData, Bitmap> bitmapFunction = filterData -> FilterFunctions.runWithConsumer(
                HelperFunctions.callSafely(() -> filtersManager.getImageArtBitmap(filterData)),
                bitmap -> filtersManager.createImageArtPreset(filterData));

        // requireNonNull makes a null manager fail when the factory is called rather than at the
        // first render.
        return new FilterUseCaseImpl<>(useCase, relay, scheduler, Objects.requireNonNull(filtersManager), bitmapFunction);
    }

    public static FilterUseCaseImpl<MultiImageFilterData> createMultiImage(BitmapUseCase useCase,
                                                                    BehaviorRelay<Optional<MultiImageFilterData>> relay,
                                                                    Scheduler scheduler,
                                                                    FiltersManager filtersManager) {
        // Each value is rendered entirely by the manager from the data alone.
        Function<MultiImageFilterData, Bitmap> bitmapFunction = filtersManager::getMultiImageBitmap;
        return new FilterUseCaseImpl<>(useCase, relay, scheduler, Objects.requireNonNull(filtersManager), bitmapFunction);
    }

    /**
     * Renders from the provider's current bitmap on every value; with no manager, loadHistogram
     * errors on this instance.
     */
    public static FilterUseCaseImpl<BlendFilterData> createBlend(Context context,
                                                          BitmapUseCase useCase,
                                                          ImageProvider imageProvider,
                                                          BehaviorRelay<Optional<BlendFilterData>> relay,
                                                          Scheduler scheduler,
                                                          FiltersFactory filtersFactory) {
        Function<BlendFilterData, Bitmap> bitmapFunction = filterData -> FilterFunctions.applyBlendFilter(context,
                filtersFactory, imageProvider.getCurrentBitmap(), filterData);
        return new FilterUseCaseImpl<>(useCase, relay, scheduler, null, bitmapFunction);
    }

    public static FilterUseCaseImpl<SoftThresholdFilterData> createSoftThreshold(BitmapUseCase useCase,
                                                                          BehaviorRelay<Optional<SoftThresholdFilterData>> relay,
                                                                          Scheduler scheduler,
                                                                          FiltersManager filtersManager) {

        // OutValue serves as a mutable holder because the lambda can only capture effectively
        // final locals; it keeps the data of the last render across calls of this one function.
        final OutValue<SoftThresholdFilterData> prevData = new OutValue<>();
        Function<SoftThresholdFilterData, Bitmap> bitmapFunction = filterData -> {
            final SoftThresholdFilterData prev = prevData.value;

            // True only when blur, histogram and color count match and at least one color
            // differs. The first call (prev is null) always does a full render.
            final boolean colorChanged = prev != null
                    && prev.blur() == filterData.blur()
                    && prev.histogram().equals(filterData.histogram())
                    && prev.colors().length == filterData.colors().length
                    && !Arrays.equals(prev.colors(), filterData.colors());

            // Counts the color slots that differ. For example, {A, B, C} becoming {A, B, D} gives
            // diff 1. Because colorChanged requires unequal arrays, diff is at least 1 here. A slot
            // whose old color another slot also holds counts once more for each such slot, as
            // their pixels can't be told apart: {A, A, C} becoming {A, B, C} renders again.
            int diff = 0;
            if (colorChanged) {
                final int[] prevColors = prev.colors();
                final int[] colors = filterData.colors();
                for (int i = 0; i < prevColors.length; i++) {
                    if (prevColors[i] != colors[i]) {
                        diff++;
                        for (int j = 0; j < prevColors.length; j++) {
                            if (j != i && prevColors[j] == prevColors[i]) {
                                diff++;
                            }
                        }
                    }
                }
            }

            // a single changed color is recolored in place instead of rendering the filter again
            boolean colorChangedInOne = colorChanged && diff <= 1;
            if (colorChangedInOne) {
                // Recolors the bitmap the use case currently holds instead of building a new one.
                return FilterFunctions.runWithConsumer(useCase.getBitmap(), bitmap -> {
                    final SoftThresholdFilterData p = prevData.value;
                    final int[] prevColors = p.colors();
                    final int[] colors = filterData.colors();
                    // Stored before recoloring so the next comparison is made against the new
                    // colors.
                    prevData.value = filterData;
                    // Since diff is at most 1, exactly one slot differs, so stopping at the first
                    // mismatch is enough; prev {A, B, C} and new {A, D, C} call
                    // changeColor(bitmap, B, D).
                    for (int i = 0; i < prevColors.length; i++) {
                        if (prevColors[i] != colors[i]) {
                            ImageUtils.changeColor(bitmap, prevColors[i], colors[i]);
                            break;
                        }
                    }
                });
            } else {
                // Any other change, including blur, histogram or color count, needs a full
                // render.
                prevData.value = filterData;
                // Renders from scratch through the manager; the last data was already updated
                // above.
                return filtersManager.getSoftThresholdBitmap(filterData);
            }
        };

        return new FilterUseCaseImpl<>(useCase, relay, scheduler, filtersManager, bitmapFunction);
    }

    /**
     * Applies the data's filter list to the provider's current bitmap through applyFilters; the
     * manager is kept only so loadHistogram works.
     */
    public static FilterUseCaseImpl<ListFiltersData> createListFilters(BitmapUseCase useCase,
                                                                ImageProvider imageProvider,
                                                                BehaviorRelay<Optional<ListFiltersData>> relay,
                                                                Scheduler scheduler,
                                                                FiltersFactory filtersFactory,
                                                                FiltersManager filtersManager) {
        Function<ListFiltersData, Bitmap> bitmapFunction = filterData -> FilterFunctionsKtKt.applyFilters(filtersFactory,
                imageProvider.getCurrentBitmap(), filterData.filters);
        return new FilterUseCaseImpl<>(useCase, relay, scheduler, filtersManager, bitmapFunction);
    }

    public static FilterUseCaseImpl<SplitFilterData> createSplit(BitmapUseCase useCase,
                                                          ImageProvider imageProvider,
                                                          BehaviorRelay<Optional<SplitFilterData>> relay,
                                                          Scheduler scheduler) {
        Function<SplitFilterData, Bitmap> bitmapFunction = filterData -> {
            // vertical merges the current bitmap into the provided one; otherwise the provided
            // bitmap is merged into the current one.
            final Bitmap src = filterData.vertical ?  imageProvider.getCurrentBitmap() : imageProvider.getProvidedBitmap();
            final Bitmap dst = filterData.vertical ?  imageProvider.getProvidedBitmap() : imageProvider.getCurrentBitmap();
            ImageUtils.merge(dst, src, filterData.position, filterData.count);
            // After recycle the src bitmap can no longer be drawn, so only dst is returned to the
            // use case.
            src.recycle();
            return dst;
        };
        return new FilterUseCaseImpl<>(useCase, relay, scheduler, null, bitmapFunction);
    }
}
