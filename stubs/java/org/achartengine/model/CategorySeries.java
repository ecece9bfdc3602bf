// Stand-in for AChartEngine's CategorySeries (achartengine is not served by any registry):
// the named values of a pie chart.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class CategorySeries {

	List<String> mCategories = new ArrayList<String>();
	List<Double> mValues = new ArrayList<Double>();

	public void add(String category, double value) {
		mCategories.add(category);
		mValues.add(value);
	}

	public int getItemCount() {
		return mValues.size();
	}

	public String getCategory(int index) {
		return mCategories.get(index);
	}

	public double getValue(int index) {
		return mValues.get(index);
	}
}
