/*
 * Shows one screen at a time in R.id.journalContainer, chosen by string keys for timer and
 * newbie-task fragments. onCreate reads a key from the intent extra named by B_fragment_Value,
 * resolves it with getFirstFragmentObj and shows it as the root screen. Later switches come
 * through the ItemSelector callbacks, which hide the keyboard and call a moveToFragement overload
 * that replaces the container and pushes a back-stack entry named by the key. The timer fragments
 * and the first and third newbie fragments are cached in fields by the key lookups, while
 * NewBieSecondFragment is built fresh each time. Header icons open settings, return to the
 * dashboard, go back or offer a phone call, and onStart/onStop keep a shared foreground flag
 * current.
 */
package com.jalvorio.solution.activity;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldalor.database.DatabaseHandler;
import com.aldalor.model.NewbieTaskBean;
import com.jalvorio.solution.activity.delegates.ItemSelector;

import java.io.IOException;
import java.util.List;

public class JournalActivity extends BaseActivity implements ItemSelector {

	private ImageView imgViewSetting;
	private ImageView imgViewHome,imgViewBack,imgViewCall;
	/**
	 * Rebuilt on each tap of the call icon, so every tap shows a new dialog.
	 */
	private DialogForCallOkBtn dialogForEMailOkBtn;
    /**
     * Set in onCreate and used by the pop and add helpers, so those must only be called after
     * onCreate.
     */
    FragmentManager fragmentManager;
    /**
     * Holds the last fragment resolved by getFirstFragmentObj; an unknown key leaves the previous
     * value in place.
     */
    Fragment mFristFragmanet;
    

    /**
     * Keys are compared with equalsIgnoreCase, so callers may pass them in any letter case.
     */
    public static final String	TIMER_MAIN_FRAGMENT			= "TIMER_MAIN_FRAGMENT";
	public static final String	TIMER_INSTRUCTION_FRAGMENT	= "TIMER_INSTRUCTION_FRAGMENT";
	public static final String	TIMER_SETTING_FRAGMENT		= "TIMER_SETTING_FRAGMENT";
	public static final String	NEWBIE_THIRD_FRAGMENT	    = "NEWBIE_THIRD_FRAGMENT";
	public static final String	NEWBIE_SECOND_FRAGMENT	    = "NEWBIE_SECOND_FRAGMENT";
	public static final String	NEWBIE_FIRST_FRAGMENT	    = "NEWBIE_FIRST_FRAGMENT";
	public static String B_fragment_Value="B_fragment_Value";
	ItemSelector				menuclick;

