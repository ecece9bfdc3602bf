/*
 * Shows announcement messages, one row per MessagesModelClass entry, with a heading, a time text
 * and an attachment icon. The constructor keeps the caller's list and loads the DroidSerif
 * typeface once. getView inflates a row only when no recycled view is given, caches its child
 * views in a ViewHolder tag, then binds the entry at the given position.
 */
package com.dalbenia.superkids.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbenia.superkids.R;
import com.dalbenia.superkids.model.MessagesModelClass;

import java.util.ArrayList;

public class AnnouncementsAdapter extends BaseAdapter {

	public Context mContext;
	public LayoutInflater inflater;

	Typeface fontMuseo;

	ArrayList<MessagesModelClass> mMessagesList = new ArrayList<MessagesModelClass>();

	// ---------------Constructor -----------------Start--------------------
	public AnnouncementsAdapter(Context contxt,
			ArrayList<MessagesModelClass> msgList) {

		mContext = contxt;
		mMessagesList = msgList;
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		fontMuseo = Typeface.createFromAsset(mContext.getAssets(),
				"DroidSerif-Regular.ttf");
	}

	// ---------------Constructor -----------------End--------------------

	@Override
	public int getCount() {
		return mMessagesList.size();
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
		TextView heading, duration;
		ImageView mFileStatusImage;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		// The typeface is applied here once per inflated row, because recycled rows keep the views
		// and fonts they already have.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.list_item_announcements,
					null);
			holder.heading = (TextView) convertView
					.findViewById(R.id.heading_messages);

			holder.duration = (TextView) convertView
					.findViewById(R.id.time_duration);

			holder.mFileStatusImage = (ImageView) convertView
					.findViewById(R.id.filestatus_image);

			holder.heading.setTypeface(fontMuseo);
			holder.duration.setTypeface(fontMuseo);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A null heading shows as empty text, so a recycled row does not keep the previous entry's
		// heading; the duration is passed to Html.fromHtml without such a check.
		if (mMessagesList.get(position).getHeading() != null)
			holder.heading.setText(Html.fromHtml(mMessagesList.get(position)
					.getHeading()));
		else
			holder.heading.setText("");
		holder.duration.setText(Html.fromHtml(mMessagesList.get(position)
				.getDuration()));

		// The comparison is exact and case-sensitive: only "Yes" shows the download icon. Any
		// other value leaves the icon INVISIBLE, so it still takes its space in the row.
		if (mMessagesList.get(position).getFileStatus().equals("Yes")) {
			holder.mFileStatusImage.setVisibility(View.VISIBLE);
			holder.mFileStatusImage
					.setBackgroundResource(R.drawable.downloadnew);

		} else {
			holder.mFileStatusImage.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}
}
