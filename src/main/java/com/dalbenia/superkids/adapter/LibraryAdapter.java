/*
 * Shows one list row per library book, with the title and author in a serif typeface loaded from
 * assets. getView inflates the row layout once, caches the two text views in a ViewHolder tag, and
 * refills them on every call from the record at the given position.
 */
package com.dalbenia.superkids.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.superkids.R;
import com.dalbenia.superkids.model.LibraryModelClass;

import java.util.ArrayList;

public class LibraryAdapter extends BaseAdapter 
{
    public Context mContext ; 
    public LayoutInflater inflater;
    ArrayList<LibraryModelClass> mLibraryDetailsList= new ArrayList<LibraryModelClass>();
    Typeface fontMuseo;

    public LibraryAdapter(Context contxt,ArrayList<LibraryModelClass> libraryList) 
    {
        super();
        this.mContext = contxt;
        this.mLibraryDetailsList = libraryList;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        fontMuseo = Typeface.createFromAsset(contxt.getAssets(),"DroidSerif-Regular.ttf");
    }

    @Override
    public int getCount() 
    {
        return mLibraryDetailsList.size();
    }

    @Override
    public Object getItem(int position)
    {
        return position;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    public static class ViewHolder {
        TextView bookTitle;
        TextView author;
        TextView issueDate;
        TextView dueDate;
        TextView returnDate;
        TextView bookCondition;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) 
    {
        ViewHolder holder;
        // A new row is inflated only when none can be recycled. Only the title and author views
        // are looked up and styled, and the holder is kept as the row's tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.library_list_item, null);
            holder.bookTitle = (TextView) convertView.findViewById(R.id.title_name);
            holder.author = (TextView) convertView.findViewById(R.id.author_name);
            
            holder.bookTitle.setTypeface(fontMuseo);
            holder.author.setTypeface(fontMuseo);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        } 
        // Logs the title at verbose level each time a row is bound, so scrolling logs once for
        // each row shown.
        Log.v("In GetView", mLibraryDetailsList.get(position).getBookTitle());
        // Title and author are set as plain text, not parsed as HTML like the texts in the other
        // row adapters.
        holder.bookTitle.setText(mLibraryDetailsList.get(position).getBookTitle());
        holder.author.setText(mLibraryDetailsList.get(position).getAuthor());
        return convertView;
    }

}
