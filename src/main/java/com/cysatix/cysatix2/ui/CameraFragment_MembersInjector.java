/*
 * Implements Dagger's MembersInjector for CameraFragment by filling its fileHelper, bitmapProvider
 * and analyticsHelper fields from three Providers. create is the only way to build one, because
 * the constructor is private. progressView and imageSelector are not set here, since
 * CameraFragment takes them from its host activity in onActivityCreated.
 */
package com.cysatix.cysatix2.ui;

import com.cysatix.utils.AnalyticsHelper;
import com.cysatix.utils.BitmapProvider;
import com.cysatix.utils.FileHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CameraFragment_MembersInjector implements MembersInjector<CameraFragment> {
  private final Provider<FileHelper> fileHelperProvider;
  private final Provider<BitmapProvider> bitmapProviderProvider;
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private CameraFragment_MembersInjector(
      Provider<FileHelper> fileHelperProvider,
      Provider<BitmapProvider> bitmapProviderProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    // These null checks run only when JVM assertions are enabled; otherwise a null provider is
    // stored and fails later at get().
    assert fileHelperProvider != null;
    this.fileHelperProvider = fileHelperProvider;
    assert bitmapProviderProvider != null;
    this.bitmapProviderProvider = bitmapProviderProvider;
    assert analyticsHelperProvider != null;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  public static MembersInjector<CameraFragment> create(
      Provider<FileHelper> fileHelperProvider,
      Provider<BitmapProvider> bitmapProviderProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new CameraFragment_MembersInjector(
        fileHelperProvider, bitmapProviderProvider, analyticsHelperProvider);
  }

  @Override
  public void injectMembers(CameraFragment instance) {
    // A null target fails fast with a message, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get() again, so the scope of the binding decides whether instances are
    // shared.
    instance.fileHelper = fileHelperProvider.get();
    instance.bitmapProvider = bitmapProviderProvider.get();
    instance.analyticsHelper = analyticsHelperProvider.get();
  }
}
