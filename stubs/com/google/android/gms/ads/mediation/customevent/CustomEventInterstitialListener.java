// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt): what the SDK hands a custom
// event to hear its results.
package com.google.android.gms.ads.mediation.customevent;

public interface CustomEventInterstitialListener {
	void onAdLoaded();

	void onAdFailedToLoad(int errorCode);

	void onAdOpened();

	void onAdClosed();
}
