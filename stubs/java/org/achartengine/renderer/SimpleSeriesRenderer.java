// Stand-in for AChartEngine's SimpleSeriesRenderer (achartengine is not served by any registry):
// the colour of one slice.
package org.achartengine.renderer;

public class SimpleSeriesRenderer {

	int mColor;

	public void setColor(int color) {
		mColor = color;
	}

	public int getColor() {
		return mColor;
	}
}
