// Stand-in for the Cauly ad SDK (an ad service, not rebuilt).
package com.fsn.cauly;

public interface CaulyNativeAdViewListener {
	void onReceiveNativeAd(CaulyNativeAdView adView, boolean isChargeableAd);

	void onFailedToReceiveNativeAd(CaulyNativeAdView adView, int errorCode, String errorMsg);
}
