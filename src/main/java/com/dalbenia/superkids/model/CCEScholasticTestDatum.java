/*
 * Holds one test name and its grade, plus a map that collects any extra named values passed to
 * setAdditionalProperty.
 */
package com.dalbenia.superkids.model;

import java.util.HashMap;
import java.util.Map;

public class CCEScholasticTestDatum
    {

    private  String CCEScholasticTestName;

    private  String Grade;

    /**
     * The map is created once for each instance, and the getter returns that same map rather than
     * a copy, so changes made through either path are seen by every holder. Putting a name that
     * already exists replaces its value.
     */
    private  Map<String, Object> additionalProperties = new HashMap<String, Object>();

    public  String getCCEScholasticTestName() {
        return CCEScholasticTestName;
    }

    public  void setCCEScholasticTestName(String CCEScholasticTestName) {
        this.CCEScholasticTestName = CCEScholasticTestName;
    }

    public  String getGrade() {
        return Grade;
    }

    public  void setGrade(String Grade) {
        this.Grade = Grade;
    }

    public  Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    public  void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
