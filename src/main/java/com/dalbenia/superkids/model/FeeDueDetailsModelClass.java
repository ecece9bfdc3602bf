/*
 * Holds a fee's type, due date and balance as strings, with getters only.
 */
package com.dalbenia.superkids.model;

public class FeeDueDetailsModelClass {
	String mFeeType;
	String mDueDate;
	String mBalance;

	public String getFeeType() {
		return mFeeType;
	}

	public String getDueDate() {
		return mDueDate;
	}

	public String getBalance() {
		return mBalance;
	}
}
