/*
 * Runs a smart banner and an interstitial ad. The banner reloads every 60 seconds through a
 * Handler on the main looper. pauseBanner and resumeBanner carry the time left in the current
 * period, so refreshes keep their schedule across lifecycle changes. The interstitial is driven by
 * adState: tryShowInterstitial acts only in states 4 and 1, starts a load when needed and shows
 * the ad when onAdLoaded calls back into it. Users with the full version never get one.
 */
package com.cysatix.cysatix2.tools;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;

public class AdManager {
	private static final String BANNER_ID = "YOUR_BANNER_AD_UNIT_ID";
	private static final String INTERSTITIAL_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";
	/**
	 * Banner refresh period in milliseconds.
	 */
	private static final long defaultDelay = 60000L;
	public boolean interstitialReady;
	InterstitialAd interstitialAd;
	/**
	 * Interstitial state: the code here sets 1 while a load is pending, 2 after a failed load and
	 * 3 after showing, so starting at 3 means tryShowInterstitial does nothing until the state
	 * changes.
	 */
	int adState = 3;

	public AdView bannerView;

	private Handler handler;
	public BillingManager billingManager;
	/**
	 * -1 means the banner has never loaded, so the first resumeBanner call performs the first
	 * load.
	 */
	private long lastLoadTime = -1;
	/**
	 * Time left until the next refresh; it drops below defaultDelay only after a pause.
	 */
	private long refreshDelay = defaultDelay;
	/**
	 * A single Runnable instance, so removeCallbacks can cancel the pending refresh.
	 */
	private Runnable refreshTask = this::loadBanner;

	public AdManager(Context context, BillingManager billingManager) {
		handler = new Handler(context.getMainLooper());
		this.billingManager = billingManager;

		MobileAds.initialize(context, "YOUR_ADMOB_APP_ID");
		interstitialAd = new InterstitialAd(context);
		interstitialAd.setAdUnitId(INTERSTITIAL_ID);
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				adState = 2;
			}

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				interstitialReady = true;
				tryShowInterstitial();
			}
		});

		bannerView = new AdView(context);
		bannerView.setAdSize(AdSize.SMART_BANNER);
		bannerView.setAdUnitId(BANNER_ID);
	}


	/**
	 * Resets the countdown to the full period and replaces any pending refresh, so only one is
	 * queued.
	 */
	final void loadBanner() {
		AdRequest request = new AdRequest.Builder()
				.build();
		bannerView.loadAd(request);
		lastLoadTime = System.currentTimeMillis();
		refreshDelay = defaultDelay;
		handler.removeCallbacks(refreshTask);
		handler.postDelayed(refreshTask, refreshDelay);
	}

	public final void resumeBanner() {
		// After a pause, schedules only the remaining time, e.g. pausing 20 s into the period
		// leaves 40 s, and restarts the clock so a later pause subtracts from that.
		if (refreshDelay < defaultDelay) {
			bannerView.resume();
			handler.postDelayed(refreshTask, refreshDelay);
			lastLoadTime = System.currentTimeMillis();
		} else if (lastLoadTime < 0) {
			loadBanner();
		}
	}

	public final void pauseBanner() {
		if (lastLoadTime > 0) {
			bannerView.pause();
			handler.removeCallbacks(refreshTask);
			// Subtracts the time elapsed since the last load or resume, which resumeBanner then
			// uses as the delay.
			refreshDelay -= System.currentTimeMillis() - lastLoadTime;
		}
	}

	public final boolean tryShowInterstitial() {
		if (billingManager.isFullVersion()) return false;
		if (adState == 4 || adState == 1) {
			// Moves the show-or-load decision to the main thread; the method returns true
			// immediately, before that decision runs.
			Single.just(interstitialReady)
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(o -> {
						if (o && interstitialAd.isLoaded()) {
							adState = 3;
							interstitialAd.show();
						} else if (adState != 1 && !interstitialAd.isLoaded()) {
							adState = 1;
							interstitialAd.loadAd(new AdRequest.Builder()
									.build());
						}
					}, Functions.ERROR_CONSUMER);
			return true;
		}
		return false;
	}
}
