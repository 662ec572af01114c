package com.aldalor.constants;

/**
 * App-wide settings and shared values.
 */
public class AldaLorConstants {

	/**
	 * Root address of the clinic's server (ends with "/"). Every address of the clinic's own
	 * server (web services, upload folders, device sign-in pages, the videos page) is built from
	 * it, so runs and tests can point it at another server.
	 */
	public static String SERVER_ROOT = "https://www.clinic-app.example/apps/";

	/**
	 * The signed-in user's id, set by the dashboard from the stored "user_id".
	 */
	public static String USER_ID = "";
}