	private TimerMainSettingFragment		mTimerMainSettingFramegement;
	private Timer_main_fragment				mTimerMainFramegement;
	private Timer_instructions_fragment		mTimerInstructionFramegement;
	private NewbieThirdFragment   mNewbieThirdFramegement;
	private NewbieFirstFragment   mNewbieFirstFramegement;
	private NewBieSecondFragment  mNewbieSecondFragment;
	private NewbieAddTodoFragment mNewbieAddTodoFragment;
	/**
	 * Kept across calls, so the three-argument moveToFragement reuses it when its key is not
	 * NEWBIE_SECOND_FRAGMENT.
	 */
	private Fragment			  mCurrentfragment;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.journal_home);
		imgViewSetting = (ImageView) findViewById(R.id.base_layout_my_setting_imageview);
		imgViewHome = (ImageView) findViewById(R.id.base_layout_my_Home_imageview);
		imgViewBack = (ImageView) findViewById(R.id.base_layout_back_imageview);
		imgViewCall = (ImageView) findViewById(R.id.base_layout_callTop);
		menuclick = this;
		
		fragmentManager = getSupportFragmentManager();

		// Without extras nothing is placed in the container here.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			String moveFragment = bundle.getString(B_fragment_Value);
            mFristFragmanet= getFirstFragmentObj(moveFragment);
            
            if (mFristFragmanet != null) {
            	
            	// count starts at 0 on every new instance, so the first resolved fragment is shown
            	// with a plain replace and no back-stack entry; pressing back from it then leaves
            	// the activity instead of showing an empty container.
            	if(count==0){
            	count++;
          		FragmentTransaction fragmentTransaction = fragmentManager
                        .beginTransaction();
          		fragmentTransaction.replace(R.id.journalContainer,
                        mFristFragmanet);
                fragmentTransaction.commit();
            	}else{
            		moveToFragement(moveFragment);
            	}
            }
		
		}
		imgViewSetting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// SettingActivity is started only when the top-activity check fails, which avoids
				// stacking a second copy; the database export below runs on every tap either way.
				if(!getCurrentTopMyActivity(JournalActivity.this)){
				Intent mIntent = new Intent(JournalActivity.this, SettingActivity.class);
				JournalActivity.this.startActivity(mIntent);
				}
				DatabaseHandler mDataHandler=new DatabaseHandler(JournalActivity.this);
				try {
					mDataHandler.writeToSD();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
		imgViewHome.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(JournalActivity.this,DashboardActivity.class);
				// CLEAR_TOP removes activities above an existing DashboardActivity, and finish()
				// also closes this screen so it is not left behind.
				mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				JournalActivity.this.startActivity(mIntent);
				finish();
			}
		});
		imgViewBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		imgViewCall.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				dialogForEMailOkBtn = new  DialogForCallOkBtn(JournalActivity.this,
						getString(R.string.appointment_dialog_text1));
				// Not cancelable, so the user must tap one of the dialog's buttons; the
				// transparent window background lets the layout's own shape show through.
				dialogForEMailOkBtn.setCancelable(false);
				dialogForEMailOkBtn.getWindow().setBackgroundDrawable(
						new ColorDrawable(android.graphics.Color.TRANSPARENT));
				dialogForEMailOkBtn.show();
			}
		});
	}

	private int count =0;
	
	/**
	 * Uses the same key mapping as the single-key moveToFragement, but only picks the instance and
	 * stores it in mFristFragmanet without starting any transaction.
	 */
	private Fragment getFirstFragmentObj(String moveFragment) {
		if (moveFragment.equalsIgnoreCase(TIMER_MAIN_FRAGMENT)) {
			if (mTimerMainFramegement == null) {
				mTimerMainFramegement = new Timer_main_fragment();
			}
			mFristFragmanet = mTimerMainFramegement;
		}
		else if (moveFragment.equalsIgnoreCase(TIMER_INSTRUCTION_FRAGMENT)) {
			if (mTimerInstructionFramegement == null) {
				mTimerInstructionFramegement = new Timer_instructions_fragment();
			}
			mFristFragmanet = mTimerInstructionFramegement;
		}
		else if (moveFragment.equalsIgnoreCase(TIMER_SETTING_FRAGMENT)) {
			if (mTimerMainSettingFramegement == null) {
				mTimerMainSettingFramegement = new TimerMainSettingFragment();
			}
			mFristFragmanet = mTimerMainSettingFramegement;
		}
		else if (moveFragment.equalsIgnoreCase(NEWBIE_THIRD_FRAGMENT)) {
			if (mNewbieThirdFramegement == null) {
				mNewbieThirdFramegement = new NewbieThirdFragment();
			}
			mFristFragmanet = mNewbieThirdFramegement;
		}
		else if (moveFragment.equalsIgnoreCase(NEWBIE_SECOND_FRAGMENT)) {
			    // Always a new instance, so it never keeps state from an earlier visit.
			    mNewbieSecondFragment   = new NewBieSecondFragment(); 
			    mFristFragmanet = mNewbieSecondFragment; 
			}
		else if (moveFragment.equalsIgnoreCase(NEWBIE_FIRST_FRAGMENT)) {
			if (mNewbieFirstFramegement == null) {
				mNewbieFirstFramegement = new NewbieFirstFragment();
			}
			mFristFragmanet = mNewbieFirstFramegement;
		}
		return mFristFragmanet;
	}

	@Override
	public void onMenuButtonClick(String menuName, boolean doToggle) {
		// Hides the soft keyboard for whatever view has focus before switching screens.
		if (getCurrentFocus() != null) {
			InputMethodManager imm = (InputMethodManager)getSystemService(
					Context.INPUT_METHOD_SERVICE);
			  imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		}
		moveToFragement(menuName);
    }

	/**
	 * Picks the target fragment by key and swaps it in with a back-stack entry. For example,
	 * calling it with NEWBIE_FIRST_FRAGMENT while NewbieFirstFragment is already shown does
	 * nothing, so repeated taps do not stack duplicates.
	 */
	private void moveToFragement(String menuName) {
		if (getCurrentFocus() != null) {
			InputMethodManager imm = (InputMethodManager)getSystemService(
					Context.INPUT_METHOD_SERVICE);
			  imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		}
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		if (menuName.equalsIgnoreCase(TIMER_MAIN_FRAGMENT)) {
				if (mTimerMainFramegement == null) {
					mTimerMainFramegement = new Timer_main_fragment();
				}
				mCurrentfragment = mTimerMainFramegement;
			}
		else if (menuName.equalsIgnoreCase(TIMER_INSTRUCTION_FRAGMENT)) {
				if (mTimerInstructionFramegement == null) {
					mTimerInstructionFramegement = new Timer_instructions_fragment();
				}
				mCurrentfragment = mTimerInstructionFramegement;
			}
		else if (menuName.equalsIgnoreCase(TIMER_SETTING_FRAGMENT)) {
				if (mTimerMainSettingFramegement == null) {
					mTimerMainSettingFramegement = new TimerMainSettingFragment();
				}
				mCurrentfragment = mTimerMainSettingFramegement;
			}
		else if (menuName.equalsIgnoreCase(NEWBIE_THIRD_FRAGMENT)) {
			if (mNewbieThirdFramegement == null) {
				mNewbieThirdFramegement = new NewbieThirdFragment();
			}
			mCurrentfragment = mNewbieThirdFramegement;
		}
		else if (menuName.equalsIgnoreCase(NEWBIE_SECOND_FRAGMENT)) {
		    mNewbieSecondFragment   = new NewBieSecondFragment(); 
		    mCurrentfragment = mNewbieSecondFragment; 
		}
		else if (menuName.equalsIgnoreCase(NEWBIE_FIRST_FRAGMENT)) {
			if (mNewbieFirstFramegement == null) {
				mNewbieFirstFramegement = new NewbieFirstFragment();
			}
			mCurrentfragment = mNewbieFirstFramegement;
		}
		if (mCurrentfragment != null) {
			Fragment fragment = fm.findFragmentById(R.id.journalContainer);
            // Compares classes rather than instances, so a new NewBieSecondFragment is also
            // skipped when one is already displayed.
            if (!mCurrentfragment.getClass().equals(fragment.getClass())) {
                ft.replace(R.id.journalContainer, mCurrentfragment);
                // The entry is named by the key, so a single back press returns to the screen
                // shown before this switch.
                ft.addToBackStack(menuName);
                ft.commit();
            }
        }
	}
	
	
	
	
	@Override
	public void onMenuButtonClick(String menuName, boolean doToggle, String operationType,String id) {
		if (getCurrentFocus() != null) {
			InputMethodManager imm = (InputMethodManager)getSystemService(
					Context.INPUT_METHOD_SERVICE);
			  imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		}
	
		moveToFragement(menuName, operationType, id);
    }
	
	
	/**
	 * Opens NewBieSecondFragment in edit mode for the given id. For any other key it replaces the
	 * container with whatever mCurrentfragment last held, without the same-class check.
	 */
	public void moveToFragement(String menuName,String operationType,String id) {
		if (getCurrentFocus() != null) {
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		}
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		 if (menuName.equalsIgnoreCase(NEWBIE_SECOND_FRAGMENT)) {
		    mNewbieSecondFragment   = new NewBieSecondFragment(); 
		    // Fields are set before commit so the fragment already has them when it builds its
		    // views.
		    mNewbieSecondFragment.operationType="edit";
		    mNewbieSecondFragment.selected_id=id;
		    mCurrentfragment = mNewbieSecondFragment; 
		}
		
		if (mCurrentfragment != null) {
                ft.replace(R.id.journalContainer, mCurrentfragment);
                ft.addToBackStack(menuName);
                ft.commit();
        }
	}
	
	
	//--------------------------------------------------------------------------
	/*
	 * Logic to verify current top activity
	 */
	//--------------------------------------------------------------------------
	public boolean getCurrentTopMyActivity(Context context){
		// Goes through every running task and returns true if any task's top activity, as a
		// ComponentName string, matches the literal below ignoring case.
		boolean isServiceFound = false;
		ActivityManager manager = (ActivityManager)context.getSystemService(ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> services = manager.getRunningTasks(Integer.MAX_VALUE);
		for (int i = 0; i < services.size(); i++) {
			String topActivity=services.get(i).topActivity.toString();
		    if (topActivity.equalsIgnoreCase("ComponentInfo{com.lasVegas.main/com.lasVegas.main.SettingActivity}")){
		        isServiceFound = true;
		    }
		}
		return isServiceFound;
	}
	
	
	/**
	 * Inner class, so the button handlers call the activity's startActivity.
	 */
	public class DialogForCallOkBtn extends Dialog implements
	View.OnClickListener {
Context mcontext1;
TextView dialog_txt;
Button okButton, cancel;

public DialogForCallOkBtn(Context context, String output1) {
super(context);
this.mcontext1 = context;
this.requestWindowFeature(Window.FEATURE_NO_TITLE);
this.setContentView(R.layout.dialog_invitation);

okButton = (Button) findViewById(R.id.invitation_dialog_yes_btn);
cancel = (Button) findViewById(R.id.invitation_dialog_no_btn);
dialog_txt = (TextView) findViewById(R.id.invitation_dialog_txt);
dialog_txt.setText("Call (555)010-0000 ?");
okButton.setOnClickListener(new View.OnClickListener() {

	@Override
	public void onClick(View v) {
		String phone = "5550100000";
		// The dialog is dismissed first so it is not left on screen behind the call.
		dismiss();
		// ACTION_CALL places the call straight away rather than opening the dialer for
		// confirmation.
		Intent callIntent = new Intent(Intent.ACTION_CALL);
		callIntent.setData(Uri.parse("tel:" + phone));
		startActivity(callIntent);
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
public void onClick(View v) {

}

}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
	}	
	
	/**
	 * Each popBackStack call queues removal of the top entry, so two calls undo the last two
	 * transactions once the queue runs.
	 */
	public void popTwoFragments() {
     fragmentManager.popBackStack();
     fragmentManager.popBackStack();
	}	
	
	public void popThreeFragments() {
		fragmentManager.popBackStack();
	    fragmentManager.popBackStack();
	    fragmentManager.popBackStack();
	}	
	
	public void addNewBieSecondFragment(NewbieTaskBean selectedNewBietaskBean,String fromScreen) {
		mNewbieSecondFragment   = new NewBieSecondFragment();
        // Data is handed over through fields before the transaction, so the fragment can read them
        // when it is created.
        mNewbieSecondFragment.selectedNewBietaskBean=selectedNewBietaskBean;
        mNewbieSecondFragment.fromScreen=fromScreen;
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		// The unnamed entry makes back return to the previous screen.
		fragmentTransaction.addToBackStack(null);
		fragmentTransaction.replace(R.id.journalContainer,
				mNewbieSecondFragment);
		fragmentTransaction.commit();
	}
	
	public void addNewbieThirdFragment() {
		// Replaces the cached third fragment, so later key lookups reuse this new instance.
		mNewbieThirdFramegement = new NewbieThirdFragment();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.addToBackStack(null);
		fragmentTransaction.replace(R.id.journalContainer,
				mNewbieThirdFramegement);
		fragmentTransaction.commit();
	}
	
	public void addNewbieAddTodoFragment() {
		// Always a new instance; no key maps to this fragment, so it is reached only through this
		// method.
		mNewbieAddTodoFragment = new NewbieAddTodoFragment();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.addToBackStack(null);
		fragmentTransaction.replace(R.id.journalContainer,
				mNewbieAddTodoFragment);
		fragmentTransaction.commit();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Static flag on MyApplication that other code can read; onStop clears it again when this
		// screen is no longer visible.
		MyApplication.isAppInForeground = true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		MyApplication.isAppInForeground = false;
	}

}
