/*
 * Checks Util's helpers against the Unity proxy activity: a share chooser wrapping a plain-text
 * send intent, a toast, detecting a back key from the device's key map, and a +1 button added to
 * the window.
 */
package kr.valrilor.plugina;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.input.InputManager;
import android.os.Looper;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.View;

import com.unity3d.player.UnityPlayerProxyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInputDevice;
import org.robolectric.shadows.ShadowInputManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {
	private Activity act;

	@Before
	public void setUp() {
		act = Robolectric.setupActivity(UnityPlayerProxyActivity.class);
	}

	@Test
	public void shareOpensAChooser() {
		Util.ShowShare("Share", "hello");
		// The started activity is the chooser; the send intent travels inside it under
		// EXTRA_INTENT.
		Intent chooser = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("hello", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void toastShowsTheMessage() {
		Util.ShowToast("hi");
		// Idling lets any work posted to the main looper run before the toast text is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("hi", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backKeyFollowsTheDevice() {
		// Robolectric's default device reports no back key.
		assertFalse(Util.ExistBackKey());
		// A key map of the whole device (id -1, as KeyCharacterMap asks) that holds a back key.
		InputDevice keys = ShadowInputDevice.makeInputDeviceNamed("keys");
		// Set by reflection, because the device made by name has no id of -1.
		ReflectionHelpers.setField(keys, "mId", -1);
		ShadowInputManager input = shadowOf(act.getSystemService(InputManager.class));
		input.addInputDevice(keys);
		// Registers the back key for device -1, the id the key map is looked up by.
		input.addInputDeviceKeys(-1, new int[] { KeyEvent.KEYCODE_BACK });
		assertTrue(Util.ExistBackKey());
	}

	@Test
	public void plusButtonIsAttachedHidden() {
		Util.CreatePlusButton("http://example.com/game");
		// The button is only found in the window after the main looper has been idled.
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(act.getWindow().getDecorView(), Util.plusOneButton.getRootView());
		// The button is attached but GONE, and the URL given to CreatePlusButton is passed to
		// initialize unchanged.
		assertEquals(View.GONE, Util.plusOneButton.getVisibility());
		assertEquals("http://example.com/game", Util.plusOneButton.url);
	}
}
