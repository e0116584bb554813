/*
 * Checks NotiManager's scheduled notifications under Robolectric: the alarm's type and time, the
 * notification posted when the alarm fires, the optional sound, and cancelling and replacing
 * alarms by id. fire() sends the alarm's PendingIntent as the alarm manager would, then idles the
 * main looper so the broadcast is handled before the posted notification is read.
 */
package kr.valrilor.plugina;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.os.Looper;

import com.unity3d.player.UnityPlayerProxyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class NotiManagerTest {
	private Activity act;
	private ShadowAlarmManager alarms;

	@Before
	public void setUp() {
		act = Robolectric.setupActivity(UnityPlayerProxyActivity.class);
		alarms = shadowOf((AlarmManager) act.getSystemService(Context.ALARM_SERVICE));
	}

	/** Fires the next alarm as Android does and gives the notification it posts. */
	private Notification fire() throws Exception {
		// getNextScheduledAlarm also removes the alarm from the shadow's list, unlike
		// peekNextScheduledAlarm.
		alarms.getNextScheduledAlarm().operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		NotificationManager nm = (NotificationManager) act.getSystemService(Context.NOTIFICATION_SERVICE);
		// Reads the first posted notification; each test fires one alarm at most.
		return shadowOf(nm).getAllNotifications().get(0);
	}

	@Test
	public void alarmPostsTheNotification() throws Exception {
		long now = System.currentTimeMillis();
		NotiManager.StartAlarm(5, "name", "Title", "Label", 60);
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		// The delay is given in seconds: 60 becomes now + 60 000 ms, with 1 000 ms allowed for the
		// time between reading the clock and scheduling.
		assertEquals(now + 60000, alarm.getTriggerAtMs(), 1000);

		Notification n = fire();
		assertEquals("Title", n.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Label", n.extras.getString(Notification.EXTRA_TEXT));
		assertEquals("Label", n.tickerText);
		assertEquals(act.getApplicationInfo().icon, n.getSmallIcon().getResId());
		assertEquals(UnityPlayerProxyActivity.class.getName(),
				shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
		// StartAlarm without a sound leaves the notification's sound unset.
		assertNull(n.sound);
	}

	@Test
	public void alarmWithSoundPlaysIt() throws Exception {
		NotiManager.StartAlarmWithSound(1, "name", "Title", "Label", "content://media/internal/audio/media/7", 10);
		assertEquals(Uri.parse("content://media/internal/audio/media/7"), fire().sound);
	}

	@Test
	public void cancelAndReplaceAlarms() {
		NotiManager.StartAlarm(0, "a", "A", "a", 10);
		NotiManager.StartAlarm(1, "b", "B", "b", 10);
		NotiManager.StartAlarm(2, "c", "C", "c", 10);
		NotiManager.StartAlarm(2, "c", "C2", "c", 20);
		// Starting id 2 a second time replaces its alarm instead of adding one, so the count stays
		// at 3.
		assertEquals(3, alarms.getScheduledAlarms().size());
		NotiManager.CancelAlarm();
		// After the call without an id, only the id-2 alarm is left, and its saved intent carries
		// the replacing title "C2".
		assertEquals(1, alarms.getScheduledAlarms().size());
		assertEquals("C2", shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent().getStringExtra("title"));
		NotiManager.CancelAlarm(2);
		// Cancelling by id removes that last alarm.
		assertEquals(0, alarms.getScheduledAlarms().size());
	}
}
