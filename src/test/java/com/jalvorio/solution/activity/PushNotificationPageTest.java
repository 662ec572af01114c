/*
 * Checks the push notification switch on PushNotificationPage. The button's background shows the
 * stored tgpref value, "0" as on and "1" as off, and each tap flips the value, unregisters from or
 * registers with GCM, and swaps the drawable.
 */
package com.jalvorio.solution.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.google.android.gcm.GCMRegistrar;

public class PushNotificationPageTest extends AppTestCase {

	private static int shown(View button) {
		// The resource the background was made from is the only way the switch state shows on
		// screen.
		return shadowOf(button.getBackground()).getCreatedFromResId();
	}

	@Test
	public void switchShowsTheStoredStateAndOneTapChangesIt() throws Exception {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
		// Registering first gives an id, which the off tap must clear.
		GCMRegistrar.register(app);
		prefs.edit().putString("tgpref", "0").commit();
		View button = launch(PushNotificationPage.class).findViewById(R.id.push_notification_btn);
		assertEquals(R.drawable.on, shown(button));
		button.performClick();
		assertEquals(R.drawable.off, shown(button));
		assertEquals("1", prefs.getString("tgpref", ""));
		assertEquals("", GCMRegistrar.getRegistrationId(app));

		button = launch(PushNotificationPage.class).findViewById(R.id.push_notification_btn);
		assertEquals(R.drawable.off, shown(button));
		button.performClick();
		assertEquals(R.drawable.on, shown(button));
		assertEquals("0", prefs.getString("tgpref", ""));
		assertEquals(false, GCMRegistrar.getRegistrationId(app).isEmpty());
	}
}
