package com.jalvorio.solution.activity.slidemenu;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A menu view behind the content view. Opening the menu slides the content to the right until
 * only the behind offset of it stays on screen. While the menu is open, a tap on the content
 * closes it.
 */
public class SlidingMenu extends FrameLayout {

	/** With this touch mode a horizontal swipe anywhere on the content opens or closes the menu. */
	public static final int TOUCHMODE_FULLSCREEN = 1;

	private static final int ANIMATION_DURATION = 250;

	private final FrameLayout mBehind;
	private final FrameLayout mAbove;
	private final Paint mFadePaint = new Paint();
	private final int mTouchSlop;

	private Drawable mShadowDrawable;
	private int mShadowWidth = 0;
	private float mFadeDegree = 0;
	private int mTouchModeAbove = 0;

	private boolean mMenuOpen = false;
	private int mOffset = 0;
	private ValueAnimator mAnimator;
	private boolean mDragging = false;
	private float mDownX, mDownY, mLastX;

	public SlidingMenu(Context context) {
		super(context);
		mBehind = new FrameLayout(context);
		mAbove = new FrameLayout(context);
		addView(mBehind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(mAbove, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mBehind.setVisibility(View.INVISIBLE);
		// The content covers the menu, so it gets the window's background.
		TypedArray a = context.getTheme().obtainStyledAttributes(new int[] { android.R.attr.windowBackground });
		mAbove.setBackgroundDrawable(a.getDrawable(0));
		a.recycle();
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	void setMenu(int layoutResID) {
		mBehind.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutResID, mBehind, true);
	}

	void setContent(int layoutResID) {
		mAbove.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutResID, mAbove, true);
	}

	void setContent(View view, ViewGroup.LayoutParams params) {
		mAbove.removeAllViews();
		mAbove.addView(view, params);
	}

	public void setShadowWidthRes(int resId) {
		mShadowWidth = getResources().getDimensionPixelSize(resId);
		invalidate();
	}

	public void setShadowDrawable(int resId) {
		mShadowDrawable = getResources().getDrawable(resId);
		invalidate();
	}

	/** The width of the content that stays on screen while the menu is open. */
	public void setBehindOffsetRes(int resId) {
		LayoutParams params = (LayoutParams) mBehind.getLayoutParams();
		params.rightMargin = getResources().getDimensionPixelSize(resId);
		mBehind.setLayoutParams(params);
	}

	/** How dark the menu is while it is still closed (0 to 1); it brightens as it opens. */
	public void setFadeDegree(float degree) {
		mFadeDegree = degree;
		invalidate();
	}

	public void setTouchModeAbove(int touchMode) {
		mTouchModeAbove = touchMode;
	}

	void toggle() {
		mMenuOpen = !mMenuOpen;
		animateToState();
	}

	private int getOpenOffset() {
		return mBehind.getWidth();
	}

	private void setOffset(int offset) {
		mOffset = offset;
		mAbove.setTranslationX(offset);
		mBehind.setVisibility(offset > 0 || mMenuOpen ? View.VISIBLE : View.INVISIBLE);
		invalidate();
	}

	private void animateToState() {
		if (mAnimator != null) {
			mAnimator.cancel();
		}
		mBehind.setVisibility(View.VISIBLE);
		mAnimator = ValueAnimator.ofInt(mOffset, mMenuOpen ? getOpenOffset() : 0);
		mAnimator.setDuration(ANIMATION_DURATION);
		mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			public void onAnimationUpdate(ValueAnimator animation) {
				setOffset((Integer) animation.getAnimatedValue());
			}
		});
		mAnimator.start();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Before the first layout the open offset is unknown; afterwards it may have changed.
		if ((mAnimator == null || !mAnimator.isRunning()) && !mDragging) {
			setOffset(mMenuOpen ? getOpenOffset() : 0);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = mLastX = ev.getX();
			mDownY = ev.getY();
			mDragging = false;
			// While the menu is open, touches on the content belong to the menu.
			return mMenuOpen && ev.getX() >= mOffset;
		case MotionEvent.ACTION_MOVE:
			if (!mMenuOpen && startsDrag(ev)) {
				return true;
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			if (mDragging || startsDrag(ev)) {
				if (mAnimator != null) {
					mAnimator.cancel();
				}
				int offset = (int) Math.max(0, Math.min(getOpenOffset(), mOffset + ev.getX() - mLastX));
				mBehind.setVisibility(View.VISIBLE);
				setOffset(offset);
			}
			mLastX = ev.getX();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mDragging) {
				mDragging = false;
				mMenuOpen = mOffset > getOpenOffset() / 2;
				animateToState();
			} else if (mMenuOpen && ev.getX() >= mOffset) {
				toggle();
			}
			break;
		}
		return true;
	}

	/** A horizontal move past the touch slop starts a drag, in the full-screen touch mode. */
	private boolean startsDrag(MotionEvent ev) {
		float dx = ev.getX() - mDownX;
		float dy = ev.getY() - mDownY;
		if (mTouchModeAbove == TOUCHMODE_FULLSCREEN && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
			mDragging = true;
			mLastX = ev.getX();
		}
		return mDragging;
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		boolean more = super.drawChild(canvas, child, drawingTime);
		if (mOffset > 0 && child == mBehind && mFadeDegree > 0) {
			float closed = 1f - (float) mOffset / getOpenOffset();
			mFadePaint.setColor(Color.argb((int) (255 * mFadeDegree * closed), 0, 0, 0));
			canvas.drawRect(0, 0, mOffset, getHeight(), mFadePaint);
		} else if (mOffset > 0 && child == mAbove && mShadowDrawable != null) {
			mShadowDrawable.setBounds(mOffset - mShadowWidth, 0, mOffset, getHeight());
			mShadowDrawable.draw(canvas);
		}
		return more;
	}
}
