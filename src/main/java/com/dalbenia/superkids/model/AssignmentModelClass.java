/*
 * Holds one assignment record as plain string fields, with a getter and setter for each, and
 * implements Serializable so that a whole instance can be written out with Java serialization.
 * Nothing is checked or converted: due and start dates, status, maximum marks and file status stay
 * as the caller set them, so any parsing to numbers or dates happens wherever the values are read.
 */
package com.dalbenia.superkids.model;

import java.io.Serializable;

public class AssignmentModelClass implements Serializable {
    /**
     * Fields are package-private, so other classes in this package can read and write them
     * directly without going through the accessors.
     */
    String mId;
    String mHeading;
    String mDescription;
    String mDue;
    String mSubject;
    String mStatus;
    String mStart;
    String mMAxmarks;
    String mCategory;
    String mFileStatus;


    /**
     * The accessor pair for mId is spelled getIds and setIDs, with different capitalisation, so
     * callers must use these exact names.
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

    public String getDue() {
        return mDue;
    }

    public void setDue(String due) {
        this.mDue = due;
    }

    public String getSubject() {
        return mSubject;
    }

    public void setSubject(String subject) {
        this.mSubject = subject;
    }

    /**
     * Status, start and category are reached through the Assgnment-prefixed names rather than
     * names matching mStatus, mStart and mCategory.
     */
    public String getAssgnmentStatus() {
        return mStatus;
    }

    public void setAssgnmentStatus(String assgnmentStatut) {
        this.mStatus = assgnmentStatut;
    }

    public String getAssgnmentStart() {
        return mStart;
    }

    public void setAssgnmentStart(String assgnmentStart) {
        this.mStart = assgnmentStart;
    }

    /**
     * Maximum marks are held as a String, so any arithmetic needs the caller to parse it, and a
     * parse would throw on null or non-numeric text.
     */
    public String getMaxMarks() {
        return mMAxmarks;
    }

    public void setMaxMarks(String maxmarks) {
        this.mMAxmarks = maxmarks;
    }

    public String getAssgnmentCategory() {
        return mCategory;
    }

    public void setAssgnmentCategory(String assgnmentcategory) {
        this.mCategory = assgnmentcategory;
    }

    public String getFileStatus() {
        return mFileStatus;
    }

    public void setFileStatus(String fileStatus) {
        this.mFileStatus = fileStatus;
    }

}
