/*
 * Builds one SOAP request for each remote operation of a service that handles logins, messages,
 * attendance, fees, results and other student records, and returns the parsed reply. Each public
 * static method creates a SoapObject named after its operation and adds its arguments as typed
 * PropertyInfo children in a fixed order, always including the shared apikey. It then passes the
 * action string (namespace plus operation name) and the URL from the R.string.service_url resource
 * to callWebService. That helper sends the request in a SOAP 1.1 envelope over HTTP and returns
 * the reply body, or null when the server answers with a fault. Every public method catches any
 * exception, prints it and returns null; ten of them also queue a short "Try again" toast through
 * tryAgain. All calls block on the network, so callers must run them off the main thread.
 */
package com.dalbenia.superkids;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Holds no per-instance state; the two static strings below are read by every method, so changing
 * either one changes every request this class sends.
 */
public class SoapObjectProvider {

	/**
	 * Sent as the apikey property in every request built here. Because the field is static and not
	 * final, any code that reassigns it changes the key for all later calls on all threads.
	 */
	static String accesToken="YOUR_API_KEY";
	 /**
	  * Serves three roles: the namespace of each request element, the namespace of each child
	  * property, and the prefix of the SOAP action. For operation user_login, for example, the
	  * action passed on is this string followed directly by user_login, so it must end with its
	  * separator.
	  */
	 static String namespace="http://tempuri.org/";
	
	/**
	 * Sends apikey, usercurrentversion and packagename, in that order, to
	 * Parent_login_versioncheck. Returns the reply body, or null when the call throws or the
	 * server answers with a fault.
	 */
	public static SoapObject parentVersionCheck(Context ctx,String currentversion, String packagename ) {
		// The operation name is both the request element's local name and, with the namespace
		// prefix, the SOAP action; the two must stay identical for the server to route the call.
		String methodNaction = "Parent_login_versioncheck";
		SoapObject results = null;
		SoapObject request = new SoapObject(namespace, methodNaction);

		{
			// Each brace block scopes its own propertyInfo, so the same variable name can be
			// reused. SoapObject keeps properties in insertion order, so the block order is the
			// order the child elements are written.
			PropertyInfo propertyInfo = new PropertyInfo();
			// Qualifies the child element with the same namespace as the request element; leaving
			// it out would write the element with a different namespace.
			propertyInfo.namespace = namespace;
			propertyInfo.setName("apikey");
			propertyInfo.setValue(accesToken);
			// Tells the ksoap2 serializer to write this value as a string.
			propertyInfo.setType(String.class);
			request.addProperty(propertyInfo);
		}
		{
			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.namespace = namespace;
			propertyInfo.setName("usercurrentversion");
			propertyInfo.setValue(currentversion);
			propertyInfo.setType(String.class);
			request.addProperty(propertyInfo);
		}
		{
			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.namespace = namespace;
			propertyInfo.setName("packagename");
			propertyInfo.setValue(packagename);
			propertyInfo.setType(String.class);
			request.addProperty(propertyInfo);
		}
		
		// Logs the whole request, including every property value, at verbose level before sending.
		Log.v("Parent_login_versioncheck Request :", request.toString());
		try {
			// Blocks until the HTTP exchange finishes. Any network error, XML parse error or cast
			// failure thrown by callWebService lands in the catch below.
			results = callWebService(namespace + methodNaction, request,ctx.getResources().getString(R.string.service_url));
			// After a fault reply, results is null, so this toString throws NullPointerException
			// and the catch runs. The method still returns null, and the response log is written
			// only on success.
			Log.v("Parent_login_versioncheck response :", results.toString());
		} catch (Exception e) {
			// The failure is only printed. A null return is the only failure signal callers get.
			e.printStackTrace();
		}
		// Either the body of the SOAP reply as parsed by ksoap2, or null.
		return results;
	}
	
