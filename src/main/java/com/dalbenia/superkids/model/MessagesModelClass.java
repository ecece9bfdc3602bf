/*
 * Holds one message or announcement as strings plus an int status. It covers ids, heading,
 * description, duration, sender and recipient with their ids, a reply id, file path, name and
 * status, the announcer, and month and year. Month and year have setters only and the recipient id
 * has a getter only, so those values cannot be written and read back through this class alone.
 */
package com.dalbenia.superkids.model;

public class MessagesModelClass {
	String mId;
	String mHeading;
	String mDescription;
	String mDuration;
	/**
	 * The only numeric field; every other field is a string.
	 */
	int mStatus;
	String mMessageFrom;
	String mMessageTo;
	String mFromId;
	String mToId;
	String mReplyId;
	String mFilePath;
	String mFileName;
	String mAnnounceFrom;
	String mFileStatus;
	String mMonth;
	String mYear;

	/**
	 * The getter is getIds and the setter is setIDs, differing in case; both use mId.
	 */
	public String getIds() {
		return mId;
	}

	public void setIDs(String id) {
		this.mId = id;
	}

	public String getHeading() {
		return mHeading;
	}

	public void setHeading(String heading) {
		this.mHeading = heading;
	}

	public String getDescription() {
		return mDescription;
	}

	public void setDescription(String description) {
		this.mDescription = description;
	}

	public String getDuration() {
		return mDuration;
	}

	public void setDuration(String duration) {
		this.mDuration = duration;
	}

	public int getStatus() {
		return mStatus;
	}

	public void setStatus(int status) {
		this.mStatus = status;
	}

	public String getMessageFrom() {
		return mMessageFrom;
	}

	public void setMessageFrom(String messageFrom) {
		this.mMessageFrom = messageFrom;
	}

	public String getMessageTo() {
		return mMessageTo;
	}

	public void setMessageTo(String messageTo) {
		this.mMessageTo = messageTo;
	}

	public String getFromId() {
		return mFromId;
	}

	public void setFromId(String fromId) {
		this.mFromId = fromId;
	}

	/**
	 * No setter exists for mToId in this class, so it keeps its default of null unless set from
	 * elsewhere in the package.
	 */
	public String getToId() {
		return mToId;
	}

	public String getReplyId() {
		return mReplyId;
	}

	public void setReplyId(String replyId) {
		this.mReplyId = replyId;
	}

	public String getFilePath() {
		return mFilePath;
	}

	public void setFilePath(String filePath) {
		this.mFilePath = filePath;
	}

	public String getFileName() {
		return mFileName;
	}

	public void setFileName(String fileName) {
		this.mFileName = fileName;
	}

	public String getAnnounceFrom() {
		return mAnnounceFrom;
	}

	public void setAnnounceFrom(String announceFrom) {
		this.mAnnounceFrom = announceFrom;
	}

	/**
	 * Paired with the "filestatus" extra, which the detail screens compare with the exact text
	 * "Yes".
	 */
	public String getFileStatus() {
		return mFileStatus;
	}

	public void setFileStatus(String fileStatus) {
		this.mFileStatus = fileStatus;
	}

	/**
	 * Month and year can be set but this class has no getters for them.
	 */
	public void setMonth(String month) {
		this.mMonth = month;
	}

	public void setYear(String year) {
		this.mYear = year;
	}
}
