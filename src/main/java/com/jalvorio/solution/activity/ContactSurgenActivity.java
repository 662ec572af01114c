package com.jalvorio.solution.activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.aldalor.constants.AldaLorConstants;
import com.aldalor.controller.BridaNor_ParseMethodInterface;
import com.aldalor.controller.PostMethodInterface;
import com.aldalor.model.Contact_John_Bean;
import com.aldalor.model.Surgeons_Bean;
import com.bridanor.android.service.BridaNor_CommonMethodParsing;
import com.bridanor.android.service.CommonPostMethodBridanor;

import java.util.ArrayList;

/**
 * "Our Surgeons": the clinic's surgeons, one at a time with Previous / Next. Each is shown on
 * ContactDoctorActivity's screen, with its About / Location tabs and its call, email, ask and
 * add-to-contacts actions, which act on the surgeon shown.
 */
public class ContactSurgenActivity extends ContactDoctorActivity {
	Button contact_surgen_layout_btnPrevious, contact_surgen_layout_btnNext;
	TextView contact_surgen_layout_count;
	String GetResponceForParseSurgeons = "";
	/**
	 * The surgeons, without the blank bean the parser appends after a bad element.
	 */
	ArrayList<Surgeons_Bean> GetResponceArraySurgeons;
	/**
	 * Position of the surgeon shown, and the number of surgeons.
	 */
	int pos = 0, cnt = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View nav = getLayoutInflater().inflate(R.layout.contact_surgen_nav, null);
		// Above the contact screen that ContactDoctorActivity added.
		llContent.addView(nav, 0);
		contact_surgen_layout_btnPrevious = (Button) nav.findViewById(R.id.contact_surgen_layout_btnPrevious);
		contact_surgen_layout_btnNext = (Button) nav.findViewById(R.id.contact_surgen_layout_btnNext);
		contact_surgen_layout_count = (TextView) nav.findViewById(R.id.contact_surgen_layout_count);
		contact_surgen_layout_btnPrevious.setVisibility(View.INVISIBLE);
		contact_surgen_layout_btnNext.setVisibility(View.INVISIBLE);

		contact_surgen_layout_btnPrevious.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (pos > 0) {
					showSurgeon(pos - 1);
				}
			}
		});
		contact_surgen_layout_btnNext.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (pos < cnt - 1) {
					showSurgeon(pos + 1);
				}
			}
		});
	}

	/** Called by ContactDoctorActivity.onCreate: the surgeons instead of the clinic contact. */
	@Override
	void loadContact() {
		new YourAsyncTaskSurgeons().execute();
	}

	/**
	 * Shows surgeon p. ContactDoctorActivity's handlers read element 0 of GetResponceArray, so
	 * that element becomes this surgeon (a Surgeons_Bean is a Contact_John_Bean).
	 */
	void showSurgeon(int p) {
		pos = p;
		Surgeons_Bean surgeon = GetResponceArraySurgeons.get(pos);
		GetResponceArray = new ArrayList<Contact_John_Bean>();
		GetResponceArray.add(surgeon);

		contact_doctor_name.setText(surgeon.getName());
		contact_doctor_designation.setText(surgeon.getTitle());
		contact_doctor_clinicname.setText(surgeon.getBusiness());
		contact_doctor_aboutocTitle.setText(Html.fromHtml(surgeon.getAbout()));
		contact_doctor_layout_user_allImageBase.setBackgroundResource(R.drawable.ask_our_dietitian_about_down);

		Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.noimage_available);
		contact_doctor_layout_1mageView.setImageBitmap(ContactDoctorActivity.getRoundedCornerBitmap(icon));
		String imageUrl = AldaLorConstants.SERVER_ROOT + "uploads/profile/small_thumb/" + surgeon.getImage();
		// The loader shows the picture only while the view's tag still holds its address.
		contact_doctor_layout_1mageView.setTag(imageUrl);
		if (!surgeon.getImage().equals("")) {
			Doctor_intro_activity.imageFlag = true;
			imageloader.displayImage(imageUrl, ContactSurgenActivity.this, contact_doctor_layout_1mageView);
		}

		if (cnt > 0) {
			contact_surgen_layout_count.setText((pos + 1) + " of " + cnt);
		}
		contact_surgen_layout_btnPrevious.setVisibility(pos > 0 ? View.VISIBLE : View.INVISIBLE);
		contact_surgen_layout_btnNext.setVisibility(pos < cnt - 1 ? View.VISIBLE : View.INVISIBLE);
	}

	class YourAsyncTaskSurgeons extends AsyncTask<Void, Void, Void> {

		private ProgressDialog _ProgressDialog;

		@Override
		protected void onPreExecute() {
			_ProgressDialog = ProgressDialog.show(ContactSurgenActivity.this, "", "Loading", true);
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			GetResponceArraySurgeons = new ArrayList<Surgeons_Bean>();
			try {
				PostMethodInterface commonpost = new CommonPostMethodBridanor();
				GetResponceForParseSurgeons = commonpost.surgeons(clinic_id);
				Log.d("GetResponceForParse------------------------------------", GetResponceForParseSurgeons);
				BridaNor_ParseMethodInterface CommonMethodPars = new BridaNor_CommonMethodParsing();
				ArrayList<Surgeons_Bean> parsed = CommonMethodPars.getSurgeonsModelParse(GetResponceForParseSurgeons);
				for (int i = 0; i < parsed.size(); i++) {
					// The parser ends with a blank bean when an element was bad; it has no id.
					if (!parsed.get(i).getSurgeon_id().equals("")) {
						GetResponceArraySurgeons.add(parsed.get(i));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			cnt = GetResponceArraySurgeons.size();
			// With no surgeon a blank one keeps element 0 there for the handlers, as
			// ContactDoctorActivity does after a failed load.
			if (cnt == 0) {
				GetResponceArraySurgeons.add(new Surgeons_Bean());
			}
			showSurgeon(0);
			_ProgressDialog.dismiss();
		}
	}
}
