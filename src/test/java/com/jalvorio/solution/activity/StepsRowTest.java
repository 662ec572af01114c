package com.jalvorio.solution.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;

import org.junit.Test;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.aldalor.utils.PreferenceUtils;

/** The dashboard's "Steps" row routes by the linked step tracker. */
public class StepsRowTest extends AppTestCase {

	@Test
	public void fitbitSignsInThenOpensTheUserBoard() throws Exception {
		String uid = DeviceLinkTest.register();
		loggedIn(uid);
		PreferenceUtils.setstep_chlng_popup(app, "yes");
		PreferenceUtils.setfitbit_status(app, true);
		MyApplication.isForDashBoard = false;
		DashboardActivity dash = dashboard();

		tapSteps(dash);
		Intent login = nextStarted();
		assertEquals(StepFitBitLogin.class.getName(), login.getComponent().getClassName());
		StepFitBitLogin fitbit = launch(login);
		DeviceLinkTest.signIn(fitbit);
		DeviceLinkTest.result(dash, login, fitbit);
		assertEquals(FitBitUserBoard.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals("[\"fitbit\"]", DeviceLinkTest.links(uid));
	}

	@Test
	public void noTrackerPromptsAndJawboneOpensTheBoard() throws Exception {
		loggedIn(DeviceLinkTest.register());
		DashboardActivity dash = dashboard();

		tapSteps(dash);
		assertTrue(dialogTexts().contains("Connect a device to track your steps."));
		DeviceLinkTest.click(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(dialogTexts().contains("You need to connect a wearable pedometer to use this feature."));
		tapSteps(dash);
		assertTrue(dialogTexts().contains("Connect a device to track your steps."));
		DeviceLinkTest.click(AlertDialog.BUTTON_POSITIVE);
		assertEquals(DevicesAndapp.class.getName(), nextStarted().getComponent().getClassName());

		PreferenceUtils.setJawbone_status(app, true);
		tapSteps(dash);
		assertEquals(FitBitUserBoard.class.getName(), nextStarted().getComponent().getClassName());
	}

	private DashboardActivity dashboard() throws Exception {
		DashboardActivity dash = launch(DashboardActivity.class);
		final ListView list = (ListView) dash.findViewById(R.id.dashboard_LY_Bottom_listView);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null;
			}
		});
		while (shadowOf(app).getNextStartedActivity() != null) {
		}
		return dash;
	}

	/** Taps the row the dashboard's own adapter builds for "Steps". */
	private void tapSteps(DashboardActivity dash) {
		ListView list = (ListView) dash.findViewById(R.id.dashboard_LY_Bottom_listView);
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			if (texts(row).trim().equals("Steps")) {
				row.findViewById(R.id.dashboard_listitem_LY_top).performClick();
				return;
			}
		}
		fail("no Steps row");
	}
}
