// Stand-in for the Cauly ad SDK (an ad service, not rebuilt): a request answers 300 ms later on the
// main thread, failing for an empty app key and filled for any other; show() is a plain dialog whose
// dismissal closes the ad.
package com.fsn.cauly;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

public class CaulyInterstitialAd {
	private CaulyAdInfo info;
	private CaulyInterstitialAdListener listener;
	private Activity activity;

	public void setAdInfo(CaulyAdInfo info) {
		this.info = info;
	}

	public void setInterstialAdListener(CaulyInterstitialAdListener listener) {
		this.listener = listener;
	}

	public void requestInterstitialAd(Activity activity) {
		this.activity = activity;
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				if (info.appCode == null || info.appCode.isEmpty())
					listener.onFailedToReceiveInterstitialAd(CaulyInterstitialAd.this, -100, "no app key");
				else
					listener.onReceiveInterstitialAd(CaulyInterstitialAd.this, false);
			}
		}, 300);
	}

	public void show() {
		AlertDialog dialog = new AlertDialog.Builder(activity).setTitle("Ad").create();
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				listener.onClosedInterstitialAd(CaulyInterstitialAd.this);
			}
		});
		dialog.show();
	}
}
