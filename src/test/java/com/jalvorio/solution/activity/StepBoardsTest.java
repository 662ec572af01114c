/*
 * Checks FitBitUserBoard and the leaderboard screens against the seeded step records for users
 * "11" and "13". After each click that reloads a board, loaded() waits for the latest
 * ProgressDialog to close, so texts and rows are read only after the load has ended; picture()
 * waits the same way for a header image to be set. rows() flattens the leaderboard's rows into
 * "rank name steps|" so a whole page compares as one string. Failed loads come from pointing
 * AldaLorConstants.SERVER_ROOT at a missing path, and it is reset to root right after.
 */
package com.jalvorio.solution.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.aldalor.constants.AldaLorConstants;
import com.aldalor.utils.PreferenceUtils;

/** The user board and the clinic leaderboard of seeded patients (step records in data.json). */
public class StepBoardsTest extends AppTestCase {

	@Test
	public void userBoardShowsTodayWeeklyMonthly() throws Exception {
		loggedIn("11");
		// Stored start and end weights; endW "150" shows up again on the board as an "OF GOAL 150"
		// value.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("startW", "262").putString("endW", "150").commit();
		PreferenceUtils.setfitbit_status(app, true);
		FitBitUserBoard board = launch(FitBitUserBoard.class);
		loaded();
		String today = texts(board);
		// Today's figures: 8420 steps against a goal of 10000 and 2310 against 2200. The checks
		// match whole lines, so each number must sit between newlines.
		assertTrue(today, today.contains("Maria Garcia\n") && today.contains(" at 07:45\n")
				&& today.contains("\n8420\nOF GOAL 10000\n") && today.contains("\n2310\nOF GOAL 2200\n") && today.contains("OF GOAL 150"));
		// Each pre click goes back one period, from today to the week (goal 70000) and then to the
		// month (goal 300000); next goes forward again to the week.
		board.findViewById(R.id.fitbit_pre_btn).performClick();
		loaded();
		assertTrue(texts(board).contains("\n41510\nOF GOAL 70000\n"));
		board.findViewById(R.id.fitbit_pre_btn).performClick();
		loaded();
		assertTrue(texts(board).contains("\n59410\nOF GOAL 300000\n"));
		board.findViewById(R.id.fitbit_next_btn).performClick();
		loaded();
		assertTrue(texts(board).contains("\n41510\nOF GOAL 70000\n"));
		picture(board, R.id.userboard_header_row_image_fitbit);

		board.findViewById(R.id.call_btn).performClick();
		assertTrue(dialogTexts().contains("Call (555)010-0199 ?"));
		clickInDialog(R.id.invitation_dialog_yes_btn);
		Intent call = nextStarted();
		// The dialled number has its punctuation stripped: "(555)010-0199" becomes tel:5550100199.
		assertEquals(Intent.ACTION_CALL + " tel:5550100199", call.getAction() + " " + call.getData());
	}

	@Test
	public void leaderboardShowsFourPeriods() throws Exception {
		loggedIn("11");
		PreferenceUtils.setfitbit_status(app, true);
		Activity get = launch(FitBitGetScreen.class);
		// Declining on FitBitGetScreen still starts the leaderboard, which is launched from the
		// started intent.
		get.findViewById(R.id.fitbit_nothanks_btn).performClick();
		Activity board = launch(nextStarted());
		loaded();
		// The top two rows for today; the header repeats the user's own rank 2.
		assertEquals("1 Tom W. 10110|2 Maria G. 8420|", rows(board, 2));
		String header = texts(board.findViewById(R.id.fitbit_top_relLogo));
		assertTrue(header, header.contains("2\n") && header.contains("Maria G.\n") && header.contains(" at 07:45\n"));
		// Each next click moves one period forward, and every period's first row is the same user
		// with that period's total: 11250, then 41510, then 59410.
		String[] firsts = { "1 Maria G. 11250|", "1 Maria G. 41510|", "1 Maria G. 59410|" };
		for (String first : firsts) {
			board.findViewById(R.id.today_leaderboard_next_btn).performClick();
			loaded();
			assertEquals(first, rows(board, 1));
		}
		picture(board, R.id.header_row_image_fitbit);
		board.findViewById(R.id.call_btn).performClick();
		assertTrue(dialogTexts().contains("Call (555)010-0199 ?"));
		clickInDialog(R.id.invitation_dialog_no_btn);

		// a failed load shows no rows, and the next good load its own rows again
		AldaLorConstants.SERVER_ROOT = root + "gone/";
		board.findViewById(R.id.today_leaderboard_pre_btn).performClick();
		loaded();
		// Three rows are asked for to show that no row at all is left over from the earlier load.
		assertEquals("", rows(board, 3));
		AldaLorConstants.SERVER_ROOT = root;
		board.findViewById(R.id.today_leaderboard_pre_btn).performClick();
		loaded();
		// The failed pre still moved the period back, so this second pre lands two periods before
		// the last one, where the first row is again 11250.
		assertEquals("1 Maria G. 11250|", rows(board, 1));
	}

