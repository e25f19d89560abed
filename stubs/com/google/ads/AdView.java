/*
 * Stand-in for the AdMob SDK, which is not rebuilt here: a banner view that stays empty.
 */
package com.google.ads;

import android.app.Activity;
import android.util.Log;
import android.view.View;

public class AdView extends View implements Ad {

	private final String adUnitId;

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
		this.adUnitId = adUnitId;
	}

	/**
	 * Only logs, where the SDK's AdView fetches and displays a banner.
	 */
	public void loadAd(AdRequest adRequest) {
		Log.i("AdView", "A banner ad of " + adUnitId + " would load now.");
	}
}
