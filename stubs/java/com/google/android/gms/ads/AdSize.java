// Stand-in for AdSize of Google Mobile Ads (com.google.android.gms:play-services-ads), which no
// registry serves.
package com.google.android.gms.ads;

public final class AdSize {
    /** As wide as the screen, as high as the screen's size calls for. */
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
