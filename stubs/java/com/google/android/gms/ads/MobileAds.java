// Stand-in for MobileAds of Google Mobile Ads (com.google.android.gms:play-services-ads), which no
// registry serves. No ad is ever served here.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationId) {
    }
}
