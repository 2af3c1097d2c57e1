// Stand-in for PurchasesUpdatedListener of the Play billing client 1.x
// (com.android.billingclient:billing), which no registry serves; its method under the name the app
// implements.
package com.android.billingclient.api;

public interface PurchasesUpdatedListener {
    /** A purchase flow ended with this response code. */
    void a(int responseCode);
}
