/*
 * Stand-in for the AdMob SDK, which is not rebuilt here: the banner size Appgment asks for.
 */
package com.google.ads;

public class AdSize {

	/**
	 * Carries no dimensions, unlike the SDK's 320x50 banner size.
	 */
	public static final AdSize BANNER = new AdSize();
}
