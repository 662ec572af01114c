/*
 * Walks the device-linking flows from the devices hub, through the scale and tracker screens and
 * their web sign-in screens, to the links the server stores for the user. A sign-in or disconnect
 * screen is taken off the started queue with nextStarted and launched. signIn or answer feeds a
 * body to its WebView's JavaScript interface, and result waits for it to finish and passes its OK
 * result back to the caller, which then updates labels and shows dialogs. The stored links hold at
 * most one scale and one tracker in these runs, so linking the other one first runs a disconnect
 * screen.
 */
package com.jalvorio.solution.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.junit.Test;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.aldalor.constants.AldaLorConstants;
import com.aldalor.utils.PreferenceUtils;

public class DeviceLinkTest extends AppTestCase {

	@Test
	public void scalesLinkOneAtATimeAndUnlink() throws Exception {
		String uid = loggedInUser("Dana", "Steps");
		// The scale screen also reads the user id from this static field.
		AldaLorConstants.USER_ID = uid;
		DevicesAndapp hub = launch(DevicesAndapp.class);
		hub.findViewById(R.id.setting_scale_app).performClick();
		ScaleActivity scales = launch(nextStarted());

		scales.findViewById(R.id.sec_Ll1).performClick();
		Intent login = nextStarted();
		Activity withings = launch(login);
		// The Withings sign-in page is addressed by clinic id and the logged-in user's id.
		assertEquals(root + "WithWeights/index?clinic_id=38&user_id=" + uid, lastLoaded(withings));
		signIn(withings);
		// Only after the result is delivered does the scale screen show its dialog and the
		// Connected label.
		result(scales, login, withings);
		assertTrue(dialogTexts().contains("Your device is connected successfully."));
		assertEquals("Connected", text(scales, R.id.connectedtextview_withngs));
		assertEquals("[\"withings\"]", links(uid));

		// Aria while Withings is linked: Withings is disconnected first, then the Aria sign-in opens
		scales.findViewById(R.id.sec_Ll0).performClick();
		assertTrue(dialogTexts().contains("You need to disconnect from Withings to connect with Aria scale"));
		// The positive button starts the Withings disconnect screen. After its result, a second
		// positive starts the Aria sign-in.
		clickDialogButton(AlertDialog.BUTTON_POSITIVE);
		Intent disconnect = nextStarted();
		result(scales, disconnect, launch(disconnect));
		assertTrue(dialogTexts().contains("You have disconnected your device from Withings."));
		assertEquals("", text(scales, R.id.connectedtextview_withngs));
		clickDialogButton(AlertDialog.BUTTON_POSITIVE);
		login = nextStarted();
		Activity aria = launch(login);
		signIn(aria);
		result(scales, login, aria);
		assertEquals("Connected", text(scales, R.id.connectedtextview));
		assertEquals("[\"aria\"]", links(uid));

		scales.findViewById(R.id.sec_Ll0).performClick();
		clickDialogButton(AlertDialog.BUTTON_POSITIVE);
		disconnect = nextStarted();
		result(scales, disconnect, launch(disconnect));
		assertEquals("", text(scales, R.id.connectedtextview));
		// Unlinking clears the stored Aria flag as well as the server link.
		assertFalse(PreferenceUtils.getAria_status(app));
		assertEquals("[]", links(uid));
	}

	@Test
	public void trackersLinkOneAtATimeAndUnlink() throws Exception {
		String uid = loggedInUser("Dana", "Steps");
		DevicesAndapp hub = launch(DevicesAndapp.class);
		hub.findViewById(R.id.setting_fitbit).performClick();
		StepChalange trackers = launch(nextStarted());

		trackers.findViewById(R.id.sec_Ll1).performClick();
		Intent login = nextStarted();
		Activity fitbit = launch(login);
		signIn(fitbit);
		result(trackers, login, fitbit);
		assertEquals("Connected", text(trackers, R.id.connectedtextview1));
		assertEquals("[\"fitbit\"]", links(uid));
		// After Fitbit connects, a dialog offers its board, and the positive button starts
		// FitBitUserBoard.
		clickDialogButton(AlertDialog.BUTTON_POSITIVE);
		assertStarted(FitBitUserBoard.class);

		trackers.findViewById(R.id.sec_Ll2).performClick();
		assertTrue(dialogTexts().contains("You need to disconnect from Fitbit Tracker to connect with Jawbone"));
		clickDialogButton(AlertDialog.BUTTON_POSITIVE);
		Intent disconnect = nextStarted();
		result(trackers, disconnect, launch(disconnect));
		assertTrue(dialogTexts().contains("You have disconnected your device from Fitbit Tracker."));
		clickDialogButton(AlertDialog.BUTTON_POSITIVE);
		login = nextStarted();
		Activity jawbone = launch(login);
		signIn(jawbone);
		result(trackers, login, jawbone);
		// Linking Jawbone also clears the Fitbit label.
		assertEquals("", text(trackers, R.id.connectedtextview1));
		assertEquals("Connected", text(trackers, R.id.connectedtextviewjawbon));
		assertEquals("[\"jawbone\"]", links(uid));

		trackers.findViewById(R.id.sec_Ll2).performClick();
		clickDialogButton(AlertDialog.BUTTON_POSITIVE);
		disconnect = nextStarted();
		result(trackers, disconnect, launch(disconnect));
		assertTrue(dialogTexts().contains("You have disconnected your device from Jawbone."));
		assertFalse(PreferenceUtils.getJawbone_status(app));
		assertEquals("[]", links(uid));
	}

