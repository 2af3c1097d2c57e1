// Stand-in for SkuDetails of the Play billing client 1.x (com.android.billingclient:billing), which
// no registry serves. With no store, it carries the sku only.
package com.android.billingclient.api;

public class SkuDetails {
    final String sku;

    SkuDetails(String sku) {
        this.sku = sku;
    }
}
