/*
 * Stand-in for the AdMob SDK, which is not rebuilt here: the callbacks Appgment implements.
 */
package com.google.ads;

public interface AdListener {

	public void onReceiveAd(Ad ad);

	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode);

	public void onPresentScreen(Ad ad);

	public void onDismissScreen(Ad ad);

	public void onLeaveApplication(Ad ad);
}
