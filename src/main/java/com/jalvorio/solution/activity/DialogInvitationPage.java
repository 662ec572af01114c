/*
 * Confirmation dialog. The yes button closes it and runs YourAsyncTaskInvitation on a new
 * InvitationPage object; the no button only closes it.
 */
package com.jalvorio.solution.activity;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;

public class DialogInvitationPage extends Dialog implements android.view.View.OnClickListener {
    Context mcontext;
	Button yesButton;
	Button cancel;
	InvitationPage invitationPage;
	public  DialogInvitationPage(Context context,String message1)
	 {
		 super(context);
		mcontext=context;
		// Must come before setContentView, because Android requires window features to be
		// requested before content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// With cancelling off, Back and outside taps leave the dialog open, so only the two
		// buttons close it.
		this.setCancelable(false);
		setContentView(R.layout.dialog_invitation);
		invitationPage=new InvitationPage();
		
		yesButton=(Button)findViewById(R.id.invitation_dialog_yes_btn);
		cancel = (Button)findViewById(R.id.invitation_dialog_no_btn);
		yesButton.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dismiss();
				try {
				  invitationPage.new  YourAsyncTaskInvitation().execute();
				} catch (Exception e) {
					e.printStackTrace();
				}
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
