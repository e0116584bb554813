// Stand-in for Unity's player (the host engine), which is not rebuilt: the running activity, and
// messages to Unity written as one log line, tag "Unity", text "gameObject.method(message)".
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
	public static Activity currentActivity;

	public static void UnitySendMessage(String gameObject, String method, String message) {
		Log.i("Unity", gameObject + "." + method + "(" + message + ")");
	}
}
