/*
 * Shows one contact record fetched from a server, with actions to call, email or save it to the
 * device contacts. onCreate inflates the layout into the base activity's container, starts the
 * fetch through loadContact, and attaches the listeners. The AsyncTask stores the parsed list in
 * GetResponceArray and fills the views on the UI thread. Every click handler reads element 0 of
 * that shared list, and the error paths append an empty bean so that element exists. The call and
 * mail actions share one confirmation dialog whose text and action are chosen by flagg, while
 * add-to-contact reports its result through a second dialog driven by checkrespo.
 */
package com.jalvorio.solution.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.ContactsContract.RawContacts;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.aldalor.model.Contact_John_Bean;
import com.bridanor.android.service.BridaNor_CommonMethodParsing;
import com.bridanor.android.service.CommonPostMethodBridanor;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * The lint suppression covers the toLowerCase calls without a locale, which are used to pick a
 * mail app.
 */
@SuppressLint("DefaultLocale")
public class ContactDoctorActivity extends BaseActivity {
	
	/**
	 * Every view field is looked up once in onCreate; some come from the activity tree and others
	 * from the inner inflated view.
	 */
	LinearLayout contact_surgeon_image_ll,contact_doctor_layout_user_allImageBase,for_hidable_ll,contact_doctor_llchild_scroll ;
	LinearLayout contact_doctor_layout_userImageView,contact_doctor_layout_addressImageView,contact_doctor_layout_callImageView,contact_doctor_layout_mailImageView,contact_doctor_layout_LY_middlemail;
	TextView contact_doctor_name,contact_doctor_designation,contact_doctor_phone,contact_doctor_email,contact_doctor_clinicname,contact_doctor_address,contact_doctor_aboutDocTitle;
	TextView contact_doctor_layout_textViewmain,contact_doctor_aboutocTitle;
	Button contact_doctor_layout_LY_btnAskMe,contact_doctor_layout_LY_btnAddToContact,contact_doctor_layout_mailBtn,contact_doctor_layout_callBtn,contact_doctor_layout_userBtn,contact_doctor_layout_addressBtn;
	LinearLayout contact_doctor_layout_LY_middleIn;
	ImageView contact_doctor_layout_1mageView;
	LinearLayout llContent,lldesign,llchild_scroll;
	ScrollView scroll,ScrollView_main,scroll_hidable_ll_second;
	AlertDialog.Builder alertbox1 ;
	SharedPreferences myPrefs;
	DialogForAppointmentOkBtn addToContactOkBtn ;
	/**
	 * Result of the last add-to-contact attempt. It is set to 1 just before the batch is applied
	 * and to 0 on the empty-name and outer-failure paths. DialogForAppointmentOkBtn reads it when
	 * constructed to pick its message, and again on OK.
	 */
	int checkrespo = 0;
	/**
	 * Selects the action of DialogForEMailOkBtn: true means call, false means email. Each opener
	 * sets it before building the dialog, because the constructor reads it to word the prompt.
	 */
	boolean flagg = false;
	LayoutInflater inflator;
	Context  context;
	String GetResponceForParse = "";
	/**
	 * Passed as the only argument to contact_john in doInBackground.
	 */
	String clinic_id = "38";
	/**
	 * Stays null until the background task assigns it. Handlers and dialogs use only element 0.
	 */
	ArrayList<Contact_John_Bean> GetResponceArray = null;
	String strcontact_doctor_phone;
	DialogForEMailOkBtn dialogForEMailOkBtn;
	ImageLoader imageloader;
	Integer height = 0;
	Integer width = 0;
	
	
	/**
	 * Builds the screen, starts the fetch, then attaches every listener. The listeners read
	 * fetched data only when clicked, not when attached.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
        // This lookup needs super.onCreate to have set a content view that contains
        // baseLinearLayout; otherwise it returns null and the addView below throws.
        llContent = (LinearLayout)findViewById(R.id.baseLinearLayout);

         lldesign = new LinearLayout(this);
         // Inflated with no parent and then attached to llContent. After that, activity-level
         // findViewById calls can reach its children.
         lldesign = (LinearLayout) getLayoutInflater().inflate(R.layout.contact_doctor_layout, null);
         llContent.addView(lldesign);
         contact_doctor_llchild_scroll = (LinearLayout) findViewById(R.id.contact_doctor_llchild_scroll);
         LayoutInflater inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
         // The inner layout goes into the scroll child. for_hidable_ll and the about title are
         // found on this view rather than through the activity.
         View view = inflater.inflate(R.layout.inflate, null);  
         contact_doctor_llchild_scroll.addView(view);
		myPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		contact_doctor_name = (TextView) findViewById(R.id.contact_doctor_layout_doctorname);
		contact_doctor_designation  = (TextView) findViewById(R.id.contact_doctor_layout_doctordesignation);
		ScrollView_main = (ScrollView) findViewById(R.id.ScrollView_main);
		contact_surgeon_image_ll = (LinearLayout) llContent.findViewById(R.id.contact_surgeon_image_ll);
		for_hidable_ll = (LinearLayout) view.findViewById(R.id.for_hidable_ll3);
		
		contact_doctor_clinicname = (TextView) findViewById(R.id.contact_doctor_layout_doctorclinicname);
		contact_doctor_layout_user_allImageBase = (LinearLayout) findViewById(R.id.contact_doctor_layout_user_allImageBase);
		contact_doctor_aboutocTitle = (TextView) view.findViewById(R.id.contact_doctor_aboutocTitle11);
		contact_doctor_layout_callImageView = (LinearLayout) findViewById(R.id.contact_doctor_layout_callImageView);
		contact_doctor_layout_mailImageView = (LinearLayout) findViewById(R.id.contact_doctor_layout_mailImageView);
		contact_doctor_layout_addressImageView = (LinearLayout) findViewById(R.id.contact_doctor_layout_addressImageView);
		contact_doctor_layout_1mageView = (ImageView) findViewById(R.id.contact_doctor_layout_1mageView);
		contact_doctor_layout_userImageView = (LinearLayout) findViewById(R.id.contact_doctor_layout_userImageView);
		contact_doctor_layout_LY_btnAskMe = (Button) findViewById(R.id.contact_doctor_layout_LY_btnAskMe);
		contact_doctor_layout_LY_btnAddToContact = (Button) findViewById(R.id.contact_doctor_layout_LY_btnAddToContact);
		contact_doctor_layout_mailBtn = (Button) findViewById(R.id.contact_doctor_layout_mailBtn);
		contact_doctor_layout_callBtn = (Button) findViewById(R.id.contact_doctor_layout_callBtn);
		contact_doctor_layout_userBtn = (Button) findViewById(R.id.contact_doctor_layout_userBtn);
		contact_doctor_layout_addressBtn = (Button) findViewById(R.id.contact_doctor_layout_addressBtn);
		// Selecting the TextView allows marquee scrolling to run if its layout turns marquee on.
		contact_doctor_aboutocTitle.setSelected(true);

		alertbox1 = new AlertDialog.Builder(this);
		
		  imageloader= new ImageLoader(getApplicationContext());
		
		// The task runs asynchronously, so GetResponceArray is still null when onCreate returns.
		loadContact();
		
		
		
		
		  context = getApplicationContext();
		  
		  
		  // A touch on the hidable panel locks the outer scroll view and hides the panel.
		  // Returning true consumes the event. The ScrollView_main listener below undoes both
		  // steps.
		  for_hidable_ll.setOnTouchListener(new View.OnTouchListener() {
				
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						
										
					// The cast only works if ScrollView_main is declared as a LockableScrollView
					// in the layout; any other class throws ClassCastException here.
					LockableScrollView sv = (LockableScrollView)findViewById(R.id.ScrollView_main);
						        // Disable scrolling of the parent ScrollView.
						    sv.setScrollingEnabled(false);
						    
						    for_hidable_ll.setVisibility(View.GONE);
					 
					return true;
				}
				
			});
		  
		  // Any touch on the outer scroll view turns scrolling back on and shows the panel again.
		  // Returning false leaves the gesture for the scroll view to handle as usual.
		  ScrollView_main.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					
					LockableScrollView sv = (LockableScrollView)findViewById(R.id.ScrollView_main);
						    sv.setScrollingEnabled(true);
						    for_hidable_ll.setVisibility(View.VISIBLE);
					   
					return false;
				}
			});
		  
		  
		// The call button and the call icon both open the shared confirmation dialog with flagg
		// true, so OK places a phone call.
		contact_doctor_layout_callBtn.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						
						flagg = true;
						dialogForEMailOkBtn=new DialogForEMailOkBtn(ContactDoctorActivity.this,getString(R.string.appointment_dialog_text1));
						dialogForEMailOkBtn.setCancelable(false);
						dialogForEMailOkBtn.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
						dialogForEMailOkBtn.show();
					}
				});
		
		contact_doctor_layout_callImageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				flagg = true;
				
				dialogForEMailOkBtn=new DialogForEMailOkBtn(ContactDoctorActivity.this,getString(R.string.appointment_dialog_text1));
				dialogForEMailOkBtn.setCancelable(false);
				dialogForEMailOkBtn.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
				dialogForEMailOkBtn.show();
			}
		});
		
		// The address button and its icon replace the about text with address, city and pin joined
		// by line separators. Html.fromHtml treats those separators as HTML whitespace, so they
		// appear as spaces.
		contact_doctor_layout_addressBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				contact_doctor_aboutocTitle.setText(Html.fromHtml(GetResponceArray.get(0).getAddress()+System.getProperty("line.separator")+GetResponceArray.get(0).getCity()+System.getProperty("line.separator")+GetResponceArray.get(0).getPin()));
				// Switching the base background image marks which tab, address or about, is
				// currently shown.
				contact_doctor_layout_user_allImageBase.setBackgroundResource(R.drawable.ask_our_dietitian_location_down);
				
				
			}
		});
		
		contact_doctor_layout_addressImageView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				contact_doctor_aboutocTitle.setText(Html.fromHtml(GetResponceArray.get(0).getAddress()+System.getProperty("line.separator")+ GetResponceArray.get(0).getCity()+System.getProperty("line.separator") +GetResponceArray.get(0).getPin()));
				contact_doctor_layout_user_allImageBase.setBackgroundResource(R.drawable.ask_our_dietitian_location_down);
				
			}
		});
		
		// The user button and its icon restore the about text, rendered as HTML, along with the
		// about background.
		contact_doctor_layout_userBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				contact_doctor_aboutocTitle.setText(Html.fromHtml(GetResponceArray.get(0).getAbout()));
contact_doctor_layout_user_allImageBase.setBackgroundResource(R.drawable.ask_our_dietitian_about_down);
				
				
			}
		});
		
		contact_doctor_layout_userImageView.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View v) {
				contact_doctor_aboutocTitle.setText(Html.fromHtml(GetResponceArray.get(0).getAbout()));
				contact_doctor_layout_user_allImageBase.setBackgroundResource(R.drawable.ask_our_dietitian_about_down);
				
			}
		});
		// The mail button and its icon set flagg false before building the dialog, so it asks
		// "Email …?" and OK opens a mail app.
		contact_doctor_layout_mailBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				flagg = false;
				dialogForEMailOkBtn=new DialogForEMailOkBtn(ContactDoctorActivity.this,getString(R.string.appointment_dialog_text1));
				dialogForEMailOkBtn.setCancelable(false);
				dialogForEMailOkBtn.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
				dialogForEMailOkBtn.show();
			}
		});
		contact_doctor_layout_mailImageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				flagg = false;
				dialogForEMailOkBtn=new DialogForEMailOkBtn(ContactDoctorActivity.this,getString(R.string.appointment_dialog_text1));
				dialogForEMailOkBtn.setCancelable(false);
				dialogForEMailOkBtn.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
				dialogForEMailOkBtn.show();
			}
		});
	
		
		// Sends a plain-text intent to the contact's address. The intent is aimed at a resolved
		// activity whose class name contains "mail"; the last such match wins. If nothing matches,
		// no activity starts, but the event is still logged through FlurryAgent.
		contact_doctor_layout_LY_btnAskMe.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);;
				emailIntent.setType("text/plain");
	            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{GetResponceArray.get(0).getEmail()});
	            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Ask "+GetResponceArray.get(0).getName()+" A Question");
	            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Enter Your Question Here");
	            final PackageManager pm = getPackageManager();
	            final List<ResolveInfo> matches = pm.queryIntentActivities(emailIntent, PackageManager.MATCH_DEFAULT_ONLY);
	            ResolveInfo best = null;
	            // The loop has no braces, so its body is only the if; the null check on best runs
	            // once, after the loop ends.
	            for (final ResolveInfo info : matches)
	                if (info.activityInfo.name.toLowerCase().contains("mail"))
	                    best = info;
	                if (best != null) {
	                    emailIntent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
	                    startActivity(emailIntent);
	                }
	                FlurryAgent.logEvent("Ask A Question Information");
				
			}
		});
		contact_doctor_layout_LY_btnAddToContact.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
		// Any exception in this block goes to the outer catch, including one from a null list,
		// bean, name or title. That catch shows the failure dialog and appends an empty bean.
		try{
			
			// An empty name skips the insert and shows the failure dialog with checkrespo 0. The
			// empty bean is appended after element 0, so element 0 stays the same and repeated
			// clicks keep taking this path.
			if(GetResponceArray.get(0).getName().equals("") || GetResponceArray.get(0).getName().equals("")){
				
				checkrespo = 0;
			 	addToContactOkBtn=new DialogForAppointmentOkBtn(ContactDoctorActivity.this,getString(R.string.appointment_dialog_text1));
				addToContactOkBtn.setCancelable(false);
				addToContactOkBtn.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
				addToContactOkBtn.show();
			
				GetResponceArray.add(new Contact_John_Bean());
			}
			
			else{
				
			
	// Splits the address at its first two commas. For "12 Main St, Springfield, IL 62701": paddr
	// is "12 Main St" and lnt is 11. afterStreet is " Springfield, IL 62701" and pcity is "
	// Springfield". lnt1 is 11 + 12 + 1 = 24, so rest is " IL 62701". With one comma pcity
	// stays null and rest is the part after it; with no comma paddr stays null too and the
	// whole address becomes rest. A null address leaves all parts null.
	String add =GetResponceArray.get(0).getAddress();

	// Split "street, city, rest" on commas; failed parts stay null
	String paddr = null;
	try{
		paddr = add.substring(0, add.indexOf(","));
	}catch(Exception e){
		new String();
	}
	
	
	int lnt=0;
	try{
		lnt = paddr.length()+1;
	}catch(Exception e){
		lnt=0;
	}
	
	String afterStreet = null;
	try{
		afterStreet = add.substring(lnt, add.length());
	}catch(Exception e){
		new String();
	}
	
	String pcity=null;
	try{
		pcity = afterStreet.substring(0, afterStreet.indexOf(","));
	}catch(Exception e){
		new String();
	}
	
	int lnt1=0;
	try{
		 lnt1 = lnt + pcity.length()+1;
	}catch(Exception e){
		 lnt1 = lnt;
	}
	
	
	
	
	String rest = null;
	try{
		rest = add.substring(lnt1,  add.length());
	}catch(Exception e){
		new String();
	}
	
	
	
	// All rows go into one batch. The first operation inserts the raw contact, and each later row
	// points to its new ID through back-reference index 0, so that insert has to stay first in the
	// list.
	ArrayList< ContentProviderOperation > ops = new ArrayList <ContentProviderOperation >( );
	
	// Null account type and account name create a local contact that is not tied to any sync
	// account.
	ops.add( ContentProviderOperation.newInsert( ContactsContract.RawContacts.CONTENT_URI )
            .withValue( RawContacts.ACCOUNT_TYPE, null)
            .withValue( RawContacts.ACCOUNT_NAME, null)
      
            .build( ));
    
     // The name, phone and email rows are each added only when that value is non-null. A null
     // value drops the row instead of writing an empty one.
     if(GetResponceArray.get(0).getName()!=null){
    	 ops.add( ContentProviderOperation.
                 newInsert( ContactsContract.Data.CONTENT_URI )
                 .withValueBackReference( ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, 0)
                 .withValue( ContactsContract.Data.MIMETYPE,
                            ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                .withValue( ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, GetResponceArray.get(0).getName())
           .build( ));
    	 Log.d("test","2222222222");
     }
  
   
     if(GetResponceArray.get(0).getPhone_no()!=null){
     ops.add( ContentProviderOperation.  
                 newInsert( ContactsContract.Data.CONTENT_URI )
                .withValueBackReference( ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID, 0)

                 .withValue( ContactsContract.Data.MIMETYPE,
                            ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                  .withValue( ContactsContract.CommonDataKinds.Phone.NUMBER, GetResponceArray.get(0).getPhone_no())
                  .withValue( ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_WORK)


           .build( ));
     }
     if(GetResponceArray.get(0).getEmail()!=null){
     ops.add( ContentProviderOperation
                 .newInsert( ContactsContract.Data.CONTENT_URI )
                 .withValueBackReference( ContactsContract.CommonDataKinds.Email.RAW_CONTACT_ID, 0)
                .withValue( ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
                 .withValue( ContactsContract.CommonDataKinds.Email.ADDRESS, GetResponceArray.get(0).getEmail())
                 .withValue( ContactsContract.CommonDataKinds.Email.TYPE, ContactsContract.CommonDataKinds.Email.TYPE_WORK)
                .build( ));
     }
   
  
     
 
                // Both title and business must be non-empty for this row. A null title or business
                // throws at equals and reaches the outer catch. TYPE is put twice, and
                // ContentValues keeps the last value, so the row is saved with TYPE_WORK.
                if(!GetResponceArray.get(0).getTitle().equals("") && !GetResponceArray.get(0).getBusiness().equals("") )
                { 
     ops.add( ContentProviderOperation.
                 newInsert( ContactsContract.Data.CONTENT_URI )
                 .withValueBackReference( ContactsContract.CommonDataKinds.Organization.RAW_CONTACT_ID, 0)
                 .withValue( ContactsContract.CommonDataKinds.Organization.MIMETYPE, ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE)
                 .withValue( ContactsContract.CommonDataKinds.Organization.COMPANY, GetResponceArray.get(0).getBusiness())
                 .withValue( ContactsContract.CommonDataKinds.Organization.TYPE, "data4")
                 .withValue( ContactsContract.CommonDataKinds.Organization.DATA4, GetResponceArray.get(0).getTitle())
                 .withValue( ContactsContract.CommonDataKinds.Organization.TYPE, ContactsContract.CommonDataKinds.Organization.TYPE_WORK)
               
                .build( ));
                }
     

          
                // The postal row is always added. STREET joins paddr and pcity with " , " (only the
                // parts found), and CITY takes whatever follows the last of them.
                ops.add( ContentProviderOperation.
                           
                		 newInsert( ContactsContract.Data.CONTENT_URI )
                         .withValueBackReference( ContactsContract.CommonDataKinds.StructuredPostal.RAW_CONTACT_ID, 0)
                         .withValue( ContactsContract.CommonDataKinds.StructuredPostal.MIMETYPE, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
                         .withValue( ContactsContract.CommonDataKinds.StructuredPostal.STREET, pcity != null ? paddr+" , "+pcity : paddr)
                         .withValue( ContactsContract.CommonDataKinds.StructuredPostal.TYPE, ContactsContract.CommonDataKinds.StructuredPostal.TYPE_HOME)
                         .withValue( ContactsContract.CommonDataKinds.StructuredPostal.CITY, rest)
                         .withValue( ContactsContract.CommonDataKinds.StructuredPostal.TYPE, ContactsContract.CommonDataKinds.StructuredPostal.TYPE_HOME)
                       
                        .build( ));
              
 
 // Insert into the contact group 
ops.add(ContentProviderOperation
          .newInsert(ContactsContract.Data.CONTENT_URI)
          .withValueBackReference(ContactsContract.CommonDataKinds.GroupMembership.RAW_CONTACT_ID, 0)
          .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE)
          .withValue(ContactsContract.CommonDataKinds.GroupMembership.GROUP_ROW_ID, 6)
          .build());
	

Log.d("test","333333");
// checkrespo is set to 1 before the dialog is built, so the dialog shows the success text, and its
// OK button then finishes the activity.
try {
	
	checkrespo = 1;
	// Sends the whole list to the contacts provider in one call. Writing requires the
	// WRITE_CONTACTS permission, and any exception thrown here goes to the toast handler below.
	getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops );
 	addToContactOkBtn=new DialogForAppointmentOkBtn(ContactDoctorActivity.this,getString(R.string.appointment_dialog_text1));
	addToContactOkBtn.setCancelable(false);
	addToContactOkBtn.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
	addToContactOkBtn.show();
     
      Log.d("test","4444");
} catch (Exception e) {
      // On this path a short toast with fixed text is shown and the exception is logged; no result
      // dialog appears.
      Log.d("test","5555");
      // Display warning
      Context ctx = getApplicationContext();
      CharSequence txt = "contactCreationFailure";
      int duration = Toast.LENGTH_SHORT;
      Toast toast = Toast.makeText(ctx, txt, duration);
      toast.show();
      Log.e("test", "Exceptoin encoutered while inserting contact: " + e); }
                }
					}catch(Exception e){
				 	// Reached from failures before the batch, such as a null list or a null title.
				 	// It shows the failure dialog and appends an empty bean, the same as the
				 	// empty-name path.
				 	checkrespo = 0;
				 	addToContactOkBtn=new DialogForAppointmentOkBtn(ContactDoctorActivity.this,getString(R.string.appointment_dialog_text1));
					addToContactOkBtn.setCancelable(false);
					addToContactOkBtn.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
					addToContactOkBtn.show();
				
					GetResponceArray.add(new Contact_John_Bean());
					
				}
			}
		});
	}
/**
 * Builds a send intent from the given recipients, subject and body, and opens the system chooser
 * with title as its heading. The chooser starts from whichever Context the caller passes in.
 */
public static void sendEmail(Context context,String[] recipientlist,String title,String subject,String body){

    Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);

