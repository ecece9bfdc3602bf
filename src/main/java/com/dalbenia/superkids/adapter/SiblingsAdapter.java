/*
 * Shows one list row per sibling, with the name, class, branch and, when a picture path is
 * present, a profile picture loaded through Picasso. The constructor keeps the caller's list and
 * loads an asset typeface chosen by platform level. getView inflates the row once, caches its
 * views in a ViewHolder tag, and refills the texts and picture from the record at the given
 * position.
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
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SiblingsAdapter extends BaseAdapter {

	public Context mContext ; 
	public LayoutInflater inflater;
	ArrayList<UserModelClass> mSiblingsList= new ArrayList<UserModelClass>();
	Typeface fontMuseo;

	public SiblingsAdapter(Context contxt,ArrayList<UserModelClass> siblingsList) {
		super();
		this.mContext = contxt;
		this.mSiblingsList = siblingsList;
		
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) 
			fontMuseo = Typeface.createFromAsset(contxt.getAssets(),"museo_sans_500.ttf");
		else
			fontMuseo = Typeface.createFromAsset(contxt.getAssets(),"Roboto-Regular.ttf");

	}

	@Override
	public int getCount() 
	{
		return mSiblingsList.size();
	}

	@Override
	public Object getItem(int position) 
	{
		return null;
	}

	@Override
	public long getItemId(int position) 
	{
		return 0;
	}

	public static class ViewHolder {
		TextView name;
		TextView className;
		TextView branchName;
		
		ImageView profilePic;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated only when none can be recycled, and its three text views get the
		// shared typeface once.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.list_item_siblings, null);
			holder.name = (TextView) convertView.findViewById(R.id.txv_name); 
			holder.className = (TextView) convertView.findViewById(R.id.txv_class);
			holder.branchName = (TextView) convertView.findViewById(R.id.txv_branch_name);
			holder.profilePic = (ImageView) convertView.findViewById(R.id.img_profile_pic);
			holder.name.setTypeface(fontMuseo);
			holder.className.setTypeface(fontMuseo);
			holder.branchName.setTypeface(fontMuseo);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();


		}

		// Name, class and branch are parsed as HTML, so markup in them is rendered and entities
		// are decoded.
		holder.name.setText(Html.fromHtml(mSiblingsList.get(position).getName()));
		holder.className.setText(Html.fromHtml(mSiblingsList.get(position).getClassName()));
		holder.branchName.setText(Html.fromHtml(mSiblingsList.get(position).getBranchName()));
		// The picture path must be non-null because length() is called on it. An empty path hides
		// the image view, and setting visibility in both branches stops a recycled row from
		// keeping the previous sibling's picture slot.
		if(mSiblingsList.get(position).getProfilePicPath().length()>0)
		{
			holder.profilePic.setVisibility(View.VISIBLE);
			// Picasso replaces any earlier request on the same image view, so a recycled row shows
			// this sibling's picture once it loads.
			Picasso.with(mContext).load(mSiblingsList.get(position).getProfilePicPath()).into(holder.profilePic);
		}
		else{
			holder.profilePic.setVisibility(View.GONE);
		}
		
		return convertView;
	}


}
