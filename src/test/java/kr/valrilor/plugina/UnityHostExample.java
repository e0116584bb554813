/*
 * Plays one session as the Unity game would: loading, showing and closing the interstitial, the
 * two native-ad dialogs, a notification alarm, a toast, a share chooser, the back-key query and
 * the +1 button. After each call it idles the main looper and prints one line. print() reports
 * only the "Unity" log lines added since the previous step, counted in heard, together with what
 * the screen shows. The test asserts nothing, so it passes whenever no call throws, and its output
 * is the thing to read.
 */
package kr.valrilor.plugina;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerProxyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The start: plays the Unity game's part under Robolectric and prints, after each call, what Unity
 * heard or what the screen shows. Run it with: mvn test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
	/**
	 * Number of "Unity" log lines already printed; it starts at 0 and only grows.
	 */
	private int heard;

	/** Lets the main looper run, as the device goes on after a call; the ads arrive meanwhile. */
	private static void idle() {
		// One second of looper time is longer than the 300 ms the ad requests wait before
		// answering.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
	}

	private void print(String call, Object shows) {
		List<ShadowLog.LogItem> log = ShadowLog.getLogsForTag("Unity");
		StringBuilder unity = new StringBuilder();
		// Starting the sublist at heard skips lines already printed, so Show's line leaves out the
		// LoadSuccessedByCauly that Load printed.
		for (ShadowLog.LogItem item : log.subList(heard, log.size()))
			unity.append(" ").append(item.msg);
		heard = log.size();
		// For example "NativeAD.Load(my-cauly-key) -> Unity heard: ADInfo.LoadSuccessedByCauly();
		// shows: IsReady true"; a null shows drops the part after the semicolon.
		System.out.println(call + " -> Unity heard:" + (unity.length() > 0 ? unity : " nothing") + (shows != null ? "; shows: " + shows : ""));
	}

	private static AlertDialog dialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void playUnity() throws Exception {
		Robolectric.setupActivity(UnityPlayerProxyActivity.class);
		// The proxy activity's onCreate has just set this, so the system services below come from
		// the running activity.
		Context act = UnityPlayer.currentActivity;

		NativeAD.Init("my-cauly-key");
		print("NativeAD.Init(my-cauly-key)", "IsReady " + NativeAD.IsReady());
		NativeAD.Load("my-cauly-key");
		idle();
		print("NativeAD.Load(my-cauly-key)", "IsReady " + NativeAD.IsReady());
		NativeAD.Show();
		idle();
		print("NativeAD.Show()", "dialog " + shadowOf(dialog()).getTitle());
		dialog().dismiss();
		idle();
		print("closing the ad", "IsReady " + NativeAD.IsReady());

		// Null listeners mean the buttons run no caller code of their own.
		NativeAD.ShowCaulyND("my-cauly-key", "Bonus", "Take", "Later", null, null);
		idle();
		print("NativeAD.ShowCaulyND(my-cauly-key, Bonus, Take, Later)", "dialog " + shadowOf(dialog()).getTitle()
				+ " with the ad " + (dialog().findViewById(R.id.title) != null));
		NativeAD.ShowCaulyExit("my-cauly-key");
		idle();
		print("NativeAD.ShowCaulyExit(my-cauly-key)", "dialog " + shadowOf(dialog()).getTitle()
				+ " with the ad " + (dialog().findViewById(R.id.title) != null));
		// Confirming should print NativeMgr.CaulyCallback(exit) as what Unity heard.
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		print("confirming the exit dialog", null);

		NotiManager.StartAlarm(0, "daily", "Come back", "Your reward is waiting", 3600);
		// Sends the alarm at once instead of waiting the 3 600 seconds it was set for.
		shadowOf((AlarmManager) act.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().operation.send();
		idle();
		Notification n = shadowOf((NotificationManager) act.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
		print("NotiManager.StartAlarm(0, daily, Come back, Your reward is waiting, 3600) and the alarm fires",
				"notification " + n.extras.getString(Notification.EXTRA_TITLE));

		Util.ShowToast("Saved");
		idle();
		print("Util.ShowToast(Saved)", "toast " + ShadowToast.getTextOfLatestToast());
		Util.ShowShare("Share the game", "Play with me");
		idle();
		print("Util.ShowShare(Share the game, Play with me)", "chooser "
				+ shadowOf(UnityPlayer.currentActivity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TITLE));
		// Here shows is the boolean result itself, not a description of the screen.
		print("Util.ExistBackKey()", Util.ExistBackKey());
		Util.CreatePlusButton("https://example.com/game");
		idle();
		// A root view equal to the activity's decor view means the button was added to the
		// activity's window.
		print("Util.CreatePlusButton(https://example.com/game)", "+1 button attached "
				+ (Util.plusOneButton.getRootView() == UnityPlayer.currentActivity.getWindow().getDecorView()));
	}
}
