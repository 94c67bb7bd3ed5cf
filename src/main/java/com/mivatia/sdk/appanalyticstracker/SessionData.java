/*
 * Builds the two JSON strings a session report carries. deviceData takes the build's manufacturer,
 * model, release, SDK level and the screen's density. userData takes the default locale's language
 * and country, the default time zone's id and the package name. Either method returns "{}" instead
 * of throwing when building fails.
 */
package com.mivatia.sdk.appanalyticstracker;

import android.content.Context;
import android.os.Build;

import org.json.JSONObject;

import java.util.Locale;
import java.util.TimeZone;

/**
 * The data a session report carries: deviceData(context) about the device, userData(context) about
 * its user.
 */
final class SessionData {

	static String deviceData(Context context) {
		try {
			JSONObject device = new JSONObject();
			device.put("manufacturer", Build.MANUFACTURER);
			device.put("model", Build.MODEL);
			device.put("os_version", Build.VERSION.RELEASE);
			device.put("sdk_int", Build.VERSION.SDK_INT);
			// Needs the context's resources; a null context throws here and the method returns
			// "{}".
			device.put("screen_density", context.getResources().getDisplayMetrics().densityDpi);
			return device.toString();
		} catch (Exception ex) {
			return "{}";
		}
	}

	static String userData(Context context) {
		try {
			JSONObject user = new JSONObject();
			user.put("language", Locale.getDefault().getLanguage());
			user.put("country", Locale.getDefault().getCountry());
			user.put("timezone", TimeZone.getDefault().getID());
			user.put("package_name", context.getPackageName());
			return user.toString();
		} catch (Exception ex) {
			return "{}";
		}
	}
}
