/*
 * Holds one gallery item's ID, heading, description, date, file path and holiday flag as strings,
 * with a getter and setter for each and a toString for logging.
 */
package com.dalbenia.superkids.model;

public class GalleryModelClass {
    /**
     * mHeading is read and written as the title through getTitle and setTitle.
     */
    String mId;
    String mHeading;
    String mDescription;
    String mDate;
    String mFilePath;
    String mIsHoliday;


    public String getIds() {
        return mId;
    }
    public void setIDs(String id) {
        this.mId = id;
    }

    public String getTitle() {
        return mHeading;
    }

    public void setTitle(String heading) {
        this.mHeading = heading;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        this.mDescription = description;
    }

    public String getDate() {
        return mDate;
    }

    public void setDate(String date) {
        this.mDate = date;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public void setFilePath(String filepath) {
        this.mFilePath = filepath;
    }



    public String getIsHoliday() {
        return mIsHoliday;
    }

    public void setIsHoliday(String isholiday) {
        this.mIsHoliday = isholiday;
    }


    /**
     * Prints only the raw fields, so each value appears once, unlike EventModelClass, whose
     * toString also prints getter results.
     */
    @Override
    public String toString() {
        return "GalleryModelClass [mId=" + mId + ", mHeading=" + mHeading + ", mDescription=" + mDescription
                + ", mDate=" + mDate + ", mFilePath=" + mFilePath + ", mIsHoliday=" + mIsHoliday + "]";
    }

}
