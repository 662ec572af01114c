// Stand-in for the Capricorn ArcMenu widget (with this app's setDialog and doExpand): a round
// centre button with items laid on a half circle above it. Expanded, the items show and a tap on
// one collapses the menu and runs its listener; the centre button collapses an expanded menu and
// dismisses the dialog given to setDialog, or expands a collapsed one. Views are built in code.
package com.capricorn;

import java.util.ArrayList;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ArcMenu extends ViewGroup {

	private static final int CHILD_SIZE_DP = 56;
	private static final int CONTROL_SIZE_DP = 64;
	private static final int GAP_DP = 12;

	private final int mChildSize;
	private final int mControlSize;
	private final int mGap;
	private final TextView mControl;
	private final ArrayList<View> mItems = new ArrayList<View>();
	private boolean mExpanded = false;
	private Dialog mDialog;

	public ArcMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		mChildSize = (int) (CHILD_SIZE_DP * density);
		mControlSize = (int) (CONTROL_SIZE_DP * density);
		mGap = (int) (GAP_DP * density);

		ShapeDrawable round = new ShapeDrawable(new OvalShape());
		round.getPaint().setColor(Color.parseColor("#E65100"));
		mControl = new TextView(context);
		mControl.setBackground(round);
		mControl.setGravity(Gravity.CENTER);
		mControl.setTextColor(Color.WHITE);
		mControl.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		mControl.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mExpanded) {
					setExpanded(false);
					if (mDialog != null) {
						mDialog.dismiss();
					}
				} else {
					setExpanded(true);
				}
			}
		});
		addView(mControl);
		setExpanded(false);
	}

	/** Adds an item to the arc; a tap on it collapses the menu, then runs listener. */
	public void addItem(View item, final View.OnClickListener listener) {
		item.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setExpanded(false);
				if (listener != null) {
					listener.onClick(v);
				}
			}
		});
		item.setVisibility(mExpanded ? View.VISIBLE : View.GONE);
		mItems.add(item);
		addView(item);
	}

	/** The dialog that holds this menu; the centre button dismisses it. The activity is its owner. */
	public void setDialog(Dialog dialog, Activity activity) {
		mDialog = dialog;
	}

	public void doExpand() {
		setExpanded(true);
	}

	private void setExpanded(boolean expanded) {
		mExpanded = expanded;
		mControl.setText(expanded ? "Close" : "+");
		for (int i = 0; i < mItems.size(); i++) {
			mItems.get(i).setVisibility(expanded ? View.VISIBLE : View.GONE);
		}
		requestLayout();
	}

	/** Radius of the arc: adjacent items sit at least one item plus a gap apart. */
	private int radius() {
		int n = mItems.size();
		int min = mControlSize / 2 + mChildSize / 2 + mGap;
		if (n < 2) {
			return min;
		}
		double halfStep = Math.PI / (n - 1) / 2;
		return Math.max(min, (int) ((mChildSize + mGap) / (2 * Math.sin(halfStep))));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int r = radius();
		int width = resolveSize(2 * r + mChildSize + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
		int height = resolveSize(r + mChildSize / 2 + mControlSize / 2 + getPaddingTop() + getPaddingBottom(),
				heightMeasureSpec);
		setMeasuredDimension(width, height);
		int controlSpec = MeasureSpec.makeMeasureSpec(mControlSize, MeasureSpec.EXACTLY);
		mControl.measure(controlSpec, controlSpec);
		int childSpec = MeasureSpec.makeMeasureSpec(mChildSize, MeasureSpec.EXACTLY);
		for (int i = 0; i < mItems.size(); i++) {
			mItems.get(i).measure(childSpec, childSpec);
		}
	}

	/** The centre button sits so that the button and the arc above it are centred in the view. */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int radius = radius();
		int width = r - l;
		int height = b - t;
		int cx = width / 2;
		int cy = (height + radius + mChildSize / 2 - mControlSize / 2) / 2;
		mControl.layout(cx - mControlSize / 2, cy - mControlSize / 2, cx + mControlSize / 2, cy + mControlSize / 2);
		int n = mItems.size();
		for (int i = 0; i < n; i++) {
			// from the left (180 degrees) over the top to the right (360 degrees)
			double angle = Math.PI + (n < 2 ? Math.PI / 2 : Math.PI * i / (n - 1));
			int x = cx + (int) Math.round(radius * Math.cos(angle));
			int y = cy + (int) Math.round(radius * Math.sin(angle));
			mItems.get(i).layout(x - mChildSize / 2, y - mChildSize / 2, x + mChildSize / 2, y + mChildSize / 2);
		}
	}
}
