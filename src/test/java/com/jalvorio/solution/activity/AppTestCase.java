package com.jalvorio.solution.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.Calendar;
import java.util.Collections;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/** The app against the stand-in server, with the host's part a test needs. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	protected Application app;
	/** The stand-in's root; each test starts with the app's server setting pointing at it. */
	protected String root;

	@Before
	public void startServer() throws Exception {
		root = ClinicServer.start();
		app = RuntimeEnvironment.getApplication();
	}

	/** Runs the main looper until the condition holds (background work runs on real threads). */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			Thread.sleep(20);
		}
	}

	/** Runs what the main looper has due now. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits until the screen or the dialog shown last shows the text. */
	public static void waitForText(final Activity screen, final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return texts(screen).contains(text) || dialogTexts().contains(text);
			}
		});
	}

	/** Waits until the dialog shown last shows the text. */
	public static void waitForDialog(final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return dialogTexts().contains(text);
			}
		});
	}

	/** Waits until the dialog shown last (a screen's loading dialog) has closed; returns it. */
	public static Dialog waitForLoading() throws Exception {
		final Dialog loading = ShadowDialog.getLatestDialog();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !loading.isShowing();
			}
		});
		return loading;
	}

	/** Clicks the view of that id in the dialog shown last. */
	public static void clickInDialog(int id) {
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
	}

	/** Clicks the button (e.g. AlertDialog.BUTTON_POSITIVE) of the alert dialog shown last, then idles. */
	public static void clickDialogButton(int which) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		idle();
	}

	/** Sets the date picker dialog shown last to the day and presses its OK. */
	public static void pickDate(Calendar day) {
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** Waits for the next activity the app starts and returns its intent. */
	protected Intent nextStarted() throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(app).peekNextStartedActivity() != null;
			}
		});
		return shadowOf(app).getNextStartedActivity();
	}

	/** The host reports the app's task, with that screen on top, as the running task. */
	protected void onTop(Class<?> screen) {
		ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
		top.topActivity = new ComponentName(app, screen);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
	}

	/** Creates, starts and resumes the activity the intent names, as the host would. */
	@SuppressWarnings("unchecked")
	protected <T extends Activity> T launch(Intent intent) throws Exception {
		if (app.getPackageManager().resolveActivity(intent, 0) == null) {
			throw new AssertionError("not in the manifest: " + intent.getComponent());
		}
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	protected <T extends Activity> T launch(Class<T> type) {
		return Robolectric.buildActivity(type, new Intent(app, type)).setup().get();
	}

	/** Waits for the next activity the app starts, which must be the expected one; returns its intent. */
	protected Intent assertStarted(Class<?> expected) throws Exception {
		Intent intent = nextStarted();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Launches the next activity the app starts, which must be the expected one. */
	protected <T extends Activity> T follow(Class<T> expected) throws Exception {
		return launch(assertStarted(expected));
	}

	/** Clicks row n of the screen's list once the list has its rows, and follows what it starts. */
	protected <T extends Activity> T pick(Activity screen, int listId, final int n, Class<T> expected)
			throws Exception {
		final AdapterView<?> list = (AdapterView<?>) screen.findViewById(listId);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() > n;
			}
		});
		list.performItemClick(list.getAdapter().getView(n, null, list), n, n);
		return follow(expected);
	}

	/** The dashboard's menu list, once its start-up calls have built it. */
	public static ListView menu(DashboardActivity dashboard) throws Exception {
		final ListView menu = (ListView) dashboard.findViewById(R.id.dashboard_LY_Bottom_listView);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return menu.getAdapter() != null;
			}
		});
		return menu;
	}

	/** Taps the dashboard's menu row of that label, as the row its own adapter builds. */
	public static void tapMenuRow(DashboardActivity dashboard, String label) throws Exception {
		ListView menu = menu(dashboard);
		ListAdapter adapter = menu.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, menu);
			if (label.equals(((TextView) row.findViewById(R.id.dashboard_listitem_LY_top_textView)).getText().toString())) {
				row.findViewById(R.id.dashboard_listitem_LY_top).performClick();
				return;
			}
		}
		throw new AssertionError("no menu row " + label);
	}

	/** Launches the graph screen the intent names, once it has drawn its chart. */
	protected GraphPage openGraph(Intent intent) throws Exception {
		final GraphPage graph = launch(intent);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return graph.mChart != null;
			}
		});
		return graph;
	}

	protected void assertPicture(Activity screen, int id, String upload) throws Exception {
		assertPicture(screen.getWindow().getDecorView(), id, upload);
	}

	/** The view asks the stand-in's uploads/ for the picture and shows it (64 px wide) once loaded. */
	protected void assertPicture(View parent, int id, String upload) throws Exception {
		final ImageView view = (ImageView) parent.findViewById(id);
		assertEquals(root + "uploads/" + upload, view.getTag());
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return view.getDrawable() instanceof BitmapDrawable
						&& ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() == 64;
			}
		});
	}

	/** A registered, logged-in user who accepted the terms. */
	protected void loggedIn(String userId) {
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("i_agree", "1")
				.putString("check_status", "1").putString("logedValue", "1").putString("user_id", userId)
				.commit();
	}

	/** Registers a user of its own with the stand-in (250 to 150 lbs, journey stage "50"); returns its id. */
	protected String registeredUser(String first, String last) throws Exception {
		return registeredUser(first, last, first.toLowerCase() + "." + System.nanoTime() + "@example.com");
	}

	/** The same under that email. */
	protected String registeredUser(String first, String last, String email) throws Exception {
		String reply = ClinicServer.post(root + "WebServices2/registerUser", new JSONObject()
				.put("clinic_id", "38").put("location_id", "1").put("first_name", first).put("last_name", last)
				.put("email", email).put("phone_no", "5550100199").put("starting_weight", "250")
				.put("target_weight", "150").put("journey", "50").toString());
		return new JSONObject(reply).getJSONObject("response").getString("user_id");
	}

	/** A user of its own, registered and logged in; returns its id. */
	protected String loggedInUser(String first, String last) throws Exception {
		String id = registeredUser(first, last);
		loggedIn(id);
		return id;
	}

	/** The user the stand-in stores whose field has that value, or null. */
	public static JSONObject storedUser(String field, String value) throws Exception {
		JSONArray users = new JSONObject(ClinicServer.state()).getJSONArray("users");
		for (int i = 0; i < users.length(); i++) {
			if (users.getJSONObject(i).getString(field).equals(value)) {
				return users.getJSONObject(i);
			}
		}
		return null;
	}

	/** Stores a weigh-in of the user with the stand-in. */
	protected void weighIn(String id, String date, String weight) throws Exception {
		ClinicServer.post(root + "WebServices2/weigh_me", "{\"user_id\":\"" + id
				+ "\",\"clinic_id\":\"38\",\"date\":\"" + date + "\",\"weight\":\"" + weight + "\"}");
	}

	/** Sets the stand-in's top-level data value back to what data.json holds. */
	public static void restoreData(String key) throws Exception {
		String data = new Scanner(new File("stubs/server/data.json"), "UTF-8").useDelimiter("\\A").next();
		ClinicServer.set(key, new JSONObject(data).get(key).toString());
	}

	/** Every text the view tree shows. */
	public static String texts(View view) {
		StringBuilder sb = new StringBuilder();
		collect(view, sb);
		return sb.toString();
	}

	private static void collect(View view, StringBuilder sb) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			sb.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), sb);
			}
		}
	}

	public static String texts(Activity activity) {
		return texts(activity.getWindow().getDecorView());
	}

	/** The text of the screen's text view of that id. */
	public static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The address the screen's web view of that id loaded last. */
	public static String loadedUrl(Activity screen, int id) {
		return shadowOf((WebView) screen.findViewById(id)).getLastLoadedUrl();
	}

	/** The texts of the dialog shown last, or "" when none shows. */
	public static String dialogTexts() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? texts(dialog.getWindow().getDecorView()) : "";
	}
}
