/*
 * Groups a subject name with its list of CCEScoreSheettestDatum entries and a map of extra
 * properties, forming the subject level that sits above the per-test marks.
 */
package com.dalbenia.superkids.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScoreSheetSubjectNameDatum

      {

    private  String SubjectName;

    /**
     * The list starts empty, so iterating over it needs no null check. The setter swaps in the
     * given list reference, and the getter returns the live list, so anything added through the
     * getter changes this object.
     */
    private  List<CCEScoreSheettestDatum> CCEScoreSheettestData = new ArrayList<CCEScoreSheettestDatum>();

    private  Map<String, Object> additionalProperties = new HashMap<String, Object>();

    public  String getSubjectName() {
        return SubjectName;
    }

    public  void setSubjectName(String SubjectName) {
        this.SubjectName = SubjectName;
    }

    public  List<CCEScoreSheettestDatum> getCCEScoreSheettestData() {
        return CCEScoreSheettestData;
    }

    public  void setCCEScoreSheettestData(List<CCEScoreSheettestDatum> CCEScoreSheettestData) {
        this.CCEScoreSheettestData = CCEScoreSheettestData;
    }

    public  Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    public  void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
