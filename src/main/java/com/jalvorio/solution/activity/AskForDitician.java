/*
 * Shows one dietitian's profile fetched from the server and lets the user email, call or save that
 * dietitian as a phone contact. onCreate inflates the screen into the base activity's container,
 * wires the buttons and starts YourAsyncTaskDitician. That task posts clinic_id, parses the reply
 * into GetResponceArray and then, on the UI thread, fills the views and the strAboutUs,
 * strAddress, strPhone and strEmail fields. The email, call and contact actions read element 0 of
 * GetResponceArray, so they depend on that task having run. The inner dialogs read the activity's
 * flagg and checkrespo fields, which choose between email and call and between success and failure
 * text.
 */
package com.jalvorio.solution.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.aldalor.constants.AldaLorConstants;
import com.aldalor.controller.BridaNor_ParseMethodInterface;
import com.aldalor.controller.PostMethodInterface;
import com.aldalor.model.Ditician_Bean;
import com.bridanor.android.service.BridaNor_CommonMethodParsing;
import com.bridanor.android.service.CommonPostMethodBridanor;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("DefaultLocale")
public class AskForDitician extends BaseActivity {
	/**
	 * Container from the base activity's layout (baseLinearLayout). The inflated screen is
	 * appended to it, and most view lookups search from it.
	 */
	LinearLayout DiticianllContent;
	LinearLayout Diticianlldesign;
	LinearLayout diticien_layout_user_allImageBase, askfor_llchild_scroll;
	LinearLayout diticien_layout_userImageView,
			diticien_layout_addressImageView, diticien_layout_mailImageView,
			diticien_layout_callImageView, diticien_doctor_layout_LY_middleIn,
			diticien_doctor_layout_LY_middlemail;
	Button diticien_layout_LY_btnAskMe, diticien_layoutLY_btnAddToContact;
	Button diticien_layout_userBtn, diticien_layout_addressBtn,
			diticien_layout_callBtn, diticien_layout_mailBtn;
	TextView ditician_titleName, diticien_layout_textViewmain,
			ditician_main_aboutDocTitle, diticien_layout_designation,
			diticien_clinicname, ditician_aboutocTitle, diticien_diticienaddress,
			diticien_diticienemail, diticien_diticienphone;
	ImageView ditician_1mageView;
	/**
	 * Raw server reply from the background task, kept only to feed the parser and the debug log.
	 */
	String GetResponceForParse = null;
	/**
	 * Sent unchanged as the request argument in doInBackground.
	 */
	String clinic_id = "38";
	ImageLoader imageloader;
	DialogForEMailOkBtnAskDietician dialogForEMailOkBtnAskDietician;
	/**
	 * Texts used by the about and address buttons and by the email and call dialogs. They stay
	 * empty until onPostExecute copies them from the first bean, so a tap before that shows empty
	 * text.
	 */
	String strAboutUs = "", strAddress = "", strPhone = "", strEmail = "";
	/**
	 * Parsed profiles; null until doInBackground assigns it. Every action uses only element 0, and
	 * the failure paths append an empty Ditician_Bean so that a later get(0) has an element to
	 * read.
	 */
	ArrayList<Ditician_Bean> GetResponceArray = null;
	DialogForAppointmentOkBtn addToContactOkBtn;
	/**
	 * true makes the next DialogForEMailOkBtnAskDietician a call prompt, false an email prompt.
	 * Both its constructor and its OK handler read this field, so the click listeners set it
	 * before building the dialog.
	 */
	boolean flagg = false;
	AlertDialog.Builder alertbox1;
	/**
	 * 1 tells the next DialogForAppointmentOkBtn to show the success text; that constructor then
	 * resets it to 0.
	 */
	int checkrespo = 0;
	ScrollView ask_diatiac_ScrollView_main;
	LinearLayout ask_diati_for_hidable_ll3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs first so that the base layout holding baseLinearLayout exists before the
		// findViewById calls below.
		super.onCreate(savedInstanceState);
		DiticianllContent = (LinearLayout) findViewById(R.id.baseLinearLayout);
		Diticianlldesign = new LinearLayout(AskForDitician.this);
		Diticianlldesign = (LinearLayout) getLayoutInflater().inflate(
				R.layout.askfor_ditician, null);

		DiticianllContent.addView(Diticianlldesign);

