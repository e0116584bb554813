// Stand-in for the Cauly ad SDK (an ad service, not rebuilt): a request answers 300 ms later on the
// main thread, failing for an empty app key and filled for any other; the ad is the given layout with a
// placeholder title.
package com.fsn.cauly;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class CaulyNativeAdView extends FrameLayout {
	private CaulyAdInfo info;
	private CaulyNativeAdViewListener listener;

	public CaulyNativeAdView(Context context) {
		super(context);
	}

	public void setAdInfo(CaulyAdInfo info) {
		this.info = info;
	}

	public void setAdViewListener(CaulyNativeAdViewListener listener) {
		this.listener = listener;
	}

	public void request() {
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				if (info.appCode == null || info.appCode.isEmpty())
					listener.onFailedToReceiveNativeAd(CaulyNativeAdView.this, -100, "no app key");
				else
					listener.onReceiveNativeAd(CaulyNativeAdView.this, false);
			}
		}, 300);
	}

	public void attachToView(ViewGroup group) {
		LayoutInflater.from(getContext()).inflate(info.layoutID, this);
		((TextView) findViewById(info.titleID)).setText("Ad");
		group.addView(this);
	}

	public void destroy() {
		if (getParent() != null)
			((ViewGroup) getParent()).removeView(this);
	}
}
