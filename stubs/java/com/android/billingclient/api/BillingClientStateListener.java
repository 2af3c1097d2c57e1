// Stand-in for BillingClientStateListener of the Play billing client 1.x
// (com.android.billingclient:billing), which no registry serves.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(int responseCode);

    void onBillingServiceDisconnected();
}
