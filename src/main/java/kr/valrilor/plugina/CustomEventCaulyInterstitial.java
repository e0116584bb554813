/*
 * Adapts a Cauly interstitial to the Google Mobile Ads custom-event interface, so the mediation
 * layer can request and show it. requestInterstitialAd builds the Cauly ad with the shared static
 * key and registers this object as its listener. Cauly's load, failure and close callbacks are
 * then passed on to the mediation listener saved at request time. showInterstitial displays the
 * loaded ad and reports it as opened.
 */
package kr.valrilor.plugina;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.fsn.cauly.CaulyAdInfo;
import com.fsn.cauly.CaulyAdInfoBuilder;
import com.fsn.cauly.CaulyInterstitialAd;
import com.fsn.cauly.CaulyInterstitialAdListener;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitial;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;

/**
 * 전면형 광고를 관리한다.
 * */
public class CustomEventCaulyInterstitial implements CustomEventInterstitial, CaulyInterstitialAdListener {
	/**
	 * Static and shared by all instances. NativeAD.Init overwrites it, so Init must run before a
	 * request for its key to be used.
	 */
	public static String	CAULY_KEY="YOUR_CAULY_APP_KEY";		// Cauly App key (발급 받은 키로 변경해야 합니다.)
	
	private CaulyInterstitialAd adInterstitial = null;
	private CustomEventInterstitialListener interstitialListener;
	
	public CustomEventCaulyInterstitial ()
	{		
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onDestroy() {
		// Only drops the reference, so showInterstitial does nothing until a new request is made.
		adInterstitial = null;
		
	}
	
	@Override
	public void requestInterstitialAd(Context context, 
			CustomEventInterstitialListener listener, String serverParameter,
			MediationAdRequest mediationAdRequest, Bundle customEventExtras) {
		interstitialListener = listener;

		// 캐울리 전면 배너 설정 및 시작					
		CaulyAdInfo adInfo = new CaulyAdInfoBuilder(CAULY_KEY).build();
		adInterstitial = new CaulyInterstitialAd();
		adInterstitial.setAdInfo(adInfo);
		adInterstitial.setInterstialAdListener(this);
		// The context must be an Activity, or this cast throws ClassCastException.
		adInterstitial.requestInterstitialAd((Activity)context);
	}

	@Override
	public void showInterstitial() {
		
		if (adInterstitial != null) {
			
			adInterstitial.show();
			
			// Notify Activity about the opening
			if (interstitialListener != null) {
				interstitialListener.onAdOpened();
			}
		}
	}

	@Override
	public void onReceiveInterstitialAd(CaulyInterstitialAd ad, boolean bIsChargeable) {
		// 로딩 성공
		if (interstitialListener != null) {
			interstitialListener.onAdLoaded();
		}
	}

	@Override
	public void onFailedToReceiveInterstitialAd(CaulyInterstitialAd ad,
			int errorCode, String errorMsg) {
		// 로딩 실패 (error code 3: no fill)
		if (interstitialListener != null) {
			// Every failure is reported as code 3, whatever Cauly's errorCode was.
			interstitialListener.onAdFailedToLoad(3);
		}
	}

	@Override
	public void onClosedInterstitialAd(CaulyInterstitialAd ad) {
		// 노출 이후 닫기버튼 클릭
		if (interstitialListener != null) {
			interstitialListener.onAdClosed();
		}
	}

	@Override
	public void onLeaveInterstitialAd(CaulyInterstitialAd ad) {

	}

}
