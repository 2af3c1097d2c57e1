// Stand-in for BillingClientImpl of the Play billing client 1.x (com.android.billingclient:billing),
// which no registry serves. There is no store here: setup succeeds, nothing is owned (unpaid), and
// sku details come back for the skus asked, carrying only their ids.
package com.android.billingclient.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClientImpl extends BillingClient {
    private boolean ready;

    public BillingClientImpl(Context context, PurchasesUpdatedListener listener) {
    }

    @Override
    public void a(BillingClientStateListener listener) {
        ready = true;
        listener.onBillingSetupFinished(BillingResponse.OK);
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public void endConnection() {
        ready = false;
    }

    @Override
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(Collections.emptyList());
    }

    @Override
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.skusList) {
            details.add(new SkuDetails(sku));
        }
        listener.onSkuDetailsResponse(BillingResponse.OK, details);
    }
}
