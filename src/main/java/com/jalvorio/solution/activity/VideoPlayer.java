/*
 * Plays a video bundled as a raw resource full-screen with a media controller, and closes when the
 * video is tapped twice in quick succession. closeOnDoubleTap tells a second tap from a fresh one
 * using tappingCount and clickTimeDiffrence, which a timer task advances every 500 ms, and
 * onDestroy cancels that timer.
 */
package com.jalvorio.solution.activity;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import java.util.Timer;
import java.util.TimerTask;

public class VideoPlayer extends Activity {

	VideoView videoView;
	LinearLayout video_hide_ll;
	int tappingCount = 0,clickTimeDiffrence=0;
	Timer timer;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		getWindow().setFormat(PixelFormat.TRANSLUCENT);  
	    // requestWindowFeature has to come before setContentView, which would otherwise throw.
	    requestWindowFeature(Window.FEATURE_NO_TITLE);  
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
	            WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    System.gc();
	    setContentView(R.layout.full_video);
		videoView = (VideoView) findViewById(R.id.surfacevideoview);
		
		// An android.resource URI built from the package name and raw resource id lets VideoView
		// play the bundled file.
		Uri raw_uri = Uri.parse("android.resource://" + getPackageName() + "/"
				+ R.raw.video_app);

		videoView.setVideoURI(raw_uri);
		videoView.stopPlayback();
		videoView.setMediaController(new MediaController(this));
		timer = new Timer();
		videoView.start();
		videoView.requestFocus();
		videoView.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				return false;
			}
		});
		
		videoView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				closeOnDoubleTap();
				return false;
			}
		});
	}
	
	// A second tap shortly after the first one closes the player
	private void closeOnDoubleTap() {
		// The timer task runs at once and then every 500 ms, so clickTimeDiffrence is 1 for about
		// the first half second after a first tap and a tap then finishes the activity; a later
		// tap finds it at 2 or more and resets both counters, so only the tap after that starts a
		// new pair.
		if(tappingCount==1 && clickTimeDiffrence<=1)
		{
			finish();
		}
		else
		{
			timer.cancel();
			if(clickTimeDiffrence<=1)
			{
				tappingCount++;
				clickTimeDiffrence = 0;
				timer = new Timer();
				timer.schedule(new TimerTask() {
					
					@Override
					public void run() {
						clickTimeDiffrence++;
					}
				}, 0,500);
			}
			else
			{
				tappingCount = 0;
				clickTimeDiffrence = 0;
			}
		}
	}

	@Override
	protected void onDestroy() {
		// However the player closes, its tap timer stops with it.
		timer.cancel();
		super.onDestroy();
	}

}
