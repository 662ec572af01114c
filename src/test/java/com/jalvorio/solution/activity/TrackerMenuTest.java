/*
 * Checks the dashboard's "+" button. The first tap asks for tracker consent; after that is
 * accepted, or when PreferenceUtils.setTrackerFirstTym is already true, a dialog with an ArcMenu
 * opens. arcItem() collects the menu's ImageView children, expects six of them, waits until the
 * first is visible and returns the one at the given index. Items 0, 1 and 2 start
 * NutritionTrackerHome with Summary_Module, Water_Module and Food_Diary_Module under B_Key_Value,
 * and each started screen is checked by launching the intent and reading its text.
 */
package com.jalvorio.solution.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.aldalor.utils.PreferenceUtils;
import com.capricorn.ArcMenu;
import com.jalvorio.solution.activity.nutrition.NutritionTrackerHome;

/** The dashboard's "+" button: the tracker consent, then the arc menu and its tracker items. */
public class TrackerMenuTest extends AppTestCase {

	@Test
	public void firstTapAsksConsentThenSummaryItemOpensTheTracker() throws Exception {
		loggedIn("12");
		DashboardActivity dashboard = launch(DashboardActivity.class);
		dashboard.findViewById(R.id.home_btn_pluse).performClick();
		assertTrue(dialogTexts().contains("you agree that staff can review/monitor your nutrition"));
		clickDialogButton(AlertDialog.BUTTON_POSITIVE);

		Dialog menu = ShadowDialog.getLatestDialog();
		arcItem(menu, 0).performClick();
		// Choosing an item closes the menu dialog.
		assertFalse(menu.isShowing());
		Intent intent = nextStarted();
		assertEquals("Summary_Module", intent.getStringExtra(NutritionTrackerHome.B_Key_Value));
		assertTrue(texts(launch(intent)).contains("Summary – Today"));
	}

	@Test
	public void laterTapsOpenTheMenuAtOnceAndWaterAndFoodItemsOpenTheirModules() throws Exception {
		loggedIn("12");
		PreferenceUtils.setTrackerFirstTym(app, true);
		DashboardActivity dashboard = launch(DashboardActivity.class);
		dashboard.findViewById(R.id.home_btn_pluse).performClick();
		arcItem(ShadowDialog.getLatestDialog(), 1).performClick();
		Intent intent = nextStarted();
		assertEquals("Water_Module", intent.getStringExtra(NutritionTrackerHome.B_Key_Value));
		assertTrue(texts(launch(intent)).contains("0 glasses of water"));

		// Every tap opens a new menu dialog, so it is looked up again through getLatestDialog.
		dashboard.findViewById(R.id.home_btn_pluse).performClick();
		arcItem(ShadowDialog.getLatestDialog(), 2).performClick();
		intent = nextStarted();
		assertEquals("Food_Diary_Module", intent.getStringExtra(NutritionTrackerHome.B_Key_Value));
		assertTrue(texts(launch(intent)).contains("Breakfast"));
	}

	/** The arc menu's item at index, once the menu (in dialog) has expanded by itself. */
	private static View arcItem(Dialog dialog, int index) throws Exception {
		final ArcMenu arc = (ArcMenu) dialog.findViewById(R.id.arc_menu_2);
		final ArrayList<View> items = new ArrayList<View>();
		// Only ImageView children count; the menu's other children are skipped.
		for (int i = 0; i < arc.getChildCount(); i++) {
			if (arc.getChildAt(i) instanceof ImageView) {
				items.add(arc.getChildAt(i));
			}
		}
		assertEquals(6, items.size());
		// Waiting until the first item is visible means no click is made before the menu has
		// expanded.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return items.get(0).getVisibility() == View.VISIBLE;
			}
		});
		return items.get(index);
	}
}