	@Test
	public void jawboneBoardsAndLeavingTheLeaderboard() throws Exception {
		loggedIn("13");
		PreferenceUtils.setJawbone_status(app, true);
		Activity board = launch(FitBitLeaderboardListView.class);
		loaded();
		assertEquals("1 Lena P. 5200|2 Sam O. 3900|", rows(board, 2));
		// With a tracker linked, pre at today opens the user's own board instead of going home.
		board.findViewById(R.id.today_leaderboard_pre_btn).performClick();
		FitBitUserBoard user = launch(nextStarted());
		loaded();
		String today = texts(user);
		// This user's board shows the step count but no goals and no synced line.
		assertTrue(today, today.contains("Lena Park\n") && today.contains("\n5200\n") && !today.contains("OF GOAL")
				&& !today.contains("Tracker Synced"));
		// no start weight stored: the board is still filled to its picture
		picture(user, R.id.userboard_header_row_image_fitbit);

		// no tracker: the leaderboard hides the user's own header, and "pre" at today goes home
		PreferenceUtils.setJawbone_status(app, false);
		board = launch(FitBitLeaderboardListView.class);
		loaded();
		assertEquals(View.GONE, board.findViewById(R.id.fitbit_top_relLogo).getVisibility());
		assertEquals("1 Tom W. 10110|", rows(board, 1));
		board.findViewById(R.id.today_leaderboard_pre_btn).performClick();
		assertStarted(DashboardActivity.class);
	}

	@Test
	public void loadingDialogsCloseWithTheirScreen() throws Exception {
		loggedIn("11");
		PreferenceUtils.setfitbit_status(app, true);
		// the loads never end, so each screen closes while its dialog still shows
		ShadowPausedAsyncTask.overrideExecutor(new Executor() {
			public void execute(Runnable load) {
			}
		});
		Class<?>[] screens = { FitBitUserBoard.class, FitBitLeaderboardListView.class, FitBitGetUrl.class,
				DisconnectFitbit.class, DisconnectJawbone.class, DisconnectWithingsScale.class, DisconnectAriaScale.class };
		for (Class<?> screen : screens) {
			// asSubclass turns the Class<?> into a type that buildActivity accepts; setup() shows
			// the screen's loading dialog before the load's task would run.
			ActivityController<?> controller = Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup();
			Dialog loading = ShadowDialog.getLatestDialog();
			controller.pause().stop().destroy();
			// The class name labels a failure with the screen whose dialog stayed open.
			assertFalse(screen.getSimpleName(), loading.isShowing());
		}
	}

	/** Waits until the screen's "Loading" dialog is gone. */
	private void loaded() throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Requiring a ProgressDialog means that an alert dialog closed earlier cannot end
				// the wait too soon.
				Dialog d = ShadowDialog.getLatestDialog();
				return d instanceof ProgressDialog && !d.isShowing();
			}
		});
	}

	/** The first n rows of the leaderboard as "rank name steps|". */
	private static String rows(Activity board, int n) {
		ListView list = (ListView) board.findViewById(R.id.fitbit_listview_leader_board);
		StringBuilder sb = new StringBuilder();
		// Stops at n rows or at the laid-out children, whichever comes first, so for example n = 3
		// with no rows gives "".
		for (int i = 0; i < n && i < list.getChildCount(); i++) {
			sb.append(texts(list.getChildAt(i)).trim().replace('\n', ' ')).append('|');
		}
		return sb.toString();
	}

	private static void picture(final Activity activity, final int id) throws Exception {
		// Waits until the ImageView with the given id has a drawable.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ((ImageView) activity.findViewById(id)).getDrawable() != null;
			}
		});
	}
}
