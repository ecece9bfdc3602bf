/*
 * Holds one test's name, maximum marks and marks as strings, plus an open map for any extra named
 * values.
 */
package com.dalbenia.superkids.model;

import java.util.HashMap;
import java.util.Map;

public class CCEScoreSheettestDatum {

    private String CCEScholasticTestName;

    /**
     * Marks and maximum marks are both text, so a score such as 18 out of 20 needs both values
     * parsed before dividing to get 0.9.
     */
    private String MaxMarks;

    private String Marks;

    /**
     * setAdditionalProperty puts values into this map, so a repeated name overwrites the earlier
     * value, and getAdditionalProperties returns the same map rather than a copy.
     */
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    public String getCCEScholasticTestName() {
        return CCEScholasticTestName;
    }

    public void setCCEScholasticTestName(String CCEScholasticTestName) {
        this.CCEScholasticTestName = CCEScholasticTestName;
    }

    public String getMaxMarks() {
        return MaxMarks;
    }

    public void setMaxMarks(String MaxMarks) {
        this.MaxMarks = MaxMarks;
    }

    public String getMarks() {
        return Marks;
    }

    public void setMarks(String Marks) {
        this.Marks = Marks;
    }

    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
