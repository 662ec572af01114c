/*
 * Shows a step-count leaderboard: a header for the signed-in user, a ranked list of all rows and a
 * four-entry gallery that picks the period (today, yesterday, week, month). onCreate builds the
 * views, reads the stored user name and id, and starts YourAsyncTaskLeaderBoard when the device is
 * online. That task fetches the board for the selected period and tracker provider off the main
 * thread and parses it into GetResponceArray. Back on the main thread it fills the header through
 * showUser and attaches a new list adapter. The gallery rows wire the pre and next buttons, which
 * move the selection and run the task again, so the tasks and adapters share these fields.
 */
package com.jalvorio.solution.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldalor.controller.BridaNor_ParseMethodInterface;
import com.aldalor.controller.PostMethodInterface;
import com.aldalor.model.LeaderBoardTodayBean;
import com.aldalor.utils.AldaLorUtils;
import com.aldalor.utils.PreferenceUtils;
import com.bridanor.android.service.BridaNor_CommonMethodParsing;
import com.bridanor.android.service.CommonPostMethodBridanor;
import com.flurry.android.FlurryAgent;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class FitBitLeaderboardListView extends BaseActivity
{
	/**
	 * Created in YourAsyncTaskLeaderBoard.onPreExecute; dismissed in its onPostExecute or in
	 * onDestroy.
	 */
	private ProgressDialog _ProgressDialog;
	ListView listView;
	/**
	 * Rows of the current board in server order, where index i is shown as rank i + 1. Each load
	 * replaces the whole list, and it stays null until the first load finishes.
	 */
	ArrayList<LeaderBoardTodayBean> GetResponceArray = null;
	String GetResponceForParse = "";
	String clinic_id = "38";
	LinearLayout FitBitBasell;
	LinearLayout FitBitinflate;
	private Context mContext;

	/* top text */
	TextView leaderboard_today_topusername, leaderboard_today_time, row_leaderbord_text;
	Button leaderboard_today_topstepcount;
	String user_name = "";
	/**
	 * Index matches the gallery position, and the fetch task compares the selected label with
	 * these exact texts to choose the endpoint.
	 */
	String[] strLeaderBoardday = { "Today's Leaderboard", "Yesterday's Leaderboard", "Weekly Leaderboard", "Monthly Leaderboard" };
	ImageView header_row_image_fitbit, leader_board_today_grn_redimage_top, call_btn;
	RelativeLayout fitbit_top_relLogo;
	Button fitbit_pre_btn, fitbit_next_btn;
	Gallery today_leaderboard_gallery;
	ImageView today_leaderboard_gall_overlapll;
	ImageLoader imageloader;
	SharedPreferences myPrefs;
	int posGalleryItem = 0;
	/**
	 * Picture URL of the signed-in user's row, set by showUser and read by YourAsyncTask.
	 */
	String ImageUrl = "";
	String user_id;
	String struser_id = "";

	boolean listFlag = false;
	/**
	 * When true, the list adapter reports zero rows. onPostExecute sets it when the first row has
	 * no username, as with the placeholder row left by a failed load.
	 */
	boolean adapterFlag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.getLayoutInflater();

		// Hides the base layout's top bar; this screen's own layout is inflated into
		// baseLinearLayout just below.
		base_LY_top.setVisibility(View.GONE);

		FitBitBasell = (LinearLayout) this.findViewById(R.id.baseLinearLayout);
		FitBitBasell.setBackgroundColor(Color.WHITE);

		FitBitinflate = (LinearLayout) getLayoutInflater().inflate(R.layout.fit_bit_leaderboard_listview, null);
		FitBitBasell.addView(FitBitinflate);

		mContext = this;

		listView = (ListView) FitBitBasell.findViewById(R.id.fitbit_listview_leader_board);
		fitbit_top_relLogo = (RelativeLayout) FitBitBasell.findViewById(R.id.fitbit_top_relLogo);

		/* Top stepcount username LeaderBoard */

		leaderboard_today_topusername = (TextView) FitBitBasell.findViewById(R.id.leaderboard_today_topusername);
		leaderboard_today_time = (TextView) FitBitBasell.findViewById(R.id.leaderboard_today_time);
		header_row_image_fitbit = (ImageView) FitBitBasell.findViewById(R.id.header_row_image_fitbit);
		leaderboard_today_topstepcount = (Button) FitBitBasell.findViewById(R.id.leaderboard_today_topstepcount);
		leader_board_today_grn_redimage_top = (ImageView) FitBitBasell.findViewById(R.id.leader_board_today_grn_redimage_top);

		/* pre & Next button */
		fitbit_pre_btn = (Button) FitBitBasell.findViewById(R.id.today_leaderboard_pre_btn);
		fitbit_next_btn = (Button) FitBitBasell.findViewById(R.id.today_leaderboard_next_btn);

		/* Gallery */
		today_leaderboard_gallery = (Gallery) FitBitBasell.findViewById(R.id.today_leaderboard_gallery);
		today_leaderboard_gall_overlapll = (ImageView) FitBitBasell.findViewById(R.id.today_leaderboard_gall_overlapll);

		imageloader = new ImageLoader(getApplicationContext());

		myPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Unstored values read as "nothing"; showUser compares user_id with each row's id to find
		// the header row.
		user_name = myPrefs.getString("user_name", "nothing");
		user_id = myPrefs.getString("user_id", "nothing");

		//Flurry Event
		FlurryAgent.logEvent("Leaderbaord Information");

		call_btn = (ImageView) FitBitBasell.findViewById(R.id.call_btn);
		call_btn.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				// Not cancelable, so it must be closed from its own buttons; the transparent
				// window background lets the dialog layout define its visible shape.
				dialogForEMailOkBtn = new DialogForCallOkBtn(FitBitLeaderboardListView.this, getString(R.string.appointment_dialog_text1));
				dialogForEMailOkBtn.setCancelable(false);
				dialogForEMailOkBtn.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				dialogForEMailOkBtn.show();
			}
		});

		// Set before the first fetch, because the fetch task reads the selected gallery label to
		// pick the period.
		today_leaderboard_gallery.setAdapter(new GalleryAdapter());
		// The logo strip stays visible only while a Fitbit or Jawbone link flag is set.
		if(PreferenceUtils.getfitbit_status(mContext) || PreferenceUtils.getJawbone_status(mContext))
		{

		}
		else
		{
			fitbit_top_relLogo.setVisibility(View.GONE);
		}

		// Registering a listener makes the overlay clickable, so taps on it are taken by the
		// overlay itself.
		today_leaderboard_gall_overlapll.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
			}
		});

		// Without connectivity only a popup is shown, and the list stays empty until a button
		// triggers a load.
		if (AldaLorUtils.isConnectivityAvailable(this))
		{

			new YourAsyncTaskLeaderBoard().execute();

		}
		else
		{
			AldaLorUtils.showDoalogPopUp(this, "The application requires working internet connection.");
		}

	}

	/**
	 * Scans every row and fills the header from the one whose user id equals the stored id; if
	 * several rows match, the last one wins, and if none match the header keeps its previous text.
	 * The rank shown is the index plus one, so a match at index 4 shows 5. The improve value "1"
	 * gives a green arrow, "-1" a red one, and anything else clears it.
	 */
	private void showUser()
	{

		for (int i = 0; i < GetResponceArray.size(); i++)
		{

			String strDate = GetResponceArray.get(i).getLast_sync();

			if (user_id.equals(GetResponceArray.get(i).getUser_id()))
			{
				ImageUrl = GetResponceArray.get(i).getImage();
				String strImageIdredGreen = GetResponceArray.get(i).getImprove();
				leaderboard_today_topusername.setText(GetResponceArray.get(i).getUsername());
				leaderboard_today_topstepcount.setText(String.valueOf(i + 1));
				if (strImageIdredGreen.equals("1"))
				{
					leader_board_today_grn_redimage_top.setBackgroundResource(R.drawable.arrow_g);
				}
				else if (strImageIdredGreen.equals("-1"))
				{
					leader_board_today_grn_redimage_top.setBackgroundResource(R.drawable.arrow_r);
				}
				else
				{
					leader_board_today_grn_redimage_top.setBackgroundDrawable(null);
				}

				if (strDate != null && !strDate.equals("null"))
				{

					// The sync value must contain a T followed by a time with at least one colon.
					// For example, "d T10:15:30" splits into "d" and "10:15:30", the last colon is
					// at index 5, and the text reads "Tracker Synced d at 10:15", dropping the
					// seconds.
					String[] date = strDate.split("T");
					int lastColon = date[1].lastIndexOf(":");

					leaderboard_today_time.setText("Tracker Synced " + date[0] + " at " + date[1].substring(0, lastColon));

				}

				else
				{
					leaderboard_today_time.setText("Tracker Synced null at null");
				}

			}

		}
	}

	/* BASE ADAPTER */
	public class FitBitLeaderboardListViewAdapter extends BaseAdapter
	{

		View view;
		Context ctx;
		View lastView;
		public FitBitLeaderboardListViewAdapter(Context context)
		{

			ctx = context;
		}

		@Override
		public int getCount()
		{
			// Zero rows while adapterFlag is set, so the placeholder bean is never drawn.
			return !adapterFlag ? GetResponceArray.size() : 0;
		}

		@Override
		public Object getItem(int arg0)
		{
			return arg0;
		}

		@Override
		public long getItemId(int arg0)
		{
			return arg0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			view = convertView;

			// A new row is inflated on every call and convertView is not reused, so the holder is
			// only attached as the view's tag.
			view = getLayoutInflater().inflate(R.layout.fitbit_row_listview, null, false);
			ViewHolder holder = new ViewHolder();

			if (!adapterFlag)
			{

				holder.leader_board_today_username = (TextView) view.findViewById(R.id.leader_board_today_username);
				holder.leader_board_today_step = (TextView) view.findViewById(R.id.leader_board_today_step);
				holder.leader_board_today_fitbitstep_id = (Button) view.findViewById(R.id.leader_board_today_fitbitstep_id);
				holder.leader_board_today_grn_redimage = (ImageView) view.findViewById(R.id.leader_board_today_grn_redimage);
				holder.butoonnn = (RelativeLayout) view.findViewById(R.id.butoonnn);
				GetResponceArray.get(position).getImage();
				GetResponceArray.get(position).getUser_id();
				GetResponceArray.get(position).getLast_sync();

				String strImageIdredGreenSecond = GetResponceArray.get(position).getImprove();

				holder.butoonnn.setTag(String.valueOf(position));

				if (strImageIdredGreenSecond.equals("1"))
				{
					holder.leader_board_today_grn_redimage.setBackgroundResource(R.drawable.arrow_g);
				}
				else if (strImageIdredGreenSecond.equals("-1"))
				{
					holder.leader_board_today_grn_redimage.setBackgroundResource(R.drawable.arrow_r);
				}
				else
				{
					holder.leader_board_today_grn_redimage.setBackgroundDrawable(null);
				}
				// Each row built starts a download of ImageUrl, which is the signed-in user's
				// picture from showUser and not this row's, into the header image.
				new YourAsyncTask().execute();
				view.setTag(holder);
				holder.leader_board_today_username.setText(GetResponceArray.get(position).getUsername());
				holder.leader_board_today_step.setText(GetResponceArray.get(position).getStep());
				// Rank comes from list position only, relying on the server sending rows already
				// ordered.
				holder.leader_board_today_fitbitstep_id.setText(String.valueOf(position + 1));

			}

			return view;
		}
	}

	public class ViewHolder
	{
		public ViewHolder()
		{
		}

		TextView leader_board_today_username;
		TextView leader_board_today_step;
		Button leader_board_today_fitbitstep_id;
		ImageView leader_board_today_grn_redimage;
		RelativeLayout butoonnn;
	}
	
	/**
	 * Downloads the header picture off the main thread. Any exception is swallowed and leaves bm
	 * null, and onPostExecute then sets that null bitmap, leaving the header image empty.
	 */
	class YourAsyncTask extends AsyncTask<Void, Void, Void>
	{

		Bitmap bm;

		@Override
		protected void onPreExecute()
		{
		}

		@Override
		protected Void doInBackground(Void... params)
		{
			try

			{

				URL aURL = new URL(ImageUrl);
				URLConnection conn = aURL.openConnection();
				conn.connect();
				InputStream is = conn.getInputStream();
				BufferedInputStream bis = new BufferedInputStream(is);
				// BitmapFactory returns null when the stream does not decode as an image, which
				// also ends with an empty header image.
				bm = BitmapFactory.decodeStream(bis);
				bis.close();
				is.close();
			}
			catch (Exception e)
			{

			}

			return null;

		}

		@Override
		protected void onPostExecute(Void result)
		{
			
			try
			{
				header_row_image_fitbit.setImageBitmap(bm);

			}
			catch (Exception e)
			{
			}

		}
	}

	@Override
	protected void onDestroy()
	{
		// The loading dialog closes with the screen, also while a load still runs.
		if (_ProgressDialog != null && _ProgressDialog.isShowing())
		{
			_ProgressDialog.dismiss();
		}
		super.onDestroy();
	}

	class YourAsyncTaskLeaderBoard extends AsyncTask<Void, Void, Void>
	{
		@Override
		protected void onPreExecute()
		{

			// Indeterminate and shown until onPostExecute, or onDestroy, dismisses it.
			_ProgressDialog = ProgressDialog.show(FitBitLeaderboardListView.this, "", "Loading", true);

		}

		@Override
		protected Void doInBackground(Void... params)
		{
			try
			{
				PostMethodInterface commonPost = new CommonPostMethodBridanor();
				// Gallery label of the current selection; the buttons change the selection before
				// starting this task, so the new period is fetched.
				String period = strLeaderBoardday[today_leaderboard_gallery.getSelectedItemPosition()];
				if (PreferenceUtils.getfitbit_status(mContext))
				{
					GetResponceForParse = commonPost.leader_board_today("38", "1");
				}
				else if (PreferenceUtils.getJawbone_status(mContext))
				{
					GetResponceForParse = commonPost.leader_board_today("38", "2");
				}
				else
				{
					GetResponceForParse = commonPost.leader_board_today("38", "1");
				}
				// Today's board is always fetched first and then replaced only if the label of the
				// selected gallery row matches one of the texts below. Fitbit takes precedence:
				// provider "2" is sent only when Jawbone is linked and Fitbit is not, and "1" is
				// sent when neither is linked.
				if (period.equals("Monthly Leaderboard"))
				{
					if (PreferenceUtils.getfitbit_status(mContext))
					{
						GetResponceForParse = commonPost.leader_board_monthly("38", "1");
					}
					else if (PreferenceUtils.getJawbone_status(mContext)
							&& period.equals("Monthly Leaderboard"))
					{
						GetResponceForParse = commonPost.leader_board_monthly("38", "2");
					}
					else
					{
						GetResponceForParse = commonPost.leader_board_monthly("38", "1");
					}
				}

				if (period.equals("Weekly Leaderboard"))
				{
					if (PreferenceUtils.getfitbit_status(mContext))
					{
						GetResponceForParse = commonPost.leader_board_weekly("38", "1");
					}
					else if (PreferenceUtils.getJawbone_status(mContext)
							&& period.equals("Weekly Leaderboard"))
					{
						GetResponceForParse = commonPost.leader_board_weekly("38", "2");
					}
					else
					{
						GetResponceForParse = commonPost.leader_board_weekly("38", "1");
					}

				}
				if (period.equals("Yesterday's Leaderboard"))
				{

					if (PreferenceUtils.getfitbit_status(mContext))
					{
						GetResponceForParse = commonPost.leader_board_yesterday("38", "1");
					}
					else if (PreferenceUtils.getJawbone_status(mContext)
							&& period.equals("Yesterday's Leaderboard"))
					{
						GetResponceForParse = commonPost.leader_board_yesterday("38", "2");
					}
					else
					{
						GetResponceForParse = commonPost.leader_board_yesterday("38", "1");
					}
				}

				// Parses whichever response was fetched last, and the parser's result replaces the
				// whole board.
				BridaNor_ParseMethodInterface commonMethodPars = new BridaNor_CommonMethodParsing();
				GetResponceArray = commonMethodPars.getLeaderBoardToday(GetResponceForParse);

				Log.d("GetResponceForParse------------------------------------", GetResponceForParse + "");
			}
			catch (Exception e)
			{
				// A failed load leaves only the placeholder entry, not the earlier board with it.
				GetResponceArray = new ArrayList<LeaderBoardTodayBean>();
				GetResponceArray.add(new LeaderBoardTodayBean());
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			// Dismissed first, so the dialog closes even if filling the views below throws.
			_ProgressDialog.dismiss();

			try
			{

				// An empty result changes nothing on screen: the header and the previous adapter
				// remain.
				if (GetResponceArray.size() != 0)
				{

					showUser();

					// A null username on the first row marks the placeholder from a failed load,
					// so the list is reset to an adapter that shows no rows.
					if (GetResponceArray.get(0).getUsername() != null)
					{

						listView.setAdapter(new FitBitLeaderboardListViewAdapter(getApplicationContext()));
						adapterFlag = false;
					}
					else
					{
						adapterFlag = true;
						listView.setAdapter(new FitBitLeaderboardListViewAdapter(getApplicationContext()));

					}

				}

			}
			catch (Exception e)
			{
				// Reached when showUser or setting the adapter throws. A placeholder row is
				// appended to whatever list is current, creating the list if it is still null.
				if (GetResponceArray == null)
				{
					GetResponceArray = new ArrayList<LeaderBoardTodayBean>();
				}
				GetResponceArray.add(new LeaderBoardTodayBean());
			}
		}

	}

	/* GALLERY ADAPTER */
	public class GalleryAdapter extends BaseAdapter
	{

		@Override
		public int getCount()
		{
			return strLeaderBoardday.length;
		}

		@Override
		public Object getItem(int position)
		{
			return null;
		}

		@Override
		public long getItemId(int position)
		{
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			// Inflated fresh for each position, without reusing convertView.
			LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View rowView = inflater.inflate(R.layout.leaderboard_today_row_gallery, parent, false);
			// The field is overwritten by whichever gallery row was built last.
			row_leaderbord_text = (TextView) rowView.findViewById(R.id.row_leaderbord_text);
			row_leaderbord_text.setText(strLeaderBoardday[position]);
			// This holds the gallery's selected position. The pre and next buttons step from it.
			posGalleryItem = today_leaderboard_gallery.getSelectedItemPosition();

			if (row_leaderbord_text.getText().equals("Today's Leaderboard"))
			{

				fitbit_next_btn.setClickable(false);

			}
			else
			{

				fitbit_next_btn.setClickable(true);
			}
			if (row_leaderbord_text.getText().equals("Monthely Leaderboard"))
			{
				fitbit_pre_btn.setClickable(true);

			}
			else
			{

				fitbit_pre_btn.setClickable(true);

			}

			// Online and past index 0, this selects the previous period and reloads. At Today it
			// leaves the screen instead: it goes to FitBitUserBoard, clearing the activities above
			// it and finishing this one, when Fitbit or Jawbone is linked, and otherwise it opens
			// DashboardActivity while keeping this screen.
			fitbit_pre_btn.setOnClickListener(new OnClickListener()
			{

				@Override
				public void onClick(View arg0)
				{

					if (AldaLorUtils.isConnectivityAvailable(FitBitLeaderboardListView.this))
					{
						if (posGalleryItem != 0)
						{
							today_leaderboard_gallery.setSelection(posGalleryItem - 1);
							new YourAsyncTaskLeaderBoard().execute();
						}
						else
						{
							if (PreferenceUtils.getfitbit_status(FitBitLeaderboardListView.this))
							{
								Intent i = new Intent(FitBitLeaderboardListView.this, FitBitUserBoard.class);
								i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(i);
								finish();
							}
							else if (PreferenceUtils.getJawbone_status(FitBitLeaderboardListView.this))
							{
								Intent i = new Intent(FitBitLeaderboardListView.this, FitBitUserBoard.class);
								i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(i);
								finish();

							}
							else
							{
								Intent i = new Intent(FitBitLeaderboardListView.this, DashboardActivity.class);
								startActivity(i);

							}
						}

					}
					else
					{
						AldaLorUtils.showDoalogPopUp(FitBitLeaderboardListView.this, "The application requires working internet connection.");
					}

				}
			});
			// Steps forward only while the position is below the last index, 3. For example, at 2
			// (Weekly) it selects 3 (Monthly) and reloads, and at 3 it does nothing.
			fitbit_next_btn.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View arg0)
				{
					if (AldaLorUtils.isConnectivityAvailable(FitBitLeaderboardListView.this))
					{
						if (posGalleryItem >= 0 && posGalleryItem < strLeaderBoardday.length - 1)
						{
							today_leaderboard_gallery.setSelection(posGalleryItem + 1);
							new YourAsyncTaskLeaderBoard().execute();
						}
					}
					else
					{
						AldaLorUtils.showDoalogPopUp(FitBitLeaderboardListView.this, "The application requires working internet connection.");
					}
				}
			});

			return rowView;
		}
	}

}
