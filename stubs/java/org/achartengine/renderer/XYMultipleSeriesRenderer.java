// Stand-in for AChartEngine's XYMultipleSeriesRenderer: how a whole XY chart is drawn (margins,
// axes, labels, titles, legend, y minimum) and the renderer of each series, in series order.
package org.achartengine.renderer;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import android.graphics.Color;
import android.graphics.Paint;

public class XYMultipleSeriesRenderer {

	/** The chart's layout: x runs across, y runs up. */
	public enum Orientation {
		HORIZONTAL
	}

	private final ArrayList<XYSeriesRenderer> mRenderers = new ArrayList<XYSeriesRenderer>();
	private int mMarginsColor = Color.TRANSPARENT;
	private int mLabelsColor = Color.LTGRAY;
	private int mXLabelsColor = Color.LTGRAY;
	private int mYLabelsColor = Color.LTGRAY;
	private int mAxesColor = Color.LTGRAY;
	/** top, left, bottom, right, in pixels */
	private int[] mMargins = { 20, 30, 10, 20 };
	private float mLabelsTextSize = 10;
	private float mAxisTitleTextSize = 12;
	private double mYAxisMin = Double.NaN;
	private boolean mShowLegend = true;
	private String mXTitle = "";
	private String mYTitle = "";
	private Paint.Align mXLabelsAlign = Paint.Align.CENTER;
	private Paint.Align mYLabelsAlign = Paint.Align.CENTER;
	private final TreeMap<Double, String> mXTextLabels = new TreeMap<Double, String>();
	private final TreeMap<Double, String> mYTextLabels = new TreeMap<Double, String>();

	public void addSeriesRenderer(XYSeriesRenderer renderer) {
		mRenderers.add(renderer);
	}

	public int getSeriesRendererCount() {
		return mRenderers.size();
	}

	public XYSeriesRenderer getSeriesRendererAt(int index) {
		return mRenderers.get(index);
	}

	public void setMarginsColor(int color) {
		mMarginsColor = color;
	}

	public int getMarginsColor() {
		return mMarginsColor;
	}

	/** Colour of the axis titles and the legend. */
	public void setLabelsColor(int color) {
		mLabelsColor = color;
	}

	public int getLabelsColor() {
		return mLabelsColor;
	}

	public void setXLabelsColor(int color) {
		mXLabelsColor = color;
	}

	public int getXLabelsColor() {
		return mXLabelsColor;
	}

	/** This chart has one y scale, so every scale index sets its labels' colour. */
	public void setYLabelsColor(int scale, int color) {
		mYLabelsColor = color;
	}

	public int getYLabelsColor() {
		return mYLabelsColor;
	}

	public void setAxesColor(int color) {
		mAxesColor = color;
	}

	public int getAxesColor() {
		return mAxesColor;
	}

	/** margins: top, left, bottom, right, in pixels. */
	public void setMargins(int[] margins) {
		mMargins = margins;
	}

	public int[] getMargins() {
		return mMargins;
	}

	public void setLabelsTextSize(float textSize) {
		mLabelsTextSize = textSize;
	}

	public float getLabelsTextSize() {
		return mLabelsTextSize;
	}

	public void setAxisTitleTextSize(float textSize) {
		mAxisTitleTextSize = textSize;
	}

	public float getAxisTitleTextSize() {
		return mAxisTitleTextSize;
	}

	/** Without it the y axis starts at the lowest y of the data. */
	public void setYAxisMin(double min) {
		mYAxisMin = min;
	}

	public double getYAxisMin() {
		return mYAxisMin;
	}

	public boolean isMinYSet() {
		return !Double.isNaN(mYAxisMin);
	}

	public void setShowLegend(boolean showLegend) {
		mShowLegend = showLegend;
	}

	public boolean isShowLegend() {
		return mShowLegend;
	}

	public void setXTitle(String title) {
		mXTitle = title;
	}

	public String getXTitle() {
		return mXTitle;
	}

	public void setYTitle(String title) {
		mYTitle = title;
	}

	public String getYTitle() {
		return mYTitle;
	}

	public void setXLabelsAlign(Paint.Align align) {
		mXLabelsAlign = align;
	}

	public Paint.Align getXLabelsAlign() {
		return mXLabelsAlign;
	}

	public void setYLabelsAlign(Paint.Align align) {
		mYLabelsAlign = align;
	}

	public Paint.Align getYLabelsAlign() {
		return mYLabelsAlign;
	}

	/** With text labels set, they replace the numbers along that axis. */
	public void addXTextLabel(double x, String text) {
		mXTextLabels.put(x, text);
	}

	public Map<Double, String> getXTextLabels() {
		return mXTextLabels;
	}

	public void addYTextLabel(double y, String text) {
		mYTextLabels.put(y, text);
	}

	public Map<Double, String> getYTextLabels() {
		return mYTextLabels;
	}

	/** HORIZONTAL is the only layout there is, so nothing changes. */
	public void setOrientation(Orientation orientation) {
	}

	/** The chart has no title in this stand-in, so its text size changes nothing. */
	public void setChartTitleTextSize(float textSize) {
	}

	/** A line chart has no bars, so the spacing changes nothing. */
	public void setBarSpacing(double spacing) {
	}

	/** The chart offers no zooming. */
	public void setZoomEnabled(boolean xEnabled, boolean yEnabled) {
	}

	/** The chart offers no zooming, so it shows no zoom buttons. */
	public void setZoomButtonsVisible(boolean visible) {
	}

	/** Points are not clickable in this stand-in. */
	public void setClickEnabled(boolean enabled) {
	}

	/** Points are not clickable in this stand-in, so there is no touch buffer. */
	public void setSelectableBuffer(int buffer) {
	}
}
