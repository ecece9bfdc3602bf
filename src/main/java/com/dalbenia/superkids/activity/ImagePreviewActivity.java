/*
 * Shows one image, whose path or URL comes in the `img_path` extra, loaded by Picasso into a
 * single `ImageView`; a null path leaves the view empty.
 */
package com.dalbenia.superkids.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.ImageView;

import com.dalbenia.superkids.R;
import com.squareup.picasso.Picasso;

public class ImagePreviewActivity extends ActionBarActivity {
	
	private ImageView mImagePreview;
	
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_image_preview);
		
		// Must run before the load below, because Picasso needs `mImagePreview` as its target.
		setUpIds();
		
		String img_path = getIntent().getExtras().getString("img_path");
		if(img_path != null){
			try {
				Picasso.with(this).load(img_path).into(mImagePreview);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	private void setUpIds(){
		mImagePreview = (ImageView) findViewById(R.id.full_image_view);
	}
}
