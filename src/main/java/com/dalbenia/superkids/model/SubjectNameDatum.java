/*
 * Forms the top level of a tree running from subject to skill to test, holding a subject name, a
 * list of CCESubjectSkillNameDatum entries and a map of extra properties.
 */
package com.dalbenia.superkids.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubjectNameDatum
    {

    private  String SubjectName;

    /**
     * The list starts empty rather than null, and the getter returns that same list, so items
     * added through it become part of this subject. The setter replaces the list reference
     * outright.
     */
    private  List<CCESubjectSkillNameDatum> CCESubjectSkillNameData = new ArrayList<CCESubjectSkillNameDatum>();

    private  Map<String, Object> additionalProperties = new HashMap<String, Object>();

    public  String getSubjectName() {
        return SubjectName;
    }

    public  void setSubjectName(String SubjectName) {
        this.SubjectName = SubjectName;
    }

    public  List<CCESubjectSkillNameDatum> getCCESubjectSkillNameData() {
        return CCESubjectSkillNameData;
    }

    public  void setCCESubjectSkillNameData(List<CCESubjectSkillNameDatum> CCESubjectSkillNameData) {
        this.CCESubjectSkillNameData = CCESubjectSkillNameData;
    }

    public  Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    public  void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
