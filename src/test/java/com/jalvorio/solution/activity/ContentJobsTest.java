/*
 * Checks each content row of the dashboard menu. A tap opens the screen that the section's form
 * leads to, list rows open details, web pages load the server's URLs, and pictures point at server
 * paths. Before each test a user is logged in and the menu is built on the dashboard kept in a
 * field, which open taps. After each test the sections data is restored, since several tests
 * switch a section's form with ClinicServer.set. html reads the HTML last passed to a WebView
 * through loadDataWithBaseURL, while loadedUrl reads the address it loaded. Some tests reset
 * static fields that screens read, such as SERVER_ROOT and the stored replies on
 * DashboardActivity.
 */
package com.jalvorio.solution.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.aldalor.constants.AldaLorConstants;

/** The dashboard's content rows against the stand-in: lists, details, pages and their pictures. */
public class ContentJobsTest extends AppTestCase {

	/**
	 * Set before each test and reused by open, so all screens in a test start from the same
	 * dashboard.
	 */
	private DashboardActivity dashboard;

	@Before
	public void openDashboard() throws Exception {
		loggedIn("11");
		dashboard = launch(DashboardActivity.class);
		// Waiting for the menu here means tapMenuRow only looks for rows after they exist.
		menu(dashboard);
	}

	@After
	public void restore() throws Exception {
		// Restores the sections data that tests change with ClinicServer.set, whether or not the
		// test passed.
		restoreData("sections");
	}

	@Test
	public void aboutUsShowsTheClinicText() throws Exception {
		// In its default form, About Us opens the screen that shows text and a picture rather than
		// a web page.
		Activity about = open("About Us", AboutUsFalseResponse.class);
		assertTrue(texts(about).contains("About Weight Care Clinic"));
		assertTrue(html(about, R.id.about_us_destxt).contains("helped more than 3000 patients"));
		assertEquals(View.VISIBLE, about.findViewById(R.id.aboutus_page_imageView).getVisibility());
		assertPicture(about, R.id.aboutus_page_imageView, "recipe/thumb/about_clinic.png");
	}

	@Test
	public void faqListOpensTheAnswer() throws Exception {
		// The answer reaches the page as it is, signs and all.
		String said = "<p>Many plans pay 80% or more. Our office checks your benefits (form #2).</p>";
		// The answer is sent as a JSON string literal, so its percent sign, parentheses and hash
		// must reach the WebView unchanged, as the exact match below checks.
		ClinicServer.set("sections.12.content.faqs.1.answer", "\"" + said + "\"");
		Activity list = open("FAQs", FaqFalse.class);
		// Row 1 is the second question in the list.
		Activity answer = pick(list, R.id.faq_listview1, 1, FaqDetails.class);
		assertTrue(texts(answer).contains("Will my insurance cover surgery?"));
		assertTrue(html(answer, R.id.faq_answer_datails_page).contains("checks your benefits"));
		assertEquals(said, html(answer, R.id.faq_answer_datails_page));
	}

	@Test
	public void weightLossSurgeryListOpensDetailsWithPicture() throws Exception {
		Activity list = open("Weight Loss Surgery", WeightLossSurgeryFalseRes.class);
		Activity details = pick(list, R.id.weight_loss_surgery_listview, 1, WeightLossSurgeryFalseResDteails.class);
		assertTrue(texts(details).contains("Gastric Bypass"));
		assertTrue(html(details, R.id.weight_loss_surgery_content_txt).contains("small stomach pouch"));
		assertPicture(details, R.id.weight_loss_details_page_imageView, "recipe/thumb/bypass.png");
	}

	@Test
	public void vitaminsListOpensDetailsUnderItsTitle() throws Exception {
		Activity list = open("Vitamins & Supplements", VitaminsAndSupplNotUrl.class);
		// Vitamins reuses the weight-loss list id and details screen, with the section name as the
		// details' first line.
		Activity details = pick(list, R.id.weight_loss_surgery_listview, 1, WeightLossSurgeryFalseResDteails.class);
		assertTrue(texts(details).startsWith("Vitamins & Supplements\nCalcium Citrate\n"));
		assertPicture(details, R.id.weight_loss_details_page_imageView, "recipe/thumb/calcium.png");
	}

	@Test
	public void onlineSeminarOpensItsPage() throws Exception {
		Activity page = open("Online Seminar", FaqPage.class);
		// The page's address is the server root plus the section's path.
		assertEquals(root + "online-seminar", loadedUrl(page, R.id.faq_webview));
		// Embedded content without a url opens the seminar screen.
		ClinicServer.set("sections.5.form", "\"content\"");
		// The content is an iframe with no url field. With the form switched to content, the same
		// row now opens OnLineSeminar, which open checks as the started class.
		ClinicServer.set("sections.5.content",
				"{\"content\":\"<iframe src=\\\"{SERVER}seminar\\\" height=\\\"400\\\" width=\\\"600\\\"></iframe>\"}");
		open("Online Seminar", OnLineSeminar.class);
	}

