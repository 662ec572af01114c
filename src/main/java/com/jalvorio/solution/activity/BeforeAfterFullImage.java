/*
 * Shows one image full screen. It hides the inherited home, settings and back icons, shows the
 * close button, inflates `fullview_before_after` into the base content area, and hands the image
 * to `ImageLoader`. The image address is `SERVER_ROOT` plus "uploads/recipe/thumb/" plus the
 * "image" extra from the starting intent. The file also holds HTTP helpers that open a connection
 * with a Basic Authorization header and decode the response into a `Bitmap`.
 */
package com.jalvorio.solution.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.aldalor.constants.AldaLorConstants;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class BeforeAfterFullImage extends BaseActivity {

	LinearLayout contact_surgen_layout_btnPreviousLL, contact_surgen_layout_nextLL;
	LinearLayout llContent, lldesign;
	ImageView mImageView;
	String imageURL = "";
	Bitmap resizedBitmap = null, tempBitmap = null;
	int newWidth, newHeight;
	/**
	 * Static, so `drawableWidht` shares it across instances; a failed download returns whatever
	 * bitmap an earlier call left here, or null.
	 */
	static Bitmap downloadedBitmap = null;
	ImageLoader imageloader; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		base_layout_my_Home_imageview.setVisibility(View.GONE);
		base_layout_my_setting_imageview.setVisibility(View.GONE);
		base_layout_back_imageview2.setVisibility(View.GONE);
		base_layout_back_imageview.setVisibility(View.GONE);
		// The close button's listener comes from `BaseActivity` and finishes this screen.
		mIClose.setVisibility(View.VISIBLE);

		llContent = (LinearLayout) findViewById(R.id.baseLinearLayout);
		llContent.setGravity(Gravity.CENTER_HORIZONTAL);
		lldesign = new LinearLayout(this);

		imageloader = new ImageLoader(getApplicationContext());
		
		// Precondition: the starting intent must carry extras with an "image" string; with no
		// extras `b` is null and this line throws.
		Bundle b = getIntent().getExtras();
		imageURL = b.getString("image");

		lldesign = (LinearLayout) getLayoutInflater().inflate(
				R.layout.fullview_before_after, null);
		// `setGravity` replaces the whole gravity value, so only `CENTER_VERTICAL` stays in
		// effect, not the horizontal centering set above.
		llContent.setGravity(Gravity.CENTER_VERTICAL);
		llContent.addView(lldesign);

		mImageView = (ImageView) llContent
				.findViewById(R.id.before_after_full_image);

		
		BitmapFactory.Options bmOptions = new BitmapFactory.Options();
		bmOptions.inSampleSize = 1;
		// The tag holds exactly the URL passed to `displayImage` below.
		mImageView.setTag(AldaLorConstants.SERVER_ROOT + "uploads/recipe/thumb/" + imageURL);
		
		imageloader.displayImage(AldaLorConstants.SERVER_ROOT + "uploads/recipe/thumb/"
				+ imageURL, BeforeAfterFullImage.this, mImageView);
		
	}

	/**
	 * Returns null when opening fails with an `IOException` or decoding runs out of memory; both
	 * errors are caught here.
	 */
	private Bitmap LoadImage(String URL, BitmapFactory.Options options) {
		Bitmap bitmap = null;
		InputStream in = null;
		try {
			in = OpenHttpConnection(URL);
			try {
				bitmap = BitmapFactory.decodeStream(in, null, options);
				in.close();
			} catch (OutOfMemoryError oom) {

				oom.printStackTrace();
			}
		} catch (IOException e1) {

		}
		return bitmap;
	}

	/**
	 * Returns a stream only on HTTP 200, else null. Errors inside the `try` are swallowed and also
	 * give null, but a malformed URL or a failing `openConnection` throws to the caller.
	 */
	private InputStream OpenHttpConnection(String strURL) throws IOException {
		InputStream inputStream = null;
		URL url = new URL(strURL);
		URLConnection conn = url.openConnection();

		try {
			HttpURLConnection httpConn = (HttpURLConnection) conn;

			// The user and password pair is Base64-encoded for the HTTP Basic scheme.
			String authString = "<USERNAME>:<PASSWORD>";
			byte[] authEncBytes = Base64.encode(authString.getBytes(), Base64.DEFAULT);
			String authStringEnc = new String(authEncBytes);
			conn.setRequestProperty("Authorization", "Basic " + authStringEnc);

			httpConn.setRequestMethod("GET");
			httpConn.connect();

			if (httpConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				inputStream = httpConn.getInputStream();

			}
		} catch (Exception ex) {

		}
		return inputStream;
	}

	/**
	 * Unlike `OpenHttpConnection`, this reads the body without checking the status code. It logs
	 * the decoded width and prints any exception.
	 */
	public static Bitmap drawableWidht(String url) throws IOException {
		try {
			URL myFileUrl = new URL(url);

			HttpURLConnection conn = (HttpURLConnection) myFileUrl
					.openConnection();

			String authString = "<USERNAME>:<PASSWORD>";
			byte[] authEncBytes = Base64.encode(authString.getBytes(), Base64.DEFAULT);
			String authStringEnc = new String(authEncBytes);
			conn.setRequestProperty("Authorization", "Basic " + authStringEnc);

			conn.connect();
			InputStream is = conn.getInputStream();
			try {
				downloadedBitmap = BitmapFactory.decodeStream(is);
				// When decoding yields null, this call throws; the outer catch prints it and the
				// static field is returned unchanged.
				int WIDTH = downloadedBitmap.getWidth();

				Log.d("width_tmp", "" + WIDTH);

			} catch (OutOfMemoryError oom) {

				oom.printStackTrace();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return downloadedBitmap;
	}
	
	@Override
	protected void onStart() {
		super.onStart();	
			MyApplication.isAppInForeground = true;
	}

	@Override
	protected void onStop() {
		super.onStop();
			MyApplication.isAppInForeground = false;
		}

}
