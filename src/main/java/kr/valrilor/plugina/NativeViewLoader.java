/*
 * Loads one Cauly native ad and attaches it to a given view group when it arrives. Calling
 * PopCanceled blocks that attach for the request in flight.
 */
package kr.valrilor.plugina;

import android.content.Context;
import android.view.ViewGroup;

import com.fsn.cauly.CaulyAdInfo;
import com.fsn.cauly.CaulyNativeAdInfoBuilder;
import com.fsn.cauly.CaulyNativeAdView;
import com.fsn.cauly.CaulyNativeAdViewListener;

public class NativeViewLoader {
	
	static CaulyNativeAdView	nativeView;
	static boolean		mbCanceled = false;
	
	public static void showNative(Context context, final ViewGroup layout, String _caulyKey)
	{
		// Reset for each request, so a PopCanceled call affects only the current request.
		mbCanceled = false; // 초기화
		
		CaulyAdInfo adInfo = new CaulyNativeAdInfoBuilder(_caulyKey)
		.layoutID(R.layout.activity_native_iconlist)   	// 생성된 레이아웃 xml id
		.iconImageID(R.id.icon) 						// 원본이미지 썸네일
		.titleID(R.id.title) 							// 닉네임
		.subtitleID(R.id.subtitle) 						// 제목
		.build();
		
		// Only one native view is kept; the previous one is destroyed before it is replaced.
		if( nativeView!=null )
			nativeView.destroy();
		
		nativeView = new CaulyNativeAdView(context);
		nativeView.setAdInfo(adInfo);
		nativeView.setAdViewListener(new CaulyNativeAdViewListener() {
			//광고가 정상적으로 수신 되었을 경우 호출 된다.
			@Override
			public void onReceiveNativeAd(CaulyNativeAdView adView, boolean isChargeableAd) {
				if( mbCanceled==false )
				{
					adView.attachToView(layout);
				}
			}
			//광고 수신이 실패했을 경우 호출된다.
			@Override
			public void onFailedToReceiveNativeAd(CaulyNativeAdView adView, int warnCode, String warnMsg) {
			}
		});
		nativeView.request();
	}
	
	public static void PopCanceled()
	{
		mbCanceled = true;
	}
}
