/*
 * Holds an event in two independent sets of string fields. The first set, made up of the
 * m-prefixed fields, is reached through getIds, getTitle, getDescription, getDate, getFilePath and
 * getIsHoliday. The second set is eventID, eventName, classNames and createdDate, each with its
 * own accessors. Setting a field in one set never changes a field in the other, so a caller must
 * fill whichever set its readers use.
 */
package com.dalbenia.superkids.model;

public class EventModelClass {
    /**
     * Prints the raw fields first and then the result of each getter, so most values appear twice.
     * It ends with hashCode and Object's toString, which are identity-based because neither method
     * is overridden, so two events with equal fields still print differently.
     */
    @Override
    public String toString() {
        return "EventModelClass [mId=" + mId + ", mHeading=" + mHeading + ", mDescription=" + mDescription + ", mDate="
                + mDate + ", mFilePath=" + mFilePath + ", mIsHoliday=" + mIsHoliday + ", eventID=" + eventID
                + ", eventName=" + eventName + ", classNames=" + classNames + ", createdDate=" + createdDate
                + ", filePath=" + filePath + ", getEventID()=" + getEventID() + ", getEventName()=" + getEventName()
                + ", getClassNames()=" + getClassNames() + ", getCreatedDate()=" + getCreatedDate() + ", getIds()="
                + getIds() + ", getTitle()=" + getTitle() + ", getDescription()=" + getDescription() + ", getDate()="
                + getDate() + ", getFilePath()=" + getFilePath() + ", getIsHoliday()=" + getIsHoliday()
                + ", getClass()=" + getClass() + ", hashCode()=" + hashCode() + ", toString()=" + super.toString()
                + "]";
    }
    /**
     * mHeading is exposed as getTitle and setTitle, so heading and title are one stored value.
     */
    String mId;
    String mHeading;
    String mDescription;
    String mDate;
    String mFilePath;
    String mIsHoliday;


     /**
      * A separate set of fields: for example, after setEventID("5"), getIds() still returns
      * whatever was passed to setIDs.
      */
     String eventID;
     String eventName;
     String classNames;
     String createdDate;
     String filePath;

    public String getEventID() {
        return eventID;
    }
    public void setEventID(String eventID) {
        this.eventID = eventID;
    }
    public String getEventName() {
        return eventName;
    }
    public void setEventName(String eventName) {
        this.eventName = eventName;
    }
    public String getClassNames() {
        return classNames;
    }
    public void setClassNames(String classNames) {
        this.classNames = classNames;
    }
    public String getCreatedDate() {
        return createdDate;
    }
    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }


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

    /**
     * Writes mFilePath only; the separately declared filePath field is not touched.
     */
    public void setFilePath(String filepath) {
        this.mFilePath = filepath;
    }



    /**
     * The holiday flag is a String rather than a boolean, so callers compare text instead of
     * testing a truth value.
     */
    public String getIsHoliday() {
        return mIsHoliday;
    }

    public void setIsHoliday(String isholiday) {
        this.mIsHoliday = isholiday;
    }


}
