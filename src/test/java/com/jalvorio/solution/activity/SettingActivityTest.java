/*
 * Drives SettingActivity and a BaseActivity screen, PushNotificationPage, by clicking their views
 * and checking which screen each click starts. The bar-icon test also checks that Home finishes
 * the current screen, that Back finishes it, and that the settings icon still opens settings after
 * a settings screen was left with the system back key.
 */
package com.jalvorio.solution.activity;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import android.content.Intent;

/** Settings and the bar icons that every BaseActivity screen shows. */
public class SettingActivityTest extends AppTestCase {

	@Test
	public void eachEntryOpensItsScreen() throws Exception {
		SettingActivity settings = launch(SettingActivity.class);
		// buttons and screens are parallel arrays: a click on buttons[i] must start screens[i], so
		// both need the same length and order.
		int[] buttons = { R.id.setting_page_notification, R.id.setting_page_ParsonalInfobtn,
				R.id.setting_page_termsAndcondition, R.id.devicesAndApps };
		Class<?>[] screens = { PushNotificationPage.class, MeAndMysergery.class, TermAndConditionPage.class,
				DevicesAndapp.class };
		for (int i = 0; i < buttons.length; i++) {
			settings.findViewById(buttons[i]).performClick();
			assertStarted(screens[i]);
		}
	}

	@Test
	public void barIconsOpenTheGallerySettingsAndHomeAndGoBack() throws Exception {
		// A static field, so its value carries over from earlier launches in the same run; setting
		// it here gives this test a known start.
		BaseActivity.isServiceFoundsetting = false;
		PushNotificationPage screen = launch(PushNotificationPage.class);
		screen.findViewById(R.id.base_layout_gal_imageview).performClick();
		assertStarted(TimeLineGallery.class);
		screen.findViewById(R.id.base_layout_my_setting_imageview).performClick();
		assertStarted(SettingActivity.class);

		screen.findViewById(R.id.base_layout_my_Home_imageview).performClick();
		Intent home = assertStarted(DashboardActivity.class);
		// Home starts the dashboard with FLAG_ACTIVITY_CLEAR_TOP set, and the bar screen finishes
		// itself.
		assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(screen.isFinishing());

		screen = launch(PushNotificationPage.class);
		screen.findViewById(R.id.base_layout_back_imageview).performClick();
		assertTrue(screen.isFinishing());

		// Settings left with the system back key: the screen below still opens it.
		screen = launch(PushNotificationPage.class);
		onTop(SettingActivity.class);
		// The settings screen is opened and then left through onBackPressed, not through a bar
		// icon.
		launch(SettingActivity.class).onBackPressed();
		screen.findViewById(R.id.base_layout_my_setting_imageview).performClick();
		assertStarted(SettingActivity.class);
	}
}
