/*
 * Keeps mutable static fields for push-notification data, readable and writable from any class in
 * the process; the class extends Application.
 */
package com.jalvorio.solution.activity;

import android.app.Application;

public class Utils extends Application {

	public static String GCMSenderId = "YOUR_GCM_SENDER_ID";
	public static String notiTitle="";public static String notiType="";public static String notiMsg="";public static String notiUrl="";
	public static String registrationId="";
	public static boolean notificationReceived;
}
