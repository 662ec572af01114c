/*
 * Exercises TimeLineGallery: its stage slots and journey progress, filling slots from the camera
 * and from the gallery picker, viewing a picture full screen, and the strip with save, email and
 * Facebook sharing. MediaStoreProvider is registered under the "media" authority so that the
 * picker's content URI resolves to a file this class writes; its static fields carry the path in
 * and the delete count out. picture() writes single-colour PNGs, so a sampled pixel tells which
 * file ended up where. timeline() reaches the screen from the dashboard and waits for the user's
 * name as a sign that loading has finished.
 */
package com.jalvorio.solution.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import com.aldalor.constants.AldaLorConstants;
import com.facebook.android.Facebook;

/** The photo timeline against the stand-in: stages, slots, adding and viewing pictures, the strip. */
public class TimeLineGalleryTest extends AppTestCase {

	/** The device's media store as the gallery picker's result is read: the picked file's path. */
	public static class MediaStoreProvider extends ContentProvider {
		/**
		 * Set by the test before the picker result is delivered. query answers with a single row
		 * holding only this value, so the requested projection must have exactly one column.
		 */
		static String path;
		/**
		 * Counts delete calls; a test resets it to 0 and checks it afterwards to show the picked
		 * file was not removed.
		 */
		static int deleted;

		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(columns);
			cursor.addRow(new Object[] { path });
			return cursor;
		}

