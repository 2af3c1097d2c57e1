/*
 * Drives the paid and gated paths of the editing activity on a 40 by 30 photo and checks what the
 * user sees. The paths are locked filters, the free trial, the locked full-size save, interstitial
 * thresholds, a bought full version and the rate-us prompt. Small helpers idle Robolectric's main
 * looper after each action, because dialogs, toasts and fragment transactions are posted rather
 * than run at once. Each test opens its own activity, except the interstitial and full-version
 * tests, which open a second one to see state kept across screens.
 */
package com.cysatix.cysatix2.ui;

import static com.cysatix.cysatix2.ui.CysatixActivityTest.idleUntil;
import static com.cysatix.cysatix2.ui.CysatixActivityTest.openOn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.Purchase;
import com.cysatix.cysatix2.tools.BillingManager;
import com.cysatix.cysatix2.tools.BillingStateListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import style.popart.R;

/** Locked filters, the free trial, the full-size lock, interstitials, the full version, rate us. */
@RunWith(RobolectricTestRunner.class)
public class LockedPathsTest {

	private static CysatixActivity open() {
		return openOn(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
	}

	/**
	 * Idles first so that a dialog posted by the previous action is showing before the latest one
	 * is read. The cast expects that dialog to be an AlertDialog.
	 */
	private static AlertDialog latestDialog() {
		shadowOf(Looper.getMainLooper()).idle();
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/**
	 * The idle after the click lets whatever the button posted run before the caller asserts. That
	 * can be the next dialog, a toast or a fragment transaction.
	 */
	private static void click(int button) {
		latestDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Runs pending transactions so that a replace committed by a dialog button is already visible
	 * to findFragmentById.
	 */
	private static Fragment screen(CysatixActivity activity) {
		activity.getSupportFragmentManager().executePendingTransactions();
		return activity.getSupportFragmentManager().findFragmentById(R.id.container);
	}

	/** The lock over a category of the categories screen. */
	private static int lock(CysatixActivity activity, int position) {
		// The list needs a layout pass before findViewHolderForAdapterPosition can return a
		// holder; without the idle it could be null.
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup item = (ViewGroup) ((FragmentFilterCategories) screen(activity)).binding.recycler
				.findViewHolderForAdapterPosition(position).itemView;
		// Child 1 of the item's first child is the lock badge. The result is a View visibility
		// constant, such as VISIBLE or GONE.
		return ((ViewGroup) item.getChildAt(0)).getChildAt(1).getVisibility();
	}

	/** Saves at medium size through the save-as dialog; the dialog shown afterwards, if any. */
	private static Dialog saveMedium(CysatixActivity activity) {
		// Clears old toasts so that the wait below matches this save's toast and not an earlier
		// one.
		ShadowToast.reset();
		shadowOf(activity).clickMenuItem(R.id.action_save);
		Dialog save = ShadowDialog.getLatestDialog();
		save.findViewById(R.id.medium).performClick();
		idleUntil(() -> activity.getString(R.string.successfully_saved).equals(ShadowToast.getTextOfLatestToast()));
		Dialog latest = ShadowDialog.getLatestDialog();
		// Returns null when the latest dialog is still the save-as dialog or the progress dialog,
		// that is, when no new dialog followed the save.
		return latest == save || latest == activity.progressDialog ? null : latest;
	}

	/**
	 * The negative button keeps the categories screen. The positive button tries a video, gets the
	 * no-video toast and stays on the categories, yet "space" is expected to report as unlocked.
	 */
	@Test
	public void lockedFilterAsksAndUnlockFindsNoVideo() {
		CysatixActivity activity = open();
		activity.openFilterScreen("space", false);
		click(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(screen(activity) instanceof FragmentFilterCategories);

		activity.openFilterScreen("space", false);
		click(DialogInterface.BUTTON_POSITIVE);
		assertEquals(activity.getString(R.string.no_video), ShadowToast.getTextOfLatestToast());
		assertTrue(screen(activity) instanceof FragmentFilterCategories);
		assertTrue(activity.billingManager.isUnlocked("space"));
	}

	/**
	 * The first neutral tap opens a second, explaining dialog whose positive button opens the
	 * split screen. On the second attempt the neutral tap raises no new dialog and the split
	 * screen opens straight away.
	 */
	@Test
	public void freeTrialIsExplainedOnceThenOpensTheFilter() {
		CysatixActivity activity = open();
		activity.openFilterScreen("split", false);
		AlertDialog locked = latestDialog();
		click(DialogInterface.BUTTON_NEUTRAL);
		assertTrue(latestDialog() != locked);
		click(DialogInterface.BUTTON_POSITIVE);
		assertTrue(screen(activity) instanceof SplitArtFragment);

		activity.onBackPressed();
		activity.openFilterScreen("split", false);
		locked = latestDialog();
		click(DialogInterface.BUTTON_NEUTRAL);
		assertSame(locked, latestDialog());
		assertTrue(screen(activity) instanceof SplitArtFragment);
	}

	@Test
	public void fullSizeSaveIsLocked() {
		CysatixActivity activity = open();
		shadowOf(activity).clickMenuItem(R.id.action_save);
		Dialog save = ShadowDialog.getLatestDialog();
		assertEquals(View.VISIBLE, save.findViewById(R.id.lock).getVisibility());
		save.findViewById(R.id.full_size).performClick();
		// no free trial of the full size: only Cancel and Unlock
		assertEquals(View.GONE, latestDialog().getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());
		click(DialogInterface.BUTTON_POSITIVE);
		assertEquals(activity.getString(R.string.no_video), ShadowToast.getTextOfLatestToast());
		// The expected state after the unlock attempt fails is that no progress dialog is left
		// showing.
		assertFalse(activity.progressDialog.isShowing());
	}

	@Test
	public void interstitialIsAskedAfterEnoughFiltersAndImages() {
		CysatixActivity activity = open();
		for (int i = 0; i < 7; i++) {
			activity.filtersTracker.trackFilterApplied();
		}
		// one photo picked: no ad asked, the thresholds stay
		assertEquals(7, activity.sharedPreferences.getInt("filtersForAd", 7));
		// The returned activity is dropped: the asserts still read the first activity. After an
		// eighth filter, both thresholds are expected to be raised, to 15 filters and 3 images,
		// with no interstitial left ready.
		open();
		activity.filtersTracker.trackFilterApplied();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(15, activity.sharedPreferences.getInt("filtersForAd", 7));
		assertEquals(3, activity.sharedPreferences.getInt("imagesForAd", 2));
		assertFalse(activity.adManager.interstitialReady);
	}

	@Test
	public void ownedFullVersionDropsTheLocks() throws Exception {
		CysatixActivity unpaid = open();
		BillingManager billing = unpaid.billingManager;
		// a store that reports the full version as bought: only this test has one
		Purchase bought = new Purchase("{\"productId\":\"all_filters_1\"}");
		// The client is swapped before any connection is made. Its queryPurchases then answers
		// with the single bought purchase.
		billing.billingClient = new BillingClientImpl(unpaid, billing) {
			@Override
			public Purchase.PurchasesResult queryPurchases(String skuType) {
				return new Purchase.PurchasesResult(Collections.singletonList(bought));
			}
		};
		// the connection CysaTixApplication.onCreate starts
		billing.billingClient.a(new BillingStateListener(billing));
		// The connection completes asynchronously, so the test waits for the full version before
		// reading skuDetails.
		idleUntil(billing::isFullVersion);
		assertNotNull(billing.skuDetails);

		// A fresh activity is expected to take the full version already known to the billing
		// manager. No category lock shows, the save dialog hides its lock, and "split" opens
		// without a dialog.
		CysatixActivity activity = open();
		assertEquals(View.GONE, lock(activity, 0));
		shadowOf(activity).clickMenuItem(R.id.action_save);
		assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.lock).getVisibility());
		activity.openFilterScreen("split", false);
		assertTrue(screen(activity) instanceof SplitArtFragment);
	}

	@Test
	public void onlyAnOkPurchaseUpdateUnlocksAndRefreshesTheCategories() {
		CysatixActivity activity = open();
		BillingManager billing = activity.billingManager;
		assertFalse(billing.isUnlocked("cysatix1"));
		// The assertions expect that after a call with 1 "Saved" reports as unlocked while the
		// category lock stays visible. Only the OK call below hides the lock and makes "Saved"
		// report as locked again.
		billing.a(1);
		assertTrue(billing.isUnlocked("Saved"));
		assertEquals(View.VISIBLE, lock(activity, 0));

		billing.a(BillingClient.BillingResponse.OK);
		assertFalse(billing.isUnlocked("Saved"));
		assertEquals(View.GONE, lock(activity, 0));
	}

	@Test
	public void rateUsFollowsASuccessfulSaveUntilAnswered() {
		CysatixActivity activity = open();
		assertNotNull(saveMedium(activity));
		click(DialogInterface.BUTTON_POSITIVE);
		// The positive button is expected to store -1 and start the store page for this package.
		// The second save then shows no dialog.
		assertEquals(-1, activity.sharedPreferences.getLong("rateUsTime", 0));
		assertEquals("market://details?id=" + activity.getPackageName(),
				shadowOf(activity).getNextStartedActivity().getDataString());

		assertNull(saveMedium(activity));
	}
}
