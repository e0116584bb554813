/*
 * Small helpers called from Unity on the current activity: a share chooser, a toast, a hardware
 * back-key check, and a Google +1 button overlay kept in a static field.
 */
package kr.valrilor.plugina;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.plus.PlusOneButton;
import com.unity3d.player.UnityPlayer;

public class Util {
	
	static public PlusOneButton	plusOneButton;
	
	static public void ShowShare( String _title, String _msg )
	{
		Activity act = UnityPlayer.currentActivity;
		
		Intent sendIntent = new Intent();
		sendIntent.setAction( Intent.ACTION_SEND );
		sendIntent.putExtra(Intent.EXTRA_TEXT, _msg );
		sendIntent.setType( "text/plain" );
		
		// _title is the chooser's heading, and _msg is the shared plain text.
		act.startActivity( Intent.createChooser(sendIntent, _title ) );	
	}

	static public void ShowToast(final String message)
	{
		final Activity act = UnityPlayer.currentActivity;
		
		// Toasts must be shown from the UI thread, so the call is posted there.
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(act, message, Toast.LENGTH_SHORT).show();
			}
		});	
	}
	
	static public boolean ExistBackKey()
	{
		// True when the device reports a back key.
		return KeyCharacterMap.deviceHasKey( KeyEvent.KEYCODE_BACK );
	}
	
	static public void CreatePlusButton(String _url)
	{
		final Activity act = UnityPlayer.currentActivity;
		
		// Every call adds another full-screen overlay and replaces the button held in
		// plusOneButton.
		final RelativeLayout layout = new RelativeLayout(act);
	
		// G+ button
		// Create the button, initially hidden.
		plusOneButton = new PlusOneButton(act);
		// Starts hidden; callers reach the button through plusOneButton.
		plusOneButton.setAnnotation(2);
		plusOneButton.setSize(2);
		plusOneButton.setVisibility(View.GONE);

		// Add G+ button.
		RelativeLayout.LayoutParams plusButtonParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		plusButtonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		plusButtonParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// The margin is in raw pixels, unlike the dp conversion used in NativeAD.
		plusButtonParams.bottomMargin = 50;
	
		// Initialize the button.
		plusOneButton.initialize(_url, 0);
		layout.addView(plusOneButton, plusButtonParams);
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The overlay fills the activity and is added over its existing content.
				act.addContentView(layout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
			}
		});
	}
	
}
