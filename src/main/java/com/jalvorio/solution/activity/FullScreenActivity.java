package com.jalvorio.solution.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;

/**
 * Shows one timeline slot's picture full screen with the close button, as BeforeAfterFullImage
 * does for a URL. The slot (0-13) arrives as the int extra "id2"; the picture is the file
 * TimeLineGallery keeps for that slot in its app-path folder, named "<label>pos<slot>.png".
 */
public class FullScreenActivity extends BaseActivity {

	LinearLayout llContent, lldesign;
	ImageView mImageView;
	int id2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		base_layout_my_Home_imageview.setVisibility(View.GONE);
		base_layout_my_setting_imageview.setVisibility(View.GONE);
		base_layout_back_imageview2.setVisibility(View.GONE);
		base_layout_back_imageview.setVisibility(View.GONE);
		mIClose.setVisibility(View.VISIBLE);

		llContent = (LinearLayout) findViewById(R.id.baseLinearLayout);
		llContent.setGravity(Gravity.CENTER_HORIZONTAL);

		id2 = getIntent().getIntExtra("id2", 0);

		lldesign = (LinearLayout) getLayoutInflater().inflate(R.layout.fullview_before_after, null);
		llContent.setGravity(Gravity.CENTER_VERTICAL);
		llContent.addView(lldesign);

		mImageView = (ImageView) llContent.findViewById(R.id.before_after_full_image);

		DisplayMetrics dm = getResources().getDisplayMetrics();
		mImageView.setImageBitmap(loadSlotImage(id2, dm.widthPixels, dm.heightPixels));
	}

	/**
	 * Finds the slot's file in TimeLineGallery's app-path folder by its "pos<slot>.png" ending and
	 * loads it fitted to the screen, or returns null when the slot has no stored picture.
	 */
	Bitmap loadSlotImage(int slot, int width, int height) {
		File Imagedirectory = new File(getDatabasePath("ALDALOR").getPath());
		File[] files = Imagedirectory.listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.getName().endsWith("pos" + slot + ".png")) {
					return TimeLineGallery.loadBitmapGallery(file.getPath(), width, height);
				}
			}
		}
		return null;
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
