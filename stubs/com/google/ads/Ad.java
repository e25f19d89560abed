/*
 * Stand-in for the AdMob SDK, which is not rebuilt here: an ad that a listener is told about.
 */
package com.google.ads;

/**
 * Declares no methods, unlike the SDK's Ad interface.
 */
public interface Ad {
}
