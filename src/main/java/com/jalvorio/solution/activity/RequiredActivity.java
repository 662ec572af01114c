/*
 * Collects a new user's first and last name, email, phone, start and target weight, and a
 * four-step stage chosen by tapping pointer images above a locked seekbar. It then registers the
 * user in a background POST task. The Continue handler checks the fields in a fixed order and
 * shows one message per failure; registration starts only when every check passes. A key listener
 * and a text watcher share flags to insert and remove dashes in the phone number while it is
 * typed. The registration reply either stores the user id and name in shared preferences and shows
 * a success dialog that leads to the dashboard, or shows a dialog offering to log in with the
 * existing account through a second task. getDensity must run in onCreate before the pointer
 * handlers fire, because they read the density it stores.
 */
package com.jalvorio.solution.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.aldalor.controller.BridaNor_ParseMethodInterface;
import com.aldalor.controller.PostMethodInterface;
import com.aldalor.model.LocationBean;
import com.aldalor.utils.AldaLorUtils;
import com.aldalor.utils.PreferenceUtils;
import com.bridanor.android.service.BridaNor_CommonMethodParsing;
import com.bridanor.android.service.CommonPostMethodBridanor;
import com.flurry.android.FlurryAgent;
import com.google.android.gcm.GCMRegistrar;

import java.util.ArrayList;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * The suppressions cover the anonymous Handler subclass below and the full wake lock acquired in
 * onNotification.
 */
@SuppressLint({ "HandlerLeak", "Wakelock" })
public class RequiredActivity extends BaseActivity{
	
	
	// Static and shared by all instances. It stays 0 until getDensity copies the resources'
	// densityDpi into it. onCreate and the four pointer click handlers compare it with the
	// DisplayMetrics density constants to pick seekbar positions.
	static int dpiClassification=0;	
	LinearLayout DocInfollContent,Doctor_intro_LY_bottom_menu;
	RelativeLayout DocInfolldesign;
	LayoutInflater DocInfoinflator;
	TextView dialog_txt;
	EditText required_info_LastNmEditTexttt;
	public static final Pattern EMAIL_ADDRESS_PATTERN = Pattern.compile("[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}");
	EditText required_info_nameEditText,required_info_emailEditText,required_info_phoneEditText,required_info_startWeightEditText,required_info_endtWeightEditText;
	Button Doctor_info_btn_Continue,required_location_preferredEditText,btnContinue,okButton,cancel;
	Dialog popupWindow;
	public static String user_id="",name="";
	LinearLayout baseLinearLayout_bottom;
	DialogAllreadyExisttBtn dialogAllreadyExisttBtn;
	ImageView my_journey_pointer1,my_journey_pointer2,my_journey_pointer3,my_journey_pointer4;
	// clinic_id is sent as the first argument of both server calls. The Continue checks refuse to
	// register while it is empty.
	String device_id="",clinic_id="38",device_name="Android",required_info_nameStr="",required_info_LastnameStr="",required_info_emailStr="",required_info_phoneStr="",required_info_startWeightStr="",required_info_endtWeightStr="";
	String GetResponceForParse="",GetResponceForAllReadyExist="",GetResponceForParseLocation="";
	AlertDialog.Builder alertbox;
	// GetResponceArray holds the rows parsed from the registration reply.
	// AsyncTaskRegistration.onPostExecute reads row 0, using column 3 as the name and column 2 as
	// the user id.
	ArrayList<String[]> GetResponceArray=new ArrayList<String[]>(),GetResponceArray2=new ArrayList<String[]>(),GetResponceArrayOfLocation;
	
	SeekBar progressbar;
	int total =0;
	int startPvalue=25;
	// The handler adds changeValue to the seekbar progress on every message it receives.
	int changeValue=38;
	ArrayList<LocationBean> locationBean;
	boolean flag=false; 
	// Static because DialogAllreadyExisttBtn reads it in its constructor. Each caller must assign
	// it before constructing the dialog: true gives the success layout, false gives the
	// already-exists question.
	static boolean Flag=false;		
	SharedPreferences myPrefs;
	String logedValue="0";
	String location_name="";	
	String checkValue=null;
	String perc="";
	boolean isRunning=false;
	
	// Set by the phone key listener when delete is pressed, so that the text watcher treats the
	// next change as a deletion and does not put back the dash just removed. The watcher clears it
	// after each change.
	boolean flagKarser=false;
	// Set when delete is pressed while the phone text is 8 or 9 characters long. It routes the
	// watcher into its dash-repair branch on the next change.
	boolean flagKarser1=false;
	// The phone text length after the last change, written by the watcher. The key listener reads
	// it before the deletion takes effect, so it sees the length before the character is removed.
	int postxt=0;
	int startVa=0;
	int TargetVa=0;
	String[] idValue=null;
	String[] locationNameValue=null;	
	String device_tocken="";	
	// The stage value "25", "50", "75" or "100". It is sent to registerUser and saved with
	// setSeekBarValue after the reply. The pointer clicks set it, and Continue overrides it when
	// the progress is exactly 30, 60 or 90.
	String currentValueSeekbar ="25";
	String locationId="";
	// Parsed from the field in the Continue handler. Text that does not parse becomes 0.0, which
	// then fails the below-1 checks.
	Double startWeight=0.0;
	Double targetWeight=0.0;
	int val=0;
	
	
	 // On each message, adds 25 to total, keeps the new total as text in perc, stores a quarter of
	 // the seekbar width in val, and advances the bar by changeValue.
	 Handler handler = new Handler() {  
			public void handleMessage(Message msg) {		 
				total+=25;
			    perc =  String.valueOf(total);
			    val=progressbar.getWidth()/4;
			    progressbar.incrementProgressBy(changeValue);
			}   
	  }; 


	  
	  // isRunning and the app-wide MyApplication.isAppInForeground are true only between onStart
	  // and onStop, which clears both.
	  @Override  
		protected void onStart()  
		{  
			super.onStart();   
			isRunning=true;
			MyApplication.isAppInForeground=true;
		}
		

