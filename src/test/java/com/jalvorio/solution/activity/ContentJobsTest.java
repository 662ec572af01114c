package com.jalvorio.solution.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.aldalor.constants.AldaLorConstants;

/** The dashboard's content rows against the stand-in: lists, details, pages and their pictures. */
public class ContentJobsTest extends AppTestCase {

	private String root;
	private DashboardActivity dashboard;

	@Before
	public void openDashboard() throws Exception {
		root = ClinicServer.start();
		loggedIn("11");
		dashboard = launch(DashboardActivity.class);
		final ListView menu = (ListView) dashboard.findViewById(R.id.dashboard_LY_Bottom_listView);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return menu.getAdapter() != null;
			}
		});
	}

	@After
	public void restore() throws Exception {
		AldaLorConstants.SERVER_ROOT = root;
		for (String id : new String[] { "10", "12", "13", "20", "36" }) {
			ClinicServer.set("sections." + id + ".form", "\"content\"");
		}
	}

	@Test
	public void aboutUsShowsTheClinicText() throws Exception {
		Activity about = open("About Us", AboutUsFalseResponse.class);
		assertTrue(texts(about).contains("About Weight Care Clinic"));
		assertTrue(html(about, R.id.about_us_destxt).contains("helped more than 3000 patients"));
	}

	@Test
	public void faqListOpensTheAnswer() throws Exception {
		Activity list = open("FAQs", FaqFalse.class);
		Activity answer = pick(list, R.id.faq_listview1, 1, FaqDetails.class);
		assertTrue(texts(answer).contains("Will my insurance cover surgery?"));
		assertTrue(html(answer, R.id.faq_answer_datails_page).contains("checks your benefits"));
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
		Activity details = pick(list, R.id.weight_loss_surgery_listview, 1, WeightLossSurgeryFalseResDteails.class);
		assertTrue(texts(details).startsWith("Vitamins & Supplements\nCalcium Citrate\n"));
		assertPicture(details, R.id.weight_loss_details_page_imageView, "recipe/thumb/calcium.png");
	}

	@Test
	public void onlineSeminarOpensItsPage() throws Exception {
		Activity page = open("Online Seminar", FaqPage.class);
		assertEquals(root + "online-seminar", url(page, R.id.faq_webview));
	}

	@Test
	public void ourVideosOpensItsPage() throws Exception {
		Activity page = open("Our Videos", WebViewActivity.class);
		assertEquals(root + "our-videos", url(page, R.id.onlineseminar_webview));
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
		assertTrue(html(story, R.id.before_after_titletxt).contains("no longer needs insulin"));
		AdapterView<?> gallery = (AdapterView<?>) story.findViewById(R.id.before_after_galleryview);
		View before = gallery.getAdapter().getView(0, null, gallery);
		assertTrue(texts(before).contains("Before Surgery"));
		assertPicture(before, R.id.row_myjourneyImageView, "recipe/thumb/tom_before.png");
		Activity full = pick(story, R.id.before_after_galleryview, 1, BeforeAfterFullImage.class);
		assertPicture(full, R.id.before_after_full_image, "recipe/thumb/tom_after.png");
	}

	@Test
	public void mapOpensTheChosenLocation() throws Exception {
		Activity locations = open("Map", MapActivityFirst.class);
		// Row 0 is the list's header.
		Activity map = pick(locations, R.id.map_list, 2, MapViewPage.class);
		Intent geo = nextStarted();
		assertEquals(Intent.ACTION_VIEW, geo.getAction());
		assertEquals("geo:39.842,-89.631?q=" + Uri.encode("45 Lakeview Road, Springfield, IL 62702"),
				geo.getData().toString());
		assertTrue(map.isFinishing());
	}

	/** Each section in its URL form opens the page the reply names, under the key the page reads. */
	@Test
	public void urlRepliesOpenThePages() throws Exception {
		ClinicServer.set("sections.13.form", "\"url\"");
		assertEquals(root + "about-us", url(open("About Us", AboutUs.class), R.id.about_us_webview));
		ClinicServer.set("sections.12.form", "\"url\"");
		assertEquals(root + "faqs", url(open("FAQs", FaqPage.class), R.id.faq_webview));
		ClinicServer.set("sections.10.form", "\"url\"");
		assertEquals(root + "weight-loss-surgery",
				url(open("Weight Loss Surgery", WeightLossSurgeory.class), R.id.weightloss_surgery_webView));
		ClinicServer.set("sections.36.form", "\"url\"");
		assertEquals(root + "vitamins",
				url(open("Vitamins & Supplements", VitaminsSupplements.class), R.id.vitamins_webview_supplements));
		ClinicServer.set("sections.20.form", "\"url\"");
		assertEquals(root + "pre-op-diet", url(open("Peri-Operative Diet", FaqPage.class), R.id.faq_webview));
	}

	/** No reply: FAQs opens nothing, Vitamins falls back to its page screen, and neither crashes. */
	@Test
	public void failedRequestsOpenNoList() throws Exception {
		AldaLorConstants.SERVER_ROOT = root + "gone/";
		// Without a reply these keep what an earlier request left, so start them empty.
		DashboardActivity.WeightLossGetResponceForParse = null;
		DashboardActivity.GetResponceForParseVitamins = "";
		tap("FAQs");
		final Dialog loading = ShadowDialog.getLatestDialog();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !loading.isShowing();
			}
		});
		assertNull(shadowOf(app).getNextStartedActivity());
		tap("Vitamins & Supplements");
		assertEquals(VitaminsSupplements.class.getName(), nextStarted().getComponent().getClassName());
	}

	private void tap(String label) {
		ListView menu = (ListView) dashboard.findViewById(R.id.dashboard_LY_Bottom_listView);
		ListAdapter adapter = menu.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, menu);
			if (label.equals(((TextView) row.findViewById(R.id.dashboard_listitem_LY_top_textView)).getText().toString())) {
				row.findViewById(R.id.dashboard_listitem_LY_top).performClick();
				return;
			}
		}
		throw new AssertionError("no menu row " + label);
	}

	/** Taps the menu row and launches the screen it starts, which must be the expected one. */
	private Activity open(String label, Class<? extends Activity> expected) throws Exception {
		tap(label);
		return follow(expected);
	}

	private Activity follow(Class<? extends Activity> expected) throws Exception {
		Intent intent = nextStarted();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return launch(intent);
	}

	/** Clicks row n of the screen's list once the list has its rows, and launches what it starts. */
	private Activity pick(Activity screen, int listId, final int n, Class<? extends Activity> expected) throws Exception {
		final AdapterView<?> list = (AdapterView<?>) screen.findViewById(listId);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() > n;
			}
		});
		list.performItemClick(list.getAdapter().getView(n, null, list), n, n);
		return follow(expected);
	}

	private static String html(Activity screen, int id) {
		return shadowOf((WebView) screen.findViewById(id)).getLastLoadData().data;
	}

	private static String url(Activity screen, int id) {
		return shadowOf((WebView) screen.findViewById(id)).getLastLoadedUrl();
	}

	private void assertPicture(Activity screen, int id, String upload) throws Exception {
		assertPicture(screen.getWindow().getDecorView(), id, upload);
	}

	/** The view asks the stand-in's uploads/ for the picture and shows it once loaded. */
	private void assertPicture(View parent, int id, String upload) throws Exception {
		final ImageView view = (ImageView) parent.findViewById(id);
		assertEquals(root + "uploads/" + upload, view.getTag());
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return view.getDrawable() instanceof BitmapDrawable
						&& ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() == 64;
			}
		});
	}
}
