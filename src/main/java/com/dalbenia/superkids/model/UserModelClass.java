/*
 * Carries one user's profile as plain String fields with no validation or defaults, so any field
 * left unset reads back as null. Identifiers, enrolment codes and the class sequence number are
 * kept as text just like the names, so callers compare them as strings. Most fields have a getter
 * and a setter; the four parent fields have getters only.
 */
package com.dalbenia.superkids.model;

public class UserModelClass {
	String mName;
	String mClassName;
	String mBranchName;
	String mProfilePicPath;
	String mAcademicYear;
	/**
	 * The user id, like every other id here, is a String, so "7" and "07" are different values
	 * under equals.
	 */
	String mUserId;
	String mStudentEnrolmentId;
	String mClassId;
	String mBranchSectionId;
	String mAcademicYearId;
	String mEnrollmentCode;
	String mOrgId;
	String mLocId;
	String mBranchId;
	String mSectionName;
	String mOrganisationName;
	/**
	 * Held as text, so ordering by it compares characters: "10" sorts before "9" unless the caller
	 * parses it to a number first.
	 */
	String mClassSequenceNum;
	/**
	 * The parent fields have no setter in this class and are package-private, so only code in the
	 * model package can assign them; everywhere else they read back as whatever that code stored,
	 * or null.
	 */
	String mParentEmailId;
	String mParentMobile;
	String mParentName;
	String mParentUserName;

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		this.mName = name;
	}

	public String getClassName() {
		return mClassName;
	}

	public void setClassName(String className) {
		this.mClassName = className;
	}

	public String getBranchName() {
		return mBranchName;
	}

	public void setBranchName(String branchName) {
		this.mBranchName = branchName;
	}

	public String getProfilePicPath() {
		return mProfilePicPath;
	}

	public void setProfilePicPath(String profilePicPath) {
		this.mProfilePicPath = profilePicPath;
	}

	public String getAcademicYear() {
		return mAcademicYear;
	}

	public void setAcademicYear(String academicYear) {
		this.mAcademicYear = academicYear;
	}

	public String getUserId() {
		return mUserId;
	}

	public void setUserId(String userId) {
		this.mUserId = userId;
	}

	public String getStudentEnrolmentId() {
		return mStudentEnrolmentId;
	}

	public void setStudentEnrolmentId(String studentEnrolmentId) {
		this.mStudentEnrolmentId = studentEnrolmentId;
	}

	public String getClassId() {
		return mClassId;
	}

	public void setClassId(String classId) {
		this.mClassId = classId;
	}

	public String getBranchSectionId() {
		return mBranchSectionId;
	}

	public void setBranchSectionId(String branchSectionId) {
		this.mBranchSectionId = branchSectionId;
	}

	public String getAcademicYearId() {
		return mAcademicYearId;
	}

	public void setAcademicYearId(String academicYearId) {
		this.mAcademicYearId = academicYearId;
	}

	public String getEnrollmentCode() {
		return mEnrollmentCode;
	}

	public void setEnrollmentCode(String enrollmentCode) {
		this.mEnrollmentCode = enrollmentCode;
	}

	public String getOrgId() {
		return mOrgId;
	}

	public void setOrgId(String orgId) {
		this.mOrgId = orgId;
	}

	public String getLocId() {
		return mLocId;
	}

	public void setLocId(String locId) {
		this.mLocId = locId;
	}

	public String getBranchId() {
		return mBranchId;
	}

	public void setBranchId(String branchId) {
		this.mBranchId = branchId;
	}

	public String getSectionName() {
		return mSectionName;
	}

	public void setSectionName(String sectionName) {
		this.mSectionName = sectionName;
	}

	public String getOrganisationName() {
		return mOrganisationName;
	}

	public void setOrganisationName(String organisationName) {
		this.mOrganisationName = organisationName;
	}

	public String getClassSequenceNum() {
		return mClassSequenceNum;
	}

	public void setClassSequenceNum(String classSequenceNum) {
		this.mClassSequenceNum = classSequenceNum;
	}

	/**
	 * Returns the stored value as it is; no getter here trims, checks or swaps a null for another
	 * value.
	 */
	public String getParentEmailId() {
		return mParentEmailId;
	}

	public String getParentMobile() {
		return mParentMobile;
	}

	public String getParentName() {
		return mParentName;
	}

	public String getParentUserName() {
		return mParentUserName;
	}
}
