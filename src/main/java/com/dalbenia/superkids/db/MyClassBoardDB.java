/*
 * Keeps a local SQLite copy of school data for student accounts in twelve tables: messages, PTA
 * messages, announcements, assignments, gallery items, events, synopses, newsletters, a class
 * diary, CCE evaluation grades, co-scholastic grades and profiles. Each add method opens the
 * writable database, inserts one row built from its arguments and closes the connection. Most read
 * methods return an open cursor that the caller must close, while the grade, term and sub-skill
 * lookups walk their cursor and return plain values. Every table has User_id and
 * Student_enrolment_id columns, and the per-user reads and deletes filter on both, so rows for
 * several users can sit in one file, as getAccounts' query for other users' profiles relies on.
 * Rows have no primary key, so the id-based reads use GROUP BY to fold repeated inserts of the
 * same id into one row.
 */
package com.dalbenia.superkids.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

/**
 * As an SQLiteOpenHelper, the framework calls onCreate the first time the file named by
 * DATABASE_NAME is opened and onUpgrade when the stored version is lower than DATABASE_VERSION, so
 * any change to the CREATE statements below only reaches existing installs if that constant is
 * raised.
 */
public class MyClassBoardDB extends SQLiteOpenHelper {

	// All Static variables
	// Database Version
	private static final int DATABASE_VERSION = 1;

	// Database Name
	private static final String DATABASE_NAME = "MCBSuperkids";

	// Table names
	private static final String TABLE_MESSAGES = "Messages";

	/**
	 * Table names are spliced into CREATE, SELECT and DELETE text without quoting, so each must
	 * stay a plain identifier; onUpgrade's drop list must also name every table, because onCreate
	 * uses CREATE TABLE without IF NOT EXISTS and fails on any table still present.
	 */
	private static final String TABLE_PTA_MESSAGES = "PTAMessages";

	private static final String TABLE_ANNOUNCEMENTS = "Announcements";

	private static final String TABLE_ASSIGNMENTS = "Assignments";

	private static final String TABLE_GALLERY = "Gallery";

	private static final String TABLE_PROFILE = "Profile";

	private static final String TABLE_EVENTS = "Events";

	private static final String TABLE_SYNOPSIS = "Synopsis";

	private static final String TABLE_NEWS_LETTER = "NewsLetter";

	private static final String TABLE_DIARY = "Classdiary";

	private static final String TABLE_CCEEVALUATION = "CCEEvaluation";

	private static final String TABLE_COSCHOLASTIC = "Coscholastic";

	// Table column names

	private static final String KEY_ID = "id";

	/**
	 * The message, PTA message, announcement, assignment and gallery id columns are plain nullable
	 * TEXT with no UNIQUE constraint, so the same id can be inserted any number of times; the read
	 * methods group on these ids to show each one once.
	 */
	private static final String KEY_MESSAGE_ID = "Message_id";

	private static final String KEY_MESSAGE_HEADING = "Message_Heading";

	private static final String KEY_MESSAGE_DESCRIPTION = "Message_Description";

	private static final String KEY_MESSAGE_DURATION = "Message_Duration";

	private static final String KEY_MESSAGE_FROM = "Message_From";

	/**
	 * Sender name, sender id and reply id are the only message columns, apart from the id and
	 * status, that accept NULL, so addMessagesData may pass null for them.
	 */
	private static final String KEY_MESSAGE_FROM_ID = "Message_From_id";

	private static final String KEY_MESSAGE_REPLY_ID = "Message_Reply_id";

	/**
	 * Present in all twelve tables; paired with KEY_STUDENT_ENROLMENT_ID it scopes rows to one
	 * account, and every per-user read and delete compares both columns.
	 */
	private static final String KEY_USER_ID = "User_id";

	/**
	 * The messages table's only INTEGER column: addMessagesData stores the caller's int, and
	 * updateMessageStatusToRead overwrites it with 1.
	 */
	private static final String KEY_MESSAGE_STATUS = "Message_Status";

	private static final String KEY_PTA_MESSAGE_ID = "PTAMessage_id";

	private static final String KEY_PTA_MESSAGE_HEADING = "PTAMessage_Heading";

	private static final String KEY_PTA_MESSAGE_DESCRIPTION = "PTAMessage_Description";

	private static final String KEY_PTA_MESSAGE_DURATION = "PTAMessage_Duration";

	/**
	 * PTA rows keep both a sender and a recipient id, and both are declared not null, unlike the
	 * nullable sender fields of ordinary messages.
	 */
	private static final String KEY_PTA_TO_ID = "PTAMessage_ToId";

	private static final String KEY_PTA_FROM_ID = "PTAMessage_FromId";

	/**
	 * Same INTEGER status scheme as KEY_MESSAGE_STATUS: written from an int on insert and set to 1
	 * by updatePTAMessageStatusToRead.
	 */
	private static final String KEY_PTA_MESSAGE_STATUS = "PTAMessage_Status";

	private static final String KEY_ANNOUNCEMENTS_ID = "Announcements_id";

	private static final String KEY_ANNOUNCEMENTS_HEADING = "Announcements_Heading";

	private static final String KEY_ANNOUNCEMENTS_DESCRIPTION = "Announcements_Description";

	private static final String KEY_ANNOUNCEMENTS_DURATION = "Announcements_Duration";

	private static final String KEY_ANNOUNCEMENTS_FILENAME = "Announcements_Filename";

	private static final String KEY_ANNOUNCEMENTS_FILEPATH = "Announcements_Filepath";

	/**
	 * The announcement file name, path, sender and file status are all not null, so rows with no
	 * attachment must still pass a non-null value, an empty string being accepted.
	 */
	private static final String KEY_ANNOUNCEMENTS_FILESTATUS = "Announcements_FileStatus";

	private static final String KEY_ANNOUNCEMENTS_ANNOUNCEMNTFROM = "Announcements_Announcementfrom";

	private static final String KEY_ASSIGNMENTS_ID = "Assignments_id";

	private static final String KEY_ASSIGNMENTS_HEADING = "Assignments_Heading";

	private static final String KEY_ASSIGNMENTS_DESCRIPTION = "Assignments_Description";

	private static final String KEY_ASSIGNMENTS_DUE = "Assignments_Due";

	private static final String KEY_ASSIGNMENTS_SUBJECT = "Assignments_Subject";

	private static final String KEY_ASSIGNMENTS_STATUS = "Assignments_Status";

	private static final String KEY_ASSIGNMENTS_START = "Assignments_Start";

	/**
	 * Maximum marks are stored as TEXT like every other assignment field, so any numeric use needs
	 * parsing by the caller, and SQL ordering on this column would be textual.
	 */
	private static final String KEY_ASSIGNMENTS_MAXMARKS = "Assignments_MaxMarks";

	private static final String KEY_ASSIGNMENTS_CATEGORY_NAME = "Assignments_Category";

	private static final String KEY_ASSIGNMENTS_FILESTATUS = "Assignments_FileStatus";

	private static final String KEY_GALLERY_ID = "Gallery_id";

	private static final String KEY_GALLERY_HEADING = "Gallery_Heading";

	private static final String KEY_GALLERY_DESCRIPTION = "Gallery_Description";

	private static final String KEY_GALLERY_DATE = "Gallery_Date";

	private static final String KEY_GALLERY_TIME = "Gallery_time";

	private static final String KEY_GALLERY_FILEPATH = "Gallery_filepath";

	/**
	 * The holiday flag is stored as TEXT and is not null, so whatever marker the caller passes is
	 * kept verbatim.
	 */
	private static final String KEY_GALLERY_ISHOLIDAY = "Gallery_isholiday";

	/**
	 * Columns from here to KEY_CLASS_SEQUENCE_NUM form the profile table; KEY_NAME is declared
	 * with no constraint and so, unlike most profile columns, may hold NULL.
	 */
	private static final String KEY_NAME = "Name";

	private static final String KEY_LOCATION_NAME = "Location_name";

	private static final String KEY_ORGANIZATION_NAME = "Organization_name";
	
	private static final String KEY_ORGANIZATION_ID = "Organization_id";

	private static final String KEY_LOCATION_ID = "Location_id";

	private static final String KEY_BRANCH_ID = "Branch_id";

	private static final String KEY_BRANCH_NAME = "Branch_name";

	private static final String KEY_BRANCH_ADDRESS = "Branch_address";

	private static final String KEY_SECTION_NAME = "sectionname";

	private static final String KEY_CLASS = "mclass";

	/**
	 * KEY_CLASSNAME is used only by the events, synopsis and newsletter tables, while the profile
	 * table stores the class under KEY_CLASS ("mclass").
	 */
	private static final String KEY_CLASSNAME = "classname";
	
	private static final String KEY_ACADEMIC_YEAR = "Academic_year";

	private static final String KEY_ENROLLMENTCODE = "Enrollment_Code";
	
	private static final String KEY_USERNAME = "Username";
	
	private static final String KEY_DATE_OF_BIRTH = "Date_of_birth";

	private static final String KEY_GENDER = "gender";
	
	private static final String KEY_FACEBOOK = "Facebook";
	
	private static final String KEY_TRANSPORT_INFO = "Transport_info";
	
	private static final String KEY_BUS_ROUTE_NAME = "Bus_Route_Name";
	
	private static final String KEY_BUS_NUMBER = "Bus_Number";
	
	private static final String KEY_BUS_PICKUP_PLACE = "Bus_Pickup_Place";
	
	private static final String KEY_BUS_PICKUP_TIME = "Bus_Pickup_Time";
	
	private static final String KEY_BUS_DROP_TIME = "Bus_Drop_Time";

	private static final String KEY_FATHER_NAME = "Father_name";

	private static final String KEY_MOTHER_NAME = "Mother_name";
	
	private static final String KEY_DRIVER_NAME = "DriverName";
	
	/**
	 * The four parent phone and email columns and KEY_CLASS_GROUP are declared "TEXT null", so
	 * they are the profile fields addProfileData and updateEditedProfileData may set to null.
	 */
	private static final String KEY_FATHER_PHONE = "Father_phone";
	
	private static final String KEY_FATHER_EMAIL_ID = "Father_email_id";

	private static final String KEY_MOTHER_PHONE = "Mother_phone";
	
	private static final String KEY_MOTHER_EMAIL_ID = "Mother_email_id";

	private static final String KEY_REFERENCE_CODE = "Reference_code";
	
	private static final String KEY_DRIVER_CONTACT_NUM = "Driver_Contact";

	private static final String KEY_CLASS_GROUP = "Class_group";

	private static final String KEY_PARENT_ADDRESS = "Parent_address";
	