		@Override  
		protected void onStop()  
		{  
			super.onStop();   
			isRunning=false;
			MyApplication.isAppInForeground=false;
		}
  
	// Passed as the last argument of registerUser. It is "1" only when the user answers Yes to the
	// contact question, and it is assigned before each AsyncTaskRegistration is started.
	private String update_register_id = "0";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The required_info layout is added to the base container here. Every later
		// DocInfollContent.findViewById call depends on this addView having run.
		DocInfollContent=(LinearLayout)findViewById(R.id.baseLinearLayout);
		DocInfolldesign = new RelativeLayout(this);
		DocInfolldesign=(RelativeLayout)getLayoutInflater().inflate(R.layout.required_info, null);
		DocInfollContent.addView(DocInfolldesign);
		myPrefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		alertbox = new AlertDialog.Builder(this);		
		// Called for its side effect of filling dpiClassification before the low-density check
		// below and before any pointer click. The returned name is not used here.
		getDensity(this);
		// Hides the base bottom bar and shows the intro bottom menu, which contains the Continue
		// button found below.
		baseLinearLayout_bottom=(LinearLayout)findViewById(R.id.baseLinearLayout_bottom);
		baseLinearLayout_bottom.setVisibility(View.GONE);
		Doctor_intro_LY_bottom_menu=(LinearLayout)findViewById(R.id.Doctor_intro_LY_bottom_menu);
		Doctor_intro_LY_bottom_menu.setVisibility(View.VISIBLE);
		
		progressbar=(SeekBar)DocInfollContent.findViewById(R.id.progress);
		required_info_nameEditText=(EditText)DocInfollContent.findViewById(R.id.required_info_nameEditText);
		required_info_emailEditText=(EditText)DocInfollContent.findViewById(R.id.required_info_emailEditText);
		required_info_phoneEditText=(EditText)DocInfollContent.findViewById(R.id.required_info_phoneEditText);
		required_info_startWeightEditText=(EditText)DocInfollContent.findViewById(R.id.required_info_startEditText);
		required_info_endtWeightEditText=(EditText)DocInfollContent.findViewById(R.id.required_info_targettEditText);
				
		my_journey_pointer1=(ImageView)DocInfollContent.findViewById(R.id.my_journey_pointer1);
		my_journey_pointer2=(ImageView)DocInfollContent.findViewById(R.id.my_journey_pointer2);
		my_journey_pointer3=(ImageView)DocInfollContent.findViewById(R.id.my_journey_pointer3);
		my_journey_pointer4=(ImageView)DocInfollContent.findViewById(R.id.my_journey_pointer4);
		required_info_LastNmEditTexttt=(EditText)DocInfollContent.findViewById(R.id.required_info_LastNmEditTexttt);		
		progressbar.setProgressDrawable(getResources().getDrawable(R.drawable.progress));
		
		Doctor_info_btn_Continue=(Button)findViewById(R.id.Doctor_intro_btn_Continue);
		required_location_preferredEditText=(Button)findViewById(R.id.required_location_preferredEditText);
		// One translucent, untitled dialog is reused for every validation message. Each failing
		// check rewrites its text and its OK listener.
		popupWindow = new Dialog(this, android.R.style.Theme_Translucent);	
		popupWindow.requestWindowFeature(Window.FEATURE_NO_TITLE);	
		popupWindow.setContentView(R.layout.dialog_appointment);
		// With the seekbar disabled, only the pointer images and the code can move it, so the user
		// cannot drag it between stages.
		progressbar.setEnabled(false);
		progressbar.setClickable(false);
		// On low-density screens the first stage sits at 3 instead of 0, the same value pointer 1
		// sets there.
		if (dpiClassification==DisplayMetrics.DENSITY_LOW) {
			progressbar.setProgress(3);
		}
			
		
				
		locationBean=new ArrayList<LocationBean>();
		// Loads the stored location list. The loop below splits it into two parallel arrays, where
		// index i of idValue and of locationNameValue describe the same location.
		locationBean = AldaLorUtils.getFavouriteListForStories(RequiredActivity.this, "location");
		
		idValue = new String[locationBean.size()];
		locationNameValue = new String[locationBean.size()];
		
		 for(int i=0;i<locationBean.size();i++){
		   	   idValue[i] = locationBean.get(i).getId();		
		   	   locationNameValue[i] =locationBean.get(i).getName();
		   }		 
		
			
			// Only the delete key matters here. It sets flagKarser to mark a deletion, but clears
			// it when the length before the deletion was 1, 2, 5, 6 or 7, so at those lengths the
			// watcher behaves as if a character were typed. Returning false lets the field still
			// perform the deletion.
			required_info_phoneEditText.setOnKeyListener(new View.OnKeyListener()
			{
			    @Override
			    public boolean onKey(View v,
			              int keyCode,
			              KeyEvent event)
			    {
			    	
			        if (keyCode == KeyEvent.KEYCODE_DEL)
			        {
			        	 flagKarser=true;
			        	 if (postxt==9)
			        	 {
			        		 flagKarser1=true;        		
			        	}
			        	if (postxt==8)
			        	 {
			        		 flagKarser1=true;
			        		 
			        	}
			        
			        	if(postxt==7){       		
			        	 		flagKarser=false;	        	 		
			        	 		flagKarser=false;
			        		}
				        
				        	if(postxt==6){
				        		flagKarser=false;		       		
				        	}
				        	if(postxt==4) {
			        		 flagKarser=true;		        		
			        		}	
				        	if (postxt==5){
				        	 flagKarser=false;			        		
				        	}
				        	if (postxt==1){
					         flagKarser=false;
					        }
				          	if (postxt==2){
					         flagKarser=false;
				        	}        
			        }
				
			        return false;
			    }
			});