	/**
	 * Sends credentials, device details and the app version to Parent_login_Siblings. Wire order
	 * is username, pwd, apikey, device_type, device_id, device_token, usercurrentversion,
	 * packagename, which differs from the parameter order. Neither request nor response is logged
	 * here.
	 */
	public static SoapObject ParentLogin(Context ctx, String username,String password, String deviceid,String devicetoken,String mAboutdeviceTotal,String currentversion, String packagename) {
		String methodNaction = "Parent_login_Siblings";
		SoapObject results = null;
		SoapObject request = new SoapObject(namespace, methodNaction);

		{
			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.namespace = namespace;
			// The first property on the wire, even though apikey precedes it in
			// parentVersionCheck; each operation has its own order.
			propertyInfo.setName("username");
			propertyInfo.setValue(username);
			propertyInfo.setType(String.class);
			request.addProperty(propertyInfo);
		}
		{
			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.namespace = namespace;
			propertyInfo.setName("pwd");
			propertyInfo.setValue(password);
			propertyInfo.setType(String.class);
			request.addProperty(propertyInfo);
		}
		{
			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.namespace = namespace;
			propertyInfo.setName("apikey");
			propertyInfo.setValue(accesToken);
			propertyInfo.setType(String.class);
			request.addProperty(propertyInfo);
		}
		{
			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.namespace = namespace;
			// device_type takes its value from mAboutdeviceTotal, the fifth string parameter, not
			// from deviceid. Keep this pairing if the signature is reordered.
			propertyInfo.setName("device_type");
			propertyInfo.setValue(mAboutdeviceTotal);
			propertyInfo.setType(String.class);
			request.addProperty(propertyInfo);
		}
		{
			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.namespace = namespace;
			// deviceid and devicetoken are separate strings of the same type, so swapping them at
			// a call site still compiles and sends them under the wrong names.
			propertyInfo.setName("device_id");
			propertyInfo.setValue(deviceid);
			propertyInfo.setType(String.class);
			request.addProperty(propertyInfo);
		}
		{
			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.namespace = namespace;
			propertyInfo.setName("device_token");
			propertyInfo.setValue(devicetoken);
			propertyInfo.setType(String.class);
			request.addProperty(propertyInfo);
		}
		{
			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.namespace = namespace;
			propertyInfo.setName("usercurrentversion");
			propertyInfo.setValue(currentversion);
			propertyInfo.setType(String.class);
			request.addProperty(propertyInfo);
		}
		{
			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.namespace = namespace;
			propertyInfo.setName("packagename");
			propertyInfo.setValue(packagename);
			propertyInfo.setType(String.class);
			request.addProperty(propertyInfo);
		}
		try {
			// With no response logging, a fault reply reaches the caller only as null.
			results = callWebService(namespace + methodNaction, request,ctx.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return results;
	}
	
/**
 * Fetches data for one user and one enrolment through Parent_getData_New. The paging fields are
 * fixed, so every call requests page 1 with a page size of 20 and there is no way to ask for
 * another page.
 */
public static SoapObject ParentData(Context ctx, int useriD,int Enrollmntid) {
		String methodNaction = "Parent_getData_New";
		SoapObject results = null;
		SoapObject request = new SoapObject(namespace, methodNaction);

		{
			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.namespace = namespace;
			propertyInfo.setName("UserID");
			// The int is autoboxed to Integer, matching the declared type on the next line.
			propertyInfo.setValue(useriD);
			propertyInfo.setType(Integer.class);
			request.addProperty(propertyInfo);
		}
		{
			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.namespace = namespace;
			propertyInfo.setName("StudentEnrollmentID");
			propertyInfo.setValue(Enrollmntid);
			propertyInfo.setType(Integer.class);
			request.addProperty(propertyInfo);
		}
		{
			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.namespace = namespace;
			propertyInfo.setName("CurrentPageNo");
			// Always page 1. Unlike GetAnnouncements and the other paged methods, no argument
			// controls this.
			propertyInfo.setValue(1);
			propertyInfo.setType(Integer.class);
			request.addProperty(propertyInfo);
		}
		{
			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.namespace = namespace;
			propertyInfo.setName("RecordsCount");
			// Always a page size of 20 records.
			propertyInfo.setValue(20);
			propertyInfo.setType(Integer.class);
			request.addProperty(propertyInfo);
		}
		{
			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.namespace = namespace;
			propertyInfo.setName("apikey");
			propertyInfo.setValue(accesToken);
			propertyInfo.setType(String.class);
			request.addProperty(propertyInfo);
		}
		try {
			// Same failure path as every method here: any exception is printed and null is
			// returned.
			results = callWebService(namespace + methodNaction, request,ctx.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return results;
	}
	/**
	 * Sends six fields to user_login: username, pwd, apikey, device_type, device_id and
	 * device_token. It is ParentLogin's request without the version and package fields.
	 * mAboutdeviceTotal again fills device_type.
	 */
	public static SoapObject GetLogin(Context ctx, String username,String password, String deviceid,String devicetoken,String mAboutdeviceTotal) {
		String methodNaction = "user_login";
		SoapObject results = null;
		SoapObject request = new SoapObject(namespace, methodNaction);

		{
			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.namespace = namespace;
			propertyInfo.setName("username");
			propertyInfo.setValue(username);
			propertyInfo.setType(String.class);
			request.addProperty(propertyInfo);
		}
		{
			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.namespace = namespace;
			propertyInfo.setName("pwd");
			propertyInfo.setValue(password);
			propertyInfo.setType(String.class);
			request.addProperty(propertyInfo);
		}
		{
			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.namespace = namespace;
			propertyInfo.setName("apikey");
			propertyInfo.setValue(accesToken);
			propertyInfo.setType(String.class);
			request.addProperty(propertyInfo);
		}
		{
			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.namespace = namespace;
			propertyInfo.setName("device_type");
			propertyInfo.setValue(mAboutdeviceTotal);
			propertyInfo.setType(String.class);
			request.addProperty(propertyInfo);
		}
		{
			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.namespace = namespace;
			propertyInfo.setName("device_id");
			propertyInfo.setValue(deviceid);
			propertyInfo.setType(String.class);
			request.addProperty(propertyInfo);
		}
		{
			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.namespace = namespace;
			propertyInfo.setName("device_token");
			propertyInfo.setValue(devicetoken);
			propertyInfo.setType(String.class);
			request.addProperty(propertyInfo);
		}
		try {
			// No request or response logging, so a fault returns null without any trace in the log
			// beyond callWebService's fault line.
			results = callWebService(namespace + methodNaction, request,ctx.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return results;
	}

	/**
	 * Asks Parent_get_announcements for a user's announcements bounded by two IDs. minid and maxid
	 * are long parameters placed unchanged into MinAnnouncementID and MaxAnnouncementID; the
	 * server decides how the bounds are applied.
	 */
	public static SoapObject GetAnnouncementDetails(Context ctx, int useriD,long minid,long maxid) {
		String methodNaction = "Parent_get_announcements";
		SoapObject results = null;
		SoapObject request = new SoapObject(namespace, methodNaction);

		{
			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.namespace = namespace;
			propertyInfo.setName("UserId");
			propertyInfo.setValue(useriD);
			propertyInfo.setType(Integer.class);
			request.addProperty(propertyInfo);
		}
		{
			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.namespace = namespace;
			// A long value with an Integer type tag. The value object is passed to ksoap2 as the
			// boxed Long.
			propertyInfo.setName("MinAnnouncementID");
			propertyInfo.setValue(minid);
			propertyInfo.setType(Integer.class);
			request.addProperty(propertyInfo);
		}
		{
			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.namespace = namespace;
			propertyInfo.setName("MaxAnnouncementID");
			propertyInfo.setValue(maxid);
			propertyInfo.setType(Integer.class);
			request.addProperty(propertyInfo);
		}
		{
			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.namespace = namespace;
			propertyInfo.setName("apikey");
			propertyInfo.setValue(accesToken);
			propertyInfo.setType(String.class);
			request.addProperty(propertyInfo);
		}
		// Logs the request; the response is logged only when the call returns a non-null body.
		Log.v("get_announcements Request :", request.toString());
		try {
			results = callWebService(namespace + methodNaction, request,ctx.getResources().getString(R.string.service_url));
			Log.v("get_announcements response :", results.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return results;
	}

	/**
	 * Same ID-window request as GetAnnouncementDetails, but keyed by StudentEnrollmentID and sent
	 * to Parent_get_assignments. An overload with only an int ID appears further down and calls a
	 * different operation, so the argument count decides which one runs.
	 */
	public static SoapObject GetAssignmentDetails(Context ctx, int enrolleid,long minid,long maxid) {
		String methodNaction = "Parent_get_assignments";
		SoapObject results = null;
		SoapObject request = new SoapObject(namespace, methodNaction);

		{
			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.namespace = namespace;
			propertyInfo.setName("StudentEnrollmentID");
			propertyInfo.setValue(enrolleid);
			propertyInfo.setType(Integer.class);
			request.addProperty(propertyInfo);
		}
		{
			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.namespace = namespace;
			propertyInfo.setName("MinAssignmentID");
			propertyInfo.setValue(minid);
			propertyInfo.setType(Integer.class);
			request.addProperty(propertyInfo);
		}
		{
			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.namespace = namespace;
			propertyInfo.setName("MaxAssignmentID");
			propertyInfo.setValue(maxid);
			propertyInfo.setType(Integer.class);
			request.addProperty(propertyInfo);
		}
		{
			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.namespace = namespace;
			propertyInfo.setName("apikey");
			propertyInfo.setValue(accesToken);
			propertyInfo.setType(String.class);
			request.addProperty(propertyInfo);
		}
		try {
			results = callWebService(namespace + methodNaction, request,ctx.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return results;
	}
	/**
	 * Sends enrolment, MinID, MaxID, EventTypeID, IsAcademicRelated and apikey to
	 * get_MonthlyEventsList. IsAcademicRelated is an int sent as given, so callers pass whatever
	 * numeric flag values the service expects.
	 */
	public static SoapObject GetMonthlyEventsDetails(Context ctx, int stuenrlid,long minid,long maxid,int EventTypeId,int IsAcademicRelated) {
		String methodNaction = "get_MonthlyEventsList";
		SoapObject results = null;
		SoapObject request = new SoapObject(namespace, methodNaction);

		{
			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.namespace = namespace;
			propertyInfo.setName("StudentEnrollmentID");
			propertyInfo.setValue(stuenrlid);
			propertyInfo.setType(Integer.class);
			request.addProperty(propertyInfo);
		}
		
		
		{
			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.namespace = namespace;
			// Field names here are the generic MinID and MaxID, unlike the announcement and
			// assignment calls, which use entity-specific names.
			propertyInfo.setName("MinID");
			propertyInfo.setValue(minid);
			propertyInfo.setType(Integer.class);
			request.addProperty(propertyInfo);
		}
		{
			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.namespace = namespace;
			propertyInfo.setName("MaxID");
			propertyInfo.setValue(maxid);
			propertyInfo.setType(Integer.class);
			request.addProperty(propertyInfo);
		}
		{
			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.namespace = namespace;
			propertyInfo.setName("EventTypeID");
			propertyInfo.setValue(EventTypeId);
			propertyInfo.setType(Integer.class);
			request.addProperty(propertyInfo);
		}
	{
			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.namespace = namespace;
			propertyInfo.setName("IsAcademicRelated");
			propertyInfo.setValue(IsAcademicRelated);
			propertyInfo.setType(Integer.class);
			request.addProperty(propertyInfo);
		}
	    {
			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.namespace = namespace;
			propertyInfo.setName("apikey");
			propertyInfo.setValue(accesToken);
			propertyInfo.setType(String.class);
			request.addProperty(propertyInfo);
		}
	    
		try {
			// Nothing is logged for this call, and a failure shows no toast.
			results = callWebService(namespace + methodNaction, request,ctx.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return results;
	}
	
	/*************************************LIBRARY***********************************************/
	public static SoapObject getLibraryResult(Context context, int studentEnrollmentID, int academicYearID, int organisation_Id) {
		// Requests the library log for one enrolment, academic year and organisation from
		// GetBooksLog_App. The request is logged, but the response is not.
		String methodNaction = "GetBooksLog_App";
		SoapObject results = null;
		SoapObject request = new SoapObject(namespace, methodNaction);

		{
			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.namespace = namespace;
			propertyInfo.setName("StudentEnrollmentID");
			propertyInfo.setValue(studentEnrollmentID);
			propertyInfo.setType(Integer.class);
			request.addProperty(propertyInfo);
		}
		
		
		{
			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.namespace = namespace;
			propertyInfo.setName("AcademicYearID");
			propertyInfo.setValue(academicYearID);
			propertyInfo.setType(Integer.class);
			request.addProperty(propertyInfo);
		}
		{
			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.namespace = namespace;
			propertyInfo.setName("OrganisationID");
			propertyInfo.setValue(organisation_Id);
			propertyInfo.setType(Integer.class);
			request.addProperty(propertyInfo);
		}
	    {
			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.namespace = namespace;
			propertyInfo.setName("apikey");
			propertyInfo.setValue(accesToken);
			propertyInfo.setType(String.class);
			request.addProperty(propertyInfo);
		}
	    
	    // Logged before sending, so the request shows in the log even when the call later fails.
	    Log.v("Library Request :", request.toString());
		try {
			results = callWebService(namespace + methodNaction, request,context.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return results;
	}
	/*************************************LIBRARY************************************************/
	public static SoapObject GetAnnouncements(Context ctx, int useriD,int currentPageNo,int mRecordsCount) {
		// A paged list for a user from get_announcements. The caller chooses both the page and its
		// size: currentPageNo 3 with mRecordsCount 10 sends CurrentPageNo 3 and RecordsCount 10.
		// Unlike GetAnnouncementDetails, no ID bounds are sent.
		String methodNaction = "get_announcements";
		SoapObject results = null;
		SoapObject request = new SoapObject(namespace, methodNaction);

		{
			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.namespace = namespace;
			propertyInfo.setName("UserId");
			propertyInfo.setValue(useriD);
			propertyInfo.setType(Integer.class);
			request.addProperty(propertyInfo);
		}
		{
			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.namespace = namespace;
			propertyInfo.setName("CurrentPageNo");
			propertyInfo.setValue(currentPageNo);
			propertyInfo.setType(Integer.class);
			request.addProperty(propertyInfo);
		}
		{
			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.namespace = namespace;
			propertyInfo.setName("RecordsCount");
			propertyInfo.setValue(mRecordsCount);
			propertyInfo.setType(Integer.class);
			request.addProperty(propertyInfo);
		}
		{
			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.namespace = namespace;
			propertyInfo.setName("apikey");
			propertyInfo.setValue(accesToken);
			propertyInfo.setType(String.class);
			request.addProperty(propertyInfo);
		}
		try {
			// The reply is returned unlogged.
			results = callWebService(namespace + methodNaction, request,ctx.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return results;
	}

	/**
	 * A paged assignment list keyed by enrolment rather than by user, sent to get_assignments.
	 * applicationContext is used only to read the service URL.
	 */
	public static SoapObject GetAssignment(Context applicationContext,
			int studentEnrollmentID,int currentPageNo,int mRecordsCount) {
		// Differs from Parent_get_assignments, which GetAssignmentDetails uses with ID bounds
		// instead of page numbers.
		String methodNaction = "get_assignments";
		SoapObject results = null;
		SoapObject request = new SoapObject(namespace, methodNaction);

		{
			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.namespace = namespace;
			propertyInfo.setName("StudentEnrollmentID");
			propertyInfo.setValue(studentEnrollmentID);
			propertyInfo.setType(Integer.class);
			request.addProperty(propertyInfo);
		}
		{
			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.namespace = namespace;
			propertyInfo.setName("CurrentPageNo");
			propertyInfo.setValue(currentPageNo);
			propertyInfo.setType(Integer.class);
			request.addProperty(propertyInfo);
		}
		{
			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.namespace = namespace;
			propertyInfo.setName("RecordsCount");
			propertyInfo.setValue(mRecordsCount);
			propertyInfo.setType(Integer.class);
			request.addProperty(propertyInfo);
		}
		{
			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.namespace = namespace;
			propertyInfo.setName("apikey");
			propertyInfo.setValue(accesToken);
			propertyInfo.setType(String.class);
			request.addProperty(propertyInfo);
		}
		try {
			results = callWebService(namespace + methodNaction, request,applicationContext.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return results;
	}

	/**
	 * A paged message list for a user from get_Messages. Both the request and, on success, the
	 * response are logged.
	 */
	public static SoapObject GetMessages(Context ctx, int useriD,int currentPageNo,int mRecordsCount) {
		String methodNaction = "get_Messages";
		SoapObject results = null;
		SoapObject request = new SoapObject(namespace, methodNaction);

		{
			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.namespace = namespace;
			propertyInfo.setName("UserId");
			propertyInfo.setValue(useriD);
			propertyInfo.setType(Integer.class);
			request.addProperty(propertyInfo);
		}
		{
			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.namespace = namespace;
			propertyInfo.setName("CurrentPageNo");
			propertyInfo.setValue(currentPageNo);
			propertyInfo.setType(Integer.class);
			request.addProperty(propertyInfo);
		}
		{
			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.namespace = namespace;
			propertyInfo.setName("RecordsCount");
			propertyInfo.setValue(mRecordsCount);
			propertyInfo.setType(Integer.class);
			request.addProperty(propertyInfo);
		}
		{
			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.namespace = namespace;
			propertyInfo.setName("apikey");
			propertyInfo.setValue(accesToken);
			propertyInfo.setType(String.class);
			request.addProperty(propertyInfo);
		}
		// The request log includes the apikey value, as in every method that logs its request.
		Log.v("get_Messages Request :", request.toString());
		try {
			results = callWebService(namespace + methodNaction, request,ctx.getResources().getString(R.string.service_url));
			Log.v("get_Messages response :", results.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return results;
	}
	
	//API Calls for PTA Message
	public static SoapObject GetPTAMessages(Context ctx, int useriD,int currentPageNo,int mRecordsCount) {
		// The request has the same shape as GetMessages, with only the operation name changed to
		// get_PTAMessages, so the same paging arguments and logging apply.
		String methodNaction = "get_PTAMessages";
		SoapObject results = null;
		SoapObject request = new SoapObject(namespace, methodNaction);

		{
			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.namespace = namespace;
			propertyInfo.setName("UserId");
			propertyInfo.setValue(useriD);
			propertyInfo.setType(Integer.class);
			request.addProperty(propertyInfo);
		}
		{
			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.namespace = namespace;
			propertyInfo.setName("CurrentPageNo");
			propertyInfo.setValue(currentPageNo);
			propertyInfo.setType(Integer.class);
			request.addProperty(propertyInfo);
		}
		{
			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.namespace = namespace;
			propertyInfo.setName("RecordsCount");
			propertyInfo.setValue(mRecordsCount);
			propertyInfo.setType(Integer.class);
			request.addProperty(propertyInfo);
		}
		{
			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.namespace = namespace;
			propertyInfo.setName("apikey");
			propertyInfo.setValue(accesToken);
			propertyInfo.setType(String.class);
			request.addProperty(propertyInfo);
		}
		// Response logging happens only after a non-null reply. A fault leads to the
		// NullPointerException path in the catch, with null returned.
		Log.v("get_PTAMessages Request :", request.toString());
		try {
			results = callWebService(namespace + methodNaction, request,ctx.getResources().getString(R.string.service_url));
			Log.v("get_PTAMessages response :", results.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return results;
	}
	
	
	//COMPOSE PTA MESSAGE
	
	
	public static SoapObject composePTAMessage(Context ctx,int OrganisationID,int BranchSectionID,int AcademicYearID,int BranchID,int UserID,String Subject,String Message) {
		// Creates a new message through ComposePTAMessages. It sends five integer IDs, then
		// subject and message text, then apikey. The UserID parameter goes out under the name
		// UserId, matching the spelling used by the list calls.
		String methodNaction = "ComposePTAMessages";
		SoapObject results = null;
		SoapObject request = new SoapObject(namespace, methodNaction);

		{
			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.namespace = namespace;
			// Field order follows the parameter order: organisation, section, academic year,
			// branch, user, subject, message.
			propertyInfo.setName("OrganisationID");
			propertyInfo.setValue(OrganisationID);
			propertyInfo.setType(Integer.class);
			request.addProperty(propertyInfo);
		}
		{
			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.namespace = namespace;
			propertyInfo.setName("BranchSectionID");
			propertyInfo.setValue(BranchSectionID);
			propertyInfo.setType(Integer.class);
			request.addProperty(propertyInfo);
		}
		{
			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.namespace = namespace;
			propertyInfo.setName("AcademicYearID");
			propertyInfo.setValue(AcademicYearID);
			propertyInfo.setType(Integer.class);
			request.addProperty(propertyInfo);
		}
		{
			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.namespace = namespace;
			propertyInfo.setName("BranchID");
			propertyInfo.setValue(BranchID);
			propertyInfo.setType(Integer.class);
			request.addProperty(propertyInfo);
		}
		{
			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.namespace = namespace;
			propertyInfo.setName("UserId");
			propertyInfo.setValue(UserID);
			propertyInfo.setType(Integer.class);
			request.addProperty(propertyInfo);
		}
		{
			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.namespace = namespace;
			// Subject and body are lower-case field names (subject, message), unlike the
			// capitalised ID fields. They must match the service's names exactly.
			propertyInfo.setName("subject");
			propertyInfo.setValue(Subject);
			propertyInfo.setType(String.class);
			request.addProperty(propertyInfo);
		}
		{
			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.namespace = namespace;
			propertyInfo.setName("message");
			propertyInfo.setValue(Message);
			propertyInfo.setType(String.class);
			request.addProperty(propertyInfo);
		}
		{
			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.namespace = namespace;
			propertyInfo.setName("apikey");
			propertyInfo.setValue(accesToken);
			propertyInfo.setType(String.class);
			request.addProperty(propertyInfo);
		}
		// Logged under the same tag text as GetPTAMessages, so filtering the log by tag shows both
		// calls together.
		Log.v("get_PTAMessages Request :", request.toString());
		try {
			results = callWebService(namespace + methodNaction, request,ctx.getResources().getString(R.string.service_url));
			Log.v("get_PTAMessages response :", results.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return results;
	}
	
	/**
	 * A paged event list for a user from get_EventsForStudentNew. The user ID goes out as UserID,
	 * capital D, unlike the UserId spelling in GetAnnouncements and GetMessages.
	 */
	public static SoapObject GetEvents(Context ctx, int useriD,int currentPageNo,int mRecordsCount) {
		String methodNaction = "get_EventsForStudentNew";
		SoapObject results = null;
		SoapObject request = new SoapObject(namespace, methodNaction);

		{
			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.namespace = namespace;
			propertyInfo.setName("UserID");
			propertyInfo.setValue(useriD);
			propertyInfo.setType(Integer.class);
			request.addProperty(propertyInfo);
		}
		{
			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.namespace = namespace;
			propertyInfo.setName("CurrentPageNo");
			propertyInfo.setValue(currentPageNo);
			propertyInfo.setType(Integer.class);
			request.addProperty(propertyInfo);
		}
		{
			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.namespace = namespace;
			propertyInfo.setName("RecordsCount");
			propertyInfo.setValue(mRecordsCount);
			propertyInfo.setType(Integer.class);
			request.addProperty(propertyInfo);
		}
		{
			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.namespace = namespace;
			propertyInfo.setName("apikey");
			propertyInfo.setValue(accesToken);
			propertyInfo.setType(String.class);
			request.addProperty(propertyInfo);
		}
		// Logged under Gallery tags, so search for those tags when tracing this call.
		Log.v("Gallery Request :", request.toString());
		try {
			results = callWebService(namespace + methodNaction, request,ctx.getResources().getString(R.string.service_url));
			Log.v("Gallery response :", results.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return results;
	}

	/**
	 * Fetches the files for one assignment from get_assignmentFilesByID, sending only its ID under
	 * the plain name Id plus apikey. GetAnnouncementsDetails and GetEventsDetails build the same
	 * two-field request for their own operations.
	 */
	public static SoapObject GetAssignmentDetails(Context ctx, int AssignmentId) {
		String methodNaction = "get_assignmentFilesByID";
		SoapObject results = null;
		SoapObject request = new SoapObject(namespace, methodNaction);

		{
			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.namespace = namespace;
			propertyInfo.setName("Id");
			propertyInfo.setValue(AssignmentId);
			propertyInfo.setType(Integer.class);
			request.addProperty(propertyInfo);
		}
		{
			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.namespace = namespace;
			propertyInfo.setName("apikey");
			propertyInfo.setValue(accesToken);
			propertyInfo.setType(String.class);
			request.addProperty(propertyInfo);
		}
		try {
			// Unlike GetEventsDetails, nothing is logged here.
			results = callWebService(namespace + methodNaction, request,ctx.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return results;

	}
	/**
	 * Looks up one announcement's files through get_announcementFilesByID. The two-field request
	 * matches the assignment lookup above.
	 */
	public static SoapObject GetAnnouncementsDetails(Context ctx, int AnnouncemntId) {
		String methodNaction = "get_announcementFilesByID";
		SoapObject results = null;
		SoapObject request = new SoapObject(namespace, methodNaction);

		{
			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.namespace = namespace;
			propertyInfo.setName("Id");
			propertyInfo.setValue(AnnouncemntId);
			propertyInfo.setType(Integer.class);
			request.addProperty(propertyInfo);
		}
		{
			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.namespace = namespace;
			propertyInfo.setName("apikey");
			propertyInfo.setValue(accesToken);
			propertyInfo.setType(String.class);
			request.addProperty(propertyInfo);
		}
		try {
			results = callWebService(namespace + methodNaction, request,ctx.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return results;

	}
	/**
	 * Looks up one event's files through get_EventFilesByID. It logs the request and, on success,
	 * the response.
	 */
	public static SoapObject GetEventsDetails(Context ctx, int EventsId) {
		String methodNaction = "get_EventFilesByID";
		SoapObject results = null;
		SoapObject request = new SoapObject(namespace, methodNaction);

		{
			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.namespace = namespace;
			propertyInfo.setName("Id");
			propertyInfo.setValue(EventsId);
			propertyInfo.setType(Integer.class);
			request.addProperty(propertyInfo);
		}
		{
			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.namespace = namespace;
			propertyInfo.setName("apikey");
			propertyInfo.setValue(accesToken);
			propertyInfo.setType(String.class);
			request.addProperty(propertyInfo);
		}
		
		Log.v("get_EventFilesByID Request :", request.toString());
		try {
			results = callWebService(namespace + methodNaction, request,ctx.getResources().getString(R.string.service_url));
			// Reached only with a non-null reply; a fault reply skips this line by throwing into
			// the catch.
			Log.v("get_EventFilesByID response :", results.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return results;

	}
	
	
	/**
	 * Sends only username and apikey to ForgotpasswordRequest and returns whatever body comes
	 * back, or null.
	 */
	public static SoapObject GetForgotPassword(Context ctx, String username) {
		String methodNaction = "ForgotpasswordRequest";
		SoapObject results = null;
		SoapObject request = new SoapObject(namespace, methodNaction);

		{
			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.namespace = namespace;
			propertyInfo.setName("username");
			propertyInfo.setValue(username);
			propertyInfo.setType(String.class);
			request.addProperty(propertyInfo);
		}
		{
			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.namespace = namespace;
			propertyInfo.setName("apikey");
			propertyInfo.setValue(accesToken);
			propertyInfo.setType(String.class);
			request.addProperty(propertyInfo);
		}
		try {
			results = callWebService(namespace + methodNaction, request,ctx.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return results;
	}

	/**
	 * Sends username, CurrentPassword, NewPassword and ConfirmPassword as four separate strings.
	 * No comparison of the new and confirmed values happens in this method; the service receives
	 * both and applies its own rules.
	 */
	public static SoapObject GetChangePassword(Context ctx, String username,String currentpassword,String newpassword, String confirmpassword) {
		String methodNaction = "ChangepasswordRequest";
		SoapObject results = null;
		SoapObject request = new SoapObject(namespace, methodNaction);

		{
			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.namespace = namespace;
			propertyInfo.setName("username");
			propertyInfo.setValue(username);
			propertyInfo.setType(String.class);
			request.addProperty(propertyInfo);
		}
		{
			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.namespace = namespace;
			propertyInfo.setName("CurrentPassword");
			propertyInfo.setValue(currentpassword);
			propertyInfo.setType(String.class);
			request.addProperty(propertyInfo);
		}
		{
			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.namespace = namespace;
			propertyInfo.setName("NewPassword");
			propertyInfo.setValue(newpassword);
			propertyInfo.setType(String.class);
			request.addProperty(propertyInfo);
		}
		{
			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.namespace = namespace;
			propertyInfo.setName("ConfirmPassword");
			propertyInfo.setValue(confirmpassword);
			propertyInfo.setType(String.class);
			request.addProperty(propertyInfo);
		}
		{
			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.namespace = namespace;
			propertyInfo.setName("apikey");
			propertyInfo.setValue(accesToken);
			propertyInfo.setType(String.class);
			request.addProperty(propertyInfo);
		}
		try {
			// Nothing is logged for this call, so password values never reach the log from here.
			results = callWebService(namespace + methodNaction, request,ctx.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return results;
	}

	
	/**
	 * Builds the largest request in the class: 17 properties, namely the 16 arguments after ctx in
	 * parameter order followed by apikey, sent to get_SaveServiceRequests. Strings and ints
	 * alternate in a long positional list, so two adjacent String arguments such as parentname and
	 * parentmobile can be swapped without a compile error.
	 */
	public static SoapObject PostServiceRequests(Context ctx, int organizationID,int locationid,int branchid,String heademailid,String parentemailid,String parentusername,String parentname, String parentmobile,String classname,String sectionname,String organizationname,String servicerequestname,int serviceid,String request_message,int UserID,int StudentEnrollmentID) {
		String methodNaction = "get_SaveServiceRequests";
		SoapObject results = null;
		SoapObject request = new SoapObject(namespace, methodNaction);

		{
			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.namespace = namespace;
			propertyInfo.setName("OrganisationID");
			propertyInfo.setValue(organizationID);
			propertyInfo.setType(Integer.class);
			request.addProperty(propertyInfo);
		}
		{
			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.namespace = namespace;
			propertyInfo.setName("LocationID");
			propertyInfo.setValue(locationid);
			propertyInfo.setType(Integer.class);
			request.addProperty(propertyInfo);
		}
		{
			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.namespace = namespace;
			propertyInfo.setName("BranchID");
			propertyInfo.setValue(branchid);
			propertyInfo.setType(Integer.class);
			request.addProperty(propertyInfo);
		}
		{
			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.namespace = namespace;
			propertyInfo.setName("HeadEmailID");
			propertyInfo.setValue(heademailid);
			propertyInfo.setType(String.class);
			request.addProperty(propertyInfo);
		}
		{
			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.namespace = namespace;
			propertyInfo.setName("ParentEmailID");
			propertyInfo.setValue(parentemailid);
			propertyInfo.setType(String.class);
			request.addProperty(propertyInfo);
		}
		{
			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.namespace = namespace;
			propertyInfo.setName("ParentUserName");
			propertyInfo.setValue(parentusername);
			propertyInfo.setType(String.class);
			request.addProperty(propertyInfo);
		}
		{
			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.namespace = namespace;
			propertyInfo.setName("ParentName");
			propertyInfo.setValue(parentname);
			propertyInfo.setType(String.class);
			request.addProperty(propertyInfo);
		}
		{
			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.namespace = namespace;
			propertyInfo.setName("ParentMobile");
			propertyInfo.setValue(parentmobile);
			propertyInfo.setType(String.class);
			request.addProperty(propertyInfo);
		}
		{
			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.namespace = namespace;
			propertyInfo.setName("ClassName");
			propertyInfo.setValue(classname);
			propertyInfo.setType(String.class);
			request.addProperty(propertyInfo);
		}
		{
			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.namespace = namespace;
			propertyInfo.setName("SectionName");
			propertyInfo.setValue(sectionname);
			propertyInfo.setType(String.class);
			request.addProperty(propertyInfo);
		}
		{
			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.namespace = namespace;
			propertyInfo.setName("OrganisationName");
			propertyInfo.setValue(organizationname);
			propertyInfo.setType(String.class);
			request.addProperty(propertyInfo);
		}
		{
			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.namespace = namespace;
			propertyInfo.setName("ServiceRequestName");
			propertyInfo.setValue(servicerequestname);
			propertyInfo.setType(String.class);
			request.addProperty(propertyInfo);
		}
		{
			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.namespace = namespace;
			// serviceid is the only integer among the descriptive fields. It goes out after
			// ServiceRequestName, following the parameter order.
			propertyInfo.setName("ServiceID");
			propertyInfo.setValue(serviceid);
			propertyInfo.setType(Integer.class);
			request.addProperty(propertyInfo);
		}
		{
			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.namespace = namespace;
			// The request text goes out under the lower-case name requestmessage, unlike the
			// capitalised fields around it.
			propertyInfo.setName("requestmessage");
			propertyInfo.setValue(request_message);
			propertyInfo.setType(String.class);
			request.addProperty(propertyInfo);
		}
		{
			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.namespace = namespace;
			propertyInfo.setName("UserID");
			propertyInfo.setValue(UserID);
			propertyInfo.setType(Integer.class);
			request.addProperty(propertyInfo);
		}
		{
			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.namespace = namespace;
			propertyInfo.setName("StudentEnrollmentID");
			propertyInfo.setValue(StudentEnrollmentID);
			propertyInfo.setType(Integer.class);
			request.addProperty(propertyInfo);
		}
		{
			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.namespace = namespace;
			propertyInfo.setName("apikey");
			propertyInfo.setValue(accesToken);
			propertyInfo.setType(String.class);
			request.addProperty(propertyInfo);
		}
		// This log prints the parent's contact details along with the rest of the request.
		Log.v("get_SaveServiceRequests Request :", request.toString());
		try {
			results = callWebService(namespace + methodNaction, request,ctx.getResources().getString(R.string.service_url));
			Log.v("get_SaveServiceRequests response :", results.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return results;
	}
	
	
	/**
	 * Fetches the service request list for one organisation from get_GetServiceRequests. Only
	 * OrganisationID and apikey are sent.
	 */
	public static SoapObject GetServiceRequests(Context ctx, int organizationID) {
		String methodNaction = "get_GetServiceRequests";
		SoapObject results = null;
		SoapObject request = new SoapObject(namespace, methodNaction);

		{
			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.namespace = namespace;
			propertyInfo.setName("OrganisationID");
			propertyInfo.setValue(organizationID);
			propertyInfo.setType(Integer.class);
			request.addProperty(propertyInfo);
		}
		{
			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.namespace = namespace;
			propertyInfo.setName("apikey");
			propertyInfo.setValue(accesToken);
			propertyInfo.setType(String.class);
			request.addProperty(propertyInfo);
		}
		
		Log.v("get_GetServiceRequests Request :", request.toString());
		try {
			results = callWebService(namespace + methodNaction, request,ctx.getResources().getString(R.string.service_url));
			Log.v("get_GetServiceRequests response :", results.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return results;

	}
	
	/**
	 * Fetches attendance for one enrolment and academic year, limited to a month and year, from
	 * GetStudentAttendance. month and year are sent as given under lower-case names, so the
	 * caller's month numbering must match the service's. This is one of the ten methods that also
	 * queue the Try again toast on failure.
	 */
	public static SoapObject GetAttendance(Context ctx, int enrollmentid,int acadamicyearid,int month,int year) {
		String methodNaction = "GetStudentAttendance";
		SoapObject results = null;
		SoapObject request = new SoapObject(namespace, methodNaction);

		{
			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.namespace = namespace;
			propertyInfo.setName("StudentEnrollmentID");
			propertyInfo.setValue(enrollmentid);
			propertyInfo.setType(Integer.class);
			request.addProperty(propertyInfo);
		}
		{
			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.namespace = namespace;
			propertyInfo.setName("AcademicYearID");
			propertyInfo.setValue(acadamicyearid);
			propertyInfo.setType(Integer.class);
			request.addProperty(propertyInfo);
		}
		
		{
			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.namespace = namespace;
			// Lower-case month and year here, while GetDairyNew sends capitalised Month and Year;
			// each name must match its own operation.
			propertyInfo.setName("month");
			propertyInfo.setValue(month);
			propertyInfo.setType(Integer.class);
			request.addProperty(propertyInfo);
		}
		{
			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.namespace = namespace;
			propertyInfo.setName("year");
			propertyInfo.setValue(year);
			propertyInfo.setType(Integer.class);
			request.addProperty(propertyInfo);
		}
		{
			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.namespace = namespace;
			propertyInfo.setName("apikey");
			propertyInfo.setValue(accesToken);
			propertyInfo.setType(String.class);
			request.addProperty(propertyInfo);
		}
		Log.v("GetStudentAttendance Request :", request.toString());
		try {
			results = callWebService(namespace + methodNaction, request,ctx.getResources().getString(R.string.service_url));
			Log.v("GetStudentAttendance response :", results.toString());
		} catch (Exception e) {
			e.printStackTrace();
			// Runs after the stack trace is printed. The toast is only queued on the main thread,
			// and the method returns null without waiting for it.
			tryAgain(ctx);
		}
		return results;
	}
	
	
/**
 * A paged diary list for a user from GetStudentDairy_app, with the same paging fields as
 * GetMessages.
 */
public static SoapObject GetDairy(Context ctx, int useriD,int currentPageNo,int mRecordsCount) {
		String methodNaction = "GetStudentDairy_app";
		SoapObject results = null;
		SoapObject request = new SoapObject(namespace, methodNaction);

		{
			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.namespace = namespace;
			propertyInfo.setName("UserId");
			propertyInfo.setValue(useriD);
			propertyInfo.setType(Integer.class);
			request.addProperty(propertyInfo);
		}
		{
			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.namespace = namespace;
			propertyInfo.setName("CurrentPageNo");
			propertyInfo.setValue(currentPageNo);
			propertyInfo.setType(Integer.class);
			request.addProperty(propertyInfo);
		}
		{
			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.namespace = namespace;
			propertyInfo.setName("RecordsCount");
			propertyInfo.setValue(mRecordsCount);
			propertyInfo.setType(Integer.class);
			request.addProperty(propertyInfo);
		}
		{
			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.namespace = namespace;
			propertyInfo.setName("apikey");
			propertyInfo.setValue(accesToken);
			propertyInfo.setType(String.class);
			request.addProperty(propertyInfo);
		}
		Log.v("GetStudentDairy_app Request :", request.toString());
		try {
			results = callWebService(namespace + methodNaction, request,ctx.getResources().getString(R.string.service_url));
			Log.v("GetStudentDairy_app response :", results.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return results;
	}

/**
 * A diary list for a user limited to a month and year instead of a page, sent to
 * GetStudentDairy_appNew. It logs both directions and shows no toast on failure.
 */
public static SoapObject GetDairyNew(Context ctx, int useriD,int month,int year){
	String methodNaction = "GetStudentDairy_appNew";
	SoapObject results = null;
	SoapObject request = new SoapObject(namespace, methodNaction);

	{
		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("UserId");
		propertyInfo.setValue(useriD);
		propertyInfo.setType(Integer.class);
		request.addProperty(propertyInfo);
	}
	{
		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("Month");
		propertyInfo.setValue(month);
		propertyInfo.setType(Integer.class);
		request.addProperty(propertyInfo);
	}
	{
		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("Year");
		propertyInfo.setValue(year);
		propertyInfo.setType(Integer.class);
		request.addProperty(propertyInfo);
	}
	{
		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("apikey");
		propertyInfo.setValue(accesToken);
		propertyInfo.setType(String.class);
		request.addProperty(propertyInfo);
	}
	Log.v("GetStudentDairy_appNew Request :", request.toString());
	try {
		results = callWebService(namespace + methodNaction, request,ctx.getResources().getString(R.string.service_url));
		Log.v("GetStudentDairy_appNew response :", results.toString());
	} catch (Exception e) {
		e.printStackTrace();
	}
	return results;

}
	
/**
 * Sends updated phone numbers and emails for both parents of one enrolment to
 * UpdateParentdetails_App. The parent argument goes out as the integer IsFather, whose meaning is
 * set by the service, and userid goes out as UserID.
 */
public static SoapObject updateProfileData(Context ctx, int enrolmentid,String fatherphn,String fatheremail, String motherphn,String motheremail, int parent, int userid){
	// Concatenates every argument with no separators. Enrolment 12, phones 555 and 666, emails x
	// and y, parent 1 and user 7 log as 12555x666y17, so adjacent numbers run together.
	Log.v("updatevalues: ",(enrolmentid)+fatherphn+fatheremail+motherphn+motheremail+parent+userid);
	
	String methodNaction = "UpdateParentdetails_App"; 
	SoapObject results = null;
	SoapObject request = new SoapObject(namespace, methodNaction);

	{
		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("StudentEnrollmentID");
		propertyInfo.setValue(enrolmentid);
		propertyInfo.setType(Integer.class);
		request.addProperty(propertyInfo);
	}
	{
		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("FatherPhone");
		propertyInfo.setValue(fatherphn);
		propertyInfo.setType(String.class);
		request.addProperty(propertyInfo);
	}
	{
		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("FatherEmailID");
		propertyInfo.setValue(fatheremail);
		propertyInfo.setType(String.class);
		request.addProperty(propertyInfo);
	}
	{
		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("MotherPhone");
		propertyInfo.setValue(motherphn);
		propertyInfo.setType(String.class);
		request.addProperty(propertyInfo);
	}
	{
		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("MotherEmailID");
		propertyInfo.setValue(motheremail);
		propertyInfo.setType(String.class);
		request.addProperty(propertyInfo);
	}
	{
		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("IsFather");
		// The int is sent unchanged; this method does no mapping to true or false.
		propertyInfo.setValue(parent);
		propertyInfo.setType(Integer.class);
		request.addProperty(propertyInfo);
	}
	{
		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("UserID");
		propertyInfo.setValue(userid);
		propertyInfo.setType(Integer.class);
		request.addProperty(propertyInfo);
	}
	{
		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("apikey");
		propertyInfo.setValue(accesToken);
		propertyInfo.setType(String.class);
		request.addProperty(propertyInfo);
	}
	Log.v("Update Profile Request data", request.toString());
	try {
		results = callWebService(namespace + methodNaction, request,ctx.getResources().getString(R.string.service_url));
		Log.v("Update Profile Request data response :", results.toString());
	} catch (Exception e) {
		e.printStackTrace();
		// A failed update, a fault reply included, shows the Try again toast and returns null.
		tryAgain(ctx);
	}
	return results;
}

/**
 * Fetches a student's earlier academic details for one enrolment and academic year from
 * GetStudentPreviousdetails_App. It logs both directions and shows the toast on failure.
 */
public static SoapObject GetStudentAcademicDetails(Context ctx,int enrolmentid,int academicyearid){
	String methodNaction = "GetStudentPreviousdetails_App"; 
	SoapObject results = null;
	SoapObject request = new SoapObject(namespace, methodNaction);

	{
		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("StudentEnrollmentID");
		propertyInfo.setValue(enrolmentid);
		propertyInfo.setType(Integer.class);
		request.addProperty(propertyInfo);
	}
	{
		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("AcademicYearID");
		propertyInfo.setValue(academicyearid);
		propertyInfo.setType(Integer.class);
		request.addProperty(propertyInfo);
	}
	{
		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("apikey");
		propertyInfo.setValue(accesToken);
		propertyInfo.setType(String.class);
		request.addProperty(propertyInfo);
	}
	Log.v("getStudentPreviousDetails request", request.toString());
	try {
		results = callWebService(namespace + methodNaction, request,ctx.getResources().getString(R.string.service_url));
		Log.v("getStudentPreviousDetails response :", results.toString());
	} catch (Exception e) {
		e.printStackTrace();
		tryAgain(ctx);
	}
	return results;
}
/**
 * The only call whose request carries nothing but apikey. It fetches the academic year list from
 * get_AcademicYears, logs only the response and shows the toast on failure.
 */
public static SoapObject GetAcademicYearsDetails(Context ctx){
	
	String methodNaction = "get_AcademicYears"; 
	SoapObject results = null;
	SoapObject request = new SoapObject(namespace, methodNaction);

	{
		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("apikey");
		propertyInfo.setValue(accesToken);
		propertyInfo.setType(String.class);
		request.addProperty(propertyInfo);
	}
	try {
		results = callWebService(namespace + methodNaction, request,ctx.getResources().getString(R.string.service_url));
		// On a fault reply, this toString throws, so a fault also triggers the toast below.
		Log.v("GetAcademicYearsDetails response :", results.toString());
	} catch (Exception e) {
		e.printStackTrace();
		tryAgain(ctx);
	}
	
	return results;
}
	
/**
 * Requests term-wise evaluation results from GetCCEEvaluationResultsTermWise_App for one
 * enrolment, section, academic year and term. AcademicPlaningTermID must keep the service's exact
 * spelling.
 */
public static SoapObject GetCCEEvalBestDetails(Context ctx,int enrolmentid,int branchsecid,int acadamicyearid,int termid){
	String methodNaction = "GetCCEEvaluationResultsTermWise_App";
	SoapObject results = null;
	SoapObject request = new SoapObject(namespace, methodNaction);

	{
		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("StudentEnrollmentID");
		propertyInfo.setValue(enrolmentid);
		propertyInfo.setType(Integer.class);
		request.addProperty(propertyInfo);
	}
	{
		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("BranchSectionID");
		propertyInfo.setValue(branchsecid);
		propertyInfo.setType(Integer.class);
		request.addProperty(propertyInfo);
	}
	{
		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("AcademicYearID");
		propertyInfo.setValue(acadamicyearid);
		propertyInfo.setType(Integer.class);
		request.addProperty(propertyInfo);
	}
	{
		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		// termid fills AcademicPlaningTermID. GetScholasticDetails and GetCoscholasticDetails use
		// the same field name.
		propertyInfo.setName("AcademicPlaningTermID");
		propertyInfo.setValue(termid);
		propertyInfo.setType(Integer.class);
		request.addProperty(propertyInfo);
	}
	{
		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("apikey");
		propertyInfo.setValue(accesToken);
		propertyInfo.setType(String.class);
		request.addProperty(propertyInfo);
	}
	Log.v("get_StudentCCEEvalBestResults Request :", request.toString());
	try {
		results = callWebService(namespace + methodNaction, request,ctx.getResources().getString(R.string.service_url));
		Log.v("get_StudentCCEEvalBestResults response :", results.toString());
	} catch (Exception e) {
		e.printStackTrace();
		tryAgain(ctx);
	}
	return results;
	
}

/**
 * Builds the same four-ID request as GetCCEEvalBestDetails but sends it to
 * GetCCEEvaluationResultsTermWiseRockWell_App. Only the operation name and the request log tag
 * differ.
 */
public static SoapObject GetScholasticDetails(Context ctx,int enrolmentid,int branchsecid,int acadamicyearid,int termid){
	String methodNaction = "GetCCEEvaluationResultsTermWiseRockWell_App";
	SoapObject results = null;
	SoapObject request = new SoapObject(namespace, methodNaction);

	{
		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("StudentEnrollmentID");
		propertyInfo.setValue(enrolmentid);
		propertyInfo.setType(Integer.class);
		request.addProperty(propertyInfo);
	}
	{
		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("BranchSectionID");
		propertyInfo.setValue(branchsecid);
		propertyInfo.setType(Integer.class);
		request.addProperty(propertyInfo);
	}
	{
		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("AcademicYearID");
		propertyInfo.setValue(acadamicyearid);
		propertyInfo.setType(Integer.class);
		request.addProperty(propertyInfo);
	}
	{
		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("AcademicPlaningTermID");
		propertyInfo.setValue(termid);
		propertyInfo.setType(Integer.class);
		request.addProperty(propertyInfo);
	}
	{
		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("apikey");
		propertyInfo.setValue(accesToken);
		propertyInfo.setType(String.class);
		request.addProperty(propertyInfo);
	}
	Log.v("GetScholastic Request :", request.toString());
	try {
		results = callWebService(namespace + methodNaction, request,ctx.getResources().getString(R.string.service_url));
		// The response is logged under the get_StudentCCEEvalBestResults tag, the same as
		// GetCCEEvalBestDetails, so log lines from the two calls share a tag.
		Log.v("get_StudentCCEEvalBestResults response :", results.toString());
	} catch (Exception e) {
		e.printStackTrace();
		tryAgain(ctx);
	}
	return results;
	
}
	
/**
 * Requests term-wise co-scholastic results from GetStudentCoscholasticResultsTermWise_App. It
 * sends enrolment, academic year and term but no BranchSectionID, unlike the two result calls
 * above.
 */
public static SoapObject GetCoscholasticDetails(Context ctx,int enrolmentid,int acadamicyearid,int termid){
	String methodNaction = "GetStudentCoscholasticResultsTermWise_App";
	SoapObject results = null;
	SoapObject request = new SoapObject(namespace, methodNaction);

	{
		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("StudentEnrollmentID");
		propertyInfo.setValue(enrolmentid);
		propertyInfo.setType(Integer.class);
		request.addProperty(propertyInfo);
	}
	{
		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("AcademicYearID");
		propertyInfo.setValue(acadamicyearid);
		propertyInfo.setType(Integer.class);
		request.addProperty(propertyInfo);
	}
	{
		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("AcademicPlaningTermID");
		propertyInfo.setValue(termid);
		propertyInfo.setType(Integer.class);
		request.addProperty(propertyInfo);
	}
	{
		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("apikey");
		propertyInfo.setValue(accesToken);
		propertyInfo.setType(String.class);
		request.addProperty(propertyInfo);
	}
	Log.v("get_StudentCoscholasticResults Request :", request.toString());
	try {
		results = callWebService(namespace + methodNaction, request,ctx.getResources().getString(R.string.service_url));
		Log.v("get_StudentCoscholasticResults response :", results.toString());
	} catch (Exception e) {
		e.printStackTrace();
		tryAgain(ctx);
	}
	return results;
	
}
	
/**
 * Fetches fee-due details from get_StudentFeeDueDetails_RockWell. The parameters are enrolment,
 * class, academic year, and GetFeeDetails takes the last two the other way round.
 * GetFeeDueDetails(ctx, 5, 3, 9) sends ClassID 3 and AcademicYearID 9, while GetFeeDetails(ctx, 5,
 * 3, 9) sends AcademicYearID 3 and ClassID 9.
 */
public static SoapObject GetFeeDueDetails(Context ctx,int enrolmentid,int classid,int acadamicyearid){
	String methodNaction = "get_StudentFeeDueDetails_RockWell";
	SoapObject results = null;
	SoapObject request = new SoapObject(namespace, methodNaction);

	{
		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("StudentEnrollmentID");
		propertyInfo.setValue(enrolmentid);
		propertyInfo.setType(Integer.class);
		request.addProperty(propertyInfo);
	}
	{
		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("ClassID");
		propertyInfo.setValue(classid);
		propertyInfo.setType(Integer.class);
		request.addProperty(propertyInfo);
	}
	{
		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("AcademicYearID");
		propertyInfo.setValue(acadamicyearid);
		propertyInfo.setType(Integer.class);
		request.addProperty(propertyInfo);
	}
	{
		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("apikey");
		propertyInfo.setValue(accesToken);
		propertyInfo.setType(String.class);
		request.addProperty(propertyInfo);
	}
	// The tag omits the operation's suffix, so it matches the name get_StudentFeeDueDetails rather
	// than the full operation name.
	Log.v("get_StudentFeeDueDetails Request :", request.toString());
	try {
		results = callWebService(namespace + methodNaction, request,ctx.getResources().getString(R.string.service_url));
		Log.v("get_StudentFeeDueDetails response :", results.toString());
	} catch (Exception e) {
		e.printStackTrace();
		tryAgain(ctx);
	}
	return results;
	
}
	
/**
 * Fetches paid-fee details for one enrolment and academic year from get_StudentFeePaidDetails,
 * with no class field.
 */
public static SoapObject GetFeePaidDetails(Context ctx,int enrolmentid,int acadamicyearid){
	String methodNaction = "get_StudentFeePaidDetails";
	SoapObject results = null;
	SoapObject request = new SoapObject(namespace, methodNaction);

	{
		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("StudentEnrollmentID");
		propertyInfo.setValue(enrolmentid);
		propertyInfo.setType(Integer.class);
		request.addProperty(propertyInfo);
	}
	{
		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("AcademicYearID");
		propertyInfo.setValue(acadamicyearid);
		propertyInfo.setType(Integer.class);
		request.addProperty(propertyInfo);
	}
	{
		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("apikey");
		propertyInfo.setValue(accesToken);
		propertyInfo.setType(String.class);
		request.addProperty(propertyInfo);
	}
	Log.v("get_StudentFeePaidDetails Request :", request.toString());
	try {
		results = callWebService(namespace + methodNaction, request,ctx.getResources().getString(R.string.service_url));
		Log.v("get_StudentFeePaidDetails response :", results.toString());
	} catch (Exception e) {
		e.printStackTrace();
		tryAgain(ctx);
	}
	return results;
	
}

/**
 * Fetches fee details from get_StudentFeeDetails. Parameter and wire order are enrolment, academic
 * year, class; see GetFeeDueDetails for the reversed pair.
 */
public static SoapObject GetFeeDetails(Context ctx,int enrolmentid,int acadamicyearid,int classid){
	String methodNaction = "get_StudentFeeDetails";
	SoapObject results = null;
	SoapObject request = new SoapObject(namespace, methodNaction);

	{
		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("StudentEnrollmentID");
		propertyInfo.setValue(enrolmentid);
		propertyInfo.setType(Integer.class);
		request.addProperty(propertyInfo);
	}
	{
		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("AcademicYearID");
		propertyInfo.setValue(acadamicyearid);
		propertyInfo.setType(Integer.class);
		request.addProperty(propertyInfo);
	}
	{
		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("ClassID");
		propertyInfo.setValue(classid);
		propertyInfo.setType(Integer.class);
		request.addProperty(propertyInfo);
	}
	{
		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("apikey");
		propertyInfo.setValue(accesToken);
		propertyInfo.setType(String.class);
		request.addProperty(propertyInfo);
	}
	Log.v("get_StudentFeeDetails Request :", request.toString());
	try {
		results = callWebService(namespace + methodNaction, request,ctx.getResources().getString(R.string.service_url));
		Log.v("get_StudentFeeDetails response :", results.toString());
	} catch (Exception e) {
		e.printStackTrace();
		tryAgain(ctx);
	}
	return results;
	
}

/**
 * Fetches the message thread for one message within an organisation from
 * P_get_MessagesListByMessageId. Both IDs are logged on their own before the request is built.
 */
public static SoapObject GetReplyMessages(Context ctx,int messageId, int orgId){
	Log.v("messageId", String.valueOf(messageId));
	Log.v("orgId", String.valueOf(orgId));
	String methodNaction = "P_get_MessagesListByMessageId";
	SoapObject results = null;
	SoapObject request = new SoapObject(namespace, methodNaction);
	{
		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		// The message ID goes out as ReplyMessageID, the same name SendReplyMessage uses to attach
		// a reply to this thread.
		propertyInfo.setName("ReplyMessageID");
		propertyInfo.setValue(messageId);
		propertyInfo.setType(Integer.class);
		request.addProperty(propertyInfo);
	}
	{
		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("OrganisationID");
		propertyInfo.setValue(orgId);
		propertyInfo.setType(Integer.class);
		request.addProperty(propertyInfo);
	}
	{
		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("apikey");
		propertyInfo.setValue(accesToken);
		propertyInfo.setType(String.class);
		request.addProperty(propertyInfo);
	}
	Log.v("P_get_MessagesListByMessageId Request :", request.toString());
	try {
		results = callWebService(namespace + methodNaction, request,ctx.getResources().getString(R.string.service_url));
		Log.v("P_get_MessagesListByMessageId response :", results.toString());
	} catch (Exception e) {
		e.printStackTrace();
	}
	return results;
	
}

/**
 * Same two-ID request as GetReplyMessages, sent to P_get_PTAMessagesListByMessageId instead.
 */
public static SoapObject GetPTAReplyMessages(Context ctx,int messageId, int orgId){
	String methodNaction = "P_get_PTAMessagesListByMessageId";
	SoapObject results = null;
	SoapObject request = new SoapObject(namespace, methodNaction);
	{
		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("ReplyMessageID");
		propertyInfo.setValue(messageId);
		propertyInfo.setType(Integer.class);
		request.addProperty(propertyInfo);
	}
	{
		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("OrganisationID");
		propertyInfo.setValue(orgId);
		propertyInfo.setType(Integer.class);
		request.addProperty(propertyInfo);
	}
	{
		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("apikey");
		propertyInfo.setValue(accesToken);
		propertyInfo.setType(String.class);
		request.addProperty(propertyInfo);
	}
	Log.v("P_get_PTAMessagesListByMessageId Request :", request.toString());
	try {
		results = callWebService(namespace + methodNaction, request,ctx.getResources().getString(R.string.service_url));
		Log.v("P_get_PTAMessagesListByMessageId response :", results.toString());
	} catch (Exception e) {
		e.printStackTrace();
	}
	return results;
	
}

/**
 * Posts a reply through SendReplyMessage. Parameter order is orgId, userId, touserId, messageId,
 * msg, but wire order is OrganisationID, ToUserID, ReplyMessageID, FromUserID, message, apikey, so
 * the sender's userId goes out after the recipient and the thread ID.
 */
public static SoapObject SendReplyMessage(Context ctx,int orgId, int userId, String touserId,String messageId, String msg){
	String methodNaction = "SendReplyMessage";
	SoapObject results = null;
	SoapObject request = new SoapObject(namespace, methodNaction);
	
	{
		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("OrganisationID");
		propertyInfo.setValue(orgId);
		propertyInfo.setType(Integer.class);
		request.addProperty(propertyInfo);
	}
	
	{
		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("ToUserID");
		// touserId is a String parameter placed into the request unchanged, so callers pass the
		// recipient ID already converted to text.
		propertyInfo.setValue(touserId);
		propertyInfo.setType(Integer.class);
		request.addProperty(propertyInfo);
	}
	{
		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("ReplyMessageID");
		// messageId is also passed as a String and set unchanged.
		propertyInfo.setValue(messageId);
		propertyInfo.setType(Integer.class);
		request.addProperty(propertyInfo);
	}
	{
		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("FromUserID");
		// The sender is the int userId, the second parameter, not touserId.
		propertyInfo.setValue(userId);
		propertyInfo.setType(Integer.class);
		request.addProperty(propertyInfo);
	}
	{
		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("message");
		propertyInfo.setValue(msg);
		propertyInfo.setType(String.class);
		request.addProperty(propertyInfo);
	}
	{
		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("apikey");
		propertyInfo.setValue(accesToken);
		propertyInfo.setType(String.class);
		request.addProperty(propertyInfo);
	}
	Log.v("SendReplyMessage Request :", request.toString());
	try {
		results = callWebService(namespace + methodNaction, request,ctx.getResources().getString(R.string.service_url));
		Log.v("SendReplyMessage response :", results.toString());
	} catch (Exception e) {
		e.printStackTrace();
	}
	return results;
	
}

/**
 * Same wire layout as SendReplyMessage, sent to SendReplyPTAMessage. Here touserId is an int,
 * while messageId stays a String, so the two reply methods need different argument types at the
 * call site.
 */
public static SoapObject SendPTAReplyMessage(Context ctx,int orgId, int userId, int touserId,String messageId, String msg){
	String methodNaction = "SendReplyPTAMessage";
	SoapObject results = null;
	SoapObject request = new SoapObject(namespace, methodNaction);
	
	{
		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("OrganisationID");
		propertyInfo.setValue(orgId);
		propertyInfo.setType(Integer.class);
		request.addProperty(propertyInfo);
	}
	
	{
		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("ToUserID");
		propertyInfo.setValue(touserId);
		propertyInfo.setType(Integer.class);
		request.addProperty(propertyInfo);
	}
	{
		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("ReplyMessageID");
		propertyInfo.setValue(messageId);
		propertyInfo.setType(Integer.class);
		request.addProperty(propertyInfo);
	}
	{
		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("FromUserID");
		propertyInfo.setValue(userId);
		propertyInfo.setType(Integer.class);
		request.addProperty(propertyInfo);
	}
	{
		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("message");
		propertyInfo.setValue(msg);
		propertyInfo.setType(String.class);
		request.addProperty(propertyInfo);
	}
	{
		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("apikey");
		propertyInfo.setValue(accesToken);
		propertyInfo.setType(String.class);
		request.addProperty(propertyInfo);
	}
	Log.v("SendReplyPTAMessage Request :", request.toString());
	try {
		results = callWebService(namespace + methodNaction, request,ctx.getResources().getString(R.string.service_url));
		Log.v("SendReplyPTAMessage response :", results.toString());
	} catch (Exception e) {
		e.printStackTrace();
	}
	return results;
	
}
/**
 * Fetches class events for an organisation, branch and class from get_GetClassEventsList.
 * Parameter and wire order match.
 */
public static SoapObject EventCalender(Context ctx,int orgId, int branchId, int clsId){
	String methodNaction = "get_GetClassEventsList";
	SoapObject results = null;
	SoapObject request = new SoapObject(namespace, methodNaction);
	
	{
		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("OrganisationID");
		propertyInfo.setValue(orgId);
		propertyInfo.setType(Integer.class);
		request.addProperty(propertyInfo);
	}
	
	{
		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("BranchID");
		propertyInfo.setValue(branchId);
		propertyInfo.setType(Integer.class);
		request.addProperty(propertyInfo);
	}
	{
		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("ClassID");
		propertyInfo.setValue(clsId);
		propertyInfo.setType(Integer.class);
		request.addProperty(propertyInfo);
	}
	
	{
		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("apikey");
		propertyInfo.setValue(accesToken);
		propertyInfo.setType(String.class);
		request.addProperty(propertyInfo);
	}
	Log.v("EventCalender Request :", request.toString());
	try {
		results = callWebService(namespace + methodNaction, request,ctx.getResources().getString(R.string.service_url));
		// The response line reuses the Request tag, so both log lines for this call carry the same
		// tag.
		Log.v("EventCalender Request :", results.toString());
	} catch (Exception e) {
		e.printStackTrace();
	}
	return results;
	
}
/**
 * Fetches the class timetable for one section and academic year from get_GetClassTimeTable. Both
 * log lines use the TimeTable Request tag.
 */
public static SoapObject Timetable(Context ctx,int branchsecID, int acedamicyearID){
	String methodNaction = "get_GetClassTimeTable";
	SoapObject results = null;
	SoapObject request = new SoapObject(namespace, methodNaction);
	
	{
		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("BranchSectionID");
		propertyInfo.setValue(branchsecID);
		propertyInfo.setType(Integer.class);
		request.addProperty(propertyInfo);
	}
	
	{
		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("AcademicYearID");
		propertyInfo.setValue(acedamicyearID);
		propertyInfo.setType(Integer.class);
		request.addProperty(propertyInfo);
	}
	
	{
		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("apikey");
		propertyInfo.setValue(accesToken);
		propertyInfo.setType(String.class);
		request.addProperty(propertyInfo);
	}
	Log.v("TimeTable Request :", request.toString());
	try {
		results = callWebService(namespace + methodNaction, request,ctx.getResources().getString(R.string.service_url));
		Log.v("TimeTable Request :", results.toString());
	} catch (Exception e) {
		e.printStackTrace();
	}
	return results;
	
}
/**
 * Fetches the academic month list for a year, organisation and branch from get_AcademicMonths, in
 * parameter order.
 */
public static SoapObject AcademicMonths(Context ctx, int academicYearId,int orgnID, int brnID){
	String methodNaction = "get_AcademicMonths";
	SoapObject results = null;
	SoapObject request = new SoapObject(namespace, methodNaction);
	
	{
		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("AcademicYearID");
		propertyInfo.setValue(academicYearId);
		propertyInfo.setType(Integer.class);
		request.addProperty(propertyInfo);
	}
	
	{
		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("OrganisationID");
		propertyInfo.setValue(orgnID);
		propertyInfo.setType(Integer.class);
		request.addProperty(propertyInfo);
	}
	{
		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("BranchID");
		propertyInfo.setValue(brnID);
		propertyInfo.setType(Integer.class);
		request.addProperty(propertyInfo);
	}
	{
		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("apikey");
		propertyInfo.setValue(accesToken);
		propertyInfo.setType(String.class);
		request.addProperty(propertyInfo);
	}
	Log.v("AcademicMonths Request :", request.toString());
	try {
		results = callWebService(namespace + methodNaction, request,ctx.getResources().getString(R.string.service_url));
		Log.v("AcademicMonths Request :", results.toString());
	} catch (Exception e) {
		e.printStackTrace();
	}
	return results;
	
}
/**
 * Fetches score sheet data from GetCCESCORESHEETData_App. Parameters are enrolment, section, year,
 * but the wire order is BranchSectionID, AcademicYearID, StudentEnrollmentID, so the first
 * argument is sent last.
 */
public static SoapObject getScoreSheet(Context ctx,int stnroilmntid, int branchsecID, int acedamicyearID){
	String methodNaction = "GetCCESCORESHEETData_App";
	SoapObject results = null;
	SoapObject request = new SoapObject(namespace, methodNaction);
	
	{
		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("BranchSectionID");
		propertyInfo.setValue(branchsecID);
		propertyInfo.setType(Integer.class);
		request.addProperty(propertyInfo);
	}
	{
		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("AcademicYearID");
		propertyInfo.setValue(acedamicyearID);
		propertyInfo.setType(Integer.class);
		request.addProperty(propertyInfo);
	}
	{
		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("StudentEnrollmentID");
		propertyInfo.setValue(stnroilmntid);
		propertyInfo.setType(Integer.class);
		request.addProperty(propertyInfo);
	}
	{
		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("apikey");
		propertyInfo.setValue(accesToken);
		propertyInfo.setType(String.class);
		request.addProperty(propertyInfo);
	}
	Log.v("Score Sheets Request :", request.toString());
	try {
		results = callWebService(namespace + methodNaction, request,ctx.getResources().getString(R.string.service_url));
		// On a fault, this line throws instead of logging, and the method returns null with no
		// toast.
		Log.v("Score Sheets Responce :", results.toString());
	} catch (Exception e) {
		e.printStackTrace();
	}
	return results;
	
}
	// Shows "Try again" on the main thread: the calls run on background threads, which can't show a toast
	private static void tryAgain(final Context ctx) {
		// Can be called from any thread because it always posts to the main looper. Even from the
		// main thread, the toast appears only after the current task returns. The posted Runnable
		// holds ctx until it runs.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				// A short toast with fixed English text, shown once per failed call. Several quick
				// failures queue several toasts.
				Toast.makeText(ctx, "Try again", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/***********************************************************************
	 * Calling service to serve the web request from call this SoapObject
	 * returns SoapObject
	 *************************************************************************/

	 private static SoapObject callWebService(String soapAction,SoapObject Request, String serviceURL) throws Exception {

			// Sends one request and returns its body. It wraps Request in an envelope, posts it to
			// serviceURL under soapAction and inspects bodyIn. It returns null for a SoapFault
			// reply after logging the fault text. Network and parse errors, and a body of any
			// other type, reach the caller as exceptions.
			SoapObject soapResult = null;
			// 110 is the value of ksoap2's SoapEnvelope.VER11, so requests use SOAP 1.1, which
			// sends the action in the SOAPAction HTTP header.
			SoapSerializationEnvelope sse = new SoapSerializationEnvelope(110);
			sse.setOutputSoapObject(Request);
			// Turns on ksoap2's .NET compatibility mode. Changing it changes how the request
			// elements and their namespaces are written.
			sse.dotNet=true;
			sse.bodyOut = Request;
		    // Overrides the envelope's encodingStyle, which is written into the serialized
		    // request.
		    sse.encodingStyle = "http://www.w3.org/2001/XMLSchema";      
			// A new transport is created for every call, so no connection object is kept between
			// calls at this level.
			HttpTransportSE httpTransportSE = new HttpTransportSE(serviceURL);
			// With debug on, the transport keeps the raw request and reply XML on this local
			// object, and that copy is dropped when the method returns.
			httpTransportSE.debug = true;
			// Blocks for the whole HTTP round trip and parses the reply into sse.bodyIn. I/O and
			// XML parse failures are thrown from here up to the calling method's catch.
			httpTransportSE.call(soapAction, sse);
			// A fault reply is not thrown as an exception. It is detected here and turned into a
			// null result.
			if(sse.bodyIn instanceof SoapFault){
				 String str=((SoapFault) sse.bodyIn).faultstring;
				 // Logged at info level with the tag "if ". The fault text is not passed to the
				 // caller, which only sees null.
				 Log.i("if ",str);
				}
			else{

				// A null bodyIn casts to null. A body that is neither a fault nor a SoapObject
				// makes this cast throw ClassCastException.
				soapResult = (SoapObject) sse.bodyIn;	
			}
           

			// Null after a fault, otherwise the reply body. Callers cannot tell a fault from a
			// null body by the return value.
			return soapResult;

		}
}
