/*
 * Shows a user's weight history as a swipeable gallery of line charts, one chart per group of
 * readings returned by the server. onCreate puts the page into the base layout, reads the stored
 * user id and starts YourAsyncTaskGraph. That task fetches the reply off the UI thread, then
 * parses it in onPostExecute into parallel per-page arrays of day numbers and weights, plus the
 * starting, target and current weights. GraphGalleryAdapter is attached only after that parse
 * succeeds, and its getView builds each page's chart from those fields, so they must be filled
 * before any page is drawn. A "failed" reply instead shows a dialog that sends the user back to
 * the weighing or journey screen.
 */
package com.jalvorio.solution.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldalor.controller.PostMethodInterface;
import com.aldalor.model.Graph_Bean;
import com.aldalor.utils.AldaLorUtils;
import com.bridanor.android.service.CommonPostMethodBridanor;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GraphPage extends SecondBase
{

	/**
	 * chart_container is reassigned by every getView call, so it holds the container of the page
	 * built last.
	 */
	LinearLayout base_LY_top, chart_container, GraphllContent,
			GraphReslldesign;

	ArrayList<Graph_Bean> GetResponceGraphArray = new ArrayList<Graph_Bean>();
	TextView graph_txt_title;
	/**
	 * GetResponceForParse holds the raw server reply, which onPostExecute and every getView call
	 * parse; user_id1 comes from preferences and is sent with clinic_id on the request.
	 */
	String GetResponceForParse = "", user_id1 = "", clinic_id = "38";
	Gallery gallery;

	/**
	 * Filled from the reply's starting_weight, target_weight and current_weight; start_Weight sets
	 * the Y-axis range and target_weight the height of the green line.
	 */
	double target_weight = 0, start_Weight = 0, current_weight = 0;
	int total_month = 0;
	/**
	 * Parallel lists: entry p holds the weights of page p and, in DateParsResponce, the
	 * day-of-month numbers, index for index, so both Double[] at the same p have equal length.
	 */
	ArrayList<Double[]> WeightParsResponce = null;
	ArrayList<Double[]> DateParsResponce = null;
	int lbsWeightDate[], weightOrader[], aaayPos = 0;
	String arrayweight[], weightname[];
	Gallery graph_page_gallery;

	/**
	 * Checked by getView before each series and the Y labels are filled in.
	 */
	boolean flage = false;
	/**
	 * The reply's weights array; its length is the gallery's page count, and getView reassigns it
	 * from a fresh parse on each call.
	 */
	JSONArray weightArray = null;

	/**
	 * Modal dialog with no title that the back key cannot cancel; its text is fixed and only the
	 * OK button leaves it.
	 */
	public class DialogEventOkBtn extends Dialog implements View.OnClickListener {

		Button okButton, cancel;
		Context mcontext;
		TextView dialog_txt;

		public DialogEventOkBtn(Context context, final String message1) {
			super(context);
			mcontext = context;
			// Display custom alert dialog
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			this.setContentView(R.layout.dialog_appointment);
			this.setCancelable(false);
			okButton = (Button) findViewById(R.id.dialog_ok_btn);
			dialog_txt = (TextView) findViewById(R.id.dialog_txt);
			dialog_txt.setText("No weight found");

			// OK closes both the dialog and this screen, returning to WeighMe when
			// WeighMe.graphFlag is set (resetting the flag first) and to MyJourneySecondScreen
			// otherwise.
			okButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					DialogEventOkBtn.this.dismiss();
					// Go back to the screen that opened the graph
					if (WeighMe.graphFlag) {
						WeighMe.graphFlag = false;
						Intent i = new Intent(GraphPage.this, WeighMe.class);

						// CLEAR_TOP removes activities above an existing instance of the target,
						// and finish() below removes this screen, so back does not return here.
						i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(i);
						GraphPage.this.finish();
					} else {
						Intent i = new Intent(GraphPage.this, MyJourneySecondScreen.class);

						i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(i);
						GraphPage.this.finish();
					}
				}

			});

		}

		/**
		 * Clicks reach the dialog only through okButton's own listener, so this override does
		 * nothing.
		 */
		@Override
		public void onClick(View v) {
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Marks the app as visible while this screen is started; onStop clears the flag.
		MyApplication.isAppInForeground=true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		MyApplication.isAppInForeground=false;
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		graph_txt_title = (TextView) findViewById(R.id.graph_txt_title);
		GraphllContent = (LinearLayout) findViewById(R.id.baseLinearLayout_bo2);
		GraphReslldesign = new LinearLayout(this);
		// The LinearLayout created above is replaced at once by the inflated layout, and that
		// layout is what gets added.
		GraphReslldesign = (LinearLayout) getLayoutInflater().inflate(R.layout.grapg_page, null);
		GraphllContent.addView(GraphReslldesign);
		// Looked up inside GraphllContent, so this only works after the addView above.
		graph_page_gallery = (Gallery) GraphllContent.findViewById(R.id.graph_page_gallery);
		graph_page_gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Each page view carries its title as a tag set in getView, so selecting a page
				// copies that title into the shared TextView.
				graph_txt_title.setText((String) view.getTag());
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		// Falls back to the literal "nothing" when no user id is stored, and that value is then
		// sent on the request.
		user_id1 = PreferenceManager.getDefaultSharedPreferences(GraphPage.this).getString("user_id", "nothing");
		final SimpleDateFormat sdf = new SimpleDateFormat("MM-yyyy");
		currentDateandTime = sdf.format(new Date());
		// MM-yyyy splits into month and year, so index 1 is the four-digit year.
		currentyear = currentDateandTime.split("-")[1];
		GraphllContent.setOrientation(LinearLayout.HORIZONTAL);
		WeightParsResponce = new ArrayList<Double[]>();
		DateParsResponce = new ArrayList<Double[]>();
		// The fetch runs once per onCreate, and no chart can be drawn until it completes.
		new YourAsyncTaskGraph().execute();

	}

	// Loads the weight graph data from the server
	class YourAsyncTaskGraph extends AsyncTask<Void, Void, Void> {
		private ProgressDialog _ProgressDialog;

		@Override
		protected void onPreExecute() {
			// Indeterminate loading dialog that stays over the page until onPostExecute dismisses
			// it.
			_ProgressDialog = ProgressDialog.show(GraphPage.this, "", "Loading", true);

		}

		@SuppressWarnings("null")
		@Override
		protected Void doInBackground(Void... params) {
			try {
				PostMethodInterface commonPost = new CommonPostMethodBridanor();
				// On any exception the response stays unchanged and a placeholder bean is added;
				// parsing that response on the UI thread in onPostExecute then fails and says so.
				GetResponceForParse = commonPost.graph_show(clinic_id, user_id1);
				Log.d("GetResponceForParse------------------------------------", GetResponceForParse);
			} catch (Exception e) {
				GetResponceGraphArray.add(new Graph_Bean());
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Dismissed first, so every outcome below, including the failure popup, appears
			// without the loader.
			_ProgressDialog.dismiss();
			try {
				if (GetResponceForParse != null) {

					try {
						// Expected shape: a top-level object with a response object holding
						// message, the three weights and a weights array whose entries are arrays
						// of objects, each wrapping a Weight object with weight and date fields.
						JSONObject myjson1 = new JSONObject(GetResponceForParse).getJSONObject("response");

						// Any message other than the exact string failed is treated as data; a
						// missing message throws and lands in the catch below.
						if (!myjson1.getString("message").equals("failed")) {
							weightArray = myjson1.getJSONArray("weights");
							start_Weight = Double.parseDouble(myjson1.getString("starting_weight"));
							target_weight = Double.parseDouble(myjson1.getString("target_weight"));
							current_weight = Double.parseDouble(myjson1.getString("current_weight"));
							// One outer entry per gallery page; both arrays built here are added
							// in the same order so they stay aligned with adapter positions.
							for (int i = 0; i < weightArray.length(); i++) {
								String myjson2 = weightArray.get(i).toString();
								// Each entry is turned back into text and parsed again, so it must
								// itself be a JSON array.
								JSONArray jsonarrayEvents = new JSONArray(myjson2);

								Double[] weightValues = new Double[jsonarrayEvents.length()];
								Double[] Daystr = new Double[jsonarrayEvents.length()];
								for (int k = 0; k < jsonarrayEvents.length(); k++) {
									JSONObject jsonarrayCOL = jsonarrayEvents.getJSONObject(k);
									JSONObject jsonarrayCOL2 = jsonarrayCOL.getJSONObject("Weight");
									Graph_Bean json_Graph = new Graph_Bean();
									json_Graph.setWeight(jsonarrayCOL2.getString("weight"));
									json_Graph.setMonth(jsonarrayCOL2.getString("date"));
									// Dates split on hyphens with the day as the third part, so a
									// date ending in -15 gives the X value 15.0; a date with fewer
									// than three parts throws here.
									String arryDay[] = jsonarrayCOL2.getString("date").split("-");
									weightValues[k] = Double.parseDouble(jsonarrayCOL2.getString("weight"));
									Daystr[k] = Double.parseDouble(arryDay[2]);
								}
								DateParsResponce.add(Daystr);
								WeightParsResponce.add(weightValues);
							}

							// Attached only after both lists are complete, since getView indexes
							// them by page position.
							graph_page_gallery.setAdapter(new GraphGalleryAdapter());
						}else{
							// A failed reply shows the fixed "No weight found" dialog instead of
							// any chart.
							eventOkBtn = new DialogEventOkBtn(GraphPage.this,getString(R.string.appointment_dialog_text1));

							eventOkBtn.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));// Transparent background so the dialog's corners show
							eventOkBtn.show();
						}

					} catch (Exception e) {
						GetResponceGraphArray.add(new Graph_Bean());
						// flage set here stops getView from adding any series data. No reply (the
						// request failed) or an unreadable one ends here, and the user is told.
						flage = true;
						AldaLorUtils.showDoalogPopUp(GraphPage.this, "Your weight graph could not be loaded. Please try again.");
					}

				} else {
					// A null reply sets flage without showing any popup.
					GetResponceGraphArray.add(new Graph_Bean());
					flage = true;
				}

			} catch (Exception e) {
				GetResponceGraphArray.add(new Graph_Bean());

			}
		}
	}

	DialogEventOkBtn eventOkBtn;
	public final String[] months = { "January", "February", "March", "April", "May", "June", "July", "August",
			"September", "October", "November", "December" };

	/**
	 * Chart margins in achartengine's top, left, bottom, right order.
	 */
	int marginsss[] = { 20, 50, 30, 20 };
	/**
	 * Label text for each X position in x, index for index; both arrays have 32 entries, for days
	 * 0 to 31.
	 */
	String xstr[] = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", " 12", "13", "14", "15", "16",
			"17", "18", "19", "20", "21", "22", " 23", "24", "25", "26", "27", " 28", "29", " 30", " 31" };
	int arrayTargetW[] = new int[15];
	private class GraphGalleryAdapter extends BaseAdapter {

		private LayoutInflater inflater = getLayoutInflater();

		@Override
		public int getCount() {

			// One page per entry of the weights array from the latest parse.
			return weightArray.length();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new layout is inflated on every call and convertView is not reused, so each page
			// gets a fresh chart.
			View imageLayout = inflater.inflate(R.layout.graph_view_item, null);
			chart_container = (LinearLayout) imageLayout.findViewById(R.id.chart_container);
			chart_container.setOrientation(LinearLayout.VERTICAL);

			try {
				// The whole response is parsed again to read this page's first date. The page keeps
				// its title, which the shared title TextView shows while the page is selected.
				JSONObject jsonobObject = new JSONObject(GetResponceForParse);
				JSONObject myjson1 = jsonobObject.getJSONObject("response");
				weightArray = myjson1.getJSONArray("weights");
				String myjson = weightArray.get(position).toString();

				JSONArray jsonarrayEvents = new JSONArray(myjson);

				// The page title comes from the first reading only: the date's second part picks
				// the month name and the first part is printed as the year, so a month part of 04
				// selects April.
				JSONObject lastw = jsonarrayEvents.getJSONObject(0);
				JSONObject jsonarrayCOL2 = lastw.getJSONObject("Weight");
				String ster = jsonarrayCOL2.getString("date");
				String dateTitle[] = ster.split("-");
				String month = months[Integer.valueOf(dateTitle[1]) - 1];
				imageLayout.setTag("Weight Graph " + month + "-" + dateTitle[0]);

			} catch (JSONException e1) {
				e1.printStackTrace();
			}

			// Y-axis ticks run from 0 up to start_Weight + 100 in steps of 50, e.g. a starting
			// weight of 250 gives labels 0, 50, ..., 350; the arrays hold exactly those ticks.
			int[] weightOrader = new int[(int) (start_Weight + 100) / 50 + 1];
			String[] weightname = new String[(int) (start_Weight + 100) / 50 + 1];
			int jjj = 0;
			// The integer-division array size matches this loop's count even for uneven weights: a
			// starting weight of 180 gives (int)280 / 50 + 1 = 6 slots, for ticks 0 to 250.
			for (int i = 0; i <= (start_Weight + 100); i = i + 50) {
				weightOrader[jjj] = i;
				weightname[jjj] = String.valueOf(i);
				jjj++;
			}

			// Four series: the weight readings, a row of points along y = 0 drawn as the X axis, a
			// column at x = 0 at every tick drawn as the Y axis, and the target line.
			XYSeries graphLineSeries = new XYSeries("");
			XYSeries expenseSeries = new XYSeries("");
			XYSeries expenseSeriesLbs = new XYSeries("");
			XYSeries expenseSeriesTarget = new XYSeries("weight ");
			expenseSeriesTarget.setTitle("Target Weigh");

			if (!flage) {

				int jj = 0;
				// Adds each (day, weight) pair of this page in reading order; jj runs one behind
				// i, so indexing starts at 0.
				for (int i = 1; i <= DateParsResponce.get(position).length; i++) {
					graphLineSeries.add(DateParsResponce.get(position)[jj], WeightParsResponce.get(position)[jj]);
					jj++;
					flage = false;
				}

			}

			if (!flage) {

				for (int i = 0; i < weightOrader.length; i++) {
					// All points share x = 0, so when joined they draw a vertical line from 0 up
					// to the top tick.
					expenseSeries.add(0, weightOrader[i]);
				}
			}
			if (!flage) {
				for (int i = 0; i < x.length; i++) {
					// Points at y = 0 for every day from 0 to 31 draw the horizontal axis.
					expenseSeriesLbs.add(x[i], 0);
				}
			}
			if (!flage) {
				for (int i = 0; i < x.length; i++) {
					// A flat line at the target weight across all 32 day positions.
					expenseSeriesTarget.add(x[i], target_weight);
				}
			}

			// Creating a dataset to hold each series
			XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
			// The order here decides which renderer below styles each series: weights, X-axis
			// line, Y-axis line, target.
			dataset.addSeries(graphLineSeries);
			dataset.addSeries(expenseSeriesLbs);
			dataset.addSeries(expenseSeries);
			dataset.addSeries(expenseSeriesTarget);

			// Renderer for the weight line
			XYSeriesRenderer incomeRenderer = new XYSeriesRenderer();
			incomeRenderer.setColor(Color.BLUE);
			incomeRenderer.setChartValuesTextSize(20f);
			incomeRenderer.setPointStyle(PointStyle.CIRCLE);
			incomeRenderer.setFillPoints(true);
			incomeRenderer.setLineWidth(3f);

			// Renderer for the x-axis line
			XYSeriesRenderer expenseRenderer = new XYSeriesRenderer();
			expenseRenderer.setColor(Color.BLACK);
			expenseRenderer.setChartValuesTextSize(20f);
			expenseRenderer.setLineWidth(3f);

			// Renderer for the y-axis line
			XYSeriesRenderer LLbexpenseRenderer = new XYSeriesRenderer();
			LLbexpenseRenderer.setColor(Color.BLACK);
			LLbexpenseRenderer.setChartValuesTextSize(20f);

			LLbexpenseRenderer.setLineWidth(3f);

			// Renderer for the target weight line
			XYSeriesRenderer TargetLLbexpenseRenderer = new XYSeriesRenderer();
			TargetLLbexpenseRenderer.setColor(Color.GREEN);
			LLbexpenseRenderer.setChartValuesTextSize(20f);
			TargetLLbexpenseRenderer.setLineWidth(2f);

			// Creating a XYMultipleSeriesRenderer to customize the whole chart
			XYMultipleSeriesRenderer multiRenderer = new XYMultipleSeriesRenderer();
			multiRenderer.setMarginsColor(Color.WHITE);
			multiRenderer.setLabelsColor(Color.BLACK);
			multiRenderer.setMargins(marginsss);
			multiRenderer.setAxesColor(Color.BLACK);
			multiRenderer.setLabelsTextSize(10);
			multiRenderer.setYAxisMin(0.1);

			multiRenderer.setChartTitleTextSize(25);
			multiRenderer.setAxisTitleTextSize(25);
			multiRenderer.setBarSpacing(0);
			multiRenderer.setShowLegend(false);
			multiRenderer.setZoomEnabled(false, false);
			multiRenderer.setXTitle("Days");
			multiRenderer.setYTitle("Lbs");
			multiRenderer.setXLabelsAlign(Paint.Align.RIGHT);
			multiRenderer.setYLabelsAlign(Paint.Align.RIGHT);

			multiRenderer.setXLabelsColor(Color.BLACK);
			multiRenderer.setYLabelsColor(0, Color.BLACK);

			multiRenderer.setZoomButtonsVisible(true);
			// Puts a text label at each of the 32 X positions, taken from xstr at the same index.
			for (int i = 0; i < x.length; i++) {
				if (i == 5 || i == 10 || i == 15 || i == 20 || i == 25 || i == 30 || i == 35) {
					multiRenderer.addXTextLabel(x[i], xstr[i]);
				} else {
					multiRenderer.addXTextLabel(x[i], xstr[i]);
				}

			}

			if (!flage) {

				for (int i = 0; i < weightOrader.length; i++) {
					// Y labels are the tick values themselves, placed at their own heights.
					multiRenderer.addYTextLabel(weightOrader[i], weightname[i]);
				}
			}

			multiRenderer.setOrientation(XYMultipleSeriesRenderer.Orientation.HORIZONTAL);

			// Note: The order of adding dataseries to dataset and renderers to
			// multipleRenderer
			// should be same
			multiRenderer.addSeriesRenderer(incomeRenderer);
			multiRenderer.addSeriesRenderer(expenseRenderer);
			multiRenderer.addSeriesRenderer(LLbexpenseRenderer);
			multiRenderer.addSeriesRenderer(TargetLLbexpenseRenderer);

			// Creating the line chart view from the dataset and
			// multipleRenderer
			mChart = ChartFactory.getLineChartView(getBaseContext(), dataset, multiRenderer);
			multiRenderer.setClickEnabled(true);
			multiRenderer.setSelectableBuffer(10);

			// The chart fills the page's container, and the page is returned with its title tag
			// already set.
			chart_container.addView(mChart);

			return imageLayout;
		}
	}

	GraphicalView mChart;
	/**
	 * X positions for days 0 to 31 of a month, shared by the axis, target and label loops.
	 */
	int x[] = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25,
			26, 27, 28, 29, 30, 31 };
	/**
	 * Set in onCreate from the current month and year.
	 */
	String currentDateandTime = "", currentyear = "";
}
