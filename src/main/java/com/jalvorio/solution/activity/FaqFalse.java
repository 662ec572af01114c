/*
 * Lists FAQ questions from the static DashboardActivity.arrayList, where each entry holds the
 * question at index 0 and the answer at index 1. The adapter reads that list on every call for its
 * count and row text. A tap on a row sends the entry at the same position to FaqDetails and logs
 * an analytics event. The list must hold its entries for as long as this screen is shown.
 */
package com.jalvorio.solution.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

public class FaqFalse extends BaseActivity {
	LinearLayout FaqBasell;
	RelativeLayout Faqinflate;
	LinearLayout base_LY_top;

	ListView faq_listview;
	Context ctx;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FaqBasell = (LinearLayout) findViewById(R.id.baseLinearLayout);
		Faqinflate = new RelativeLayout(this);
		Faqinflate = (RelativeLayout) getLayoutInflater().inflate(R.layout.faq_false_response, null);
		FaqBasell.addView(Faqinflate);
		ctx = getApplicationContext();
		faq_listview = (ListView) FaqBasell.findViewById(R.id.faq_listview1);
		// The adapter holds no data of its own; it reads the shared static list each time.
		faq_listview.setAdapter(new ListBaseAdapter());

		faq_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent i	=	new Intent(FaqFalse.this,FaqDetails.class);
				Bundle bundle	=	new Bundle();
				// The clicked position indexes the same list the adapter draws from, so the row
				// shown and the entry sent always match.
				bundle.putString("question", DashboardActivity.arrayList.get(position)[0]);
				bundle.putString("answer", DashboardActivity.arrayList.get(position)[1]);
				i.putExtras(bundle);
				startActivity(i);
				FlurryAgent.logEvent("FAQ Detail Information");
				

			}
		});

	}

	public class ListBaseAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The row count follows the static list's current size.
			return DashboardActivity.arrayList.size();
		}

		@Override
		public Object getItem(int position) {
			// The click listener reads the list directly by position, so it needs neither getItem
			// nor getItemId.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// A fresh row is inflated on every call; the passed-in convertView is not reused.
			convertView = inflater.inflate(R.layout.row_false_question, parent, false);

			// The first row uses the top-of-list background drawable, and all later rows use the
			// plain list background.
			if (position == 0) {
				convertView.setBackgroundResource(R.drawable.recipes_top_list);
			} else {
				convertView.setBackgroundResource(R.drawable.recipes_list);
			}

			TextView faq_false_question_txt = (TextView) convertView.findViewById(R.id.faq_false_question_txt);
			faq_false_question_txt.setText(DashboardActivity.arrayList.get(position)[0]);

			return convertView;
		}

	}

}
