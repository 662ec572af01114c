/*
 * Shows a timeline of fourteen month slots, from "Before" to "36 Months", in a Gallery, and lets
 * the user fill a slot from the camera or the image picker. Each picture is stored both in an
 * app-private folder and in a folder on external storage. onCreate gives every slot a placeholder
 * and imports the external folder when the flagSdCardImage preference does not end in "1" and
 * storage is mounted. It then loads the app-private copies and starts a task that fetches the
 * user's journey profile. Each picture goes into the per-slot lists that PicAdapter draws and into
 * paired share lists that GridAdapter sorts by slot into a horizontal strip. That strip is drawn
 * into a bitmap sized by screenShotHeightWidth and then saved, emailed or posted to Facebook,
 * while four pointer images set the journey stage and send it to the server with the profile.
 */
package com.jalvorio.solution.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.aldalor.controller.BridaNor_ParseMethodInterface;
import com.aldalor.controller.PostMethodInterface;
import com.aldalor.model.Graph_Bean;
import com.aldalor.model.LocationBean;
import com.aldalor.model.MyJourney_bean;
import com.aldalor.utils.AldaLorUtils;
import com.bridanor.android.service.BridaNor_CommonMethodParsing;
import com.bridanor.android.service.CommonPostMethodBridanor;
import com.devsmart.android.ui.HorizontalListView;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.facebook.android.Util;
import com.flurry.android.FlurryAgent;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import org.json.JSONObject;

public class TimeLineGallery extends BaseActivity  implements SeekBar.OnSeekBarChangeListener {
	/**
	 * Slot indexes, as decimal strings, that hold a stored picture. The gallery click handler
	 * searches it to choose between the view/delete drawer and the camera/picker drawer. Both
	 * imports and every new picture append to it, so one slot can appear more than once; the
	 * delete confirmation removes every matching entry.
	 */
	static ArrayList<String> positionImageFromDatabse;
	
	/**
	 * Selects what DialogForAppointmOkBtn shows and does: 1 edit profile, 2 delete the clicked
	 * picture, 3 save the strip image, and any other value falls through to the edit-profile
	 * action. The dialog constructor reads it for its texts, so it must be set before the dialog
	 * is created. The delete, save and cancel paths reset it to 0.
	 */
	int flagPosDialogShow=0;
	DialogForAppointmOkBtn addToContactOkBtn;
	/**
	 * Pieces of the surgery date string split by YourAsyncTaskMyJourney; currentyear is also
	 * overwritten by YourAsyncTaskGraph with the first piece of each graph month.
	 */
	String currentyear="",currenStrday="",currentMonthset ="",strcurrentyear="";
	ProgressDialog lodingProgressDialog;
	/**
	 * Pieces of the last scanned file path split on "pos", shared by the import and delete scans,
	 * so it only ever holds the most recent file's pieces.
	 */
	static String[] pattens;
	static String[] pattens2;
	String user_id1="";
	TextView txt_name;
	SeekBar myjourny_progress;
	/**
	 * Clinic identifier sent with the profile update and with the graph request.
	 */
	String clinic_id="38";
	String facebookID,facebookEmail;
	String clinic_name="";
	ProgressDialog progress;
	/**
	 * Raw response text: the first from the profile fetch or the graph request, the second from
	 * the profile update.
	 */
	String GetResponceForParse,GetResponceForParse1;
	Button myjourney_grid_view_SaveLL_Btn,myjourney_grid_view_ScreensLL_Btn1,share_btn_on_gallery_myjourney,myjourney_grid_view_ScreensLL_Btn;
	HorizontalListView grid_view;
	RelativeLayout  rell_myjourney,first_lll,myjourney_coverRL;
	ImageView my_journey_pointer11,my_journey_pointer12,my_journey_pointer13,my_journey_pointer14,daynemicImageView;
	LinearLayout myjourney_grid_view_LL1;
	LinearLayout myjourney_layout_LY_top2;
	TextView myjourney_grid_view_clinic_nametxt;
	TextView  row_myjourneyTextView_txt_add_image  ;
	Gallery gallery;
	ScrollView myjourney_scrollView;
	/**
	 * Summary texts built from the profile. Weights end in " lbs", weight loss is start minus
	 * current weight, the surgery type is a short code, and strdate_img holds the reordered date
	 * pieces.
	 */
	String strweight_loss_img1="",strcurrent_weight_img="",strtarget_weight_img="",strstarting_weight_img="",strsurgery_type_img="",strdate_img="";
	LinearLayout baseLinearLayout_bottom,myjourney_grid_view_L,myjourney_layout_LY_bottom1,base_LY_top;        
	TextView myjourney_startWeightEditText,myjourney_endingWEditText,myjourney_layout_weight_lost_Edttxt,myjourney_layout_weight_lost_Edttxt_surgery_type,myjourney_layout_weight_lost_Edttxt_surgery_date,
	myjourney_nameEditText,myjourney_phoneEditText,myjourney_emailEditText;
	String location;
	FrameLayout myjourney_grid_view_LL;
	/**
	 * bm is the picture most recently loaded from the camera or picker. bmFb is the strip image
	 * that postImagefacebook captures and postOnWall uploads, so the capture has to run before any
	 * post.
	 */
	Bitmap bm=null,bmFb=null;
	

	/**
	 * Facebook id and email copied into static fields so they outlive this instance.
	 */
	public static String FB_Id,FB_EmailId;
	public static final String TYPE = "type";
	/**
	 * Application id passed to both Facebook instances below.
	 */
	public static final String mAPP_ID = "YOUR_FACEBOOK_APP_ID";
	public static final String[] PERMISSIONS = new String[] {
		"publish_stream", "read_stream", "photo_upload", "offline_access" };

	LayoutInflater inflator;
	/**
	 * Sliding drawers looked up from the activity layout. mDrawer1 holds the camera, picker and
	 * cancel buttons and is looked up again by the app-private folder scans.
	 */
	static MultiDirectionSlidingDrawer mDrawer1,drawerappointment;
	static ContentResolver cr;
	static MultiDirectionSlidingDrawer drawer2,drawer3; 

	static JSONObject json = null;
	Handler handler;
	/**
	 * Pictures in the order they were added, paired by index with the labels in
	 * victorNameAccMonthArray; together these are the share lists. GridAdapter reads
	 * victorImagesArray.get(i) for each label, so both lists must grow together. The share button
	 * treats an empty list as nothing to share.
	 */
	public static ArrayList<Bitmap> victorImagesArray = null;
	public static ArrayList<String> victorNameAccMonthArray = null;
	public static ArrayList<Integer> victor = new ArrayList<Integer>();
	/**
	 * One bitmap per slot: the transparent placeholder, a loaded picture, or null after a delete.
	 * Its size, fourteen after onCreate, is PicAdapter's item count. Slot indexes parsed from file
	 * names are set straight into it, so an index of 14 or more throws.
	 */
	public static ArrayList<Bitmap> bitmapArray=null;
	public static ArrayList<Bitmap> bitmapArrayFromdataBase=null;
	public static HashMap<Integer, Bitmap> PhotoHash = new HashMap<Integer, Bitmap>();

	/**
	 * flagfor_edit_profile is set before the profile screen opens from the confirmation dialog;
	 * flagForDeleteImage is only cleared in this class.
	 */
	public static boolean flagfor_edit_profile=false,flagForDeleteImage=false;
	/**
	 * Caption per slot, kept the same length as bitmapArray. It holds "add picture" for an empty
	 * slot, "" once a picture is set, and "add image" after a delete.
	 */
	ArrayList<String> addPicArray ;
	RequiredActivity requiredActivity;
	Context ctx;
	/**
	 * imagePositisec and nemePosition hold the gallery slot last clicked; view, delete and the
	 * picker result use them. galleryImagePosi goes into the picker's external file name.
	 * imagePosition is set to 1 before the full-screen view opens.
	 */
	static int imagePosition=0,imagePositisec=0,galleryImagePosi=0,nemePosition=0;
	public Bitmap largeIcon;
	Button  mCloseButton,mOpenButton;
	MultiDirectionSlidingDrawer mDrawer,drawershere;
	AlertDialog.Builder alertbox;
	DialogForAppointmentShareImage appointmentShareImage;

	public static String strName="",strEmail="",strPhone="",strWeight_loss="";

	/**
	 * Slot-ordered pictures gathered by every GridAdapter built in this instance. Entries are only
	 * added, and screenShotHeightWidth sizes the capture from its count.
	 */
	TreeMap<Integer, Bitmap> PhotoTreeHash1;

	LinearLayout  llContent;

	Button delete_image_btn1;
	/**
	 * Screen density in dpi, stored by getDensity during onCreate. The pointer clicks, the profile
	 * result and screenShotHeightWidth pick progress offsets and capture sizes from it, for
	 * example 120, 160, 240, 320 or 480.
	 */
	static  int dpiClassification=0;
	String first_name,last_name,gender,state,city,country;
	/**
	 * Journey stage sent by the profile update: "25", "50", "75" or "100", one value per pointer
	 * image.
	 */
	String currentValueSeekbar="25";
	RelativeLayout lldesign,RLTop;
	/**
	 * Filled by YourAsyncTaskGraph. lbsWeightDate holds the month number and lbsWeight11 the
	 * weight of each graph point after the first element.
	 */
	String[] arrayweight;
	int[] lbsWeightDate,lbsWeight11;

	String checkFBUserName,checkTwiterUserName,dbUserSessionID,gotoPage;
	String imagename,imagetype;
	int imageflag;
	/**
	 * Favourite locations for "location", copied into the parallel arrays idValue and
	 * locationNameValue so that index i of each refers to the same entry.
	 */
	ArrayList<LocationBean> locationBean;
	String[] idValue=null,locationNameValue=null;
	PicAdapter adapter;
	String strjourney="25";
	/**
	 * Parsed profile; element 0 supplies the fields resent by YourAsyncTaskPersonal_InfoMyJourney.
	 * It is null until the fetch task has run, and on failure a blank bean is appended so that
	 * element 0 exists.
	 */
	ArrayList<MyJourney_bean> GetResponceArray=null;
	ArrayList<Graph_Bean> GetResponceGraphArray=null;
	/**
	 * True between onStart and onStop.
	 */
	boolean isRunning=false,Flag5=false;
	String perc="";
	String checkValue=null;
	String PageName="NoPage";
	String Status_str;
	/**
	 * Fixed path the camera writes its full-size output to. The camera result reads it back, and
	 * each capture replaces the previous file.
	 */
	String newfilenamepath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/BARRI/"+"two.png";

