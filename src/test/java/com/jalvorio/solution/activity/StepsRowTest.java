/*
 * Checks how the dashboard's "Steps" menu row routes according to the tracker flag in
 * PreferenceUtils. With setfitbit_status it goes through StepFitBitLogin and then FitBitUserBoard,
 * with no flag it prompts to connect a device, and with setJawbone_status it opens the board
 * directly. dashboard() opens the menu and drains every activity already started, so the next
 * assertStarted sees only what the row started.
 */
package com.jalvorio.solution.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;

import android.app.AlertDialog;
import android.content.Intent;

import com.aldalor.utils.PreferenceUtils;

/** The dashboard's "Steps" row routes by the linked step tracker. */
public class StepsRowTest extends AppTestCase {

	@Test
	public void fitbitSignsInThenOpensTheUserBoard() throws Exception {
		String uid = loggedInUser("Dana", "Steps");
		PreferenceUtils.setstep_chlng_popup(app, "yes");
		PreferenceUtils.setfitbit_status(app, true);
		MyApplication.isForDashBoard = false;
		DashboardActivity dash = dashboard();

		tapMenuRow(dash, "Steps");
		Intent login = assertStarted(StepFitBitLogin.class);
		StepFitBitLogin fitbit = launch(login);
		// DeviceLinkTest's helpers complete the sign-in and hand the login's result back to the
		// dashboard; afterwards the user's stored links list "fitbit" alone.
		DeviceLinkTest.signIn(fitbit);
		DeviceLinkTest.result(dash, login, fitbit);
		assertStarted(FitBitUserBoard.class);
		assertEquals("[\"fitbit\"]", DeviceLinkTest.links(uid));
	}

	@Test
	public void noTrackerPromptsAndJawboneOpensTheBoard() throws Exception {
		loggedInUser("Dana", "Steps");
		DashboardActivity dash = dashboard();

		tapMenuRow(dash, "Steps");
		assertTrue(dialogTexts().contains("Connect a device to track your steps."));
		// The negative button only explains the need for a pedometer; the same prompt comes back
		// on the next tap.
		clickDialogButton(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(dialogTexts().contains("You need to connect a wearable pedometer to use this feature."));
		tapMenuRow(dash, "Steps");
		assertTrue(dialogTexts().contains("Connect a device to track your steps."));
		clickDialogButton(AlertDialog.BUTTON_POSITIVE);
		assertStarted(DevicesAndapp.class);

		PreferenceUtils.setJawbone_status(app, true);
		tapMenuRow(dash, "Steps");
		assertStarted(FitBitUserBoard.class);
	}

	private DashboardActivity dashboard() throws Exception {
		DashboardActivity dash = launch(DashboardActivity.class);
		menu(dash);
		// Each call removes one started intent, so the empty loop runs until the queue is empty.
		while (shadowOf(app).getNextStartedActivity() != null) {
		}
		return dash;
	}
}
