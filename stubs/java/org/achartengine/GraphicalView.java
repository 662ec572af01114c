// Stand-in for AChartEngine's GraphicalView: a View that draws a line chart of its dataset with
// its renderer: margins, axes, each series as joined points, labels, axis titles and legend.
package org.achartengine;

import java.util.Map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class GraphicalView extends View {

	/** Numeric labels drawn along an axis that has no text labels. */
	private static final int NUMBER_LABELS = 5;

	private final XYMultipleSeriesDataset mDataset;
	private final XYMultipleSeriesRenderer mRenderer;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	// plot area and data range of the current drawing
	private float mLeft, mTop, mRight, mBottom;
	private double mMinX, mMaxX, mMinY, mMaxY;

	/**
	 * Package-private and built from a dataset and a renderer, whereas AChartEngine's public
	 * GraphicalView takes a chart object.
	 */
	GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
		super(context);
		mDataset = dataset;
		mRenderer = renderer;
	}

	private float toX(double x) {
		return (float) (mLeft + (x - mMinX) * (mRight - mLeft) / (mMaxX - mMinX));
	}

	private float toY(double y) {
		return (float) (mBottom - (y - mMinY) * (mBottom - mTop) / (mMaxY - mMinY));
	}

	private void findRange() {
		mMinX = Double.MAX_VALUE;
		mMaxX = -Double.MAX_VALUE;
		mMinY = Double.MAX_VALUE;
		mMaxY = -Double.MAX_VALUE;
		for (int s = 0; s < mDataset.getSeriesCount(); s++) {
			XYSeries series = mDataset.getSeriesAt(s);
			for (int i = 0; i < series.getItemCount(); i++) {
				mMinX = Math.min(mMinX, series.getX(i));
				mMaxX = Math.max(mMaxX, series.getX(i));
				mMinY = Math.min(mMinY, series.getY(i));
				mMaxY = Math.max(mMaxY, series.getY(i));
			}
		}
		if (mMinX > mMaxX) {
			// no points at all
			mMinX = 0;
			mMaxX = 1;
			mMinY = 0;
			mMaxY = 1;
		}
		if (mRenderer.isMinYSet()) {
			mMinY = mRenderer.getYAxisMin();
		}
		if (mMaxX <= mMinX) {
			mMaxX = mMinX + 1;
		}
		if (mMaxY <= mMinY) {
			mMaxY = mMinY + 1;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		int height = getHeight();
		int[] margins = mRenderer.getMargins();
		mTop = margins[0];
		mLeft = margins[1];
		mBottom = height - margins[2];
		mRight = width - margins[3];
		if (mRight <= mLeft || mBottom <= mTop) {
			return;
		}
		findRange();

		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(mRenderer.getMarginsColor());
		canvas.drawRect(0, 0, width, mTop, mPaint);
		canvas.drawRect(0, mBottom, width, height, mPaint);
		canvas.drawRect(0, mTop, mLeft, mBottom, mPaint);
		canvas.drawRect(mRight, mTop, width, mBottom, mPaint);

		mPaint.setColor(mRenderer.getAxesColor());
		mPaint.setStrokeWidth(1);
		canvas.drawLine(mLeft, mBottom, mRight, mBottom, mPaint);
		canvas.drawLine(mLeft, mTop, mLeft, mBottom, mPaint);

		drawSeries(canvas);
		drawLabels(canvas);
		drawTitles(canvas, height);
		if (mRenderer.isShowLegend()) {
			drawLegend(canvas);
		}
	}

	private void drawSeries(Canvas canvas) {
		int count = Math.min(mDataset.getSeriesCount(), mRenderer.getSeriesRendererCount());
		for (int s = 0; s < count; s++) {
			XYSeries series = mDataset.getSeriesAt(s);
			XYSeriesRenderer renderer = mRenderer.getSeriesRendererAt(s);
			mPaint.setColor(renderer.getColor());
			mPaint.setStrokeWidth(renderer.getLineWidth());
			mPaint.setStyle(Paint.Style.STROKE);
			for (int i = 1; i < series.getItemCount(); i++) {
				canvas.drawLine(toX(series.getX(i - 1)), toY(series.getY(i - 1)), toX(series.getX(i)),
						toY(series.getY(i)), mPaint);
			}
			if (renderer.getPointStyle() == PointStyle.CIRCLE) {
				float radius = Math.max(3.5f, renderer.getLineWidth() + 2);
				mPaint.setStyle(renderer.isFillPoints() ? Paint.Style.FILL : Paint.Style.STROKE);
				for (int i = 0; i < series.getItemCount(); i++) {
					canvas.drawCircle(toX(series.getX(i)), toY(series.getY(i)), radius, mPaint);
				}
			}
		}
		mPaint.setStyle(Paint.Style.FILL);
	}

	/** Text labels where given, otherwise evenly spaced numbers; only those inside the range. */
	private void drawLabels(Canvas canvas) {
		float size = mRenderer.getLabelsTextSize();
		mPaint.setTextSize(size);
		mPaint.setStrokeWidth(1);

		mPaint.setTextAlign(mRenderer.getXLabelsAlign());
		Map<Double, String> xLabels = mRenderer.getXTextLabels();
		// AChartEngine draws numeric labels alongside any text labels unless their label count is
		// set to zero; here text labels replace the numbers entirely.
		if (xLabels.isEmpty()) {
			for (int i = 0; i <= NUMBER_LABELS; i++) {
				double x = mMinX + (mMaxX - mMinX) * i / NUMBER_LABELS;
				drawXLabel(canvas, x, number(x), size);
			}
		} else {
			for (Map.Entry<Double, String> label : xLabels.entrySet()) {
				if (label.getKey() >= mMinX && label.getKey() <= mMaxX) {
					drawXLabel(canvas, label.getKey(), label.getValue(), size);
				}
			}
		}

		mPaint.setTextAlign(mRenderer.getYLabelsAlign());
		Map<Double, String> yLabels = mRenderer.getYTextLabels();
		if (yLabels.isEmpty()) {
			for (int i = 0; i <= NUMBER_LABELS; i++) {
				double y = mMinY + (mMaxY - mMinY) * i / NUMBER_LABELS;
				drawYLabel(canvas, y, number(y), size);
			}
		} else {
			for (Map.Entry<Double, String> label : yLabels.entrySet()) {
				if (label.getKey() >= mMinY && label.getKey() <= mMaxY) {
					drawYLabel(canvas, label.getKey(), label.getValue(), size);
				}
			}
		}
	}

	private void drawXLabel(Canvas canvas, double x, String text, float size) {
		float px = toX(x);
		mPaint.setColor(mRenderer.getAxesColor());
		canvas.drawLine(px, mBottom, px, mBottom + 4, mPaint);
		mPaint.setColor(mRenderer.getXLabelsColor());
		canvas.drawText(text, px, mBottom + 4 + size, mPaint);
	}

	private void drawYLabel(Canvas canvas, double y, String text, float size) {
		float py = toY(y);
		mPaint.setColor(mRenderer.getAxesColor());
		canvas.drawLine(mLeft - 4, py, mLeft, py, mPaint);
		mPaint.setColor(mRenderer.getYLabelsColor());
		canvas.drawText(text, mLeft - 6, py + size / 3, mPaint);
	}

	private static String number(double value) {
		if (value == Math.rint(value)) {
			return String.valueOf((long) value);
		}
		return String.format("%.1f", value);
	}

	private void drawTitles(Canvas canvas, int height) {
		float size = mRenderer.getAxisTitleTextSize();
		mPaint.setTextSize(size);
		mPaint.setColor(mRenderer.getLabelsColor());
		mPaint.setTextAlign(Paint.Align.CENTER);
		float xTitleBase = Math.min(height - 2, mBottom + 8 + mRenderer.getLabelsTextSize() + size);
		canvas.drawText(mRenderer.getXTitle(), (mLeft + mRight) / 2, xTitleBase, mPaint);

		float yTitleBase = size;
		float centreY = (mTop + mBottom) / 2;
		canvas.save();
		canvas.rotate(-90, yTitleBase, centreY);
		canvas.drawText(mRenderer.getYTitle(), yTitleBase, centreY, mPaint);
		canvas.restore();
	}

	/** The titled series' names in their colours, in a row above the plot. */
	private void drawLegend(Canvas canvas) {
		float size = mRenderer.getLabelsTextSize();
		mPaint.setTextSize(size);
		mPaint.setTextAlign(Paint.Align.LEFT);
		float x = mLeft;
		int count = Math.min(mDataset.getSeriesCount(), mRenderer.getSeriesRendererCount());
		for (int s = 0; s < count; s++) {
			String title = mDataset.getSeriesAt(s).getTitle();
			if (title == null || title.length() == 0) {
				continue;
			}
			mPaint.setColor(mRenderer.getSeriesRendererAt(s).getColor());
			canvas.drawText(title, x, mTop - 4, mPaint);
			x += mPaint.measureText(title) + size;
		}
	}
}
