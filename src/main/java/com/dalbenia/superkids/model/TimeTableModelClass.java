/*
 * Holds one timetable slot as string fields, with a getter and setter for each. The fields cover
 * the day, subject, periods, duration, period name and time, course and section. The class
 * implements Serializable so that a slot can be written out with Java serialization.
 */
package com.dalbenia.superkids.model;

import java.io.Serializable;

public class TimeTableModelClass implements Serializable {

    /**
     * Fields are capitalised while setter parameters are not, so each setter assigns to the field
     * through this.Day and similar.
     */
    String Day;
    String Subject;
    String Periods;
    String Duration;
    String Periodname;
    String PeriodTime;
    String CourseName;
    public String getDay() {
        return Day;
    }
    public void setDay(String day) {
        this.Day = day;
    }
    public String getSubject() {
        return Subject;
    }
    public void setSubject(String subject) {
        this.Subject = subject;
    }
    public String getPeriods() {
        return Periods;
    }
    public void setPeriods(String periods) {
        this.Periods = periods;
    }
    public String getDuration() {
        return Duration;
    }
    public void setDuration(String duration) {
        this.Duration = duration;
    }
    public String getPeriodname() {
        return Periodname;
    }
    public void setPeriodname(String periodname) {
        this.Periodname = periodname;
    }
    public String getPeriodTime() {
        return PeriodTime;
    }
    public void setPeriodTime(String periodTime) {
        this.PeriodTime = periodTime;
    }
    public String getCourseName() {
        return CourseName;
    }
    public void setCourseName(String courseName) {
        this.CourseName = courseName;
    }
    public String getSection() {
        return Section;
    }
    public void setSection(String section) {
        this.Section = section;
    }
    /**
     * This field is declared after its accessors; that placement has no effect on behaviour.
     */
    String Section;

    /**
     * Day is left out of the printed text, so two slots on different days with all other fields
     * equal print identically.
     */
    @Override
    public String toString() {
        return "TimeTableModelClass [Subject=" + Subject + ", Periods=" + Periods + ", Duration=" + Duration
                + ", Periodname=" + Periodname + ", PeriodTime=" + PeriodTime + ", CourseName=" + CourseName
                + ", Section=" + Section + "]";
    }



}
