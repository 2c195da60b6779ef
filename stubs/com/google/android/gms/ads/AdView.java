/*
 * Stand-in for the ad service's banner, which no registry here serves with these members. It
 * fetches nothing: loading an ad shows a plain "Ad" placeholder.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AdView extends TextView {
	
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setAdListener(AdListener listener) {
	}
	
	/**
	 * Shows text; fetches no ad.
	 */
	public void loadAd(AdRequest request) {
		setText("Ad");
	}
}