	private static final String KEY_PROFILE_PIC_PATH = "Profile_pic_path";
	
	/**
	 * Every table carries this column alongside KEY_USER_ID, and all per-user queries and deletes
	 * require both to match.
	 */
	private static final String KEY_STUDENT_ENROLMENT_ID = "Student_enrolment_id";
	
	/**
	 * Holds the same column name as KEY_DIARY_ID; the two live in different tables, Profile and
	 * Classdiary, and no statement here touches both tables at once.
	 */
	private static final String KEY_CLASS_ID = "Class_id";
	
	private static final String KEY_ACADEMIC_YEAR_ID = "Academic_year_id";
	
	private static final String KEY_BRANCH_SECTION_ID = "Branch_section_id";
	
	/**
	 * KEY_ID, KEY_HEADING, KEY_CLASSNAME, KEY_DATE and KEY_FILEPATH give the Events, Synopsis and
	 * NewsLetter tables one identical layout, so their add, get and delete methods differ only in
	 * the table name.
	 */
	private static final String KEY_FILEPATH = "Filepath";
	
	private static final String KEY_IS_PTA_MEMBER = "ISPTA_Member";
	
	private static final String KEY_HEADING = "Heading";
	
	private static final String KEY_DATE = "Date";
	
	/**
	 * The diary's id column is named "Class_id", so getDiaryDataBasedOnId groups diary rows by
	 * this column.
	 */
	private static final String KEY_DIARY_ID = "Class_id";
	
	private static final String KEY_DIARY_HEADING = "Class_Heading";

	private static final String KEY_DIARY_DESCRIPTION = "Class_Description";

	private static final String KEY_DIARY_DURATION = "Class_Duration";
	
	/**
	 * Diary month and year are nullable TEXT; getDiaryDataBasedOnId compares them as quoted
	 * strings, so a row stored with a NULL month or year is never returned by that lookup.
	 */
	private static final String KEY_DIARY_MONTH = "Class_Month";
	
	private static final String KEY_DIARY_YEAR = "Class_Year";
	
	private static final String KEY_EVALUATION_ID = "Evaluation_id";
	
	private static final String KEY_EVALUATION_NAME = "Evaluation_name";
	
	private static final String KEY_SUBJECT_NAME = "Subject_name";
	
	/**
	 * Stored in the profile row exactly as handed to addProfileData or updateProfileData, and
	 * checkUserExists compares it with plain text equality, so the form stored must be the form
	 * passed at login.
	 */
	private static final String KEY_PASSWORD = "Password";
	
	/**
	 * Same text "Grade" as KEY_COSCHOLASTIC_GRADE; the two name the grade column of different
	 * tables, CCEEvaluation and Coscholastic.
	 */
	private static final String KEY_GRADE = "Grade";
	
	/**
	 * getCoscholasticGrade finds a grade by the four values part name, skill, sub-skill and term;
	 * the part id is stored, but none of the lookups shown filter on it.
	 */
	private static final String KEY_COSCHOLASTIC_PART_ID = "CCEPartID";
	
	private static final String KEY_COSCHOLASTIC_PART_NAME = "CCEPartName";
	
	private static final String KEY_COSCHOLASTIC_SKILL = "CoScholasticSkillName";
	
	private static final String KEY_COSCHOLASTIC_SUB_SKILL = "CoScholasticSubSkillName";
	
	private static final String KEY_COSCHOLASTIC_TERM = "TermName";
	
	private static final String KEY_COSCHOLASTIC_GRADE = "Grade";
	
	/**
	 * Last of the forty profile columns; it is TEXT not null like most of them, so addProfileData
	 * must be given a value for it.
	 */
	private static final String KEY_CLASS_SEQUENCE_NUM = "ClassSequenceNum";

	Context mContext = null;

	public MyClassBoardDB(Context context) {
		// Passing null as the factory uses the default cursor type; nothing is opened here, and
		// the file is created or upgraded on the first getWritableDatabase or getReadableDatabase
		// call.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.mContext = context;
	}

	// Creating Tables
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Each block concatenates one CREATE TABLE statement; no table declares a primary key, so
		// SQLite gives each only its implicit rowid, which no method here reads.
		String CREATE_MESSAGE_TABLE = "CREATE TABLE "
				+ TABLE_MESSAGES
				+ "("
				+ KEY_MESSAGE_ID
				+ " TEXT,"
				+ KEY_MESSAGE_HEADING
				+ " TEXT not null,"
				+ KEY_MESSAGE_DESCRIPTION
				+ " TEXT not null, "
				+ KEY_MESSAGE_DURATION
				+ " TEXT not null, "
				+ KEY_MESSAGE_STATUS
				+ " INTEGER, "
				+ KEY_USER_ID
				+ " TEXT not null, "
				+ KEY_STUDENT_ENROLMENT_ID
				+ " TEXT not null, "
				+ KEY_MESSAGE_FROM + " TEXT, " + KEY_MESSAGE_FROM_ID + " TEXT, " + KEY_MESSAGE_REPLY_ID + " TEXT)";
		// execSQL throws SQLException if a statement is malformed; SQLiteOpenHelper runs onCreate
		// inside a transaction, so such a failure leaves no partial set of tables behind.
		db.execSQL(CREATE_MESSAGE_TABLE);
		
		// Nine columns, eight of them not null; only the id and the INTEGER status accept NULL.
		String CREATE_PTA_MESSAGE_TABLE = "CREATE TABLE "
				+ TABLE_PTA_MESSAGES
				+ "("
				+ KEY_PTA_MESSAGE_ID
				+ " TEXT,"
				+ KEY_PTA_MESSAGE_HEADING
				+ " TEXT not null,"
				+ KEY_PTA_MESSAGE_DESCRIPTION
				+ " TEXT not null, "
				+ KEY_PTA_MESSAGE_DURATION
				+ " TEXT not null, "
				+ KEY_PTA_MESSAGE_STATUS
				+ " INTEGER, "
				+ KEY_PTA_FROM_ID
				+ " TEXT not null, "
				+ KEY_PTA_TO_ID
				+ " TEXT not null, "
				+ KEY_USER_ID
				+ " TEXT not null, "
				+ KEY_STUDENT_ENROLMENT_ID
				+ " TEXT not null)";
		db.execSQL(CREATE_PTA_MESSAGE_TABLE);

		// Ten columns; every column but the id is not null, which matches the ten arguments of
		// addAnnouncementsData.
		String CREATE_ANNOUNCEMENTS_TABLE = "CREATE TABLE "
				+ TABLE_ANNOUNCEMENTS
				+ "("
				+ KEY_ANNOUNCEMENTS_ID
				+ " TEXT,"
				+ KEY_ANNOUNCEMENTS_HEADING
				+ " TEXT not null,"
				+ KEY_ANNOUNCEMENTS_DESCRIPTION
				+ " TEXT not null, "
				+ KEY_ANNOUNCEMENTS_DURATION
				+ " TEXT not null, "
				+ KEY_ANNOUNCEMENTS_FILEPATH
				+ " TEXT not null, "
				+ KEY_ANNOUNCEMENTS_FILENAME
				+ " TEXT not null, "
				+ KEY_ANNOUNCEMENTS_ANNOUNCEMNTFROM
				+ " TEXT not null, "
				+ KEY_ANNOUNCEMENTS_FILESTATUS
				+ " TEXT not null, "
				+ KEY_USER_ID
				+ " TEXT not null, "
				+ KEY_STUDENT_ENROLMENT_ID
				+ " TEXT not null "
				+ ")";
		db.execSQL(CREATE_ANNOUNCEMENTS_TABLE);

		// Twelve columns, one per argument of addAssignmentsData, and every one except the id is
		// not null.
		String CREATE_ASSIGNMENTS_TABLE = "CREATE TABLE "
				+ TABLE_ASSIGNMENTS
				+ "("
				+ KEY_ASSIGNMENTS_ID
				+ " TEXT,"
				+ KEY_ASSIGNMENTS_HEADING
				+ " TEXT not null,"
				+ KEY_ASSIGNMENTS_DESCRIPTION
				+ " TEXT not null, "
				+ KEY_ASSIGNMENTS_DUE
				+ " TEXT not null, "
				+ KEY_ASSIGNMENTS_SUBJECT
				+ " TEXT not null, "
				+ KEY_ASSIGNMENTS_START
				+ " TEXT not null, "
				+ KEY_ASSIGNMENTS_STATUS
				+ " TEXT not null, "
				+ KEY_ASSIGNMENTS_MAXMARKS
				+ " TEXT not null, "
				+ KEY_ASSIGNMENTS_CATEGORY_NAME
				+ " TEXT not null, "
				+ KEY_ASSIGNMENTS_FILESTATUS
				+ " TEXT not null, "
				+ KEY_USER_ID
				+ " TEXT not null, "
				+ KEY_STUDENT_ENROLMENT_ID
				+ " TEXT not null " + ")";
		db.execSQL(CREATE_ASSIGNMENTS_TABLE);

		// Nine columns; the date and time are kept as separate TEXT fields, both not null.
		String CREATE_GALLERY_TABLE = "CREATE TABLE "
				+ TABLE_GALLERY
				+ "("
				+ KEY_GALLERY_ID
				+ " TEXT,"
				+ KEY_GALLERY_HEADING
				+ " TEXT not null,"
				+ KEY_GALLERY_DESCRIPTION
				+ " TEXT not null, "
				+ KEY_GALLERY_DATE
				+ " TEXT not null, "
				+ KEY_GALLERY_TIME
				+ " TEXT not null, "
				+ KEY_GALLERY_FILEPATH
				+ " TEXT not null, "
				+ KEY_GALLERY_ISHOLIDAY
				+ " TEXT not null, "
				+ KEY_USER_ID
				+ " TEXT not null, "
				+ KEY_STUDENT_ENROLMENT_ID
				+ " TEXT not null " + ")";
		db.execSQL(CREATE_GALLERY_TABLE);

		// Events, Synopsis and NewsLetter are built from the same seven columns in the same order,
		// so a SELECT * cursor from any of them has the same column indexes.
		String CREATE_EVENT_TABLE = "CREATE TABLE "
				+ TABLE_EVENTS
				+ "("
				+ KEY_ID
				+ " TEXT,"
				+ KEY_HEADING
				+ " TEXT not null,"
				+ KEY_CLASSNAME
				+ " TEXT not null, "
				+ KEY_DATE
				+ " TEXT not null, "
				+ KEY_FILEPATH
				+ " TEXT not null, "
				+ KEY_USER_ID
				+ " TEXT not null, "
				+ KEY_STUDENT_ENROLMENT_ID
				+ " TEXT not null " + ")";
		db.execSQL(CREATE_EVENT_TABLE);

