/*
 * Pairs a title string with an int icon value, both set in the constructor and read back through
 * getters.
 */
package com.dalbenia.superkids.model;

public class NavDrawerItem {
	String mTitle;
	int mIcon;

	public NavDrawerItem(String title, int icon) {
		this.mTitle = title;
		this.mIcon = icon;
	}

	public String getTitle() {
		return mTitle;
	}

	public int getIcon() {
		return mIcon;
	}
}
