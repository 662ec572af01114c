/*
 * Checks what the dashboard does on start for logged-in user 13. It stores clinic details in
 * default shared preferences, builds its menu rows from main_menu, and wires its call, journey and
 * timeline buttons. open logs in, launches the dashboard and waits for the menu, and restoreMenu
 * puts main_menu back after each test.
 */
package com.jalvorio.solution.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class DashboardActivityTest extends AppTestCase {

	private DashboardActivity dashboard;

	/** The dashboard of a logged-in user, once its start-up calls have built the menu. */
	private DashboardActivity open() throws Exception {
		loggedIn("13");
		dashboard = launch(DashboardActivity.class);
		menu(dashboard);
		return dashboard;
	}

	@After
	public void restoreMenu() throws Exception {
		restoreData("main_menu");
	}

	@Test
	public void startStoresTheClinicAndListsTheEnabledRowsInOrder() throws Exception {
		// main_menu is replaced by a JSON array of row ids before the dashboard opens, and the
		// seven expected rows below follow from it.
		ClinicServer.set("main_menu", "[\"21\",\"9\",\"99\",\"1\"]");
		open();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
		assertEquals("Weight Care Clinic", prefs.getString("clinic_name1", ""));
		assertEquals("dr_reyes.png", prefs.getString("bari_image", ""));
		assertEquals("Daniel", prefs.getString("bariatric_name", ""));

		ListView menu = menu(dashboard);
		ListAdapter adapter = menu.getAdapter();
		List<String> rows = new ArrayList<String>();
		// Each row view is built from the adapter, and its top text is collected in adapter order.
		for (int i = 0; i < adapter.getCount(); i++) {
			rows.add(((TextView) adapter.getView(i, null, menu).findViewById(R.id.dashboard_listitem_LY_top_textView))
					.getText().toString());
		}
		assertEquals(Arrays.asList(DashboardActivity.List_Newbie, DashboardActivity.List_Fitbit_Challenge,
				DashboardActivity.List_Contact_Doctor, DashboardActivity.List_Recipes, DashboardActivity.List_Before_After,
				DashboardActivity.List_Our_Videos, DashboardActivity.List_Noti_Message), rows);
	}

	@Test
	public void callJourneyAndTimelineButtons() throws Exception {
		open();
		dashboard.findViewById(R.id.daskboard_call_btn).performClick();
		// The question shows the formatted number, while the call intent carries the plain digits.
		assertTrue(dialogTexts().startsWith("Call (555)010-0199 ?"));
		clickInDialog(R.id.invitation_dialog_yes_btn);
		Intent call = nextStarted();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:5550100199", call.getDataString());

		dashboard.findViewById(R.id.home_my_journey).performClick();
		assertStarted(MyJourneyScreenFirst.class);
		dashboard.findViewById(R.id.home_timeLine_btn).performClick();
		assertStarted(TimeLineGallery.class);
	}
}
