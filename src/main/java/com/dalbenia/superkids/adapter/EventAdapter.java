/*
 * Binds a list of EventModelClass entries to rows that show the event name and class names parsed
 * as HTML, in a font loaded from assets. Each row's status image is set to the download icon on
 * every bind.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbenia.superkids.R;
import com.dalbenia.superkids.model.EventModelClass;

import java.util.ArrayList;

						public class EventAdapter extends BaseAdapter{
						
							ArrayList<EventModelClass> mList = new ArrayList<EventModelClass>();
							/**
							 * Reassigned to the current item at the start of each getView call.
							 */
							EventModelClass eventModel = null;
							public LayoutInflater inflater;
							public Context mContext;
							Typeface fontMuseo;

							public EventAdapter(Context contxt,ArrayList<EventModelClass> list) {
						        mContext = contxt;
						        mList = list;
						        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						        // Loaded once per adapter and applied only when a row view is
						        // first inflated.
						        fontMuseo = Typeface.createFromAsset(mContext.getAssets(),"DroidSerif-Regular.ttf");
						    }

							@Override
							public int getCount() {
								// Logs the whole list on each count query.
								Log.v("In Adapter getCount",mList.toString() ); 
								return mList.size();
							}

							@Override
							public Object getItem(int position) {
								return mList.get(position);
							}

							@Override
							public long getItemId(int position) {
								return position;
							}

							@Override
							public View getView(int position, View convertView, ViewGroup parent) {
								
								eventModel = (EventModelClass) getItem(position);
								ViewHolder holder;
								// A new view gets its views found and fonts set once; a recycled
								// view reuses its holder.
								if (convertView == null) {
									Log.v("In GetView",mList.toString() ); 
									
									holder = new ViewHolder();
									convertView = inflater.inflate(R.layout.list_item_events, null);
									holder.heading = (TextView) convertView.findViewById(R.id.heading_messages);
									holder.description = (TextView) convertView.findViewById(R.id.time_duration);
									holder.mFileStatusImage = (ImageView) convertView.findViewById(R.id.filestatus_image);
									holder.heading.setTypeface(fontMuseo);
									holder.description.setTypeface(fontMuseo);
									convertView.setTag(holder);
								
								} else {
									holder = (ViewHolder) convertView.getTag();
								}
								// HTML in the name is rendered as styling, e.g. "<b>Fair</b>"
								// shows as bold "Fair".
								holder.heading.setText(Html.fromHtml(eventModel.getEventName()));
								holder.description.setText(Html.fromHtml(eventModel.getClassNames()));
								
								// Set on every bind, so a recycled view never keeps a different
								// state.
								holder.mFileStatusImage.setVisibility(View.VISIBLE);
								holder.mFileStatusImage.setBackgroundResource(R.drawable.downloadnew);
								return convertView;
							}

							public static class ViewHolder{
								TextView heading, description;
								ImageView mFileStatusImage;
								
							}

				}
