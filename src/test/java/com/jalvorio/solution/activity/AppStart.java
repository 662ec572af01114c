package com.jalvorio.solution.activity;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.View;

/**
 * The start: runs the app as its host would, under Robolectric, against the stand-in server.
 * Launches the manifest's launcher activity, follows each activity the app starts, and prints
 * each screen it reaches with its texts, saving a picture of it under target/screens/.
 * Run with: mvn -B test -Dtest=AppStart
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestCase {

	@Test
	public void start() throws Exception {
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		File dir = new File("target/screens");
		dir.mkdirs();
		for (int n = 1; intent != null && n <= 10; n++) {
			Activity activity = launch(intent);
			// Let the screen's own timers and server calls run for a while.
			long end = System.currentTimeMillis() + 4000;
			while (System.currentTimeMillis() < end && shadowOf(app).peekNextStartedActivity() == null) {
				shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
				Thread.sleep(100);
			}
			View screen = activity.getWindow().getDecorView();
			Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
			screen.draw(new Canvas(bitmap));
			File png = new File(dir, n + "-" + activity.getClass().getSimpleName() + ".png");
			FileOutputStream out = new FileOutputStream(png);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			System.out.println("== Screen " + n + ": " + activity.getClass().getName() + " (" + png + ")");
			System.out.print(texts(activity));
			String dialog = dialogTexts();
			if (dialog.length() > 0) {
				System.out.print("-- dialog:\n" + dialog);
			}
			intent = shadowOf(app).getNextStartedActivity();
		}
	}
}
