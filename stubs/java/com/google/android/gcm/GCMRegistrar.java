// Stand-in for the GCM client helper (push registration): no push service is reached. register
// keeps a generated registration id in the app's preferences, unregister clears it, and the
// device/manifest checks never throw.
package com.google.android.gcm;

import java.util.UUID;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public final class GCMRegistrar {

	private static final String TAG = "GCMRegistrar";
	private static final String PREFS_NAME = "gcm";
	private static final String KEY_REG_ID = "registration_id";

	private GCMRegistrar() {
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/** The stored registration id, or "" when the device is not registered. */
	public static String getRegistrationId(Context context) {
		return prefs(context).getString(KEY_REG_ID, "");
	}

	/** Gives the device a registration id, keeping the one it already has. */
	public static void register(Context context, String... senderIds) {
		String regId = getRegistrationId(context);
		if (regId.equals("")) {
			regId = UUID.randomUUID().toString();
			prefs(context).edit().putString(KEY_REG_ID, regId).commit();
		}
		Log.d(TAG, "registered: " + regId);
	}

	public static void unregister(Context context) {
		prefs(context).edit().remove(KEY_REG_ID).commit();
		Log.d(TAG, "unregistered");
	}

	public static void checkDevice(Context context) {
	}

	public static void checkManifest(Context context) {
	}
}
