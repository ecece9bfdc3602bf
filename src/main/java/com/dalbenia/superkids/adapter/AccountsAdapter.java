/*
 * Shows a list of sibling accounts, one row per UserModelClass entry, each with a name, a class,
 * an enrollment code and an optional rounded profile picture. The constructor keeps the caller's
 * list and picks a typeface once. getCount reports that list's size. getView fills a new or
 * recycled row from the entry at the given position, keeping the row's child views in a ViewHolder
 * stored as the row's tag.
 */
package com.dalbenia.superkids.adapter;

import android.content.Context;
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
import com.dalbenia.superkids.model.UserModelClass;
import com.dalbenia.superkids.utils.RoundedTransformation;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AccountsAdapter extends BaseAdapter {

	public Context mContext;
	public LayoutInflater inflater;

	Typeface fontMuseo;

	/**
	 * Replaced by the list passed to the constructor, so the adapter reads the caller's list
	 * rather than a copy.
	 */
	ArrayList<UserModelClass> mSiblingsList = new ArrayList<>();

	// ---------------Constructor -----------------Start--------------------
	public AccountsAdapter(Context contxt,
			ArrayList<UserModelClass> siblingsList) {

		mContext = contxt;
		mSiblingsList = siblingsList;
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// The Museo Sans asset is used from Jelly Bean onward and Roboto on older releases; the
		// chosen typeface is reused for every row.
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
		return mSiblingsList.size();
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
		TextView name, className, code;
		ImageView profilePic;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		// Child lookups and typeface setup happen only when a row is first inflated; a recycled
		// row gets its holder back from its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.list_item_accounts, null);

			holder.name = (TextView) convertView.findViewById(R.id.txv_name);

			holder.className = (TextView) convertView
					.findViewById(R.id.txv_class);
			holder.code = (TextView) convertView.findViewById(R.id.txv_code);
			holder.profilePic = (ImageView) convertView
					.findViewById(R.id.img_profile_pic);

			holder.name.setTypeface(fontMuseo);
			holder.className.setTypeface(fontMuseo);
			holder.code.setTypeface(fontMuseo);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.name.setText(Html.fromHtml(mSiblingsList.get(position).getName()));

		holder.className.setText(Html.fromHtml(mSiblingsList.get(position)
				.getClassName()));

		holder.code.setText(Html.fromHtml(mSiblingsList.get(position)
				.getEnrollmentCode()));

		// An empty path hides the image. Because rows are recycled, visibility is set in both
		// branches, so a row hidden for one entry is shown again when it is reused for another.
		if (mSiblingsList.get(position).getProfilePicPath().length() > 0) {

			holder.profilePic.setVisibility(View.VISIBLE);

			// Picasso loads the path asynchronously, applies RoundedTransformation(100, 2), scales
			// the image to 100 by 100 pixels and crops it centred into the image view.
			Picasso.with(mContext).load(mSiblingsList.get(position).getProfilePicPath())
					.transform(new RoundedTransformation(100, 2)).resize(100, 100)
					.centerCrop()
					.into(holder.profilePic);
		} else {
			holder.profilePic.setVisibility(View.GONE);
		}

		return convertView;
	}
}
