/*
 * Fills the four dependency fields of a FragmentFilterCategories from Dagger providers. create is
 * the only way to get an instance, and it keeps one provider per field. Every injectMembers call
 * asks each provider for a value again, in this order: router, billing, analytics, ad manager.
 */
package com.cysatix.cysatix2.ui;

import com.cysatix.cysatix2.AppRouter;
import com.cysatix.cysatix2.tools.AdManager;
import com.cysatix.cysatix2.tools.BillingManager;
import com.cysatix.utils.AnalyticsHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FragmentFilterCategories_MembersInjector implements MembersInjector<FragmentFilterCategories> {
	private final Provider<AppRouter> appRouterProvider;
	private final Provider<BillingManager> billingManagerProvider;
	private final Provider<AnalyticsHelper> analyticsHelperProvider;
	private final Provider<AdManager> adManagerProvider;

	@Override
	public final void injectMembers(FragmentFilterCategories instance) {
		// A null target fails with NullPointerException before any field is touched.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		} else {
			instance.appRouter = this.appRouterProvider.get();
			instance.billingManager = this.billingManagerProvider.get();
			instance.analyticsHelper = this.analyticsHelperProvider.get();
			instance.adManager = this.adManagerProvider.get();
		}
	}

	/**
	 * The asserts reject null providers only when Java assertions are enabled at run time.
	 */
	private FragmentFilterCategories_MembersInjector(Provider<AppRouter> appRouterProvider, Provider<BillingManager> billingManagerProvider, Provider<AnalyticsHelper> analyticsHelperProvider, Provider<AdManager> adManagerProvider) {
		assert appRouterProvider != null;
		this.appRouterProvider = appRouterProvider;
		assert billingManagerProvider != null;
		this.billingManagerProvider = billingManagerProvider;
		assert analyticsHelperProvider != null;
		this.analyticsHelperProvider = analyticsHelperProvider;
		assert adManagerProvider != null;
		this.adManagerProvider = adManagerProvider;
	}

	/**
	 * The only route to an injector, since the constructor is private; the argument order matches
	 * the field order.
	 */
	public static MembersInjector<FragmentFilterCategories> create(Provider<AppRouter> appRouterProvider, Provider<BillingManager> billingManagerProvider, Provider<AnalyticsHelper> analyticsHelperProvider, Provider<AdManager> adManagerProvider) {
		return new FragmentFilterCategories_MembersInjector(appRouterProvider, billingManagerProvider, analyticsHelperProvider, adManagerProvider);
	}
}
