/*
 * Shows an offer screen inside BaseActivity's base layout and sends the user on from it. onCreate
 * inflates the page into the base linear layout, finds its buttons and wires three taps. The call
 * icon opens a call dialog. "No thanks" sets a static flag and replaces this screen with
 * FitBitLeaderboardListView. The get button opens FitBitGetUrl on top of this screen.
 */
package com.jalvorio.solution.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class FitBitGetScreen extends BaseActivity {
	
	LinearLayout FitBitBasell;

	RelativeLayout FitBitinflate;

	Button fitbit_getfitbit_btn,fitbit_nothanks_btn;

	ImageView call_btn;

	/**
	 * Static, so it outlives this activity instance and other classes can read it; only the
	 * no-thanks tap sets it, and nothing here resets it to false.
	 */
	static boolean intentFlagNoThanks = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// base_LY_top is inherited from BaseActivity; hiding it leaves the whole base area to the
		// inflated page.
		base_LY_top.setVisibility(View.GONE);
		FitBitBasell = (LinearLayout) findViewById(R.id.baseLinearLayout);

		FitBitinflate = (RelativeLayout) getLayoutInflater().inflate(
				R.layout.fit_bit_get_page, null);
		FitBitBasell.addView(FitBitinflate);

		// The lookups go through FitBitBasell and only work after addView, because the buttons
		// belong to the inflated page.
		fitbit_getfitbit_btn = (Button) FitBitBasell
				.findViewById(R.id.fitbit_getfitbit_btn);
		fitbit_nothanks_btn = (Button) FitBitBasell
				.findViewById(R.id.fitbit_nothanks_btn);

		call_btn = (ImageView) FitBitBasell.findViewById(R.id.call_btn);

		call_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// dialogForEMailOkBtn is an inherited field; the transparent window background
				// leaves only the dialog's own layout visible.
				dialogForEMailOkBtn = new DialogForCallOkBtn(FitBitGetScreen.this,
						getString(R.string.appointment_dialog_text1));
				dialogForEMailOkBtn.setCancelable(false);
				dialogForEMailOkBtn.getWindow().setBackgroundDrawable(
						new ColorDrawable(Color.TRANSPARENT));
				dialogForEMailOkBtn.show();			}
		});
		
		fitbit_nothanks_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				intentFlagNoThanks = true;
				Intent mIntent = new Intent(FitBitGetScreen.this,FitBitLeaderboardListView.class);
				startActivity(mIntent);
				// finish removes this screen, so Back from the leaderboard does not return here.
				finish();
				
			}
		});

		fitbit_getfitbit_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(FitBitGetScreen.this,FitBitGetUrl.class);
				// No finish here, so Back from FitBitGetUrl comes back to this screen.
				startActivity(mIntent);
				
			}
		});
	}
}
