// Stand-in for AChartEngine's XYMultipleSeriesDataset: the series of one chart, in order.
package org.achartengine.model;

import java.util.ArrayList;

public class XYMultipleSeriesDataset {

	private final ArrayList<XYSeries> mSeries = new ArrayList<XYSeries>();

	public void addSeries(XYSeries series) {
		mSeries.add(series);
	}

	public int getSeriesCount() {
		return mSeries.size();
	}

	public XYSeries getSeriesAt(int index) {
		return mSeries.get(index);
	}
}
