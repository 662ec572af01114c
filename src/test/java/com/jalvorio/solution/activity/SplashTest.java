package com.jalvorio.solution.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

public class SplashTest extends AppTestCase {

	private final List<Splash> started = new ArrayList<Splash>();

	/** Splash's connectivity timer polls for ever; stop the ones this class started. */
	@After
	public void stopTimers() {
		for (Splash splash : started) {
			if (splash.timer != null) {
				splash.timer.cancel();
			}
		}
		NoConnectivityNetwork.var = false;
	}

	private ActivityController<Splash> splash() {
		ActivityController<Splash> controller = Robolectric.buildActivity(Splash.class).setup();
		started.add(controller.get());
		return controller;
	}

	private String next() throws Exception {
		return nextStarted().getComponent().getClassName();
	}

	@Test
	public void termsNotAcceptedOpensTheTermsWhereAgreeingGoesOn() throws Exception {
		splash();
		Intent terms = nextStarted();
		assertEquals(LicenseAgreementPage.class.getName(), terms.getComponent().getClassName());
		LicenseAgreementPage page = launch(terms);
		page.findViewById(R.id.license_agree_btn).performClick();
		assertEquals(RequiredActivity.class.getName(), next());
		assertEquals("1", PreferenceManager.getDefaultSharedPreferences(app).getString("i_agree", ""));
		assertTrue(page.isFinishing());

		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("logedValue", "1").commit();
		launch(LicenseAgreementPage.class).findViewById(R.id.agreement_btn_ll).performClick();
		assertEquals(DashboardActivity.class.getName(), next());
	}

	@Test
	public void acceptedTermsOpenRegistrationOrTheDashboard() throws Exception {
		Splash.finishFlag = false;
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("i_agree", "1")
				.putString("check_status", "1").commit();
		ActivityController<Splash> first = splash();
		assertEquals(RequiredActivity.class.getName(), next());
		first.pause().stop();
		assertFalse(MyApplication.isAppInForeground);

		loggedIn("13");
		splash();
		assertEquals(DashboardActivity.class.getName(), next());

		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("check_status", "0")
				.putString("logedValue", "0").commit();
		splash();
		assertEquals(RequiredActivity.class.getName(), next());
	}

	@Test
	public void offlineStartShowsNoConnectionUntilTheNetworkIsBack() throws Exception {
		stopOtherTimers();
		ShadowConnectivityManager network = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
		NetworkInfo up = ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		network.setActiveNetworkInfo(null);
		Splash offline = splash().get();
		assertEquals(NoConnectivityNetwork.class.getName(), next());
		assertTrue(offline.isFinishing());
		final NoConnectivityNetwork screen = launch(NoConnectivityNetwork.class);
		assertTrue(texts(screen).length() > 0);
		Thread.sleep(1500);
		assertFalse(screen.isFinishing());

		network.setActiveNetworkInfo(up);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return screen.isFinishing();
			}
		});
		assertEquals(Splash.class.getName(), next());
		splash();
		assertEquals(LicenseAgreementPage.class.getName(), next());
	}

	/**
	 * Timers of Splash screens from earlier test classes of this JVM poll on and would answer
	 * "connected" for this test: each ends when it sends to a missing handler.
	 */
	private void stopOtherTimers() throws Exception {
		NoConnectivityNetwork.h = null;
		do {
			Splash.finishFlag = true;
			long end = System.currentTimeMillis() + 2100;
			while (Splash.finishFlag && System.currentTimeMillis() < end) {
				Thread.sleep(20);
			}
		} while (!Splash.finishFlag);
		Splash.finishFlag = false;
	}
}
