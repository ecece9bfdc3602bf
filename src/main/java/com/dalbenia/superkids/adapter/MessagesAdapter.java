/*
 * Shows one list row per message, with a description, a time text and an icon marking the message
 * as read or unread. The constructor keeps the caller's list and loads one asset typeface based on
 * the platform level. getView inflates the row layout once and caches its views in a ViewHolder
 * tag. On every call it sets the icon and text colours from the message status, then fills both
 * texts by parsing them as HTML.
 */
package com.dalbenia.superkids.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v4.widget.SimpleCursorAdapter;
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

@SuppressLint("ResourceAsColor")
public class MessagesAdapter extends BaseAdapter
{
    public Context mContext ; 
    public LayoutInflater inflater;
    ArrayList<MessagesModelClass> mMessagesList= new ArrayList<MessagesModelClass>();
    Typeface fontMuseo;
    SimpleCursorAdapter read;
    public MessagesAdapter(Context contxt,ArrayList<MessagesModelClass> msgList) {
        super();
        this.mContext = contxt;
        this.mMessagesList = msgList;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN)
            fontMuseo = Typeface.createFromAsset(contxt.getAssets(),"museo_sans_500.ttf");
        else
            fontMuseo = Typeface.createFromAsset(contxt.getAssets(),"Roboto-Regular.ttf");
    }

    @Override
    public int getCount()
    {
        return mMessagesList.size();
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
        TextView heading;
        TextView description;
        TextView duration;
        ImageView messageIcon;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) 
    {
        ViewHolder holder;
        if (convertView == null) {
            // A new row is inflated only when none can be recycled. Its views are looked up and
            // styled once, and the holder is stored as the row's tag for reuse.
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_item, null);
            holder.description = (TextView) convertView.findViewById(R.id.description_messages);
            holder.duration = (TextView) convertView.findViewById(R.id.time_duration);
            holder.messageIcon = (ImageView) convertView.findViewById(R.id.message_icon);
            holder.description.setTypeface(fontMuseo);
            holder.duration.setTypeface(fontMuseo);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // status 0 marks an unread message
        if (mMessagesList.get(position).getStatus() == 0) {
            // Both branches set the icon and both text colours, so a recycled row never keeps the
            // look of the message it showed before.
            holder.messageIcon.setImageResource(R.drawable.unread);
            holder.description.setTextColor(Color.BLACK);
            holder.duration.setTextColor(Color.BLACK);

        } else {
            // Any status other than 0 is shown as read, with the gray colour resource read from
            // the context's resources on each bind.
            holder.messageIcon.setImageResource(R.drawable.read_message);
            holder.description.setTextColor(mContext.getResources().getColor(R.color.textcolor_gray));
            holder.duration.setTextColor(mContext.getResources().getColor(R.color.textcolor_gray));

        }

        // A null description becomes an empty text, which also clears any description left over
        // from a recycled row.
        if(mMessagesList.get(position).getDescription()!=null)
        {
            holder.description.setText(Html.fromHtml(mMessagesList.get(position).getDescription()));
        }
        else
        {
            holder.description.setText("");
        }
        // The time text is parsed as HTML, so markup in it is rendered and entities are decoded.
        holder.duration.setText(Html.fromHtml(mMessagesList.get(position).getDuration()));
        return convertView;
    }

}