	/**
	 * Marks this activity and the application as in the foreground while visible; onStop clears
	 * both flags.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		this.isRunning=true;
		MyApplication.isAppInForeground=true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		this.isRunning=false;
		MyApplication.isAppInForeground=false;
	}
	/**
	 * Builds the screen in a set order. Views are looked up and the density is read first. Slot
	 * lists get placeholders, external pictures are imported and the profile fetch starts.
	 * Listeners are attached next, and app-private pictures load last, once the adapter and
	 * placeholder lists exist.
	 */
	@SuppressLint({ "SimpleDateFormat", "DefaultLocale", "CutPasteId" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {      
		super.onCreate(savedInstanceState); 
		base_layout_tab_back2 = (LinearLayout) findViewById(R.id.base_layout_tab_back2);
		base_LY_top = (LinearLayout) findViewById(R.id.base_LY_top);
		baseLinearLayout_bottom = (LinearLayout) findViewById(R.id.baseLinearLayout_bottom);
		llContent = (LinearLayout) findViewById(R.id.baseLinearLayout);
		lldesign = new RelativeLayout(this);        

		lldesign = (RelativeLayout) getLayoutInflater().inflate(R.layout.timeline, null);
		llContent.addView(lldesign);
		
		rell_myjourney = (RelativeLayout) llContent.findViewById(R.id.rell_myjourney);
		txt_name = (TextView) llContent.findViewById(R.id.txt_name);
		myjourney_grid_view_clinic_nametxt = (TextView) llContent.findViewById(R.id.myjourney_grid_view_clinic_nametxt);
		first_lll = (RelativeLayout) llContent.findViewById(R.id.first_lll);
		gallery = (Gallery) lldesign.findViewById(R.id.myjourney_layout_gallery_timeline);
		myjourney_coverRL = (RelativeLayout) lldesign.findViewById(R.id.myjourney_coverRL);
		grid_view = (HorizontalListView) lldesign.findViewById(R.id.grid_view);
		myjourney_grid_view_ScreensLL_Btn = (Button) lldesign.findViewById(R.id.myjourney_grid_view_ScreensLL_Btn);
		myjourney_grid_view_SaveLL_Btn = (Button) lldesign.findViewById(R.id.myjourney_grid_view_SaveLL_Btn);
		share_btn_on_gallery_myjourney = (Button) lldesign.findViewById(R.id.share_btn_on_gallery_myjourney);
		myjourny_progress = (SeekBar) lldesign.findViewById(R.id.myjourny_progress);
		myjourny_progress.setOnSeekBarChangeListener(this);
		myjourney_grid_view_LL = (FrameLayout) lldesign.findViewById(R.id.myjourney_grid_view_LL);
		myjourney_grid_view_L = (LinearLayout) lldesign.findViewById(R.id.myjourney_grid_view_L);
		myjourney_layout_LY_bottom1 = (LinearLayout) lldesign.findViewById(R.id.myjourney_layout_LY_bottom1);
		myjourney_grid_view_LL1 = (LinearLayout) lldesign.findViewById(R.id.myjourney_grid_view_LL1);
		myjourney_scrollView = (ScrollView) lldesign.findViewById(R.id.myjourney_scrollView);
		my_journey_pointer11 = (ImageView) lldesign.findViewById(R.id.my_journey_pointer11);
		my_journey_pointer12 = (ImageView) lldesign.findViewById(R.id.my_journey_pointer12);
		my_journey_pointer13 = (ImageView) lldesign.findViewById(R.id.my_journey_pointer13);
		my_journey_pointer14 = (ImageView) lldesign.findViewById(R.id.my_journey_pointer14);
		RLTop=(RelativeLayout)lldesign.findViewById(R.id.myjourny_layout_RLTOP);

		base_layout_back_imageview = (ImageView) findViewById(R.id.base_layout_back_imageview);
		// getDensity also stores densityDpi in dpiClassification, which the pointer listeners, the
		// profile result and screenShotHeightWidth read, so this call has to come before them.
		// "xhdpi" is returned only for a display exactly 720 pixels wide, and then the share
		// button gets fixed pixel margins.
		if(getDensity(TimeLineGallery.this).endsWith("xhdpi"))
		{
			
			 RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT,android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
			    params.setMargins(215, 500, 20, 10);
			    share_btn_on_gallery_myjourney.setLayoutParams( params );
		}


		mDrawer = (MultiDirectionSlidingDrawer) findViewById(R.id.drawer);

		mDrawer1 = (MultiDirectionSlidingDrawer) findViewById(R.id.drawer1);
		drawer2 = (MultiDirectionSlidingDrawer) findViewById(R.id.drawer2);
		drawer3 = (MultiDirectionSlidingDrawer) findViewById(R.id.drawer3);
		drawershere = (MultiDirectionSlidingDrawer) findViewById(R.id.drawershere);
		drawerappointment = (MultiDirectionSlidingDrawer) findViewById(R.id.drawerappointment);

		FlurryAgent.logEvent("Timeline Information");

		// Created once per onCreate; every GridAdapter built later adds to it.
		PhotoTreeHash1 = new TreeMap<Integer, Bitmap>();

		// Folder for the external copies; mkdirs returns false when the folder already exists, and
		// that result is not used.
		File folder = new File(Environment.getExternalStorageDirectory()+"/AldaLorImagesJalvoRioSolution/");
		boolean success = folder.mkdirs();
		alertbox = new AlertDialog.Builder(this);

		// The static lists are replaced with new ones on each onCreate, so pictures from an
		// earlier instance are dropped before the folders are scanned again.
		bitmapArray=new ArrayList<Bitmap>();
		sdCardImageNameArrayStrings=new ArrayList<Bitmap>();
		bitmapArrayFromdataBase=new ArrayList<Bitmap>();

		positionImageFromDatabse=new ArrayList<String>();
		addPicArray = new ArrayList<String>();

		// Placeholder bitmap shown in slots without a picture.
		largeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.circle_transp);

		victorImagesArray = new ArrayList<Bitmap>();
		victorNameAccMonthArray = new ArrayList<String>();


		// init the Handler
		handler = new Handler();
		requiredActivity=new RequiredActivity();
		// A key that was never stored comes back as "nothing"; user_id1 is sent to the server as
		// it is.
		SharedPreferences myPrefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		user_id1 = myPrefs.getString("user_id", "nothing");
		clinic_name_tit = myPrefs.getString("clinic_name1", "nothing");

		cr = getContentResolver();

		// one placeholder entry per timeline month
		addPicArray.add("add picture");
		addPicArray.add("add picture");
		addPicArray.add("add picture");
		addPicArray.add("add picture");
		addPicArray.add("add picture");
		addPicArray.add("add picture");
		addPicArray.add("add picture");
		addPicArray.add("add picture");
		addPicArray.add("add picture");
		addPicArray.add("add picture");
		addPicArray.add("add picture");
		addPicArray.add("add picture");
		addPicArray.add("add picture");
		addPicArray.add("add picture");

		// Fourteen placeholders, matching the fourteen labels in arString and the entries of
		// addPicArray, since PicAdapter indexes all three by the same position.
		bitmapArray.add(largeIcon);
		bitmapArray.add(largeIcon);
		bitmapArray.add(largeIcon);
		bitmapArray.add(largeIcon);
		bitmapArray.add(largeIcon);
		bitmapArray.add(largeIcon);
		bitmapArray.add(largeIcon);
		bitmapArray.add(largeIcon);
		bitmapArray.add(largeIcon);
		bitmapArray.add(largeIcon);
		bitmapArray.add(largeIcon);
		bitmapArray.add(largeIcon);
		bitmapArray.add(largeIcon);
		bitmapArray.add(largeIcon);
		SharedPreferences myPrefs1 = PreferenceManager.getDefaultSharedPreferences(this);
		clinic_name = myPrefs1.getString("clinic_name", "nothing");

		// "addPic" becomes "1" when the user starts adding a picture and "0" after a delete.
		addPicSharedPreValue  = myPrefs1.getString("addPic", "nothing");

		ctx=getApplicationContext();
		//getting the value of sd card flag
		flagSdCardImage   = myPrefs.getString("flagSdCardImage", "nothing");

		// Shared wait dialog for the Facebook flows; postOnWall or shareFailed dismisses it.
		progress = new ProgressDialog(this);
		progress.setMessage("Please Wait...");
		progress.setIndeterminate(false);
		progress.setCancelable(false);

		// The import below adds each picture through the adapter, so it exists first.
		adapter = new PicAdapter(getApplicationContext());
		try
		{

			// When the flag ends in "1", isSDPresent stays false and the external folder is not
			// imported. The app-private copies loaded at the end of onCreate are used instead.
			if(!flagSdCardImage.endsWith("1"))
			{
				isSDPresent = android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
			}
			if(isSDPresent)
			{
				getImageFromSdCard();
			}


		}catch(Exception e)
		{
			e.printStackTrace(); 
		}


		//Get latest value from the database of picture name in counter

		String picname1= myPrefs.getString("picname", "nothing");
		// Counter for saved strip files. A missing or "appnothing" value starts at 0; otherwise it
		// is the stored number plus one, so a stored "4" gives "5" and the next save writes
		// bari5.png. A stored value that is not a number makes Integer.valueOf throw here.
		if(picname1.equals("nothing"))
		{
			picname="0";
		}
		else if(picname1.equals("appnothing"))
		{
			picname="0";
		}
		else
		{
			picname=String.valueOf(Integer.valueOf(picname1)+1);
		}

		//get the method of webservice for getting the user data
		YourAsyncTaskMyJourney task = new YourAsyncTaskMyJourney();
		// The profile loads in the background. The pointer clicks resend its element 0, so a click
		// before GetResponceArray is set makes that update fail silently.
		task.execute();
		//try to get the favourite location from locationBean
		locationBean=new ArrayList<LocationBean>();
		locationBean=AldaLorUtils.getFavouriteListForStories(TimeLineGallery.this,"location");
		idValue=new String[locationBean.size()];
		locationNameValue=new String[locationBean.size()];
		for(int i=0;i<locationBean.size();i++)
		{
			idValue[i]=locationBean.get(i).getId();
			locationNameValue[i]=locationBean.get(i).getName();
		}

		myPrefsaddpic = PreferenceManager.getDefaultSharedPreferences(this);

		// The seek bar is disabled and not clickable, so only the pointer images and the profile
		// result move it.
		myjourny_progress
		.setProgressDrawable(getResources().getDrawable(R.drawable.progress));
		myjourny_progress.setEnabled(false);
		myjourny_progress.setClickable(false);

		//adapter related
		gallery.setAdapter(adapter);

		// setTextView
		myjourney_grid_view_clinic_nametxt.setText(clinic_name_tit);
		// With at least one picture, shareFlag is raised and shareMethod switches to the strip
		// view; with none, a one-button dialog says there is nothing to share. postOnWall and
		// emailShare also click this button to return to the strip.
		share_btn_on_gallery_myjourney.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(TimeLineGallery.victorImagesArray.size()>0)
				{
					shareFlag = true;
					base_LY_top.setVisibility(View.GONE);
					base_layout_my_Home_imageview.setVisibility(View.GONE);
					rell_myjourney.setVisibility(View.GONE);
					myjourney_grid_view_LL.setVisibility(View.VISIBLE);
					shareMethod();
				}
				else
				{
					final Dialog dialog1 = new Dialog(TimeLineGallery.this);
					dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog1.setContentView(R.layout.dialog_appointment);
					dialog1.getWindow().setBackgroundDrawable(
							new ColorDrawable(android.graphics.Color.TRANSPARENT));
					Button yes = (Button)dialog1.findViewById(R.id.dialog_ok_btn);
					TextView dialog_txt=(TextView)dialog1.findViewById(R.id.dialog_txt);
					dialog_txt.setText("There is no images for sharing .");
					yes.setText("OK");

					yes.setOnClickListener(new View.OnClickListener() {

						public void onClick(View v) {
							dialog1.dismiss();

						}
					});
					dialog1.show();
				}
			}
		});


		// First stage sets progress to 3 at 120 dpi and to 0 otherwise, then sends the stage "25"
		// with the profile. flagFlurry limits the Flurry event to one per activity instance,
		// shared by all four pointers.
		my_journey_pointer11.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(dpiClassification==120) {
					myjourny_progress.setProgress(3);
					currentValueSeekbar="25";
					YourAsyncTaskPersonal_InfoMyJourney task = new YourAsyncTaskPersonal_InfoMyJourney();
					task.execute(); 
				}
				else
				{
					startPvalue=0;
					myjourny_progress.setProgress(startPvalue); 
					currentValueSeekbar="25";
					YourAsyncTaskPersonal_InfoMyJourney task = new YourAsyncTaskPersonal_InfoMyJourney();
					task.execute();
				}
				if(!flagFlurry)
				{
					flagFlurry = true;
					FlurryAgent.logEvent("Where are you in your journey Update in Timeline Information");
				}
			}
		});
		// Second stage, "50". A click can start two update tasks. At 320 dpi the first chain sets
		// 29 and starts one, the 240 test falls to its else and sets 29 again, and the last lines
		// set "50" and start another. At 240 dpi the second test starts a task before the last
		// one. Each task reads currentValueSeekbar when it runs in the background.
		my_journey_pointer12.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(dpiClassification==120){
					myjourny_progress.setProgress(28);
					YourAsyncTaskPersonal_InfoMyJourney task = new YourAsyncTaskPersonal_InfoMyJourney();
					task.execute(); 
				}
				else if(dpiClassification==320){
					myjourny_progress.setProgress(29);
					YourAsyncTaskPersonal_InfoMyJourney task = new YourAsyncTaskPersonal_InfoMyJourney();
					task.execute(); 
				}
				else if(dpiClassification==480){
					myjourny_progress.setProgress(29);
					YourAsyncTaskPersonal_InfoMyJourney task = new YourAsyncTaskPersonal_InfoMyJourney();
					task.execute(); 
				}
				else if(dpiClassification==160){
					myjourny_progress.setProgress(28);
					YourAsyncTaskPersonal_InfoMyJourney task = new YourAsyncTaskPersonal_InfoMyJourney();
					task.execute(); 
				}


				if(dpiClassification==240){
					myjourny_progress.setProgress(29);
					YourAsyncTaskPersonal_InfoMyJourney task = new YourAsyncTaskPersonal_InfoMyJourney();
					task.execute(); 
				}
				else
				{
					startPvalue = 30;
					myjourny_progress.setProgress(29);
					currentValueSeekbar="50";
				}
				currentValueSeekbar="50";
				YourAsyncTaskPersonal_InfoMyJourney task = new YourAsyncTaskPersonal_InfoMyJourney();
				task.execute();

				if(!flagFlurry)
				{
					flagFlurry = true;
					FlurryAgent.logEvent("Where are you in your journey Update in Timeline Information");
				}
			}
		});
		// Third stage, "75". Each listed density sets its own offset and starts a task, and then
		// the common lines start another. An unlisted density gets 63 and only the common task.
		my_journey_pointer13.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(dpiClassification==320){
					myjourny_progress.setProgress(65);
					YourAsyncTaskPersonal_InfoMyJourney task = new YourAsyncTaskPersonal_InfoMyJourney();
					task.execute(); 
				}
				else if(dpiClassification==240){
					myjourny_progress.setProgress(65);
					YourAsyncTaskPersonal_InfoMyJourney task = new YourAsyncTaskPersonal_InfoMyJourney();
					task.execute(); 
				}
				else if(dpiClassification==120){
					myjourny_progress.setProgress(63);
					YourAsyncTaskPersonal_InfoMyJourney task = new YourAsyncTaskPersonal_InfoMyJourney();
					task.execute(); 
				}
				else if(dpiClassification==160){
					myjourny_progress.setProgress(64);
					YourAsyncTaskPersonal_InfoMyJourney task = new YourAsyncTaskPersonal_InfoMyJourney();
					task.execute(); 
				}
				else if(dpiClassification==480){
					myjourny_progress.setProgress(65);
					YourAsyncTaskPersonal_InfoMyJourney task = new YourAsyncTaskPersonal_InfoMyJourney();
					task.execute(); 
				}
				else
				{
					myjourny_progress.setProgress(63);
				}
				currentValueSeekbar="75";
				YourAsyncTaskPersonal_InfoMyJourney task = new YourAsyncTaskPersonal_InfoMyJourney();
				task.execute();
				if(!flagFlurry)
				{
					flagFlurry = true;
					FlurryAgent.logEvent("Where are you in your journey Update in Timeline Information");
				}
			}
		});
		// Last stage sets progress 100 and sends "100" at every density.
		my_journey_pointer14.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startPvalue = 100;
				myjourny_progress.setProgress(startPvalue); 
				currentValueSeekbar="100";
				YourAsyncTaskPersonal_InfoMyJourney task = new YourAsyncTaskPersonal_InfoMyJourney();
				task.execute();
				if(!flagFlurry)
				{
					flagFlurry = true;
					FlurryAgent.logEvent("Where are you in your journey Update in Timeline Information");
				}
			}
		});


		// gallery item click: opens the view/delete drawer for a stored picture, otherwise the camera/gallery drawer
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			// A position in this gallery equals the slot index, since PicAdapter lays out one row
			// per slot.
			public void onItemClick(AdapterView<?> arg0, View v, final int position,long arg3)
			{ 
				imagePositisec=position;
				nemePosition=position;
				// flagImageForgetPos is reset only inside the loop, so with an empty position list
				// it keeps its previous value. With entries, it ends true only if the clicked slot
				// is listed.
				for(int i=0; i<positionImageFromDatabse.size(); i++){
					imagePositisec=position;
					nemePosition=position;
					flagImageForgetPos=false;
					int jj=Integer.parseInt(positionImageFromDatabse.get(i));
					if(imagePositisec==jj)
					{

						flagImageForgetPos=true;
						break;

					}

				}
				// A stored picture opens the view/delete drawer, whose buttons shareMethod wires
				// while shareFlag is false.
				if(flagImageForgetPos){
					
					if(!mDrawer.isOpened()){
						mDrawer.animateOpen();
					}

					// Scrolling is locked while a drawer is open, and every drawer button calls
					// Enable again.
					TimeLineGallery.this.Disable();
					shareMethod();
				}
				else
				{
					//Click event for two button i.e. camera and Gallery
					PosFlag=position;
					// Empty slot: the camera, picker and cancel listeners are replaced on every
					// click so that they capture this position.
					if(!mDrawer1.isOpened())
					{
						mDrawer1.animateOpen();
					}
					TimeLineGallery.this.Disable();
					Button buttonCamera = (Button) mDrawer1.findViewById(R.id.take_picture_yes);

					Button buttonGallery = (Button) mDrawer1.findViewById(R.id.take_picture_no);

					Button buttoncancle1 = (Button) mDrawer1.findViewById(R.id.take_picture_no1);
					buttonCamera.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							mDrawer1.animateClose();
							TimeLineGallery.this.Enable();
							try {
								// The slot is stored under "PicPosition" because the camera result
								// reads it back from this preference, not from the click.
								SharedPreferences.Editor prefsEditorrr = myPrefsaddpic.edit();
								prefsEditorrr.putString("PicPosition", position + "");
								prefsEditorrr.commit();
								System.out.println("Test position : "+position);
								AldaLorUtils.gallarySelectedPosition=position;
								galleryImagePosi=PosFlag;
								Log.d("buttonCamera 0", ""+galleryImagePosi);
								File folder = new File(Environment.getExternalStorageDirectory()+"/BARRI");

								if (!folder.exists()) {
									folder.mkdirs();
								}
								// EXTRA_OUTPUT makes the camera write to newfilenamepath; request
								// code 1 tells onActivityResult to load that file.
								file = new File(newfilenamepath);
								outputFileURI = Uri.fromFile(file);

								Intent mIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
								mIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileURI);
								mIntent.putExtra("android.intent.extra.videoQuality", 0);
								startActivityForResult(mIntent, 1);
								SharedPreferences.Editor prefsEditorrra = myPrefsaddpic.edit();
								prefsEditorrra.putString("addPic",  "1");
								prefsEditorrra.commit();
								addPicSharedPreValue="1";


							}
							catch (Exception e) {

								e.printStackTrace();
							}
						}
					});

					buttonGallery.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							mDrawer1.animateClose();
							TimeLineGallery.this.Enable();
							try {
								galleryImagePosi=position;
								Log.d("buttonGallery 1", ""+galleryImagePosi);
								// Request code 0 marks a picker result, which is read through its
								// content URI.
								Intent gallery = new Intent(
										Intent.ACTION_PICK,
										android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
								startActivityForResult(gallery, 0);
								SharedPreferences.Editor prefsEditorrr = myPrefsaddpic.edit();
								prefsEditorrr.putString("addPic",  "1");
								prefsEditorrr.commit();
								addPicSharedPreValue="1";
							}
							catch (Exception e) {

								e.printStackTrace();
							}
						}
					});
					
					buttoncancle1.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							mDrawer1.animateClose();
							TimeLineGallery.this.Enable();
						}
					});
				}
			}
		});

		// flagPosDialogShow must be 3 before the dialog is built, since its constructor chooses
		// the question text from it.
		savee_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				flagPosDialogShow=3;
				addToContactOkBtn = new DialogForAppointmOkBtn(TimeLineGallery.this,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen); 
				addToContactOkBtn.setCancelable(false);
				addToContactOkBtn.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); 
				addToContactOkBtn.show(); 

			}
		});




		// Opens the share drawer and rewires its three buttons, Facebook, email and cancel, on
		// every click.
		sharee_btn.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("DefaultLocale")
			@Override
			public void onClick(View v) {

				if(!drawershere.isOpened()){
					drawershere.animateOpen();
				}

				Disable();
				Button share_image_btn = (Button) findViewById(R.id.facebook_image_btn);
				Button email_image_btn = (Button) findViewById(R.id.email_image_btn);
				Button calcel_image_btn = (Button) findViewById(R.id.save_image_btn);

				share_image_btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						baseLinearLayout_bottom.setVisibility(View.GONE);
						drawershere.close();	 
						// A fresh GridAdapter rebuilds the sorted strip from the current share
						// lists before it is captured.
						grid_view.setAdapter(new GridAdapter(getApplicationContext()));
						postImagefacebook();
						
					}
				});
				email_image_btn.setOnClickListener(new View.OnClickListener() {
					@SuppressLint("DefaultLocale")
					@Override
					public void onClick(View v) {
						drawershere.animateClose();
						Enable();
						baseLinearLayout_bottom.setVisibility(View.GONE);
						// emailShare touches views, so the worker thread only waits 100 ms and
						// then hands the dismissal and the share back to the UI thread.
						lodingProgressDialog = ProgressDialog.show(TimeLineGallery.this, "",
								"Loading", true);
						Thread _trd = new Thread() {
							public void run() {
								try {
									sleep(100);
									runOnUiThread(new Runnable() {
										public void run() {
											lodingProgressDialog.dismiss();
											emailShare();
										}

									});
								} catch (InterruptedException e) {
									e.printStackTrace();
								}

							}
						};
						_trd.start();
					}

				});

				calcel_image_btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						drawershere.animateClose();
						Enable();
					}
				});
			}
		});

		SimpleDateFormat sdf = new SimpleDateFormat("MM-yyyy");
		currentDateandTime = sdf.format(new Date());
		// currentYear is the yyyy part of the "MM-yyyy" text, the second piece after splitting on
		// '-'.
		currentYear=currentDateandTime.split("-")[1];//getting current year
		// Loads the app-private pictures; it needs the adapter and the placeholder lists created
		// above.
		saveImageToAppPathNew(ctx);
		// Starts the gallery on the second slot.
		gallery.setSelection(1);
	}

	/**
	 * myjourney_scrollView must be a LockableScrollView in the layout, otherwise the cast throws;
	 * Enable undoes both steps.
	 */
	@SuppressLint("DefaultLocale")
	public void Disable() {

		myjourney_scrollView.setEnabled(false);
		LockableScrollView scrollView = (LockableScrollView) findViewById(R.id.myjourney_scrollView);
		scrollView.setScrollingEnabled(false);

	}
	public void Enable() 
	{

		myjourney_scrollView.setEnabled(true);
		LockableScrollView scrollView = (LockableScrollView) findViewById(R.id.myjourney_scrollView);
		scrollView.setScrollingEnabled(true);

	}



	/**
	 * Handles the two picture sources: request 0 is the picker and request 1 the camera. Each
	 * loads the picture scaled and rotated, and puts it into the slot lists and the share lists.
	 * Each then writes an external copy and an app-private PNG and records that app-private copies
	 * exist.
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		System.out.println("Test S4==========");

		// The picker result is handled whatever resultCode is. A cancel with null data makes
		// data.getData() throw, which the outer catch logs, and the slots stay unchanged.
		if (requestCode == 0) {

			try {

				// picture picked from the gallery
				Uri selectedimage = data.getData();
				// The DATA column of the media store row gives the file path that the EXIF read
				// and the decoder need.
				String[] filepathcolumn = { MediaStore.Images.Media.DATA };
				Cursor cursor = getContentResolver().query(selectedimage,
						filepathcolumn, null, null, null);
				cursor.moveToFirst();
				int columnindex = cursor.getColumnIndex(filepathcolumn[0]);
				filepath = cursor.getString(columnindex);
				cursor.close();
				try {

					InputStream in = new FileInputStream(filepath);

					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inSampleSize = 2;

					FlurryAgent.logEvent("Timeline Add Picture Information");

					File file = new File(filepath);

					// Reads the EXIF rotation in degrees, then fits the picture into 600 by 800
					// with that rotation applied.
					orientation = getCameraPhotoOrientation(getApplicationContext(), filepath);
					Log.d("orientation", ""+orientation);
					bm = loadBitmap(filepath, orientation, 600, 800);

					// Uses imagePositisec, while the file names below use galleryImagePosi and
					// nemePosition; all three are set from the same slot click.
					bitmapArray.set(imagePositisec, bm);
					positionImageFromDatabse.add(String.valueOf(imagePositisec));
					addPicArray.set(imagePositisec, "");
					
					// The external copy is named "pos<slot>-<label>", for example "pos3-6 Months",
					// the pattern getImageFromSdCard parses back.
					saveImageDataInSdCard(bm, String.valueOf("pos"+galleryImagePosi+"-"+arString[nemePosition]));

					// Appends to the share lists so that the strip includes the new picture.
					adapter.AddImage(bm, arString[nemePosition]);

					gallery.setAdapter(adapter);


					flag = true;
				} catch (Exception e) {
					Log.e("Error reading file", e.toString());
				}
				

				// Name and extension of the picked file: "/dir/IMG_1.jpg" gives "IMG_1" and "jpg".
				// A path without a dot makes substring throw; the outer catch handles it after the
				// picture is already placed.
				int i = filepath.lastIndexOf("/");
				imagename = filepath.substring((i + 1),
						filepath.lastIndexOf("."));

				imagetype = filepath.substring(filepath.lastIndexOf(".") + 1);

				imageflag = 1;

				//store image on desired directory
				File Imagedirectory =new File(getDatabasePath("ALDALOR").getPath());

				// getDatabasePath("ALDALOR") is used as a folder, and mkdir creates only that last
				// level.
				if(!Imagedirectory.exists()){
					Imagedirectory.mkdir();
				}

				int quality = 100;

				// The app-private name is "<label>pos<slot>.png", for example "6 Monthspos3.png",
				// the pattern saveImageToAppPathNew parses.
				File file = new File(Imagedirectory.getPath() + "/"+arString[nemePosition]+"pos"+galleryImagePosi+".png");


				if (data.getData() !=  null) {

					try {
						file.createNewFile();
						FileOutputStream fileOutputStream = new FileOutputStream(file);
						BufferedOutputStream bos = new BufferedOutputStream(fileOutputStream);
						bm.compress(Bitmap.CompressFormat.PNG, quality, bos);
						bos.flush();
						bos.close();

						SharedPreferences.Editor prefsEditorrr = myPrefsaddpic.edit();
						// With the flag at "1", the next onCreate skips the external import.
						prefsEditorrr.putString("flagSdCardImage", "1");
						prefsEditorrr.commit();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} 
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		//result coming from the camera capture
		if (requestCode == 1) {

			// The camera result is used only when resultCode is RESULT_OK.
			if (resultCode == RESULT_OK) {
				try {
					File Imagedirectory =new File(getDatabasePath("ALDALOR").getPath());

					if(!Imagedirectory.exists()){
						Imagedirectory.mkdir();
					}


					myPrefsaddpic = PreferenceManager.getDefaultSharedPreferences(this);
					// Slot saved by the camera button, or "0" if none was saved.
					String picPosition = myPrefsaddpic.getString("PicPosition", "0");
					System.out.println("Print the user Selected Position :"+picPosition);
					FlurryAgent.logEvent("Timeline Add Picture Information");

					AldaLorUtils.gallarySelectedPosition=Integer.valueOf(picPosition);
					System.out.println("Test S4==========" +AldaLorUtils.gallarySelectedPosition);

					int quality = 100;


					// The random id is kept only as imagename; the file names below use the slot.
					String uniqueId = UUID.randomUUID().toString();
					
					// create a file on the phone
					File file = new File(Imagedirectory.getPath() + "/"+arString[AldaLorUtils.gallarySelectedPosition]+"pos"+AldaLorUtils.gallarySelectedPosition+".png");
					File f1 = new File(newfilenamepath);

					orientation = getCameraPhotoOrientation(getApplicationContext(), newfilenamepath);
					Log.d("orientation", ""+orientation);
					// Reads the camera's output file with its EXIF rotation applied, fitted into
					// 600 by 800.
					bm = loadBitmap(newfilenamepath, orientation, 600, 800);

					bitmapArray.set(AldaLorUtils.gallarySelectedPosition, bm);
					adapter.AddImage(bm, arString[AldaLorUtils.gallarySelectedPosition]);
					positionImageFromDatabse.add(String.valueOf(AldaLorUtils.gallarySelectedPosition));
					addPicArray.set(AldaLorUtils.gallarySelectedPosition, "");

					gallery.setAdapter(adapter);
					flag = true;
					
					//Save Image on SDcard
					saveImageDataInSdCard(bm, String.valueOf("pos"+AldaLorUtils.gallarySelectedPosition+"-"+arString[AldaLorUtils.gallarySelectedPosition]));
					try {
						 
						file.createNewFile();
						FileOutputStream fileOutputStream = new FileOutputStream(file);
						BufferedOutputStream bos = new BufferedOutputStream(fileOutputStream);
						bm.compress(Bitmap.CompressFormat.PNG, quality, bos);
						bos.flush();
						bos.close();

					} catch (Exception e) {
						e.printStackTrace();
					}
					
					// The flag is set even when the PNG write above failed.
					SharedPreferences.Editor prefsEditorrr = myPrefsaddpic.edit();
					prefsEditorrr.putString("flagSdCardImage",  "1");
					prefsEditorrr.commit();
					imagetype="png";
					imagename=uniqueId;//Random generated UniqueId

					imageflag=2;

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		
		new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				
				if (!mFacebook.isSessionValid()) {
			        mFacebook.authorize(TimeLineGallery.this, new String[]{"publish_stream","email","user_groups","read_stream","user_about_me","offline_access","user_birthday",}, -1,
			                                        new LoginDialogListener());
			    }
			    else {
				    	
			                try {
			            	JSONObject json = Util.parseJson(mFacebook.request("me"));
			            	
			            	facebookID = json.getString("id");
			            	facebookEmail = json.getString("email");
		            		FB_Id = facebookID;
		            		FB_EmailId = facebookEmail;
		            	}
			            catch(Exception error) {
			            	Toast.makeText(TimeLineGallery.this, error.toString(), 
			                        Toast.LENGTH_SHORT).show();
			            	error.printStackTrace();
			            }
			    }
				
			}
		};
	}

	/**
	 * Facebook client for login, the "me" lookup and the photo post; its session is restored from
	 * and saved through SessionStore.
	 */
	Facebook mFacebook = new Facebook(mAPP_ID);
	Facebook mFacebook1 = new Facebook(mAPP_ID);
	/**
	 * Receives the result of mFacebook.authorize. On success the wait dialog shows, and a worker
	 * thread looks up "me", saves the session and posts the strip. A failure in the lookup or the
	 * save goes to shareFailed.
	 */
	public final class LoginDialogListener implements Facebook.DialogListener {
		public void onComplete(Bundle values) { 

			progress.show();
			Thread t = new Thread(new Runnable() {

				public void run() {
					try {
						JSONObject json = Util.parseJson(mFacebook.request("me"));
						facebookID = json.getString("id");
						try {
							SessionStore.save(mFacebook, TimeLineGallery.this);

							try {
								postOnWall();
							}catch (Exception e) {
								e.printStackTrace();
							}


						} catch (Exception error) {
							shareFailed(error);
						}		

					} catch (Exception error) {

						shareFailed(error);
					}
				}

			});
			t.start();
		}

		/**
		 * Errors and cancel show a toast; the wait dialog has not been shown on this path.
		 */
		public void onFacebookError(FacebookError error) {
			Toast.makeText(TimeLineGallery.this, "Something went wrong. Please try again.1" + error.toString(), Toast.LENGTH_LONG).show();
		}

		public void onError(DialogError error) {
			Toast.makeText(TimeLineGallery.this, "Something went wrong. Please try again.2" + error.toString(), Toast.LENGTH_LONG).show();
		}

		public void onCancel() {
			Toast.makeText(TimeLineGallery.this, "Something went wrong. Please try again.3" , Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Called from the worker threads of a Facebook share that failed: closes the wait and shows
	 * the error on the UI thread.
	 */
	void shareFailed(final Exception error) {
		runOnUiThread(new Runnable() {
			public void run() {
				progress.dismiss();
				Toast.makeText(TimeLineGallery.this, error.toString(), Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Captures the strip into bmFb, then posts it. With a stored valid session the post runs on a
	 * worker thread at once. Otherwise authorize opens the login flow, and LoginDialogListener
	 * posts after it completes.
	 */
	public void postImagefacebook() {

		 
		try {
			// The size depends on PhotoTreeHash1, which the GridAdapter set on grid_view before
			// this call has filled.
			screenShotHeightWidth();
			// The first layout uses the measured size.
			// The second widens the view to screenShotwidth, so cells beyond the screen edge are
			// drawn into the bitmap too.
			grid_view.setDrawingCacheEnabled(true);
			grid_view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
			grid_view.layout(0, 0, grid_view.getMeasuredWidth(),
					grid_view.getMeasuredHeight());
			grid_view.layout(0, 0, screenShotwidth, screenShotheight); //whole size of screen shots
			grid_view.buildDrawingCache(true);
	
			// The bitmap takes the view's size after the second layout. At 320 dpi with five
			// pictures, a grid 720 pixels wide becomes 720 + 209 × 9 = 2601 by 418 pixels.
			Bitmap screenshot = Bitmap
					.createBitmap(grid_view.getWidth(),
							grid_view.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(screenshot);
			grid_view.draw(c);
			bmFb=screenshot;//Bitmap send to facebook for post to send on wall
			baseLinearLayout_bottom.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		baseLinearLayout_bottom.setVisibility(View.VISIBLE);
	

		// Loads any stored token so that an earlier login is reused.
		SessionStore.restore(mFacebook, this);
		if (!mFacebook.isSessionValid()) {
			mFacebook.authorize(this, new String[] { "publish_stream","email","user_groups","read_stream","user_about_me","offline_access" }, -1,
					new LoginDialogListener());
		}

		else {
				// The dialog stays up until postOnWall or shareFailed dismisses it from the UI
				// thread.
				progress.show();
	
				
				Thread t = new Thread(new Runnable() {
	
					public void run() {
						
	
						try {
	
							JSONObject json = Util.parseJson(mFacebook.request("me"));
							facebookID = json.getString("id");

								try {
									postOnWall();
									baseLinearLayout_bottom.setVisibility(View.VISIBLE);
								} catch (Exception e) {
									e.printStackTrace();
									baseLinearLayout_bottom.setVisibility(View.VISIBLE);
								}
						 } catch (Exception error) {
	
							 try {
								 error.printStackTrace();
							} catch (Exception error1) {
								Toast.makeText(TimeLineGallery.this, error1.toString(), Toast.LENGTH_SHORT).show();
							}
							shareFailed(error);
						}
					}
				});
	
				t.start();
	
			    // These run right after the thread starts, not after the post finishes.
			    myjourney_grid_view_ScreensLL_Btn.setVisibility(View.VISIBLE);
			    baseLinearLayout_bottom.setVisibility(View.VISIBLE);
				
		}

	}

	/**
	 * Uploads bmFb as a JPEG at quality 100 to "me/photos" with a message and a file name,
	 * blocking on the network, so its callers run it on a worker thread. Whether the request
	 * succeeded or threw, the UI thread then closes the wait dialog and shows the outcome. The
	 * dialog's OK button clicks the share button to return to the strip view.
	 */
	public void postOnWall() {
		try {
			myjourney_grid_view_ScreensLL_Btn.setVisibility(View.VISIBLE);
			// stays so unless the photo post below goes through
			final String[] shareResult = { "Something went wrong. Please try again." };
			try {
			    // A null bmFb makes compress throw, which leaves the failure text in place.
			    ByteArrayOutputStream baos = new ByteArrayOutputStream();
			        bmFb.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			         
			    byte[] data = baos.toByteArray();
				Bundle parameters = new Bundle();
				parameters.putString("message", "Native Facebook Side");
				parameters.putString("filename","Dessert Dash");
			    parameters.putByteArray("image", data);
			    // Success is recorded only if this request returns; any exception above leaves the
			    // failure text.
			    mFacebook.request("me/photos", parameters, "POST");
				shareResult[0] = "Successful Share Image";
				handler.sendEmptyMessage(0);

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}catch (Exception e) {
				e.printStackTrace();
			}
			
				runOnUiThread(new Runnable() {
					public void run() {
						try {
							progress.dismiss();
							// alertbox is one Builder kept for the activity, so each call replaces
							// the message and button before show builds a new dialog.
							alertbox.setMessage(shareResult[0]);
							alertbox.setNegativeButton("OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface arg0, int arg1) {
									share_btn_on_gallery_myjourney.performClick();
								}
							});
							alertbox.show();

						} catch (Exception e) {
							e.printStackTrace();	
						}
					}
				});
				
			
		} catch (Exception e) {
			e.printStackTrace();	
		}



	}
	//***************************AdapterClass**********************************************************************************
	public class PicAdapter extends BaseAdapter {
		Context galleryContext;

		public PicAdapter(Context c) {
			galleryContext = c;
		}

		public int getCount() {
			return bitmapArray.size();
		}

		/**
		 * The item is the position itself, and every item id is 0.
		 */
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Adds a picture to the share lists only; callers set the slot lists, which the gallery
		 * draws, separately.
		 */
		public void AddImage(Bitmap b ,String s ) {
			Log.d("month name", s);
			victorImagesArray.add(b);
			victorNameAccMonthArray.add(s);
		}
		

		public void AddNameList(String b) {
			victorNameAccMonthArray.add(b);
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			pos=position;
			LayoutInflater li = (LayoutInflater) galleryContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View rowView = li.inflate(R.layout.row_timeline, parent,false);

			TextView textView = (TextView) rowView.findViewById(R.id.row_myjourneyTextView);
			// This outer field ends up pointing at the caption of the last row built.
			row_myjourneyTextView_txt_add_image = (TextView) rowView.findViewById(R.id.row_myjourneyTextView_txt_add_image);
			row_myjourneyTextView_txt_add_image.setVisibility(View.VISIBLE);
			row_myjourneyTextView_txt_add_image.setText(addPicArray.get(position));

			imageViewGall = (ImageView) rowView.findViewById(R.id.row_myjourneyImageView);
			imageViewGall.setImageBitmap(bitmapArray.get(position));
			imageViewGall.setTag(position);
			textView.setText(arString[position]);
			return rowView;
		}
	}

	ImageView imageViewGall;
	
	/**
	 * Returns the slot index of a month label: "6 Months" gives 3. An unknown label gives 0, so
	 * its picture lands in the "Before" slot. The local list must stay in the same order as
	 * arString.
	 */
	public static int getposition(String ss){

		String[] arString = { "Before","1 Month", "3 Months", "6 Months", "9 Months", "12 Months",
				"15 Months", "18 Months", "21 Months", "24 Months", "27 Months",
				"30 Months", "33 Months" ,"36 Months"};
		int i=0;
		for(i=0;i<arString.length;i++){
			if(arString[i].equals(ss))
				return i;
		}
		return 0;
	}
     
	/**
	 * Strips leading '0' and space characters: "007" gives "7" and " 12" gives "12". If every
	 * character is a zero or a space, as in "000", nothing is cut and the text comes back
	 * unchanged; "" returns "".
	 */
	public static String getNumber(String source) {


		for (int i = 0; i < source.length(); i++) {
			char c = source.charAt(i);
			if (!(c == '0' || Character.isSpaceChar(c))) {
				source = source.substring(i);
				break;
			}
		}


		return source;
	}

	/**
	 * Works in two modes chosen by shareFlag. When false, it wires the view, delete and cancel
	 * buttons of the picture drawer for the clicked slot. When true, it switches to the strip: the
	 * cover and scroll area hide, a new GridAdapter fills grid_view, save and share buttons
	 * appear, back restarts this activity, and shareFlag returns to false.
	 */
	public void shareMethod()
	{

		Button view_image_btn,delete_image_btn,cancel_image_btn;
		view_image_btn = (Button) findViewById(R.id.view_image_btn);
		delete_image_btn = (Button) findViewById(R.id.delete_image_btn);
		cancel_image_btn = (Button) findViewById(R.id.delete_image_btn1);
			if(!shareFlag){
				cancel_image_btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mDrawer.animateClose();
						Enable();
					}
				});

				view_image_btn.setOnClickListener(new View.OnClickListener()   {
					@Override
					public void onClick(View v) {
						mDrawer.animateClose();
						Enable();
						try {
							Intent i=new Intent(TimeLineGallery.this, FullScreenActivity.class);
							// FullScreenActivity receives the clicked slot as the extra "id2".
							imagePosition=1;
							i.putExtra("id2", imagePositisec);
							startActivity(i);
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				});
				delete_image_btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mDrawer.animateClose();
						Enable();
						try {
							// flagPosDialogShow is set to 2 before the dialog is built so that it
							// asks about deleting; its OK handler does the deletion.
							flagPosDialogShow=2;
							addToContactOkBtn = new DialogForAppointmOkBtn(TimeLineGallery.this,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen); 
							addToContactOkBtn.setCancelable(false);
							addToContactOkBtn.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); 
							addToContactOkBtn.show(); 
							if(flagForDeleteImage)
							{
								flagForDeleteImage=false;
							}

						}
						catch (Exception e) {
							e.printStackTrace();
						}
					}
				});


			}
			else{
				Enable();
				try {
					
					myjourney_coverRL.setVisibility(View.GONE);
					grid_view.setVisibility(View.VISIBLE); 
					myjourney_scrollView.setVisibility(View.GONE);

					myjourney_layout_LY_bottom1.setVisibility(View.GONE);
					rell_myjourney.setVisibility(View.GONE);
					myjourney_grid_view_LL.setVisibility(View.VISIBLE);
		            gallery.setAdapter(adapter);
					base_layout_tab_back.setVisibility(View.GONE);
					base_layout_tab_back2.setVisibility(View.VISIBLE);
					sharee_btn.setVisibility(View.VISIBLE);
					savee_btn.setVisibility(View.VISIBLE);       
					base_layout_my_setting_imageview.setVisibility(View.GONE);
					base_layout_my_Home_imageview.setVisibility(View.GONE);
					grid_view.setAdapter(new GridAdapter(getApplicationContext()));

					// Back restarts this activity with CLEAR_TOP and NEW_TASK, leaving the strip
					// view.
					base_layout_back_imageview2.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							Intent i = new Intent(TimeLineGallery.this,  TimeLineGallery.class);
							i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(i);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
				shareFlag = false;
			}

	}

	//saveImageDataInSdcard in folder named AldaLorImagesJalvoRioSolution
	public  void saveImageDataInSdCard(Bitmap bitmap,String imageName) {
		// Writes the picture as a PNG into the external folder under the given name plus ".png",
		// replacing any file of that name; PNG ignores the quality argument.
		Bitmap bmm = bitmap;
		new BitmapDrawable(bmm);
		File twitter_file = new File(Environment.getExternalStorageDirectory()+"/AldaLorImagesJalvoRioSolution/"+imageName+".png");

		try {
			twitter_file.createNewFile();
		} catch (IOException e3) {

			e3.printStackTrace();
		}
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		bmm.compress(Bitmap.CompressFormat.PNG,0, bos);
		byte[] bitmapdata = bos.toByteArray();
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(twitter_file);
		} catch (FileNotFoundException e2) {

			e2.printStackTrace();
		}
		try {
			fos.write(bitmapdata);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}
	//AppPath Screen
	@SuppressLint("SdCardPath")
	public String saveImageToAppPathNew(Context ctx) { 
		// Loads every file of the app-private folder into the slot lists and the share lists, and
		// returns the folder path. Each file is decoded to fit 700 by 700. Only
		// FileNotFoundException is caught per file. A name that does not fit the pattern, or a
		// slot of 14 or more, throws out of the method.
		mDrawer1 = (MultiDirectionSlidingDrawer) findViewById(R.id.drawer1);
		String fileSavePath = getDatabasePath("ALDALOR").getPath();


		Log.e("TEST PATHHHHHHHHHHHH",fileSavePath);

		File Imagedirectory =new File(fileSavePath);

		if(!Imagedirectory.exists()){
			Imagedirectory.mkdirs();
		}
		int i=0;
		for (File file : Imagedirectory.listFiles()) {

			try {

				// App-path files are named "<label>pos<slot>.png", for example "6 Monthspos3.png".
				// Splitting the full path on "pos" gives ".../ALDALOR/6 Months" and "3.png".
				// Splitting the first part on "ALDALOR" and dropping the leading slash gives "6
				// Months", and the text before the dot gives slot 3. The folder path must not
				// contain "pos" anywhere else, or these indexes shift.
				pattens = file.toString().split("pos");
				String[] strfirst =pattens[0].split("ALDALOR");
				String name_monthh= strfirst[1];
				name_monthh = name_monthh.substring(1, name_monthh.length());
				String strmatcher=pattens[1];
				int pattens22 = strmatcher.indexOf(".");
				String strmatcher2 =strmatcher.substring(0, pattens22);

				int positionImageFromDataba=Integer.parseInt(strmatcher2);
				positionImageFromDatabse.add(strmatcher2);


				Uri uriFromPath = Uri.fromFile(file);
				InputStream inn = cr.openInputStream(uriFromPath);
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inSampleSize = 1;
				Bitmap bm1 = loadBitmapGallery(file.getPath(),700,700);
				
				bitmapArrayFromdataBase.add(bm1);
				// The slot index parsed from the name selects the entry in bitmapArray and
				// addPicArray.
				bitmapArray.set(positionImageFromDataba, bm1);

				addPicArray.set(positionImageFromDataba, "");

				adapter.AddImage(bm1, name_monthh);
				gallery.setAdapter(adapter);


				i++;

			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			}         
		}
		// Requests a collection after several bitmaps have been decoded.
		System.gc();
		return fileSavePath;
	}

	//AppPath Picture Delete Screen
	@SuppressLint("SdCardPath")
	public String saveImageDelete(Context ctx) throws FileNotFoundException { 
		// Deletes the app-private file for slot imagePositisec, clears that slot to null with the
		// caption "add image", and returns the folder path. For "6 Monthspos3.png", the text after
		// "pos" up to the dot gives slot 3. The share lists are left as they are, and the delete
		// confirmation restarts the activity afterwards.
		mDrawer1 = (MultiDirectionSlidingDrawer) findViewById(R.id.drawer1);

		String fileSavePath = getDatabasePath("ALDALOR").getPath();


		Log.e("TEST PATHHHHHHHHHHHH",fileSavePath);

		File Imagedirectory =new File(fileSavePath);


		if(!Imagedirectory.exists()){
			Imagedirectory.mkdirs();
		}
		int i=0;

		for (File file : Imagedirectory.listFiles()) {

			pattens = file.toString().split("pos");
			String strmatcher=pattens[1];
			int pattens22 = strmatcher.indexOf(".");
			String strmatcher2 =strmatcher.substring(0, pattens22);
			int positionImageFromDataba = Integer.parseInt(strmatcher2);

			if(positionImageFromDataba==imagePositisec)
			{

				file.delete();
				bitmapArray.set(positionImageFromDataba, null);

				addPicArray.set(positionImageFromDataba, "add image");
				gallery.setAdapter(adapter);
			}
			i++;


		}
		System.gc();
		return fileSavePath;
	}
	// confirmation dialog for editing the profile, deleting a picture or saving the timeline image
	public class DialogForAppointmOkBtn extends Dialog  implements android.view.View.OnClickListener{
		Context mcontext1;
		Button okButton,cancel;
		TextView dialog_txt;
		public DialogForAppointmOkBtn(Context context,int themeTranslucentNotitlebarFullscreen) {
			super(context);
			this.mcontext1 = context;
			requestWindowFeature(-3);
			// The theme argument is applied to the enclosing activity with setTheme; the dialog
			// itself is built with super(context) alone.
			TimeLineGallery.this.setTheme(themeTranslucentNotitlebarFullscreen);
			setContentView(R.layout.dialog_invitation);
			okButton = (Button)findViewById(R.id.invitation_dialog_yes_btn);
			cancel = (Button)findViewById(R.id.invitation_dialog_no_btn);

			// The OK text comes from the layout, except in the edit case.
			cancel.setText("No");

			dialog_txt = (TextView) findViewById(R.id.invitation_dialog_txt);
			if(flagPosDialogShow==1)
			{
				okButton.setText("Edit");
				cancel.setText("Cancel");
				dialog_txt.setText("Edit Your Profile ?");
			}
			if(flagPosDialogShow==2)
			{						
				dialog_txt.setText("Are You Sure You Want To Delete This Picture?");
			}
			if(flagPosDialogShow==3)
			{						
				dialog_txt.setText("Are you sure want to save this image ?");
			}
			okButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Delete removes the slot's file from both folders and drops every copy of its
					// index from positionImageFromDatabse. It then refreshes both adapters, resets
					// "addPic" to "0" and restarts this activity.
					if(flagPosDialogShow==2)
					{
						flagPosDialogShow=0;
						dismiss();
						try {
							saveImageDelete(ctx);
							daleteImageFromSdcard();
						} catch (FileNotFoundException e1) {
							e1.printStackTrace();
						}
						
						flagImageForgetPos=false;
						// The iterator's remove lets the list change during the walk, and it
						// removes every entry equal to the slot.
						Iterator<String> itr = positionImageFromDatabse.iterator();
					    while (itr.hasNext())
				        {
					       String strElement = itr.next();
                           if (strElement.equals(String.valueOf(imagePositisec)))
                              itr.remove();
				        }
						gallery.setAdapter(adapter);
				        grid_view.setAdapter(new GridAdapter(getApplicationContext()));
	
				        SharedPreferences.Editor prefsEditorrr = myPrefsaddpic.edit();
						prefsEditorrr.putString("addPic",  "0");
						prefsEditorrr.commit();
						addPicSharedPreValue="0";
							Intent i = new Intent(TimeLineGallery.this,TimeLineGallery.class);
							i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(i);
						
					}
					else if(flagPosDialogShow==3)
					{
						
						
						// Save rebuilds the strip and captures it at the computed size, as
						// postImagefacebook does. It writes the capture to external storage as
						// "bari<picname>.png" and stores picname so the next onCreate counts on
						// from it. picname itself is not changed here, so two saves in one
						// instance write the same file.
						grid_view.setAdapter(new GridAdapter(getApplicationContext()));
						 
								
						// screenShotHeightWidth reads PhotoTreeHash1, which the GridAdapter built
						// just above has filled.
						screenShotHeightWidth();
						flagPosDialogShow=0;
						baseLinearLayout_bottom.setVisibility(View.GONE);
						drawershere.close();

						if(drawershere.isOpened()){
							drawershere.close();
						}
						try {  

							grid_view.setDrawingCacheEnabled(true);
							grid_view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
							grid_view.layout(0, 0, grid_view.getMeasuredWidth(),
									grid_view.getMeasuredHeight());
							grid_view.layout(0, 0, screenShotwidth, screenShotheight); //whole size of screen shot

							grid_view.buildDrawingCache(true);
							Bitmap screenshot = Bitmap
									.createBitmap(grid_view.getWidth(),
											grid_view.getHeight(), Bitmap.Config.ARGB_8888);
							Canvas c = new Canvas(screenshot);
							grid_view.draw(c);
							BitmapDrawable bmpDrawable = new BitmapDrawable(screenshot); 

							// With picname "5", the file is bari5.png in the external storage
							// root.
							final File twitter_file = new File(Environment.getExternalStorageDirectory()+"/bari"+picname+".png");
							twitter_file.createNewFile();

							SharedPreferences.Editor prefsEditorrr = myPrefsaddpic.edit();
							prefsEditorrr.putString("picname",  String.valueOf(picname));
							prefsEditorrr.commit();
							// write the bytes in file
							ByteArrayOutputStream bos = new ByteArrayOutputStream();
							screenshot.compress(Bitmap.CompressFormat.PNG,0, bos);

							byte[] bitmapdata = bos.toByteArray();
							FileOutputStream fos = new FileOutputStream(twitter_file);
							fos.write(bitmapdata);
							baseLinearLayout_bottom.setVisibility(View.VISIBLE);
						} catch (Exception e) {
							baseLinearLayout_bottom.setVisibility(View.VISIBLE);
						}
						
					}
					else
					{
						// Any other flag value, including 1, opens the profile editor.
						flagfor_edit_profile=true;
						Intent i = new Intent(TimeLineGallery.this,MeAndMysergery.class);
						startActivity(i);
						dismiss();
					}
					dismiss();
				}
			});
			cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					flagPosDialogShow=0;

					dismiss();
				}	 
			});
		}

		@Override
		public void onClick(View v) {

		}
	}

	/**
	 * Sets the size grid_view is laid out at for a capture. The width is the grid's current width
	 * plus screenShotlenUnit pixels times a multiplier that grows with the number of pictures in
	 * PhotoTreeHash1. The heights set inside the branches are replaced at the end, so the height
	 * depends only on density: 630 at 480 dpi, 418 otherwise. No picture, or more than fifteen,
	 * adds nothing to the width.
	 */
	public void screenShotHeightWidth()
	{
		screenShotheight=0;
		screenShotlenUnit=0;
		screenShotwidth=0;
		screenShotwidth=grid_view.getWidth();
		screenShotheight=280;
		screenShotlenUnit=209;
		// At 480 dpi the unit is 210, or 215 for exactly five pictures, so three pictures give the
		// width plus 210 × 7.
		if(dpiClassification==480)
		{
			screenShotheight=280;
			screenShotlenUnit=210;

			if(PhotoTreeHash1.size()==1)
			{
				screenShotwidth=screenShotwidth+screenShotlenUnit*1;
				screenShotheight=280;
			}
			if(PhotoTreeHash1.size()==2)
			{
				screenShotwidth=screenShotwidth+screenShotlenUnit*4;
				screenShotheight=280;
			}
			if(PhotoTreeHash1.size()>=3 && PhotoTreeHash1.size()<4)
			{
				screenShotheight=280;
				screenShotwidth=screenShotwidth+screenShotlenUnit*7;
			}
			if(PhotoTreeHash1.size()>=4 && PhotoTreeHash1.size()<7)
			{
				screenShotheight=280;


				if(PhotoTreeHash1.size()==5)
				{
					screenShotlenUnit=215;
					screenShotwidth=screenShotwidth+screenShotlenUnit*12;
				}
				else
				{


					screenShotwidth=screenShotwidth+screenShotlenUnit*12;
				}
			}
			if(PhotoTreeHash1.size()>=7 && PhotoTreeHash1.size()<8)
			{
				screenShotheight=280;


				if(PhotoTreeHash1.size()==7)
				{
					screenShotwidth=screenShotwidth+screenShotlenUnit*15;
				}
				else
				{


					screenShotwidth=screenShotwidth+screenShotlenUnit*13;
				}
			}
			if(PhotoTreeHash1.size()>=8 && PhotoTreeHash1.size()<10)
			{
				screenShotheight=280;
				if(PhotoTreeHash1.size()==9)
				{
					screenShotwidth=screenShotwidth+screenShotlenUnit*20;

				}
				else
				{
					screenShotwidth=screenShotwidth+screenShotlenUnit*18;

				}
			}
			if(PhotoTreeHash1.size()>=10 && PhotoTreeHash1.size()<12)
			{

				screenShotheight=280;
				if(PhotoTreeHash1.size()==11)
				{
					screenShotwidth=screenShotwidth+screenShotlenUnit*24;
					screenShotheight=185;
				}
				else
				{
					screenShotwidth=screenShotwidth+screenShotlenUnit*22;

				}
			}
			if(PhotoTreeHash1.size()>=12 && PhotoTreeHash1.size()<14)
			{

				if(PhotoTreeHash1.size()==13)
				{
					screenShotheight=280;
					screenShotwidth=screenShotwidth+screenShotlenUnit*29;

				}
				else
				{


					screenShotwidth=screenShotwidth+screenShotlenUnit*27;

				}
			}
			if(PhotoTreeHash1.size()>=14 && PhotoTreeHash1.size()<16)
			{
				screenShotheight=280;
				if(PhotoTreeHash1.size()==15)
				{
					screenShotwidth=screenShotwidth+screenShotlenUnit*35;
				}
				else
				{


					screenShotwidth=screenShotwidth+screenShotlenUnit*33;

				}
			}
			screenShotheight=630;
		}
		else
		{
			// Other densities use 209: one picture adds 209, two add 627, and fifteen add 209 × 29
			// = 6061.
			if(PhotoTreeHash1.size()==1)
			{
				screenShotwidth=screenShotwidth+screenShotlenUnit*1;
				screenShotheight=280;
			}
			if(PhotoTreeHash1.size()==2)
			{
				screenShotwidth=screenShotwidth+screenShotlenUnit*3;
				screenShotheight=280;
			}
			if(PhotoTreeHash1.size()>=3 && PhotoTreeHash1.size()<4)
			{
				screenShotheight=280;
				screenShotwidth=screenShotwidth+screenShotlenUnit*5;
			}
			if(PhotoTreeHash1.size()>=4 && PhotoTreeHash1.size()<6)
			{
				screenShotheight=280;
				if(PhotoTreeHash1.size()==5)
				{
					screenShotwidth=screenShotwidth+screenShotlenUnit*9;
				}
				else
				{
					screenShotwidth=screenShotwidth+screenShotlenUnit*7;
				}
			}
			if(PhotoTreeHash1.size()>=6 && PhotoTreeHash1.size()<8)
			{
				screenShotheight=280;
				if(PhotoTreeHash1.size()==7)
				{
					screenShotwidth=screenShotwidth+screenShotlenUnit*13;
				}
				else
				{
					screenShotwidth=screenShotwidth+screenShotlenUnit*12;
				}
			}
			if(PhotoTreeHash1.size()>=8 && PhotoTreeHash1.size()<10)
			{
				screenShotheight=280;
				if(PhotoTreeHash1.size()==9)
				{
					screenShotwidth=screenShotwidth+screenShotlenUnit*17;
				}
				else
				{
					screenShotwidth=screenShotwidth+screenShotlenUnit*16;
				}
			}
			if(PhotoTreeHash1.size()>=10 && PhotoTreeHash1.size()<12)
			{
				screenShotheight=280;
				if(PhotoTreeHash1.size()==11)
				{
					screenShotwidth=screenShotwidth+screenShotlenUnit*21;
					screenShotheight=185;
				}
				else
				{
					screenShotwidth=screenShotwidth+screenShotlenUnit*20;
				}
			}
			if(PhotoTreeHash1.size()>=12 && PhotoTreeHash1.size()<14)
			{

				if(PhotoTreeHash1.size()==13)
				{
					screenShotheight=280;
					screenShotwidth=screenShotwidth+screenShotlenUnit*25;
				}
				else
				{
					screenShotwidth=screenShotwidth+screenShotlenUnit*24;
				}
			}
			if(PhotoTreeHash1.size()>=14 && PhotoTreeHash1.size()<16)
			{
				screenShotheight=280;
				if(PhotoTreeHash1.size()==15)
				{
					screenShotwidth=screenShotwidth+screenShotlenUnit*29;
				}
				else
				{
					screenShotwidth=screenShotwidth+screenShotlenUnit*28;
				}
			}
			screenShotheight=418;
		}
	}

	/**
	 * Strip adapter: sorts the share lists by slot and adds one closing cell after the pictures.
	 */
	public  class GridAdapter extends BaseAdapter
	{
		ArrayList<Bitmap> tempBitmapVector=new ArrayList<Bitmap>(victorNameAccMonthArray.size());
		ArrayList<Integer> tempmonthVector=new ArrayList<Integer>(victorNameAccMonthArray.size());
		// This map stores the image with its month index as key
		public TreeMap<Integer, Bitmap> PhotoTreeHash = new TreeMap<Integer, Bitmap>();
		Context galleryContext1;
		public GridAdapter(Context c) {
			galleryContext1 = c;
			System.out.println("results: " + PhotoTreeHash);
			// Each label's slot becomes the TreeMap key, so rows come out in slot order and a
			// later picture for the same slot replaces the earlier one. Pictures added as "6
			// Months" and then "Before" give the rows Before, 6 Months and the closing image. Each
			// entry is also copied into PhotoTreeHash1.
			for (int i = 0; i < victorNameAccMonthArray.size(); i++) {
				int positionofmonth = getposition(victorNameAccMonthArray.get(i));
				PhotoTreeHash.put(positionofmonth, victorImagesArray.get(i));
				PhotoTreeHash1.put(positionofmonth, victorImagesArray.get(i));
			}
			System.out.println("hasttree" + PhotoTreeHash);
			// The two temp lists hold values and keys in ascending key order, so row i shows
			// tempBitmapVector.get(i) under the label of slot tempmonthVector.get(i).
			Iterator iterator = PhotoTreeHash.entrySet().iterator();

			while (iterator.hasNext()) { Map.Entry e = (Map.Entry)iterator.next();
			System.out.println("Key : "+e.getKey()+" Value : "+e.getValue());
			tempBitmapVector.add((Bitmap)e.getValue());

			tempmonthVector.add((Integer)e.getKey());

			}
		}
		/**
		 * Returns one more row than there are pictures; the extra last row shows the closing
		 * image.
		 */
		public int getCount() {

			return PhotoTreeHash.size()+1;
		}

		@Override
		public Object getItem(int position) {
			return PhotoTreeHash.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// the last cell shows the closing image, the others the pictures in month order

			LayoutInflater li = (LayoutInflater) galleryContext1.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Each strip row also hides the base top bar and the gallery ImageView that PicAdapter
			// stored last.
			base_LY_top.setVisibility(View.GONE);
			View rowView = li.inflate(R.layout.row_myjourney_gallery, parent,false);
			FrameLayout topLLBackwhite=(FrameLayout)rowView.findViewById(R.id.topLLBackwhite);
			topLLBackwhite.setBackgroundColor(Color.WHITE);
			TextView textView = (TextView) rowView.findViewById(R.id.row_myjourneyTextView);
			TextView row_myjourneyTextView_grid = (TextView) rowView.findViewById(R.id.row_myjourneyTextView_grid);
			textView.setVisibility(View.GONE);
			row_myjourneyTextView_grid .setVisibility(View.VISIBLE);
			imageViewGall.setVisibility(View.GONE);
			ImageView imageViewGall1 =(ImageView) rowView.findViewById(R.id.row_myjourneyImageViewGrid);
			imageViewGall1.setVisibility(View.VISIBLE);
			if (PhotoTreeHash != null && PhotoTreeHash.size() != 0) {

				// The row whose index equals the number of pictures is the closing row; with no
				// pictures, the single row stays blank.
				if (PhotoTreeHash.size() == position) {

					imageViewGall1.setScaleType(ImageView.ScaleType.FIT_XY); 
					imageViewGall1.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.lastimage));

				} else {
				if(PhotoTreeHash.size()+1 !=position)
				{
					imageViewGall1.setImageBitmap(tempBitmapVector.get(position));
					row_myjourneyTextView_grid.setText(arString[tempmonthVector.get(position).intValue()]);
				}

			} 

                                } 
   
			return rowView;

		}

	}
	//arString String Name corresponding to their Image

	private String[] arString = { "Before","1 Month", "3 Months", "6 Months", "9 Months", "12 Months",
			"15 Months", "18 Months", "21 Months", "24 Months", "27 Months",
			"30 Months", "33 Months" ,"36 Months"};
	// progress increment applied by handlerr
	int changeValue=28;

    int startPvalue=25;//startingValueProgressBar of seekbar
