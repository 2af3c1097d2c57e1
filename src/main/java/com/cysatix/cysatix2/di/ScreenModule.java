/*
 * Holds the screen-wide objects handed in at construction plus static builders for each
 * FilterUseCaseImpl variant. The ScreenModule_* factories read the package-private fields
 * directly, while the use-case factories call the static builders with values from their
 * providers. Each builder selects its filter's pipe from the shared PipesContainer by passing its
 * own data class as the key, then hands everything to the matching FilterUseCaseImpl.create
 * method.
 */
package com.cysatix.cysatix2.di;

import android.content.Context;
import android.net.Uri;

import com.cysatix.cysatix2.AppRouter;
import com.cysatix.cysatix2.BitmapUseCase;
import com.cysatix.cysatix2.FilterUseCaseImpl;
import com.cysatix.cysatix2.filters.BlendFilterData;
import com.cysatix.cysatix2.filters.ImageArtFilterData;
import com.cysatix.cysatix2.filters.ListFiltersData;
import com.cysatix.cysatix2.filters.MultiImageFilterData;
import com.cysatix.cysatix2.filters.CysatixStyleFilterData;
import com.cysatix.cysatix2.filters.SoftThresholdFilterData;
import com.cysatix.cysatix2.filters.SplitFilterData;
import com.cysatix.cysatix2.tools.FiltersFactory;
import com.cysatix.cysatix2.tools.FiltersManager;
import com.cysatix.cysatix2.ui.IntensityView;
import com.cysatix.cysatix2.usecases.ImageProvider;
import com.xiaopo.flying.sticker.StickerView;

import io.reactivex.Scheduler;

import javax.inject.Provider;

import kotlin.jvm.functions.Function0;

public class ScreenModule {
    AppRouter router;
    BitmapUseCase bitmapUseCase;
    IntensityView intensityView;
    StickerView stickerView;
    /**
     * Kept as a provider rather than a FiltersManager, so ScreenModule_FiltersManagerFactory calls
     * get() on it whenever a manager is requested.
     */
    Provider<FiltersManager> filtersManagerProvider;
    /**
     * Stored as the function itself, not a Uri; ScreenModule_ImageProviderFactory passes it on
     * unevaluated.
     */
    kotlin.jvm.functions.Function0<? extends Uri> uriSupplier;

    /**
     * Only assigns fields with no null checks, so a null router, intensity view or bitmap use case
     * surfaces as a NullPointerException when the factory reading it runs get().
     */
    public ScreenModule(AppRouter router, IntensityView intensityView, StickerView stickerView, BitmapUseCase bitmapUseCase, Provider<FiltersManager> filtersManagerProvider, Function0<? extends Uri> uriSupplier) {
        this.router = router;
        this.intensityView = intensityView;
        this.stickerView = stickerView;
        this.bitmapUseCase = bitmapUseCase;
        this.filtersManagerProvider = filtersManagerProvider;
        this.uriSupplier = uriSupplier;
    }

    /**
     * Builds the SoftThresholdFilterData use case through createSoftThreshold, with the pipe
     * looked up by SoftThresholdFilterData.class.
     */
    static FilterUseCaseImpl<SoftThresholdFilterData> cysatixUseCase(BitmapUseCase bitmapUseCase, FiltersModule.PipesContainer pipesContainer, Scheduler computationScheduler, FiltersManager filtersManager) {
        return FilterUseCaseImpl.createSoftThreshold(bitmapUseCase,
                pipesContainer.pipe(SoftThresholdFilterData.class), computationScheduler, filtersManager);
    }

    static FilterUseCaseImpl<MultiImageFilterData> multiImageUseCase(BitmapUseCase bitmapUseCase, FiltersModule.PipesContainer pipesContainer, Scheduler computationScheduler, FiltersManager filtersManager) {
        return FilterUseCaseImpl.createMultiImage(
                bitmapUseCase,
                pipesContainer.pipe(MultiImageFilterData.class), computationScheduler, filtersManager
        );
    }

    /**
     * Like listFiltersUseCase it needs the ImageProvider, FiltersManager and FiltersFactory, but
     * passes the manager before the factory to createCysatixStyle.
     */
    static FilterUseCaseImpl<CysatixStyleFilterData> cysatixStyleUseCase(BitmapUseCase bitmapUseCase, ImageProvider imageProvider, FiltersModule.PipesContainer pipesContainer, Scheduler computationScheduler, FiltersManager filtersManager, FiltersFactory filtersFactory) {
        return FilterUseCaseImpl.createCysatixStyle(bitmapUseCase, imageProvider,
                pipesContainer.pipe(CysatixStyleFilterData.class), computationScheduler, filtersManager, filtersFactory);
    }

    /**
     * The only builder here that takes a Context, and it needs no FiltersManager; both facts
     * follow the createBlend signature.
     */
    static FilterUseCaseImpl<BlendFilterData> blendUseCase(Context context, BitmapUseCase bitmapUseCase, ImageProvider imageProvider, FiltersModule.PipesContainer pipesContainer, Scheduler computationScheduler, FiltersFactory filtersFactory) {
        return FilterUseCaseImpl.createBlend(context, bitmapUseCase, imageProvider, pipesContainer.pipe(BlendFilterData.class), computationScheduler, filtersFactory);
    }

    static FilterUseCaseImpl<ImageArtFilterData> imageArtUseCase(BitmapUseCase bitmapUseCase, FiltersModule.PipesContainer pipesContainer, Scheduler computationScheduler, FiltersManager filtersManager) {
        return FilterUseCaseImpl.createImageArt(bitmapUseCase, pipesContainer.pipe(ImageArtFilterData.class), computationScheduler, filtersManager);
    }

    /**
     * The only builder with neither a FiltersManager nor a FiltersFactory; createSplit receives
     * just the bitmap use case, image provider, pipe and scheduler.
     */
    static FilterUseCaseImpl<SplitFilterData> splitUseCase(BitmapUseCase bitmapUseCase, ImageProvider imageProvider, FiltersModule.PipesContainer pipesContainer, Scheduler computationScheduler) {
        return FilterUseCaseImpl.createSplit(bitmapUseCase, imageProvider, pipesContainer.pipe(SplitFilterData.class), computationScheduler);
    }

    /**
     * Passes the factory before the manager, the order createListFilters expects.
     */
    static FilterUseCaseImpl<ListFiltersData> listFiltersUseCase(BitmapUseCase bitmapUseCase, ImageProvider imageProvider, FiltersModule.PipesContainer pipesContainer, Scheduler computationScheduler, FiltersFactory filtersFactory, FiltersManager filtersManager) {
        return FilterUseCaseImpl.createListFilters(bitmapUseCase, imageProvider, pipesContainer.pipe(ListFiltersData.class), computationScheduler, filtersFactory, filtersManager);
    }
}
