/*
 * Covers Splash's start-up routing and its push-message path under Robolectric. Routing depends on
 * shared preferences written before launch: without "i_agree" Splash goes to LicenseAgreementPage,
 * with accepted terms to RequiredActivity or, once logged in, to DashboardActivity. With no active
 * network it goes to NoConnectivityNetwork, which finishes and restarts Splash once the network is
 * back. Every Splash made here is recorded in started, so stopTimers can cancel its connectivity
 * timer and reset the static NoConnectivityNetwork.isShowing after each test.
 */
package com.jalvorio.solution.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowPowerManager;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.PowerManager;
import android.preference.PreferenceManager;

public class SplashTest extends AppTestCase {

	/**
	 * Each Splash this class creates, through splash() or by launching a started intent; only
	 * stopTimers reads it.
	 */
	private final List<Splash> started = new ArrayList<Splash>();

	/** Splash's connectivity timer polls until its screen has gone on; stop the ones this class started. */
	@After
	public void stopTimers() {
		for (Splash splash : started) {
			// The check skips a Splash whose timer field was never set.
			if (splash.timer != null) {
				splash.timer.cancel();
			}
		}
		// A static flag, so it is reset here, otherwise the next test would start with the
		// no-connection screen already marked as showing.
		NoConnectivityNetwork.isShowing = false;
	}

	private ActivityController<Splash> splash() {
		// setup() runs create, start and resume, so Splash has already made its routing decision
		// when the controller is returned.
		ActivityController<Splash> controller = Robolectric.buildActivity(Splash.class).setup();
		started.add(controller.get());
		return controller;
	}

	@Test
	public void termsNotAcceptedOpensTheTermsWhereAgreeingGoesOn() throws Exception {
		splash();
		LicenseAgreementPage page = follow(LicenseAgreementPage.class);
		page.findViewById(R.id.license_agree_btn).performClick();
		assertStarted(RequiredActivity.class);
		// Agreeing stores "1" under "i_agree", the same value the next test seeds to skip the
		// terms page.
		assertEquals("1", PreferenceManager.getDefaultSharedPreferences(app).getString("i_agree", ""));
		assertTrue(page.isFinishing());

		// With logedValue "1", the terms page's agreement_btn_ll goes to the dashboard instead of
		// RequiredActivity.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("logedValue", "1").commit();
		launch(LicenseAgreementPage.class).findViewById(R.id.agreement_btn_ll).performClick();
		assertStarted(DashboardActivity.class);
	}

	@Test
	public void acceptedTermsOpenRegistrationOrTheDashboard() throws Exception {
		// Splash.finishFlag is static, so it is set to a known value before this launch sequence.
		Splash.finishFlag = false;
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("i_agree", "1")
				.putString("check_status", "1").commit();
		ActivityController<Splash> first = splash();
		assertStarted(RequiredActivity.class);
		first.pause().stop();
		// Stopping the only shown activity clears MyApplication.isAppInForeground.
		assertFalse(MyApplication.isAppInForeground);
		// Gone on, it no longer polls: losing the network later opens nothing.
		ShadowConnectivityManager network = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
		NetworkInfo up = ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		network.setActiveNetworkInfo(null);
		// A real wall-clock wait gives a still-running timer time to react, and idle() then lets
		// posted work run before the check.
		Thread.sleep(2500);
		idle();
		assertNull(shadowOf(app).getNextStartedActivity());
		// The saved network info is put back so the later steps in this test see a connection.
		network.setActiveNetworkInfo(up);

		loggedIn("13");
		// With a notification flagged as received, the shown Splash holds a wake lock, and
		// destroying it must release that lock.
		Utils.notificationReceived = true;
		ActivityController<Splash> shown = splash();
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(lock.isHeld());
		assertStarted(DashboardActivity.class);
		shown.pause().stop().destroy();
		assertFalse(lock.isHeld());

		// Terms stay accepted, but with check_status "0" and logged out, routing goes back to
		// RequiredActivity.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("check_status", "0")
				.putString("logedValue", "0").commit();
		splash();
		assertStarted(RequiredActivity.class);
	}

	@Test
	public void pushMessageIsNotifiedAndSplashShowsItAndOpensItsLink() throws Exception {
		loggedIn("13");
		// Uses the GCM receive action with the app's package as its category, so a receiver
		// declared in the manifest for that action matches it.
		app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName())
				.putExtra("title", "Support group tonight").putExtra("msg", "Join us at 7 pm.")
				.putExtra("url", "https://www.example.com/support-group"));
		idle();
		// the host runs the service that the manifest's receiver starts
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(GCMIntentService.class.getName(), service.getComponent().getClassName());
		// Runs the started service by hand; handleIntent calls onHandleIntent on this thread, so
		// the notification exists when the next line runs.
		Robolectric.buildIntentService(GCMIntentService.class, service).create().handleIntent();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification shown = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("Support group tonight", shown.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Join us at 7 pm.", shown.extras.getString(Notification.EXTRA_TEXT));

		// Firing the notification's PendingIntent starts Splash, and that intent is launched and
		// recorded so stopTimers cancels its timer.
		shown.contentIntent.send();
		Splash splash = launch(assertStarted(Splash.class));
		started.add(splash);
		// The dialog body is the title and the message, each followed by a newline; on failure the
		// first argument prints every dialog text.
		assertTrue(dialogTexts(), dialogTexts().contains("Support group tonight\nJoin us at 7 pm.\n"));
		clickDialogButton(AlertDialog.BUTTON_POSITIVE);
		Intent link = nextStarted();
		// Action and data are joined into one string, so a mismatch shows both at once.
		assertEquals(Intent.ACTION_VIEW + " https://www.example.com/support-group", link.getAction() + " " + link.getDataString());
	}

	@Test
	public void offlineStartShowsNoConnectionUntilTheNetworkIsBack() throws Exception {
		Splash.finishFlag = false;
		ShadowConnectivityManager network = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
		NetworkInfo up = ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// The network goes down before launch, so Splash hands over to NoConnectivityNetwork at
		// once and finishes.
		network.setActiveNetworkInfo(null);
		Splash offline = splash().get();
		assertStarted(NoConnectivityNetwork.class);
		assertTrue(offline.isFinishing());
		final NoConnectivityNetwork screen = launch(NoConnectivityNetwork.class);
		assertTrue(texts(screen).length() > 0);
		// Still offline after 1.5 s, the screen must stay open: only a returning network ends it.
		Thread.sleep(1500);
		assertFalse(screen.isFinishing());

		network.setActiveNetworkInfo(up);
		// Polls until the screen notices the restored network and finishes, which then starts
		// Splash again.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return screen.isFinishing();
			}
		});
		assertStarted(Splash.class);
		splash();
		// No preferences were seeded, so the new Splash goes to the terms page.
		assertStarted(LicenseAgreementPage.class);
	}
}
