/*
 * Shows an assignment from the intent extras and fetches its files with the parent's flow. It
 * overrides the layout, the extras shown with their labels, the web call and the result property
 * name. filesAdapter is not overridden, so the files are listed with DetailAnnouncementAdapter.
 */
package com.dalbenia.superkids.activity;

import com.dalbenia.superkids.R;
import com.dalbenia.superkids.SoapObjectProvider;

import org.ksoap2.serialization.SoapObject;

/**
 * An assignment or worksheet: the extras from AssignmentsFragment / WorksheetsActivity and its files (get_assignmentFilesByID).
 */
public class DetailAssignmentActivity extends DetailAnnouncementActivity {

	@Override
	protected int layout() {
		return R.layout.activity_detail_assignment;
	}

	@Override
	protected boolean showExtras() {
		// Each show call adds its label before the extra's value, so the assignment layout must
		// contain every id used here.
		actionBarText.setText("Assignments");
		show(R.id.detail_heading, "", "heading");
		show(R.id.detail_subject, "Subject: ", "subject");
		show(R.id.detail_category, "Category: ", "category");
		show(R.id.detail_start, "Date: ", "start");
		show(R.id.detail_due, "Due: ", "due");
		show(R.id.detail_status, "Status: ", "status");
		show(R.id.detail_maxmarks, "Max Marks: ", "maxmarks");
		show(R.id.detail_description, "", "description");
		// Same rule as the parent: only an exact "Yes" in "filestatus" starts the file fetch.
		return "Yes".equals(getIntent().getStringExtra("filestatus"));
	}

	@Override
	protected SoapObject getFiles(int id) {
		// Runs on the background thread in the parent's GetFilesResult; its answer is read through
		// the property name below.
		return SoapObjectProvider.GetAssignmentDetails(getApplicationContext(), id);
	}

	@Override
	protected String filesResult() {
		return "get_assignmentFilesByIDResult";
	}
}
