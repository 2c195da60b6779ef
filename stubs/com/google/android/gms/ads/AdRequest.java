/*
 * Stand-in for the ad service's request, which no registry here serves with these members. The test
 * device ids go nowhere.
 */
package com.google.android.gms.ads;

public class AdRequest {
	
	public static class Builder {
		
		/**
		 * Ignores the id; the real builder records it.
		 */
		public Builder addTestDevice(String testDevice) {
			return this;
		}
		
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
