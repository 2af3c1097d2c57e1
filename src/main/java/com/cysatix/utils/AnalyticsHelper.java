/*
 * Wraps Firebase Analytics so each event is logged with exactly one parameter. A screen open
 * becomes a screen_open event carrying screen_name. Any other event carries a single string or int
 * under the key value.
 */
package com.cysatix.utils;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsHelper {
    private FirebaseAnalytics analytics;

    public AnalyticsHelper(Context context) {
        // getInstance hands back the app-wide analytics object, so every helper logs into the same
        // stream.
        analytics = FirebaseAnalytics.getInstance(context);
    }

    public final void logScreen(String name) {
        Bundle params = new Bundle();
        params.putString("screen_name", name);
        analytics.logEvent("screen_open", params);
    }

    public final void logStringEvent(String event, String value) {
        Bundle params = new Bundle();
        params.putString("value", value);
        analytics.logEvent(event, params);
    }

    public final void logIntEvent(String event, int intParam) {
        Bundle params = new Bundle();
        params.putInt("value", intParam);
        analytics.logEvent(event, params);
    }

}
