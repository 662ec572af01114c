/*
 * Shows one FAQ entry: it inflates the faq_details layout into the base layout, then fills the
 * question text and renders the answer as HTML. Both values come from the "question" and "answer"
 * intent extras.
 */
package com.jalvorio.solution.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class FaqDetails extends BaseActivity {
	LinearLayout FaqDetailsBasell;
	RelativeLayout FaqDetailsinflate;
	LinearLayout base_LY_top;
	TextView faq_question_datails_page;
	String	strQuestion = "";
	String strAnswer = "";
	WebView faq_answer_datails_page;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FaqDetailsBasell = (LinearLayout) findViewById(R.id.baseLinearLayout);
		FaqDetailsinflate = new RelativeLayout(this);
		FaqDetailsinflate = (RelativeLayout) getLayoutInflater().inflate(R.layout.faq_details, null);
		FaqDetailsBasell.addView(FaqDetailsinflate);
		faq_question_datails_page = (TextView) FaqDetailsBasell.findViewById(R.id.faq_question_datails_page);
		faq_answer_datails_page	=	(WebView) FaqDetailsBasell.findViewById(R.id.faq_answer_datails_page);
		
	    // The starting intent must carry extras; without them getExtras() returns null and the
	    // next line throws.
	    Bundle extras=	getIntent().getExtras();
		strQuestion	=	extras.getString("question");
		strAnswer	=	extras.getString("answer");
		faq_question_datails_page.setText(strQuestion);
		// A null base URL with the text/html type renders the answer string as an HTML page in
		// UTF-8.
		faq_answer_datails_page.loadDataWithBaseURL(null, strAnswer, "text/html", "utf-8", null);
	
	}
}
