/*
 * Builds an AChartEngine pie chart view from three attendance counts, with slice labels shown or
 * hidden as the caller chooses.
 */
package com.dalbenia.superkids.utils;

import android.content.Context;
import android.graphics.Color;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

public class Graph {

	Context mContext;

	public Graph(Context context) {
		mContext = context;
	}

	public GraphicalView getPieGraph(double nonWorkingDays, double present, double absent, boolean showLabels) {
		CategorySeries series = new CategorySeries();
		series.add("Present", present);
		series.add("Absent", absent);
		series.add("Non working days", nonWorkingDays);
		DefaultRenderer renderer = new DefaultRenderer();
		// Renderers pair with series entries by position, so these colours go green to Present,
		// red to Absent and grey to Non working days; reordering either list swaps the colours.
		int[] colors = { Color.rgb(76, 175, 80), Color.rgb(229, 57, 53), Color.rgb(158, 158, 158) };
		for (int color : colors) {
			SimpleSeriesRenderer seriesRenderer = new SimpleSeriesRenderer();
			seriesRenderer.setColor(color);
			renderer.addSeriesRenderer(seriesRenderer);
		}
		renderer.setShowLabels(showLabels);
		return ChartFactory.getPieChartView(mContext, series, renderer);
	}
}
