// Stand-in for the school's SOAP web service (Service.asmx), which can't be had: answers every web method
// SoapObjectProvider calls from stubs/server/school.json and serves blank placeholder files from stubs/server/files/.
package schoolserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.*;
import javax.xml.parsers.DocumentBuilderFactory;
import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SchoolServer {

	static final String NS = "http://tempuri.org/", DIR = "stubs/server/", FILES = "http://media.portal.example/files/";
	static final String CHANGED = "Password Changed Successfully. Please Login with your new Password and Password sent to registered email.";
	static final Object LOCK = new Object();
	static HttpServer server;
	static JSONObject d;
	static Map<String, String> p;

	public static synchronized void start() {
		if (server != null) return;
		try {
			d = new JSONObject(new String(Files.readAllBytes(Paths.get(DIR + "school.json")), StandardCharsets.UTF_8));
			server = HttpServer.create(new InetSocketAddress("0.0.0.0", 80), 0);
			server.createContext("/", SchoolServer::handle);
			server.start();
		} catch (Exception e) {
			server = null;
			throw new RuntimeException("school server: " + e, e);
		}
	}

	public static synchronized void stop() {
		if (server != null) server.stop(0);
		server = null;
	}

	static void handle(HttpExchange x) {
		int code = 200;
		String type = "text/xml; charset=utf-8";
		byte[] out;
		try {
			if (x.getRequestMethod().equals("POST")) {
				String body;
				try {
					body = soap(x);
				} catch (Exception e) {
					code = 500;
					body = "<soap:Fault><faultcode>soap:" + (e instanceof IllegalArgumentException ? "Client" : "Server") + "</faultcode><faultstring>" + esc(String.valueOf(e.getMessage())) + "</faultstring></soap:Fault>";
				}
				out = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"><soap:Body>" + body + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
			} else {
				String path = x.getRequestURI().getPath(), name = path.substring(path.lastIndexOf('/') + 1);
				Path f = Paths.get(DIR, "files", name);
				if (!name.isEmpty() && Files.isRegularFile(f)) {
					out = Files.readAllBytes(f);
					type = name.endsWith(".pdf") ? "application/pdf" : "image/jpeg";
				} else {
					code = 404;
					type = "text/plain";
					out = "Not found".getBytes(StandardCharsets.UTF_8);
				}
			}
			x.getResponseHeaders().set("Content-Type", type);
			x.sendResponseHeaders(code, out.length);
			try (OutputStream o = x.getResponseBody()) {
				o.write(out);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			x.close();
		}
	}

	static String soap(HttpExchange x) throws Exception {
		Element m, body = null;
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setNamespaceAware(true);
			Element env = f.newDocumentBuilder().parse(x.getRequestBody()).getDocumentElement();
			for (Element e : kids(env)) if (e.getLocalName().equals("Body")) body = e;
			m = kids(body).get(0);
		} catch (Exception e) {
			throw new IllegalArgumentException("Bad SOAP request: " + e.getMessage());
		}
		Map<String, String> params = new HashMap<>();
		for (Element e : kids(m)) if (NS.equals(e.getNamespaceURI())) params.put(e.getLocalName(), e.getTextContent());
		String name = m.getLocalName(), result;
		synchronized (LOCK) {
			p = params;
			result = call(name);
		}
		return "<" + name + "Response xmlns=\"" + NS + "\">" + (result == null ? "" : "<" + name + "Result>" + esc(result) + "</" + name + "Result>") + "</" + name + "Response>";
	}

	static List<Element> kids(Element e) {
		List<Element> l = new ArrayList<>();
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element) l.add((Element) n);
		return l;
	}

	static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	static String call(String m) throws Exception {
		switch (m) {
		case "Parent_login_versioncheck": return outdated() ? "0" : "1";
		case "Parent_login_Siblings": return outdated() ? "-1" : login();
		case "user_login": return login();
		case "Parent_getData_New": {
			JSONObject st = first("Students", "StudentEnrollmentId", q("StudentEnrollmentID"));
			if (st == null || !st.optString("UserID").equals(q("UserID"))) return "0";
			return new JSONObject().put("Assignments", page(assignments(st), "AssignmentID")).put("Announcements", page(announcements(q("UserID")), "AnnouncementID"))
					.put("Events", page(forClasses("Achievements", classes(st)), "AchievementsID")).put("Messages", page(inbox("Messages", q("UserID")), "MessageID")).toString();
		}
		case "Parent_get_announcements": return window(announcements(q("UserId")), "AnnouncementID", n("MinAnnouncementID"), n("MaxAnnouncementID"));
		case "get_announcements": return page(announcements(q("UserId")), "AnnouncementID").toString();
		case "get_announcementFilesByID": return files("Announcements", "AnnouncementID");
		case "Parent_get_assignments": return window(assignments(student()), "AssignmentID", n("MinAssignmentID"), n("MaxAssignmentID"));
		case "get_assignments": return page(assignments(student()), "AssignmentID").toString();
		case "get_assignmentFilesByID": return files("Assignments", "AssignmentID");
		case "get_Messages": return page(inbox("Messages", q("UserId")), "MessageID").toString();
		case "get_PTAMessages": return page(inbox("PTAMessages", q("UserId")), "MessageID").toString();
		case "P_get_MessagesListByMessageId": return thread("Messages");
		case "P_get_PTAMessagesListByMessageId": return thread("PTAMessages");
		case "SendReplyMessage": return reply("Messages");
		case "SendReplyPTAMessage": return reply("PTAMessages");
		case "ComposePTAMessages": {
			if (first("Students", "UserID", q("UserId")) == null || q("message").isEmpty()) return "0";
			add("PTAMessages", "MessageID", new JSONObject().put("ReplyOrForwardedMessageID", 0).put("FROM", n("UserId")).put("ToID", d.getLong("PTAUserID"))
					.put("CreatedDate", today()).put("Subject", q("subject")).put("Message", p.get("message")));
			return "1";
		}
		case "GetStudentDairy_appNew": {
			List<JSONObject> l = new ArrayList<>();
			SimpleDateFormat f = new SimpleDateFormat("d MMMM yyyy", Locale.ENGLISH);
			Calendar c = Calendar.getInstance();
			for (JSONObject o : diary()) {
				c.setTime(f.parse(o.getString("CreatedDate")));
				if (c.get(Calendar.MONTH) + 1 == n("Month") && c.get(Calendar.YEAR) == n("Year")) l.add(o);
			}
			return sort(l, "RNo", true).toString();
		}
		case "GetStudentDairy_app": return page(diary(), "RNo").toString();
		case "get_AcademicMonths": return months(first("AcademicYears", "AcademicYearID", q("AcademicYearID"))).toString();
		case "get_MonthlyEventsList": {
			List<JSONObject> l = new ArrayList<>();
			JSONObject st = student();
			for (JSONObject o : st == null ? List.<JSONObject>of() : forClasses("MonthlyEvents", classes(st)))
				if ((n("EventTypeID") <= 0 || o.getLong("EventTypeID") == n("EventTypeID")) && (n("IsAcademicRelated") < 0 || o.getLong("IsAcademicRelated") == n("IsAcademicRelated"))) {
					JSONObject c = first("Classes", "ClassID", o.get("ClassID"));
					JSONArray fs = o.getJSONArray("Files");
					l.add(copy(o, "Files").put("ClassNames", c.getString("ClassName") + " - " + c.getString("Section")).put("FilePath", fs.length() > 0 ? "http://images.example/files/" + fs.getString(0) : ""));
				}
			return window(l, "MonthlyEventID", n("MinID"), n("MaxID"));
		}
		case "get_EventFilesByID": return files("MonthlyEvents", "MonthlyEventID");
		case "get_EventsForStudentNew": {
			JSONObject st = first("Students", "UserID", q("UserID"));
			return page(st == null ? new ArrayList<>() : forClasses("Achievements", classes(st)), "AchievementsID").toString();
		}
		case "get_GetClassEventsList": {
			JSONObject s = d.getJSONObject("School");
			if (!s.optString("OrganisationID").equals(q("OrganisationID")) || !s.optString("BranchID").equals(q("BranchID"))) return "[]";
			return sort(forClasses("ClassEvents", Set.of("0", q("ClassID"))), "ID", false).toString();
		}
		case "get_GetClassTimeTable": {
			JSONArray a = new JSONArray(), days = d.getJSONObject("Timetable").optJSONArray(q("BranchSectionID")), periods = d.getJSONArray("Periods");
			if (days == null || !q("AcademicYearID").equals(d.optString("CurrentAcademicYearID"))) return "[]";
			JSONObject c = first("Classes", "BranchSectionID", q("BranchSectionID"));
			for (int i = 0; i < days.length(); i++) {
				String[] subj = days.getString(i).split(" ");
				for (int j = 0; j < subj.length; j++) {
					JSONArray pr = periods.getJSONArray(j);
					a.put(new JSONObject().put("Subjectshortcode", subj[j]).put("Periods", String.valueOf(j + 1)).put("Duration", pr.getString(2)).put("PeriodName", pr.getString(0))
							.put("PeriodTime", pr.getString(1)).put("CourseName", d.getJSONObject("Subjects").getString(subj[j])).put("Section", c.getString("Section")).put("OnDay", String.valueOf(i + 1)));
				}
			}
			return a.toString();
		}
		case "GetStudentAttendance": {
			JSONObject st = student();
			JSONArray a = new JSONArray(), present = st == null ? null : st.getJSONObject("Attendance").optJSONArray(q("AcademicYearID"));
			JSONObject y = first("AcademicYears", "AcademicYearID", q("AcademicYearID"));
			JSONArray ms = months(y);
			for (int i = 0; present != null && i < present.length() && i < ms.length(); i++) {
				JSONObject mo = ms.getJSONObject(i);
				if ((n("month") == 0 || mo.getInt("Month") == n("month")) && (n("year") == 0 || mo.getInt("Year") == n("year")))
					a.put(new JSONObject(mo.toString()).put("MonthYear", mo.getString("MonthName").substring(0, 3) + " " + mo.getInt("Year")).put("pwp", present.getInt(i)).put("twp", y.getJSONArray("WorkingDays").getInt(i)));
			}
			return a.toString();
		}
		case "get_AcademicYears": {
			JSONArray a = new JSONArray();
			for (JSONObject y : list("AcademicYears")) a.put(new JSONObject().put("AcademicYear", y.getString("AcademicYear")).put("AcademicYearID", y.get("AcademicYearID")));
			return a.toString();
		}
		case "GetStudentPreviousdetails_App": {
			JSONArray a = new JSONArray();
			JSONObject st = student();
			if (st != null) for (JSONObject r : rows("Results", "StudentEnrollmentID", q("StudentEnrollmentID"), "AcademicYearID", q("AcademicYearID")))
				a.put(new JSONObject().put("BranchSectionID", first("Classes", "ClassID", st.get("ClassID")).get("BranchSectionID")).put("TermName", "Term" + r.get("Term")));
			return a.toString();
		}
		case "GetCCEEvaluationResultsTermWise_App": {
			JSONArray a = new JSONArray();
			JSONObject r = result();
			if (r == null) return "[]";
			JSONArray tests = d.getJSONObject("Tests").getJSONArray(q("AcademicPlaningTermID"));
			JSONObject sch = r.getJSONObject("Scholastic");
			for (String subject : keys(sch))
				for (int i = 0; i < tests.length(); i++) {
					String best = null;
					for (String skill : keys(sch.getJSONObject(subject))) {
						String g = sch.getJSONObject(subject).getString(skill).split(" ")[i];
						if (best == null || g.compareTo(best) < 0) best = g;
					}
					a.put(new JSONObject().put("CCEvaluationID", n("AcademicPlaningTermID") * 10 + i + 1).put("CCEvaluationName", tests.getString(i)).put("SubjectName", subject).put("Grade", best));
				}
			return a.toString();
		}
		case "GetCCEEvaluationResultsTermWiseRockWell_App": {
			JSONArray a = new JSONArray();
			JSONObject r = result();
			if (r != null) {
				JSONArray tests = d.getJSONObject("Tests").getJSONArray(q("AcademicPlaningTermID"));
				JSONObject sch = r.getJSONObject("Scholastic");
				int id = 0;
				for (String subject : keys(sch)) {
					JSONArray skills = new JSONArray();
					for (String skill : keys(sch.getJSONObject(subject))) {
						JSONArray t = new JSONArray();
						String[] g = sch.getJSONObject(subject).getString(skill).split(" ");
						for (int i = 0; i < tests.length(); i++) t.put(new JSONObject().put("CCEScholasticTestName", tests.getString(i)).put("Grade", g[i]));
						skills.put(new JSONObject().put("CCESubjectSkillID", ++id).put("CCESubjectSkillName", skill).put("CCEScholasticTestData", t));
					}
					a.put(new JSONObject().put("SubjectName", subject).put("CCESubjectSkillNameData", skills));
				}
			}
			return new JSONObject().put("SubjectNameData", a).toString();
		}
		case "GetStudentCoscholasticResultsTermWise_App": {
			JSONArray a = new JSONArray();
			JSONObject r = result();
			for (int i = 0; r != null && i < r.getJSONArray("CoScholastic").length(); i++) {
				JSONArray c = r.getJSONArray("CoScholastic").getJSONArray(i);
				a.put(new JSONObject().put("CCEPartID", c.get(0)).put("CCEPartName", c.get(1)).put("CoScholasticSkillName", c.get(2)).put("CoScholasticSubSkillName", c.get(3))
						.put("TermName", "Term" + r.get("Term")).put("Grade", c.get(4)));
			}
			return a.toString();
		}
		case "GetCCESCORESHEETData_App": {
			JSONArray a = new JSONArray(), tests = d.getJSONArray("ScoreTests");
			for (JSONObject s : rows("ScoreSheets", "StudentEnrollmentID", q("StudentEnrollmentID"), "AcademicYearID", q("AcademicYearID")))
				for (String subject : keys(s.getJSONObject("Marks"))) {
					JSONArray t = new JSONArray();
					String[] marks = s.getJSONObject("Marks").getString(subject).split(" ");
					for (int i = 0; i < marks.length; i++)
						t.put(new JSONObject().put("CCEScholasticTestName", tests.getJSONArray(i).getString(0)).put("MaxMarks", tests.getJSONArray(i).get(1)).put("Marks", marks[i]));
					a.put(new JSONObject().put("SubjectName", subject).put("CCEScoreSheettestData", t));
				}
			return new JSONObject().put("ScoreSheetSubjectNameData", a).toString();
		}
		case "get_StudentFeeDueDetails_RockWell": return new JSONArray(fees("FeeDues")).toString();
		case "get_StudentFeePaidDetails": return new JSONArray(fees("FeePaid")).toString();
		case "get_StudentFeeDetails": {
			JSONObject trans = new JSONObject();
			for (JSONObject o : fees("FeeDues")) {
				JSONObject g = trans.optJSONObject(o.getString("InstallmentName"));
				if (g == null) trans.put(o.getString("InstallmentName"), g = new JSONObject());
				g.put(o.getString("FeeType"), o.get("Balance"));
			}
			return new JSONObject().put("trans", trans).toString();
		}
		case "GetBooksLog_App": return new JSONArray(rows("Books", "StudentEnrollmentID", q("StudentEnrollmentID"), "AcademicYearID", q("AcademicYearID"))).toString();
		case "ForgotpasswordRequest": {
			JSONObject u = first("Parents", "UserName", q("username"));
			return u == null ? null : u.getString("Password");
		}
		case "ChangepasswordRequest": {
			JSONObject u = first("Parents", "UserName", q("username"));
			if (u == null) return "Invalid User Name";
			if (!u.getString("Password").equals(p.get("CurrentPassword"))) return "Current Password is incorrect";
			if (!p.get("NewPassword").equals(p.get("ConfirmPassword"))) return "New Password and Confirm Password do not match";
			u.put("Password", p.get("NewPassword"));
			return CHANGED;
		}
		case "UpdateParentdetails_App": {
			JSONObject u = parent(q("UserID"));
			if (u == null) return "0";
			for (String k : new String[] {"FatherPhone", "FatherEmailID", "MotherPhone", "MotherEmailID"}) u.put(k, q(k));
			return "1";
		}
		case "get_SaveServiceRequests": {
			if (first("Students", "UserID", q("UserID")) == null) return "0";
			JSONObject o = new JSONObject();
			for (String k : p.keySet()) if (!k.equals("apikey")) o.put(k, q(k));
			add("ServiceRequests", "ServiceRequestID", o.put("CreatedDate", today()).put("Status", "Open"));
			return "1";
		}
		case "get_GetServiceRequests": {
			return sort(rows("ServiceRequests", "OrganisationID", q("OrganisationID")), "ServiceRequestID", true).toString();
		}
		default: throw new IllegalArgumentException("Unknown method: " + m);
		}
	}

	static String q(String k) {
		return p.getOrDefault(k, "").trim();
	}

	static long n(String k) {
		try {
			return Long.parseLong(q(k));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static String today() {
		return new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(new Date());
	}

	static boolean outdated() {
		String[] a = q("usercurrentversion").split("\\."), b = d.optString("MinVersion").split("\\.");
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			long x = num(i < a.length ? a[i] : "0"), y = num(i < b.length ? b[i] : "0");
			if (x != y) return x < y;
		}
		return false;
	}

	static long num(String s) {
		try {
			return Long.parseLong(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static String login() throws Exception {
		JSONObject u = first("Parents", "UserName", q("username"));
		if (u == null || !u.getString("Password").equals(p.get("pwd"))) return "0";
		JSONArray a = new JSONArray();
		JSONObject year = first("AcademicYears", "AcademicYearID", d.get("CurrentAcademicYearID"));
		for (JSONObject st : rows("Students", "ParentID", u.getString("ParentID"))) {
			JSONObject o = new JSONObject();
			for (JSONObject part : new JSONObject[] {d.getJSONObject("School"), first("Classes", "ClassID", st.get("ClassID")), year, u, st})
				for (String k : keys(part)) o.put(k, part.get(k));
			for (String k : new String[] {"WorkingDays", "UserName", "Password", "Name", "Attendance"}) o.remove(k);
			a.put(o);
		}
		return a.toString();
	}

	static List<JSONObject> list(String table) {
		List<JSONObject> l = new ArrayList<>();
		JSONArray a = d.optJSONArray(table);
		for (int i = 0; i < a.length(); i++) l.add(a.optJSONObject(i));
		return l;
	}

	static List<JSONObject> rows(String table, String... kv) {
		List<JSONObject> l = new ArrayList<>();
		next: for (JSONObject o : list(table)) {
			for (int i = 0; i < kv.length; i += 2) if (!o.optString(kv[i]).equals(kv[i + 1])) continue next;
			l.add(o);
		}
		return l;
	}

	static JSONObject first(String table, String k, Object v) {
		List<JSONObject> l = rows(table, k, String.valueOf(v));
		return l.isEmpty() ? null : l.get(0);
	}

	static List<String> keys(JSONObject o) {
		List<String> l = new ArrayList<>();
		for (Iterator<String> i = o.keys(); i.hasNext();) l.add(i.next());
		return l;
	}

	static JSONObject copy(JSONObject o, String... drop) throws Exception {
		JSONObject c = new JSONObject(o.toString());
		for (String k : drop) c.remove(k);
		return c;
	}

	static void add(String table, String id, JSONObject o) throws Exception {
		long max = 0;
		for (JSONObject x : list(table)) max = Math.max(max, x.getLong(id));
		d.getJSONArray(table).put(o.put(id, max + 1));
	}

	static JSONObject student() {
		return first("Students", "StudentEnrollmentId", q("StudentEnrollmentID"));
	}

	static Set<String> classes(JSONObject st) {
		return new HashSet<>(List.of("0", st.optString("ClassID")));
	}

	static List<JSONObject> forClasses(String table, Set<String> classes) {
		List<JSONObject> l = new ArrayList<>();
		for (JSONObject o : list(table)) if (classes.contains(o.optString("ClassID"))) l.add(o);
		return l;
	}

	static List<JSONObject> announcements(String userId) throws Exception {
		List<JSONObject> l = new ArrayList<>();
		JSONObject st = first("Students", "UserID", userId);
		if (st != null) for (JSONObject o : forClasses("Announcements", classes(st)))
			l.add(copy(o, "Files").put("FileStatus", o.getJSONArray("Files").length() > 0 ? "Yes" : "No"));
		return l;
	}

	static List<JSONObject> assignments(JSONObject st) throws Exception {
		List<JSONObject> l = new ArrayList<>();
		if (st != null) for (JSONObject o : rows("Assignments", "ClassID", st.optString("ClassID")))
			l.add(copy(o, "Files").put("FileStatus", o.getJSONArray("Files").length() > 0 ? "Yes" : "No"));
		return l;
	}

	static List<JSONObject> diary() {
		JSONObject st = first("Students", "UserID", q("UserId"));
		return st == null ? new ArrayList<>() : forClasses("Diary", classes(st));
	}

	static String files(String table, String id) throws Exception {
		JSONArray a = new JSONArray();
		JSONObject o = first(table, id, q("Id"));
		for (int i = 0; o != null && i < o.getJSONArray("Files").length(); i++)
			a.put(new JSONObject().put("FilePath", FILES + o.getJSONArray("Files").getString(i)).put("FileName", o.getJSONArray("Files").getString(i)));
		return a.toString();
	}

	static JSONArray months(JSONObject year) throws Exception {
		JSONArray a = new JSONArray();
		if (year == null) return a;
		int y = Integer.parseInt(year.getString("AcademicYear").substring(0, 4));
		Calendar c = new GregorianCalendar(y, Calendar.JUNE, 1);
		for (int i = 0; i < 10; i++, c.add(Calendar.MONTH, 1))
			a.put(new JSONObject().put("MonthName", c.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.ENGLISH)).put("Year", c.get(Calendar.YEAR)).put("Month", c.get(Calendar.MONTH) + 1));
		return a;
	}

	static JSONObject result() {
		List<JSONObject> l = rows("Results", "StudentEnrollmentID", q("StudentEnrollmentID"), "AcademicYearID", q("AcademicYearID"), "Term", q("AcademicPlaningTermID"));
		return l.isEmpty() ? null : l.get(0);
	}

	static List<JSONObject> fees(String table) {
		return rows(table, "StudentEnrollmentID", q("StudentEnrollmentID"), "AcademicYearID", q("AcademicYearID"));
	}

	static JSONObject parent(Object userId) {
		JSONObject st = first("Students", "UserID", userId);
		return st == null ? null : first("Parents", "ParentID", st.optString("ParentID"));
	}

	static String name(long userId) {
		JSONObject u = first("Staff", "UserID", userId);
		if (u == null) u = parent(userId);
		return u == null ? "" : u.optString("Name");
	}

	static JSONObject message(JSONObject o) throws Exception {
		return copy(o, "ToID").put("MessageFROM", name(o.getLong("FROM"))).put("To", name(o.getLong("ToID")));
	}

	static List<JSONObject> inbox(String table, String userId) throws Exception {
		List<JSONObject> l = new ArrayList<>();
		for (JSONObject o : rows(table, "ReplyOrForwardedMessageID", "0"))
			if (o.optString("FROM").equals(userId) || o.optString("ToID").equals(userId)) l.add(message(o));
		return l;
	}

	static JSONObject root(String table, String id) {
		JSONObject o = first(table, "MessageID", id);
		return o == null || o.optLong("ReplyOrForwardedMessageID") == 0 ? o : first(table, "MessageID", o.optLong("ReplyOrForwardedMessageID"));
	}

	static String thread(String table) throws Exception {
		List<JSONObject> l = new ArrayList<>();
		JSONObject r = root(table, q("ReplyMessageID"));
		if (r != null) for (JSONObject o : list(table))
			if (o == r || o.getLong("ReplyOrForwardedMessageID") == r.getLong("MessageID")) l.add(message(o));
		return sort(l, "MessageID", false).toString();
	}

	static String reply(String table) throws Exception {
		JSONObject r = root(table, q("ReplyMessageID"));
		long from = n("FromUserID"), to = n("ToUserID");
		if (r == null || q("message").isEmpty() || name(from).isEmpty()) return "0";
		if (name(to).isEmpty() || to == from) to = r.getLong("FROM") == from ? r.getLong("ToID") : r.getLong("FROM");
		String subject = r.getString("Subject");
		add(table, "MessageID", new JSONObject().put("ReplyOrForwardedMessageID", r.getLong("MessageID")).put("FROM", from).put("ToID", to).put("CreatedDate", today())
				.put("Subject", subject.startsWith("Re: ") ? subject : "Re: " + subject).put("Message", p.get("message")));
		return "1";
	}

	static JSONArray sort(List<JSONObject> l, String id, boolean newestFirst) {
		l.sort(Comparator.comparingLong((JSONObject o) -> o.optLong(id) * (newestFirst ? -1 : 1)));
		return new JSONArray(l);
	}

	static String window(List<JSONObject> l, String id, long min, long max) {
		List<JSONObject> r = new ArrayList<>();
		for (JSONObject o : l) if ((max == 0 || o.optLong(id) > max) && (min == 0 || o.optLong(id) < min)) r.add(o);
		sort(r, id, true);
		return new JSONArray(max == 0 && r.size() > 10 ? r.subList(0, 10) : r).toString();
	}

	static JSONArray page(List<JSONObject> l, String id) {
		sort(l, id, true);
		long no = Math.max(1, n("CurrentPageNo")), count = n("RecordsCount");
		if (count <= 0) return new JSONArray(l);
		int from = (int) Math.min(l.size(), (no - 1) * count), to = (int) Math.min(l.size(), no * count);
		return new JSONArray(l.subList(from, to));
	}
}
