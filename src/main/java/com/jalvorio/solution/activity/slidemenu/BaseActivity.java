/*
 * An abstract activity base that puts a left menu fragment into the behind view and configures the
 * sliding menu when the activity is created, and offers a shared click listener that calls the
 * inherited toggle().
 */
package com.jalvorio.solution.activity.slidemenu;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.jalvorio.solution.activity.R;
import com.jalvorio.solution.activity.delegates.SlideMenuDelegate;
import com.jalvorio.solution.activity.modules.LeftMenuModule;

public abstract class BaseActivity extends SlidingFragmentActivity implements
		SlideMenuDelegate{

	protected ImageView toggleButton;
	protected LeftMenuModule mLeftMenuModule;
	protected Fragment attachedModule;
	protected FragmentManager mFragmentManager;

	/**
	 * Subclasses can attach this listener to toggleButton, which is never assigned in this class.
	 */
	protected View.OnClickListener toggleButtonListener = new View.OnClickListener() {
		public void onClick(View v) {
			toggle();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// This request must come before any content is set, so it runs ahead of super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setBehindContentView(R.layout.nut_home1);
		mFragmentManager = getSupportFragmentManager();
		// A new menu fragment is created and committed only on a fresh start, so a recreated
		// activity does not replace the fragment that the manager brings back.
		if(savedInstanceState == null){
			mLeftMenuModule = new LeftMenuModule();
			FragmentTransaction t = getSupportFragmentManager().beginTransaction();
			t.replace(R.id.fragmentController_1, mLeftMenuModule);
			t.commit();
		}else{
			// The menu fragment is restored by the fragment manager after recreation
			mLeftMenuModule = (LeftMenuModule) getSupportFragmentManager().findFragmentById(R.id.fragmentController_1);
		}
		SlidingMenu sm = getSlidingMenu();
		sm.setShadowWidthRes(R.dimen.shadow_width);
		sm.setShadowDrawable(R.drawable.shadow);
		sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		sm.setFadeDegree(0.35f);
		sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
	}
}
