/*
 * Carries one month's attendance figures as numeric fields, with the month name and month-year as
 * text, and a getter and setter for each. Every value is stored exactly as it is set. No field is
 * derived from another inside this class, so the caller must compute any percentage or difference
 * and set it. Unlike several sibling model classes, it does not implement Serializable.
 */
package com.dalbenia.superkids.model;

public class AttendanceModelClass {


    /**
     * Numeric fields start at 0 (0.0 for the doubles) until a setter runs, so an unset value looks
     * the same as a real zero.
     */
    double percentages;
    double weekdays;
    int month;
    String monthName;
    String  monthYear;
    double pwp;
    double twp;
    int Year;
    double pwps;
   double  twps;
   double  substract;

    public double getPercentages() {
        return percentages;
    }

    public void setPercentages(double percentages) {
        this.percentages = percentages;
    }


    public double getWeekdays() {
        return weekdays;
    }

    public void setWeekdays(double weekdays) {
        this.weekdays = weekdays;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public String getMonthName() {
        return monthName;
    }

    public void setMonthName(String monthName) {
        this.monthName = monthName;
    }

    public String getMonthYear() {
        return monthYear;
    }

    public void setMonthYear(String monthYear) {
        this.monthYear = monthYear;
    }

    public double getPwp() {
        return pwp;
    }

    public void setPwp(double pwp) {
        this.pwp = pwp;
    }

    public double getTwp() {
        return twp;
    }

    public void setTwp(double twp) {
        this.twp = twp;
    }

    public int getYear() {
        return Year;
    }

    /**
     * The parameter year differs from the field Year only in case, so the plain assignment reaches
     * the field without needing this.
     */
    public void setYear(int year) {
        Year = year;
    }

    /**
     * These accessors use lowercase names after get and set, unlike the camel-case accessors
     * above, so callers must match that spelling.
     */
    public double getpwps() {
        return pwps;
    }

    public void setpwps(double pwps) {
        this.pwps = pwps;
    }

    public double gettwps() {
        return twps;
    }

    public void settwps(double twps) {
        this.twps = twps;
    }


    public double getsubstract() {
        return substract;
    }

    /**
     * The value is stored as given; nothing in this class computes it from the other fields.
     */
    public void setsubstract(double sub) {
        this.substract = sub;
    }

}
