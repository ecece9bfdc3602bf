/*
 * Holds one calendar entry as string fields, with a getter and setter for each, and implements
 * Serializable so that an entry can be written out with Java serialization.
 */
package com.dalbenia.superkids.model;

import java.io.Serializable;

public class CalenderModelClass implements Serializable{

    String date;
    /**
     * The field holiyday is reached through getholiday and setholiday.
     */
    String holiyday;
    String uploads;
    String id;
    String description;
    String title;

    public String getdate() {
        return date;
    }
    public void setdate(String date) {
        this.date = date;
    }
    public String getholiday() {
        return holiyday;
    }
    public void setholiday(String holiyday) {
        this.holiyday = holiyday;
    }

    public String getuploads() {
        return uploads;
    }
    public void setuploads(String uploads) {
        this.uploads = uploads;
    }

    public String getids() {
        return id;
    }
    public void setids(String id) {
        this.id = id;
    }

    /**
     * description is read through getdescriptions and written through setdescriptionss. The
     * spellings differ, so each must be used exactly as written.
     */
    public String getdescriptions() {
        return description;
    }
    public void setdescriptionss(String description) {
        this.description = description;
    }

    public String gettitles() {
        return title;
    }
    public void settitles(String title) {
        this.title = title;
    }
}
