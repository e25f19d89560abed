/*
 * Stand-in for the AppFlood ad service, which is not rebuilt here: only the members Appgment
 * calls. No ad is fetched; showFullScreen logs that an ad would show.
 */
package com.appflood;

import android.app.Activity;
import android.util.Log;

public class AppFlood {

	public static final String LOG_TAG = "AppFlood";

	private static boolean initialized;

	public static void initialize(Activity activity, String appId, String secretKey, int adType) {
		initialized = true;
		Log.i(LOG_TAG, "initialize " + appId + " type " + adType);
	}

	public static void showFullScreen(Activity activity) {
		Log.i(LOG_TAG, initialized ? "A full-screen ad would show now." : "Not initialized.");
	}

	public static void destroy() {
		initialized = false;
		Log.i(LOG_TAG, "destroy");
	}
}
