/*
 * Shows class diary messages, one row per MessagesModelClass entry, with a description and a day
 * label taken from the entry's duration text. The constructor keeps the caller's list and loads
 * the DroidSerif typeface. getView records the position in pos, reuses or inflates a row with a
 * ViewHolder tag, and binds the entry at that position, appending an English ordinal suffix to the
 * day.
 */
package com.dalbenia.superkids.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.superkids.R;
import com.dalbenia.superkids.model.MessagesModelClass;

import java.util.ArrayList;

public class ClassDairyAdapter extends BaseAdapter {

	public Context mContext;
	public LayoutInflater inflater;
	/**
	 * Set at the start of each getView call and read only within that call to pick the entry.
	 */
	private int pos;

	Typeface fontMuseo;

	ArrayList<MessagesModelClass> mMessagesList = new ArrayList<MessagesModelClass>();

	// ---------------Constructor -----------------Start--------------------
	public ClassDairyAdapter(Context contxt,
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
		TextView description, duration;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		pos = position;
		ViewHolder holder;

		// Child lookups and typeface setup run only for a newly inflated row.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.list_item_classdairy, null);
			holder.description = (TextView) convertView
					.findViewById(R.id.description_messages);
			holder.duration = (TextView) convertView
					.findViewById(R.id.time_duration);
			holder.description.setTypeface(fontMuseo);
			holder.duration.setTypeface(fontMuseo);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.description.setText(Html.fromHtml(mMessagesList.get(pos)
				.getDescription()));
		// The duration text must contain a space; the part before the first space is the day, and
		// without a space substring(0, -1) throws.
		String seperateDate = mMessagesList.get(pos).getDuration();
		String Newdate = seperateDate.substring(0, seperateDate.indexOf(" "));
		Log.v("NEWDATE ADAPTER" ,Newdate);

		// Only unpadded day values match here: "1", "21" and "31" get "st"; "2" and "22" get "nd";
		// "3" and "23" get "rd". Anything else falls through to "th", so "15" becomes "15th".
		if (Newdate.equalsIgnoreCase("2")) {
			holder.duration.setText(Html.fromHtml(Newdate+"nd"));
		}

		else if (Newdate.equalsIgnoreCase("3")) {
			holder.duration.setText(Html.fromHtml(Newdate+"rd"));
		}

		else if(Newdate.equalsIgnoreCase("1")){
			holder.duration.setText(Html.fromHtml(Newdate+"st"));
		}
		else if (Newdate.equalsIgnoreCase("21")) {
			holder.duration.setText(Html.fromHtml(Newdate+"st"));
		}
		else if (Newdate.equalsIgnoreCase("22")) {
			holder.duration.setText(Html.fromHtml(Newdate+"nd"));
		}
		else if (Newdate.equalsIgnoreCase("23")) {
			holder.duration.setText(Html.fromHtml(Newdate+"rd"));
		}
		else if (Newdate.equalsIgnoreCase("31")) {
			holder.duration.setText(Html.fromHtml(Newdate+"st"));
		}
		else
			holder.duration.setText(Html.fromHtml(Newdate+"th"));

		return convertView;
	}

}
