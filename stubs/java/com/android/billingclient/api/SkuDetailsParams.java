// Stand-in for SkuDetailsParams of the Play billing client 1.x (com.android.billingclient:billing),
// which no registry serves; members under the names the app uses.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class SkuDetailsParams {
    String skuType;
    List<String> skusList;

    public static Builder newBuilder() {
        return new Builder();
    }

    /** Sets the sku type. */
    public static void a(SkuDetailsParams params, String skuType) {
        params.skuType = skuType;
    }

    /** Sets the skus. */
    public static void a(SkuDetailsParams params, ArrayList<String> skusList) {
        params.skusList = skusList;
    }

    public static class Builder {
        /** The sku type. */
        public String a;
        /** The skus. */
        public List<String> b;
    }
}
