// Stand-in for the old Facebook Android SDK's session object (sign-in and sharing): Facebook is
// not available here, so it is never signed in, sign-in answers with an error and Graph requests
// fail with an IOException.
package com.facebook.android;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import android.app.Activity;
import android.os.Bundle;

public class Facebook {

	private static final String NOT_AVAILABLE = "Facebook is not available";

	private String mAccessToken = null;
	private long mAccessExpires = 0;

	/** The app id is not needed: nothing is sent to Facebook. */
	public Facebook(String appId) {
	}

	/** Never signed in. */
	public boolean isSessionValid() {
		return false;
	}

	/** Sign-in cannot happen: the listener hears an error at once, on the calling thread. */
	public void authorize(Activity activity, String[] permissions, int activityCode, DialogListener listener) {
		listener.onError(new DialogError(NOT_AVAILABLE));
	}

	public String request(String graphPath) throws MalformedURLException, IOException {
		throw new IOException(NOT_AVAILABLE + ": " + graphPath);
	}

	public String request(String graphPath, Bundle parameters, String httpMethod)
			throws FileNotFoundException, MalformedURLException, IOException {
		throw new IOException(NOT_AVAILABLE + ": " + httpMethod + " " + graphPath);
	}

	public String getAccessToken() {
		return mAccessToken;
	}

	public void setAccessToken(String token) {
		mAccessToken = token;
	}

	public long getAccessExpires() {
		return mAccessExpires;
	}

	public void setAccessExpires(long time) {
		mAccessExpires = time;
	}

	/** Answers a sign-in dialog. */
	public static interface DialogListener {

		public void onComplete(Bundle values);

		public void onFacebookError(FacebookError e);

		public void onError(DialogError e);

		public void onCancel();
	}
}
