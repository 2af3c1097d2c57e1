/*
 * Supplies a FilterUseCaseImpl over ListFiltersData by gathering six providers and passing their
 * current values to the static ScreenModule.listFiltersUseCase. create wires the providers in
 * once. Each get() reads every provider again, calls the module method and turns a null result
 * into an exception. Its dependency set matches the style factory, but here the filters factory
 * comes before the filters manager throughout: fields, constructor, create and the call.
 */
package com.cysatix.cysatix2.di;

import com.cysatix.cysatix2.BitmapUseCase;
import com.cysatix.cysatix2.FilterUseCaseImpl;
import com.cysatix.cysatix2.filters.ListFiltersData;
import com.cysatix.cysatix2.tools.FiltersFactory;
import com.cysatix.cysatix2.tools.FiltersManager;
import com.cysatix.cysatix2.usecases.ImageProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class ScreenModule_ListFiltersUseCaseFactory implements Factory<FilterUseCaseImpl<ListFiltersData>> {
  private final ScreenModule module;

  private final Provider<BitmapUseCase> bitmapUseCaseProvider;

  private final Provider<ImageProvider> imageProvider;

  private final Provider<FiltersModule.PipesContainer> pipesContainerProvider;

  private final Provider<Scheduler> schedulerProvider;

  /**
   * Declared before filtersManagerProvider, unlike in the style factory, mirroring the parameter
   * order of listFiltersUseCase.
   */
  private final Provider<FiltersFactory> filtersFactoryProvider;

  private final Provider<FiltersManager> filtersManagerProvider;

  private ScreenModule_ListFiltersUseCaseFactory(
      ScreenModule module,
      Provider<BitmapUseCase> bitmapUseCaseProvider,
      Provider<ImageProvider> imageProvider,
      Provider<FiltersModule.PipesContainer> pipesContainerProvider,
      Provider<Scheduler> schedulerProvider,
      Provider<FiltersFactory> filtersFactoryProvider,
      Provider<FiltersManager> filtersManagerProvider) {
    // This is checked only with assertions enabled; otherwise a null provider survives until get()
    // calls it.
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
    assert filtersFactoryProvider != null;
    this.filtersFactoryProvider = filtersFactoryProvider;
    assert filtersManagerProvider != null;
    this.filtersManagerProvider = filtersManagerProvider;
  }

  @Override
  public FilterUseCaseImpl<ListFiltersData> get() {
    // Arguments are evaluated left to right, so the six providers run in the order shown, each on
    // every get() call. If listFiltersUseCase yields null, checkNotNull throws a
    // NullPointerException with the message below.
    return
        Preconditions.checkNotNull(
            ScreenModule.listFiltersUseCase(
                bitmapUseCaseProvider.get(),
                imageProvider.get(),
                pipesContainerProvider.get(),
                schedulerProvider.get(),
                filtersFactoryProvider.get(),
                filtersManagerProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FilterUseCaseImpl<ListFiltersData>> create(
      ScreenModule module,
      Provider<BitmapUseCase> bitmapUseCaseProvider,
      Provider<ImageProvider> imageProvider,
      Provider<FiltersModule.PipesContainer> pipesContainerProvider,
      Provider<Scheduler> schedulerProvider,
      Provider<FiltersFactory> filtersFactoryProvider,
      Provider<FiltersManager> filtersManagerProvider) {
    // Makes a fresh factory each time, passing the arguments straight through in the order the
    // constructor expects.
    return new ScreenModule_ListFiltersUseCaseFactory(
        module, bitmapUseCaseProvider, imageProvider, pipesContainerProvider, schedulerProvider, filtersFactoryProvider, filtersManagerProvider);
  }
}
