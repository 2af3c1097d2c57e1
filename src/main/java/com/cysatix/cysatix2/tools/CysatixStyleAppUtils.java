package com.cysatix.cysatix2.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import style.popart.R;

/**
 * The About screen's links and the permission and rating flows, each one intent.
 */
public class CysatixStyleAppUtils {
	// No address is given anywhere in the app, so this is a placeholder.
	private static final String MAIL_ADDRESS = "feedback@example.com";

	public static void rateApp(Activity activity) {
		openUrl(activity, "market://details?id=" + activity.getPackageName());
	}

	public static void sendFeedback(Context context) {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + MAIL_ADDRESS));
		intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
		context.startActivity(intent);
	}

	public static void writeToUs(Context context) {
		context.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + MAIL_ADDRESS)));
	}

	public static void shareApp(Context context) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + context.getPackageName());
		context.startActivity(Intent.createChooser(intent, context.getString(R.string.app_name)));
	}

	public static void openUrl(Context context, String url) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	public static void openAppSettings(Context context) {
		context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
				Uri.fromParts("package", context.getPackageName(), null)));
	}

	/**
	 * Called when the system will no longer ask for the permission, so only the app's settings
	 * page can grant it.
	 */
	public static void handleMissingPermission(Context context) {
		openAppSettings(context);
	}
}
