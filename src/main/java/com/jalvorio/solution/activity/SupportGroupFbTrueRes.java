package com.jalvorio.solution.activity;

import android.os.Bundle;

/**
 * Support Group page: shows the page named by the "fburl" extra, the way FaqPage shows its "url".
 */
public class SupportGroupFbTrueRes extends FaqPage {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// DashboardActivity hands the page in "fburl".
		getIntent().putExtra("url", getIntent().getStringExtra("fburl"));
		super.onCreate(savedInstanceState);
	}
}
