/*
 * One step of a Fitbit flow. It hides the inherited top bar and inflates its own layout into the
 * base layout. It wires two buttons: the call button opens a non-cancelable dialog, and the next
 * button opens FitBitCompletePage.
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

public class FitBitChallangeYourselfPage extends BaseActivity {
	ImageView call_btn;
	Button fitbit_challange_next_btn;

	LinearLayout FitBitBasell;
	LinearLayout FitBitinflate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// base_LY_top is inherited from BaseActivity, so it must be assigned by the time
		// super.onCreate returns.
		base_LY_top.setVisibility(View.GONE);
		FitBitBasell = (LinearLayout) findViewById(R.id.baseLinearLayout);
		FitBitinflate = (LinearLayout) getLayoutInflater().inflate(R.layout.fit_bit_challange_yourself, null);
		FitBitBasell.addView(FitBitinflate);

		fitbit_challange_next_btn = (Button) FitBitBasell.findViewById(R.id.fitbit_challange_next_btn);
		call_btn = (ImageView) FitBitBasell.findViewById(R.id.call_btn);

		call_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// dialogForEMailOkBtn is an inherited field; it is replaced with a new dialog on
				// each click.
				dialogForEMailOkBtn = new DialogForCallOkBtn(FitBitChallangeYourselfPage.this, getString(R.string.appointment_dialog_text1));
				// Not cancelable, so back and outside taps do not dismiss it; only the dialog's
				// own controls can close it.
				dialogForEMailOkBtn.setCancelable(false);
				// A transparent window background lets only the dialog's own layout show.
				dialogForEMailOkBtn.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				dialogForEMailOkBtn.show();

			}
		});

		fitbit_challange_next_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The next step of the flow; this page stays on the back stack.
				Intent intent = new Intent(FitBitChallangeYourselfPage.this, FitBitCompletePage.class);
				startActivity(intent);

			}
		});
	}

}
