/*
 * Assigns GalleryFragment's three injected fields from the providers passed to create. get is
 * called on each provider once per injectMembers call, and the results are written straight into
 * the fields.
 */
package com.cysatix.cysatix2.ui;

import com.cysatix.utils.AnalyticsHelper;
import com.cysatix.utils.BitmapProvider;
import com.cysatix.utils.FileHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GalleryFragment_MembersInjector implements MembersInjector<GalleryFragment> {
  private final Provider<AnalyticsHelper> analyticsHelperProvider;
  private final Provider<BitmapProvider> bitmapProviderProvider;
  private final Provider<FileHelper> fileHelperProvider;
  private static final boolean assertionsOff;

  static {
    assertionsOff = true;
  }

  private GalleryFragment_MembersInjector(Provider<AnalyticsHelper> analyticsHelperProvider, Provider<BitmapProvider> bitmapProviderProvider, Provider<FileHelper> fileHelperProvider) {
    if (!assertionsOff && analyticsHelperProvider == null) {
      throw new AssertionError();
    }
    this.analyticsHelperProvider = analyticsHelperProvider;
    if (!assertionsOff && bitmapProviderProvider == null) {
      throw new AssertionError();
    }
    this.bitmapProviderProvider = bitmapProviderProvider;
    if (!assertionsOff && fileHelperProvider == null) {
      throw new AssertionError();
    }
    this.fileHelperProvider = fileHelperProvider;
  }

  @Override
  public void injectMembers(GalleryFragment instance) {
    // A null instance throws before any field is written.
    if (instance == null) {
      throw new NullPointerException(
          "Cannot inject members into a null reference");
    }

      // The fields are package-private, which lets this class in the same package assign them
      // directly.
      instance.analyticsHelper = analyticsHelperProvider.get();

      instance.bitmapProvider = bitmapProviderProvider.get();

      instance.fileHelper = fileHelperProvider.get();
  }

  /**
   * The constructor is private, so create is the only way to obtain an injector.
   */
  public static MembersInjector<GalleryFragment> create(Provider<AnalyticsHelper> analyticsHelperProvider, Provider<BitmapProvider> bitmapProviderProvider, Provider<FileHelper> fileHelperProvider) {
    return new GalleryFragment_MembersInjector(analyticsHelperProvider, bitmapProviderProvider, fileHelperProvider);
  }
}
