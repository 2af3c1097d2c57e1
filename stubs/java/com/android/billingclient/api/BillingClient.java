// Stand-in for BillingClient of the Play billing client 1.x (com.android.billingclient:billing),
// which no registry serves. Members as the app calls them, one-letter names included.
package com.android.billingclient.api;

import android.content.Context;

public abstract class BillingClient {
    public @interface BillingResponse {
        int OK = 0;
    }

    public @interface SkuType {
        String INAPP = "inapp";
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /** Starts the connection; the listener hears how the setup ended. */
    public abstract void a(BillingClientStateListener listener);

    public abstract boolean isReady();

    public abstract void endConnection();

    public abstract Purchase.PurchasesResult queryPurchases(String skuType);

    public abstract void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener);

    public static final class Builder {
        /** The context. */
        public Context a;
        /** The listener for purchase updates. */
        public PurchasesUpdatedListener b;

        Builder(Context context) {
            a = context;
        }
    }
}
