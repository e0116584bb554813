/*
 * Checks, under Robolectric, the ad bridge that Unity calls: loading and showing the Cauly
 * interstitial, the two native-ad dialogs, the loader that parks the native view, dp conversion
 * and the mediation custom event. Each test starts a fresh proxy activity, which sets
 * UnityPlayer.currentActivity, and clears NativeAD.moduleCauly. It then drives the main looper
 * through idle() so that the SDK's answers, posted 300 ms after each request, arrive. What Unity
 * heard is read back from the "Unity" log tag, which UnitySendMessage writes as
 * "gameObject.method(message)".
 */
package kr.valrilor.plugina;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;
import com.unity3d.player.UnityPlayerProxyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class NativeADTest {
	private Activity act;

	@Before
	public void setUp() {
		act = Robolectric.setupActivity(UnityPlayerProxyActivity.class);
		// NativeAD holds this as static state, so clearing it keeps an ad loaded by an earlier
		// test from changing IsReady in the next one.
		NativeAD.moduleCauly = null;
	}

	/** Lets the ads arrive; gives what Unity has heard. */
	private static String idle() {
		// One second of looper time covers the 300 ms delay that both Cauly request classes wait
		// before answering, so the answer has run before the log is read.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		List<String> heard = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity"))
			heard.add(item.msg);
		// The log builds up over the whole test, so each result repeats earlier messages; with
		// nothing heard the result is "[]".
		return heard.toString();
	}

	private static AlertDialog dialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void loadShowAndClose() {
		NativeAD.Init("key");
		assertEquals("key", CustomEventCaulyInterstitial.CAULY_KEY);
		NativeAD.Load("key");
		// The request answers only after 300 ms on the main looper, so nothing is ready straight
		// after Load.
		assertFalse(NativeAD.IsReady());
		assertEquals("[ADInfo.LoadSuccessedByCauly()]", idle());
		assertTrue(NativeAD.IsReady());

		NativeAD.Show();
		// Showing uses up the loaded ad, so IsReady turns false before any idling.
		assertFalse(NativeAD.IsReady());
		assertTrue(dialog().isShowing());
		dialog().dismiss();
		// Dismissing the ad dialog closes the interstitial, and Unity then hears LoadInitByCauly
		// after the earlier LoadSuccessedByCauly.
		assertEquals("[ADInfo.LoadSuccessedByCauly(), ADInfo.LoadInitByCauly()]", idle());
		assertFalse(NativeAD.IsReady());
	}

	@Test
	public void loadFailsWithoutKey() {
		// With an empty key the SDK answers with onFailedToReceiveInterstitialAd, which Unity
		// hears as LoadFailedByCauly.
		NativeAD.Load("");
		assertEquals("[ADInfo.LoadFailedByCauly()]", idle());
		assertFalse(NativeAD.IsReady());
	}

	@Test
	public void nativeAdDialogCallsTheCallersListeners() {
		final List<String> clicks = new ArrayList<String>();
		DialogInterface.OnClickListener positive = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface d, int which) {
				clicks.add("positive");
			}
		};
		DialogInterface.OnClickListener negative = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface d, int which) {
				clicks.add("negative");
			}
		};
		NativeAD.ShowCaulyND("key", "Title", "Yes", "No", positive, negative);
		assertEquals("Title", shadowOf(dialog()).getTitle());
		// The ad layout's title view is absent until the native ad answers and is inflated into
		// the dialog, and present after idle().
		assertNull(dialog().findViewById(R.id.title));
		idle();
		assertNotNull(dialog().findViewById(R.id.title));
		assertEquals("Yes", dialog().getButton(DialogInterface.BUTTON_POSITIVE).getText());
		assertEquals("No", dialog().getButton(DialogInterface.BUTTON_NEGATIVE).getText());
		// Clicking negative and then positive, the recorded order shows that each button runs the
		// caller's own listener.
		dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("[negative, positive]", clicks.toString());
		assertFalse(dialog().isShowing());
	}

	@Test
	public void exitDialogConfirmsToUnity() {
		NativeAD.ShowCaulyExit("key");
		// The exit dialog can't be cancelled with the back key; it closes only through its
		// buttons.
		assertFalse(shadowOf(dialog()).isCancelable());
		idle();
		assertNotNull(dialog().findViewById(R.id.title));
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("[NativeMgr.CaulyCallback(exit)]", idle());
	}

	@Test
	public void exitDialogCancelledBeforeTheAdArrives() {
		NativeAD.ShowCaulyExit("key");
		dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Without a duration this runs only the tasks already due, so the click is handled but the
		// 300 ms ad answer is not. The later idle() then lets that answer arrive, and the ad must
		// stay unattached.
		ShadowLooper.idleMainLooper(); // the click runs; the ad is still 300 ms away
		assertEquals("[]", idle());
		assertNull(dialog().findViewById(R.id.title));
		assertNull(NativeViewLoader.nativeView.getParent());
	}

	@Test
	public void nativeViewLoaderAttachesReplacesAndCancels() {
		RelativeLayout first = new RelativeLayout(act), second = new RelativeLayout(act);
		NativeViewLoader.showNative(act, first, "key");
		// Cancelling before the answer arrives leaves first empty, even after idle() delivers the
		// ad.
		NativeViewLoader.PopCanceled();
		idle();
		assertEquals(0, first.getChildCount());

		NativeViewLoader.showNative(act, second, "key");
		idle();
		assertSame(second, NativeViewLoader.nativeView.getParent());
		Object old = NativeViewLoader.nativeView;
		// A new request takes the current view out of second at once, without idling, and replaces
		// nativeView with a new object.
		NativeViewLoader.showNative(act, first, "key");
		assertEquals(0, second.getChildCount());
		assertNotSame(old, NativeViewLoader.nativeView);
	}

	@Test
	public void dpToPxUsesTheDensityBucket() {
		// 320 dpi gives a scale of 320 / 160 = 2, so 95 dp becomes 190 px. Using xdpi instead
		// would give 95 × 300 / 160 ≈ 178, so 190 shows that densityDpi decides the result.
		act.getResources().getDisplayMetrics().densityDpi = 320;
		act.getResources().getDisplayMetrics().xdpi = 300;
		assertEquals(190, NativeAD.dpToPx(95));
	}

	@Test
	public void customEventReportsToTheMediationListener() {
		final List<String> events = new ArrayList<String>();
		CustomEventInterstitialListener listener = new CustomEventInterstitialListener() {
			public void onAdLoaded() { events.add("loaded"); }
			public void onAdFailedToLoad(int errorCode) { events.add("failed " + errorCode); }
			public void onAdOpened() { events.add("opened"); }
			public void onAdClosed() { events.add("closed"); }
		};
		NativeAD.Init("key");
		CustomEventCaulyInterstitial event = new CustomEventCaulyInterstitial();
		event.requestInterstitialAd(act, listener, null, null, null);
		idle();
		event.showInterstitial();
		dialog().dismiss();
		idle();
		// After onDestroy, showInterstitial opens no new dialog, so the latest dialog is still the
		// one that was closed.
		event.onDestroy();
		AlertDialog closed = dialog();
		event.showInterstitial();
		assertSame(closed, dialog());

		NativeAD.Init("");
		new CustomEventCaulyInterstitial().requestInterstitialAd(act, listener, null, null, null);
		idle();
		// The failure reaches the mediation listener as code 3, not as the SDK's -100.
		assertEquals("[loaded, opened, closed, failed 3]", events.toString());
	}
}
