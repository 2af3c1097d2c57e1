/*
 * Supplies a FilterUseCaseImpl over SplitFilterData from four providers: bitmap, image, pipes and
 * scheduler. Among these factories it is the only use-case one that needs neither FiltersManager
 * nor FiltersFactory. create stores the providers. Each get() reads all four and calls the static
 * ScreenModule.splitUseCase, throwing if it returns null.
 */
package com.cysatix.cysatix2.di;

import com.cysatix.cysatix2.BitmapUseCase;
import com.cysatix.cysatix2.FilterUseCaseImpl;
import com.cysatix.cysatix2.filters.SplitFilterData;
import com.cysatix.cysatix2.usecases.ImageProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class ScreenModule_SplitUseCaseFactory implements Factory<FilterUseCaseImpl<SplitFilterData>> {
  private final ScreenModule module;

  private final Provider<BitmapUseCase> bitmapUseCaseProvider;

  /**
   * Source of the input image, asked once per get() call and passed second to splitUseCase.
   */
  private final Provider<ImageProvider> imageProvider;

  private final Provider<FiltersModule.PipesContainer> pipesContainerProvider;

  private final Provider<Scheduler> schedulerProvider;

  private ScreenModule_SplitUseCaseFactory(
      ScreenModule module,
      Provider<BitmapUseCase> bitmapUseCaseProvider,
      Provider<ImageProvider> imageProvider,
      Provider<FiltersModule.PipesContainer> pipesContainerProvider,
      Provider<Scheduler> schedulerProvider) {
    // With assertions disabled these lines are skipped, and a null provider fails later at get().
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
  }

  @Override
  public FilterUseCaseImpl<SplitFilterData> get() {
    // Providers are called left to right on every get(); a null splitUseCase result becomes a
    // NullPointerException with the message below.
    return
        Preconditions.checkNotNull(
            ScreenModule.splitUseCase(
                bitmapUseCaseProvider.get(),
                imageProvider.get(),
                pipesContainerProvider.get(),
                schedulerProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FilterUseCaseImpl<SplitFilterData>> create(
      ScreenModule module,
      Provider<BitmapUseCase> bitmapUseCaseProvider,
      Provider<ImageProvider> imageProvider,
      Provider<FiltersModule.PipesContainer> pipesContainerProvider,
      Provider<Scheduler> schedulerProvider) {
    // Makes a new factory per call; nothing here memoizes the created use case.
    return new ScreenModule_SplitUseCaseFactory(
        module, bitmapUseCaseProvider, imageProvider, pipesContainerProvider, schedulerProvider);
  }
}
