package com.jalvorio.solution.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

/**
 * A drawer that slides its content up into view. Its last child is the content, shown only while
 * the drawer is open; a child before it, if any, is the handle, which opens and closes the drawer
 * when tapped. It starts closed.
 */
public class MultiDirectionSlidingDrawer extends LinearLayout {

	private static final int ANIMATION_DURATION = 250;

	private View mContent;
	private boolean mOpened = false;

	public MultiDirectionSlidingDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mContent = getChildAt(getChildCount() - 1);
		mContent.setVisibility(View.GONE);
		if (getChildCount() > 1) {
			getChildAt(0).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (mOpened) {
						animateClose();
					} else {
						animateOpen();
					}
				}
			});
		}
	}

	public boolean isOpened() {
		return mOpened;
	}

	/** Opens at once; the content then slides up from its bottom edge. */
	public void animateOpen() {
		mOpened = true;
		mContent.setVisibility(View.VISIBLE);
		Animation slideIn = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
		slideIn.setDuration(ANIMATION_DURATION);
		mContent.startAnimation(slideIn);
	}

	/** The content hides at once, so the drawer's state and what it shows never differ. */
	public void animateClose() {
		close();
	}

	public void close() {
		mOpened = false;
		mContent.clearAnimation();
		mContent.setVisibility(View.GONE);
	}
}
