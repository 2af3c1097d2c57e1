// Stand-in for AdRequest of Google Mobile Ads (com.google.android.gms:play-services-ads), which no
// registry serves.
package com.google.android.gms.ads;

public class AdRequest {
    /** The error code of a load that got no ad. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
