// Stand-in for the Google Mobile Ads service: no ad ever loads, so no callback comes.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdClosed() {
	}
}
