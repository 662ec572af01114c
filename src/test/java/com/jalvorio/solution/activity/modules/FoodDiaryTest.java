/*
 * Robolectric tests that drive the nutrition tracker's screens by tapping views and then read
 * header texts and list rows back. Each test first calls open, which launches NutritionTrackerHome
 * on the module named in its intent extra and stores it in home. Every other helper finds its
 * views through home. tap runs the main looper forward after each click, so a later assertion sees
 * the screen that the click led to.
 */
package com.jalvorio.solution.activity.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.os.Looper;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ListView;

import com.aldalor.database.DatabaseHandler;
import com.aldalor.utils.AldaLorUtils;
import com.jalvorio.solution.activity.AppTestCase;
import com.jalvorio.solution.activity.R;
import com.jalvorio.solution.activity.nutrition.NutritionTrackerHome;

/** The nutrition tracker's food diary (AddEntryModule) and the modules it leads to. */
public class FoodDiaryTest extends AppTestCase {

	/**
	 * Set only by open; text, rows, tap and add all read it, so each test calls open before any of
	 * them.
	 */
	private NutritionTrackerHome home;

	@Test
	public void mealOfYesterdayTakesFoodsAndWaterAndTheSummaryShowsThem() throws Exception {
		open("Food_Diary_Module");
		// From Today, one tap left moves the diary to Yesterday, and the meal screens opened from
		// there carry that day in their headers.
		tap(R.id.nut_food_leftBtn1);
		assertEquals("Yesterday", text(R.id.nut_food_headerTxt));
		tap(R.id.nut_food_txtViewlunch);
		assertEquals("Lunch – Yesterday", text(R.id.tracker_search_headerTxt));
		add("Porridge");
		assertEquals("[Porridge]", rows(R.id.tracker_search_mealList));

		home.onBackPressed();
		tap(R.id.nut_food_txtViewWater);
		tap(R.id.tracker_water_addBtn);
		tap(R.id.tracker_water_addBtn);
		assertEquals("2 glasses of water", text(R.id.tracker_water_glassesTxt));

		tap(R.id.tracker_water_menuBtn);
		tap(R.id.tracker_menu_summary);
		assertEquals("Summary – Yesterday", text(R.id.tracker_summary_headerTxt));
		// Only a slice of the summary is matched: Lunch with its one food, then Dinner with its
		// empty line. Whatever comes before Lunch is left unchecked.
		assertTrue(text(R.id.tracker_summary_foodsTxt).contains("Lunch\n    Porridge\n\nDinner\n    No foods entered"));
		assertEquals("Water: 2 glasses of water", text(R.id.tracker_summary_waterTxt));
		// Reads the Lunch rows stored for the day that getCurrentDate(-1) gives (element 1 of its
		// result), so the food is checked in the database as well as on screen.
		assertEquals("[Porridge]", DatabaseHandler.getDataBaseHandler(app)
				.getFoodEntries(AldaLorUtils.getCurrentDate(-1)[1], "Lunch").toString());
	}

	@Test
	public void daysGoNoFurtherThanTomorrowAndYesterday() throws Exception {
		open("Food_Diary_Module");
		// Starting on Today, the first tap right reaches Tomorrow and the second must leave it
		// there; likewise, three taps left from Tomorrow stop at Yesterday.
		tap(R.id.nut_food_rightBtn1);
		tap(R.id.nut_food_rightBtn1);
		assertEquals("Tomorrow", text(R.id.nut_food_headerTxt));
		tap(R.id.nut_food_leftBtn1);
		assertEquals("Today", text(R.id.nut_food_headerTxt));
		tap(R.id.nut_food_leftBtn1);
		tap(R.id.nut_food_leftBtn1);
		assertEquals("Yesterday", text(R.id.nut_food_headerTxt));
		tap(R.id.nut_food_txtViewSnacks);
		assertEquals("Snacks – Yesterday", text(R.id.tracker_search_headerTxt));
	}

