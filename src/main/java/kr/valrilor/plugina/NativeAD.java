/*
 * Static bridge, called from Unity, for three kinds of Cauly ad: an interstitial that is loaded,
 * polled and shown, a dialog that hosts a native ad, and an exit alert. Interstitial work runs on
 * the UI thread of UnityPlayer.currentActivity, and results go back to Unity through
 * UnitySendMessage on the ADInfo object. isReadyCauly tracks whether a loaded interstitial is
 * waiting: Load, Show, a failure and a close all clear it, and only a successful load sets it.
 * Unity should therefore poll IsReady before calling Show.
 */
package kr.valrilor.plugina;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.widget.RelativeLayout;

import com.fsn.cauly.CaulyAdInfo;
import com.fsn.cauly.CaulyAdInfoBuilder;
import com.fsn.cauly.CaulyInterstitialAd;
import com.fsn.cauly.CaulyInterstitialAdListener;
import com.unity3d.player.UnityPlayer;

public class NativeAD {
	/**
	 * Created once by the first Load and reused after that.
	 */
	static CaulyInterstitialAd moduleCauly;
	
	static String caulyKey = "";
	static boolean isReadyCauly = false;
	
	public static void Init(String _key)
	{
		caulyKey = _key;
		// Also sets the key for the mediation adapter, which reads only this static field.
		CustomEventCaulyInterstitial.CAULY_KEY = _key;
		
		isReadyCauly = false;
	}
    
    /**
     * Shared by the single moduleCauly. Each callback updates isReadyCauly before messaging Unity,
     * so IsReady already matches when the message arrives.
     */
    private static CaulyInterstitialAdListener CaulyListener	= new CaulyInterstitialAdListener() {
		/**
		 * InterstitialAd가 로드가 성공하면 호출 된다. isChargeableAd는 과금광고인지 대한 여부를 나타낸다.
		 */
		@Override 
		public void onReceiveInterstitialAd(CaulyInterstitialAd ad, boolean isChargeableAd) {
			isReadyCauly = true;
			UnityPlayer.UnitySendMessage("ADInfo", "LoadSuccessedByCauly", "");
		}
		
		/**
		 * InterstitialAd가 로드가 실패하면 호출 된다. errorCode는 실패 원인을 나타낸다.
		 */
		@Override
		public void onFailedToReceiveInterstitialAd(CaulyInterstitialAd ad,int errorCode, String errorMsg) {
			isReadyCauly = false;
			UnityPlayer.UnitySendMessage("ADInfo", "LoadFailedByCauly", "");
		}

		/**
		 * InterstitialAd가 닫혔을 때, 해당 콜백이 호출된다.
		 */
		@Override
		public void onClosedInterstitialAd(CaulyInterstitialAd ad) {
			isReadyCauly = false;
			UnityPlayer.UnitySendMessage("ADInfo", "LoadInitByCauly", "");
		}

		/**
		 * 사용자가 InterstitialAd를 클릭 후 다른 화면으로 이동될 때 호출된다.
		 */
		@Override
		public void onLeaveInterstitialAd(CaulyInterstitialAd ad) {

		}
	};
	
	public static void Load(final String keyCauly)
	{
		final Activity act = UnityPlayer.currentActivity;
		
		// Cleared at once on the calling thread, so IsReady reads false while the request is still
		// pending.
		isReadyCauly = false;
		act.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// keyCauly is used only when the ad object is first built; later calls keep
					// the first key.
					if( moduleCauly==null )
					{
						CaulyAdInfo adInfo = new CaulyAdInfoBuilder(keyCauly).build();				
						moduleCauly = new CaulyInterstitialAd();
						moduleCauly.setAdInfo(adInfo);		
						moduleCauly.setInterstialAdListener(CaulyListener); // 리스너 등록
					}
							
					moduleCauly.requestInterstitialAd(act);
				}
			}
		);
	}
	
	public static boolean IsReady()
	{
		return isReadyCauly;
	}
	
	public static void Show()
	{
		// Show needs a prior Load, because moduleCauly is created there.
		isReadyCauly = false;	
		final Activity act = UnityPlayer.currentActivity;
		
		act.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					moduleCauly.show();
				}
			}
		);
	}
	
	public static void ShowCaulyND(final String _key, final String _title, final String _positive, final String _negative,
			final DialogInterface.OnClickListener listenerP, final DialogInterface.OnClickListener listenerN)
	{
		final Activity act = UnityPlayer.currentActivity;
		act.runOnUiThread(
			new Runnable(){
				@Override
				public void run() {	
					AlertDialog.Builder d = new AlertDialog.Builder(act);			
					
					// set up layout
					RelativeLayout layout = new RelativeLayout(act);
					RelativeLayout.LayoutParams nativeAdParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					layout.setLayoutParams(nativeAdParam);
					
					// set up container
					RelativeLayout adContainer = new RelativeLayout(act);
					// The ad container is 95 dp high, converted to pixels for this screen.
					RelativeLayout.LayoutParams containerParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, NativeAD.dpToPx(95));
					adContainer.setLayoutParams(containerParam);
					
					layout.addView(adContainer);							
	
					d.setTitle(_title)
					 .setView(layout)
					 .setCancelable(false)
					 .setPositiveButton(_positive, listenerP)
					 .setNegativeButton(_negative, listenerN);
	
					AlertDialog alert = d.create();
					alert.show();
					
					// Called after the dialog is shown. The outer layout is the parent that the
					// native ad is attached to once it arrives.
					NativeViewLoader.showNative(act, layout, _key);
				}			
			}
		);
	}
	
	public static int dpToPx(int dp)
	{
		Activity act = UnityPlayer.currentActivity;
        DisplayMetrics displayMetrics = act.getResources().getDisplayMetrics();
        // Scales by the density bucket, as dp are defined. Example: densityDpi 320 gives 95 *
        // (320 / 160) = 190 px.
        return Math.round(dp * (displayMetrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT));
	}	
	
	// exit
	public static void CaulyCallback()
	{
		// Sends "exit" to the CaulyCallback method of Unity's NativeMgr object.
		UnityPlayer.UnitySendMessage("NativeMgr", "CaulyCallback", "exit");
	}
	
	public static void ShowCaulyExit(String _key)
	{
		// Only the activity is handed to CaulyAlertBuilder; the key is recorded in the static
		// caulyKey.
		caulyKey = _key;
		final Activity act = UnityPlayer.currentActivity;		
		act.runOnUiThread(
			new Runnable(){
				@Override
				public void run() {	
					CaulyAlertBuilder alert = new CaulyAlertBuilder(act);
					alert.show();						
				}			
			}
		);
	}
}
