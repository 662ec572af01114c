/*
 * Opens MyAlertDialog with the extras that a vitamin reminder uses, registers the alarm sound with
 * ShadowMediaPlayer so it can play, and checks that the message is shown and that the positive
 * button finishes the screen.
 */
package com.jalvorio.solution.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public class MyAlertDialogTest extends AppTestCase {

	@Test
	public void vitaminReminderRingsShowsAndOkCloses() throws Exception {
		// The sound is the app's own raw/alarm, opened by its pinned number.
		assertEquals(app.getPackageName() + ":raw/alarm", app.getResources().getResourceName(2130968576));
		// The URI uses the numeric id asserted above, so it names the same raw resource the dialog
		// opens.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app,
				Uri.parse("android.resource://" + app.getPackageName() + "/2130968576")), new ShadowMediaPlayer.MediaInfo(1000, 0));

		MyAlertDialog screen = launch(new Intent(app, MyAlertDialog.class).putExtra("from", "vitaminAlarm")
				.putExtra("message", "Core11: time for calcium"));
		assertTrue(dialogTexts(), dialogTexts().contains("Core11: time for calcium"));
		clickDialogButton(DialogInterface.BUTTON_POSITIVE);
		// The positive button must finish the screen, not only close the dialog.
		assertTrue(screen.isFinishing());
	}
}
