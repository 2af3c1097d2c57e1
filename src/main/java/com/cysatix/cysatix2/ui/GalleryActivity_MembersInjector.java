/*
 * Copies one value from each of five Dagger providers into the matching fields of a
 * GalleryActivity: analytics, bitmap provider, bitmap cache, file helper and preferences. create
 * is the only way to get an instance. The providers are kept for the injector's lifetime, and each
 * is asked again on every injectMembers call.
 */
package com.cysatix.cysatix2.ui;

import android.content.SharedPreferences;

import com.cysatix.cysatix2.tools.BitmapCache;
import com.cysatix.utils.AnalyticsHelper;
import com.cysatix.utils.BitmapProvider;
import com.cysatix.utils.FileHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GalleryActivity_MembersInjector implements MembersInjector<GalleryActivity> {
	private final Provider<AnalyticsHelper> analyticsHelperProvider;
	private final Provider<BitmapProvider> bitmapProviderProvider;
	private final Provider<BitmapCache> bitmapCacheProvider;
	private final Provider<FileHelper> fileHelperProvider;
	private final Provider<SharedPreferences> preferencesProvider;

	@Override
	public final void injectMembers(GalleryActivity instance) {
		// A null target is rejected before any field is written, so no activity is left partly
		// filled.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		} else {
			instance.analyticsHelper = this.analyticsHelperProvider.get();
			instance.bitmapProvider = this.bitmapProviderProvider.get();
			instance.bitmapCache = this.bitmapCacheProvider.get();
			instance.fileHelper = this.fileHelperProvider.get();
			instance.preferences = this.preferencesProvider.get();
		}
	}

	/**
	 * The asserts rule out null providers only when Java assertions are enabled at run time.
	 */
	private GalleryActivity_MembersInjector(Provider<AnalyticsHelper> analyticsHelperProvider, Provider<BitmapProvider> bitmapProviderProvider, Provider<BitmapCache> bitmapCacheProvider, Provider<FileHelper> fileHelperProvider, Provider<SharedPreferences> preferencesProvider) {
		assert analyticsHelperProvider != null;
		this.analyticsHelperProvider = analyticsHelperProvider;
		assert bitmapProviderProvider != null;
		this.bitmapProviderProvider = bitmapProviderProvider;
		assert bitmapCacheProvider != null;
		this.bitmapCacheProvider = bitmapCacheProvider;
		assert fileHelperProvider != null;
		this.fileHelperProvider = fileHelperProvider;
		assert preferencesProvider != null;
		this.preferencesProvider = preferencesProvider;
	}

	/**
	 * Static factory and the only route past the private constructor; the argument order matches
	 * the field order.
	 */
	public static MembersInjector<GalleryActivity> create(Provider<AnalyticsHelper> analyticsHelperProvider, Provider<BitmapProvider> bitmapProviderProvider, Provider<BitmapCache> bitmapCacheProvider, Provider<FileHelper> fileHelperProvider, Provider<SharedPreferences> preferencesProvider) {
		return new GalleryActivity_MembersInjector(analyticsHelperProvider, bitmapProviderProvider, bitmapCacheProvider, fileHelperProvider, preferencesProvider);
	}
}