			// Inserts dashes into the phone number while it is typed
			TextWatcher mTextEditorWatcher = new TextWatcher() {
		        public void beforeTextChanged(CharSequence s, int start,int count, int after) {	
		          
		        }
		        public void onTextChanged(CharSequence s, int start,int before, int count) {    

		        }
		        // postxt is updated first so the key listener sees the current length. setText
		        // inside this method fires the watcher again for the new text, so each branch has
		        // to cope with being re-entered.
		        public void afterTextChanged(Editable s) {
		        	postxt=required_info_phoneEditText.getText().length();	
		          // At 3 characters a dash is appended unless a deletion is in progress. Example:
		          // typing "555" becomes "555-". Deleting back from "555-" (postxt 4 leaves
		          // flagKarser true) leaves "555" alone, so the user can remove the dash.
		          if (required_info_phoneEditText.getText().length()==3) {
		        		String phone_Number	=required_info_phoneEditText.getText().toString();  	        	
		            	if (!flagKarser)
		            	{	  		    			
		            		required_info_phoneEditText.setText(s+"-");
		            		flagKarser=false;
		            	}
		            	int pos = s.length()+1;	            	
		            	if(flagKarser) 
		            	{
		            		 required_info_phoneEditText.setSelection(pos-1);
		            		flagKarser=false;
		            	}	        	
		            	else {
		            		required_info_phoneEditText.setSelection(pos);	
		            		 flagKarser=false;
		            	}        	
		        	 }          	         	  
		          
		          else if(required_info_phoneEditText.getText().length()==7)
		          {
		        	    String phone_Number	=required_info_phoneEditText.getText().toString();
		            	if (!flagKarser){	    			
		            		required_info_phoneEditText.setText(s+"-");
		            		flagKarser=false;
		            	}
		            	int apos = s.length()+1;	            	
		            	if(flagKarser) {
		            		flagKarser=false;
		            		required_info_phoneEditText.setSelection(apos-1);
		            	}
		            	else {
		            		required_info_phoneEditText.setSelection(apos);	
		            		flagKarser=false;
		            	}
		          }
		          else{
		        	  	// Repairs the text after a deletion that started at 8 or 9 characters. At
		        	  	// lengths 6 and 9 only the cursor moves to the end. Otherwise, when no
		        	  	// deletion is marked, a dash is put before the last character, for example
		        	  	// "5551234" becomes "555123-4".
		        	  	if(flagKarser1){
		        	  	if(postxt==6){
					  			
		        	  		flagKarser1=false;
					  	}	
					  	else if(postxt==8){
					  			flagKarser1=false;
					  			if (!flagKarser)
					  			{  
					  				String sss=required_info_phoneEditText.getText().toString();
				                	String subsss = sss.substring(0, sss.length()-1);
				                	String subsss1= sss.substring(sss.length()-1, sss.length());
				                	required_info_phoneEditText.setText(subsss+"-"+subsss1);
				                	int pos1=required_info_phoneEditText.length();
				                	required_info_phoneEditText.setSelection(pos1);
					  			}
					  			else
					  			{
					  				int pos1=required_info_phoneEditText.length();
				                	required_info_phoneEditText.setSelection(pos1);
					  			}
							}
					  	else if(postxt==6){
				  			flagKarser1=false;
				  			int pos1=required_info_phoneEditText.length();
				  			required_info_phoneEditText.setSelection(pos1);
						  }
					  	else if(postxt==9){
					  		flagKarser1=false;
					  			int pos1=required_info_phoneEditText.length();
					  			required_info_phoneEditText.setSelection(pos1);
					  	}	
					  	else{
					  			flagKarser1=false;
					  			String sss=required_info_phoneEditText.getText().toString();
			                	String subsss = sss.substring(0, sss.length()-1);
			                	String subsss1= sss.substring(sss.length()-1, sss.length());
			                	required_info_phoneEditText.setText(subsss+"-"+subsss1);
			                	int pos1=required_info_phoneEditText.length();
			                	required_info_phoneEditText.setSelection(pos1);
					  	}
		        	}
		        	else if(postxt==4 && flagKarser)
				  	{	  		
				  		flagKarser=false;
				  		String sss=required_info_phoneEditText.getText().toString();
	                	String subsss = sss.substring(0, sss.length()-1);
	                	String subsss1= sss.substring(sss.length()-1, sss.length());
	                	required_info_phoneEditText.setText(subsss+"-"+subsss1);
	                	int pos1=required_info_phoneEditText.length();
	                	required_info_phoneEditText.setSelection(pos1);
				  	}
		        	
		        	// Clearing the mark here limits a deletion's effect to the single change that
		        	// follows it.
		        	flagKarser=false;
			   	}
		          
		        }
		    };
		    
		    required_info_phoneEditText.addTextChangedListener(mTextEditorWatcher);
		    
				    			    
		 // Checks that the device and the manifest support GCM before the registration attempt at
		 // the end of onCreate.
		 GCMRegistrar.checkDevice(this);
		 GCMRegistrar.checkManifest(this);			
		 
		 	// Prefers Utils.registrationId and falls back to Splash.regId when it is empty. The
		 	// chosen token is sent with both server calls.
		 	if(Utils.registrationId.equals("")){
		 		device_tocken=Splash.regId;
		 	}
		 	else{
		 		device_tocken=Utils.registrationId;
		 	}
		 
		    Log.v("", "Already registered:  "+device_tocken);
		    
		    // A notification that arrived earlier is shown as soon as this screen is created.
		    if(Utils.notificationReceived){
		    	onNotification();
		    }
		    
		   
		    // Pointer 1 is the first stage: progress 3 on low density, 0 otherwise. The progress
		    // stays below 5, which is what triggers the contact question on Continue.
		    my_journey_pointer1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
		            if (dpiClassification==DisplayMetrics.DENSITY_LOW) {
		        		progressbar.setProgress(3);
		        	}
		            else{
		            	startPvalue=0;
		            	progressbar.setProgress(startPvalue);
		            	
		            }
		            
