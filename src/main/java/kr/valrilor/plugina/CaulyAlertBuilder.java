/*
 * Builds an exit confirmation dialog whose body is an empty layout, filled with a native ad only
 * once show() has put the dialog on screen; the two buttons pass the user's answer to the ad code.
 */
package kr.valrilor.plugina;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.RelativeLayout;

/**
 * Exit dialog with a Cauly native ad. Confirming tells Unity's "NativeMgr"; cancelling drops an ad
 * that has not arrived yet.
 */
public class CaulyAlertBuilder extends AlertDialog.Builder {
	private final Activity act;
	private final RelativeLayout layout;
	
	public CaulyAlertBuilder(Activity _act)
	{
		super(_act);
		act = _act;
		
		// set up layout
		layout = new RelativeLayout(act);
		layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		// Reserves 95 dp of height so the dialog keeps room for the ad while it is still empty.
		layout.setMinimumHeight(NativeAD.dpToPx(95));
		
		// Not cancelable, so only the two buttons can close the dialog.
		setTitle("Exit the game?")
		.setView(layout)
		.setCancelable(false)
		.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				NativeAD.CaulyCallback();
			}
		})
		.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				NativeViewLoader.PopCanceled();
			}
		});
	}
	
	@Override
	public AlertDialog show()
	{
		// The dialog is shown first, so the ad is loaded into a layout that is already on screen.
		AlertDialog alert = super.show();
		NativeViewLoader.showNative(act, layout, NativeAD.caulyKey);
		return alert;
	}
}