	@Test
	public void ourVideosOpensItsPage() throws Exception {
		Activity page = open("Our Videos", WebViewActivity.class);
		assertEquals(root + "our-videos", loadedUrl(page, R.id.onlineseminar_webview));
	}

	@Test
	public void periOperativeDietListOpensDetails() throws Exception {
		Activity list = open("Peri-Operative Diet", PreOpDietNewList.class);
		Activity details = pick(list, R.id.pre_of_diet_listview, 1, PreOpDietDetails.class);
		assertTrue(texts(details).contains("Two Days Before"));
		assertTrue(html(details, R.id.pre_opdiet__details_page_descri).contains("Clear liquids"));
		assertPicture(details, R.id.pre_opdiet__details_page_imageView, "recipe/thumb/preop_liquids.png");
	}

	@Test
	public void recipesListOpensTheRecipeWithItsPicture() throws Exception {
		Activity list = open("Recipes", RecipesPage.class);
		Activity recipe = pick(list, R.id.recipes_listview, 1, RecipesDetails.class);
		assertTrue(texts(recipe).contains("Turkey Chili"));
		assertTrue(html(recipe, R.id.receips_details_page_descri).contains("lean ground turkey"));
		assertPicture(recipe, R.id.receips_details_page_imageView, "recipe/thumb/turkey_chili.png");
	}

	@Test
	public void successStoryShowsBeforeAfterAndTheFullImage() throws Exception {
		Activity patients = open("Success Stories", BeforeAfterPatientList.class);
		Activity story = pick(patients, R.id.before_after_patient_list, 1, BeforeAfterSection.class);
		// The story text comes from the second patient's reply, loaded as HTML.
		assertTrue(html(story, R.id.before_after_titletxt).contains("no longer needs insulin"));
		AdapterView<?> gallery = (AdapterView<?>) story.findViewById(R.id.before_after_galleryview);
		// The first gallery item is built straight from the adapter, without laying the gallery
		// out.
		View before = gallery.getAdapter().getView(0, null, gallery);
		assertTrue(texts(before).contains("Before Surgery"));
		assertPicture(before, R.id.row_myjourneyImageView, "recipe/thumb/tom_before.png");
		// Tapping the second gallery item opens the full image with the after picture.
		Activity full = pick(story, R.id.before_after_galleryview, 1, BeforeAfterFullImage.class);
		assertPicture(full, R.id.before_after_full_image, "recipe/thumb/tom_after.png");
	}

	@Test
	public void mapOpensTheChosenLocation() throws Exception {
		Activity locations = open("Map", MapActivityFirst.class);
		// Row 0 is the list's header.
		Activity map = pick(locations, R.id.map_list, 2, MapViewPage.class);
		// Picking a location starts a geo VIEW intent and finishes the map page.
		Intent geo = nextStarted();
		assertEquals(Intent.ACTION_VIEW, geo.getAction());
		// Uri.encode turns the address's spaces into %20 and its commas into %2C after the
		// latitude and longitude.
		assertEquals("geo:39.842,-89.631?q=" + Uri.encode("45 Lakeview Road, Springfield, IL 62702"),
				geo.getData().toString());
		assertTrue(map.isFinishing());
	}

	/** Each section in its URL form opens the page the reply names, under the key the page reads. */
	@Test
	public void urlRepliesOpenThePages() throws Exception {
		// Each section is switched to url form just before its row is tapped, and the After method
		// puts all of them back.
		ClinicServer.set("sections.13.form", "\"url\"");
		assertEquals(root + "about-us", loadedUrl(open("About Us", AboutUs.class), R.id.about_us_webview));
		ClinicServer.set("sections.12.form", "\"url\"");
		assertEquals(root + "faqs", loadedUrl(open("FAQs", FaqPage.class), R.id.faq_webview));
		ClinicServer.set("sections.10.form", "\"url\"");
		assertEquals(root + "weight-loss-surgery",
				loadedUrl(open("Weight Loss Surgery", WeightLossSurgeory.class), R.id.weightloss_surgery_webView));
		ClinicServer.set("sections.36.form", "\"url\"");
		assertEquals(root + "vitamins",
				loadedUrl(open("Vitamins & Supplements", VitaminsSupplements.class), R.id.vitamins_webview_supplements));
		ClinicServer.set("sections.20.form", "\"url\"");
		// Peri-Operative Diet and Discharge Paperwork both open FaqPage, differing only in the
		// address it loads.
		assertEquals(root + "pre-op-diet", loadedUrl(open("Peri-Operative Diet", FaqPage.class), R.id.faq_webview));
		ClinicServer.set("sections.19.form", "\"url\"");
		assertEquals(root + "discharge", loadedUrl(open("Discharge Paperwork", FaqPage.class), R.id.faq_webview));
	}