		           currentValueSeekbar="25";
				}
			});
		    
		   // Pointer 2 is stage "50" at progress 28 on low density and 29 on every other density.
		   // Only the fallback branch also sets startPvalue.
		   my_journey_pointer2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
		            if (dpiClassification==DisplayMetrics.DENSITY_LOW) {
		            	progressbar.setProgress(28);
					}
		        	else if (dpiClassification==DisplayMetrics.DENSITY_XHIGH) {
		        		progressbar.setProgress(29);
		        	} 
					
		            else if (dpiClassification==DisplayMetrics.DENSITY_HIGH) {
		            	progressbar.setProgress(29);
		        	}            
		        	 else if (dpiClassification==DisplayMetrics.DENSITY_MEDIUM) {
		        		progressbar.setProgress(29);
		        	} 
		        	  else{
		        		  
		        		  startPvalue=30;	
		        		progressbar.setProgress(29);
		        	 }
					currentValueSeekbar="50";
				}
			});
		  
		   // Pointer 3 is stage "75": progress 65 on extra-high and high density, 64 on medium,
		   // and 63 on low and any other density.
		   my_journey_pointer3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
		          if (dpiClassification==DisplayMetrics.DENSITY_XHIGH) {
		        	  progressbar.setProgress(65);
		        	  currentValueSeekbar="75";
					}
		        	else if (dpiClassification==DisplayMetrics.DENSITY_HIGH) {
		            	progressbar.setProgress(65);
		            	currentValueSeekbar="75";
		        	}
		        	else if (dpiClassification==DisplayMetrics.DENSITY_LOW) {
		        		progressbar.setProgress(63);
		        		currentValueSeekbar="75";
		        	}
		        	else if (dpiClassification==DisplayMetrics.DENSITY_MEDIUM) {
		        		progressbar.setProgress(64);
		        		currentValueSeekbar="75";
		        	}
		        	 
		          	else{
		          		progressbar.setProgress(63);
		          		currentValueSeekbar="75";
		          	}
		          currentValueSeekbar="75";
				}
			});
		   // Pointer 4 is stage "100": progress 101 on high density and 100 otherwise.
		   my_journey_pointer4.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
		          if (dpiClassification==DisplayMetrics.DENSITY_HIGH) {
		        	  progressbar.setProgress(101);
		        	  
				}
	        	else{
	        		
	        		startPvalue=100;
	        		
	        		progressbar.setProgress(startPvalue);
	        		
	        	}
		          
		          currentValueSeekbar="100";
				}
			});
		    
			    Doctor_info_btn_Continue.setOnClickListener(new View.OnClickListener(){
				public void onClick(View v) {
					// Progress values of exactly 30, 60 and 90 override the stage. Any other value
					// keeps whatever the last pointer click stored.
					int prog=progressbar.getProgress();
					
					if(prog==60) currentValueSeekbar="75";
					
					if(prog==30) currentValueSeekbar="50";
					
					if(prog==90) currentValueSeekbar="100";
					
					required_info_nameStr=required_info_nameEditText.getText().toString();
					required_info_LastnameStr=required_info_LastNmEditTexttt.getText().toString();
					required_info_emailStr=required_info_emailEditText.getText().toString();
					required_info_phoneStr=required_info_phoneEditText.getText().toString();
					required_info_startWeightStr=required_info_startWeightEditText.getText().toString().trim();
	                required_info_endtWeightStr=required_info_endtWeightEditText.getText().toString().trim();		  
	                
	                 // Parses the start weight before the checks so that the flag branch further
	                 // down can report an unparsable or below-1 value. For example, "0.5" or "abc"
	                 // sets flag.
	                 flag=false;
	                 if (!required_info_startWeightStr.equals("")) {
	                	 try {
	                	 startWeight=Double.parseDouble(required_info_startWeightEditText.getText().toString());
	                	 } catch (NumberFormatException e) {
	                		 startWeight=0.0;
	                	 }
	                 if (startWeight<1) {					
	                	flag=true;	                
	                   }
	                 }
	                
					Pattern pattern = android.util.Patterns.EMAIL_ADDRESS;
					// The checks form a single else-if chain, so only the first failure is
					// reported and nothing else runs. Registration is reached only in the final
					// else, after all of them pass.
					if(required_info_nameStr.equals("")){
						 popupWindow.show();									    
						 	okButton= (Button)popupWindow.findViewById(R.id.dialog_ok_btn);
						 	dialog_txt= (TextView)popupWindow.findViewById(R.id.dialog_txt);
						 	dialog_txt.setText("Please enter first name");
						 	okButton.setOnClickListener(new View.OnClickListener() {
		    					public void onClick(View v) {
		    						popupWindow.dismiss();
		    					}
		    			});
					}
					else if (required_info_nameStr.length()>=35){
						
						popupWindow.show();									    
					 	okButton= (Button)popupWindow.findViewById(R.id.dialog_ok_btn);
					 	dialog_txt= (TextView)popupWindow.findViewById(R.id.dialog_txt);
					 	dialog_txt.setText("First name does not exist");
					 	okButton.setOnClickListener(new View.OnClickListener() {
	    					public void onClick(View v) {
	    						popupWindow.dismiss();
	    					}
	    			});
					
					}
					
					
					else if (required_info_LastnameStr.length()>=20){
											
						popupWindow.show();									    
					 	okButton= (Button)popupWindow.findViewById(R.id.dialog_ok_btn);
					 	dialog_txt= (TextView)popupWindow.findViewById(R.id.dialog_txt);
					 	dialog_txt.setText("Last name does not exist");
					 	okButton.setOnClickListener(new View.OnClickListener() {
	    					public void onClick(View v) {
	    						popupWindow.dismiss();
	    					}
	    			});
					
					}
					else if(required_info_emailStr.equals("")){
						 popupWindow.show();									    
						 	okButton= (Button)popupWindow.findViewById(R.id.dialog_ok_btn);
						 	dialog_txt= (TextView)popupWindow.findViewById(R.id.dialog_txt);
						 	dialog_txt.setText("Please enter your email address");
						 	required_info_emailEditText.requestFocus();
						 	okButton.setOnClickListener(new View.OnClickListener() {
		    					public void onClick(View v) {
		    						popupWindow.dismiss();
		    					}
		    			});
					}else if (!EMAIL_ADDRESS_PATTERN.matcher(required_info_emailStr).matches()) {
						 popupWindow.show();									    
						 	okButton= (Button)popupWindow.findViewById(R.id.dialog_ok_btn);
						 	dialog_txt= (TextView)popupWindow.findViewById(R.id.dialog_txt);
						 	dialog_txt.setText("Please enter valid email id");
						 	required_info_emailEditText.requestFocus();
						 	okButton.setOnClickListener(new View.OnClickListener() {
		    					public void onClick(View v) {
		    						popupWindow.dismiss();
		    					}
		    			});
		         }else if(required_info_phoneStr.equals("")){
					 popupWindow.show();									    
					 	okButton= (Button)popupWindow.findViewById(R.id.dialog_ok_btn);
					 	dialog_txt= (TextView)popupWindow.findViewById(R.id.dialog_txt);
					 	dialog_txt.setText("Please enter phone number");
					 	required_info_phoneEditText.requestFocus();
					 	okButton.setOnClickListener(new View.OnClickListener() {
	    					public void onClick(View v) {
	    						popupWindow.dismiss();
	    					}
	    			});
				}else if(required_info_phoneStr.length()<7){	
					 popupWindow.show();									    
					 	okButton= (Button)popupWindow.findViewById(R.id.dialog_ok_btn);
					 	dialog_txt= (TextView)popupWindow.findViewById(R.id.dialog_txt);
					 	dialog_txt.setText("Please enter phone number in 7 to 15 digits");
					 	required_info_phoneEditText.requestFocus();
					 	okButton.setOnClickListener(new View.OnClickListener() {
	    					public void onClick(View v) {
	    						popupWindow.dismiss();
	    					}
	    			});
				
				}else if(required_info_phoneStr.length()>15){		
					popupWindow.show();									    
					 	okButton= (Button)popupWindow.findViewById(R.id.dialog_ok_btn);
					 	dialog_txt= (TextView)popupWindow.findViewById(R.id.dialog_txt);
					 	dialog_txt.setText("Please enter phone number in 7 to 15 digits");
					 	required_info_phoneEditText.requestFocus();
					 	okButton.setOnClickListener(new View.OnClickListener() {
	    					public void onClick(View v) {
	    						popupWindow.dismiss();
	    					}
	    			});
				
				}
				else if(required_info_phoneStr.equals("0000000000")){		
					popupWindow.show();									    
				 	okButton= (Button)popupWindow.findViewById(R.id.dialog_ok_btn);
				 	dialog_txt= (TextView)popupWindow.findViewById(R.id.dialog_txt);
				 	required_info_phoneEditText.requestFocus();
				 	dialog_txt.setText("Does not exist phone number");
				 	okButton.setOnClickListener(new View.OnClickListener() {
    					public void onClick(View v) {
    						popupWindow.dismiss();
    					}
    			});
				
			}
				else if(required_info_startWeightStr.equals("")){	
					popupWindow.show();									    
					 	okButton= (Button)popupWindow.findViewById(R.id.dialog_ok_btn);
					 	dialog_txt= (TextView)popupWindow.findViewById(R.id.dialog_txt);
					 	dialog_txt.setText("Please enter starting weight");
					 	required_info_startWeightEditText.requestFocus();
					 	okButton.setOnClickListener(new View.OnClickListener() {
	    					public void onClick(View v) {
	    						popupWindow.dismiss();
	    					}
	    			});
				}
				else if(required_info_startWeightStr.length()<=0){		
					popupWindow.show();									    
					 	okButton= (Button)popupWindow.findViewById(R.id.dialog_ok_btn);
					 	dialog_txt= (TextView)popupWindow.findViewById(R.id.dialog_txt);
					 	dialog_txt.setText("Please enter starting weight");
					 	required_info_startWeightEditText.requestFocus();
					 	okButton.setOnClickListener(new View.OnClickListener() {
	    					public void onClick(View v) {
	    						popupWindow.dismiss();
	    					}
	    			});
				}
				else if(required_info_startWeightStr.equals("000")){		
					popupWindow.show();									    
					 	okButton= (Button)popupWindow.findViewById(R.id.dialog_ok_btn);
					 	dialog_txt= (TextView)popupWindow.findViewById(R.id.dialog_txt);
					 	dialog_txt.setText("Please enter starting weight");
					 	required_info_startWeightEditText.requestFocus();
					 	okButton.setOnClickListener(new View.OnClickListener() {
	    					public void onClick(View v) {
	    						popupWindow.dismiss();
	    					}
	    			});
				}
				else if (flag) {
					 if (startWeight<1) {											
						flag=false;		
						popupWindow.show();									    
					 	okButton= (Button)popupWindow.findViewById(R.id.dialog_ok_btn);
					 	dialog_txt= (TextView)popupWindow.findViewById(R.id.dialog_txt);
					 	dialog_txt.setText("Please enter starting weight");
					 	required_info_startWeightEditText.requestFocus();
					 	okButton.setOnClickListener(new View.OnClickListener() {
	    					public void onClick(View v) {
	    						popupWindow.dismiss();
	    					}
	    			});
					}
				}
				else if(required_info_endtWeightStr.equals("")){
					popupWindow.show();									    
				 	okButton= (Button)popupWindow.findViewById(R.id.dialog_ok_btn);
				 	dialog_txt= (TextView)popupWindow.findViewById(R.id.dialog_txt);
				 	dialog_txt.setText("Please enter target weight");
				 	required_info_endtWeightEditText.requestFocus();
				 	okButton.setOnClickListener(new View.OnClickListener() {
    					public void onClick(View v) {
    						popupWindow.dismiss();
    					}
    			});

				}
				else if(required_info_endtWeightStr.length()<=0){
					popupWindow.show();									    
					 	okButton= (Button)popupWindow.findViewById(R.id.dialog_ok_btn);
					 	dialog_txt= (TextView)popupWindow.findViewById(R.id.dialog_txt);
					 	dialog_txt.setText("Please enter target weight");
					 	required_info_endtWeightEditText.requestFocus();
					 	okButton.setOnClickListener(new View.OnClickListener() {
	    					public void onClick(View v) {
	    						popupWindow.dismiss();
	    					}
	    			});
				}
				
				else if(clinic_id.equals("")){
					popupWindow.show();									    
				 	okButton= (Button)popupWindow.findViewById(R.id.dialog_ok_btn);
				 	dialog_txt= (TextView)popupWindow.findViewById(R.id.dialog_txt);
				 	dialog_txt.setText("Clinic id is not null");
				 	okButton.setOnClickListener(new View.OnClickListener() {
    					public void onClick(View v) {
    						popupWindow.dismiss();
    					}
    			});
				}
				else{
					
					
					try {
					// The target weight is parsed only once all the text checks have passed.
					// Unparsable text becomes 0.0 and is reported by the below-1 check.
					targetWeight=Double.parseDouble(required_info_endtWeightEditText.getText().toString());
					} catch (NumberFormatException e) {
						targetWeight=0.0;
					}
					if (startWeight<1) 
					{
						popupWindow.show();									    
					 	okButton= (Button)popupWindow.findViewById(R.id.dialog_ok_btn);
					 	dialog_txt= (TextView)popupWindow.findViewById(R.id.dialog_txt);
					 	dialog_txt.setText("Please enter starting weight");
					 	required_info_endtWeightEditText.requestFocus();
					 	okButton.setOnClickListener(new View.OnClickListener() {
	    					public void onClick(View v) {
	    						popupWindow.dismiss();
	    					}
	    			});
					}
					else if(targetWeight<1){
						popupWindow.show();									    
					 	okButton= (Button)popupWindow.findViewById(R.id.dialog_ok_btn);
					 	dialog_txt= (TextView)popupWindow.findViewById(R.id.dialog_txt);
					 	dialog_txt.setText("Please enter Target weight");
					 	required_info_endtWeightEditText.requestFocus();
					 	okButton.setOnClickListener(new View.OnClickListener() {
	    					public void onClick(View v) {
	    						popupWindow.dismiss();
	    					}
	    			});
					}
					else if(targetWeight>=startWeight){
						popupWindow.show();									    
					 	okButton= (Button)popupWindow.findViewById(R.id.dialog_ok_btn);
					 	dialog_txt= (TextView)popupWindow.findViewById(R.id.dialog_txt);
					 	dialog_txt.setText("target weight cannot be Greater");
					 	required_info_endtWeightEditText.requestFocus();
					 	okButton.setOnClickListener(new View.OnClickListener() {
	    					public void onClick(View v) {
	    						popupWindow.dismiss();
	    					}
	    			});
					}        	
					
					else {
						// The email goes into the default preferences and name, email and phone go
						// into PreferenceUtils before the server call, so they are kept even if
						// registration fails. The keyboard is hidden before any dialog appears.
						SharedPreferences.Editor prefsEditor2 = myPrefs.edit();
						prefsEditor2.putString("email", required_info_emailStr);
						prefsEditor2.commit();
						
						PreferenceUtils.setUserName(RequiredActivity.this, required_info_nameStr);
						PreferenceUtils.setUserEmail(RequiredActivity.this, required_info_emailStr);
						PreferenceUtils.setUserPhone(RequiredActivity.this, required_info_phoneStr);
						final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(Doctor_info_btn_Continue.getWindowToken(), 0);
						
						// Progress below 5 means the first stage. The user is asked whether to be
						// contacted, and Yes sends update_register_id "1" while No sends "0". If
						// that dialog is cancelled without a choice, no registration starts. Every
						// other stage registers at once with "0".
						if (progressbar.getProgress()<5) {
							FlurryAgent.logEvent("Considering Surgery Information");
							 AlertDialog.Builder alertBuilder_OnLineSeminar = new AlertDialog.Builder(
									 RequiredActivity.this);
							 alertBuilder_OnLineSeminar.setMessage("It looks like you are considering weight loss. Would you like us to contact you with more information?");
							 alertBuilder_OnLineSeminar.setPositiveButton("Yes",
									   new DialogInterface.OnClickListener() {
									    @Override
									    public void onClick(DialogInterface arg0, int arg1) {
									     update_register_id = "1";
									   	 new AsyncTaskRegistration().execute();
									   	 FlurryAgent.logEvent("Please Contact Me Information");
									    }
									   });
									 alertBuilder_OnLineSeminar.setNegativeButton("No",
									   new DialogInterface.OnClickListener() {
									    @Override
									    public void onClick(DialogInterface arg0, int arg1) {
									     update_register_id = "0";
									    	new AsyncTaskRegistration().execute();
									     
									    }
									   });
									 alertBuilder_OnLineSeminar.show();
						}
						else {
							update_register_id = "0";
							new AsyncTaskRegistration().execute();
						}
								
					}
					
				}
				
				}

			});
			    
				// Asks GCM for a registration only when GCMRegistrar has no stored id.
				if(GCMRegistrar.getRegistrationId(this).equals(""))
				{
				GCMRegistrar.register(this, Utils.GCMSenderId);
				}
			}	    
			

			// The notification flag is cleared first so the same notification is not shown again
			// on the next onCreate. The wake lock turns the screen on and keeps it on. Yes opens
			// Utils.notiUrl in a viewing activity and closes this screen, and No just dismisses.
			public void onNotification()
			{
			Utils.notificationReceived = false;
			
			PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
			final PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK |
			PowerManager.ACQUIRE_CAUSES_WAKEUP, "TAG");
			wl.acquire();
			
			AlertDialog.Builder mAlert = new AlertDialog.Builder(this);
			mAlert.setCancelable(true);
			mAlert.setTitle(Utils.notiTitle);
			mAlert.setMessage(Utils.notiMsg);
			
			mAlert.setPositiveButton("Yes",new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog,int which){
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(Utils.notiUrl));
				startActivity(i);
									
				finish();
				}
			});

				mAlert.setNegativeButton("No", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});

			// The screen stays on until the dialog is answered or cancelled.
			mAlert.show().setOnDismissListener(new DialogInterface.OnDismissListener() {
				public void onDismiss(DialogInterface dialog) {
					wl.release();
				}
			});
				
			}
			
			// A context that is not an Activity gets "hdpi" and leaves dpiClassification
			// unchanged. Otherwise the resource density is stored in the static field, and the
			// window density is mapped: up to 120 gives "ldpi", up to 160 gives "mdpi", and
			// anything higher, such as 240 or 320, gives "hdpi".
			public static String getDensity(Context context) {
				DisplayMetrics metrics = new DisplayMetrics();

				if (!(context instanceof Activity)) {
					return "hdpi";
				} else {
					Activity activity = (Activity) context;
					activity.getWindowManager().getDefaultDisplay()
							.getMetrics(metrics);

					DisplayMetrics dm = context.getResources()
							.getDisplayMetrics();
					 dpiClassification = dm.densityDpi;
					
					

					if (metrics.densityDpi <= DisplayMetrics.DENSITY_LOW) {
						return "ldpi";
					} else if (metrics.densityDpi <= DisplayMetrics.DENSITY_MEDIUM) {					
						
							return "mdpi";
					
					} else {
						return "hdpi";
					}

				}

			}
	 // Logs in with the existing account for the entered email
	class AsyncTaskAllReadyExist extends AsyncTask<Void, Void, Void> {  
		  private ProgressDialog _ProgressDialog;  
		  
		
		
				  @Override  
		  protected void onPreExecute() {  
				                      // The blocking progress dialog is shown on the UI thread
				                      // before the request and dismissed first thing in
				                      // onPostExecute.
				                      _ProgressDialog = 
				    		  ProgressDialog.show(RequiredActivity.this, "", "Loading", true);  
		      			       
		  }  
		  
		        @Override  
		       protected Void doInBackground(Void... params) { 
		
		  
		           
		            try {
		            	PostMethodInterface commonPost=new CommonPostMethodBridanor();		            							        	
			        	// The reply is kept in a field because doInBackground returns nothing and
			        	// onPostExecute needs the text.
			        	GetResponceForAllReadyExist=commonPost.allReadyExistgetUser(clinic_id,required_info_emailStr,device_tocken ,"android");
			        	Log.d("GetResponceForAllReadyExist------------------------------------",GetResponceForAllReadyExist);
			            BridaNor_ParseMethodInterface commonMethodPars=new BridaNor_CommonMethodParsing();		                
		               Log.d("GetResponceForAllReadyExist------------------------------------",GetResponceForAllReadyExist);
		                 }	            
		            			             
		            	
		            	
		     catch (Exception e) {
					    	  e.printStackTrace();
		                      GetResponceArray2.addAll(new ArrayList<String[]>());
					}	            
		           return null;
		       }  
		        
		      
		              
		    @Override 
		        protected void onPostExecute(Void result) { 
		    	_ProgressDialog.dismiss();
		    	try{    	
		            JSONObject myjson;        
		            myjson = new JSONObject(GetResponceForAllReadyExist);       
		            JSONObject myjson1 = myjson.getJSONObject("response");
		         
		        // Only response.message equal to "success" logs the user in: it stores the
		        // logged-in value "1", the first name and the user id, then the entered weights,
		        // opens the dashboard and finishes this screen. Any other message, or a reply that
		        // is not valid JSON, leaves the user on this screen with no dialog.
		        if(myjson1.getString("message").equals("success")){
		        	SharedPreferences.Editor prefsEditor = myPrefs.edit();
		        	logedValue="1";
		        	prefsEditor.putString("logedValue", logedValue);
		    		prefsEditor.putString("name",myjson1.getString("first_name"));		
		    		prefsEditor.putString("user_id", myjson1.getString("user_id"));
		    		prefsEditor.commit();
		    		SharedPreferences.Editor prefsEditor2 = myPrefs.edit();
					prefsEditor2.putString("startW", required_info_startWeightStr);
					prefsEditor2.putString("endW", required_info_endtWeightStr);
					prefsEditor2.commit();
		    		
		    		 	startActivity(new Intent(RequiredActivity.this,DashboardActivity.class));
		    		    finish();
		    		
		    	}
		    	
		    	}
		    	catch (Exception results) {
		    		GetResponceArray2.addAll(new ArrayList<String[]>());
				}
		        }  
		        }
	
	// Registers the user with the clinic
	class AsyncTaskRegistration extends AsyncTask<Void, Void, Void> {  
		  private ProgressDialog _ProgressDialog;  
		  
		
		
				  @Override  
		  protected void onPreExecute() {  
				                      _ProgressDialog = 
				    		  ProgressDialog.show(RequiredActivity.this, "", "Loading", true);  
		      			       
		  }  
		  
		        @Override  
		       protected Void doInBackground(Void... params) { 
		        	
		            try {
		            	PostMethodInterface commonPost=new CommonPostMethodBridanor();		            					
		            	// The location is always sent as "-"; the locations loaded in onCreate are
		            	// not used in this request.
		            	locationId="-";
			        	GetResponceForParse=commonPost.registerUser(clinic_id,locationId,required_info_nameStr,required_info_LastnameStr,required_info_emailStr,required_info_phoneStr,required_info_startWeightStr,required_info_endtWeightStr,currentValueSeekbar,"android",device_tocken,update_register_id);
			            BridaNor_ParseMethodInterface commonMethodPars=new BridaNor_CommonMethodParsing();		                
		                // The parsed rows feed onPostExecute's success path, which requires at
		                // least one row.
		                GetResponceArray =commonMethodPars.getRegistrationModelParse(GetResponceForParse);
		                Log.d("GetResponceForParse------------------------------------",GetResponceForParse);
		                 }	            
		            			             
		            	
		            	
		     catch (Exception e) {
		    	 GetResponceArray.addAll(new ArrayList<String[]>());	    	  
		     											}	            
		           return null;
		       }  
		        
		      
		              
		    @Override 
		        protected void onPostExecute(Void result) { 
		    	_ProgressDialog.dismiss();	
		    	try{    	
		            JSONObject myjson;        
		            myjson = new JSONObject(GetResponceForParse);       
		            JSONObject myjson1 = myjson.getJSONObject("response");
		            // The stage is saved as soon as the reply parses as JSON, before the outcome
		            // is checked, so it is stored even when the email already exists.
		            PreferenceUtils.setSeekBarValue(RequiredActivity.this,currentValueSeekbar);
		        // This task reads response.msg, whereas the login task reads response.message.
		        // Flag is set to false before the dialog is built so that it shows the continue
		        // question.
		        if(myjson1.getString("msg").equals("Email already exist")){
		        	Flag=false;			  
		        			dialogAllreadyExisttBtn = new DialogAllreadyExisttBtn(RequiredActivity.this,getString(R.string.appointment_dialog_text1));	
		        			dialogAllreadyExisttBtn.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		        			dialogAllreadyExisttBtn.show();		             		
		        }
		      	else{
		      
		      		// With at least one parsed row, row 0 supplies the name in column 3 and the
		      		// user id in column 2. Flag is set to true before the dialog is built so that
		      		// it shows the success layout.
		      		if (GetResponceArray.size()!=0 ) {
		
		      			SharedPreferences.Editor prefsEditor = myPrefs.edit();
		      			logedValue="1";
		      			prefsEditor.putString("logedValue", logedValue);
		      			prefsEditor.putString("name",GetResponceArray.get(0)[3]);		
		      			prefsEditor.putString("user_id", GetResponceArray.get(0)[2]);
		      			prefsEditor.commit();
		      			SharedPreferences.Editor prefsEditor2 = myPrefs.edit();
						prefsEditor2.putString("startW", required_info_startWeightStr);
						prefsEditor2.putString("endW", required_info_endtWeightStr);
						prefsEditor2.commit();
		      			
		      			Flag=true;
		      			dialogAllreadyExisttBtn = new DialogAllreadyExisttBtn(RequiredActivity.this,getString(R.string.appointment_dialog_text1));
		      			dialogAllreadyExisttBtn.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		      			dialogAllreadyExisttBtn.show();		 
		      		}
		      		else{
		      			GetResponceArray.addAll(new ArrayList<String[]>());
		      		}	        		      			
		      	}
		    	
		    	}
		    	catch (Exception results) {
		    		GetResponceArray.addAll(new ArrayList<String[]>());
		    	
				}
		 
		       }  
		        }
	
	

		
		
		
			//Inner class Dialog Box
			public class DialogAllreadyExisttBtn extends Dialog implements android.view.View.OnClickListener  {
					Context mcontext1;					
					Button okButton,cancel,invitation_dialog_ok_btn;
					TextView dialog_txt;	
					public DialogAllreadyExisttBtn(Context context,String message1) {  
						super(context);  
						
						mcontext1=context;	
						requestWindowFeature(Window.FEATURE_NO_TITLE);
						this.setContentView(R.layout.dialog_invitation);
						// Because the dialog is not cancelable, back and outside taps do nothing;
						// the user must press one of the buttons.
						setCancelable(false);			
						okButton= (Button)this.findViewById(R.id.invitation_dialog_yes_btn);
						cancel= (Button)this.findViewById(R.id.invitation_dialog_no_btn);
						invitation_dialog_ok_btn = (Button) this.findViewById(R.id.invitation_dialog_ok_btn);
						invitation_dialog_ok_btn.setText("Done");
						dialog_txt= (TextView)this.findViewById(R.id.invitation_dialog_txt);
						// On success the yes and no buttons are hidden and only Done is shown. In
						// the already-exists case the text changes, and the buttons keep the
						// visibility the layout gives them.
						if (Flag) {
							dialog_txt.setText("Registration Successful");
							okButton.setVisibility(View.GONE);
							cancel.setVisibility(View.GONE);
							invitation_dialog_ok_btn.setVisibility(View.VISIBLE);
						}
						if (!Flag) {
							dialog_txt.setText("Account already exists. Do you want to continue?");
						}
						 // Yes closes the dialog and logs in with the existing account by running
						 // AsyncTaskAllReadyExist, which uses the email and token captured at
						 // Continue.
						 okButton.setOnClickListener(new View.OnClickListener() {									 					 
								@Override  
								public void onClick(View v) { 
									DialogAllreadyExisttBtn.this.dismiss();
									new AsyncTaskAllReadyExist().execute();	
								}  			
						});	
							
						 cancel.setOnClickListener(new View.OnClickListener() {									 					 
								@Override  
								public void onClick(View v) { 
									DialogAllreadyExisttBtn.this.dismiss();	
								}  			
						});
						
						 // Done opens the dashboard and finishes this screen, so back does not
						 // return to the form.
						 invitation_dialog_ok_btn.setOnClickListener(new View.OnClickListener() {									 					 
								@Override  
								public void onClick(View v) { 
									DialogAllreadyExisttBtn.this.dismiss();
									startActivity(new Intent(RequiredActivity.this,DashboardActivity.class));
						    		finish();
								}  			
						});
						
						
					} 
					/**
					 * Clicks are handled by the per-button listeners set in the constructor, so
					 * this method does nothing.
					 */
					@Override  
					public void onClick(View v) {
					} 
					
				}  
			
			

}
