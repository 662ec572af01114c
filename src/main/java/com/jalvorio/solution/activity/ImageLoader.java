package com.jalvorio.solution.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images from URLs off the UI thread, keeps them in a memory cache and in a file cache in
 * the app's cache folder, and shows each on its ImageView as long as the view's tag still holds
 * that URL. On any failure the view keeps what it shows.
 */
public class ImageLoader {

	private static final String TAG = "ImageLoader";

	// Shared by every screen's loader: each screen builds its own ImageLoader.
	private static final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap bitmap) {
			return bitmap.getByteCount() / 1024;
		}
	};
	private static final ExecutorService executorService = Executors.newFixedThreadPool(3);

	private File cacheDir;

	public ImageLoader(Context context) {
		cacheDir = new File(context.getCacheDir(), "images");
		cacheDir.mkdirs();
	}

	public void displayImage(final String url, final Activity activity, final ImageView imageView) {
		try {
			// Profile pictures are asked for rounded through this flag, as their placeholders are.
			final boolean rounded = Doctor_intro_activity.imageFlag;
			Doctor_intro_activity.imageFlag = false;
			Bitmap cached = memoryCache.get(url);
			if (cached != null) {
				show(url, rounded ? ContactDoctorActivity.getRoundedCornerBitmap(cached) : cached, imageView);
				return;
			}
			final DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
			executorService.submit(new Runnable() {
				public void run() {
					try {
						Bitmap bitmap = getBitmap(url, Math.max(metrics.widthPixels, metrics.heightPixels));
						if (bitmap == null) {
							return;
						}
						memoryCache.put(url, bitmap);
						final Bitmap shown = rounded ? ContactDoctorActivity.getRoundedCornerBitmap(bitmap) : bitmap;
						activity.runOnUiThread(new Runnable() {
							public void run() {
								show(url, shown, imageView);
							}
						});
					} catch (Throwable e) {
						Log.d(TAG, "Could not load " + url + ": " + e);
					}
				}
			});
		} catch (Throwable e) {
			Log.d(TAG, "Could not load " + url + ": " + e);
		}
	}

	private void show(String url, Bitmap bitmap, ImageView imageView) {
		// A recycled view may meanwhile have been given another URL.
		if (url.equals(imageView.getTag())) {
			imageView.setImageBitmap(bitmap);
		}
	}

	/** From the file cache, else downloaded into it; decoded no larger than needed for maxSize. */
	private Bitmap getBitmap(String url, int maxSize) throws Exception {
		File file = new File(cacheDir, String.valueOf(url.hashCode()));
		if (!file.exists()) {
			File part = new File(cacheDir, file.getName() + ".part");
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			conn.setInstanceFollowRedirects(true);
			try {
				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
					Log.d(TAG, "HTTP " + conn.getResponseCode() + " for " + url);
					return null;
				}
				InputStream is = conn.getInputStream();
				OutputStream os = new FileOutputStream(part);
				try {
					byte[] buffer = new byte[8192];
					int count;
					while ((count = is.read(buffer)) != -1) {
						os.write(buffer, 0, count);
					}
				} finally {
					os.close();
					is.close();
				}
			} finally {
				conn.disconnect();
			}
			part.renameTo(file);
		}
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getPath(), bounds);
		int scale = 1;
		while (bounds.outWidth / (scale * 2) >= maxSize || bounds.outHeight / (scale * 2) >= maxSize) {
			scale *= 2;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = scale;
		Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
		if (bitmap == null) {
			// Not an image: drop it so a later try downloads it again.
			file.delete();
		}
		return bitmap;
	}
}
