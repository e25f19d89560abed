/*
 * Stand-in for the AdMob SDK, which is not rebuilt here: loadAd tells the listener at once that
 * the ad has arrived, and show logs that a full-screen ad would show.
 */
package com.google.ads;

import android.app.Activity;
import android.util.Log;

public class InterstitialAd implements Ad {

	private final String adUnitId;
	private AdListener adListener;

	public InterstitialAd(Activity activity, String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	/**
	 * Succeeds at once, on the calling thread; the SDK loads asynchronously and can call
	 * onFailedToReceiveAd.
	 */
	public void loadAd(AdRequest adRequest) {
		if (adListener != null) {
			adListener.onReceiveAd(this);
		}
	}

	public void show() {
		Log.i("InterstitialAd", "A full-screen ad of " + adUnitId + " would show now.");
	}
}
