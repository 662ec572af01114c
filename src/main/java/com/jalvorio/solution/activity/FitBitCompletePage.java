/*
 * The step after FitBitChallangeYourselfPage. It hides the inherited top bar, tints the base
 * layout light blue and inflates the completion layout into it. Its call button shows the same
 * non-cancelable call dialog, and its next button opens FitBitGetScreen.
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

public class FitBitCompletePage extends BaseActivity {
	Button fitbit_complete_next_btn;
	ImageView call_btn;
	LinearLayout FitBitBasell;
	LinearLayout FitBitinflate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Relies on the inherited base_LY_top being set during super.onCreate, or this line
		// throws.
		base_LY_top.setVisibility(View.GONE);
		FitBitBasell = (LinearLayout) findViewById(R.id.baseLinearLayout);
		// parseColor takes the "#RRGGBB" text and returns an opaque color int.
		FitBitBasell.setBackgroundColor(Color.parseColor("#c3dded"));
		FitBitinflate = (LinearLayout) getLayoutInflater().inflate(R.layout.fit_bit_complet, null);
		FitBitBasell.addView(FitBitinflate);

		fitbit_complete_next_btn = (Button) FitBitBasell.findViewById(R.id.fitbit_complete_next_btn);
		call_btn = (ImageView) FitBitBasell.findViewById(R.id.call_btn);

		call_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each click builds a new dialog into the inherited dialogForEMailOkBtn field.
				dialogForEMailOkBtn = new DialogForCallOkBtn(FitBitCompletePage.this, getString(R.string.appointment_dialog_text1));
				// Back and outside taps cannot dismiss it, so closing it is left to the dialog's
				// own controls.
				dialogForEMailOkBtn.setCancelable(false);
				// Clearing the window background leaves only the dialog layout visible.
				dialogForEMailOkBtn.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				dialogForEMailOkBtn.show();

			}
		});

		fitbit_complete_next_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Moves to the next screen and keeps this one on the back stack.
				Intent intent = new Intent(FitBitCompletePage.this, FitBitGetScreen.class);
				startActivity(intent);

			}
		});
	}

}
