/*
 * Shows assignments, one row per AssignmentModelClass entry, with a heading, a description, a
 * subject, a start date line and an attachment icon. The constructor keeps the caller's list and
 * chooses a typeface by platform version. getView reuses or inflates a row, keeps its child views
 * in a ViewHolder tag, and binds the entry at the given position, colouring the subject by
 * keywords in its name.
 */
package com.dalbenia.superkids.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbenia.superkids.R;
import com.dalbenia.superkids.model.AssignmentModelClass;

import java.util.ArrayList;

public class AssignmentsAdapter extends BaseAdapter {

	public Context mContext;
	public LayoutInflater inflater;

	Typeface fontMuseo;

	ArrayList<AssignmentModelClass> mAssignmentList = new ArrayList<AssignmentModelClass>();

	// ---------------Constructor -----------------Start--------------------
	public AssignmentsAdapter(Context contxt,
			ArrayList<AssignmentModelClass> assgnmtList) {

		mContext = contxt;
		mAssignmentList = assgnmtList;
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Museo Sans is used from Jelly Bean onward and Roboto below; one Typeface instance is
		// shared by all four text views of every row.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
			fontMuseo = Typeface.createFromAsset(mContext.getAssets(),
					"museo_sans_500.ttf");
		else
			fontMuseo = Typeface.createFromAsset(mContext.getAssets(),
					"Roboto-Regular.ttf");
	}

	// ---------------Constructor -----------------End--------------------

	@Override
	public int getCount() {
		return mAssignmentList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public static class ViewHolder {
		 TextView heading, description, subject, assignment_Due;
		ImageView mFileStatusImage;
		
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		// Lookups and fonts are set only for a newly inflated row; a recycled view already carries
		// its holder in its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.list_item_assignments,
					null);

			holder.heading = (TextView) convertView
					.findViewById(R.id.heading_assignments);
			holder.description = (TextView) convertView
					.findViewById(R.id.description_assignments);

			holder.subject = (TextView) convertView
					.findViewById(R.id.subject_assignments);
			holder.assignment_Due = (TextView) convertView
					.findViewById(R.id.assignment_due);
			
			holder.mFileStatusImage = (ImageView) convertView
					.findViewById(R.id.filestatus_image);


			holder.heading.setTypeface(fontMuseo);
			holder.description.setTypeface(fontMuseo);
			holder.subject.setTypeface(fontMuseo);
			holder.assignment_Due.setTypeface(fontMuseo);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.heading.setText(Html.fromHtml(mAssignmentList.get(position)
				.getHeading()));
		holder.description.setText(Html.fromHtml(mAssignmentList.get(position)
				.getDescription()));
		// The label is joined to the Spanned result by string concatenation, so any styling from
		// fromHtml is flattened to plain text; for example, a start value "Monday" gives
		// "Assignment Date : Monday".
		holder.assignment_Due.setText("Assignment Date : "+Html.fromHtml(mAssignmentList.get(position)
				.getAssgnmentStart()));
		// The colour checks below inspect the raw subject string, not the HTML-rendered text.
		String subjectString = mAssignmentList.get(position).getSubject();
		holder.subject.setText(Html.fromHtml(mAssignmentList.get(position)
				.getSubject()));
		// Checks run top to bottom and the first match wins, and most are substring tests on the
		// lowercased name. For example, "Maths Olympiad" is red, "Computer Science" is blue
		// because "science" is tested first, and a subject that matches nothing gets the same
		// colour as "computer".
		if (subjectString.toLowerCase().contains("science")) {
			holder.subject.setTextColor(Color.BLUE);
		} 
		else if (subjectString.toLowerCase().contains("maths")) {
			holder.subject.setTextColor(Color.RED);
		} 
		else if (subjectString.toLowerCase().contains("g.k")) {
			holder.subject.setTextColor(Color.DKGRAY);
		}
		else if (subjectString.equalsIgnoreCase("Environmental Science / SST")) {
			holder.subject.setTextColor(Color.MAGENTA);
		}
		else if (subjectString.toLowerCase().contains("english")) {
			holder.subject.setTextColor(Color.parseColor("#1A9D08"));
		}
		else if (subjectString.toLowerCase().contains("hindi")) {
			holder.subject.setTextColor(Color.parseColor("#E9BA13"));
		}
		else if (subjectString.toLowerCase().contains("computer")) {
			holder.subject.setTextColor(Color.parseColor("#8107A3"));
		} 
		else
		{
			holder.subject.setTextColor(Color.parseColor("#8107A3"));
		}
		
		// Only the exact text "Yes" shows the attachment icon. Otherwise the icon is GONE and
		// takes no space, so a recycled row cannot keep an icon from an earlier entry.
		if (mAssignmentList.get(position).getFileStatus().equals("Yes")) {
			holder.mFileStatusImage.setVisibility(View.VISIBLE);
			holder.mFileStatusImage.setBackgroundResource(R.drawable.attachment_available);

		} else {
			holder.mFileStatusImage.setVisibility(View.GONE);
		}
		
		return convertView;
	}
}
