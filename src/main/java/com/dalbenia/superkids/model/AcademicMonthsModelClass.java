/*
 * Holds a month's name, year text and numeric month; only the numeric month has a getter.
 */
package com.dalbenia.superkids.model;

public class AcademicMonthsModelClass {
	String mMonthName;
	String mYear;
	int mMonth;

	public void setMonthName(String monthName) {
		this.mMonthName = monthName;
	}

	public void setYear(String year) {
		this.mYear = year;
	}

	public int getMonth() {
		return mMonth;
	}

	public void setMonth(int month) {
		this.mMonth = month;
	}
}