	/** No reply: FAQs opens nothing, Vitamins falls back to its page screen, Map still fills its list. */
	@Test
	public void failedRequestsOpenNoList() throws Exception {
		// A root with no service behind it leaves every request below without a reply.
		AldaLorConstants.SERVER_ROOT = root + "gone/";
		// Without a reply these keep what an earlier request left, so start them empty.
		DashboardActivity.WeightLossGetResponceForParse = null;
		DashboardActivity.GetResponceForParseVitamins = "";
		tapMenuRow(dashboard, "FAQs");
		waitForLoading();
		// FAQs starts no screen at all.
		assertNull(shadowOf(app).getNextStartedActivity());
		tapMenuRow(dashboard, "Vitamins & Supplements");
		// Vitamins starts its web-page screen instead of the list.
		assertStarted(VitaminsSupplements.class);
		final ListView locations = (ListView) open("Map", MapActivityFirst.class).findViewById(R.id.map_list);
		// The map list gets an adapter even without a reply; waitFor polls until it is set.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return locations.getAdapter() != null;
			}
		});
	}

	/** Re-created before any reply (the stored one is then empty), the lists show no rows. */
	@Test
	public void listsWithoutTheirReplyShowNoRows() throws Exception {
		DashboardActivity.GetResponceForParseVitamins = "";
		// With the stored reply empty, the vitamins list has 0 rows, and with it null, so does the
		// weight-loss list.
		assertEquals(0, rows(launch(VitaminsAndSupplNotUrl.class)));
		DashboardActivity.WeightLossGetResponceForParse = null;
		assertEquals(0, rows(launch(WeightLossSurgeryFalseRes.class)));
	}

	/** Left before their timers end, the page screens close their loading dialogs with them. */
	@Test
	public void pagesCloseTheirLoadingDialogWithThem() throws Exception {
		// Each page reads its address under its own extra key, such as url, our_promise or
		// Victaminsurl.
		closesWithItsScreen(AboutUs.class, "url");
		closesWithItsScreen(AboutUsNew.class, "url");
		closesWithItsScreen(OurPromiseUrlPage.class, "our_promise");
		closesWithItsScreen(VitaminsSupplements.class, "Victaminsurl");
		closesWithItsScreen(WeightLossSurgeory.class, "url");
	}

	/** A double tap closes the bundled video, and its tap timer stops with it. */
	@Test
	public void videoPlayerClosesOnDoubleTap() throws Exception {
		// setup runs create, start and resume, so the touch listener is live.
		ActivityController<VideoPlayer> player = Robolectric.buildActivity(VideoPlayer.class).setup();
		View video = player.get().findViewById(R.id.surfacevideoview);
		// Two ACTION_DOWN events at the same time count as a double tap.
		video.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		video.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		assertTrue(player.get().isFinishing());
		// The counter is sampled after destroy and again 1.2 seconds later; an unchanged value
		// shows the timer has stopped.
		player.pause().stop().destroy();
		int ticks = player.get().clickTimeDiffrence;
		Thread.sleep(1200);
		assertEquals(ticks, player.get().clickTimeDiffrence);
	}

	private void closesWithItsScreen(Class<? extends Activity> page, String key) {
		// Every page is given the about-us address under its key, since only the loading dialog is
		// checked.
		ActivityController<? extends Activity> screen = Robolectric
				.buildActivity(page, new Intent(app, page).putExtra(key, root + "about-us")).setup();
		// The latest dialog is the loading dialog the page opened during setup.
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		screen.pause().stop().destroy();
		// The page's name is the failure message, so a failing run shows which screen kept its
		// dialog.
		assertFalse(page.getSimpleName(), loading.isShowing());
	}

	private static int rows(Activity list) {
		// Both lists share this list id, so one helper counts rows for either screen.
		return ((ListView) list.findViewById(R.id.weight_loss_surgery_listview)).getCount();
	}

	/** Taps the menu row and launches the screen it starts, which must be the expected one. */
	private Activity open(String label, Class<? extends Activity> expected) throws Exception {
		tapMenuRow(dashboard, label);
		return follow(expected);
	}

	private static String html(Activity screen, int id) {
		// Reads the data of the last loadDataWithBaseURL call, which is how these screens show
		// HTML.
		return shadowOf((WebView) screen.findViewById(id)).getLastLoadDataWithBaseURL().data;
	}
}
