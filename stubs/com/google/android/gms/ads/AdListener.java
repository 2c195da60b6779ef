/*
 * Stand-in for the ad service's listener, which no registry here serves with these members. It
 * receives nothing: the stand-in ads have no events to report.
 */
package com.google.android.gms.ads;

public class AdListener {
	
	public void onAdLoaded() {
	}
}
