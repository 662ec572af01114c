/*
 * Acts as a launchable popup for reminders. onCreate reads the intent's "from" extra, and for
 * "vitaminAlarm" or "timerAlarm" in any letter case it plays the app's bundled alarm sound and
 * shows a dialog with the "message" extra. Each dialog closes only through its Ok button, which
 * also finishes the activity. Any other or missing "from" value shows nothing and leaves the
 * activity open.
 */
package com.jalvorio.solution.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.WindowManager;

public class MyAlertDialog extends Activity {

	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// The null checks come first so equalsIgnoreCase is never called on a missing extra.
		if (getIntent() != null && getIntent().getStringExtra("from") != null) {
			if (getIntent().getStringExtra("from").equalsIgnoreCase(
					"vitaminAlarm"))
				showDoalogPopUpVitamin(getIntent().getStringExtra("message"));
			else if (getIntent().getStringExtra("from").equalsIgnoreCase(
					"timerAlarm")) {
				showDoalogPopUpTimer(getIntent().getStringExtra("message"));
			}

		}
	}

	public void showDoalogPopUpVitamin(String messageStr) {
		AlertDialog.Builder alertDialogBuilder = null;
		// Holo Light needs API 11 or later; older devices get the plain dialog theme.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(context,
					android.R.style.Theme_Holo_Light));
		}
		else {
			alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(context,
					android.R.style.Theme_Dialog));
		}
		// set title
		alertDialogBuilder.setTitle("Reminder");
		Uri notification_uri = setRingToneForDifferentReminder();
		Ringtone r = RingtoneManager.getRingtone(context, notification_uri);
		// The sound starts before the dialog is built and shown.
		r.play();
		// set dialog message
		alertDialogBuilder
				.setMessage(messageStr)
				.setCancelable(false)
				.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// if this button is clicked, close
								// current activity
								dialog.cancel();
								MyAlertDialog.this.finish();
							}
						});

		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			// Below Android M the dialog is raised to a system alert window, which draws above
			// other apps and needs the overlay permission.
			alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);

		}

		// show it
		alertDialog.show();
	}

	private Uri setRingToneForDifferentReminder() {
		Uri notification_uri;
		notification_uri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.alarm);
		return notification_uri;
	}

	public void showDoalogPopUpTimer(String messageStr) {
		AlertDialog.Builder alertDialogBuilder = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(context,
					android.R.style.Theme_Holo_Light));
		}
		else {
			alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(context,
					android.R.style.Theme_Dialog));
		}		// set title
		// Differs from the vitamin popup only in title and icon; the sound URI is built inline the
		// same way.
		alertDialogBuilder.setTitle("Baritastic Timer");
		alertDialogBuilder.setIcon(R.drawable.app_icon_client);
		Uri notification_uri;
		notification_uri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.alarm);
		Ringtone r = RingtoneManager.getRingtone(context, notification_uri);
		r.play();

		// set dialog message
		alertDialogBuilder
				.setMessage(messageStr)
				.setCancelable(false)
				.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// if this button is clicked, close
								// current activity
								dialog.cancel();
								MyAlertDialog.this.finish();

							}
						});

		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);

		}
		// show it
		alertDialog.show();
	}
}
