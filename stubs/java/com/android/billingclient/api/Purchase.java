// Stand-in for Purchase of the Play billing client 1.x (com.android.billingclient:billing), which no
// registry serves; fields under the names the app reads.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class Purchase {
    /** The purchase as JSON ("productId"). */
    public final JSONObject a;

    public Purchase(String originalJson) throws JSONException {
        a = new JSONObject(originalJson);
    }

    public static class PurchasesResult {
        /** The purchases owned. */
        public final List<Purchase> a;

        public PurchasesResult(List<Purchase> purchases) {
            a = purchases;
        }
    }
}