	@Test
	public void earlierFoodsAreFoundWithTheirCountsAndAddedByATap() throws Exception {
		open("Food_Diary_Module");
		tap(R.id.nut_food_txtViewBreakfast);
		// An empty field adds nothing and answers with a toast, so the meal list is still []
		// afterwards.
		tap(R.id.tracker_search_addBtn);
		assertEquals("Type a food to add it or to find it among your earlier foods.", ShadowToast.getTextOfLatestToast());
		assertEquals("[]", rows(R.id.tracker_search_mealList));
		add("Apple");
		add("Pineapple");
		add("Apple");
		((EditText) home.findViewById(R.id.tracker_search_editTxt)).setText("apple");
		assertEquals("[Apple (entered 2 times), Pineapple (entered 1 time)]", rows(R.id.tracker_search_resultList));
		ListView results = (ListView) home.findViewById(R.id.tracker_search_resultList);
		// Position 1 is the Pineapple row; the click adds it to the meal and raises its count from
		// 1 to 2.
		results.performItemClick(null, 1, 1);
		assertEquals("[Apple, Pineapple, Apple, Pineapple]", rows(R.id.tracker_search_mealList));
		assertEquals("[Apple (entered 2 times), Pineapple (entered 2 times)]", rows(R.id.tracker_search_resultList));
	}

	@Test
	public void waterGlassesAreAddedAndRemovedButNotBelowNone() throws Exception {
		open("Water_Module");
		// Removing at zero keeps the count at 0, and a count of one takes the singular word glass.
		tap(R.id.tracker_water_removeBtn);
		assertEquals("0 glasses of water", text(R.id.tracker_water_glassesTxt));
		tap(R.id.tracker_water_addBtn);
		assertEquals("1 glass of water", text(R.id.tracker_water_glassesTxt));
		tap(R.id.tracker_water_removeBtn);
		tap(R.id.tracker_water_removeBtn);
		assertEquals("0 glasses of water", text(R.id.tracker_water_glassesTxt));
	}

	@Test
	public void slidingMenuOpensAndEachChoiceStartsAfreshWithTheMenuClosed() throws Exception {
		open("Summary_Module");
		// The menu starts hidden, opens from the screen's menu button and hides again once a
		// choice is tapped.
		assertFalse(home.findViewById(R.id.tracker_menu_food_diary).isShown());
		tap(R.id.tracker_summary_menuBtn);
		assertTrue(home.findViewById(R.id.tracker_menu_food_diary).isShown());
		tap(R.id.tracker_menu_food_diary);
		assertFalse(home.findViewById(R.id.tracker_menu_food_diary).isShown());
		tap(R.id.nut_food_txtViewDinner);
		tap(R.id.tracker_search_menuBtn);
		tap(R.id.tracker_menu_water);
		assertEquals("Water – Today", text(R.id.tracker_water_headerTxt));
		tap(R.id.tracker_water_menuBtn);
		tap(R.id.tracker_menu_food_diary);
		// This is the food diary's own menu button, so the same menu can be opened from every
		// module.
		tap(R.id.nut_add_entry_menuBtn1);
		assertTrue(home.findViewById(R.id.tracker_menu_summary).isShown());

		// A menu choice drops the earlier modules: Back leaves the tracker.
		tap(R.id.tracker_menu_summary);
		home.onBackPressed();
		assertTrue(home.isFinishing());
	}

	private void open(String module) throws Exception {
		// The extra's value names the module the tracker shows first, e.g. Water_Module opens
		// straight on the water counter.
		home = launch(new Intent(app, NutritionTrackerHome.class).putExtra(NutritionTrackerHome.B_Key_Value, module));
	}

	/** Clicks the view and lets fragment changes and the menu's slide finish. */
	private void tap(int id) {
		home.findViewById(id).performClick();
		// Runs the tasks that fall due on the main looper within the next 500 ms, so the fragment
		// change and the menu's slide have completed before the caller reads any view.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	private void add(String food) {
		((EditText) home.findViewById(R.id.tracker_search_editTxt)).setText(food);
		tap(R.id.tracker_search_addBtn);
	}

	private String text(int id) {
		return text(home, id);
	}

	/**
	 * Builds the form that List.toString gives from each item's toString, e.g. [Apple, Pineapple];
	 * an adapter with no items gives [].
	 */
	private String rows(int id) {
		Adapter adapter = ((ListView) home.findViewById(id)).getAdapter();
		StringBuilder sb = new StringBuilder("[");
		for (int i = 0; i < adapter.getCount(); i++) {
			sb.append(i > 0 ? ", " : "").append(adapter.getItem(i));
		}
		return sb.append("]").toString();
	}
}
