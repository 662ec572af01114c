/*
 * Builds the settings menu by inflating setting_info into BaseActivity's base layout and wiring
 * four buttons. Each button opens its own screen on top of this one with a plain startActivity.
 * Two button labels are set in code, and the MyApplication foreground flag is raised in onStart
 * and cleared in onStop.
 */
package com.jalvorio.solution.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class SettingActivity extends BaseActivity {
	LinearLayout baseLayout;
	Button devicesAndApps, setting_page_notification, setting_page_ParsonalInfobtn, setting_page_termsAndcondition;
	RelativeLayout inflatedLayout;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		baseLayout = (LinearLayout) findViewById(R.id.baseLinearLayout);
		inflatedLayout = new RelativeLayout(this);
		// Inflated with no parent and appended to baseLayout, so the button lookups below search
		// the combined tree through baseLayout.
		inflatedLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.setting_info, null);
		baseLayout.addView(inflatedLayout);

		setting_page_notification = (Button) baseLayout.findViewById(R.id.setting_page_notification);
		setting_page_ParsonalInfobtn = (Button) baseLayout.findViewById(R.id.setting_page_ParsonalInfobtn);
		setting_page_termsAndcondition = (Button) baseLayout.findViewById(R.id.setting_page_termsAndcondition);
		devicesAndApps = (Button) baseLayout.findViewById(R.id.devicesAndApps);

		// These texts replace whatever the layout declares for the two buttons.
		setting_page_ParsonalInfobtn.setText("Personal & Surgery Info");
		devicesAndApps.setText("Devices & Apps");
		
		devicesAndApps.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(SettingActivity.this, DevicesAndapp.class);
				startActivity(i);
			}
		});
		setting_page_notification.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent i = new Intent(SettingActivity.this, PushNotificationPage.class);
				startActivity(i);
			}
		});
		setting_page_ParsonalInfobtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent i = new Intent(SettingActivity.this, MeAndMysergery.class);
				startActivity(i);
			}
		});
		setting_page_termsAndcondition.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent i = new Intent(SettingActivity.this, TermAndConditionPage.class);
				startActivity(i);
			}
		});
	}

	/**
	 * The same foreground tracking as in ScaleActivity.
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
