/*
 * Supplies a header with three image buttons: back finishes this screen, settings opens
 * SettingActivity on top, and home returns to DashboardActivity.
 */
package com.jalvorio.solution.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

public class SecondBase extends Activity{
	
	ImageView sebase_layout_back_imageview1,sebase_layout_my_Home_imageview1,sebase_layout_my_setting_imageview1;
	
	/**
	 * setContentView must come before the lookups; each id has to exist in base_second, or the
	 * listener setup below fails on a null view.
	 */
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_second);
		sebase_layout_my_setting_imageview1=(ImageView) findViewById(R.id.sebase_layout_my_setting_imageview);
		sebase_layout_my_Home_imageview1=(ImageView) findViewById(R.id.sebase_layout_my_Home_imageview);
		sebase_layout_back_imageview1=(ImageView) findViewById(R.id.sebase_layout_back_imageview);
		
		sebase_layout_back_imageview1.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				finish();
			}
		});
		sebase_layout_my_setting_imageview1.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent mIntent = new Intent(SecondBase.this, SettingActivity.class);
				startActivity(mIntent);
			}
		});
		sebase_layout_my_Home_imageview1.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent mIntent = new Intent(SecondBase.this, DashboardActivity.class);
				// CLEAR_TOP removes the activities stacked above an existing DashboardActivity in
				// the task instead of adding another copy; finish() then closes this screen in
				// case it was not among those cleared.
				mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(mIntent);
				finish();
			}
		});
	}

}
