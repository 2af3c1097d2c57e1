// Stand-in for the rewarded video listener of Google Mobile Ads
// (com.google.android.gms:play-services-ads), which no registry serves.
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {
    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdFailedToLoad(int errorCode);

    /** The user watched the video to its end and earned the reward. */
    void onRewarded();
}