		String CREATE_SYNOPSIS_TABLE = "CREATE TABLE "
				+ TABLE_SYNOPSIS
				+ "("
				+ KEY_ID
				+ " TEXT,"
				+ KEY_HEADING
				+ " TEXT not null,"
				+ KEY_CLASSNAME
				+ " TEXT not null, "
				+ KEY_DATE
				+ " TEXT not null, "
				+ KEY_FILEPATH
				+ " TEXT not null, "
				+ KEY_USER_ID
				+ " TEXT not null, "
				+ KEY_STUDENT_ENROLMENT_ID
				+ " TEXT not null " + ")";
		db.execSQL(CREATE_SYNOPSIS_TABLE);

		String CREATE_NEWS_LETTER_TABLE = "CREATE TABLE "
				+ TABLE_NEWS_LETTER
				+ "("
				+ KEY_ID
				+ " TEXT,"
				+ KEY_HEADING
				+ " TEXT not null,"
				+ KEY_CLASSNAME
				+ " TEXT not null, "
				+ KEY_DATE
				+ " TEXT not null, "
				+ KEY_FILEPATH
				+ " TEXT not null, "
				+ KEY_USER_ID
				+ " TEXT not null, "
				+ KEY_STUDENT_ENROLMENT_ID
				+ " TEXT not null " + ")";
		db.execSQL(CREATE_NEWS_LETTER_TABLE);
		
		// Unlike the other tables, the evaluation id here is not null, so all six CCE columns must
		// be supplied.
		String CREATE_CCEEVALUATION_TABLE = "CREATE TABLE "
				+ TABLE_CCEEVALUATION
				+ "("
				+ KEY_EVALUATION_ID
				+ " TEXT not null,"
				+ KEY_EVALUATION_NAME
				+ " TEXT not null,"
				+ KEY_SUBJECT_NAME
				+ " TEXT not null, "
				+ KEY_GRADE
				+ " TEXT not null, "
				+ KEY_USER_ID
				+ " TEXT not null, "
				+ KEY_STUDENT_ENROLMENT_ID
				+ " TEXT not null " + ")";
		db.execSQL(CREATE_CCEEVALUATION_TABLE);
		
		// Eight columns, all not null; part name, skill, sub-skill and term together locate one
		// grade for getCoscholasticGrade.
		String CREATE_COSCHOLASTIC_TABLE = "CREATE TABLE "
				+ TABLE_COSCHOLASTIC
				+ "("
				+ KEY_COSCHOLASTIC_PART_ID
				+ " TEXT not null,"
				+ KEY_COSCHOLASTIC_PART_NAME
				+ " TEXT not null,"
				+ KEY_COSCHOLASTIC_SKILL
				+ " TEXT not null, "
				+ KEY_COSCHOLASTIC_SUB_SKILL
				+ " TEXT not null, "
				+ KEY_COSCHOLASTIC_TERM
				+ " TEXT not null, "
				+ KEY_COSCHOLASTIC_GRADE
				+ " TEXT not null, "
				+ KEY_USER_ID
				+ " TEXT not null, "
				+ KEY_STUDENT_ENROLMENT_ID
				+ " TEXT not null " + ")";
		db.execSQL(CREATE_COSCHOLASTIC_TABLE);
		
		// Forty columns, one per argument of addProfileData in a different order; only the name,
		// the four parent phone and email fields and the class group accept NULL.
		String CREATE_PROFILE_TABLE = "CREATE TABLE "
				+ TABLE_PROFILE
				+ "("
				+ KEY_NAME
				+ " TEXT,"
				+ KEY_LOCATION_NAME
				+ " TEXT not null,"
				+ KEY_ORGANIZATION_NAME
				+ " TEXT not null, "
				+ KEY_BRANCH_NAME
				+ " TEXT not null, "
				+ KEY_BRANCH_ADDRESS
				+ " TEXT not null, "
				+ KEY_SECTION_NAME
				+ " TEXT not null, "
				+ KEY_CLASS
				+ " TEXT not null, "
				+ KEY_ACADEMIC_YEAR
				+ " TEXT not null, "
				+ KEY_ENROLLMENTCODE
				+ " TEXT not null, "
				+ KEY_DATE_OF_BIRTH
				+ " TEXT not null, "
				+ KEY_GENDER
				+ " TEXT not null, "
				+ KEY_TRANSPORT_INFO
				+ " TEXT not null, "
				+ KEY_FATHER_NAME
				+ " TEXT not null, "
				+ KEY_MOTHER_NAME
				+ " TEXT not null, "
				+ KEY_FATHER_PHONE
				+ " TEXT null, "
				+ KEY_FATHER_EMAIL_ID
				+ " TEXT null, "
				+ KEY_MOTHER_PHONE
				+ " TEXT null, "
				+ KEY_MOTHER_EMAIL_ID
				+ " TEXT null, "
				+ KEY_REFERENCE_CODE
				+ " TEXT not null, "
				+ KEY_CLASS_GROUP
				+ " TEXT null, "
				+ KEY_PARENT_ADDRESS
				+ " TEXT not null, "
				+ KEY_PROFILE_PIC_PATH
				+ " TEXT not null, "
				+ KEY_USER_ID
				+ " TEXT not null, "
				+ KEY_STUDENT_ENROLMENT_ID
				+ " TEXT not null, "
				+ KEY_ACADEMIC_YEAR_ID
				+ " TEXT not null, "
				+ KEY_CLASS_ID
				+ " TEXT not null, "
				+ KEY_BRANCH_SECTION_ID
				+ " TEXT not null, "
				+ KEY_USERNAME
				+ " TEXT not null, "
				+ KEY_PASSWORD
				+ " TEXT not null, "
				+ KEY_ORGANIZATION_ID
				+ " TEXT not null, "
				+ KEY_LOCATION_ID
				+ " TEXT not null, "
				+ KEY_BRANCH_ID
				+ " TEXT not null, "
				+ KEY_DRIVER_CONTACT_NUM
				+ " TEXT not null, "
				+ KEY_DRIVER_NAME
				+ " TEXT not null, "
				+ KEY_BUS_ROUTE_NAME
				+ " TEXT not null, "
				+ KEY_BUS_NUMBER
				+ " TEXT not null, "
				+ KEY_BUS_PICKUP_PLACE
				+ " TEXT not null, "
				+ KEY_BUS_PICKUP_TIME
				+ " TEXT not null, "
				+ KEY_BUS_DROP_TIME
				+ " TEXT not null, "
				+ KEY_CLASS_SEQUENCE_NUM
				+ " TEXT not null "
				+ ")";
		db.execSQL(CREATE_PROFILE_TABLE);
		
