/*
 * Stand-in for the ad service's full-screen ad, which no registry here serves with these members.
 * It fetches nothing: loadAd marks the ad loaded at once, and showing it shows a plain "Ad" toast.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.Toast;

public class InterstitialAd {
	private final Context context;
	private boolean loaded;
	
	public InterstitialAd(Context context) {
		this.context=context;
	}
	
	public void setAdUnitId(String adUnitId) {
	}
	
	public void setAdListener(AdListener listener) {
	}
	
	public void loadAd(AdRequest request) {
		// Loaded at once; nothing is requested.
		loaded=true;
	}
	
	public boolean isLoaded() {
		return loaded;
	}
	
	/**
	 * A toast, not a full-screen ad.
	 */
	public void show() {
		Toast.makeText(context, "Ad", Toast.LENGTH_SHORT).show();
	}
}
