/*
 * Supplies a FilterUseCaseImpl over CysatixStyleFilterData to the injection graph by wrapping the
 * module and six dependency providers. create builds the factory once. Each later get() pulls a
 * value from every provider in turn, hands them to the static ScreenModule.cysatixStyleUseCase and
 * rejects a null result. The factory keeps no state beyond the final references set at
 * construction, so get() can be called any number of times.
 */
package com.cysatix.cysatix2.di;

import com.cysatix.cysatix2.BitmapUseCase;
import com.cysatix.cysatix2.FilterUseCaseImpl;
import com.cysatix.cysatix2.filters.CysatixStyleFilterData;
import com.cysatix.cysatix2.tools.FiltersFactory;
import com.cysatix.cysatix2.tools.FiltersManager;
import com.cysatix.cysatix2.usecases.ImageProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class ScreenModule_CysatixStyleUseCaseFactory implements Factory<FilterUseCaseImpl<CysatixStyleFilterData>> {
  private final ScreenModule module;

  private final Provider<BitmapUseCase> bitmapUseCaseProvider;

  private final Provider<ImageProvider> imageProvider;

  /**
   * Holds filter pipes from FiltersModule; passed third, so its provider runs after the bitmap and
   * image providers on every get().
   */
  private final Provider<FiltersModule.PipesContainer> pipesContainerProvider;

  private final Provider<Scheduler> schedulerProvider;

  private final Provider<FiltersManager> filtersManagerProvider;

  private final Provider<FiltersFactory> filtersFactoryProvider;

  /**
   * Parameter order differs from the list-filters factory: the filters manager comes before the
   * filters factory, matching createCysatixStyleUseCase.
   */
  private ScreenModule_CysatixStyleUseCaseFactory(
      ScreenModule module,
      Provider<BitmapUseCase> bitmapUseCaseProvider,
      Provider<ImageProvider> imageProvider,
      Provider<FiltersModule.PipesContainer> pipesContainerProvider,
      Provider<Scheduler> schedulerProvider,
      Provider<FiltersManager> filtersManagerProvider,
      Provider<FiltersFactory> filtersFactoryProvider) {
    // These checks run only when the JVM has assertions enabled; otherwise a null provider is
    // stored as is and surfaces as a NullPointerException on the first get().
    assert module != null;
    this.module = module;
    assert bitmapUseCaseProvider != null;
    this.bitmapUseCaseProvider = bitmapUseCaseProvider;
    assert imageProvider != null;
    this.imageProvider = imageProvider;
    assert pipesContainerProvider != null;
    this.pipesContainerProvider = pipesContainerProvider;
    assert schedulerProvider != null;
    this.schedulerProvider = schedulerProvider;
    assert filtersManagerProvider != null;
    this.filtersManagerProvider = filtersManagerProvider;
    assert filtersFactoryProvider != null;
    this.filtersFactoryProvider = filtersFactoryProvider;
  }

  @Override
  public FilterUseCaseImpl<CysatixStyleFilterData> get() {
    // Java evaluates arguments left to right, so the providers are asked in this order on every
    // call, and their positions follow cysatixStyleUseCase's parameters. If that method returns
    // null, checkNotNull throws a NullPointerException carrying the message below instead of
    // letting null reach an injection site.
    return
        Preconditions.checkNotNull(
            ScreenModule.cysatixStyleUseCase(
                bitmapUseCaseProvider.get(),
                imageProvider.get(),
                pipesContainerProvider.get(),
                schedulerProvider.get(),
                filtersManagerProvider.get(),
                filtersFactoryProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FilterUseCaseImpl<CysatixStyleFilterData>> create(
      ScreenModule module,
      Provider<BitmapUseCase> bitmapUseCaseProvider,
      Provider<ImageProvider> imageProvider,
      Provider<FiltersModule.PipesContainer> pipesContainerProvider,
      Provider<Scheduler> schedulerProvider,
      Provider<FiltersManager> filtersManagerProvider,
      Provider<FiltersFactory> filtersFactoryProvider) {
    // Each call makes a new factory instance and nothing is cached here, so callers that need one
    // shared factory must keep the returned object.
    return new ScreenModule_CysatixStyleUseCaseFactory(
        module, bitmapUseCaseProvider, imageProvider, pipesContainerProvider, schedulerProvider, filtersManagerProvider, filtersFactoryProvider);
  }
}
