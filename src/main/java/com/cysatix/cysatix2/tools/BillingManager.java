/*
 * Tracks whether the full version is owned, stored as the value 10 under key_filters_mode in
 * SharedPreferences, and holds the billing client. Purchase updates arrive through a, which
 * unlocks on an OK response and then notifies every registered listener. The state field is
 * written by the connection listener and read here to decide whether to end the connection after
 * unlocking.
 */
package com.cysatix.cysatix2.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BillingManager implements PurchasesUpdatedListener {
	private static final List<String> skuList = Arrays.asList("imageart", "Saved", "split", "space", "fullSize");

	/**
	 * Synchronized wrapper; iteration in a still locks it explicitly, because the wrapper does not
	 * guard iteration by itself.
	 */
	private final List<OnPurchaseStateListener> listeners = Collections.synchronizedList(new ArrayList<>());
	/**
	 * Seeded with every name in skuList.
	 */
	private Set<String> unlockedSkus = new HashSet<>(skuList);
	private SharedPreferences preferences;

	public BillingClient billingClient;
	/**
	 * Connection state written by BillingStateListener: 0 after a disconnect, 1 once setup
	 * succeeds, 2 after owned purchases have been checked.
	 */
	public int state;
	public SkuDetails skuDetails;

	public BillingManager(Context context, SharedPreferences preferences) {
		this.preferences = preferences;
		BillingClient.Builder builder = BillingClient.newBuilder(context);
		builder.b = this;
		if (builder.a == null) {
			throw new IllegalArgumentException("Please provide a valid Context.");
		}
		if (builder.b == null) {
			throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
		}
		billingClient = new BillingClientImpl(builder.a, builder.b);
	}

	public final void addPurchaseListener(OnPurchaseStateListener listener) {
		listeners.add(listener);
	}

	public final void removePurchaseListener(OnPurchaseStateListener listener) {
		listeners.remove(listener);
	}

	/**
	 * True only for a listed SKU while the full version is not owned; after unlocking it returns
	 * false for every SKU.
	 */
	public final boolean isUnlocked(String sku) {
		return !isFullVersion() && unlockedSkus.contains(sku);
	}

	public final boolean isFullVersion() {
		// The default of 0 makes a fresh install read as not full.
		return preferences.getInt("key_filters_mode", 0) == 10;
	}

	@Override
	public final void a(int responseCode) {
		if (responseCode == BillingClient.BillingResponse.OK) {
			unlockFullVersion();
		}

		// Listeners hear every response code, not only OK, and after any unlock has been applied.
		synchronized (listeners) {
			for (OnPurchaseStateListener listener : listeners) {
				listener.onPurchaseStateChanged(responseCode);
			}
		}
	}

	final void unlockFullVersion() {
		// apply writes to disk asynchronously, but this preferences object returns the new value
		// at once, so isFullVersion sees it immediately.
		preferences.edit().putInt("key_filters_mode", 10).apply();

		// Clearing the client and setting state to 0 makes a repeated unlock skip this block.
		if (billingClient != null && billingClient.isReady() && state != 0) {
			billingClient.endConnection();
			billingClient = null;
			state = 0;
		}
	}

	public interface OnPurchaseStateListener {
		void onPurchaseStateChanged(int responseCode);
	}
}
