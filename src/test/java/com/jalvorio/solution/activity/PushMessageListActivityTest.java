/*
 * Checks the push message list. The last row of the dashboard menu opens it, its rows come from
 * the push_messages data set on the test server, a row whose text is a link opens AboutUs with
 * that url, and a reply in another shape leaves the list with no adapter. restoreMessages puts
 * push_messages back after each test, because the first test overwrites it.
 */
package com.jalvorio.solution.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.aldalor.constants.AldaLorConstants;

public class PushMessageListActivityTest extends AppTestCase {

	@After
	public void restoreMessages() throws Exception {
		restoreData("push_messages");
	}

	@Test
	public void messagesRowListsTheMessagesAndALinkOpens() throws Exception {
		String link = root + "our-videos";
		ClinicServer.set("push_messages", "[{\"days_ago\":0,\"msg\":\"" + link + "\"},"
				+ "{\"days_ago\":2,\"msg\":\"Core11: bring your journal on Friday.\"}]");
		loggedIn("13");
		ListView menu = menu(launch(DashboardActivity.class));
		ListAdapter rows = menu.getAdapter();
		// The messages row is built as the last item of the menu adapter.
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
		// The second row is plain text, so clicking it starts nothing; the first row holds the
		// link.
		list.performItemClick(null, 1, 1);
		assertNull(shadowOf(app).getNextStartedActivity());
		list.performItemClick(null, 0, 0);
		Intent page = assertStarted(AboutUs.class);
		assertEquals(link, page.getStringExtra("url"));
	}

	@Test
	public void aReplyThatIsNotTheEncodedListShowsNoRows() throws Exception {
		// With this root, the message request lands on mainMenu, whose reply is not the encoded
		// message list.
		AldaLorConstants.SERVER_ROOT = root + "WebServices2/mainMenu?";
		PushMessageListActivity screen = launch(PushMessageListActivity.class);
		waitForLoading();
		assertNull(((ListView) screen.findViewById(R.id.resource_scr_listV)).getAdapter());
	}
}
