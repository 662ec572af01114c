/*
 * Toggles push notifications with a single button, storing the choice under "tgpref" in the
 * default shared preferences and registering or unregistering with GCM to match. onCreate reads
 * the stored value, shows the on or off drawable and sets checkValue, which each tap flips.
 */
package com.jalvorio.solution.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gcm.GCMRegistrar;

public class PushNotificationPage extends BaseActivity {
	LinearLayout pushBaseLayout;
	RelativeLayout inflatedLayout;
	ImageView push_notification_btn;
	/**
	 * After onCreate this holds "0" while notifications are off and "1" while they are on, the
	 * opposite of the stored tgpref.
	 */
	String checkValue = "0";
	SharedPreferences preferences2;
	String tgpref = "";

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		pushBaseLayout = (LinearLayout) findViewById(R.id.baseLinearLayout);
		inflatedLayout = new RelativeLayout(PushNotificationPage.this);

		inflatedLayout = (RelativeLayout) getLayoutInflater().inflate(
				R.layout.push_notificaton, null);
		pushBaseLayout.addView(inflatedLayout);

		push_notification_btn = (ImageView) pushBaseLayout
				.findViewById(R.id.push_notification_btn);

		preferences2 = PreferenceManager
				.getDefaultSharedPreferences(PushNotificationPage.this);
		tgpref = PreferenceManager.getDefaultSharedPreferences(
				PushNotificationPage.this).getString("tgpref", "nothing");

		// Only "1" means off; any other value, including the "nothing" default on first run, shows
		// on, so the first tap turns notifications off.
		if (tgpref.equals("1")) 
		{
			push_notification_btn.setBackgroundResource(R.drawable.off);
		} 
		else 
		{
			push_notification_btn.setBackgroundResource(R.drawable.on);
		}
		checkValue = tgpref.equals("1") ? "0" : "1";

		push_notification_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// A tap while off stores tgpref "0", shows on and registers with
				// Utils.GCMSenderId; a tap while on stores "1", shows off and unregisters.
				if (checkValue.equals("0")) {
					
					checkValue = "1";
					SharedPreferences.Editor edit = preferences2.edit();
					edit.putString("tgpref", "0");
					push_notification_btn
							.setBackgroundResource(R.drawable.on);
					edit.commit();

					GCMRegistrar.register(PushNotificationPage.this,
							Utils.GCMSenderId);
				} else if (checkValue.equals("1")) {
					checkValue = "0";
					SharedPreferences.Editor edit = preferences2.edit();
					edit.putString("tgpref", "1");
					edit.commit();
					push_notification_btn
							.setBackgroundResource(R.drawable.off);
					GCMRegistrar.unregister(PushNotificationPage.this);
				}
			}
		});
	}
}
