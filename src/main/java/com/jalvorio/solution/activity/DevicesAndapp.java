/*
 * Screen with two buttons that open ScaleActivity or StepChalange. Its content is inflated into
 * the base layout that BaseActivity provides, and onStart and onStop keep
 * MyApplication.isAppInForeground true only while the screen is visible.
 */
package com.jalvorio.solution.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class DevicesAndapp extends BaseActivity {
 LinearLayout baseLayout;
 RelativeLayout DeviceLayout;
 private TextView Title;
 private Button scaleBtn, fitbitBtn;
 
 @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseLayout = (LinearLayout) findViewById(R.id.baseLinearLayout);
        DeviceLayout = new RelativeLayout(this);
        DeviceLayout = (RelativeLayout) getLayoutInflater().inflate(
                R.layout.devicesapplayout, null);
        // The inflated view has to be attached before the lookups below, because they search
        // baseLayout and not the inflated layout.
        baseLayout.addView(DeviceLayout);
        Title = (TextView) baseLayout.findViewById(R.id.titleDevicesAndapps);
        scaleBtn = (Button)baseLayout.findViewById(R.id.setting_scale_app);
        fitbitBtn = (Button)baseLayout.findViewById(R.id.setting_fitbit);
        Title.setText("Devices & Apps");
        // Each click starts the new activity on top of this one without finishing it, so Back
        // returns here.
        scaleBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(DevicesAndapp.this,ScaleActivity.class);
		        startActivity(i);
			}
		});
        fitbitBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(DevicesAndapp.this,StepChalange.class);
	            startActivity(i);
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
}