		// The row layout goes into the scroll child. ditician_main_aboutDocTitle and
		// ask_diati_for_hidable_ll3 are looked up in that row view v; the other views are found
		// from the container.
		askfor_llchild_scroll = (LinearLayout) findViewById(R.id.askfor_llchild_scroll);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.ask_dietitian_infalte_row, null);
		askfor_llchild_scroll.addView(v);
		diticien_layout_user_allImageBase = (LinearLayout) DiticianllContent
				.findViewById(R.id.diticien_layout_user_allImageBase);
		ditician_1mageView = (ImageView) DiticianllContent.findViewById(R.id.ditician_1mageView);
		diticien_layout_textViewmain = (TextView) DiticianllContent
				.findViewById(R.id.diticien_layout_textViewmain);
		diticien_layout_designation = (TextView) DiticianllContent
				.findViewById(R.id.diticien_layout_designation);
		diticien_clinicname = (TextView) DiticianllContent
				.findViewById(R.id.diticien_clinicname);
		ditician_main_aboutDocTitle = (TextView) v
				.findViewById(R.id.ditician_main_aboutDocTitle);

		diticien_layout_callImageView = (LinearLayout) DiticianllContent
				.findViewById(R.id.diticien_layout_callImageView);
		diticien_layout_userImageView = (LinearLayout) DiticianllContent
				.findViewById(R.id.diticien_layout_userImageView);
		diticien_layout_LY_btnAskMe = (Button) DiticianllContent
				.findViewById(R.id.diticien_layout_LY_btnAskMe);
		diticien_layoutLY_btnAddToContact = (Button) DiticianllContent
				.findViewById(R.id.diticien_layoutLY_btnAddToContact);

		diticien_layout_addressImageView = (LinearLayout) DiticianllContent
				.findViewById(R.id.diticien_layout_addressImageView);
		diticien_layout_mailImageView = (LinearLayout) DiticianllContent
				.findViewById(R.id.diticien_layout_mailImageView);
		diticien_layout_mailImageView = (LinearLayout) DiticianllContent
				.findViewById(R.id.diticien_layout_mailImageView);
		ask_diati_for_hidable_ll3 = (LinearLayout) v.findViewById(R.id.ask_diati_for_hidable_ll3);
		ask_diatiac_ScrollView_main = (ScrollView) DiticianllContent
				.findViewById(R.id.ask_diatiac_ScrollView_main);
		diticien_layout_callBtn = (Button) DiticianllContent
				.findViewById(R.id.diticien_layout_callIBtn);
		diticien_layout_userBtn = (Button) DiticianllContent
				.findViewById(R.id.diticien_layout_userBtn);
		diticien_layout_addressBtn = (Button) DiticianllContent
				.findViewById(R.id.diticien_layout_addressBtn);
		diticien_layout_mailBtn = (Button) DiticianllContent
				.findViewById(R.id.diticien_layout_mailBtn);

		// The about text scrolls inside its own TextView. Being focusable in touch mode lets it
		// receive the touches that ScrollingMovementMethod needs.
		ditician_main_aboutDocTitle.setFocusableInTouchMode(true);
		ditician_main_aboutDocTitle.setMovementMethod(new ScrollingMovementMethod());
		imageloader = new ImageLoader(getApplicationContext());
		// Started before the listeners are set. Those listeners only run on later taps, and a tap
		// that arrives before onPostExecute sees empty strings or a null GetResponceArray.
		new YourAsyncTaskDitician().execute();

		// Touching the overlay locks the outer scroll view and hides the overlay, so that later
		// drags reach the inner scrolling text. Returning true consumes the touch. The cast works
		// only because the layout's view with that id is a LockableScrollView.
		ask_diati_for_hidable_ll3.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				((LockableScrollView) findViewById(R.id.ask_diatiac_ScrollView_main))
						.setScrollingEnabled(false);
				ask_diati_for_hidable_ll3.setVisibility(View.GONE);
				return true;
			}
		});
		// Any touch on the outer scroll view unlocks it and brings the overlay back. Returning
		// false lets the ScrollView still handle the same event and scroll.
		ask_diatiac_ScrollView_main.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				((LockableScrollView) findViewById(R.id.ask_diatiac_ScrollView_main))
						.setScrollingEnabled(true);
				ask_diati_for_hidable_ll3.setVisibility(View.VISIBLE);
				return false;
			}
		});
		// The address and about buttons, and their image areas, swap the HTML text shown in the
		// shared TextView and switch the tab-strip background to match.
		diticien_layout_addressBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ditician_main_aboutDocTitle.setText(Html.fromHtml(strAddress));
				diticien_layout_user_allImageBase
						.setBackgroundResource(R.drawable.ask_our_dietitian_location_down);
			}
		});
		diticien_layout_userBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ditician_main_aboutDocTitle.setText(Html.fromHtml(strAboutUs));
				diticien_layout_user_allImageBase
						.setBackgroundResource(R.drawable.ask_our_dietitian_about_down);
			}
		});
		diticien_layout_addressImageView
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						ditician_main_aboutDocTitle.setText(Html
								.fromHtml(strAddress));
						diticien_layout_user_allImageBase
								.setBackgroundResource(R.drawable.ask_our_dietitian_location_down);
					}
				});
		diticien_layout_userImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ditician_main_aboutDocTitle
						.setText(Html.fromHtml(strAboutUs));
				diticien_layout_user_allImageBase
						.setBackgroundResource(R.drawable.ask_our_dietitian_about_down);
			}
		});
		// The call and mail triggers differ only in the flagg value, which must be set before the
		// dialog is constructed because the constructor builds its "Call" or "Email" prompt from
		// it.
		diticien_layout_callBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				flagg = true;
				dialogForEMailOkBtnAskDietician = new DialogForEMailOkBtnAskDietician(
						AskForDitician.this,
						getString(R.string.appointment_dialog_text1));
				dialogForEMailOkBtnAskDietician.getWindow()
						.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				dialogForEMailOkBtnAskDietician.show();
			}
		});
		diticien_layout_callImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				flagg = true;
				dialogForEMailOkBtnAskDietician = new DialogForEMailOkBtnAskDietician(
						AskForDitician.this,
						getString(R.string.appointment_dialog_text1));
				dialogForEMailOkBtnAskDietician.getWindow()
						.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				dialogForEMailOkBtnAskDietician.show();
			}
		});
		diticien_layout_mailBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				flagg = false;
				dialogForEMailOkBtnAskDietician = new DialogForEMailOkBtnAskDietician(
						AskForDitician.this,
						getString(R.string.appointment_dialog_text1));
				dialogForEMailOkBtnAskDietician.getWindow()
						.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				dialogForEMailOkBtnAskDietician.show();
			}
		});
		diticien_layout_mailImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				flagg = false;
				dialogForEMailOkBtnAskDietician = new DialogForEMailOkBtnAskDietician(
						AskForDitician.this,
						getString(R.string.appointment_dialog_text1));
				dialogForEMailOkBtnAskDietician.getWindow()
						.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				dialogForEMailOkBtnAskDietician.show();
			}
		});
		diticien_layout_LY_btnAskMe.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Builds a plain-text send intent addressed to the first profile's email, with the
				// subject "Ask <first name> A Question".
				Intent emailIntent = new Intent(
						android.content.Intent.ACTION_SEND);
				emailIntent.setType("text/plain");

				emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
						new String[] { GetResponceArray.get(0).getEmail() });

				emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Ask "
						+ GetResponceArray.get(0).getFirst_name()
						+ " A Question");
				emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,
						"Enter Your Question Here");

				// Among the activities that can handle the send, this keeps the last one whose
				// lowercased class name contains "mail" (hence the DefaultLocale suppression). The
				// intent is pinned to that activity, so no chooser appears.
				PackageManager pm = getPackageManager();
				List<ResolveInfo> matches = pm.queryIntentActivities(
						emailIntent, PackageManager.MATCH_DEFAULT_ONLY);
				ResolveInfo best = null;
				for (final ResolveInfo info : matches)
				{
					if (info.activityInfo.name.toLowerCase().contains("mail"))
					{
						best = info;
					}
				}
				// If no such activity exists, nothing is started, yet the analytics event below is
				// still logged.
				if (best != null)
				{
					emailIntent.setClassName(best.activityInfo.packageName,
							best.activityInfo.name);
					startActivity(emailIntent);
				}

				FlurryAgent.logEvent("Ask A Question From Dietitian Information");
			}
		});
		// Builds one batch of inserts that creates a raw contact with name, phone, email,
		// organisation, postal address and group rows, then reports the result through
		// DialogForAppointmentOkBtn.
		diticien_layoutLY_btnAddToContact
				.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						try {
							// A null first name, or a null or empty GetResponceArray, throws here
							// and falls into the outer catch, which shows the failure dialog.
							if (!GetResponceArray.get(0).getFirst_name().equals("")
									&& !GetResponceArray
											.get(0).getFirst_name().equals("")) {
								String address = GetResponceArray
										.get(0).getAddress();
								// Split the address at its first two commas into street, city and the rest
								String street = null, afterStreet = null, city = null, rest = null;
								// Each split step has its own catch, so a missing comma leaves
								// that piece null instead of aborting. Example: "12 Main St,
								// Springfield, IL 62704" gives street "12 Main St", lnt 11,
								// afterStreet " Springfield, IL 62704", city " Springfield", lnt1
								// 24 and rest " IL 62704". With no comma, street and city stay
								// null, lnt and lnt1 stay 0, and rest is the whole address.
								try {
								street = address.substring(0,
										address.indexOf(","));
								} catch (Exception e) {
									new String();
								}
								int lnt = 0;
								try {
								lnt = street.length() + 1;
								} catch (Exception e) {
									new String();
								}
								try {
								afterStreet = address.substring(lnt, address.length());
								} catch (Exception e) {
									new String();
								}
								try {
								city = afterStreet.substring(0,
										afterStreet.indexOf(","));
								} catch (Exception e) {
									new String();
								}
								// Offset just past the second comma, measured in the full address:
								// both parts plus their two commas; without a second comma, just
								// past the first.
								int lnt1 = lnt;
								try {
								lnt1 = city.length() + lnt + 1;
								} catch (Exception e) {
									new String();
								}
								try {
								rest = address.substring(lnt1, address.length());
								} catch (Exception e) {
									new String();
								}
								// The postal row below sets STREET to street, " , " and city when
								// city exists (for the example, "12 Main St ,  Springfield"), and
								// otherwise to street alone. CITY gets rest.
								ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();

								// This insert must stay at index 0. Every later row uses
								// withValueBackReference(..., 0) to take the raw contact id that
								// this insert produces. Null account type and name create the
								// contact with no account.
								ops.add(ContentProviderOperation
										.newInsert(ContactsContract.RawContacts.CONTENT_URI)
										.withValue(ContactsContract.RawContacts.ACCOUNT_TYPE,
												null)
										.withValue(ContactsContract.RawContacts.ACCOUNT_NAME,
												null).build());

								// Name
								if (GetResponceArray
										.get(0).getFirst_name() != null) {
									// Name row, added only when a first name is present; it stores
									// that first name alone as the display name.
									ops.add(ContentProviderOperation
											.newInsert(
													ContactsContract.Data.CONTENT_URI)
											.withValueBackReference(
													ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID,
													0)
											.withValue(
													ContactsContract.Data.MIMETYPE,
													ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
											.withValue(
													ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME,
													GetResponceArray
															.get(0).getFirst_name())
											.build());
									Log.d("test", "2222222222");
								}
								// ph
								if (GetResponceArray
										.get(0).getPhone_no() != null) {
									ops.add(ContentProviderOperation
											.newInsert(
													ContactsContract.Data.CONTENT_URI)
											.withValueBackReference(
													ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID,
													0)
											.withValue(
													ContactsContract.Data.MIMETYPE,
													ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
											.withValue(
													ContactsContract.CommonDataKinds.Phone.NUMBER,
													GetResponceArray
															.get(0).getPhone_no())
											.withValue(
													ContactsContract.CommonDataKinds.Phone.TYPE,
													ContactsContract.CommonDataKinds.Phone.TYPE_WORK)
											.build());
								}
								// Email
								if (GetResponceArray
										.get(0).getEmail() != null) {
									ops.add(ContentProviderOperation
											.newInsert(
													ContactsContract.Data.CONTENT_URI)
											.withValueBackReference(
													ContactsContract.CommonDataKinds.Email.RAW_CONTACT_ID,
													0)
											.withValue(
													ContactsContract.Data.MIMETYPE,
													ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
											.withValue(
													ContactsContract.CommonDataKinds.Email.DATA,
													GetResponceArray.get(0).getEmail())
											.withValue(
													ContactsContract.CommonDataKinds.Email.TYPE,
													ContactsContract.CommonDataKinds.Email.TYPE_WORK)
											.build());
								}
								// ORg
								if (!GetResponceArray.get(0).getTitle()
										.equals("")
										&& !GetResponceArray.get(0).getBusiness()
												.equals("")) {
									// Added only when both title and business are non-empty. A
									// null title or business throws, which lands in the outer
									// catch, so no contact is saved.
									ops.add(ContentProviderOperation
											.newInsert(
													ContactsContract.Data.CONTENT_URI)
											.withValueBackReference(
													ContactsContract.CommonDataKinds.Organization.RAW_CONTACT_ID,
													0)
											.withValue(
													ContactsContract.Data.MIMETYPE,
													ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE)
											.withValue(
													ContactsContract.CommonDataKinds.Organization.COMPANY,
													GetResponceArray.get(0).getBusiness())
											.withValue(
													ContactsContract.CommonDataKinds.Organization.TYPE,
													ContactsContract.CommonDataKinds.Organization.TITLE)
											.withValue(
													ContactsContract.CommonDataKinds.Organization.TITLE,
													GetResponceArray.get(0).getTitle())
											.withValue(
													ContactsContract.CommonDataKinds.Organization.TYPE,
													ContactsContract.CommonDataKinds.Organization.TYPE_WORK)
											.build());
								}
								// Address
								ops.add(ContentProviderOperation
										.newInsert(
												ContactsContract.Data.CONTENT_URI)
										.withValueBackReference(
												ContactsContract.CommonDataKinds.StructuredPostal.RAW_CONTACT_ID,
												0)
										.withValue(
												ContactsContract.Data.MIMETYPE,
												ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
										.withValue(
												ContactsContract.CommonDataKinds.StructuredPostal.STREET,
												city != null ? street + " " + "," + " " + city : street)
										.withValue(
												ContactsContract.CommonDataKinds.StructuredPostal.TYPE,
												ContactsContract.CommonDataKinds.StructuredPostal.TYPE_HOME)
										.withValue(
												ContactsContract.CommonDataKinds.StructuredPostal.CITY,
												rest)
										.withValue(
												ContactsContract.CommonDataKinds.StructuredPostal.TYPE,
												ContactsContract.CommonDataKinds.StructuredPostal.TYPE_HOME)
										.build());

								// Group membership row, tied to the same raw contact through back
								// reference 0.
								ops.add(ContentProviderOperation
										.newInsert(
												ContactsContract.Data.CONTENT_URI)
										.withValueBackReference(
												ContactsContract.CommonDataKinds.GroupMembership.RAW_CONTACT_ID,
												0)
										.withValue(
												ContactsContract.Data.MIMETYPE,
												ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE)
										.withValue(
												ContactsContract.CommonDataKinds.GroupMembership.GROUP_ROW_ID,
												6).build());
								Log.d("test", "333333");
								// checkrespo is set before the dialog is built because the dialog
								// constructor reads it to pick the success text. applyBatch runs
								// the operations in list order. If it throws, no dialog appears,
								// and a short toast and an error log report the failure instead.
								try {
									checkrespo=1;
									getContentResolver().applyBatch(
											ContactsContract.AUTHORITY, ops);
									addToContactOkBtn=new DialogForAppointmentOkBtn(
											AskForDitician.this,
											getString(R.string.appointment_dialog_text1));
									addToContactOkBtn.getWindow()
											.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
									addToContactOkBtn.show();
									Log.d("test", "4444");
								} catch (Exception e) {
									Log.d("test", "5555");
									Context context = getApplicationContext();
									CharSequence text = "contactCreationFailure";
									int duration = Toast.LENGTH_SHORT;
									Toast toast = Toast.makeText(context, text,
											duration);
									toast.show();
									Log.e("test",
											"Exceptoin encoutered while inserting contact: "
													+ e);
								}
							} else {
								// An empty first name shows the failure dialog and appends an
								// empty bean to GetResponceArray.
								checkrespo=0;
								addToContactOkBtn=new DialogForAppointmentOkBtn(
										AskForDitician.this,
										getString(R.string.appointment_dialog_text1));
								addToContactOkBtn.getWindow()
										.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
								addToContactOkBtn.show();
								GetResponceArray
					                .add(new Ditician_Bean());
							}
						} catch (Exception e) {
							// Any exception thrown before the batch is applied, such as get(0) on
							// an empty list, ends here with the same failure dialog.
							checkrespo=0;
							addToContactOkBtn=new DialogForAppointmentOkBtn(
									AskForDitician.this,
									getString(R.string.appointment_dialog_text1));
							addToContactOkBtn.getWindow()
									.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
							addToContactOkBtn.show();
							GetResponceArray
				                .add(new Ditician_Bean());
						}
					}
				});
	}

	/**
	 * Non-cancelable confirmation dialog for emailing or calling the dietitian. As an inner class
	 * it reads flagg, strEmail, strPhone and GetResponceArray from the activity. Its prompt
	 * follows flagg at construction, while the OK handler reads flagg again when pressed.
	 */
	@SuppressLint("DefaultLocale")
	public class DialogForEMailOkBtnAskDietician extends Dialog implements
			android.view.View.OnClickListener {

		Context mcontext1;
		TextView dialog_txt;
		Button okButton;
		Button cancel;

		@SuppressLint("DefaultLocale")
		public DialogForEMailOkBtnAskDietician(Context context,
				String message1) {
			super(context);
			mcontext1 = context;
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.dialog_invitation);
			setCancelable(false);
			okButton = (Button) findViewById(R.id.invitation_dialog_yes_btn);
			cancel = (Button) findViewById(R.id.invitation_dialog_no_btn);
			dialog_txt = (TextView) findViewById(R.id.invitation_dialog_txt);
			if (!flagg)
				dialog_txt.setText("Email " + strEmail + "?");
			else
				dialog_txt.setText("Call " + strPhone + "?");
			okButton.setOnClickListener(new View.OnClickListener() {

				@SuppressLint("DefaultLocale")
				@Override
				public void onClick(View v) {
					// Dismisses first, then starts the chosen action.
					dismiss();
					if (!flagg) {
						// Uses the same mail-app selection as the Ask Me button, but here the
						// subject has no leading "Ask ".
						Intent emailIntent = new Intent(
								android.content.Intent.ACTION_SEND);
						emailIntent.setType("text/plain");

						emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
								new String[] { GetResponceArray.get(0)
										.getEmail() });

						emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
								GetResponceArray.get(0).getFirst_name()
										+ " A Question");
						emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,
								"Enter Your Question Here");

						PackageManager pm = getPackageManager();
						List<ResolveInfo> matches = pm.queryIntentActivities(
								emailIntent, PackageManager.MATCH_DEFAULT_ONLY);
						ResolveInfo best = null;
						for (final ResolveInfo info : matches)
						{
							if (info.activityInfo.name.toLowerCase().contains(
									"mail"))
							{
								best = info;
							}
						}
						
						if (best != null)
						{
							emailIntent.setClassName(best.activityInfo.packageName,
									best.activityInfo.name);
							startActivity(emailIntent);
						}

					} else {
						// An empty phone number starts nothing. ACTION_CALL with a tel: URI places
						// the call directly instead of opening the dialer.
						if (!GetResponceArray.get(0)
								.getPhone_no().equals("")) {
							Intent callIntent = new Intent(
									Intent.ACTION_CALL);
							callIntent
									.setData(Uri.parse("tel:"
											+ GetResponceArray
													.get(0).getPhone_no()));
							startActivity(callIntent);
						}
					}
				}
			});
			cancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}

		@Override
		public void onClick(View arg0) {
		}
	}

	/**
	 * Non-cancelable result dialog for the add-to-contact action. checkrespo must be set before
	 * construction because the text is chosen in this constructor. Pressing OK dismisses it and
	 * finishes the whole activity.
	 */
	public class DialogForAppointmentOkBtn extends Dialog implements
			android.view.View.OnClickListener {

		Context mcontext;
		TextView dialog_txt;
		Button okButton;
		Button cancel;

		public DialogForAppointmentOkBtn(Context context, String message1) {
			super(context);
			mcontext = context;
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.dialog_appointment);
			setCancelable(false);
			okButton = (Button) findViewById(R.id.dialog_ok_btn);
			dialog_txt = (TextView) findViewById(R.id.dialog_txt);
			// Resetting to 0 means each success text matches one successful batch.
			if(checkrespo==1){
			dialog_txt.setText("Contact has been added");
			checkrespo=0;
			}
			else
				dialog_txt.setText("Failed add contact");

			okButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();
					finish();
				}
			});

		}

		@Override
		public void onClick(View v) {
		}
	}

	/**
	 * Loads the profile off the UI thread. onPreExecute shows a "Loading" progress dialog,
	 * doInBackground posts clinic_id and parses the reply into GetResponceArray, and onPostExecute
	 * fills the views and string fields, then dismisses the progress.
	 */
	class YourAsyncTaskDitician extends AsyncTask<Void, Void, Void> {

		private ProgressDialog _ProgressDialog;

		@Override
		protected void onPreExecute() {
			// Indeterminate progress dialog. It is dismissed at the end of onPostExecute, after
			// its catch block, so a caught exception does not leave it showing.
			_ProgressDialog = ProgressDialog.show(AskForDitician.this, "",
					"Loading", true);

		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				PostMethodInterface commonPost = new CommonPostMethodBridanor();
				GetResponceForParse = commonPost.ditician(clinic_id);
				BridaNor_ParseMethodInterface commonMethodPars = new BridaNor_CommonMethodParsing();
				GetResponceArray = new ArrayList<Ditician_Bean>();
				// Replaces the empty list assigned just above with the parser's result.
				GetResponceArray = commonMethodPars
						.getDiticianModelParse(GetResponceForParse);
				Log.d("GetResponceForParse------------------------------------",
						GetResponceForParse);
			} catch (Exception e) {
				// On any failure the list is made non-null and gets one empty bean, so
				// onPostExecute's size check passes and the views are filled from that bean.
				if (GetResponceArray == null) {
					GetResponceArray = new ArrayList<Ditician_Bean>();
				}
				GetResponceArray
                .add(new Ditician_Bean());
			}
			return null;

		}

		@Override
		protected void onPostExecute(Void result) {
			try {
				if (GetResponceArray != null
						&& GetResponceArray.size() != 0) {
					GetResponceArray.get(0).getPhone_no();
					diticien_layout_textViewmain.setText(GetResponceArray.get(0)
							.getFirst_name()
							+ " "
							+ GetResponceArray.get(0).getLast_name());
					diticien_layout_designation.setText(GetResponceArray.get(0)
							.getTitle());
					diticien_clinicname.setText(GetResponceArray.get(0).getBusiness());
					ditician_main_aboutDocTitle.setText(Html
							.fromHtml(GetResponceArray.get(0).getAbout()));

					// The same image URL is set as the view's tag and passed to imageloader. Each
					// step has its own catch, so a failure in one does not stop the other or the
					// text fields below.
					try {
						Doctor_intro_activity.imageFlag=true;
						ditician_1mageView
								.setTag(AldaLorConstants.SERVER_ROOT + "uploads/profile/small_thumb/"
										+ GetResponceArray
												.get(0).getImage());
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						Doctor_intro_activity.imageFlag=true;
						imageloader
								.displayImage(
										AldaLorConstants.SERVER_ROOT + "uploads/profile/small_thumb/"
												+ GetResponceArray
														.get(0).getImage(),
										AskForDitician.this, ditician_1mageView);
					} catch (Exception e) {
						e.printStackTrace();
					}
					strAboutUs = GetResponceArray.get(0).getAbout();
					// Address, city and pin are joined with the platform line separator into the
					// text the address button shows. Example: "12 Main St", "Springfield" and
					// "62704" become three lines.
					strAddress = GetResponceArray.get(0)
							.getAddress()
							+ System.getProperty("line.separator")
							+ GetResponceArray.get(0).getCity()
							+ System.getProperty("line.separator")
							+ GetResponceArray.get(0).getPin();
					strPhone = GetResponceArray.get(0).getPhone_no();
					strEmail = GetResponceArray.get(0).getEmail();

				}
			} catch (Exception e) {
				// A failure while filling the views appends an empty bean. The progress dialog is
				// still dismissed after this catch.
				GetResponceArray
	                .add(new Ditician_Bean());
			}

			_ProgressDialog.dismiss();
		}
	}

	/**
	 * onStart and onStop keep the static MyApplication.isAppInForeground flag true while this
	 * activity is started and false once it stops.
	 */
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
}
