/*
 * Shows a syllabus item from the intent extras and always fetches its files through the parent's
 * GetFilesResult. It overrides the layout, the title, three extras, the web call and the result
 * property. showExtras returns true without checking "filestatus", and the files go to
 * DetailGalleryAdapter instead of the parent's adapter.
 */
package com.dalbenia.superkids.activity;

import android.widget.ListAdapter;

import com.dalbenia.superkids.R;
import com.dalbenia.superkids.SoapObjectProvider;
import com.dalbenia.superkids.adapter.DetailGalleryAdapter;
import com.dalbenia.superkids.model.FilePathModelClass;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

/**
 * A syllabus item: the extras from SynopsisFragment / SyllabusActivity and its files (get_EventFilesByID).
 */
public class DetailEventActivity extends DetailAnnouncementActivity {

	@Override
	protected int layout() {
		return R.layout.activity_detail_event;
	}

	@Override
	protected boolean showExtras() {
		actionBarText.setText("Syllabus");
		show(R.id.detail_heading, "", "eventName");
		show(R.id.detail_classname, "Class: ", "className");
		show(R.id.detail_date, "", "createdDate");
		// The fetch always runs for this item type, whatever the "filestatus" extra says.
		return true;
	}

	@Override
	protected SoapObject getFiles(int id) {
		return SoapObjectProvider.GetEventsDetails(getApplicationContext(), id);
	}

	@Override
	protected String filesResult() {
		return "get_EventFilesByIDResult";
	}

	@Override
	protected ListAdapter filesAdapter(ArrayList<FilePathModelClass> files) {
		return new DetailGalleryAdapter(this, files);
	}
}
