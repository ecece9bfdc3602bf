/*
 * Groups a skill's ID and name with the list of CCEScholasticTestDatum entries recorded under it,
 * plus a map of extra properties. SubjectNameDatum holds a list of these, which gives a tree
 * running from subject to skill to test.
 */
package com.dalbenia.superkids.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CCESubjectSkillNameDatum

 {

    private  String CCESubjectSkillID;

    private  String CCESubjectSkillName;

    /**
     * The list starts empty, not null, so callers can iterate over it or add to it without a null
     * check. setCCEScholasticTestData replaces the reference, so passing null brings the null case
     * back, and the getter returns the live list rather than a copy.
     */
    private  List<CCEScholasticTestDatum> CCEScholasticTestData = new ArrayList<CCEScholasticTestDatum>();

    /**
     * Extra values are stored here by name, and a repeated name overwrites the earlier value.
     */
    private  Map<String, Object> additionalProperties = new HashMap<String, Object>();

    public  String getCCESubjectSkillID() {
        return CCESubjectSkillID;
    }

    public  void setCCESubjectSkillID(String CCESubjectSkillID) {
        this.CCESubjectSkillID = CCESubjectSkillID;
    }

    public  String getCCESubjectSkillName() {
        return CCESubjectSkillName;
    }

    public  void setCCESubjectSkillName(String CCESubjectSkillName) {
        this.CCESubjectSkillName = CCESubjectSkillName;
    }

    public  List<CCEScholasticTestDatum> getCCEScholasticTestData() {
        return CCEScholasticTestData;
    }

    public  void setCCEScholasticTestData(List<CCEScholasticTestDatum> CCEScholasticTestData) {
        this.CCEScholasticTestData = CCEScholasticTestData;
    }

    public  Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    public  void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
