package com.jalvorio.solution.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.aldalor.constants.AldaLorConstants;

public class PushMessageListActivityTest extends AppTestCase {

	@After
	public void restoreMessages() throws Exception {
		String data = new Scanner(new File("stubs/server/data.json"), "UTF-8").useDelimiter("\\A").next();
		ClinicServer.set("push_messages", new JSONObject(data).getJSONArray("push_messages").toString());
	}

	@Test
	public void messagesRowListsTheMessagesAndALinkOpens() throws Exception {
		String link = ClinicServer.start() + "our-videos";
		ClinicServer.set("push_messages", "[{\"days_ago\":0,\"msg\":\"" + link + "\"},"
				+ "{\"days_ago\":2,\"msg\":\"Core11: bring your journal on Friday.\"}]");
		loggedIn("13");
		final DashboardActivity dashboard = launch(DashboardActivity.class);
		final ListView menu = (ListView) dashboard.findViewById(R.id.dashboard_LY_Bottom_listView);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return menu.getAdapter() != null;
			}
		});
		ListAdapter rows = menu.getAdapter();
		View messagesRow = rows.getView(rows.getCount() - 1, null, menu);
		assertEquals(DashboardActivity.List_Noti_Message,
				((TextView) messagesRow.findViewById(R.id.dashboard_listitem_LY_top_textView)).getText().toString());
		messagesRow.findViewById(R.id.dashboard_listitem_LY_top).performClick();

		final ListView list = (ListView) launch(nextStarted()).findViewById(R.id.resource_scr_listV);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null;
			}
		});
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Core11: bring your journal on Friday.\n", texts(list.getAdapter().getView(1, null, list)
				.findViewById(R.id.resourcelisttextView_bottom)));
		list.performItemClick(null, 1, 1);
		assertNull(shadowOf(app).getNextStartedActivity());
		list.performItemClick(null, 0, 0);
		Intent page = nextStarted();
		assertEquals(AboutUs.class.getName(), page.getComponent().getClassName());
		assertEquals(link, page.getStringExtra("url"));
	}

	@Test
	public void aReplyThatIsNotTheEncodedListShowsNoRows() throws Exception {
		AldaLorConstants.SERVER_ROOT = ClinicServer.start() + "WebServices2/mainMenu?";
		PushMessageListActivity screen = launch(PushMessageListActivity.class);
		final Dialog loading = ShadowDialog.getLatestDialog();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !loading.isShowing();
			}
		});
		ClinicServer.start();
		assertNull(((ListView) screen.findViewById(R.id.resource_scr_listV)).getAdapter());
	}
}
