/*
 * List adapter over two parallel arrays, titles and icon resource ids. The count comes from
 * titles, so icons must be at least as long, and each row shows the pair at its position.
 */
package com.dalbenia.superkids.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbenia.superkids.R;

public class AcademicListAdapter extends BaseAdapter {

	public LayoutInflater inflater;
	String[] mTitles;
	int[] mIcons;

	public AcademicListAdapter(Context contxt, String[] titles, int[] icons) {
		mTitles = titles;
		mIcons = icons;
		inflater = (LayoutInflater) contxt
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return mTitles.length;
	}

	@Override
	public Object getItem(int position) {
		return mTitles[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused and only new ones are inflated; icon and text are set on every
		// call so a reused row never shows old data.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_academic, parent, false);
		}
		((ImageView) convertView.findViewById(R.id.icon)).setImageResource(mIcons[position]);
		((TextView) convertView.findViewById(R.id.title)).setText(mTitles[position]);
		return convertView;
	}
}
