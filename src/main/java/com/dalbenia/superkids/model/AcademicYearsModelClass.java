/*
 * Pairs an academic year's label with its id; both are strings with a getter and setter each.
 */
package com.dalbenia.superkids.model;

public class AcademicYearsModelClass {
	String mAcademicYear;
	String mAcademicYearId;

	public String getAcademicYear() {
		return mAcademicYear;
	}

	public void setAcademicYear(String academicYear) {
		this.mAcademicYear = academicYear;
	}

	public String getAcademicYearId() {
		return mAcademicYearId;
	}

	public void setAcademicYearId(String academicYearId) {
		this.mAcademicYearId = academicYearId;
	}
}
