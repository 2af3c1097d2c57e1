/*
 * Builds the blend FilterUseCaseImpl by collecting six inputs from injected providers and handing
 * them to the static ScreenModule.blendUseCase. create() stores the providers once; each get()
 * then draws a value from every provider and builds the use case from them, so nothing is cached
 * between calls in this class. Whether those inputs are shared or fresh on each call is decided by
 * the providers themselves.
 */
package com.cysatix.cysatix2.di;

import android.content.Context;

import com.cysatix.cysatix2.BitmapUseCase;
import com.cysatix.cysatix2.FilterUseCaseImpl;
import com.cysatix.cysatix2.filters.BlendFilterData;
import com.cysatix.cysatix2.tools.FiltersFactory;
import com.cysatix.cysatix2.usecases.ImageProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class ScreenModule_BlendUseCaseFactory implements Factory<FilterUseCaseImpl<BlendFilterData>> {
    /**
     * Fixed at true, which short-circuits every constructor test, so none of the seven arguments
     * is rejected when null.
     */
    private static final boolean $assertionsOff = true;
    private final ScreenModule module;
    private final Provider<Context> contextProvider;
    private final Provider<BitmapUseCase> bitmapUseCaseProvider;
    /**
     * Despite the field name this holds a Provider of ImageProvider; get() calls its get() to
     * obtain the ImageProvider it passes on.
     */
    private final Provider<ImageProvider> imageProvider;
    /**
     * Supplies the container from which blendUseCase selects the pipe keyed by
     * BlendFilterData.class.
     */
    private final Provider<FiltersModule.PipesContainer> pipesContainerProvider;
    private final Provider<Scheduler> computationSchedulerProvider;
    private final Provider<FiltersFactory> filtersFactoryProvider;

    /**
     * Private so that create() is the single way in; the nested ifs assign the fields in parameter
     * order and return after the last one.
     */
    private ScreenModule_BlendUseCaseFactory(ScreenModule screenModule,
                                             Provider<Context> contextProvider,
                                             Provider<BitmapUseCase> bitmapUseCaseProvider,
                                             Provider<ImageProvider> imageProviderProvider,
                                             Provider<FiltersModule.PipesContainer> pipesContainerProvider,
                                             Provider<Scheduler> computationSchedulerProvider,
                                             Provider<FiltersFactory> filtersFactoryProvider) {
        if ($assertionsOff || screenModule != null) {
            this.module = screenModule;
            if ($assertionsOff || contextProvider != null) {
                this.contextProvider = contextProvider;
                if ($assertionsOff || bitmapUseCaseProvider != null) {
                    this.bitmapUseCaseProvider = bitmapUseCaseProvider;
                    if ($assertionsOff || imageProviderProvider != null) {
                        this.imageProvider = imageProviderProvider;
                        if ($assertionsOff || pipesContainerProvider != null) {
                            this.pipesContainerProvider = pipesContainerProvider;
                            if ($assertionsOff || computationSchedulerProvider != null) {
                                this.computationSchedulerProvider = computationSchedulerProvider;
                                if ($assertionsOff || filtersFactoryProvider != null) {
                                    this.filtersFactoryProvider = filtersFactoryProvider;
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
            throw new AssertionError();
        }
        throw new AssertionError();
    }

    @Override
    public final FilterUseCaseImpl<BlendFilterData> get() {
        // Java evaluates the arguments left to right, so the context provider is queried first and
        // the filters-factory provider last, once each per call; a null from the pipes-container
        // provider fails inside blendUseCase, and a null result from blendUseCase makes
        // checkNotNull throw a NullPointerException with this message.
        return Preconditions.checkNotNull(
                ScreenModule.blendUseCase(
                        this.contextProvider.get(),
                        this.bitmapUseCaseProvider.get(),
                        this.imageProvider.get(),
                        this.pipesContainerProvider.get(),
                        this.computationSchedulerProvider.get(),
                        this.filtersFactoryProvider.get()
                ),
                "Cannot return null from a non-@Nullable @Provides method"
        );
    }

    /**
     * Static entry point that only wraps the given module and providers; none of them is asked for
     * a value until get() runs.
     */
    public static Factory<FilterUseCaseImpl<BlendFilterData>> create(ScreenModule screenModule,
                                                                     Provider<Context> contextProvider,
                                                                     Provider<BitmapUseCase> bitmapUseCaseProvider,
                                                                     Provider<ImageProvider> imageProviderProvider,
                                                                     Provider<FiltersModule.PipesContainer> pipesContainerProvider,
                                                                     Provider<Scheduler> computationSchedulerProvider,
                                                                     Provider<FiltersFactory> filtersFactoryProvider) {
        return new ScreenModule_BlendUseCaseFactory(screenModule, contextProvider, bitmapUseCaseProvider, imageProviderProvider, pipesContainerProvider, computationSchedulerProvider, filtersFactoryProvider);
    }
}
