/*
 * Shows one list row per gallery event, with a title, a description, a date and up to six
 * thumbnails. Each event holds its image paths as one comma-separated string. getView splits that
 * string, turns each part into a loadable address, hands the addresses to Picasso for the image
 * views by index, and sets visibility so that only as many image views show as there are paths, up
 * to six. The row layout is inflated once and its views are cached in a ViewHolder tag. One asset
 * typeface, chosen in the constructor, styles the text.
 */
package com.dalbenia.superkids.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbenia.superkids.R;
import com.dalbenia.superkids.model.GalleryModelClass;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class GalleryAdapter extends BaseAdapter {
    public Context mContext ;
    public LayoutInflater inflater;
    ArrayList<GalleryModelClass> mEventsList= new ArrayList<GalleryModelClass>();
    Typeface fontMuseo;

    public GalleryAdapter(Context contxt, ArrayList<GalleryModelClass> eventsList) {
        super();
        this.mContext = contxt;
        this.mEventsList = eventsList;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN)
            fontMuseo = Typeface.createFromAsset(contxt.getAssets(),"museo_sans_500.ttf");
        else
            fontMuseo = Typeface.createFromAsset(contxt.getAssets(),"Roboto-Regular.ttf");

        Log.v("Galleries", mEventsList.toString());
    }

    @Override
    public int getCount() {
        return mEventsList.size();
    }

    @Override
    public Object getItem(int position) {
        return mEventsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Cached views of one row, kept as the row's tag. getView fills the six image views in path
     * order, so path index i goes to image view i+1.
     */
    public static class ViewHolder {
        TextView headingEvent;
        TextView descriptionEvent;
        TextView timeEvent;
        TextView dateEvent;
        TextView date_textview;
        ImageView mImageView1,mImageView2,mImageView3,mImageView4,mImageView5,mImageView6;
    }

    @SuppressWarnings("unused")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // With no recycled row, a new one is inflated and its views are looked up and styled once.
        // A recycled row reuses its tagged holder, and everything below is set again so nothing
        // from the previous event remains.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_item_gallery_grid, null);
            holder.headingEvent = (TextView)convertView.findViewById(R.id.image_heading);
            holder.mImageView1 = (ImageView)convertView.findViewById(R.id.image_view1);
            holder.mImageView2 = (ImageView)convertView.findViewById(R.id.image_view2);
            holder.mImageView3 = (ImageView)convertView.findViewById(R.id.image_view3);
            holder.mImageView4= (ImageView)convertView.findViewById(R.id.image_view4);
            holder.mImageView5 = (ImageView)convertView.findViewById(R.id.image_view5);
            holder.mImageView6 = (ImageView)convertView.findViewById(R.id.image_view6);
            holder.descriptionEvent = (TextView)convertView.findViewById(R.id.image_desc);
            holder.dateEvent = (TextView)convertView.findViewById(R.id.event_date);
            holder.headingEvent.setTypeface(fontMuseo);
            holder.descriptionEvent.setTypeface(fontMuseo);
            holder.dateEvent.setTypeface(fontMuseo);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The title is parsed as HTML, so markup in it is rendered and entities are decoded.
        holder.headingEvent.setText(Html.fromHtml(mEventsList.get(position).getTitle()));

        String filePath = mEventsList.get(position).getFilePath();
        Log.e("filePath", filePath);
        int count =0;
        // For example, "a,b,c" gives three parts. Trailing empty parts are dropped, and an empty
        // string gives one empty part, so the loops below usually see at least one entry.
        String path[] = filePath.split(",");
        ArrayList<String> imagesList=new ArrayList<String>();
        // the first entry is used as given, the others are relative to the image server
        for (int i = 0; i < path.length; i++) 
        {
            Log.e("Count", path[i]);
            // Every part has its tildes removed, backslashes turned into forward slashes and
            // spaces encoded as %20. Only parts after the first also get the fixed server prefix.
            // For example, a second part "~\Gallery\a b.jpg" becomes the prefix followed by
            // "/Gallery/a%20b.jpg".
            if(i==0)
            {
                path[i]=path[i].replace("~", "");
                path[i]=path[i].replace("\\", "/");
                path[i]=path[i].replace(" ", "%20");
            }
            else
            {
                path[i]="http://images.example"+path[i].replace("~", "");
                path[i]=path[i].replace("\\", "/");
                path[i]=path[i].replace(" ", "%20");
            }
            imagesList.add(path[i]);
            count++;
        }
        if(count==3)
        {
            holder.mImageView1.setVisibility(View.VISIBLE);
            holder.mImageView2.setVisibility(View.VISIBLE);
            holder.mImageView3.setVisibility(View.VISIBLE);
            holder.mImageView4.setVisibility(View.GONE);
            holder.mImageView5.setVisibility(View.GONE);
            holder.mImageView6.setVisibility(View.GONE);
        }
        else
        {
            holder.mImageView1.setVisibility(View.VISIBLE);
            holder.mImageView2.setVisibility(View.VISIBLE);
            holder.mImageView3.setVisibility(View.VISIBLE);
            holder.mImageView4.setVisibility(View.VISIBLE);
            holder.mImageView5.setVisibility(View.VISIBLE);
            holder.mImageView6.setVisibility(View.VISIBLE);
        }
        if (path != null ) 
        {
            // An exception thrown while building a Picasso request is caught and printed, so the
            // row is still returned. Images and visibility set for earlier indexes stay as they
            // were.
            try {
                // Each matching index loads its own image and sets all six visibilities, so the
                // last index reached decides the final state. Four paths leave views one to four
                // visible and five and six gone. Paths past the sixth match no branch and leave
                // all six visible.
                for (int i = 0; i < path.length; i++) 
                {
                    if(i==0)
                    {
                        // An empty first part is given to Picasso as null rather than as an empty
                        // string. Picasso rejects an empty path but accepts null, which leaves the
                        // first image view without a loaded image.
                        Picasso.with(mContext).load(path[0].length() > 0 ? path[0] : null).into(holder.mImageView1);
                        holder.mImageView1.setVisibility(View.VISIBLE);
                        holder.mImageView2.setVisibility(View.GONE);
                        holder.mImageView3.setVisibility(View.GONE);
                        holder.mImageView4.setVisibility(View.GONE);
                        holder.mImageView5.setVisibility(View.GONE);
                        holder.mImageView6.setVisibility(View.GONE);
                    }
                    if(i==1)
                    {


                        Picasso.with(mContext).load(path[1]).into(holder.mImageView2);
                        holder.mImageView1.setVisibility(View.VISIBLE);
                        holder.mImageView2.setVisibility(View.VISIBLE);
                        holder.mImageView3.setVisibility(View.GONE);
                        holder.mImageView4.setVisibility(View.GONE);
                        holder.mImageView5.setVisibility(View.GONE);
                        holder.mImageView6.setVisibility(View.GONE);
                    }
                    if(i==2)
                    {

                        Picasso.with(mContext).load(path[2]).into(holder.mImageView3);
                        holder.mImageView1.setVisibility(View.VISIBLE);
                        holder.mImageView2.setVisibility(View.VISIBLE);
                        holder.mImageView3.setVisibility(View.VISIBLE);
                        holder.mImageView4.setVisibility(View.GONE);
                        holder.mImageView5.setVisibility(View.GONE);
                        holder.mImageView6.setVisibility(View.GONE);
                    }
                    if(i==3)
                    {

                        Picasso.with(mContext).load(path[3]).into(holder.mImageView4);
                        holder.mImageView1.setVisibility(View.VISIBLE);
                        holder.mImageView2.setVisibility(View.VISIBLE);
                        holder.mImageView3.setVisibility(View.VISIBLE);
                        holder.mImageView4.setVisibility(View.VISIBLE);
                        holder.mImageView5.setVisibility(View.GONE);
                        holder.mImageView6.setVisibility(View.GONE);
                    }
                    if(i==4)
                    {

                        Picasso.with(mContext).load(path[4]).into(holder.mImageView5);
                        holder.mImageView1.setVisibility(View.VISIBLE);
                        holder.mImageView2.setVisibility(View.VISIBLE);
                        holder.mImageView3.setVisibility(View.VISIBLE);
                        holder.mImageView4.setVisibility(View.VISIBLE);
                        holder.mImageView5.setVisibility(View.VISIBLE);
                        holder.mImageView6.setVisibility(View.GONE);
                    }
                    if(i==5)
                    {

                        Picasso.with(mContext).load(path[5]).into(holder.mImageView6); 
                        holder.mImageView1.setVisibility(View.VISIBLE);
                        holder.mImageView2.setVisibility(View.VISIBLE);
                        holder.mImageView3.setVisibility(View.VISIBLE);
                        holder.mImageView4.setVisibility(View.VISIBLE);
                        holder.mImageView5.setVisibility(View.VISIBLE);
                        holder.mImageView6.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The literal text "null", in any letter case, counts as no description. Setting an empty
        // string also clears the description that a recycled row showed before.
        if(mEventsList.get(position).getDescription().equalsIgnoreCase("null"))
        {
            holder.descriptionEvent.setText("");
        }
        else
        {
            holder.descriptionEvent.setText(Html.fromHtml(mEventsList.get(position).getDescription()));
        }
        // The date is parsed as HTML, like the title.
        holder.dateEvent.setText(Html.fromHtml(mEventsList.get(position).getDate())); 
        return convertView;
    }
}
