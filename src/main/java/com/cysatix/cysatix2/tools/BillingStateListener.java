/*
 * Handles billing setup. On success it marks the manager connected and checks owned in-app
 * purchases on a background thread, unlocking the full version if all_filters_1 is among them.
 * Separately, it fetches that product's details asynchronously. A disconnect sets the manager's
 * state back to 0.
 */
package com.cysatix.cysatix2.tools;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BillingStateListener implements BillingClientStateListener {
	final BillingManager manager;

	public BillingStateListener(BillingManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onBillingSetupFinished(@BillingClient.BillingResponse int responseCode) {
		if (responseCode == BillingClient.BillingResponse.OK) {
			manager.state = 1;
			// Kept in a local so the details query below still has a client even if the purchase
			// thread has already unlocked and cleared manager.billingClient.
			BillingClient client = manager.billingClient;

			// Runs the purchase query off the calling thread.
			new Thread(() -> {
				List<Purchase> purchases =
						manager.billingClient.queryPurchases(BillingClient.SkuType.INAPP).a;
				if (purchases == null) {
					// With no purchase list, state stays at 1 and never reaches 2.
					return;
				}

				for (Purchase purchase : purchases) {
					// Only the all_filters_1 product unlocks; other product ids are ignored.
					if ("all_filters_1".equals(purchase.a.optString("productId"))) {
						manager.unlockFullVersion();
					}
				}

				manager.state = 2;
			}).start();

			SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
			builder.b = Arrays.asList("all_filters_1");
			builder.a = "inapp";

			SkuDetailsParams params = new SkuDetailsParams();
			SkuDetailsParams.a(params, builder.a);
			SkuDetailsParams.a(params, new ArrayList<>(builder.b));

			client.querySkuDetailsAsync(params, (responseCode1, skuDetails) -> {
				// Keeps the first entry only for an OK, non-empty response; otherwise skuDetails
				// keeps its previous value.
				if (responseCode1 == BillingClient.BillingResponse.OK && skuDetails != null && !skuDetails.isEmpty()) {
					manager.skuDetails = (SkuDetails) skuDetails.get(0);
				}
			});
		}
	}

	@Override
	public final void onBillingServiceDisconnected() {
		manager.state = 0;
	}
}
