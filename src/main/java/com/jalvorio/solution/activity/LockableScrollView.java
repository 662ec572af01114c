package com.jalvorio.solution.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A ScrollView whose touch scrolling can be switched off, so the views inside it get the
 * touches (e.g. while a drawer or an inner scrolling text is in use).
 */
public class LockableScrollView extends ScrollView {

	private boolean mScrollable = true;

	public LockableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollingEnabled(boolean enabled) {
		mScrollable = enabled;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && !mScrollable) {
			return false;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!mScrollable) {
			return false;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
