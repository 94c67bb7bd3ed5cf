package com.mivatia.sdk.appanalyticstracker;

import android.content.Context;
import android.util.Log;

/**
 * The tracker's entry: reports this app session for the given context.
 */
public final class AppAnalyticsSdk {

	public AppAnalyticsSdk(Context context, String key) {
		Log.d("Appanalytics", "start session report, key = " + key);
		new AppAnalyticsTracker(context);
	}
}
