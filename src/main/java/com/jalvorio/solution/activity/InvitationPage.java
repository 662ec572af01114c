/*
 * Shows an event invitation passed in through the launching intent and, on acceptance, posts the
 * user's reply to the server and reports the outcome. onCreate fills the page from the intent
 * extras and wires the buttons. Accept opens DialogInvitationPage1, whose Yes button starts
 * YourAsyncTaskInvitation. That task posts the clinic id, the stored user id and event_Id in the
 * background, parses the reply, and onPostExecute picks one of several result dialogs. The static
 * fields are shared by every instance, so each onCreate overwrites what the last one stored, and
 * the task reads user_id1 from there.
 */
package com.jalvorio.solution.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.aldalor.controller.BridaNor_ParseMethodInterface;
import com.aldalor.controller.PostMethodInterface;
import com.aldalor.model.Calendar_Bean;
import com.bridanor.android.service.BridaNor_CommonMethodParsing;
import com.bridanor.android.service.CommonPostMethodBridanor;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;

import org.json.JSONObject;

public class InvitationPage extends BaseActivity {
	LinearLayout invitationllContent, invitation_discription_ll, for_hidable_ll4;
	RelativeLayout invitationlldesign;
	ScrollView ScrollView_main, invitation_child_scroll;
	WebView invitation_discription;
	/**
	 * Static, so any running task posts the user id read in the latest onCreate; when no id is
	 * stored it holds the preference default "nothing".
	 */
	static String user_id1,clinic_id="38";
	Button invitation_accept_btn, invitation_decline_btn;
	Context ctx;
	Dialog popupWindow;
	DialogInvitationPage1 invitationDialog;
	String GetResponceForParse="";
	int checkresponse = 0;
	ArrayList<Calendar_Bean> GetResponceArray;
	/**
	 * Parsed reply; only whether it is empty is checked, and that decides between reading the JSON
	 * message and showing the not-added dialog.
	 */
	ArrayList<String[]> GetResponceArray1;
	/**
	 * Static, so these are overwritten by every onCreate and shared by all open invitation pages.
	 */
	static String strTime, strplace, str_what = "",title,
			str_description;
	/**
	 * The event this page shows; its own, so another invitation page opened meanwhile does not
	 * change the event this one answers.
	 */
	String event_Id;
	TextView invitation_time_txt2, invitation_place_txt2, invitation_place_txt_what;
	public static String status="no";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The base activity's layout must contain baseLinearLayout; the invitation layout is added
		// into it rather than set as the content view.
		invitationllContent = (LinearLayout) findViewById(R.id.baseLinearLayout);
		invitationlldesign = new RelativeLayout(this);
		invitationlldesign = (RelativeLayout) getLayoutInflater().inflate(
				R.layout.invitation_page, null);
		invitationllContent.addView(invitationlldesign);
		invitation_discription_ll = (LinearLayout) invitationlldesign.findViewById(R.id.invitation_discription_ll);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.inflate_scroll_invitation, null);
		// The scrollable description part is inflated separately and placed inside the description
		// container, so the WebView and the overlay below are looked up in view, not in
		// invitationlldesign.
		invitation_discription_ll.addView(view);
		ScrollView_main = (ScrollView) invitationlldesign.findViewById(R.id.invitation_scoll_main);
		invitation_child_scroll = (ScrollView) invitationlldesign.findViewById(R.id.invitation_child_scroll);
		invitation_time_txt2 = (TextView) invitationlldesign.findViewById(R.id.invitation_time_txt2);
		invitation_place_txt2 = (TextView) invitationlldesign.findViewById(R.id.invitation_place_txt2);
		invitation_discription = (WebView) view.findViewById(R.id.invitation_LL3);
		for_hidable_ll4 = (LinearLayout) view.findViewById(R.id.for_hidable_ll4);
		invitation_accept_btn = (Button) invitationllContent
				.findViewById(R.id.invitation_accept_btn);
		invitation_decline_btn = (Button) invitationllContent
				.findViewById(R.id.invitation_decline_btn);
		invitation_discription.setSelected(true);
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		user_id1 = settings.getString("user_id", "nothing");
		ctx = getApplicationContext();
		// Every extra below is read from this bundle, so starting the page with no extras makes
		// onCreate throw.
		Bundle extras = getIntent().getExtras();
		// Example: when "W" and time "T" give "W @ T"; the month extra is later prepended with no
		// separator, so the time line shows the month followed directly by "W @ T".
		strTime = extras.getString("when") + " @ " + extras.getString("time");
		strplace = extras.getString("where");
		event_Id = extras.getString("event_id");
		str_what = extras.getString("title");

		str_description = extras.getString("discription");
	
		invitation_time_txt2.setText(extras.getString("month") + strTime);
		invitation_place_txt2.setText(strplace);
		// The description is rendered as HTML; with a null base URL, relative links in it resolve
		// against about:blank.
		invitation_discription.loadDataWithBaseURL(null, str_description, "text/html", "UTF-8", null);
		GetResponceArray =new  ArrayList<Calendar_Bean>();
	
		
		// Touching the description overlay locks the outer scroll view so the description can scroll
		for_hidable_ll4.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
			 LockableScrollView scrollView =(LockableScrollView) findViewById(R.id.invitation_scoll_main);
			 scrollView.setScrollingEnabled(false);
			 // Hiding the overlay lets later touches reach the WebView; the overlay comes back
			 // when the outer scroll view is touched again.
			 for_hidable_ll4.setVisibility(View.GONE);
			return true;
			}
		});	
		ScrollView_main.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
			 LockableScrollView scrollView =(LockableScrollView) findViewById(R.id.invitation_scoll_main);
			 scrollView.setScrollingEnabled(true);
			 for_hidable_ll4.setVisibility(View.VISIBLE);
			// Returning false leaves the event to the scroll view, so scrolling is re-enabled
			// without consuming the gesture that caused it.
			return false;
			}
		});
		
		invitation_decline_btn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Declining only closes the page; nothing is sent to the server.
				InvitationPage.this.finish();
			}
		});
		
		invitation_accept_btn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				invitationDialog = new DialogInvitationPage1(InvitationPage.this, getString(R.string.invitation_purpose_text_descri, android.R.style.Theme_Translucent));
				// A transparent window background leaves only the dialog layout's own drawing
				// visible.
				invitationDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                
				invitationDialog.show();
			}
		});

	}
		
	@Override
	protected void onStart() {
		super.onStart();
		MyApplication.isAppInForeground = true;
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		MyApplication.isAppInForeground = false;
	}
	
	/**
	 * Confirmation dialog for accepting; it cannot be dismissed with back, so the user must pick
	 * Yes or No.
	 */
	public class DialogInvitationPage1 extends Dialog implements
	android.view.View.OnClickListener {
Context mcontext;
InvitationPage invitationPage;
Button yesButton, cancel;

public DialogInvitationPage1(Context context, String message1) {
super(context);
this.mcontext = context;
requestWindowFeature(Window.FEATURE_NO_TITLE);
setCancelable(false);
setContentView(R.layout.dialog_invitation);
yesButton = (Button) findViewById(R.id.invitation_dialog_yes_btn);
cancel = (Button) findViewById(R.id.invitation_dialog_no_btn);
cancel.setText("No");
yesButton.setOnClickListener(new View.OnClickListener() {

public void onClick(View v) {

 // The confirmation closes first, and the task then shows its own progress dialog while the reply
 // is posted.
 dismiss();


	
	try {
		// A new task instance is created on every Yes, since an AsyncTask can execute only once.
		new YourAsyncTaskInvitation().execute();
	} catch (Exception e) {
		e.printStackTrace();
	}
	
	

}

});
cancel.setOnClickListener(new View.OnClickListener() {

public void onClick(View v) {
dismiss();
}

});

}

/**
 * Satisfies the OnClickListener interface the dialog declares; both buttons get their own
 * listeners in the constructor.
 */
public void onClick(View v) {

}
}
	/**
	 * Progress dialog on the UI thread, network post and parse on a background thread, then
	 * exactly one result dialog back on the UI thread.
	 */
	class YourAsyncTaskInvitation extends AsyncTask<Void, Void, Void> {
		private ProgressDialog _ProgressDialog;
		Button okButton,cancel;
		TextView dialog_txt;
		Context mcontext1;

		@Override
		protected void onPreExecute() {
			_ProgressDialog = ProgressDialog.show(InvitationPage.this, "", "Loading", true);
			_ProgressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// Fresh lists on each run, so results from an earlier attempt are not reused.
				GetResponceArray = new ArrayList<Calendar_Bean>();
				GetResponceArray1 = new ArrayList<String[]>();
				PostMethodInterface commonPost = new CommonPostMethodBridanor();
				 // The raw reply is kept in a field because onPostExecute parses it again as JSON.
				 GetResponceForParse = commonPost.invitation( clinic_id, user_id1, event_Id);

				
				BridaNor_ParseMethodInterface calendarParse = new BridaNor_CommonMethodParsing();

				GetResponceArray1 = calendarParse.getInvitationModelParse(GetResponceForParse);
				Log.d("GetResponceForParse------------------------------------", GetResponceForParse);

			} catch (Exception e) {
				// Adding an empty list changes nothing: the list stays as last assigned, empty
				// when the post or the parse throws, which leads to the not-added dialog.
				GetResponceArray1.addAll(new ArrayList<String[]>());
			}

			return null;

		}

		@Override
		protected void onPostExecute(Void result) {
			try {
				// A non-empty parse result only leads on to reading the message; an empty one goes
				// straight to the not-added dialog that stays on this page.
				if (GetResponceArray1.size()!=0) {
					checkresponse=1;
					try{
					
					// Expects a reply shaped like {"response":{"message":...}}; a missing key or
					// non-JSON text throws and is handled by the inner catch.
					JSONObject jobj = new JSONObject(GetResponceForParse);
					JSONObject responseObject = jobj.getJSONObject("response");
				
				String	message = responseObject.getString("message");
				// Only the exact, case-sensitive text "success" counts as accepted; any other
				// message shows the not-added dialog.
				if (message.equals("success"))
				{
					
					FlurryAgent.logEvent("RSVP To Seminars");
					popupWindow = new Dialog(
							InvitationPage.this,
							android.R.style.Theme_Translucent);
					popupWindow
							.requestWindowFeature(Window.FEATURE_NO_TITLE);
					popupWindow.setCancelable(false);
					popupWindow
							.setContentView(R.layout.dialog_appointment);
					popupWindow.show();
					okButton = (Button) popupWindow
							.findViewById(R.id.dialog_ok_btn);
					dialog_txt = (TextView) popupWindow
							.findViewById(R.id.dialog_txt);

					dialog_txt.setText("Event Has Been Added To Your Calendar");
					okButton.setOnClickListener(new View.OnClickListener() {

						public void onClick(View v) {

							popupWindow.dismiss();
							FlurryAgent.logEvent("Click Yes Event Information");
							// CLEAR_TOP removes activities above an existing calendar page in the
							// stack, and this page is finished too, so back does not return to the
							// invitation.
							Intent mIntent = new Intent(InvitationPage.this,CalenderPage.class);
							mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(mIntent);
							InvitationPage.this.finish();
						}
					});
				}
				else
				{
					checkresponse=0;
					popupWindow = new Dialog(InvitationPage.this,
							android.R.style.Theme_Translucent);
					popupWindow
							.requestWindowFeature(Window.FEATURE_NO_TITLE);
					popupWindow
							.setContentView(R.layout.dialog_appointment);
					popupWindow.show();
					okButton = (Button) popupWindow
							.findViewById(R.id.dialog_ok_btn);
					dialog_txt = (TextView) popupWindow
							.findViewById(R.id.dialog_txt);
					dialog_txt.setText("Event Has Not Been Added To Your Calendar");
					okButton.setOnClickListener(new View.OnClickListener() {

						public void onClick(View v) {

							popupWindow.dismiss();
							Intent mIntent = new Intent(InvitationPage.this,CalenderPage.class);
							mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(mIntent);
							InvitationPage.this.finish();
						}
					});
				}
				
					}catch(Exception e){
						
						// JSON reading failed: unlike the two message branches, OK here only
						// closes the dialog and leaves the invitation open, so the user can accept
						// again.
						popupWindow = new Dialog(InvitationPage.this,
								android.R.style.Theme_Translucent);
						popupWindow.setCancelable(false);
						popupWindow
								.requestWindowFeature(Window.FEATURE_NO_TITLE);
						popupWindow
								.setContentView(R.layout.dialog_appointment);
						popupWindow.show();
						okButton = (Button) popupWindow
								.findViewById(R.id.dialog_ok_btn);
						dialog_txt = (TextView) popupWindow
								.findViewById(R.id.dialog_txt);
						dialog_txt.setText("Event Has Not Been Added To Your Calendar");
						okButton.setOnClickListener(new View.OnClickListener() {

							public void onClick(View v) {
								popupWindow.dismiss();
							}
						});
						GetResponceArray1.addAll(new ArrayList<String[]>());
						}
				} else {
					// Empty parse result, from an empty reply or a failed post or parse.
					checkresponse=0;
					popupWindow = new Dialog(InvitationPage.this,
							android.R.style.Theme_Translucent);
					popupWindow.setCancelable(false);
					popupWindow
							.requestWindowFeature(Window.FEATURE_NO_TITLE);
					popupWindow
							.setContentView(R.layout.dialog_appointment);
					popupWindow.show();
					okButton = (Button) popupWindow
							.findViewById(R.id.dialog_ok_btn);
					dialog_txt = (TextView) popupWindow
							.findViewById(R.id.dialog_txt);
					dialog_txt.setText("Event Has Not Been Added To Your Calendar");
					okButton.setOnClickListener(new View.OnClickListener() {

						public void onClick(View v) {
							popupWindow.dismiss();
						}
					});
				
				}
			} catch (Exception e) {
				
				// Any other failure in the branches above ends here, with the same not-added
				// dialog that keeps this page open.
				popupWindow = new Dialog(InvitationPage.this,
						android.R.style.Theme_Translucent);
				popupWindow.setCancelable(false);
				popupWindow
						.requestWindowFeature(Window.FEATURE_NO_TITLE);
				popupWindow
						.setContentView(R.layout.dialog_appointment);
				popupWindow.show();
				okButton = (Button) popupWindow
						.findViewById(R.id.dialog_ok_btn);
				dialog_txt = (TextView) popupWindow
						.findViewById(R.id.dialog_txt);
				dialog_txt.setText("Event Has Not Been Added To Your Calendar");
				okButton.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						popupWindow.dismiss();
					}
				});
				GetResponceArray1.addAll(new ArrayList<String[]>());
			}
			// Reached after whichever branch ran, so the progress dialog closes once the result
			// dialog is up.
			_ProgressDialog.dismiss();
			
		}
	}
}