//  type surgeonsNameArray full name that is display on device screen
    static String[] type_surgeonsNameArray={"Gastric Bypass","Sleeve Gastrectomy","Lap Band/Realize Band","Duodenal Switch","Other"};

    //  short codes of the surgery types above
	static String[] shortNameSurgery={"GB","SG","LB","DS","Other"};

  /**
   * Fetches the journey profile for user_id1 in the background. On the UI thread it fills the
   * name, the summary texts, the seek bar position, the surgery short code and the two date
   * formats from element 0.
   */
  class YourAsyncTaskMyJourney extends AsyncTask<Void, Void, Void> {
		private ProgressDialog _ProgressDialog ;

		@Override
		protected void onPreExecute() {
			_ProgressDialog = ProgressDialog.show(TimeLineGallery.this, "", "Loading", true);
		}

		@Override
		protected Void doInBackground(Void... params) {

			try {
				PostMethodInterface commonPost = new CommonPostMethodBridanor();
				GetResponceForParse  = commonPost.myJourney(user_id1);

				BridaNor_ParseMethodInterface commonMethodPars = new BridaNor_CommonMethodParsing();
				GetResponceArray=new ArrayList<MyJourney_bean>();
				GetResponceArray = commonMethodPars.getMyjourneyModelParse(GetResponceForParse);
				Log.d("GetResponceForParse------------------------------------", GetResponceForParse);

			} catch (Exception e) {
				// On failure a blank bean is appended so that onPostExecute finds an element.
				if(GetResponceArray==null)
				{
					GetResponceArray=new ArrayList<MyJourney_bean>();
				}
				GetResponceArray.add(new MyJourney_bean());
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			try {

				if(GetResponceArray.size()!=0)
				{
					locationId=GetResponceArray.get(0).getLocationId();
					strcurrent_weight_img = GetResponceArray.get(0).getCurrent_weight()+ (" lbs");
					strtarget_weight_img =  GetResponceArray.get(0).getEndWeight()+(" lbs");

					strstarting_weight_img =  GetResponceArray.get(0).getStartWeight()+(" lbs");

					txt_name.setText(""+GetResponceArray.get(0).getName()+" "+GetResponceArray.get(0).getLast_name()+"");
					String str = GetResponceArray.get(0).getSurgery_date().toString(); 
					// Weight loss is start weight minus current weight as integers: 250 and 210
					// give "40". A weight that is not an integer throws here, and the catch below
					// skips the rest.
					strweight_loss_img1 =String.valueOf(Integer.valueOf(GetResponceArray.get(0).getStartWeight())-Integer.valueOf(GetResponceArray.get(0).getCurrent_weight()));
					
					strjourney = GetResponceArray.get(0).getJourney();

					// The seek bar position for each stage and density follows what the pointer
					// clicks set.
					if(strjourney.equals("25"))

					{
						if(dpiClassification==120) {
							myjourny_progress.setProgress(3);
						}
						else
						{
							startPvalue=0;
							myjourny_progress.setProgress(0); 

						}
					}

					if(strjourney.equals("50"))

					{

						if(dpiClassification==320){

							myjourny_progress.setProgress(29);}  if(dpiClassification==480){

								myjourny_progress.setProgress(29);}

						if(dpiClassification==240){
							myjourny_progress.setProgress(29);}

						if(dpiClassification==160){
							myjourny_progress.setProgress(29);}

						// This final if/else leaves 28 at 120 dpi and 29 at any other density,
						// whatever the earlier tests set.
						if(dpiClassification==120) {


							myjourny_progress.setProgress(28);} else{

								myjourny_progress.setProgress(29);  

							}
					}

					if(strjourney.equals("75"))

					{

						if(dpiClassification==320){
							myjourny_progress.setProgress(65);
						}


						if(dpiClassification==240){
							myjourny_progress.setProgress(65); 
						}
						if(dpiClassification==160){
							myjourny_progress.setProgress(64); 
						}
						// This if/else runs last, so 120 dpi ends at 63 and every other density at
						// 65, including 160 after its 64.
						if(dpiClassification==120){
							myjourny_progress.setProgress(63);
						}else{
							myjourny_progress.setProgress(65);   
						}}

					// Sets 97 at 120 dpi and 100 otherwise.
					if(strjourney.equals("100"))

					{if(dpiClassification==120) {

						myjourny_progress.setProgress(97);
						currentValueSeekbar="100";
					}else{
						startPvalue = 100;
						myjourny_progress.setProgress(startPvalue); 
					}	
					currentValueSeekbar="100";}

					// The full surgery name maps to the short code at the same index; with no
					// match, strsurgery_type_img keeps its previous value.
					for(int j=0;j<type_surgeonsNameArray.length;j++){
						if(type_surgeonsNameArray[j].equals(GetResponceArray.get(0).getSurgery_type().toString())){
							strsurgery_type_img =shortNameSurgery[j];

						}} 

					if (!(str.equals("") || str == null)) {
						// The date is split on '-' into three pieces a-b-c: strdate_img becomes
						// b-a-c and date becomes c-b-a. Fewer than three pieces throws and ends in
						// the catch.
						String arreydate[] = str.split("-");
						currenStrday = arreydate[0];
						currentMonthset = arreydate[1];
						currentyear = arreydate[2];
						strdate_img =currentMonthset+"-"+currenStrday+"-"+currentyear;

						String arreydate1[] = str.split("-");
						String currenStrday1 = arreydate1[0];
						String currentMonthset1 = arreydate1[1];
						String currentyear1 = arreydate1[2];
						date=currentyear1+"-"+currentMonthset1+"-"+currenStrday1;

					}

				}
				_ProgressDialog.dismiss();

			} catch (Exception e) {
				_ProgressDialog.dismiss();
				GetResponceArray.add(new MyJourney_bean());
			}
		}
	}
	/**
	 * Surgery date in c-b-a order, sent by the profile update.
	 */
	String date;
	/**
	 * Resends the profile from element 0 of GetResponceArray with clinic_id, locationId, date and
	 * the stage in currentValueSeekbar. Any failure, including a missing profile, is swallowed.
	 * The reply is only parsed for a "response" object, and the result is discarded.
	 */
	class YourAsyncTaskPersonal_InfoMyJourney extends AsyncTask<Void, Void, Void>{

		private ProgressDialog _ProgressDialog ;


		@Override
		protected void onPreExecute() {
			_ProgressDialog = ProgressDialog.show(TimeLineGallery.this, "", "Loading", true);
		}

		@Override
		protected Void doInBackground(Void... params) {

			try {

				PostMethodInterface commonPost = new CommonPostMethodBridanor();
				GetResponceForParse1  = commonPost.edit_profile(clinic_id,locationId, user_id1, GetResponceArray.get(0).getName() ,GetResponceArray.get(0).getLast_name(),GetResponceArray.get(0).getEmail(),GetResponceArray.get(0).getPhone_no(),GetResponceArray.get(0).getStartWeight(),
						GetResponceArray.get(0).getEndWeight(),date,GetResponceArray.get(0).getSurgery_type(), currentValueSeekbar);
				Log.d("GetResponceForParse------------------------------------", GetResponceForParse1);
			} catch (Exception e) {
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			_ProgressDialog.dismiss();

			try {
				new JSONObject(GetResponceForParse1).getJSONObject("response");
			} catch (Exception e) {
			}
		}

	}

	/**
	 * The seek bar callbacks do nothing; the bar is disabled and only code moves it.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
	String flagSdCardImage="";// "1" once images were stored in the app path
	String picname="0";// used for updating or save counter value for picture save with increment 1 every time capture
	int galleyPos=0;
	/**
	 * Counters for handlerr: total grows by 25 per message and val is a quarter of the seek bar
	 * width; pos holds the row that PicAdapter built last.
	 */
	int total=0,val=0,pos=0,cnt=0,total_month=0;
	/**
	 * Raised by the share button just before shareMethod, which resets it after switching to the
	 * strip.
	 */
	boolean shareFlag=false;
	Uri fileUri,outputFileURI;
	File file;
	// the journey update event is logged to Flurry only once
	private Boolean flagFlurry=false;
	String currentDateandTime="",currentYear="";

	/**
	 * Capture size set by screenShotHeightWidth; PosFlag is the slot clicked for the camera path.
	 */
	int screenShotheight=0,screenShotlenUnit=0,screenShotwidth=0,checkresponse=0,PosFlag=0,PosFlag1=0;
	/**
	 * Set after each added picture.
	 */
	boolean flag = false;
	/**
	 * Location id from the profile, resent with each update.
	 */
	String location_name="",locationId="";
	/**
	 * Mirrors the "addPic" preference.
	 */
	String addPicSharedPreValue="0";
	/**
	 * Rotation in degrees of the last loaded picture.
	 */
	int orientation;
	/**
	 * True when the last clicked slot already has a stored picture.
	 */
	boolean flagImageForgetPos=false;
	String filepath;

	// These are used to set up the and retrieving stored state
	SharedPreferences myPrefsaddpic;
	String clinic_name_tit="";
	/**
	 * "1" makes DialogForAppointmentShareImage report success; any other value reports failure.
	 */
	String shareImagesRes="0";

	/**
	 * Returns a density bucket. A non-Activity context gives "hdpi" and leaves dpiClassification
	 * alone. Otherwise densityDpi up to 120 is "ldpi", up to 160 "mdpi" and anything higher
	 * "hdpi". A display exactly 720 pixels wide is "xhdpi" regardless: 320 dpi at 720 wide gives
	 * "xhdpi", and 240 dpi at 480 wide gives "hdpi".
	 */
	public static String getDensity(Context context) {
		DisplayMetrics metrics = new DisplayMetrics();
		String r;

		if(!(context instanceof Activity))
		{
			r = "hdpi";
		}
		else
		{

			Activity activity = (Activity)context;       
			activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);     

			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			// dpiClassification takes densityDpi from the resources, while the bucket uses the
			// window metrics.
			dpiClassification= dm.densityDpi ;
			if (metrics.densityDpi <=120) { 

				r = "ldpi"; 

			} else if (metrics.densityDpi <=160) { 

				r = "mdpi"; 

			} else {

				r = "hdpi"; 

			}

			if (metrics.widthPixels == 720) { 

				r = "xhdpi";
			}

		} 
		return r;
	}

	/**
	 * Captures the strip the same way as the other shares and writes it as bari.png in the
	 * external storage root, replacing the previous one. It then sends the file with ACTION_SEND
	 * to a mail app. Afterwards it clicks the share button to return to the strip view.
	 */
	public void emailShare()
	{ 
		 grid_view.setAdapter(new GridAdapter(getApplicationContext()));
		if(drawershere.isOpened()){
			drawershere.close();
		}

		File twitter_file = null;
		try {

			screenShotHeightWidth();
			grid_view.setDrawingCacheEnabled(true);
			grid_view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

			grid_view.layout(0, 0, grid_view.getMeasuredWidth(),
					grid_view.getMeasuredHeight());
			grid_view.layout(0, 0,screenShotwidth , screenShotheight);

			grid_view.buildDrawingCache(true);
			Bitmap screenshot = Bitmap
					.createBitmap(grid_view.getWidth(),
							grid_view.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(screenshot);
			grid_view.draw(c);

			new BitmapDrawable(screenshot);

			// define the SD card path
			twitter_file = new File(Environment.getExternalStorageDirectory()+"/bari.png");
			twitter_file.createNewFile();

			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			screenshot.compress(Bitmap.CompressFormat.PNG,100, bos);

			byte[] bitmapdata = bos.toByteArray();

			FileOutputStream fos = new FileOutputStream(twitter_file);
			fos.write(bitmapdata);
		}catch (Exception e) {
			e.printStackTrace();
		}

		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.setType("image/PNG");
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { "" });
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Image Sharing");
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Share your image from here");
		emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + twitter_file));

		PackageManager pm = getPackageManager();
		List<ResolveInfo> matches = pm.queryIntentActivities(emailIntent, PackageManager.MATCH_DEFAULT_ONLY);
		ResolveInfo best = null;
		// Picks the last matching activity whose class name contains "mail" in any case; if none
		// matches, no activity is started and no chooser appears.
		for(ResolveInfo info : matches)
		{
			if ( info.activityInfo.name.toLowerCase().contains("mail"))

				best = info;

		}
		if (best != null)
		{
			emailIntent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
			startActivity(emailIntent);
		}
		baseLinearLayout_bottom.setVisibility(View.VISIBLE);
		share_btn_on_gallery_myjourney.performClick();
	}

	/**
	 * One-button result dialog whose text depends only on shareImagesRes.
	 */
	public class DialogForAppointmentShareImage extends Dialog implements
	android.view.View.OnClickListener {
		Context mcontext;
		Button okButton,cancel;
		TextView dialog_txt;
		public DialogForAppointmentShareImage(Context context,String  message1) {
			super(context);
			this.mcontext = context;
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			
			setContentView(R.layout.dialog_appointment);
			okButton = (Button)findViewById(R.id.dialog_ok_btn);
			dialog_txt = (TextView) findViewById(R.id.dialog_txt);
			if(TimeLineGallery.this.shareImagesRes.equals("1"))
			{
				dialog_txt.setText("Successful Share Image");
			}
			else
			{
				dialog_txt.setText("Failed Share Image");
			}
			okButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					dismiss();
					
					dismiss();
				}
			});
			
		}
		@Override
		public void onClick(View v) {

		}
	}
	 /**
	  * Reads the EXIF orientation and returns the rotation in degrees: 90, 180 or 270 for the
	  * matching rotate tags. It returns 0 for normal, flipped or missing tags, and 0 when the file
	  * cannot be read.
	  */
	 public static  int getCameraPhotoOrientation(Context context, String imagePath){
		    int rotate = 0;
		    try {
		        File imageFile = new File(imagePath);
		         
		        ExifInterface exif = new ExifInterface(imageFile.getAbsolutePath());
		        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
		        
		        switch (orientation) {
		        case ExifInterface.ORIENTATION_ROTATE_270:
		            rotate = 270;
		            break;
		        case ExifInterface.ORIENTATION_ROTATE_180:
		            rotate = 180;
		            break;
		        case ExifInterface.ORIENTATION_ROTATE_90:
		            rotate = 90;
		            break;
		        }
		        
		        Log.v("ORIENTATION", "Exif orientation: " + orientation);
		    } catch (Exception e) {
		        e.printStackTrace();
		    }
		    return rotate;
		}
	/**
	 * Decodes an image into a bitmap that fits targetWidth by targetHeight after rotating it by
	 * orientation degrees. A bounds-only pass reads the size, a subsampled decode shrinks it, a
	 * matrix rotates it, and a final scale makes one side match the box exactly. A 3264 by 2448
	 * photo with orientation 90 and a 600 by 800 box swaps to 2448 by 3264, both ratios 4.08.
	 * inSampleSize 4 decodes 816 by 612, rotation gives 612 by 816, and the final scale gives 600
	 * by 800.
	 */
	public static Bitmap loadBitmap(String path, int orientation, final int targetWidth, final int targetHeight) {
	    Bitmap bitmap = null;
	    try {
	        BitmapFactory.Options options = new BitmapFactory.Options();
	        options.inJustDecodeBounds = true;

	        BitmapFactory.decodeFile(path, options);

	        // Adjust extents
	         int sourceWidth, sourceHeight;
	        // Extents are swapped for quarter turns so that the fit is judged on the picture as it
	        // will appear.
	        if (orientation == 90 || orientation == 270) {
	            sourceWidth = options.outHeight;
	            sourceHeight = options.outWidth;
	        } else {
	            sourceWidth = options.outWidth;
	            sourceHeight = options.outHeight;
	        }

	        // Calculate the maximum required scaling ratio if required and load the bitmap
	        if (sourceWidth > targetWidth || sourceHeight > targetHeight) {
	            float widthRatio = (float)sourceWidth / (float)targetWidth;
	            float heightRatio = (float)sourceHeight / (float)targetHeight;
	            float maxRatio = Math.max(widthRatio, heightRatio);
	            options.inJustDecodeBounds = false;
	            // The decoder uses powers of two for the sample size, rounding other values down;
	            // the last step makes up the difference.
	            options.inSampleSize = (int)maxRatio;
	            bitmap = BitmapFactory.decodeFile(path, options);
	        } else {
	            bitmap = BitmapFactory.decodeFile(path);
	        }

	        // Rotate the bitmap if required
	        if (orientation > 0) {
	            Matrix matrix = new Matrix();
	            matrix.postRotate(orientation);
	            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	        }

	        // Re-create the bitmap if necessary to the exact size required
	        sourceWidth = bitmap.getWidth(); sourceHeight = bitmap.getHeight();
	        // This step also enlarges small pictures: a 300 by 400 image gives ratio 0.5 and
	        // becomes 600 by 800. Exceptions are swallowed and the bitmap is returned as far as it
	        // got, which is null if decoding failed.
	        if (sourceWidth != targetWidth || sourceHeight != targetHeight) {
	            float widthRatio = (float)sourceWidth / (float)targetWidth;
	            float heightRatio = (float)sourceHeight / (float)targetHeight;
	            float maxRatio = Math.max(widthRatio, heightRatio);
	            sourceWidth = (int)((float)sourceWidth / maxRatio);
	            sourceHeight = (int)((float)sourceHeight / maxRatio);
	            bitmap = Bitmap.createScaledBitmap(bitmap, sourceWidth, sourceHeight, true);
	        }
	         } catch (Exception e1) {
	    }
	    return bitmap;
	}
	
	/**
	 * Does the same fit as loadBitmap without rotation. A 1400 by 1050 file with a 700 by 700 box
	 * has ratios 2 and 1.5, so it decodes at sample size 2 as 700 by 525. The final scale keeps
	 * that size, because the width already meets the box.
	 */
	public static Bitmap loadBitmapGallery(String path, final int targetWidth, final int targetHeight) {
	    Bitmap bitmap = null;
	    try {
	        BitmapFactory.Options options = new BitmapFactory.Options();
	        options.inJustDecodeBounds = true;
	        BitmapFactory.decodeFile(path, options);
            // Adjust extents
	         int sourceWidth, sourceHeight;

            sourceWidth = options.outWidth;
            sourceHeight = options.outHeight;

	        // Calculate the maximum required scaling ratio if required and load the bitmap
	        if (sourceWidth > targetWidth || sourceHeight > targetHeight) {
	            float widthRatio = (float)sourceWidth / (float)targetWidth;
	            float heightRatio = (float)sourceHeight / (float)targetHeight;
	            float maxRatio = Math.max(widthRatio, heightRatio);
	            options.inJustDecodeBounds = false;
	            options.inSampleSize = (int)maxRatio;
	            bitmap = BitmapFactory.decodeFile(path, options);
	        } else {
	            bitmap = BitmapFactory.decodeFile(path);
	        }

	        

	        // Re-create the bitmap if necessary to the exact size required
	        sourceWidth = bitmap.getWidth(); sourceHeight = bitmap.getHeight();
	        if (sourceWidth != targetWidth || sourceHeight != targetHeight) {
	            float widthRatio = (float)sourceWidth / (float)targetWidth;
	            float heightRatio = (float)sourceHeight / (float)targetHeight;
	            float maxRatio = Math.max(widthRatio, heightRatio);
	            sourceWidth = (int)((float)sourceWidth / maxRatio);
	            sourceHeight = (int)((float)sourceHeight / maxRatio);
	            bitmap = Bitmap.createScaledBitmap(bitmap, sourceWidth, sourceHeight, true);
	        }
	         } catch (Exception e1) {
	    }
	    return bitmap;
	}
	//Get images from sdcard in folder AldaLorImagesJalvoRioSolution and copy them to the app path

	public String getImageFromSdCard() { 
		// Imports the external folder. Each "pos<slot>-<label>.png" file is decoded at half width
		// and height and placed in its slot and in the share lists. It is then copied as a PNG
		// into the app-private folder as "<label>pos<slot>.png", with the label taken from
		// arString by slot. The gallery adapter is reset once, after the loop.
		String fileSavePath = Environment.getExternalStorageDirectory()+"/AldaLorImagesJalvoRioSolution";
		Log.e("TEST PATHHHHHHHHHHHH",fileSavePath);

		File Imagedirectory =new File(fileSavePath);

		if(!Imagedirectory.exists()){
			Imagedirectory.mkdirs();
		}
		int i=0;
		for (File file : Imagedirectory.listFiles()) {

			try {

				// For ".../pos3-6 Months.png", the piece after "pos" is "3-6 Months.png".
				// Splitting on '-' gives slot "3" and "6 Months.png", which is cut at the dot to
				// "6 Months". The folder path must not contain "pos".
				pattens = file.toString().split("pos");
				String[] strfirst =pattens[1].split("-");
				int pattens22 = strfirst[1].indexOf(".");
				String name_monthh = strfirst[1].substring(0, pattens22);
				String strmatcher=strfirst[0];
				int positionImageFromDataba=Integer.parseInt(strmatcher);
				positionImageFromDatabse.add(strmatcher);
				Uri uriFromPath = Uri.fromFile(file);
				InputStream inn = cr.openInputStream(uriFromPath);
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inSampleSize = 2;
				Bitmap bm1 = BitmapFactory.decodeStream(inn, null,options);

				sdCardImageNameArrayStrings.add(bm1);
				bitmapArray.set(positionImageFromDataba, bm1);
				addPicArray.set(positionImageFromDataba, "");
				adapter.AddImage(bm1, name_monthh);


				//store image on desired directory
				File Imagedirectory1 =new File(getDatabasePath("ALDALOR").getPath());

				if(!Imagedirectory1.exists()){
					Imagedirectory1.mkdir();
				}

				int quality = 100;

				File file1 = new File(Imagedirectory1.getPath() + "/"+arString[Integer.parseInt(strmatcher)]+"pos"+Integer.parseInt(strmatcher)+".png");

					try {
						file1.createNewFile();
						FileOutputStream fileOutputStream = new FileOutputStream(file1);
						BufferedOutputStream bos = new BufferedOutputStream(fileOutputStream);
						bm1.compress(Bitmap.CompressFormat.PNG, quality, bos);
						bos.flush();
						bos.close();

					} catch (IOException e) {
						e.printStackTrace();
					}

				i++;
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			}         
		}
		gallery.setAdapter(adapter);
		System.gc();
		return fileSavePath;
	}
	//Delete images from sdcard

	public void daleteImageFromSdcard() { 
		// Deletes every external copy whose slot, the number between "pos" and '-', equals
		// imagePositisec.
		String fileSavePath = Environment.getExternalStorageDirectory()+"/AldaLorImagesJalvoRioSolution";
		Log.e("TEST PATHHHHHHHHHHHH",fileSavePath);

		File Imagedirectory =new File(fileSavePath);
		if(!Imagedirectory.exists()){
			Imagedirectory.mkdirs();
		}

		int i=0;
		for (File file : Imagedirectory.listFiles()) {
			String[] strfirst =file.toString().split("pos")[1].split("-");
			String strmatcher=strfirst[0];
			int positionImageFromDataba=Integer.parseInt(strmatcher);
			if(positionImageFromDataba==imagePositisec)
			{

				file.delete();
			}
			i++;
		}
		System.gc();
	}
	/**
	 * Bitmaps decoded from the external folder, appended in scan order.
	 */
	ArrayList<Bitmap> sdCardImageNameArrayStrings=null;
	/**
	 * True only when the external import was allowed and storage was mounted during onCreate.
	 */
	boolean isSDPresent=false;
	/**
	 * Each message adds 25 to total, stores it as text in perc and advances the seek bar by
	 * changeValue, which is 28.
	 */
	Handler  handlerr = new Handler() {
		@Override public void handleMessage(Message msg) {

			total+=25;
			perc = String.valueOf(total);
			val = myjourny_progress.getWidth()/4;
			myjourny_progress.incrementProgressBy(changeValue);


		}
	};
	/**
	 * Fetches the weight graph. Element 0 carries the maximum weight and the total months, and
	 * each later element is one point, so four elements fill arrays of three.
	 */
	class YourAsyncTaskGraph extends AsyncTask<Void, Void, Void> {
		private ProgressDialog _ProgressDialog ;


		@Override
		protected void onPreExecute() {
			_ProgressDialog = ProgressDialog.show(TimeLineGallery.this, "", "Loading", true);
		}

		@Override
		protected Void doInBackground(Void... params) {

			try {
				PostMethodInterface commonPost = new CommonPostMethodBridanor();

				GetResponceForParse = commonPost.graph_show(clinic_id, user_id1);
					
				BridaNor_ParseMethodInterface commonMethodPars = new BridaNor_CommonMethodParsing();
				GetResponceGraphArray = new ArrayList<Graph_Bean>();
			  GetResponceGraphArray = commonMethodPars.getGraph(GetResponceForParse);
				Log.d("GetResponceForParse------------------------------------", GetResponceForParse);
			} catch (Exception e) {
				if(GetResponceGraphArray==null)
				{
					GetResponceGraphArray=new ArrayList<Graph_Bean>();
				}
				GetResponceGraphArray.add(new Graph_Bean());
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			_ProgressDialog.dismiss();
			try {
				if(GetResponceGraphArray.size()!=0)
				{   int j=0;
					arrayweight=new String[GetResponceGraphArray.size()-1];
					lbsWeightDate=new int[GetResponceGraphArray.size()-1];
					lbsWeight11=new int[GetResponceGraphArray.size()-1];
					max_weight = Double.parseDouble(GetResponceGraphArray.get(0).getMax_weight());
					total_month=Integer.parseInt(GetResponceGraphArray.get(0).getTotal_month());
					for(int i=1; i<GetResponceGraphArray.size();i++)
					{
						// A month "p0-p1" stores p1 as the month number and p0 in currentyear, so
						// the last point's year is the one kept.
						String[] strSplite = GetResponceGraphArray.get(i).getMonth().split("-");
						String month = strSplite[1];
						currentyear = strSplite[0];
						lbsWeightDate [j] = Integer.parseInt(month);
						lbsWeight11[j] = Integer.parseInt(GetResponceGraphArray.get(i).getWeight());
						j++;

					}
				}

			} catch (Exception e) {
				GetResponceGraphArray.add(new Graph_Bean());
			}
		}

	}
	/**
	 * Maximum weight taken from the graph's first element.
	 */
	double max_weight =0.0;

	int[] x ={0, 1,2,3,4,5, 6,7,8,9,10,11, 12,13,14,15,16,17,18,19,20,21,22,23, 24,25,26,27,28,29, 30,31};
	int [] test=new int[32];
	int[] lbsWeight11false = new int[14];

}
