/*
 * Holds one library book entry: title, author, status, access number and issue, due and return
 * dates, all strings. Every field has a getter and setter except the due date, which can be set
 * but not read back through this class.
 */
package com.dalbenia.superkids.model;

public class LibraryModelClass {
	String mBookTitle;
	String mAuthor;
	String mBookStatus;
	String mIssueDate;
	String mDueDate;
	String mReturnDate;
	String mAccessNum;

	public String getBookTitle() {
		return mBookTitle;
	}

	public void setBookTitle(String bookTitle) {
		this.mBookTitle = bookTitle;
	}

	public String getAuthor() {
		return mAuthor;
	}

	public void setAuthor(String author) {
		this.mAuthor = author;
	}

	public String getBookStatus() {
		return mBookStatus;
	}

	public void setBookStatus(String bookStatus) {
		this.mBookStatus = bookStatus;
	}

	public String getIssueDate() {
		return mIssueDate;
	}

	public void setIssueDate(String issueDate) {
		this.mIssueDate = issueDate;
	}

	public void setDueDate(String dueDate) {
		this.mDueDate = dueDate;
	}

	public String getReturnDate() {
		return mReturnDate;
	}

	public void setReturnDate(String returnDate) {
		this.mReturnDate = returnDate;
	}

	public String getAccessNum() {
		return mAccessNum;
	}

	public void setAccessNum(String accessNum) {
		this.mAccessNum = accessNum;
	}
}
