/*
 * Launches the preview screen with an img_path extra and waits for its ImageView to get a
 * drawable, because the image arrives asynchronously.
 */
package com.dalbenia.superkids.activity;

import android.content.Intent;
import android.widget.ImageView;

import com.dalbenia.superkids.App;
import com.dalbenia.superkids.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** Job 27: the image at img_path, fetched from the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ImagePreviewActivityTest {

	@Test
	public void showsTheImage() {
		App.fresh();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePreviewActivity.class).putExtra("img_path", "http://images.example/files/sports.jpg");
		ImageView image = (ImageView) App.launch(ImagePreviewActivity.class, intent).findViewById(R.id.full_image_view);
		App.until(() -> image.getDrawable() != null);
		// 64 is the width of the image served at that path, so the drawable set is the fetched
		// image.
		assertEquals(64, image.getDrawable().getIntrinsicWidth());
	}
}
