/*
 * Builds the image-art FilterUseCaseImpl from four provider-supplied inputs through the static
 * ScreenModule.imageArtUseCase. The providers are saved by create() and queried only inside get(),
 * once each per call, in parameter order: bitmap use case, pipes container, computation scheduler,
 * filters manager.
 */
package com.cysatix.cysatix2.di;

import com.cysatix.cysatix2.BitmapUseCase;
import com.cysatix.cysatix2.FilterUseCaseImpl;
import com.cysatix.cysatix2.filters.ImageArtFilterData;
import com.cysatix.cysatix2.tools.FiltersManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class ScreenModule_ImageArtUseCaseFactory implements Factory<FilterUseCaseImpl<ImageArtFilterData>> {
    /**
     * Always true, so the constructor's null tests short-circuit and null providers are stored as
     * given.
     */
    private static final boolean $assertionsOff = true;
    private final ScreenModule module;
    private final Provider<BitmapUseCase> bitmapUseCaseProvider;
    /**
     * Its container supplies the pipe that imageArtUseCase selects with ImageArtFilterData.class.
     */
    private final Provider<FiltersModule.PipesContainer> pipesContainerProvider;
    private final Provider<Scheduler> computationSchedulerProvider;
    private final Provider<FiltersManager> filtersManagerProvider;

    /**
     * Private; reached only through create(), which forwards its arguments in the same order.
     */
    private ScreenModule_ImageArtUseCaseFactory(ScreenModule screenModule,
                                                Provider<BitmapUseCase> bitmapUseCaseProvider,
                                                Provider<FiltersModule.PipesContainer> pipesContainerProvider,
                                                Provider<Scheduler> computationSchedulerProvider,
                                                Provider<FiltersManager> filtersManagerProvider) {
        if ($assertionsOff || screenModule != null) {
            this.module = screenModule;
            if ($assertionsOff || bitmapUseCaseProvider != null) {
                this.bitmapUseCaseProvider = bitmapUseCaseProvider;
                if ($assertionsOff || pipesContainerProvider != null) {
                    this.pipesContainerProvider = pipesContainerProvider;
                    if ($assertionsOff || computationSchedulerProvider != null) {
                        this.computationSchedulerProvider = computationSchedulerProvider;
                        if ($assertionsOff || filtersManagerProvider != null) {
                            this.filtersManagerProvider = filtersManagerProvider;
                            return;
                        }
                        throw new AssertionError();
                    }
                    throw new AssertionError();
                }
                throw new AssertionError();
            }
            throw new AssertionError();
        }
        throw new AssertionError();
    }

    @Override
    public final FilterUseCaseImpl<ImageArtFilterData> get() {
        // Unlike the blend factory, no ImageProvider or Context is drawn here; a null pipes
        // container fails inside imageArtUseCase with a NullPointerException before checkNotNull
        // sees anything, and a null use case trips checkNotNull with this message.
        return Preconditions.checkNotNull(
                ScreenModule.imageArtUseCase(
                        this.bitmapUseCaseProvider.get(), this.pipesContainerProvider.get(),
                        this.computationSchedulerProvider.get(),
                        this.filtersManagerProvider.get()
                ),
                "Cannot return null from a non-@Nullable @Provides method"
        );
    }

    /**
     * Providers are only stored here; none is asked for a value until get() runs.
     */
    public static Factory<FilterUseCaseImpl<ImageArtFilterData>> create(ScreenModule screenModule,
                                                                        Provider<BitmapUseCase> bitmapUseCaseProvider,
                                                                        Provider<FiltersModule.PipesContainer> pipesContainerProvider,
                                                                        Provider<Scheduler> computationSchedulerProvider,
                                                                        Provider<FiltersManager> filtersManagerProvider) {
        return new ScreenModule_ImageArtUseCaseFactory(
                screenModule, bitmapUseCaseProvider, pipesContainerProvider, computationSchedulerProvider,
                filtersManagerProvider
        );
    }
}