		public String getType(Uri uri) {
			return "image/png";
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			// The pre-increment returns the new total as the number of rows deleted.
			return ++deleted;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private static File picture(File file, int color) throws Exception {
		file.getParentFile().mkdirs();
		// eraseColor fills every pixel of the 300 by 400 bitmap, so any pixel read back gives the
		// colour.
		Bitmap bitmap = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		FileOutputStream out = new FileOutputStream(file);
		// PNG is lossless, so the quality argument leaves the pixels unchanged.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}

	private TimeLineGallery timeline() throws Exception {
		Activity dashboard = launch(DashboardActivity.class);
		dashboard.findViewById(R.id.home_timeLine_btn).performClick();
		final TimeLineGallery timeline = (TimeLineGallery) launch(nextStarted());
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return timeline.txt_name.getText().toString().equals("Tia Ruiz");
			}
		});
		return timeline;
	}

	/** Waits until the "Please Wait..." of a Facebook share has closed. */
	private static void waitForShare(final TimeLineGallery timeline) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !timeline.progress.isShowing();
			}
		});
	}

	private void tapSlot(TimeLineGallery timeline, int slot) {
		// Builds the slot's view from the adapter and clicks it as a tap would; the item id passed
		// is 0.
		timeline.gallery.performItemClick(timeline.gallery.getAdapter().getView(slot, null, timeline.gallery), slot, 0);
	}

	@Test
	public void addPicturesFromCameraAndGalleryAndViewOne() throws Exception {
		loggedInUser("Tia", "Ruiz");
		TimeLineGallery timeline = timeline();
		// 14 slots; the texts start with the stage names, each followed by "add picture" while the
		// slot is empty.
		assertEquals(14, timeline.gallery.getAdapter().getCount());
		assertTrue(texts(timeline).startsWith("Tia Ruiz\nBefore\nadd picture\n1 Month\nadd picture\n3 Months\n"));
		assertEquals(29, timeline.myjourny_progress.getProgress()); // "50", under Scheduled

		// camera into slot 0, "Before": the camera writes the file it was given
		tapSlot(timeline, 0);
		timeline.findViewById(R.id.take_picture_yes).performClick();
		Intent capture = nextStarted();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The test writes a red picture to the output path the screen supplied, and then delivers
		// RESULT_OK as the camera would.
		picture(new File(output.getPath()), Color.RED);
		shadowOf(timeline).receiveResult(capture, Activity.RESULT_OK, null);

		// gallery into slot 2, "3 Months": the picker answers with a media store item
		tapSlot(timeline, 2);
		timeline.findViewById(R.id.take_picture_no).performClick();
		Intent pick = nextStarted();
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
		// Reset so that the check below counts only this pick.
		MediaStoreProvider.deleted = 0;
		MediaStoreProvider.path = picture(new File(app.getCacheDir(), "IMG_1.png"), Color.BLUE).getPath();
		// Registered before the result arrives, so the screen's query for the content URI reaches
		// MediaStoreProvider.
		Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
		shadowOf(timeline).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));

		assertEquals(0, MediaStoreProvider.deleted); // the user's own picture stays
		// The 300-wide source is held 600 wide in slot 2, so the screen scales it up by a factor
		// of two.
		assertEquals(600, TimeLineGallery.bitmapArray.get(2).getWidth());
		assertEquals(Color.RED, TimeLineGallery.bitmapArray.get(0).getPixel(5, 5));
		// Stored names are stage + "pos" + slot index in the database folder, and "pos" + index +
		// "-" + stage in the external folder; sorting fixes the order.
		assertEquals("[3 Monthspos2.png, Beforepos0.png]", sorted(app.getDatabasePath("ALDALOR").list()));
		assertEquals("[pos0-Before.png, pos2-3 Months.png]", sorted(new File(Environment.getExternalStorageDirectory(), "AldaLorImagesJalvoRioSolution").list()));

		tapSlot(timeline, 2);
		timeline.findViewById(R.id.view_image_btn).performClick();
		FullScreenActivity full = (FullScreenActivity) launch(nextStarted());
		// Slot 2 holds the blue gallery picture, so the full-screen view must show blue.
		assertEquals(Color.BLUE, ((BitmapDrawable) full.mImageView.getDrawable()).getBitmap().getPixel(5, 5));
	}

	private static String sorted(String[] names) {
		// Sorts in place, so the array passed in is changed.
		java.util.Arrays.sort(names);
		return java.util.Arrays.toString(names);
	}

	@Test
	public void stripSavedSharedByEmailAndFacebook() throws Exception {
		loggedInUser("Tia", "Ruiz");
		// Files are seeded in both folders under the naming scheme checked above, so the strip
		// picks them up from each.
		picture(new File(app.getDatabasePath("ALDALOR"), "Beforepos0.png"), Color.RED);
		picture(new File(app.getDatabasePath("ALDALOR"), "6 Monthspos3.png"), Color.BLUE);
		picture(new File(Environment.getExternalStorageDirectory(), "AldaLorImagesJalvoRioSolution/pos5-12 Months.png"), Color.GREEN);
		// Set to mounted so the screen treats external storage as usable when it reads the device
		// folder and when it saves.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		TimeLineGallery timeline = timeline();
		timeline.share_btn_on_gallery_myjourney.performClick();
		assertTrue(texts(timeline).contains("Before\n6 Months\n"));
		assertTrue(texts(timeline).contains("6 Months\n12 Months\n")); // imported from the device's folder

		timeline.savee_btn.performClick();
		assertTrue(dialogTexts().contains("Are you sure want to save this image ?"));
		clickInDialog(R.id.invitation_dialog_yes_btn);
		// Saving writes bari0.png at the storage root, and decoding it shows a real image was
		// written.
		File saved = new File(Environment.getExternalStorageDirectory(), "bari0.png");
		assertTrue(BitmapFactory.decodeFile(saved.getPath()).getWidth() > 0);

		ResolveInfo mail = new ResolveInfo();
		mail.activityInfo = new ActivityInfo();
		mail.activityInfo.packageName = "com.example.mail";
		mail.activityInfo.name = "com.example.mail.ComposeMailActivity";
		// A mail activity is registered for image/PNG sends so that the email button has a target
		// to resolve to.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/PNG"), mail);
		timeline.sharee_btn.performClick();
		timeline.findViewById(R.id.email_image_btn).performClick();
		Intent email = nextStarted();
		assertEquals("com.example.mail.ComposeMailActivity", email.getComponent().getClassName());
		Uri stream = email.getParcelableExtra(Intent.EXTRA_STREAM);
		assertTrue(BitmapFactory.decodeFile(stream.getPath()).getWidth() > 0);

		timeline.sharee_btn.performClick();
		timeline.findViewById(R.id.facebook_image_btn).performClick();
		// With no session, the share ends in a toast.
		assertTrue(ShadowToast.getTextOfLatestToast().endsWith("Facebook is not available"));

		// signed in, then the profile request fails: the wait closes and the failure shows
		timeline.new LoginDialogListener().onComplete(new Bundle());
		waitForShare(timeline);
		assertEquals("java.io.IOException: Facebook is not available: me", ShadowToast.getTextOfLatestToast());
		// the same with a kept session; then the profile loads but the photo post fails
		final boolean[] profile = { false };
		// Forces a valid session; profile[0] switches request between a fixed profile reply and
		// the normal failing call.
		timeline.mFacebook = new Facebook("") {
			public boolean isSessionValid() {
				return true;
			}

			public String request(String path) throws IOException {
				return profile[0] ? "{\"id\":\"1\"}" : super.request(path);
			}
		};
		// Round 0 has a kept session but a failing profile request; in round 1 the profile loads
		// and the photo post fails, which ends in the error dialog awaited below.
		for (int i = 0; i < 2; i++) {
			profile[0] = i == 1;
			timeline.sharee_btn.performClick();
			timeline.findViewById(R.id.facebook_image_btn).performClick();
			waitForShare(timeline);
		}
		waitForDialog("Something went wrong. Please try again.");
	}

	@Test
	public void stageTapIsSavedAndAnEmptyTimelineHasNothingToShare() throws Exception {
		final String id = loggedInUser("Tia", "Ruiz");
		TimeLineGallery timeline = timeline();
		// The wait re-reads the stored user until the saved journey is "75", so the check cannot
		// run before the save has gone through.
		timeline.my_journey_pointer13.performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return storedUser("user_id", id).getString("journey").equals("75");
			}
		});
		// Stage "75" maps to progress 64, just as "50" mapped to 29 when the screen opened.
		assertEquals(64, timeline.myjourny_progress.getProgress());

		timeline.share_btn_on_gallery_myjourney.performClick();
		// No slot has a picture, so sharing is refused.
		assertTrue(dialogTexts().contains("There is no images for sharing ."));

		// without a reply the timeline still opens and its loading closes
		AldaLorConstants.SERVER_ROOT = root + "gone/";
		launch(TimeLineGallery.class);
		waitForLoading();
	}

	@Test
	@Config(qualifiers = "ldpi")
	public void firstStageTapOnASmallScreenIsSaved() throws Exception {
		final String id = loggedInUser("Tia", "Ruiz");
		TimeLineGallery timeline = timeline();
		// Taps "75" and then "25", each a change from the stored value, so every wait only ends
		// after its own save.
		for (final String stage : new String[] { "75", "25" }) {
			(stage.equals("75") ? timeline.my_journey_pointer13 : timeline.my_journey_pointer11).performClick();
			waitFor(new Callable<Boolean>() {
				public Boolean call() throws Exception {
					return storedUser("user_id", id).getString("journey").equals(stage);
				}
			});
		}
	}
}
