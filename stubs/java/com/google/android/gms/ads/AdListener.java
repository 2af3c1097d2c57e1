// Stand-in for AdListener of Google Mobile Ads (com.google.android.gms:play-services-ads), which no
// registry serves.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
