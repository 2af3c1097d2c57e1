/*
 * Fills the three @Inject fields of a TextFragment, with each value taken from the matching
 * Provider passed to create. The constructor is private, so create is the only way to build one.
 */
package com.cysatix.cysatix2.ui;

import com.cysatix.cysatix2.AppRouter;
import com.cysatix.utils.AnalyticsHelper;
import com.xiaopo.flying.sticker.StickerView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TextFragment_MembersInjector implements MembersInjector<TextFragment> {
  private final Provider<AnalyticsHelper> analyticsProvider;

  private final Provider<AppRouter> routerProvider;

  private final Provider<StickerView> stickerViewProvider;

  private TextFragment_MembersInjector(
      Provider<AnalyticsHelper> analyticsProvider,
      Provider<AppRouter> routerProvider,
      Provider<StickerView> stickerViewProvider) {
    // These checks run only when Java assertions are enabled, and otherwise null providers are
    // stored unchecked.
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert routerProvider != null;
    this.routerProvider = routerProvider;
    assert stickerViewProvider != null;
    this.stickerViewProvider = stickerViewProvider;
  }

  public static MembersInjector<TextFragment> create(
      Provider<AnalyticsHelper> analyticsProvider,
      Provider<AppRouter> routerProvider,
      Provider<StickerView> stickerViewProvider) {
    return new TextFragment_MembersInjector(
        analyticsProvider, routerProvider, stickerViewProvider);
  }

  @Override
  public void injectMembers(TextFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get is called on every injection, so each call assigns whatever the providers return at that
    // moment.
    instance.analytics = analyticsProvider.get();
    instance.router = routerProvider.get();
    instance.stickerView = stickerViewProvider.get();
  }
}