		// Eight columns; besides the id, only month and year may be NULL.
		String CREATE_DIARY_TABLE = "CREATE TABLE "
				+ TABLE_DIARY
				+ "("
				+ KEY_DIARY_ID
				+ " TEXT,"
				+ KEY_DIARY_HEADING
				+ " TEXT not null,"
				+ KEY_DIARY_DESCRIPTION
				+ " TEXT not null, "
				+ KEY_DIARY_DURATION
				+ " TEXT not null, "
				+ KEY_DIARY_MONTH
				+ " TEXT,"
				+ KEY_DIARY_YEAR
				+ " TEXT,"
				+ KEY_USER_ID
				+ " TEXT not null, "
				+ KEY_STUDENT_ENROLMENT_ID
				+ " TEXT not null "
				+ ")";
		db.execSQL(CREATE_DIARY_TABLE);
	}

	// Upgrading database
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drop the tables and create them again
		for (String table : new String[] { TABLE_MESSAGES, TABLE_PTA_MESSAGES, TABLE_ANNOUNCEMENTS, TABLE_ASSIGNMENTS, TABLE_GALLERY, TABLE_PROFILE,
				TABLE_EVENTS, TABLE_SYNOPSIS, TABLE_NEWS_LETTER, TABLE_DIARY, TABLE_CCEEVALUATION, TABLE_COSCHOLASTIC })
			db.execSQL("DROP TABLE IF EXISTS " + table);
		// Recreating from scratch discards every cached row, including stored profiles and their
		// credentials, whenever DATABASE_VERSION rises; oldVersion and newVersion are not
		// consulted.
		onCreate(db);
	}

	/**
	 * All CRUD(Create, Read, Update, Delete) Operations
	 */

	// Adding new message
	public void addMessagesData(String messageid, String messageheading,
			String messagedescription, String messageduration,
			int messageStatus, String userId, String studentEnrollmentId, String messageFrom, String fromId, String replyId) {
		// Each add method repeats one pattern: open the writable database, fill ContentValues,
		// insert, close. insert returns the new rowid, or -1 if SQLite rejects the row, for
		// example a null in a not-null column, and that result is not checked here, so a rejected
		// row is simply absent.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		// ContentValues is a map, so the order of the put calls does not affect the row; each key
		// must equal a column name exactly, otherwise the insert fails on an unknown column.
		values.put(KEY_MESSAGE_FROM, messageFrom);
		values.put(KEY_MESSAGE_FROM_ID, fromId);
		values.put(KEY_MESSAGE_REPLY_ID, replyId);
		values.put(KEY_MESSAGE_ID, messageid); // Message id
		values.put(KEY_MESSAGE_HEADING, messageheading); // Message Heading
		values.put(KEY_MESSAGE_DESCRIPTION, messagedescription); // Message
																	// Description
		values.put(KEY_MESSAGE_DURATION, messageduration); // Messages duration
		// The int overload stores an INTEGER value, matching the column's declared type.
		values.put(KEY_MESSAGE_STATUS, messageStatus); // Messages Status
		values.put(KEY_USER_ID, userId);
		values.put(KEY_STUDENT_ENROLMENT_ID, studentEnrollmentId);

		// Inserting Row
		db.insert(TABLE_MESSAGES, null, values);
		// Closing releases the connection the helper holds; the next getWritableDatabase or
		// getReadableDatabase call opens it again.
		db.close(); // Closing database connection
	}
	
	public void addPTAMessagesData(String messageid, String messageheading,
			String messagedescription, String messageduration,
			int messageStatus, String fromid, String toid, String userId,
			String studentEnrollmentId) {
		// Same sequence as addMessagesData, with all nine PTA columns filled; fromid, toid, userId
		// and the enrolment id must be non-null or the insert is rejected.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_PTA_MESSAGE_ID, messageid); // Message id
		values.put(KEY_PTA_MESSAGE_HEADING, messageheading); // Message Heading
		values.put(KEY_PTA_MESSAGE_DESCRIPTION, messagedescription); // Message
		// Description
		values.put(KEY_PTA_MESSAGE_DURATION, messageduration); // Messages
																	// duration
		values.put(KEY_PTA_MESSAGE_STATUS, messageStatus); // Messages Status
		values.put(KEY_PTA_FROM_ID, fromid);
		values.put(KEY_PTA_TO_ID, toid);
		values.put(KEY_USER_ID, userId);
		values.put(KEY_STUDENT_ENROLMENT_ID, studentEnrollmentId);

		// Inserting Row
		db.insert(TABLE_PTA_MESSAGES, null, values);
		db.close(); // Closing database connection
	}

	public void addAnnouncementsData(String announcementsid,
			String announcementsheading, String announcementsdescription,
			String announcementsduration, String announcementsfilepath,
			String announcementsfilename, String announcementfrom,
			String FileStatus, String userId, String studentEnrollmentId) {
		// Fills all ten announcement columns; only announcementsid may be null, so a missing file
		// name or path must arrive as a non-null string.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_ANNOUNCEMENTS_ID, announcementsid); // Announcement id
		values.put(KEY_ANNOUNCEMENTS_HEADING, announcementsheading); // Announcement
																		// Heading
		values.put(KEY_ANNOUNCEMENTS_DESCRIPTION, announcementsdescription); // Announcement
																				// Description
		values.put(KEY_ANNOUNCEMENTS_DURATION, announcementsduration); // Announcement
																		// duration
		values.put(KEY_ANNOUNCEMENTS_FILEPATH, announcementsfilepath);
		values.put(KEY_ANNOUNCEMENTS_FILENAME, announcementsfilename);
		values.put(KEY_ANNOUNCEMENTS_ANNOUNCEMNTFROM, announcementfrom);
		values.put(KEY_ANNOUNCEMENTS_FILESTATUS, FileStatus);
		values.put(KEY_USER_ID, userId);
		values.put(KEY_STUDENT_ENROLMENT_ID, studentEnrollmentId);

		// Inserting Row
		db.insert(TABLE_ANNOUNCEMENTS, null, values);
		db.close(); // Closing database connection
	}
	
	public void addAssignmentsData(String assignmentsid,
		String assignmentsheading, String assignmentsdescription,
		String assignmentsDue, String assignmentsSubject, String assign_start,
		String assign_status, String assign_maxmarks, String assign_category,
		String assignmentsFileStatus, String userId, String studentEnrollmentId) {
		// Maps the twelve arguments one to one onto the twelve assignment columns; as all but the
		// id are not null, a single null argument makes insert return -1 and no row is added.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_ASSIGNMENTS_ID, assignmentsid); // Assignment id
		values.put(KEY_ASSIGNMENTS_HEADING, assignmentsheading); // Assignment
																	// Heading
		values.put(KEY_ASSIGNMENTS_DESCRIPTION, assignmentsdescription); // Assignment
																			// Description
		values.put(KEY_ASSIGNMENTS_DUE, assignmentsDue); // Assignment Due Date
		values.put(KEY_ASSIGNMENTS_SUBJECT, assignmentsSubject);
		values.put(KEY_ASSIGNMENTS_START, assign_start);
		values.put(KEY_ASSIGNMENTS_STATUS, assign_status);
		values.put(KEY_ASSIGNMENTS_MAXMARKS, assign_maxmarks);
		values.put(KEY_ASSIGNMENTS_CATEGORY_NAME, assign_category);
		values.put(KEY_ASSIGNMENTS_FILESTATUS, assignmentsFileStatus);
		values.put(KEY_USER_ID, userId);
		values.put(KEY_STUDENT_ENROLMENT_ID, studentEnrollmentId);

		// Inserting Row
		db.insert(TABLE_ASSIGNMENTS, null, values);
		db.close(); // Closing database connection
	}

	public void addGalleryData(String galleryid, String galleryheading,
			String gallerydescription, String gallerydate, String gallerytime,
			String galleryFilepath, String galleryisholyday, String userId,
			String studentEnrollmentId) {
		// Writes the nine gallery columns; galleryisholyday is stored as given, since the column
		// is TEXT.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_GALLERY_ID, galleryid); // Gallery id
		values.put(KEY_GALLERY_HEADING, galleryheading); // Gallery Heading
		values.put(KEY_GALLERY_DESCRIPTION, gallerydescription); // Gallery
																	// Description
		values.put(KEY_GALLERY_DATE, gallerydate); // Gallery Date
		values.put(KEY_GALLERY_TIME, gallerytime); // Gallery Time
		values.put(KEY_GALLERY_FILEPATH, galleryFilepath); // Gallery Filepath
		values.put(KEY_GALLERY_ISHOLIDAY, galleryisholyday); // Gallery Isholiday
		values.put(KEY_USER_ID, userId);
		values.put(KEY_STUDENT_ENROLMENT_ID, studentEnrollmentId);

		// Inserting Row
		db.insert(TABLE_GALLERY, null, values);
		db.close(); // Closing database connection
	}
	
	public void addEventData(String evenid, String eventheading, String eventclassname,
			String eventdate, String eventFilepath, String userId,
			String studentEnrollmentId) {
		// Events, synopses and newsletters share one column layout, so this method and
		// addSynopsisData and addNewsLetterData put the same five keys and differ only in the
		// target table.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_ID, evenid); // Event id
		values.put(KEY_HEADING, eventheading); // Event Heading
		values.put(KEY_CLASSNAME, eventclassname); // Event Classname
		values.put(KEY_DATE, eventdate); // Event date
		values.put(KEY_FILEPATH, eventFilepath); // Event Filepath
		values.put(KEY_USER_ID, userId);
		values.put(KEY_STUDENT_ENROLMENT_ID, studentEnrollmentId);

		// Inserting Row
		db.insert(TABLE_EVENTS, null, values);
		db.close(); // Closing database connection
	}

	public void addSynopsisData(String synopsisId, String synopsisHeading, String synopsisClassName,
			String synopsisDate, String synopsisFilepath, String userId,
			String studentEnrollmentId) {
		// Identical in shape to addEventData, targeting the Synopsis table.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_ID, synopsisId); // Synopsis id
		values.put(KEY_HEADING, synopsisHeading); // Synopsis Heading
		values.put(KEY_CLASSNAME, synopsisClassName); // Synopsis Classname
		values.put(KEY_DATE, synopsisDate); // Synopsis date
		values.put(KEY_FILEPATH, synopsisFilepath); // Synopsis Filepath
		values.put(KEY_USER_ID, userId);
		values.put(KEY_STUDENT_ENROLMENT_ID, studentEnrollmentId);

		// Inserting Row
		db.insert(TABLE_SYNOPSIS, null, values);
		db.close(); // Closing database connection
	}
	
	public void addCCEEvaluationData(String evaluationId, String evaluationName, String subjectName,
			String grade, String userId, String studentEnrollmentId) {
		// All six CCE columns are not null, so every argument including evaluationId must be
		// non-null for the row to be stored.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_EVALUATION_ID, evaluationId); // Evaluation id
		values.put(KEY_EVALUATION_NAME, evaluationName); // Evaluation Name
		values.put(KEY_SUBJECT_NAME, subjectName); // Subject Name
		values.put(KEY_GRADE, grade); // Grade
		values.put(KEY_USER_ID, userId);
		values.put(KEY_STUDENT_ENROLMENT_ID, studentEnrollmentId);

		// Inserting Row
		db.insert(TABLE_CCEEVALUATION, null, values);
		db.close(); // Closing database connection
	}

	public void addCoscholasticData(String cceID, String cceName, String skill, String subSkill,
			String termName, String grade, String userId, String studentEnrollmentId) {
		// All eight co-scholastic columns are not null; termName must be the same string later
		// passed to getCoscholasticGrade, since the lookup matches it exactly.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_COSCHOLASTIC_PART_ID, cceID); // CCE part id
		values.put(KEY_COSCHOLASTIC_PART_NAME, cceName); // CCE part Name
		values.put(KEY_COSCHOLASTIC_SKILL, skill); // CoScholasticSkillName
		values.put(KEY_COSCHOLASTIC_SUB_SKILL, subSkill); // CoScholasticSubSkillName
		values.put(KEY_COSCHOLASTIC_TERM, termName); // TermName
		values.put(KEY_COSCHOLASTIC_GRADE, grade); // Grade
		values.put(KEY_USER_ID, userId);
		values.put(KEY_STUDENT_ENROLMENT_ID, studentEnrollmentId);

		// Inserting Row
		db.insert(TABLE_COSCHOLASTIC, null, values);
		db.close(); // Closing database connection
	}
	
	public void addNewsLetterData(String newsId, String newsHeading, String newsClassName,
			String newsDate, String newsFilepath, String userId,
			String studentEnrollmentId) {
		// Identical in shape to addEventData, targeting the NewsLetter table.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_ID, newsId); // News Letter id
		values.put(KEY_HEADING, newsHeading); // News Letter Heading
		values.put(KEY_CLASSNAME, newsClassName); // News Letter Classname
		values.put(KEY_DATE, newsDate); // News Letter date
		values.put(KEY_FILEPATH, newsFilepath); // News Letter Filepath
		values.put(KEY_USER_ID, userId);
		values.put(KEY_STUDENT_ENROLMENT_ID, studentEnrollmentId);

		// Inserting Row
		db.insert(TABLE_NEWS_LETTER, null, values);
		db.close(); // Closing database connection
	}

	public void addProfileData(String name, String loc_name, String orgnizationName, String branchname,
			String branch_Addres, String sectionname, String mclass, String academicyear,
			String enrollmentCode, String dateOfBirth, String gender, String transportInfo, String fatherName, String motherName,
			String fatherPhone, String fatherEmail, String motherPhone, String motherEmail, String refCode,
			String classGroup, String parentAddress, String path, String userId,
			String studentEnrollmentId, String academicYearId,
			String classId, String branchSectionId, String username, String password, String orgnizationId, String locationId, String branchId, String driverContactNum, String driverName,
			String busRouteName, String busNumber, String busPickupPlace, String busPickupTime, String busdropTime, String classSequenceNum) {
		// Inserts one profile row with all forty columns; calling it again for the same user adds
		// a second row instead of replacing the first, since nothing keys the table on user id,
		// and updateProfileData is the method that rewrites an existing row.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_NAME, name);
		values.put(KEY_LOCATION_NAME, loc_name);
		values.put(KEY_ORGANIZATION_NAME, orgnizationName);
		values.put(KEY_BRANCH_NAME, branchname);
		values.put(KEY_BRANCH_ADDRESS, branch_Addres);
		values.put(KEY_SECTION_NAME, sectionname);
		values.put(KEY_CLASS, mclass);
		values.put(KEY_ACADEMIC_YEAR, academicyear);
		values.put(KEY_ENROLLMENTCODE, enrollmentCode);
		values.put(KEY_DATE_OF_BIRTH, dateOfBirth);
		values.put(KEY_GENDER, gender);
		values.put(KEY_TRANSPORT_INFO, transportInfo);
		values.put(KEY_FATHER_NAME, fatherName);
		values.put(KEY_MOTHER_NAME, motherName);
		values.put(KEY_FATHER_PHONE, fatherPhone);
		values.put(KEY_FATHER_EMAIL_ID, fatherEmail);
		values.put(KEY_MOTHER_PHONE, motherPhone);
		values.put(KEY_MOTHER_EMAIL_ID, motherEmail);
		values.put(KEY_REFERENCE_CODE, refCode);
		values.put(KEY_CLASS_GROUP, classGroup);
		values.put(KEY_PARENT_ADDRESS, parentAddress);
		values.put(KEY_PROFILE_PIC_PATH, path);
		values.put(KEY_USER_ID, userId);
		values.put(KEY_STUDENT_ENROLMENT_ID, studentEnrollmentId);
		values.put(KEY_ACADEMIC_YEAR_ID, academicYearId);
		values.put(KEY_CLASS_ID, classId);
		values.put(KEY_BRANCH_SECTION_ID, branchSectionId);
		values.put(KEY_USERNAME, username);
		// The password is written exactly as given; checkUserExists later compares against this
		// stored text.
		values.put(KEY_PASSWORD, password);
		values.put(KEY_ORGANIZATION_ID, orgnizationId);
		values.put(KEY_LOCATION_ID, locationId);
		values.put(KEY_BRANCH_ID, branchId);
		values.put(KEY_DRIVER_CONTACT_NUM, driverContactNum);
		values.put(KEY_DRIVER_NAME, driverName);
		values.put(KEY_BUS_ROUTE_NAME, busRouteName);
		values.put(KEY_BUS_NUMBER, busNumber);
		values.put(KEY_BUS_PICKUP_PLACE, busPickupPlace);
		values.put(KEY_BUS_PICKUP_TIME, busPickupTime);
		values.put(KEY_BUS_DROP_TIME, busdropTime);
		values.put(KEY_CLASS_SEQUENCE_NUM, classSequenceNum);

		// Inserting Row
		db.insert(TABLE_PROFILE, null, values);
		db.close(); // Closing database connection
	}
	
	public void updateProfileData(String name, String loc_name, String orgnization_name, String branchname,
			String branch_Addres, String sectionname, String mclass, String academicyear,
			String enrollmentCode, String dateOfBirth, String gender, String transportInfo, String fatherName, String motherName,
			String fatherPhone, String fatherEmail, String motherPhone, String motherEmail, String refCode,
			String classGroup, String parentAddress, String path, String userId,String studentEnrollmentId, String academicYearId,
			String classId, String branchSectionId, String username, String password, String orgnizationId, String locationId, String branchId, String driverContactNum, String driverName,
			String busRouteName, String busNumber, String busPickupPlace, String busPickupTime, String busdropTime, String classSequenceNum) {
		// Sets every profile column except User_id, which instead selects the rows; all rows with
		// that user id are overwritten, and if none exists nothing is written, since update never
		// inserts.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_NAME, name);
		values.put(KEY_LOCATION_NAME, loc_name);
		values.put(KEY_ORGANIZATION_NAME, orgnization_name);
		values.put(KEY_BRANCH_NAME, branchname);
		values.put(KEY_BRANCH_ADDRESS, branch_Addres);
		values.put(KEY_SECTION_NAME, sectionname);
		values.put(KEY_CLASS, mclass);
		values.put(KEY_ACADEMIC_YEAR, academicyear);
		values.put(KEY_ENROLLMENTCODE, enrollmentCode);
		values.put(KEY_DATE_OF_BIRTH, dateOfBirth);
		values.put(KEY_GENDER, gender);
		values.put(KEY_TRANSPORT_INFO, transportInfo);
		values.put(KEY_FATHER_NAME, fatherName);
		values.put(KEY_MOTHER_NAME, motherName);
		values.put(KEY_FATHER_PHONE, fatherPhone);
		values.put(KEY_FATHER_EMAIL_ID, fatherEmail);
		values.put(KEY_MOTHER_PHONE, motherPhone);
		values.put(KEY_MOTHER_EMAIL_ID, motherEmail);
		values.put(KEY_REFERENCE_CODE, refCode);
		values.put(KEY_CLASS_GROUP, classGroup);
		values.put(KEY_PARENT_ADDRESS, parentAddress);
		values.put(KEY_PROFILE_PIC_PATH, path);
		values.put(KEY_STUDENT_ENROLMENT_ID, studentEnrollmentId);
		values.put(KEY_ACADEMIC_YEAR_ID, academicYearId);
		values.put(KEY_CLASS_ID, classId);
		values.put(KEY_BRANCH_SECTION_ID, branchSectionId);
		values.put(KEY_USERNAME, username);
		values.put(KEY_PASSWORD, password);
		values.put(KEY_ORGANIZATION_ID, orgnizationId);
		values.put(KEY_LOCATION_ID, locationId);
		values.put(KEY_BRANCH_ID, branchId);
		values.put(KEY_DRIVER_CONTACT_NUM, driverContactNum);
		values.put(KEY_DRIVER_NAME, driverName);
		values.put(KEY_BUS_ROUTE_NAME, busRouteName);
		values.put(KEY_BUS_NUMBER, busNumber);
		values.put(KEY_BUS_PICKUP_PLACE, busPickupPlace);
		values.put(KEY_BUS_PICKUP_TIME, busPickupTime);
		values.put(KEY_BUS_DROP_TIME, busdropTime);
		values.put(KEY_CLASS_SEQUENCE_NUM, classSequenceNum);

		// userId is spliced without quotes, so it is read as a numeric literal: with "42" the
		// clause is User_id=42, and the column's text affinity turns 42 into '42' before
		// comparing. "042" becomes 42 and no longer matches a stored '042', and non-numeric text
		// is parsed as SQL rather than a value, so userId must be a plain decimal number.
		db.update(TABLE_PROFILE, values, KEY_USER_ID+"="+userId, null);
		db.close(); // Closing database connection
	}
	
	public void updateEditedProfileData(String userid, String fatherPhone, String fatherEmail,
			String motherPhone, String motherEmail) {
		// Changes only the four parent contact fields of the rows for userid; these columns are
		// nullable, so passing null clears a field rather than failing.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_FATHER_PHONE, fatherPhone);
		values.put(KEY_FATHER_EMAIL_ID, fatherEmail);
		values.put(KEY_MOTHER_PHONE, motherPhone);
		values.put(KEY_MOTHER_EMAIL_ID, motherEmail);

		// Follows the same unquoted numeric-literal rule for userid as updateProfileData.
		db.update(TABLE_PROFILE, values, KEY_USER_ID+"="+userid, null);
		db.close(); // Closing database connection
	}
	
	public void addDiaryData(String diaryid, String diaryheading,
			String diarydescription, String diaryduration, String userId, String studentEnrollmentId,
			String diaryMonth, String diaryYear) {
		// Logs the month, year and ids at error level before each insert.
		Log.e("DB addDiaryData", "Month:: "+diaryMonth+",  Year:: "+diaryYear+", UserId:: "+userId+", StudentEnrollmentId:: "+studentEnrollmentId);
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		// Month and year are stored exactly as given, and getDiaryDataBasedOnId compares them as
		// strings, so a diary stored with month "3" is not found by a lookup for "03".
		values.put(KEY_DIARY_ID, diaryid); // Diary id
		values.put(KEY_DIARY_HEADING, diaryheading); // Diary Heading
		values.put(KEY_DIARY_DESCRIPTION, diarydescription); // Diary Description
		values.put(KEY_DIARY_DURATION, diaryduration); // Diary duration
		values.put(KEY_USER_ID, userId); // User id
		values.put(KEY_STUDENT_ENROLMENT_ID, studentEnrollmentId); 
		values.put(KEY_DIARY_MONTH, diaryMonth);
		values.put(KEY_DIARY_YEAR, diaryYear);
		// Inserting Row
		db.insert(TABLE_DIARY, null, values);
		db.close(); // Closing database connection
	}
	
	// Read Status of the Messages
	public void updateMessageStatusToRead(String msgId) {

		// Marks every message row with the given id as read, across all users, since the clause
		// has no user or enrolment filter.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_MESSAGE_STATUS, 1);

		// msgId follows the unquoted numeric-literal rule: "15" matches a stored '15', while "015"
		// turns into 15 and does not match '015'.
		db.update(TABLE_MESSAGES, values, KEY_MESSAGE_ID + "=" + msgId, null);
		db.close(); // Closing database connection
	}
	
	// Read Status of the PTA Messages
	public void updatePTAMessageStatusToRead(String msgId) {

		// PTA version of updateMessageStatusToRead, with the same lack of a user filter and the
		// same numeric-literal rule for msgId.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_PTA_MESSAGE_STATUS, 1);

		db.update(TABLE_PTA_MESSAGES, values, KEY_PTA_MESSAGE_ID + "=" + msgId, null);
		db.close(); // Closing database connection
	}

	// Getting all Messages
	public Cursor getMessagesData() throws SQLException {
		// Returns every message row of all users, projected to five columns, so the cursor holds
		// id at index 0 through status at 4; there is no ORDER BY, so row order is whatever SQLite
		// produces, and the caller must close the cursor.
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor c = db.query(TABLE_MESSAGES, new String[] { KEY_MESSAGE_ID,
				KEY_MESSAGE_HEADING, KEY_MESSAGE_DESCRIPTION,
				KEY_MESSAGE_DURATION, KEY_MESSAGE_STATUS }, null, null, null,
				null, null);
		return c;
	}

	// Getting all PTA Messages
	public Cursor getPTAMessagesData() throws SQLException {
		// Same as getMessagesData for the PTA table, with id, heading, description, duration and
		// status at indexes 0 to 4.
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor c = db
				.query(TABLE_PTA_MESSAGES, new String[] { KEY_PTA_MESSAGE_ID,
						KEY_PTA_MESSAGE_HEADING, KEY_PTA_MESSAGE_DESCRIPTION,
						KEY_PTA_MESSAGE_DURATION, KEY_PTA_MESSAGE_STATUS }, null,
						null, null, null, null);
		return c;
	}

	// Getting Messages data based on Id
	public Cursor getMessagesDataBasedOnId(String userId,
			String studentEnrollId) throws SQLException {
		// SELECT * with GROUP BY returns one row per distinct Message_id for this user and
		// enrolment, so inserting message "7" twice yields one row; which duplicate supplies the
		// other columns is not specified by SQLite, and all rows with a NULL id fall into a single
		// group.
		String selectQuery = "SELECT * from " + TABLE_MESSAGES + " where "
				+ KEY_USER_ID + "=" + userId + " and "
				+ KEY_STUDENT_ENROLMENT_ID + "=" + studentEnrollId + " GROUP BY "
				+ KEY_MESSAGE_ID;
		SQLiteDatabase db = this.getReadableDatabase();
		// With no selection arguments, every value must already be part of the SQL text, which is
		// why userId and studentEnrollId follow the unquoted numeric-literal rule.
		Cursor cursor = db.rawQuery(selectQuery, null);
		return cursor;
	}

	// Getting PTA Messages data based on Id
	public Cursor getPTAMessagesDataBasedOnId(String userId,
			String studentEnrollId) throws SQLException {
		// PTA counterpart of getMessagesDataBasedOnId: one row per PTA message id for the given
		// user and enrolment, with all nine columns in table order.
		String selectQuery = "SELECT * from " + TABLE_PTA_MESSAGES + " where "
				+ KEY_USER_ID + "=" + userId + " and "
				+ KEY_STUDENT_ENROLMENT_ID + "=" + studentEnrollId
				+ " GROUP BY " + KEY_PTA_MESSAGE_ID;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		return cursor;
	}
	
	// Getting Messages data based on Message Id
	public Cursor getMessagesDataBasedOnMsgId(String msgId, String userId,
			String studentEnrollId) throws SQLException {
		// Adds the message id to the user and enrolment filter, so the cursor holds at most one
		// row; the GROUP BY collapses duplicates of that id.
		String selectQuery = "SELECT * from " + TABLE_MESSAGES + " where "
				+ KEY_MESSAGE_ID + "=" + msgId + " and " + KEY_USER_ID + "="
				+ userId + " and " + KEY_STUDENT_ENROLMENT_ID + "="
				+ studentEnrollId + " GROUP BY " + KEY_MESSAGE_ID;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		return cursor;
	}

	// Getting PTA Messages data based on PTA Message Id
	public Cursor getPTAMessagesDataBasedOnMsgId(String msgId, String userId,
			String studentEnrollId) throws SQLException {
		// PTA counterpart of getMessagesDataBasedOnMsgId; msgId, userId and studentEnrollId must
		// all be plain numbers because they are spliced unquoted.
		String selectQuery = "SELECT * from " + TABLE_PTA_MESSAGES + " where "
				+ KEY_PTA_MESSAGE_ID + "=" + msgId + " and " + KEY_USER_ID + "="
				+ userId + " and " + KEY_STUDENT_ENROLMENT_ID + "="
				+ studentEnrollId + " GROUP BY " + KEY_PTA_MESSAGE_ID;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		return cursor;
	}

	// Getting all Announcements
	public Cursor getAnnouncementsData() throws SQLException {
		SQLiteDatabase db = this.getWritableDatabase();
		// Returns all announcement rows of all users with eight columns, omitting the user and
		// enrolment ids; indexes follow this projection, not the table's order.
		Cursor c = db.query(TABLE_ANNOUNCEMENTS, new String[] {
				KEY_ANNOUNCEMENTS_ID, KEY_ANNOUNCEMENTS_HEADING,
				KEY_ANNOUNCEMENTS_DESCRIPTION, KEY_ANNOUNCEMENTS_DURATION,
				KEY_ANNOUNCEMENTS_FILEPATH, KEY_ANNOUNCEMENTS_FILENAME,
				KEY_ANNOUNCEMENTS_ANNOUNCEMNTFROM, KEY_ANNOUNCEMENTS_FILESTATUS },
				null, null, null, null, null);
		return c;
	}

	// Getting Announcements based on user id
	public Cursor getAnnouncementsDataBasedOnId(String userId,
			String studentEnrollId) throws SQLException {
		// One row per announcement id for the given user and enrolment, with all ten columns in
		// table order.
		String selectQuery = "SELECT * from " + TABLE_ANNOUNCEMENTS
				+ " where " + KEY_USER_ID + "=" + userId + " and "
				+ KEY_STUDENT_ENROLMENT_ID + "=" + studentEnrollId
				+ " GROUP BY " + KEY_ANNOUNCEMENTS_ID;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		return cursor;
	}

	// Getting all Assignments
	public Cursor getAssignmentsData() throws SQLException {
		SQLiteDatabase db = this.getWritableDatabase();
		// Ten-column projection over every user's assignments, in the order listed, which differs
		// from the table's column order only in leaving out the user and enrolment ids.
		Cursor c = db.query(TABLE_ASSIGNMENTS, new String[] {
				KEY_ASSIGNMENTS_ID, KEY_ASSIGNMENTS_HEADING,
				KEY_ASSIGNMENTS_DESCRIPTION, KEY_ASSIGNMENTS_DUE,
				KEY_ASSIGNMENTS_SUBJECT, KEY_ASSIGNMENTS_START,
				KEY_ASSIGNMENTS_STATUS, KEY_ASSIGNMENTS_MAXMARKS,
				KEY_ASSIGNMENTS_CATEGORY_NAME, KEY_ASSIGNMENTS_FILESTATUS },
				null, null, null, null, null);
		return c;
	}

	// Getting Assignments data based on Id
	public Cursor getAssignmentsDataBasedOnId(String userId,
			String studentEnrollId) throws SQLException {
		// One row per assignment id for the given user and enrolment; with SELECT * the user and
		// enrolment columns are at indexes 10 and 11.
		String selectQuery = "SELECT * from " + TABLE_ASSIGNMENTS
				+ " where " + KEY_USER_ID + "=" + userId + " and "
				+ KEY_STUDENT_ENROLMENT_ID + "=" + studentEnrollId
				+ " GROUP BY " + KEY_ASSIGNMENTS_ID;
		
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		return cursor;
	}

	// Getting all Gallery
	public Cursor getGalleryData() throws SQLException {
		SQLiteDatabase db = this.getWritableDatabase();
		// Seven-column projection of every gallery row, without user or enrolment ids.
		Cursor c = db.query(TABLE_GALLERY, new String[] { KEY_GALLERY_ID,
				KEY_GALLERY_HEADING, KEY_GALLERY_DESCRIPTION, KEY_GALLERY_DATE,
				KEY_GALLERY_TIME, KEY_GALLERY_FILEPATH, KEY_GALLERY_ISHOLIDAY},
				null, null, null, null, null);
		return c;
	}

	// Getting all Gallery based on Id
	public Cursor getGalleryDataBasedOnId(String userId, String studentEnrollId)
			throws SQLException {
		// One row per gallery id for the given user and enrolment, all nine columns.
		String selectQuery = "SELECT * from " + TABLE_GALLERY + " where "
				+ KEY_USER_ID + "=" + userId + " and "
				+ KEY_STUDENT_ENROLMENT_ID + "=" + studentEnrollId + " GROUP BY "
				+ KEY_GALLERY_ID;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		return cursor;
		
	}
	
	// Getting all Events
	public Cursor getEventsData() throws SQLException {
		SQLiteDatabase db = this.getWritableDatabase();
		// Five-column projection of every event row; the same indexes apply to the synopsis and
		// newsletter variants.
		Cursor c = db.query(TABLE_EVENTS, new String[] { KEY_ID, KEY_HEADING,
				KEY_CLASSNAME, KEY_DATE, KEY_FILEPATH }, null, null, null, null,
				null);
		return c;
	}

	// Getting all Events based on Id
	public Cursor getEventsDataBasedOnId(String userId, String studentEnrollId)
			throws SQLException {
		// One row per event id for the given user and enrolment; KEY_ID is the grouping column for
		// events, synopses and newsletters alike.
		String selectQuery = "SELECT * from " + TABLE_EVENTS
				+ " where " + KEY_USER_ID + "=" + userId + " and "
				+ KEY_STUDENT_ENROLMENT_ID + "=" + studentEnrollId + " GROUP BY "
				+ KEY_ID;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		return cursor;
	}

	// Getting all Synopsis
	public Cursor getSynopsisData() throws SQLException {
		SQLiteDatabase db = this.getWritableDatabase();
		// Five-column projection of every synopsis row, indexes matching getEventsData.
		Cursor c = db.query(TABLE_SYNOPSIS, new String[] { KEY_ID, KEY_HEADING,
				KEY_CLASSNAME, KEY_DATE, KEY_FILEPATH }, null, null, null,
				null, null);
		return c;
	}

	// Getting all Synopsis based on Id
	public Cursor getSynopsisDataBasedOnId(String userId, String studentEnrollId) {
		// One row per synopsis id for the given user and enrolment, built like
		// getEventsDataBasedOnId.
		String selectQuery = "SELECT * from " + TABLE_SYNOPSIS
				+ " where " + KEY_USER_ID + "=" + userId + " and "
				+ KEY_STUDENT_ENROLMENT_ID + "=" + studentEnrollId + " GROUP BY "
				+ KEY_ID;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		return cursor;
	}

	// Getting all NewsLetter
	public Cursor getNewsLetterData() throws SQLException {
		SQLiteDatabase db = this.getWritableDatabase();
		// Five-column projection of every newsletter row, indexes matching getEventsData.
		Cursor c = db.query(TABLE_NEWS_LETTER, new String[] { KEY_ID,
				KEY_HEADING, KEY_CLASSNAME, KEY_DATE, KEY_FILEPATH }, null,
				null, null, null, null);
		return c;
	}

	// Getting all NewsLetter based on Id
	public Cursor getNewsLetterDataBasedOnId(String userId, String studentEnrollId)
			throws SQLException {
		// One row per newsletter id for the given user and enrolment, built like
		// getEventsDataBasedOnId.
		String selectQuery = "SELECT * from " + TABLE_NEWS_LETTER
				+ " where " + KEY_USER_ID + "=" + userId + " and "
				+ KEY_STUDENT_ENROLMENT_ID + "=" + studentEnrollId + " GROUP BY "
				+ KEY_ID;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		return cursor;
	}

	// Getting all Profile Data
	public Cursor getProfileData() throws SQLException {
		SQLiteDatabase db = this.getWritableDatabase();
		// Returns every stored profile with 31 of the 40 columns: the password, driver and bus
		// fields and class sequence number are left out, and the ids are ordered class id, branch
		// section id, academic year id, unlike the table, so callers reading by index depend on
		// this list.
		Cursor c = db.query(TABLE_PROFILE, new String[] { KEY_NAME,
				KEY_LOCATION_NAME, KEY_ORGANIZATION_NAME, KEY_BRANCH_NAME,
				KEY_BRANCH_ADDRESS, KEY_SECTION_NAME, KEY_CLASS, KEY_ACADEMIC_YEAR,
				KEY_ENROLLMENTCODE, KEY_DATE_OF_BIRTH, KEY_GENDER, KEY_TRANSPORT_INFO, KEY_FATHER_NAME,
				KEY_MOTHER_NAME, KEY_FATHER_PHONE, KEY_FATHER_EMAIL_ID, KEY_MOTHER_PHONE, KEY_MOTHER_EMAIL_ID,
				KEY_REFERENCE_CODE, KEY_CLASS_GROUP, KEY_PARENT_ADDRESS, KEY_PROFILE_PIC_PATH,
				KEY_USER_ID, KEY_STUDENT_ENROLMENT_ID, KEY_CLASS_ID, KEY_BRANCH_SECTION_ID, KEY_ACADEMIC_YEAR_ID,
				KEY_ORGANIZATION_ID, KEY_LOCATION_ID, KEY_BRANCH_ID, KEY_USERNAME},
				null, null, null, null, null);
		
		return c;
	}
	
	// Getting Profile data based on Id
	public Cursor getProfileDataBasedOnId(String userId, String studentEnrollId) throws SQLException {
		// No GROUP BY here, so if addProfileData has run twice for the same user and enrolment,
		// both rows come back, in table column order.
		String selectQuery = "SELECT * from " + TABLE_PROFILE
				+ " where " + KEY_USER_ID + "=" + userId + " and "
				+ KEY_STUDENT_ENROLMENT_ID + "=" + studentEnrollId;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		return cursor;
		
	}
	
	// Getting all Diary Data
	public Cursor getDiaryData() throws SQLException {
		SQLiteDatabase db = this.getWritableDatabase();
		// Six-column projection of every diary row of all users, including month and year.
		Cursor c = db.query(TABLE_DIARY, new String[] { KEY_DIARY_ID, KEY_DIARY_HEADING,
				KEY_DIARY_DESCRIPTION, KEY_DIARY_DURATION, KEY_DIARY_MONTH, KEY_DIARY_YEAR }, null, null, null, null,
				null);
		return c;
	}

	// Getting Diary data based on Id
	public Cursor getDiaryDataBasedOnId(String userId, String studentEnrollId, String Month, String Year) throws SQLException {
		Log.e("DB getDiaryDataBasedOnId", "Month:: "+Month+",  Year:: "+Year+", UserId:: "+userId+", StudentEnrollmentId:: "+studentEnrollId);
		// The ids are spliced unquoted as numbers, but month and year are wrapped in single quotes
		// and compared as text, so they must match the stored strings exactly; grouping by the
		// diary id returns one row per entry.
		String selectQuery = "SELECT * from " + TABLE_DIARY
				+ " where " + KEY_USER_ID + "=" + userId + " and "
				+ KEY_STUDENT_ENROLMENT_ID + "=" + studentEnrollId + " and "
				+ KEY_DIARY_MONTH + "='" + Month + "' and "
				+ KEY_DIARY_YEAR + "='" + Year + "' GROUP BY " + KEY_DIARY_ID;
		
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		return cursor;
	}
	
	// Check Username & Password Validation
	public boolean checkUserExists(String username, String password) throws SQLException {
		boolean isExists = false;
		String selectQuery = "SELECT * from " + TABLE_PROFILE
				+ " where " + KEY_USERNAME + " = ? and "
				+ KEY_PASSWORD + " = ?";
		
		// String.valueOf on a null argument yields the text "null", so a null username or password
		// is searched for as that four-letter string rather than raising an exception.
		SQLiteDatabase db = this.getReadableDatabase();
		// Bound as arguments so quotes in the input cannot alter the query
		Cursor cursor = db.rawQuery(selectQuery,
				new String[] { String.valueOf(username), String.valueOf(password) });
		
		// True when at least one profile matches both values exactly, so duplicate profiles still
		// give true and an empty table gives false; SQLite's default binary collation makes the
		// match case-sensitive.
		if(cursor.getCount()>0) {
			isExists = true;
		}
		return isExists;
	}
	
	public Cursor getAccounts(String userId) throws SQLException {
		// Returns every profile whose user id differs from the given one: with profiles for users
		// 10 and 11 and userId "10", only the row for 11; userId follows the unquoted
		// numeric-literal rule.
		String selectQuery = "SELECT * from " + TABLE_PROFILE
				+ " where " + KEY_USER_ID + "!=" + userId;
		
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		
		return cursor;
	}
	
	public Cursor getParts() throws SQLException {
		// Distinct part name and skill pairs, part name at index 0 and skill at index 1, with no
		// ORDER BY, so pair order is not fixed.
		String selectQuery = "SELECT DISTINCT "+ KEY_COSCHOLASTIC_PART_NAME + ", "+ KEY_COSCHOLASTIC_SKILL
				+ " from " + TABLE_COSCHOLASTIC;

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		return cursor;
	}
	
	public ArrayList<String> getTerms() throws SQLException {
		// Term names are sorted as text with binary collation, so "Term 10" comes before "Term 2".
		String selectQuery = "SELECT DISTINCT "+ KEY_COSCHOLASTIC_TERM
				+ " from " + TABLE_COSCHOLASTIC + " order by "+KEY_COSCHOLASTIC_TERM;

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor1 = db.rawQuery(selectQuery, null);
		ArrayList<String> terms = new ArrayList<String>();
		// On an empty table the list is returned empty; moveToFirst is false on an empty cursor as
		// well, so the loop body never reads a missing row.
		if (cursor1.getCount() != 0) {
			if (cursor1.moveToFirst()) {
				do {
					terms.add(cursor1.getString(0));
				} while (cursor1.moveToNext());
			}
		}
		return terms;
	}
	
	/**
	 * Both values are bound as arguments, so any text can be passed; without DISTINCT, a sub-skill
	 * stored for two terms appears twice in the list, and list order follows the cursor, with no
	 * ORDER BY.
	 */
	public ArrayList<String> getSubSkills(String partName, String skillName) throws SQLException {
		String partNameStr = KEY_COSCHOLASTIC_PART_NAME + " =?";
		String skillNameStr = KEY_COSCHOLASTIC_SKILL + " =?";
		// Columns are qualified with the table name, which is harmless with a single table in the
		// FROM clause.
		String selection = TABLE_COSCHOLASTIC+"."+partNameStr + " and " + TABLE_COSCHOLASTIC+"."+skillNameStr;
		String selectQuery = "SELECT "+ KEY_COSCHOLASTIC_SUB_SKILL
				+ " from " + TABLE_COSCHOLASTIC + " where " +selection;
		
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor1 = db.rawQuery(selectQuery, new String[] {partName, skillName});
		
		ArrayList<String> subSkills = new ArrayList<String>();
		if (cursor1.getCount() != 0) {
			if (cursor1.moveToFirst()) {
				do {
					subSkills.add(cursor1.getString(0));
				} while (cursor1.moveToNext());
			}
		}
		return subSkills;
	}
	
	public String getCoscholasticGrade(String partName, String skillName, String subSkillName, String termName) throws SQLException {
		String partNameStr = KEY_COSCHOLASTIC_PART_NAME + " =?";
		String skillNameStr = KEY_COSCHOLASTIC_SKILL + " =?";
		String subSkillNameStr = KEY_COSCHOLASTIC_SUB_SKILL + " =?";
		String termStr = KEY_COSCHOLASTIC_TERM + " =?";
		String selection = TABLE_COSCHOLASTIC+"."+partNameStr + " and " + TABLE_COSCHOLASTIC+"."+skillNameStr
				+ " and " +TABLE_COSCHOLASTIC+"."+subSkillNameStr + " and " +TABLE_COSCHOLASTIC+"."+termStr;
		String selectQuery = "SELECT "+ KEY_COSCHOLASTIC_GRADE
				+ " from " + TABLE_COSCHOLASTIC + " where " +selection;
		
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor1 = db.rawQuery(selectQuery, new String[] {partName, skillName, subSkillName, termName});
		
		// "-" is returned when no row matches all four values; when several rows match, the loop
		// keeps overwriting grade, so the last row in cursor order wins.
		String grade = "-";

		if (cursor1.getCount() != 0) {
			if (cursor1.moveToFirst()) {
				do {
					grade = cursor1.getString(0);
				} while (cursor1.moveToNext());
			}
		}
		
		return grade;
	}
	
	public Cursor getEvaluations() throws SQLException {
		// Distinct evaluation names ordered by the TEXT id column, so id "10" sorts before "2"; if
		// one name carries several ids, which id decides its place is not specified.
		String selectQuery = "SELECT DISTINCT "+ KEY_EVALUATION_NAME
				+ " from " + TABLE_CCEEVALUATION + " order by " + KEY_EVALUATION_ID;

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		return cursor;
	}
	
	public Cursor getSubjects() throws SQLException {
		// Distinct subject names across every user's evaluations, with no defined order.
		String selectQuery = "SELECT DISTINCT "+ KEY_SUBJECT_NAME
				+ " from " + TABLE_CCEEVALUATION;

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		return cursor;
	}
	
	public String getGrade(String evaluationName, String subjectName) throws SQLException {
		String evaluationStr = KEY_EVALUATION_NAME + " =?";
		String subjectStr = KEY_SUBJECT_NAME + " =?";
		
		String selection = TABLE_CCEEVALUATION+"."+evaluationStr + " and " + TABLE_CCEEVALUATION+"."+subjectStr;
		String selectQuery = "SELECT "+ KEY_GRADE
				+ " from " + TABLE_CCEEVALUATION + " where " +selection;

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor1 = db.rawQuery(selectQuery, new String[] {evaluationName, subjectName});
		
		// Same default and last-row-wins rule as getCoscholasticGrade: "-" when no row matches the
		// evaluation and subject, otherwise the grade of the final matching row.
		String grade = "-";

		if (cursor1.getCount() != 0) {
			if (cursor1.moveToFirst()) {
				do {
					grade = cursor1.getString(0);
				} while (cursor1.moveToNext());
			}
		}
		
		return grade;
	}
	
	// delete all messages from table
	public void deleteMessagesTable() {
		SQLiteDatabase db = this.getWritableDatabase();
		// Passing "1" as the where clause removes every row of all users and makes delete return
		// the number removed, which this method does not use.
		db.delete(TABLE_MESSAGES, "1", null);
	}
	
	// delete all PTA messages from table
	public void deletePTAMessagesTable() {
		SQLiteDatabase db = this.getWritableDatabase();
		// Removes every PTA message row of all users, using the same "1" where clause.
		db.delete(TABLE_PTA_MESSAGES, "1", null);
	}

	// delete messages from message table
	public Cursor deleteMessagesTable(String userId, String erollmentId)
			throws SQLException {
		Log.e("db", "userID:: " + userId + " studentEnrollmentID:: "
				+ erollmentId);
		// DELETE for one user and enrolment, with both ids spliced unquoted under the
		// numeric-literal rule, run through rawQuery; the cursor rawQuery returns is handed back
		// to the caller.
		String selectQuery = "DELETE FROM " + TABLE_MESSAGES + " WHERE "
				+ KEY_USER_ID + "=" + userId + " and "
				+ KEY_STUDENT_ENROLMENT_ID + "=" + erollmentId;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		Log.v("", "deleteMessagesTable");
		return cursor;
	}
	
	// delete PTA messages from PTA message table
	public Cursor deletePTAMessagesTable(String userId, String erollmentId)
			throws SQLException {
		Log.e("db", "userID:: " + userId + " studentEnrollmentID:: "
				+ erollmentId);
		// PTA version of the per-user message delete, built and run the same way.
		String selectQuery = "DELETE FROM " + TABLE_PTA_MESSAGES + " WHERE "
				+ KEY_USER_ID + "=" + userId + " and "
				+ KEY_STUDENT_ENROLMENT_ID + "=" + erollmentId;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		Log.v("", "deletePTAMessagesTable");
		return cursor;
	}

	// delete all Announcements inside table
	public void deleteAnnouncementsTable() {

		SQLiteDatabase db = this.getWritableDatabase();

		// Clears all announcements of all users.
		db.delete(TABLE_ANNOUNCEMENTS, "1", null);
	}

	// delete Announcements inside table based on UserId & StudentEnrollmentId
	public Cursor deleteAnnouncementsTable(String userId, String erollmentId)
			throws SQLException {
		Log.e("db", "userID:: " + userId + " studentEnrollmentID:: "
				+ erollmentId);
		// Per-user announcement delete, built like the message version; the log line below reads
		// the returned cursor's count.
		String selectQuery = "DELETE FROM " + TABLE_ANNOUNCEMENTS + " WHERE "
				+ KEY_USER_ID + "=" + userId + " and "
				+ KEY_STUDENT_ENROLMENT_ID + "=" + erollmentId;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		Log.v("", "deleteAnnouncementsTable:: " + cursor.getCount());
		return cursor;
	}

	// delete all Assignments from table
	public void deleteAssignmentsTable() {

		SQLiteDatabase db = this.getWritableDatabase();
		// Clears all assignments of all users.
		db.delete(TABLE_ASSIGNMENTS, "1", null);
	}

	// delete Assignments from table based on UserId & StudentEnrollmentId
	public Cursor deleteAssignmentsTable(String userId, String erollmentId)
			throws SQLException {

		Log.e("db", "userID:: " + userId + " studentEnrollmentID:: "
				+ erollmentId);
		// Per-user assignment delete, same construction and numeric-literal rule as the message
		// version.
		String selectQuery = "DELETE FROM " + TABLE_ASSIGNMENTS + " WHERE "
				+ KEY_USER_ID + "=" + userId + " and "
				+ KEY_STUDENT_ENROLMENT_ID + "=" + erollmentId;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		Log.v("", "deleteAssignmentsTable");
		return cursor;
	}

	// delete all Gallery from table
	public void deleteGalleryTable() {

		SQLiteDatabase db = this.getWritableDatabase();
		// Clears all gallery rows of all users.
		db.delete(TABLE_GALLERY, "1", null);
	}

	// delete Gallery from gallery table based on UserId &
	// StudentEnrollmentId
	public Cursor deleteGalleryTable(String userId, String erollmentId)
			throws SQLException {
		Log.e("db", "userID:: " + userId + " studentEnrollmentID:: "
				+ erollmentId);
		// Per-user gallery delete built the same way.
		String selectQuery = "DELETE FROM " + TABLE_GALLERY + " WHERE "
				+ KEY_USER_ID + "=" + userId + " and "
				+ KEY_STUDENT_ENROLMENT_ID + "=" + erollmentId;
		
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		Log.v("", "deleteGalleryTable");
		return cursor;
	}
	
	// delete all Event from table
	public void deleteEventTable() {

		SQLiteDatabase db = this.getWritableDatabase();
		// Clears all events of all users.
		db.delete(TABLE_EVENTS, "1", null);
	}

	// delete Event from table based on UserId &
	// StudentEnrollmentId
	public Cursor deleteEventTable(String userId, String erollmentId)
			throws SQLException {
		
		Log.e("db", "userID:: " + userId + " studentEnrollmentID:: "
				+ erollmentId);
		// Per-user event delete built the same way.
		String selectQuery = "DELETE FROM " + TABLE_EVENTS + " WHERE "
				+ KEY_USER_ID + "=" + userId + " and "
				+ KEY_STUDENT_ENROLMENT_ID + "=" + erollmentId;
		
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		Log.v("", "deleteEventTable");
		return cursor;
	}
	
	// delete all Synopsis from table
	public void deleteSynopsisTable() {

		SQLiteDatabase db = this.getWritableDatabase();
		// Clears all synopses of all users.
		db.delete(TABLE_SYNOPSIS, "1", null);
	}

	// delete Synopsis from table based on UserId &
	// StudentEnrollmentId
	public Cursor deleteSynopsisTable(String userId, String erollmentId)
			throws SQLException {
		Log.e("db", "userID:: " + userId + " studentEnrollmentID:: "
				+ erollmentId);
		// Per-user synopsis delete built the same way.
		String selectQuery = "DELETE FROM " + TABLE_SYNOPSIS + " WHERE "
				+ KEY_USER_ID + "=" + userId + " and "
				+ KEY_STUDENT_ENROLMENT_ID + "=" + erollmentId;
		
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		Log.v("", "deleteSynopsisTable");
		return cursor;
	}

	// delete all News from table
	public void deleteNewsLetterTable() {

		SQLiteDatabase db = this.getWritableDatabase();
		// Clears all newsletters of all users.
		db.delete(TABLE_NEWS_LETTER, "1", null);
	}

	// delete news from table based on UserId &
	// StudentEnrollmentId
	public Cursor deleteNewsLetterTable(String userId, String erollmentId)
			throws SQLException {
		Log.e("db", "userID:: " + userId + " studentEnrollmentID:: "
				+ erollmentId);
		// Per-user newsletter delete built the same way; the log line that follows reuses the
		// synopsis method's tag text.
		String selectQuery = "DELETE FROM " + TABLE_NEWS_LETTER + " WHERE "
				+ KEY_USER_ID + "=" + userId + " and "
				+ KEY_STUDENT_ENROLMENT_ID + "=" + erollmentId;
		
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		Log.v("", "deleteSynopsisTable");
		return cursor;
	}
	
	// delete all Profile from table
	public void deleteProfileTable() {
		
		SQLiteDatabase db = this.getWritableDatabase();
		// Clears every stored profile, which also makes checkUserExists return false for every
		// username until profiles are added again.
		db.delete(TABLE_PROFILE, "1", null);
	}
	
	// delete Profile from table based on userId
	public boolean deleteProfileBasedOnId(String userId) {
		SQLiteDatabase db = this.getWritableDatabase();
		// True when one or more profile rows for userId were removed, false when none matched, for
		// example an unknown id; rows for that user in the other eleven tables are left in place.
		return db.delete(TABLE_PROFILE, KEY_USER_ID+"="+userId, null) > 0;
	}
	
	// delete all CCE from table
	public void deleteCCEEvaluationTable() {

		SQLiteDatabase db = this.getWritableDatabase();
		// Clears every CCE evaluation row of all users.
		db.delete(TABLE_CCEEVALUATION, "1", null);
	}

	// delete Evaluation from table based on UserId &
	// StudentEnrollmentId
	public Cursor deleteCCEEvaluationTable(String userId, String erollmentId)
			throws SQLException {
		Log.e("db", "userID:: " + userId + " studentEnrollmentID:: "
				+ erollmentId);
		// Per-user CCE delete built like the message version.
		String selectQuery = "DELETE FROM " + TABLE_CCEEVALUATION + " WHERE "
				+ KEY_USER_ID + "=" + userId + " and "
				+ KEY_STUDENT_ENROLMENT_ID + "=" + erollmentId;
		
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		return cursor;
	}
	
	// delete all Coscholastic from table
	public void deleteCoscholasticTable() {

		SQLiteDatabase db = this.getWritableDatabase();
		// Clears every co-scholastic row of all users.
		db.delete(TABLE_COSCHOLASTIC, "1", null);
	}

	// delete Coscholastic from table based on UserId &
	// StudentEnrollmentId
	public Cursor deleteCoscholasticTable(String userId, String erollmentId)
			throws SQLException {
		Log.e("db", "userID:: " + userId + " studentEnrollmentID:: "
				+ erollmentId);
		// Per-user co-scholastic delete built like the message version.
		String selectQuery = "DELETE FROM " + TABLE_COSCHOLASTIC + " WHERE "
				+ KEY_USER_ID + "=" + userId + " and "
				+ KEY_STUDENT_ENROLMENT_ID + "=" + erollmentId;
		
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		return cursor;
	}
	
	public Cursor deleteDiaryTable(String userId, String erollmentId, String month, String year)
			throws SQLException {
		Log.e("db", "userID:: " + userId + " studentEnrollmentID:: "
				+ erollmentId);
		// Here month and year are spliced unquoted, so they are read as numbers: month "3" matches
		// a stored '3', but "03" becomes 3 and misses a stored '03', and month names would be
		// parsed as SQL, so both must be plain numbers written as stored.
		String selectQuery = "DELETE FROM " + TABLE_DIARY + " WHERE "
				+ KEY_USER_ID + "=" + userId + " and "
				+ KEY_STUDENT_ENROLMENT_ID + "=" + erollmentId+" and "
				+ KEY_DIARY_MONTH + "=" + month + " and "
				+ KEY_DIARY_YEAR + "=" + year;
		
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		return cursor;
	}
}