    String[] recipients = recipientlist;

    emailIntent.setType("plain/text");

    emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,recipients);

    emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);

    emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, body);

    context.startActivity(Intent.createChooser(emailIntent, title));

}
 /**
  * Returns a new bitmap the same size as the input, with its corners cut along a 20 px radius. For
  * a 100×100 icon, the result is 100×100 with each corner transparent outside a 20 px arc.
  */
 public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        // Only the opaque alpha of this color matters. SRC_IN keeps the source pixels only where
        // the destination is opaque.
        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        final float roundPx = 20;

        paint.setAntiAlias(true);
        // A fully transparent background means everything outside the rounded rectangle stays
        // clear after the SRC_IN pass.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        // The rounded rectangle is drawn first and serves as the mask. The source image is then
        // drawn through it, keeping only its pixels that fall inside the shape.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }
/**
 * Result dialog for add-to-contact. Its text is fixed at construction from checkrespo, so
 * checkrespo must already hold the outcome when new is called. The message1 argument is stored
 * nowhere.
 */
public class DialogForAppointmentOkBtn extends Dialog implements android.view.View.OnClickListener  {
	Button okButton ,cancel;
	TextView dialog_txt;
	Context mcontext;
	public DialogForAppointmentOkBtn(Context context, String message1) {
		super(context);
		mcontext=context;
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_appointment);
		okButton = (Button)findViewById(R.id.dialog_ok_btn);
		dialog_txt = (TextView)findViewById(R.id.dialog_txt); 
		if(checkrespo==1)
			dialog_txt.setText("Contact has been added");
		else
			dialog_txt.setText("Failed add contact");
		
		okButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
			
				
			// On success, OK resets checkrespo and finishes the activity as well as closing the
			// dialog. On failure, only the dialog closes and the screen stays open.
			if(checkrespo==1){	
				checkrespo = 0;
				DialogForAppointmentOkBtn.this.dismiss();
				ContactDoctorActivity.this.finish();
			}
			DialogForAppointmentOkBtn.this.dismiss();
		}
		});
	}
	
	
	/**
	 * This empty method only satisfies the interface; the OK button uses its own listener attached
	 * in the constructor.
	 */
	public void onClick(View v) {
	
	}
}
/**
 * Yes/no dialog for calling or emailing the contact. flagg is read twice, in the constructor for
 * the prompt and again when OK is pressed, so changing it in between would change the action.
 */
@SuppressLint("DefaultLocale")
public class DialogForEMailOkBtn extends Dialog implements android.view.View.OnClickListener  {
	Button okButton,cancel ;
	TextView dialog_txt;
	Context mcontext1;
	public DialogForEMailOkBtn(Context context, String message1) {
		super(context);
		mcontext1=context;
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_invitation);
		okButton = (Button)findViewById(R.id.invitation_dialog_yes_btn);
		cancel  = (Button)findViewById(R.id.invitation_dialog_no_btn);
		dialog_txt = (TextView)findViewById(R.id.invitation_dialog_txt); 
		 
