/*
 * Supplies a FilterUseCaseImpl over SoftThresholdFilterData by feeding four providers into the
 * static ScreenModule.cysatixUseCase. Unlike the style and list variants, it takes no
 * ImageProvider or FiltersFactory. create stores the providers. Every get() asks each provider for
 * a value and calls the module method again, so whether instances are shared depends on those
 * providers and that method.
 */
package com.cysatix.cysatix2.di;

import com.cysatix.cysatix2.BitmapUseCase;
import com.cysatix.cysatix2.FilterUseCaseImpl;
import com.cysatix.cysatix2.filters.SoftThresholdFilterData;
import com.cysatix.cysatix2.tools.FiltersManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class ScreenModule_CysatixUseCaseFactory implements Factory<FilterUseCaseImpl<SoftThresholdFilterData>> {
  private final ScreenModule module;

  private final Provider<BitmapUseCase> bitmapUseCaseProvider;

  private final Provider<FiltersModule.PipesContainer> pipesContainerProvider;

  private final Provider<Scheduler> schedulerProvider;

  private final Provider<FiltersManager> filtersManagerProvider;

  private ScreenModule_CysatixUseCaseFactory(
      ScreenModule module,
      Provider<BitmapUseCase> bitmapUseCaseProvider,
      Provider<FiltersModule.PipesContainer> pipesContainerProvider,
      Provider<Scheduler> schedulerProvider,
      Provider<FiltersManager> filtersManagerProvider) {
    // These asserts guard only when assertions are enabled; without them a null reference is kept
    // and fails only once get() dereferences it.
    assert module != null;
    this.module = module;
    assert bitmapUseCaseProvider != null;
    this.bitmapUseCaseProvider = bitmapUseCaseProvider;
    assert pipesContainerProvider != null;
    this.pipesContainerProvider = pipesContainerProvider;
    assert schedulerProvider != null;
    this.schedulerProvider = schedulerProvider;
    assert filtersManagerProvider != null;
    this.filtersManagerProvider = filtersManagerProvider;
  }

  @Override
  public FilterUseCaseImpl<SoftThresholdFilterData> get() {
    // Providers are invoked left to right: bitmap, pipes, scheduler, then filters manager. A null
    // return from cysatixUseCase becomes a NullPointerException with the message below.
    return
        Preconditions.checkNotNull(
            ScreenModule.cysatixUseCase(
                bitmapUseCaseProvider.get(),
                pipesContainerProvider.get(),
                schedulerProvider.get(),
                filtersManagerProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FilterUseCaseImpl<SoftThresholdFilterData>> create(
      ScreenModule module,
      Provider<BitmapUseCase> bitmapUseCaseProvider,
      Provider<FiltersModule.PipesContainer> pipesContainerProvider,
      Provider<Scheduler> schedulerProvider,
      Provider<FiltersManager> filtersManagerProvider) {
    // Returns a new factory per call, with no caching.
    return new ScreenModule_CysatixUseCaseFactory(
        module, bitmapUseCaseProvider, pipesContainerProvider, schedulerProvider, filtersManagerProvider);
  }
}
