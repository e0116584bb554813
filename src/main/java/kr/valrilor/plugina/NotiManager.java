/*
 * Schedules local notifications through AlarmManager and posts them when the alarm fires. The
 * static Start methods pack name, title, label and, optionally, a sound into a broadcast Intent
 * aimed at this receiver, keyed by a request code. onReceive reads those extras back and builds a
 * notification that opens the Unity activity. The Cancel methods rebuild an Intent for the same
 * class. It matches the scheduled one because PendingIntent matching ignores extras, so only the
 * request code selects the alarm.
 */
package kr.valrilor.plugina;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.unity3d.player.UnityPlayer;

import java.util.Calendar;

public class NotiManager extends BroadcastReceiver
{
	// secondsFromNow 초 후의 notification
	public static void StartAlarm( int _reqCode, String name, String title, String label, int secondsFromNow) {
		Activity act = UnityPlayer.currentActivity;
		
	    Calendar c = Calendar.getInstance();
	    // Example: secondsFromNow 60 puts alarmTime one minute after now, in epoch milliseconds. A
	    // negative value gives a time in the past, which AlarmManager fires right away.
	    c.add( Calendar.SECOND, secondsFromNow );
	    long alarmTime = c.getTimeInMillis();
	    
	    AlarmManager am = (AlarmManager)act.getSystemService( Context.ALARM_SERVICE );
	    Intent ii = new Intent( act, NotiManager.class );   
	    ii.putExtra( "name",  name );
	    ii.putExtra( "title", title );
	    ii.putExtra( "label", label );
	    
	    // FLAG_CANCEL_CURRENT with the same request code replaces the older PendingIntent, so
	    // scheduling again under a code drops any alarm still pending under it.
	    am.set( AlarmManager.RTC_WAKEUP, alarmTime, PendingIntent.getBroadcast( act, _reqCode, ii, PendingIntent.FLAG_CANCEL_CURRENT ));
	}
	
	public static void StartAlarmWithSound( int _reqCode, String name, String title, String label, String sound, int secondsFromNow) {
		Activity act = UnityPlayer.currentActivity;
		
	    Calendar c = Calendar.getInstance();
	    c.add( Calendar.SECOND, secondsFromNow );
	    long alarmTime = c.getTimeInMillis();
	    
	    AlarmManager am = (AlarmManager)act.getSystemService( Context.ALARM_SERVICE );
	    Intent ii = new Intent( act, NotiManager.class );   
	    ii.putExtra( "name",  name );
	    ii.putExtra( "title", title );
	    ii.putExtra( "label", label );
	    // onReceive sets it as the notification's sound (a URI, as Uri.parse reads it).
	    ii.putExtra( "sound", sound );
	    
	    am.set( AlarmManager.RTC_WAKEUP, alarmTime, PendingIntent.getBroadcast( act, _reqCode, ii, PendingIntent.FLAG_CANCEL_CURRENT ));
	}
	
	public static void CancelAlarm()
	{
		Activity act = UnityPlayer.currentActivity;
		
		Intent intent = new Intent( act, NotiManager.class );
		AlarmManager am = (AlarmManager)act.getSystemService( Context.ALARM_SERVICE );
		// Covers only request codes 0 and 1; alarms scheduled under other codes stay set.
		am.cancel(PendingIntent.getBroadcast( act, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT ) );
		am.cancel(PendingIntent.getBroadcast( act, 1, intent, PendingIntent.FLAG_CANCEL_CURRENT ) );
	}

	public static void CancelAlarm( int _reqCode)
	{
		Activity act = UnityPlayer.currentActivity;
		
		Intent intent = new Intent( act, NotiManager.class );
		AlarmManager am = (AlarmManager)act.getSystemService( Context.ALARM_SERVICE );
		am.cancel(PendingIntent.getBroadcast( act, _reqCode, intent, PendingIntent.FLAG_CANCEL_CURRENT ) );
	}
	
	
	@SuppressLint("NewApi")
	@Override
	public void onReceive(Context context, Intent intent) {
		NotificationManager mNM = (NotificationManager)context.getSystemService( Context.NOTIFICATION_SERVICE );
		// The cast keeps the low 32 bits of the time, giving each posting a fresh id so
		// notifications do not replace each other. The id may be negative.
		int id = (int)System.currentTimeMillis();
	    Bundle bb = intent.getExtras();
	    
	    Class<?> activityClass = null;
	    try
	    {
	    	// If this class cannot be loaded, nothing is posted.
	    	activityClass = context.getClassLoader().loadClass("com.unity3d.player.UnityPlayerProxyActivity");
	    }
	    catch (ClassNotFoundException e) {
			e.printStackTrace();
			return;
		}
	    
	    
	    PackageManager pm = context.getPackageManager();
		ApplicationInfo applicationInfo = null;
		try {
			applicationInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
			return;
		}
	    
		// Using id as the request code gives every notification its own PendingIntent.
		PendingIntent contentIntent = PendingIntent.getActivity( context, id, new Intent( context, activityClass ), PendingIntent.FLAG_CANCEL_CURRENT );
		
		int appIconResId = applicationInfo.icon;
		
	    NotificationCompat.Builder mBuilder = new NotificationCompat.Builder( context );
	    mBuilder.setSmallIcon( appIconResId );
	    mBuilder.setContentIntent( contentIntent );
	    mBuilder.setTicker( bb.getString( "label" ) );
	    mBuilder.setContentTitle( bb.getString( "title" ) );
	    mBuilder.setContentText( bb.getString( "label" ) );
	    // Without a sound extra no sound is set, and the defaults below cover only lights and
	    // vibration.
	    if( bb.getString( "sound" ) != null )
	    	mBuilder.setSound( Uri.parse( bb.getString( "sound" ) ) );
	    mBuilder.setWhen( System.currentTimeMillis() );
	    mBuilder.setDefaults( NotificationCompat.DEFAULT_LIGHTS|NotificationCompat.DEFAULT_VIBRATE );
	    // Tapping the notification also removes it.
	    mBuilder.setAutoCancel( true );
	    mBuilder.setPriority( NotificationCompat.PRIORITY_MAX );
	    
	    mNM.notify( id, mBuilder.build() );
	}

}
