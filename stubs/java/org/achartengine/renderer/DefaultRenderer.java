// Stand-in for AChartEngine's DefaultRenderer (achartengine is not served by any registry):
// the slices' renderers and whether their labels are shown.
package org.achartengine.renderer;

import java.util.ArrayList;
import java.util.List;

public class DefaultRenderer {

	List<SimpleSeriesRenderer> mRenderers = new ArrayList<SimpleSeriesRenderer>();
	boolean mShowLabels = true;

	public void addSeriesRenderer(SimpleSeriesRenderer renderer) {
		mRenderers.add(renderer);
	}

	public SimpleSeriesRenderer getSeriesRendererAt(int index) {
		return mRenderers.get(index);
	}

	public void setShowLabels(boolean showLabels) {
		mShowLabels = showLabels;
	}

	public boolean isShowLabels() {
		return mShowLabels;
	}
}