	@Test
	public void otherPageTextOfflineAndRefusedDisconnectChangeNothing() throws Exception {
		loggedInUser("Dana", "Steps");
		StepChalange trackers = launch(StepChalange.class);
		trackers.findViewById(R.id.sec_Ll1).performClick();
		Activity login = launch(nextStarted());
		// A body other than "success", here the sign-in page's own text, leaves the screen open
		// and the Fitbit flag false.
		answer(login, "Sign in to your Fitbit account");
		assertFalse(login.isFinishing());
		assertFalse(PreferenceUtils.getfitbit_status(app));
		// "success" counts only on a page of the clinic's server, not on a page the view went on to
		for (Class<?> screen : new Class<?>[] { StepFitBitLogin.class, WithingsLogin.class, AriaScaleLogin.class, JawboneLogin.class }) {
			// Every login screen uses the same WebView id, so one loop covers all four.
			login = launch(new Intent(app, screen));
			((WebView) login.findViewById(R.id.fitbit_login_webview)).loadUrl("https://www.example.com/");
			answer(login, "success");
			assertFalse(screen.getSimpleName(), login.isFinishing());
		}

		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, tapping Jawbone only shows the connection message and starts
		// nothing.
		shadowOf(cm).setActiveNetworkInfo(null);
		trackers.findViewById(R.id.sec_Ll2).performClick();
		assertTrue(dialogTexts().contains("The application requires working internet connection."));
		assertNull(shadowOf(app).getNextStartedActivity());

		loggedIn("0");
		PreferenceUtils.setfitbit_status(app, true);
		// The disconnect gets no success for user 0, so the screen stays open and the local flag
		// stays true.
		Activity disconnect = launch(DisconnectFitbit.class);
		waitForLoading();
		assertFalse(disconnect.isFinishing());
		assertTrue(PreferenceUtils.getfitbit_status(app));
	}

	static String links(String uid) throws Exception {
		// The links array of the server's stored record for this user, as JSON text such as
		// ["fitbit"] or [].
		return storedUser("user_id", uid).getJSONArray("links").toString();
	}

	static String lastLoaded(Activity login) {
		return loadedUrl(login, R.id.fitbit_login_webview);
	}

	/** Does what the WebView would: loads the page, then hands its body text to the app's interface. */
	static void signIn(Activity login) throws Exception {
		// Fetches the page the WebView last loaded straight from the server.
		InputStream in = new URL(lastLoaded(login)).openStream();
		// The \A delimiter makes the whole stream one token, so next returns the full body.
		String body = new Scanner(in, "UTF-8").useDelimiter("\\A").next().trim();
		in.close();
		answer(login, body);
	}

	private static void answer(Activity login, String body) throws Exception {
		// The interface is registered as INTERFACE. Its method name is not known here, so every
		// @JavascriptInterface method is called with the body.
		Object face = shadowOf((WebView) login.findViewById(R.id.fitbit_login_webview)).getJavascriptInterface("INTERFACE");
		for (Method m : face.getClass().getDeclaredMethods()) {
			if (m.isAnnotationPresent(JavascriptInterface.class)) {
				m.setAccessible(true);
				m.invoke(face, body);
			}
		}
		// Runs the tasks the interface posted to the main looper before the caller checks the
		// screen.
		idle();
	}

	/** Waits for the started screen to finish and hands its result to the screen that started it. */
	static void result(Activity caller, Intent started, final Activity callee) throws Exception {
		// Polls until the started screen finishes, since it may finish from a posted task.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return callee.isFinishing();
			}
		});
		assertEquals(Activity.RESULT_OK, shadowOf(callee).getResultCode());
		// Delivers the callee's result intent to the caller as if Android returned it for the
		// started intent.
		shadowOf(caller).receiveResult(started, Activity.RESULT_OK, shadowOf(callee).getResultIntent());
	}
}