		 String phnnumber = GetResponceArray.get(0).getPhone_no();
		 
		 int phncount=phnnumber.length();  
	
	
			if (!flagg)
				dialog_txt.setText("Email "+GetResponceArray.get(0).getEmail()+"?");
			 else
				 dialog_txt.setText("Call "+GetResponceArray.get(0).getPhone_no()+"?");
		
		
		 
		 
		okButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view)
			{
				// The dialog is dismissed before the mail app or dialer starts, so it does not
				// stay over the returning screen.
				DialogForEMailOkBtn.this.dismiss();
			
						if (!flagg)
						{
							//call email
							Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);;
							emailIntent.setType("text/plain");
				            // Follows the same rule as the Ask Me button: the last resolved
				            // activity whose class name contains "mail" is targeted, and nothing
				            // starts if none matches.
				            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{GetResponceArray.get(0).getEmail()});
				            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Subject: "+GetResponceArray.get(0).getName()+" A Question");
				            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Enter Your Question ");
				            final PackageManager pm = getPackageManager();
				            final List<ResolveInfo> matches = pm.queryIntentActivities(emailIntent, PackageManager.MATCH_DEFAULT_ONLY);
				            ResolveInfo best = null;
				            for (final ResolveInfo info : matches)
				                if (info.activityInfo.name.toLowerCase().contains("mail"))
				                    best = info;
				                if (best != null) {
				                    emailIntent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
				                    startActivity(emailIntent);
				                }

						}

						else
						{
							 //call to phone no
							if (!GetResponceArray.get(0).getPhone_no().equals("")) {
								
								Intent callIntent = new Intent(Intent.ACTION_CALL);
								callIntent.setData(Uri.parse("tel:"+GetResponceArray.get(0).getPhone_no()));
								ContactDoctorActivity.this.startActivity(callIntent);
								
							}
						}
				
				
				
		}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				DialogForEMailOkBtn.this.dismiss();
			}
		});
	}
	/**
	 * This empty method only satisfies the interface; both buttons use their own listeners.
	 */
	public void onClick(View v) {
		
	}
}
	
		/**
		 * Fetches and parses the contact off the UI thread, then fills the views on the UI thread.
		 * The two phases pass data through the activity fields GetResponceForParse and
		 * GetResponceArray, not through the task's result type.
		 */
		class YourAsyncTaskContact_John extends AsyncTask<Void,Void,Void>{
		
		private ProgressDialog _ProgressDialog;
		
		@Override
		protected void onPreExecute() {
			
			// Shows an indeterminate progress dialog, which stays up until the end of
			// onPostExecute.
			_ProgressDialog = ProgressDialog.show(ContactDoctorActivity.this, "", "Loading", true);
			
		}

	@Override
	protected Void doInBackground(Void... arg0) {
		try{
		PostMethodInterface commonpost = new CommonPostMethodBridanor();
		// Blocking network call with clinic_id; its raw response is passed to the parser on the
		// next lines.
		GetResponceForParse = commonpost.contact_john(clinic_id);
		BridaNor_ParseMethodInterface CommonMethodPars = new BridaNor_CommonMethodParsing();
		GetResponceArray = new ArrayList<Contact_John_Bean>();
		GetResponceArray = CommonMethodPars.getContactJohnModelParse(GetResponceForParse);
		Log.d("GetResponceForParse------------------------------------",GetResponceForParse);
		}catch(Exception e){
			// If the parser never returned, the list is created here. An empty bean is then
			// appended so element 0 exists for later handlers; if parsing had already produced
			// entries, the bean goes after them.
			if(GetResponceArray == null){
				GetResponceArray = new ArrayList<Contact_John_Bean>();
			}
			GetResponceArray.add(new Contact_John_Bean());
		}
	return null;
	}	
	@Override
	protected void onPostExecute(Void result) {
		try{
			// A non-empty list fills the name, title, business, about text and image. An empty
			// list just gets an empty bean, which leaves the views as the layout defined them.
			if(GetResponceArray !=null && GetResponceArray.size()!=0){
				
				String phnnumber = GetResponceArray.get(0).getPhone_no();
				 
				 int phncount=phnnumber.length();  
				
				// The full name is built as first name, a space, then last name. If both parts are
				// empty, the view shows a single space.
				contact_doctor_name.setText(GetResponceArray.get(0).getFirst_name()+" "+ GetResponceArray.get(0).getLast_name());
				contact_doctor_designation.setText(GetResponceArray.get(0).getTitle());
				contact_doctor_clinicname.setText(GetResponceArray.get(0).getBusiness());
				// A placeholder drawable is rounded and shown first. The image loader can then
				// replace it using the server URL below.
				Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.noimage_available);
				contact_doctor_layout_1mageView.setImageBitmap(ContactDoctorActivity.getRoundedCornerBitmap(icon));
			contact_doctor_aboutocTitle.setText(Html.fromHtml(GetResponceArray.get(0).getAbout()));
				 // show the doctor image
			        try{
			        	Doctor_intro_activity.imageFlag = true;
			        	// The tag stores the same URL that is passed to displayImage below.
			        	contact_doctor_layout_1mageView.setTag(AldaLorConstants.SERVER_ROOT + "uploads/profile/small_thumb/"+GetResponceArray.get(0).getImage());
			
			        	
			        }catch(Exception e){ e.printStackTrace(); }
			        
			     
			        try{
			        	Doctor_intro_activity.imageFlag = true;
			        // The image URL is SERVER_ROOT, then the small-thumbnail path, then the bean's
			        // image name. Failures here are printed and do not stop onPostExecute.
			        imageloader.displayImage(AldaLorConstants.SERVER_ROOT + "uploads/profile/small_thumb/"+GetResponceArray.get(0).getImage(), ContactDoctorActivity.this, contact_doctor_layout_1mageView);
			        }catch(Exception e){ e.printStackTrace(); }
			
			}else{
				GetResponceArray.add(new Contact_John_Bean());
			}
			
		}catch(Exception e){
			GetResponceArray.add(new Contact_John_Bean());
		}
		// This dismissal sits outside the try, so the progress dialog closes even when filling the
		// views throws.
		_ProgressDialog.dismiss();
	}
	}
	/** Starts loading the shown contact; ContactSurgenActivity loads its surgeons here instead. */
	void loadContact() {
		new YourAsyncTaskContact_John().execute();
	}
	@Override
	protected void onStart() {
		super.onStart();
		// Sets the static foreground flag on MyApplication while this screen is started; onStop
		// clears it.
		MyApplication.isAppInForeground=true;
	}
	@Override
	protected void onStop() {
		super.onStop();
		MyApplication.isAppInForeground=false;
	}
}
